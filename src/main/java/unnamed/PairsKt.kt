package unnamed

fun <A, B> A.to(that: B): KeyValuePair<A, B> = KeyValuePair(this, that)
