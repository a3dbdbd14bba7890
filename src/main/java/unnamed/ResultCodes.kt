package unnamed

/**
 * Shared sentinel result code, -2, used to signal failure.
 */
object ResultCodes {
    /**
     * Exposed to Java as a static field.
     */
    @JvmField
    val FAILURE_CODE: Int = -2

    /**
     * Static getter for Java callers.
     */
    @JvmStatic
    fun getFailureCode() = FAILURE_CODE
}
