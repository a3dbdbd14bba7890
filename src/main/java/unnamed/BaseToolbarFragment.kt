/*
 * Base fragment that inflates a layout chosen by the subclass, runs the subclass setup hook once
 * the view exists, and drives a shared toolbar made of a back icon, a title, right-hand text, a
 * right-hand icon and an app bar. The toolbar views are looked up only when bindViews is called.
 * Until then every setter below does nothing, because the fields are still null.
 * applyStatusBarPadding sizes the app bar to the toolbar height plus the status bar height and
 * pads its top, so the toolbar content sits below the status bar.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.tellerex.wisdom.R

abstract class BaseToolbarFragment : Fragment(), BaseView {

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun initView()

    private var backImageView: ImageView? = null
    private var titleTextView: TextView? = null
    private var rightTextView: TextView? = null
    private var rightImageView: ImageView? = null
    private var appBarLayout: AppBarLayout? = null

    override fun getHostActivity(): Activity {
        // Throws NullPointerException when the fragment is not attached, so setTitleColor, which
        // resolves colors through this, must run while attached.
        return activity!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs after inflation, so subclasses can find their views there; this class
        // never calls bindViews itself.
        initView()
    }

    fun bindViews(mView: View) {
        // The as casts throw if an id is missing, so the layout passed in needs a Toolbar with id
        // toolbar plus tv_title, tv_right and iv_right; iv_back and appbar_layout may be absent
        // and are then skipped.
        val toolbar = mView.findViewById<View>(R.id.toolbar) as Toolbar
        backImageView = mView.findViewById(R.id.iv_back);
        titleTextView = mView.findViewById<View>(R.id.tv_title) as TextView;
        rightTextView = mView.findViewById<View>(R.id.tv_right) as TextView;
        rightImageView = mView.findViewById<View>(R.id.iv_right) as ImageView;
        appBarLayout = mView.findViewById(R.id.appbar_layout);
        applyStatusBarPadding(appBarLayout)
    }

    fun hideBackButton() {
        backImageView?.visibility = View.GONE
    }

    fun setTitle(title: String) {
        titleTextView?.text = title
    }

    fun setTitleColor(colorId: Int) {
        // Makes the title visible before coloring it; colorId is a color resource id, resolved
        // against the host activity.
        if (titleTextView == null || titleTextView!!.visibility != View.VISIBLE) {
            titleTextView?.visibility = View.VISIBLE
        }
        titleTextView?.setTextColor(ContextCompat.getColor(getHostActivity(), colorId))
    }

    fun setAppBarColor(color: String) {
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // for text it cannot parse.
        appBarLayout?.setBackgroundColor(Color.parseColor(color))
    }

    /**
     * 获取标题View
     */
    fun getTitleView(): TextView? {
        return titleTextView
    }

    /**
     * Tool bar 高度
     */
    fun getToolbarHeight(): Int {
        // Example: if DensityUtils.dp2px(44f) returns 132 and the status bar is 72 pixels tall,
        // the result is 204 pixels.
        return DensityUtils.dp2px(44f) + DensityUtils.getStatusBarHeight()
    }

    /**
     * 设置View 高度并在顶部添加状态栏高度的填充
     */
    fun applyStatusBarPadding(view: View?) {
        if (view == null) return
        // Height is changed only for these three LayoutParams types; a view under any other parent
        // keeps its height but still gets the padding below.
        if (view.layoutParams is LinearLayout.LayoutParams) {
            (view.layoutParams as LinearLayout.LayoutParams).height = getToolbarHeight()
        } else if (view.layoutParams is RelativeLayout.LayoutParams) {
            (view.layoutParams as RelativeLayout.LayoutParams).height = getToolbarHeight()
        } else if (view.layoutParams is FrameLayout.LayoutParams) {
            (view.layoutParams as FrameLayout.LayoutParams).height = getToolbarHeight()
        }
        // Top padding equal to the status bar height pushes the content below the status bar;
        // left, right and bottom padding are reset to zero.
        view.setPadding(0, DensityUtils.getStatusBarHeight(), 0, 0)
    }

    /**
     * 返回按钮点击事件
     */
    fun setArrowLeftClickListener(onClickListener: View.OnClickListener) {
        backImageView?.setOnClickListener(onClickListener)
    }

    /**
     * 右边图标点击事件
     */
    fun setRightImgClickListener(listener: View.OnClickListener) {
        // The icon is made visible first because setting a listener alone does not reveal a hidden
        // view; the right-hand text below works the same way.
        if (rightImageView == null || rightImageView!!.visibility != View.VISIBLE) {
            rightImageView?.visibility = View.VISIBLE
        }
        rightImageView?.setOnClickListener(listener)
    }

    /**
     * 右边文本点击事件
     */
    fun setRightTextClickListener(listener: View.OnClickListener) {
        if (rightTextView == null || rightTextView!!.visibility != View.VISIBLE) {
            rightTextView?.visibility = View.VISIBLE
        }
        rightTextView?.setOnClickListener(listener)
    }

}
