/*
 * Builds a Pair from the receiver and the argument; it is not infix, so call it as a.to(b).
 */
package unnamed

fun <A, B> A.to(that: B): Pair<A, B> = Pair(this, that)
