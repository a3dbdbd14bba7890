/*
 * A Runnable whose run body is empty, so running it changes no state.
 */
package unnamed

/**
 * The start-up task added by default; the start has no further work for it.
 */
class DefaultTask : Runnable {
    override fun run() {
    }
}
