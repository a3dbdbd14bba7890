/*
 * Lets the user pick a province, city and county from a bundled JSON asset, one level per pager
 * page, with a tab strip of titles above the pages. initView parses the asset and fills two shared
 * lists: tab titles and page fragments. When the companion provinceId is set, these are pre-filled
 * from the stored IDs. initListener then listens on the app event bus: province and city events
 * replace the next page and its titles, and a county event joins the three titles into an address
 * and posts it. Closing slides the panel out and finishes after a delay, and onDestroy disposes
 * the subscription.
 */
package com.tellerex.wisdom.mvp.ui.area

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.ProvinceBean
import kotlinx.android.synthetic.main.activity_choose_hometown.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import unnamed.AddressSelectedEvent
import com.blankj.utilcode.util.ResourceUtils
import android.text.TextUtils
import unnamed.CityFragment
import io.reactivex.functions.Consumer
import unnamed.CountyFragment
import unnamed.DelayedTaskManager
import unnamed.DensityUtils
import io.reactivex.disposables.Disposable
import unnamed.JsonUtils
import unnamed.ProvinceFragment
import unnamed.ProvinceSelectedEvent
import unnamed.RegionSelectedEvent
import unnamed.AppEventBus
import unnamed.SelectCityEvent
import unnamed.TownPagerAdapter
import com.google.gson.reflect.TypeToken
import unnamed.ViewUtils
import java.util.concurrent.TimeUnit

class ChooseHomeTownAct : FragmentActivity() {

    private var mCommonNavigator: CommonNavigator? = null
    private var mPagerAdapter: TownPagerAdapter? = null
    /**
     * Tab titles read by the navigator adapter; the event handlers overwrite slots position-1 to
     * position+1, so those indexes stay in range only while the list holds three entries.
     */
    private val indicatorList = ArrayList<String>()
    /**
     * Passed by reference to TownPagerAdapter, so replacing an entry here and calling
     * notifyDataSetChanged swaps the page shown.
     */
    private val fragmentList = ArrayList<Fragment>()
    /**
     * Assigned in initListener, which onCreate calls after initView; onDestroy reads it.
     */
    lateinit var mDisposable: Disposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 8.0 上不指定方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.activity_choose_hometown)
        initView()
        initListener()
    }

    fun initView() {
        // The layout's default title stays unless the extra is present and non-empty; launch()
        // passes no extras.
        if (intent.hasExtra("title") && !TextUtils.isEmpty(intent.getStringExtra("title"))) {
            mTvTitle.text = intent.getStringExtra("title")
        }
        ViewUtils.setVisible(mTransView, true)
        // Slides the panel in from 448dp; onBackPressed slides it out by the same distance.
        ViewUtils.slideIn(mContentLayout, DensityUtils.dp2px(448f))

        val json: String = ResourceUtils.readAssets2String("pca_code.json")
        val dataList: ArrayList<ProvinceBean> = JsonUtils.fromJson(json, ProvinceListToken().type)

        // Clearing first keeps both lists at their expected sizes if initView runs again.
        indicatorList.clear()
        fragmentList.clear()

        // 参数不为空时处理
        if (!TextUtils.isEmpty(provinceId)) {
            // Pages are added only as far as the stored IDs match. If provinceId matches but
            // cityId does not, only the province page is added and the city and county titles stay
            // "". If nothing matches, no pages are added but three empty titles still are.
            var province = ""
            var city = ""
            var county = ""
            for (provinceBean in dataList) {
                if (provinceId == provinceBean.id) {
                    province = provinceBean.areaname
                    // 第1页
                    fragmentList.add(ProvinceFragment.newInstance(dataList))
                    for (cityBean in provinceBean.data) {
                        if (cityId == cityBean.id) {
                            city = cityBean.areaname
                            // 第2页
                            fragmentList.add(
                                CityFragment.newInstance(
                                    provinceBean.data as ArrayList<ProvinceBean.City>
                                )
                            )
                            for (countyBean in cityBean.data) {
                                if (countyId == countyBean.id) {
                                    county = countyBean.areaname
                                    // 第3页
                                    fragmentList.add(
                                        CountyFragment.newInstance(
                                            cityBean.data as ArrayList<ProvinceBean.City.County>
                                        )
                                    )
                                    // Each break stops at the first matching ID at its level.
                                    break
                                }
                            }
                            break
                        }
                    }
                    break
                }
            }

            // Three titles are added whatever matched, which keeps the event handlers' indexes
            // valid.
            indicatorList.add(province)
            indicatorList.add(city)
            indicatorList.add(county)
        } else {
            // Empty titles after the placeholder mark steps not yet reachable; the click guard in
            // getTitleView ignores them.
            indicatorList.add("请选择")
            indicatorList.add("")
            indicatorList.add("")

            // 第1页
            fragmentList.add(ProvinceFragment.newInstance(dataList))
            // 第2页
            fragmentList.add(
                CityFragment.newInstance(
                    dataList[0].data as ArrayList<ProvinceBean.City>
                )
            )
            // 第3页
            fragmentList.add(
                CountyFragment.newInstance(
                    dataList[0].data[0].data as ArrayList<ProvinceBean.City.County>
                )
            )
        }

        mCommonNavigator = CommonNavigator(this)
        // Adjust mode spreads the three tabs across the full width instead of scrolling.
        mCommonNavigator!!.isAdjustMode = true
        mCommonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return indicatorList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.normalColor = Color.parseColor("#333333")
                titleView.selectedColor = Color.parseColor("#149EFF")
                titleView.text = indicatorList[index]
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                titleView.setPadding(DensityUtils.dp2px(13f), 0, DensityUtils.dp2px(13f), 0)
                titleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Tapping a tab whose title is still empty does nothing, so the user
                        // cannot jump past an unfinished level.
                        if (TextUtils.isEmpty(titleView.text.toString())) return
                        mViewPager!!.currentItem = index
                    }
                })
                // Aligns the three tabs left, centre and right; any index past 2 keeps the default
                // gravity.
                when (index) {
                    0 -> titleView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    1 -> titleView.gravity = Gravity.CENTER
                    2 -> titleView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // A transparent colour hides the underline, so only the title colour marks the
                // selected tab.
                indicator.setColors(Color.TRANSPARENT)
                return indicator
            }
        }
        mMagicIndicator.navigator = mCommonNavigator
        // Keeps the selected tab in step with pager swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)

        mPagerAdapter = TownPagerAdapter(supportFragmentManager, fragmentList)
        mViewPager!!.adapter = mPagerAdapter
    }

    fun initListener() {
        mTransView.setOnClickListener {
            onBackPressed()
        }

        mIvClose.setOnClickListener {
            onBackPressed()
        }

        // The bus delivers events of any type; only the three types below are handled, and others
        // are ignored.
        mDisposable = AppEventBus.getDefault().toObservable().subscribe(object : Consumer<Any> {
            override fun accept(t: Any?) {
                when (t) {
                    is ProvinceSelectedEvent -> {
                        mTvChooseTip.text = "选择城市"
                        // position is the page being filled next. With position 1, title 0 becomes
                        // the province name, title 1 becomes the prompt, and title 2 is cleared so
                        // a county from an earlier pick does not linger.
                        indicatorList[t.position - 1] = t.province.areaname
                        indicatorList[t.position] = "请选择"
                        indicatorList[t.position + 1] = ""

                        val fragment = CityFragment.newInstance(t.province.data as ArrayList<ProvinceBean.City>)
                        fragmentList[t.position] = fragment
                        // Both notifications are needed before moving: the navigator redraws the
                        // titles and the adapter swaps in the new fragment.
                        mCommonNavigator!!.notifyDataSetChanged()
                        mPagerAdapter!!.notifyDataSetChanged()
                        mViewPager!!.currentItem = t.position
                    }
                    is SelectCityEvent -> {
                        mTvChooseTip.text = "选择区/县"
                        // With position 2, title 1 becomes the city name and title 2 the prompt;
                        // there is no position+1 write here.
                        indicatorList[t.position - 1] = t.city.areaname
                        indicatorList[t.position] = "请选择"

                        val fragment = CountyFragment.newInstance(t.city.data as ArrayList<ProvinceBean.City.County>)
                        fragmentList[t.position] = fragment
                        mCommonNavigator!!.notifyDataSetChanged()
                        mPagerAdapter!!.notifyDataSetChanged()
                        mViewPager!!.currentItem = t.position
                    }
                    is RegionSelectedEvent -> {
                        indicatorList[t.position - 1] = t.county.areaname
                        mCommonNavigator!!.notifyDataSetChanged()
                        // Joins the titles with " > ", e.g. "A > B > C". The result is kept in the
                        // companion and posted to the bus.
                        address = "${indicatorList[0]} > ${indicatorList[1]} > ${indicatorList[2]}"
                        AppEventBus.getDefault().post(AddressSelectedEvent(address))
                    }
                }
            }
        })
    }

    override fun onBackPressed() {
        // 未选到区/县就关闭页面时, 重置已选的省/市
        if (TextUtils.isEmpty(countyId)) {
            // Clearing these makes the next launch take the default branch in initView.
            provinceId = ""
            cityId = ""
        }

        ViewUtils.setVisible(mTransView, false)
        ViewUtils.slideOut(mContentLayout, DensityUtils.dp2px(448f))
        // The 300ms delay lets the slide-out animation play before finish;
        // overridePendingTransition(0, 0) suppresses the system transition.
        DelayedTaskManager.getInstance().schedule(300, TimeUnit.MILLISECONDS, object : DelayedTaskManager.TaskCallback {
            override fun run() {
                finish()
                overridePendingTransition(0, 0)
                // This releases only this task on the shared manager.
                DelayedTaskManager.getInstance().cancel()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!mDisposable.isDisposed) {
            mDisposable.dispose()
        }
    }

    /**
     * These fields live for the whole process, outside any one activity instance; initView reads
     * the IDs to decide whether to preselect.
     */
    companion object {
        var address = ""
        var provinceId = ""
        var cityId = ""
        var countyId = ""

        fun launch(context: Context) {
            val intent = Intent(context, ChooseHomeTownAct::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The subclass keeps the generic list type at runtime so JsonUtils can build
     * ArrayList<ProvinceBean>.
     */
    class ProvinceListToken : TypeToken<ArrayList<ProvinceBean>>()
}
