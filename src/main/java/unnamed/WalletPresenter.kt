package unnamed

/**
 * Presenter of WalletAct; the screen sends no request yet.
 */
class WalletPresenter : BasePresenter<BaseMvpView>()
