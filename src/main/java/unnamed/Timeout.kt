package unnamed

/** The sources and sinks here use okio's timeout. */
typealias Timeout = okio.Timeout
