/*
 * Adds nothing to BaseHolder; because it is open, it can be subclassed.
 */
package unnamed

open class DefaultHolder : BaseHolder()
