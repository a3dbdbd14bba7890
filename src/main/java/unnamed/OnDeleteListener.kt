/*
 * Declared as a fun interface, so Kotlin callers can pass a lambda that takes the code.
 */
package unnamed

/**
 * Result of a pop's buttons: the pop passes the code of the choice made (its own numbering).
 */
fun interface OnDeleteListener {
    fun onDelete(code: Int)
}
