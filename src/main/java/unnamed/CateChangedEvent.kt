package unnamed

/**
 * Posted when the user's categories change; HomeFragment reloads its tabs.
 */
class CateChangedEvent
