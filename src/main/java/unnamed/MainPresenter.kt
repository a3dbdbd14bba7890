package unnamed

/**
 * Presenter of MainActivity; the main screen asks it for nothing.
 */
class MainPresenter : BasePresenter<BaseView>()
