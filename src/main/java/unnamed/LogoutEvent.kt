package unnamed

/**
 * Posted by SettingAct after the login state is cleared.
 */
class LogoutEvent
