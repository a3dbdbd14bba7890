package unnamed

/**
 * The nearby-places list of NearbyAct, fed by NearListPresenter.
 */
interface NearListView : BaseMvpView
