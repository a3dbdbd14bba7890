package unnamed

/**
 * The place picked in NearbyAct (0.0, 0.0 and "" when none).
 */
class LocationEvent(val latitude: Double, val longitude: Double, val address: String)
