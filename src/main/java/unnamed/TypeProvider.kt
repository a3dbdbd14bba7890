package unnamed

/**
 * Something that stands for a type: a class reference or its holder.
 */
interface TypeProvider
