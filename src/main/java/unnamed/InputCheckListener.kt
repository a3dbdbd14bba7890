/*
 * A single callback with no arguments and no result, so implementers read the form fields
 * themselves when check is called.
 */
package unnamed

/**
 * Re-checks a form's inputs after each edit (enables or dims its submit button).
 */
interface InputCheckListener {
    fun check()
}
