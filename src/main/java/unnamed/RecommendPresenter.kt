package unnamed

/**
 * Presenter of RecommendAct; the screen sends no request yet.
 */
class RecommendPresenter : BasePresenter<BaseMvpView>()
