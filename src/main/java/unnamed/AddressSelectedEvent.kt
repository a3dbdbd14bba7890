package unnamed

/**
 * The home town picked in ChooseHomeTownAct, as "province > city > county".
 */
class AddressSelectedEvent(val address: String)
