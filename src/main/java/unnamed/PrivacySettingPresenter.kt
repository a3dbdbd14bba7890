package unnamed

/**
 * Presenter of the account and privacy settings screen, whose rows send nothing yet.
 */
class PrivacySettingPresenter : BasePresenter<PrivacySettingView>()
