package unnamed

/**
 * Base of [ArraysKt]; it adds nothing.
 */
open class ArraysKtBase
