/*
 * Lazily maps another sequence. Each iterator() call opens a new source iterator, and transformer
 * runs once per next(), so every pass runs it again.
 */
package unnamed

import kotlin.jvm.internal.markers.KMappedMarker

internal class TransformingSequence<T, R> constructor(private val sequence: Sequence<T>,
                                                      private val transformer: Function1<T, R>) : Sequence<R> {
    override fun iterator(): Iterator<R> = object : MutableIterator<R>, KMappedMarker {
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }

        // The iterator is declared mutable, but removal always throws.
        override fun remove() {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }

    }
}
