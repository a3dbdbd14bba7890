package unnamed

open class SuppressedHelper {

    /**
     * A mirror of `java.lang.Throwable.addSuppressed` Java 7 API, but provides reflective access to it.
     * Resulting function does nothing if such API is not available.
     */
    open fun addSuppressedThrowable(cause: Throwable, exception: Throwable) {
        AddSuppressedHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    private object AddSuppressedHolder {
        /**
         * Resolved once, on first use of the holder. It is null when Throwable has no
         * addSuppressed, which makes the call a no-op.
         */
        val addSuppressedMethod = Throwable::class.java.methods
                .firstOrNull { it.name == "addSuppressed" && it.parameterTypes.lastOrNull() == Throwable::class.java }
    }
}
