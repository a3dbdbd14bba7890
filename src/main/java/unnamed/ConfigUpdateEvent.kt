package unnamed

/**
 * Posted when Home/Get's sys_cfg is saved ("sys_config_data"); MainActivity rebuilds its tabs.
 */
class ConfigUpdateEvent
