package unnamed

import kotlin.Function1 as Transform
import kotlin.sequences.Sequence as LazySequence

internal class TransformingSequence<T, R> constructor(private val sequence: LazySequence<T>,
                                                      private val transformer: Transform<T, R>) : LazySequence<R> {
    override fun iterator(): Iterator<R> = object : MutableIterator<R>, MappedIteratorMarker {
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }

        override fun remove() {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }

    }
}
