package unnamed

/**
 * Posted by SettingAct when the night mode switch changes; MainActivity re-applies the overlay.
 */
class NightModeChangeEvent
