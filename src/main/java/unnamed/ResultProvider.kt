package unnamed

/**
 * Something that yields results of type [R].
 */
interface ResultProvider<out R>
