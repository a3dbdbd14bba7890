/*
 * Callback that delivers a single integer result flag.
 */
package unnamed

interface IntListener {
    fun onResult(flag: Int)
}
