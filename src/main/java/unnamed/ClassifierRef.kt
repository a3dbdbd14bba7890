package unnamed

/**
 * Class reference typed by [T].
 */
interface ClassifierRef<T> : TypeProvider
