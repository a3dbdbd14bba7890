/*
 * Declares the callbacks for managing published items: a status code with its text, removal of one
 * item by position, and a URL with its title and code.
 */
package unnamed

import java.io.UnsupportedEncodingException

interface PubManageView : BaseMvpView {
    fun showResult(statusCode: Int, description: String)
    fun removeItem(position: Int)
    /**
     * Java callers must handle UnsupportedEncodingException thrown by setRealUrl.
     */
    @Throws(UnsupportedEncodingException::class)
    fun setRealUrl(url: String, title: String, code: String)
}
