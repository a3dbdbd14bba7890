package unnamed

/**
 * Posted when the user's profile or login changes; listeners reload the user info.
 */
class ProfileUpdateEvent
