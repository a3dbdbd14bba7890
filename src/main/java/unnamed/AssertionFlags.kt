/*
 * Caches once whether Java assertions are enabled for this class.
 */
package unnamed

internal object AssertionFlags {
    val assertionsEnabled: Boolean = AssertionFlags::class.java.desiredAssertionStatus()
}
