package unnamed

/**
 * Posted when the Sys/Init config is saved; MainActivity rebuilds its tabs.
 */
class ConfigUpdateEvent
