package unnamed

/**
 * The account and privacy settings screen.
 */
interface PrivacySettingView : BaseView
