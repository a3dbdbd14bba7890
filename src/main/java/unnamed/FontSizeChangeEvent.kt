package unnamed

/**
 * Posted when the font scale is saved; BaseActivity recreates on it.
 */
class FontSizeChangeEvent
