package unnamed

/**
 * The suppression helper for this platform, which has Throwable.addSuppressed.
 */
@JvmField
val IMPLEMENTATIONS: SuppressedHelper = ThrowableSuppressionImpl()
