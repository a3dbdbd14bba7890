/*
 * Shows a share menu popup for a content item and turns each menu choice into an action. Share
 * positions request share info for the item's code and type, then pass the returned URL, title,
 * description and logo to a Umeng ShareAction on the chosen SHARE_MEDIA channel. Other positions
 * cancel a favourite or file a report through an optional CommentPresenter, or open FontSetPop. A
 * reply with code -99 or HTTP 401 clears the stored login and opens LoginAct. Codes 101 and 102
 * show a session-expired popup, kept in a field of this object across calls.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.tellerex.wisdom.bean.ShareBean
import com.tellerex.wisdom.bean.ShareInfo
import com.tellerex.wisdom.common.CommonPop
import com.tellerex.wisdom.mvp.ui.activity.LoginAct
import com.tellerex.wisdom.mvp.ui.pop.FontSetPop
import com.tellerex.wisdom.mvp.ui.pop.ReportPop
import com.tellerex.wisdom.mvp.ui.pop.SharePop
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ShareHelper {

    /**
     * Null until the first 101 or 102 reply, and set back to null once the user confirms; because
     * this is an object, the field lives as long as the process.
     */
    private var sessionExpiredPop: CommonPop? = null
    /**
     * Report reasons shown by ReportPop; the index the user picks is looked up here, so the order
     * of this list decides which text reportContent sends.
     */
    private val mReportList = arrayListOf("标题夸张","旧闻重复","封面反感","内容质量差")


    /**
     * Runs asynchronously, and the result is handled in the Retrofit callback. The JSON "code"
     * picks the branch: 0 shares, -99 logs out, 101 or 102 shows the session popup, and any other
     * code toasts "msg". The context must be an Activity for the success branch.
     */
    private fun fetchShareInfo(context: Context, type: Int, strCode: String, share_channel: SHARE_MEDIA, title: String) {
        ApiClient.getService()
            .getShareInfo(type, strCode)
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (response.isSuccessful) {
                        try {
                            // "data" is read back as a string and parsed a second time by
                            // JsonUtils into ShareInfo. optInt yields 0 when "code" is absent, so
                            // such a reply takes the share branch.
                            val json = JSONObject(response.body()!!)
                            val code = json.optInt("code")
                            val msg = json.optString("msg")
                            val data = json.optString("data")
                            when (code) {
                                0 -> {
                                    val shareInfo = JsonUtils.fromJson(data, ShareInfo::class.java)
                                    // ShareAction and UMImage are built from this Activity, so a
                                    // context that is not an Activity throws ClassCastException
                                    // here.
                                    shareToPlatform(
                                        context as Activity,
                                        shareInfo,
                                        share_channel,
                                        strCode,
                                        title
                                    )
                                }
                                -99 -> {
                                    UserStore.clearLoginState()
                                    ActivityNavigator.startActivity(LoginAct::class.java)
                                }
                                101, 102 -> {
                                    showSessionExpiredPopup(context)
                                }
                                else -> ToastUtil.show(msg)
                            }
                        } catch (e: JSONException) {
                            // Malformed JSON is only logged, and no toast is shown.
                            e.printStackTrace()
                        }
                    } else {
                        // A non-2xx status with 401 is handled the same way as code -99; any other
                        // status toasts the HTTP status message.
                        if (response.code() == 401) {
                            UserStore.clearLoginState()
                            ActivityNavigator.startActivity(LoginAct::class.java)
                        } else {
                            ToastUtil.show(response.message())
                        }
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    ToastUtil.show(t.message)
                }

            })
    }

    /**
     * Builds a UMWeb link card from ShareInfo and starts the share on one channel. The listener
     * toasts success, failure or cancel, and onStart does nothing.
     */
    private fun shareToPlatform(
        activity: Activity,
        shareData: ShareInfo,
        share_channel: SHARE_MEDIA,
        strCode: String,
        title: String
    ) {
        val umWeb = UMWeb(shareData.share_url)
        umWeb.title = shareData.title
        umWeb.description = shareData.description
        // The thumbnail comes from logo_url, loaded through UMImage with the same activity.
        umWeb.setThumb(UMImage(activity, shareData.logo_url))
        ShareAction(activity)
            .setPlatform(share_channel)
            .withMedia(umWeb)
            .setCallback(object : UMShareListener {
                override fun onStart(share_media: SHARE_MEDIA?) {
                }

                override fun onResult(share_media: SHARE_MEDIA?) {
                    ToastUtil.show("分享成功")
                }

                override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
                    ToastUtil.show("分享失败")
                }

                override fun onCancel(share_media: SHARE_MEDIA?) {
                    ToastUtil.show("分享取消")
                }
            })
            .share()
    }

    fun showShareDialog(context: Context, shareBean: ShareBean) {
        // With no presenter, cancelling the favourite and choosing a report reason do nothing.
        showShareDialogWithCallback(context, shareBean, null)
    }

    /**
     * setShowExtras takes shareBean.showMenu. The position given to onDelete picks the action: 0
     * cancels the favourite, 1 to 3 and 6 share to WEIXIN, WEIXIN_CIRCLE, QQ and QZONE, 4 opens
     * the report list, and 5 opens FontSetPop. Any other position does nothing.
     */
    fun showShareDialogWithCallback(context: Context, shareBean: ShareBean, presenter: CommentPresenter?) {
        SharePop.Builder(context)
            .setShowExtras(shareBean.showMenu)
            .setListener(object : OnDeleteListener {
                override fun onDelete(position: Int) {
                    when (position) {
                        0 -> presenter?.cancelFavorite(shareBean.strCode)
                        // Every share channel goes through the same fetch, and only the
                        // SHARE_MEDIA value differs.
                        1 -> fetchShareInfo(context, shareBean.typeId, shareBean.strCode, SHARE_MEDIA.WEIXIN, shareBean.strTitle)
                        2 -> fetchShareInfo(context, shareBean.typeId, shareBean.strCode, SHARE_MEDIA.WEIXIN_CIRCLE, shareBean.strTitle)
                        3 -> fetchShareInfo(context, shareBean.typeId, shareBean.strCode, SHARE_MEDIA.QQ, shareBean.strTitle)
                        4 -> {
                            ReportPop.Builder(context)
                                .setItems(mReportList)
                                .setListener(object : IntListener {
                                    override fun onResult(position: Int) {
                                        // The ReportPop position indexes mReportList; for example,
                                        // position 2 sends the third reason with the item's
                                        // strCode.
                                        presenter?.reportContent(shareBean.strCode, mReportList[position])
                                    }

                                }).build().showPopupWindow()
                        }
                        5 -> FontSetPop.Builder(context).build().showPopupWindow()
                        6 -> fetchShareInfo(context, shareBean.typeId, shareBean.strCode, SHARE_MEDIA.QZONE, shareBean.strTitle)
                    }
                }
            })
            .build()
            .showPopupWindow()
    }


    /**
     * Called from the 101 and 102 branch of fetchShareInfo.
     */
    private fun showSessionExpiredPopup(context: Context) {
        // The popup is built with the calling screen's context and reused for calls from that
        // screen; a call from another screen builds a new one.
        if (sessionExpiredPop == null || sessionExpiredPop!!.context !== context) {
            val builder = CommonPop.Builder(context)
                .setTitle("提示")
                .setContent("您的登录信息已失效，请重新登录")
                .setConfirmText("确定")
                .setCancelHidden(true)
                .setListener(object : OnDeleteListener {
                    override fun onDelete(position: Int) {
                        // Confirmed and closed: the screen is no longer held.
                        sessionExpiredPop = null
                        // Confirming ends the same way as a -99 reply: the login state is cleared
                        // and LoginAct is started.
                        UserStore.clearLoginState()
                        ActivityNavigator.startActivity(LoginAct::class.java)
                    }
                })
            sessionExpiredPop = builder.build()
        }
        // When several requests from one screen return 101 or 102, the first shows the popup and
        // later calls find it showing, so it is not shown twice.
        if (!sessionExpiredPop!!.isShowing) {
            sessionExpiredPop!!.showPopupWindow()
        }
        // the popup can only be closed through its confirm button
        sessionExpiredPop!!.setAllowDismissWhenTouchOutside(false)
        sessionExpiredPop!!.setBackPressEnable(false)
    }
}
