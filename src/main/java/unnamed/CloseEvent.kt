package unnamed

/**
 * Closes ChooseCoverAct.
 */
class CloseEvent
