/*
 * Tells the caller which of two branches a result code led to, with no arguments passed.
 */
package unnamed

/**
 * Outcome of BasePresenter.handleResultCode: onSuccess for code 0, onFailure for other codes
 * (the login codes 101, 102 and -99 reach neither).
 */
interface ResultCallback {
    fun onSuccess()

    fun onFailure()
}
