package unnamed

/**
 * 无额外逻辑的Presenter
 */
class PlaceholderPresenter : BasePresenter<BaseView>()
