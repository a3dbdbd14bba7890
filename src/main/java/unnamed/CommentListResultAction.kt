/*
 * Turns a successful list result into view updates: the payload is parsed as InfoCommentBean when
 * isComment is set, else as CommentReplyBean, whose author, top title and top comment reach the
 * view only once per presenter. A non-empty page replaces or extends the list, while an empty one
 * shows no-more-data or the empty view depending on presenter.loaded.
 */
package unnamed

import com.tellerex.wisdom.bean.CommentReplyBean
import com.tellerex.wisdom.bean.InfoCommentBean
import com.tellerex.wisdom.bean.ResultInfo

class CommentListResultAction(private val callback: CommentListCallback, private val info: ResultInfo<*>) : ResultCallback {

    override fun onSuccess() {
        val comments: MutableList<Any> = mutableListOf()

        if (callback.isComment) {
            val body: InfoCommentBean = JsonUtils.fromJson(info.data.toString(), InfoCommentBean::class.java)
            comments.addAll(body.list)
        } else {
            val body = JsonUtils.fromJson(info.data.toString(), CommentReplyBean::class.java)

            // 作者信息和置顶评论只在首次加载时设置
            if (!callback.isComment && !callback.presenter.authorInfoLoaded) {
                // Set before the view calls so later pages skip this header setup.
                callback.presenter.authorInfoLoaded = true

                callback.presenter.view.setAuthorInfo(body)
                callback.presenter.view.setTopTitle(body.top_title)
                callback.presenter.view.setTopCommentData(body.top, callback.presenter.loaded)
            }

            comments.addAll(body.list)
        }

        if (comments.isNotEmpty()) {
            callback.presenter.loaded = true

            // Any load type other than 0 or 1 changes no list data but still shows content.
            when (callback.loadType) {
                // 刷新
                0 -> callback.presenter.view.setNewData(comments)
                // 加载更多
                1 -> callback.presenter.view.addData(comments)
            }

            callback.presenter.view.showContentView(true)
            callback.presenter.view.showErrorView(false)
            callback.presenter.view.showEmptyView(false)

        } else if (callback.presenter.loaded) {
            callback.presenter.view.showContentView(true)
            callback.presenter.view.showErrorView(false)
            callback.presenter.view.showEmptyView(false)

            callback.presenter.view.noMoreData()
        } else {
            callback.presenter.view.showEmptyView(true)
            callback.presenter.view.showErrorView(false)
            callback.presenter.view.showContentView(false)
        }
    }

    override fun onFailure() {
        // A failing result code gets the same load-state recovery as a network failure.
        callback.presenter.updateLoadState(callback.loadType)
    }
}
