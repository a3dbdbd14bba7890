package unnamed

/**
 * Base of [DefaultHolder]; it holds nothing of its own.
 */
open class BaseHolder
