package unnamed

import kotlin.Pair as KeyValuePair

fun <A, B> A.to(that: B): KeyValuePair<A, B> = KeyValuePair(this, that)
