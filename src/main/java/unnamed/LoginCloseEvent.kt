package unnamed

/**
 * Posted after a successful registration; LoginAct closes on it.
 */
class LoginCloseEvent
