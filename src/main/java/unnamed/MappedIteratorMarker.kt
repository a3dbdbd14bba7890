package unnamed

/**
 * Marks an iterator that maps or skips the elements of another.
 */
interface MappedIteratorMarker
