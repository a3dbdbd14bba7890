package unnamed

import android.os.Bundle

/**
 * Fragment base of the MVP screens: the presenter is created and attached before the views are
 * set up (initView), and lazyLoad runs the first time the page is resumed after its views were
 * created.
 */
abstract class BaseMvpFragment<P : BasePresenter<*>> : BaseToolbarFragment() {

    lateinit var mPresenter: P

    private var loaded = false

    abstract fun createPresenter(): P

    open fun lazyLoad() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = createPresenter()
        (mPresenter as BasePresenter<BaseView>).attachView(this)
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loaded = false
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
