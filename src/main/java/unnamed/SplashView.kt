/*
 * Splash-screen view contract: show ad images for a duration, or open the main screen.
 */
package unnamed

interface SplashView: BaseView {
    fun showAd(list: List<String>, duration: Int)
    fun goToMain()
}
