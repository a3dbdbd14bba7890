/*
 * Covers the launch flow, the main screen's tabs and settings, the home feed and the category
 * editor; each test starts clean through freshStart. launch and agree replay the host's start: the
 * storage request, the consent dialog with its links, and following into MainActivity. feed and
 * page reach a category's list through the tab strip and the ViewPager's current fragment. Feed
 * checks read type ids and codes from HomeChildAdapter's data, so removals and paging are judged
 * by the data and not only by the views. Gestures are built from raw MotionEvents, with the
 * looper's clock advanced between events so that long-press and drag timings are met.
 */
package com.tellerex.wisdom;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tellerex.wisdom.bean.HomeInfoListBean.Info;
import com.tellerex.wisdom.common.CommonWebActivity;
import com.tellerex.wisdom.mvp.ui.activity.LoginAct;
import com.tellerex.wisdom.mvp.ui.activity.NewsCateAct;
import com.tellerex.wisdom.mvp.ui.activity.SplashAct;
import com.tellerex.wisdom.mvp.ui.adapter.HomeChildAdapter;
import com.tellerex.wisdom.mvp.ui.pop.UpdatePop;
import androidx.test.platform.app.InstrumentationRegistry;
import io.reactivex.disposables.Disposable;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import unnamed.AppEventBus;
import unnamed.DownloadUtils;
import unnamed.HomeChildFragment;
import unnamed.NightModeChangeEvent;
import unnamed.SpUtils;
import unnamed.SwitchHomeTabEvent;

import static com.tellerex.wisdom.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4: the start, the main screen, the home feed and the categories. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The two storage permissions, in the order that the launcher's request is checked against.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void fresh() {
        freshStart();
    }

    @Test
    public void startAsksStorageAndConsentAndShowsTheAdsOnTheNextStart() throws Exception {
        // Without the grant, the launcher asks for storage and Robolectric records the request.
        SplashAct splash = launch(false);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Consumed here, so that follow() later finds MainActivity as the next start.
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        // The grant comes before the result callback, as on a device; 0 in the results is
        // PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        splash.onRequestPermissionsResult(asked.requestCode, STORAGE, new int[]{0, 0});
        // Both must hold before the dialog is read: it is showing and the Sys/Init answer has been
        // stored.
        waitUntil("the privacy pop and Sys/Init", () -> shownDialog() != null
                && !SpUtils.getString("sys_init_info").isEmpty());
        TextView content = shownDialog().findViewById(R.id.mTvContent);
        // Each link opens CommonWebActivity with a page under the server's URL.
        assertEquals(server().url() + "page/user_contract", clickLink(splash, content, "《用户协议》"));
        assertEquals(server().url() + "page/private_policy", clickLink(splash, content, "《隐私政策》"));
        clickText(shownDialog().getWindow().getDecorView(), "同意");
        follow(splash, MainActivity.class);

        // the config's ads were fetched: the next start shows them with a countdown, then the main screen
        File ads = new File(RuntimeEnvironment.getApplication().getFilesDir(), "advertiseImg");
        waitUntil("the two ads on disk", () -> ads.list() != null && ads.list().length == 2);
        SplashAct again = launch(true);
        assertEquals(View.VISIBLE, again.findViewById(R.id.mGuideContent).getVisibility());
        TextView skip = again.findViewById(R.id.mTvSkip);
        // The countdown on the skip label shows that the ads' timer runs on the advanced clock.
        waitUntil("the countdown", () -> skip.getText().toString().startsWith("跳过 | "));
        // The wait keeps advancing the clock until the countdown ends and the next screen is
        // started.
        waitUntil("the end of the ads", () -> shadowOf(again).peekNextStartedActivity() != null);
        follow(again, MainActivity.class);
    }

    @Test
    public void startGoesOnWhenStorageIsNeverAskedAgain() {
        SplashAct splash = launch(false);
        // -1 is PERMISSION_DENIED for both permissions; the launcher still goes on to the consent
        // pop.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, STORAGE, new int[]{-1, -1});
        agree(splash);
    }

    @Test
    public void mainScreenTabsUpdateFontAndNight() {
        // Stored before launch, so MainActivity applies the scale as it starts.
        SpUtils.putFloat("font_size", 1.3f);
        MainActivity main = agree(launch(true));
        assertEquals(1.3f, main.getResources().getConfiguration().fontScale, 0.001f);

        // Sys/Init offers 1.0.5: "update" downloads the APK, and the finished download opens the installer
        assertTrue(dialogTexts().contains("有新版本可用"));
        clickText(shownDialog().getWindow().getDecorView(), "更新");
        // The download id the app saved finds its request in the shadow DownloadManager.
        long id = DownloadUtils.getDownloadId(main);
        DownloadManager dm = (DownloadManager) main.getSystemService(Activity.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        assertEquals(server().url() + "files/app-1.0.5.apk", shadowOf(request).getUri().toString());
        // The request is marked successful before the broadcast, so the receiver's status query
        // finds it complete.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // setPackage makes the broadcast explicit to this app, in the form DownloadManager sends
        // it.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(main.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitUntil("the installer", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The APK MIME type marks the started activity as the installer's view.
        assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());

        // five tabs with the server's icons, each showing its page
        TabLayout tabs = main.findViewById(R.id.mTabLayout);
        // The icons come from the server's config, which arrives after the screen starts; five
        // entries mean it has been applied.
        waitUntil("the server's tab icons", () -> main.getMBottomIcons().size() == 5);
        assertEquals(5, tabs.getTabCount());
        // The fourth icon's URL keeps the config's query string unchanged.
        assertEquals(server().url() + "img/tab_live.png?c=999999", main.getMBottomIcons().get(3).getImg_url());
        Fragment[] pages = {main.mHomeOneFragment, main.mHomeTwoFragment, main.mHomeThreeFragment,
                main.mHomeFourFragment, main.mHomeFiveFragment};
        // Tabs 1 to 4 are visited and then tab 0 again; each time exactly the selected page has to
        // be visible.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            tabs.getTabAt(i).select();
            waitUntil("page " + i, () -> pages[i].isVisible());
            for (int k = 0; k < 5; k++) assertEquals(k == i, pages[k].isVisible());
        }
        // a guest's category edit leads to login
        main.mHomeOneFragment.getView().findViewById(R.id.mCateLayout).performClick();
        follow(main, LoginAct.class);
        // a row bound again to another item (as recycling does) shows at most three thumbnails
        RecyclerView feed = feed(main, "推荐");
        // The first row of type 1 is given four image URLs, yet its layout holds three thumbnails,
        // so the fourth is dropped.
        View four = rebind(feed, types(feed).indexOf(1), Info.class, i -> i.setImg_url_list(new ArrayList<>(Collections.nCopies(4, "img/logo.png"))));
        assertEquals(3, ((ViewGroup) four.findViewById(R.id.mMultiImgLayout)).getChildCount());
        // the video strip's "more" in the feed switches to the short-video tab, with the code of the row's item now
        List<String> codes = new ArrayList<>();
        // Collects the code of every tab-switch event on the app's bus; the subscription ends
        // right after the tap so it catches only that one.
        Disposable d = AppEventBus.getDefault().toObservable(SwitchHomeTabEvent.class).subscribe(e -> codes.add(e.getCode()));
        // The first type-2 row is given "live" as its more-category code, so the event has to
        // carry the new value and not the old item's.
        RecyclerView strip = rebind(feed, types(feed).indexOf(2), Info.class, i -> i.setMore_category_code("live")).findViewById(R.id.mHorizontalRecycler);
        // The strip's last cell holds the more button.
        holder(strip, strip.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.mMoreLayout).performClick();
        AppEventBus.getDefault().unsubscribe(d);
        assertEquals(List.of("live"), codes);
        // The more tap selects tab 1 and shows its page.
        waitUntil("the short-video tab", () -> tabs.getSelectedTabPosition() == 1 && pages[1].isVisible());

        // night mode: the overlay comes and goes with the setting
        SpUtils.putBoolean("is_night", true);
        AppEventBus.getDefault().post(new NightModeChangeEvent());
        // Counts this activity's windows that have the overlay's colour: one while night mode is
        // on.
        assertEquals(1, overlays(main));
        SpUtils.putBoolean("is_night", false);
        AppEventBus.getDefault().post(new NightModeChangeEvent());
        assertEquals(0, overlays(main));
        // on again, twice (one overlay), then the screen goes: its overlay goes with it
        SpUtils.putBoolean("is_night", true);
        AppEventBus.getDefault().post(new NightModeChangeEvent());
        // A second event while night mode is still on must not add a second overlay.
        AppEventBus.getDefault().post(new NightModeChangeEvent());
        assertEquals(1, overlays(main));
        // Destroying the activity has to take its overlay out of the window manager as well.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        assertEquals(0, overlays(main));
        // Night mode is off again, so the MainActivity built below starts in day mode.
        SpUtils.putBoolean("is_night", false);

        // the update text shows its markup; a version part of two digits is newer (1.0.10 > 1.0.4)
        TextView log = new UpdatePop.Builder(main).setContent("<b>1.0.10</b>\\n修复").build().findViewById(R.id.mTvContent);
        assertEquals("1.0.10\n修复", log.getText().toString());
        // Only the stored version changes, to 1.0.10. Compared part by part it is newer than 1.0.4
        // because 10 > 4, though as plain strings "1.0.10" sorts before "1.0.4".
        SpUtils.putString("sys_init_info", SpUtils.getString("sys_init_info").replace("\"1.0.5\"", "\"1.0.10\""));
        Robolectric.buildActivity(MainActivity.class).create(); // (no fragments yet: no Home/Get saves a config)
        assertTrue(dialogTexts().contains("有新版本可用"));
        shownDialog().dismiss();
        // stored init info and config that don't parse: no update prompt, the default tabs
        SpUtils.putString("sys_init_info", "{\"android_ver\":");
        SpUtils.putString("sys_config_data", "{\"main_bottom_icon_list\":");
        MainActivity plain = Robolectric.buildActivity(MainActivity.class).create().get();
        assertNull(shownDialog());
        assertEquals(5, ((TabLayout) plain.findViewById(R.id.mTabLayout)).getTabCount());
    }

    @Test
    public void homeFeedTypesPagingWritersReportHotAndRedPacket() throws Exception {
        registerAndLogin("13900000031");
        MainActivity main = AppStart.startToMain();
        View home = main.mHomeOneFragment.getView();
        RecyclerView list = feed(main, "推荐");
        HomeChildAdapter adapter = (HomeChildAdapter) list.getAdapter();
        // The size of the first page, taken before showing its last row asks for more.
        int first = adapter.getData().size();
        // Bringing the last row into view triggers the load of the next page.
        holder(list, adapter.getItemCount() - 1);
        waitUntil("the next page", () -> adapter.getData().size() > first);
        // The distinct type ids on both pages; ids 5 and 6 are added from other categories below.
        TreeSet<Integer> types = new TreeSet<>(types(list));

        // The first type-3 row holds the recommended writers; the button on its first card follows
        // one of them.
        int writers = types(list).indexOf(3);
        followButton(list, writers).performClick();
        waitUntil("the follow", () -> "已关注".equals(followButton(list, writers).getText().toString()));

        // "not interested" and a report take items away, also after a refresh
        String disliked = removeThroughPop(list, "不感兴趣", null);
        String reported = removeThroughPop(list, "举报", "标题夸张");
        ((HomeChildFragment) page(home)).onRefresh();
        // The size must lie strictly between 2 and first + 3. With a first page of 10 items, 3 to
        // 12 pass, so the two loaded pages must have given way to one reloaded page.
        waitUntil("the refresh", () -> adapter.getData().size() > 2 && adapter.getData().size() < first + 3);
        for (Info info : adapter.getData()) assertFalse(info.getCode().equals(disliked) || info.getCode().equals(reported));

        // promotion cards of two categories; the hot page's banner and list
        RecyclerView tech = feed(main, "科技");
        // Adds 5 only when the tech feed has it; otherwise the 0 added here makes the set check
        // below fail.
        types.add(types(tech).contains(5) ? 5 : 0);
        // without a network the next page fails below the shown items; back online, the footer's retry loads it
        int shown = tech.getAdapter().getItemCount();
        server().offline(true);
        try {
            // Reaching the last row while offline makes the next-page request fail and shows the
            // retry footer.
            holder(tech, shown - 1);
            waitUntil("the failed page", () -> texts(tech).contains("加载失败，点击重试"));
        } finally {
            server().offline(false);
        }
        // After the failure the feed is still shown and has not been replaced.
        assertTrue(tech.isShown());
        clickText(tech, "加载失败，点击重试");
        // After the retry the last row is brought into view again, so the new page loads and
        // binds.
        holder(tech, tech.getAdapter().getItemCount() - 1);
        waitUntil("the next page", () -> tech.getAdapter().getItemCount() > shown);
        types.add(types(feed(main, "美食")).contains(6) ? 6 : 0);
        // TreeSet keeps the ids sorted, so the string equals [1, 2, 3, 4, 5, 6] only when all six
        // types were seen; a 0 from a missing type would come first.
        assertEquals("[1, 2, 3, 4, 5, 6]", types.toString());
        RecyclerView hot = feed(main, "热点");
        // getRealCount counts the banner's own items.
        assertTrue(((Banner<?, ?>) hot.findViewById(R.id.mBanner)).getRealCount() > 0);
        assertTrue(texts(hot).contains("三分钟看懂芯片制造"));

        // the red packet opens once; the second try shows the server's answer
        for (String answer : new String[]{"恭喜您获得 0.50 元", "您已经领过这个红包了"}) {
            home.findViewById(R.id.mIvIcon).performClick();
            waitUntil("the red packet", () -> dialogTexts().contains("新人红包"));
            shownDialog().findViewById(R.id.mIvEnvelopes).performClick();
            waitUntil(answer, () -> dialogTexts().contains(answer));
            shownDialog().dismiss();
        }
    }

    @Test
    public void categoriesAddDeleteReorderAndJumpToATab() throws Exception {
        registerAndLogin("13900000041");
        MainActivity main = AppStart.startToMain();
        View home = main.mHomeOneFragment.getView();
        waitUntil("the home tabs", () -> homeTabs(home).contains("财经"));
        // mCateLayout opens the category editor for a logged-in user.
        home.findViewById(R.id.mCateLayout).performClick();
        NewsCateAct act = follow(main, NewsCateAct.class);
        View root = act.getWindow().getDecorView();
        RecyclerView mine = act.findViewById(R.id.mMyCateList);
        // +旅行 in the categories still to add means the editor has loaded.
        waitUntil("the categories", () -> texts(root).contains("+旅行"));
        // a long press beside the items (in the list's padding) starts no drag
        View firstCat = mine.getChildAt(0);
        // x = 2 lies in the list's left padding, level with the first item's centre; the order
        // checks below would see any drag begun here.
        longPress(mine, 2, firstCat.getY() + firstCat.getHeight() / 2f);

        // An added category appears on the home tabs.
        clickText(root, "+旅行");
        waitUntil("旅行 on the home tabs", () -> homeTabs(home).contains("旅行"));
        // 编辑 switches the list to edit mode, where items show their delete buttons.
        clickText(root, "编辑");
        // The index in texts(mine) serves as the adapter position, which holds while each item
        // shows exactly one text.
        holder(mine, texts(mine).indexOf("财经")).itemView.findViewById(R.id.mTbDelete).performClick();
        waitUntil("财经 off the home tabs", () -> !homeTabs(home).contains("财经") && texts(root).contains("+财经"));
        // Drags 旅行 onto position 3, where the next line expects it.
        drag(mine, texts(mine).indexOf("旅行"), 3);
        assertEquals("旅行", texts(mine).get(3));
        // The order before the overshooting drag, which must come back unchanged.
        List<String> order = texts(mine);
        drag(mine, 0, 3, 1.2f); // past the fourth: the first three categories keep their places
        assertEquals(order, texts(mine));
        // 完成 saves the order, and the home tabs then match the edited list exactly.
        clickText(root, "完成");
        waitUntil("the home tabs in the new order", () -> homeTabs(home).equals(texts(mine)));

        // Tapping a category closes the editor and moves the home pager to that category.
        clickText(mine, "体育");
        assertTrue(act.isFinishing());
        ViewPager pager = home.findViewById(R.id.mViewPager);
        waitUntil("the 体育 page", () -> pager.getCurrentItem() == homeTabs(home).indexOf("体育"));
    }

    /** The launcher, as the host starts it. */
    private static SplashAct launch(boolean granted) {
        // Started first, so the base URL is set before the app's first request.
        server();
        Application app = RuntimeEnvironment.getApplication();
        // With the grant there is no storage request; without it the launcher asks and the caller
        // has to answer.
        if (granted) shadowOf(app).grantPermissions(STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent gives the activity the launcher's action and category, as a start from
        // the home screen does.
        return Robolectric.buildActivity(SplashAct.class, launch).setup().get();
    }

    /** The user reads the privacy pop (meanwhile Sys/Init arrives) and agrees. */
    private static MainActivity agree(SplashAct splash) {
        waitUntil("the privacy pop and Sys/Init", () -> shownDialog() != null
                && !SpUtils.getString("sys_init_info").isEmpty());
        clickText(shownDialog().getWindow().getDecorView(), "同意");
        return follow(splash, MainActivity.class);
    }

    /** Taps the link with this text; returns the URL of the web page it opens. */
    private static String clickLink(Activity from, TextView view, String text) {
        Spanned s = (Spanned) view.getText();
        // Clicks every span whose covered text equals the link text.
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().equals(text)) span.onClick(view);
        }
        // The first start after the click is taken to be the link's page.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    private static List<String> dialogTexts() {
        // An empty list when no dialog is showing, so callers can use contains without a null
        // check.
        return shownDialog() == null ? List.of() : texts(shownDialog().getWindow().getDecorView());
    }

    /** The list of the home page of this tab, reached by a tap on the tab, once it shows items. */
    private static RecyclerView feed(MainActivity main, String tab) {
        View home = main.mHomeOneFragment.getView();
        waitUntil("the home tab " + tab, () -> homeTabs(home).contains(tab));
        // The tab's text is tapped in the magic indicator, whose texts are the home tabs.
        clickText(home.findViewById(R.id.mMagicIndicator), tab);
        Fragment page = page(home);
        waitUntil("the page's views", () -> page.getView() != null);
        RecyclerView list = page.getView().findViewById(R.id.mRecyclerView);
        waitUntil("the feed of " + tab, () -> list.getAdapter().getItemCount() > 2);
        return list;
    }

    private static Fragment page(View home) {
        ViewPager pager = home.findViewById(R.id.mViewPager);
        // For a page that already exists, instantiateItem returns that fragment, so this yields
        // the shown page and not a new one.
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static List<Integer> types(RecyclerView list) {
        // Type ids in data order; the tests use indexes in this list as adapter positions.
        return ((HomeChildAdapter) list.getAdapter()).getData().stream().map(Info::getType_id).collect(Collectors.toList());
    }

    private static List<String> homeTabs(View home) {
        return texts(home.findViewById(R.id.mMagicIndicator));
    }

    private static TextView followButton(RecyclerView list, int row) {
        RecyclerView cards = holder(list, row).itemView.findViewById(R.id.mRecommendRecycler);
        return holder(cards, 0).itemView.findViewById(R.id.mTvBtn);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Only rows that are laid out have holders, so the list scrolls first and the wait lets
        // the layout pass run.
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Picks the action (and reason) in the "x" pop of the first item that has one; returns the item's code. */
    private static String removeThroughPop(RecyclerView list, String action, String reason) {
        List<Info> data = ((HomeChildAdapter) list.getAdapter()).getData();
        int at = 0;
        while (data.get(at).getType_id() % 3 != 1 || data.get(at).getLeft_mark().equals("置顶")) at++; // types 1 and 4
        String code = data.get(at).getCode();
        holder(list, at).itemView.findViewById(R.id.mIvTypeDelete).performClick();
        // The arrow gets its drawable once the pop is placed against the row, so the clicks below
        // never reach a pop that is still being laid out.
        waitUntil("the pop placed", () -> ((ImageView) shownDialog().findViewById(R.id.mIvArrow)).getDrawable() != null);
        clickText(shownDialog().getWindow().getDecorView(), action);
        if (reason != null) {
            RecyclerView reasons = shownDialog().findViewById(R.id.mReportRecycler);
            waitUntil("the reasons", () -> texts(reasons).contains(reason));
            holder(reasons, texts(reasons).indexOf(reason)).itemView.performClick();
        }
        // Checks the adapter's data, so the item has to be gone from the model and not only from
        // the screen.
        waitUntil("the item gone", () -> data.stream().noneMatch(i -> i.getCode().equals(code)));
        return code;
    }

    private static void longPress(View v, float x, float y) {
        // Down, then the clock is advanced a full second, longer than the standard long-press
        // timeout, then up at the same spot.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A long press on the item and a drag onto the target's place, as a finger does. */
    private static void drag(RecyclerView list, int from, int to) {
        drag(list, from, to, 1f);
    }

    /** Drags item from toward item to, reach times the way there (past it when over 1). */
    private static void drag(RecyclerView list, int from, int to, float reach) {
        View a = list.findViewHolderForAdapterPosition(from).itemView;
        View b = list.findViewHolderForAdapterPosition(to).itemView;
        float x = a.getX() + a.getWidth() / 2f, y = a.getY() + a.getHeight() / 2f;
        // reach scales the path: with reach 1.2 and rows 100 px apart, the finger ends 120 px
        // away, past the target.
        float dx = (b.getX() - a.getX()) * reach, dy = (b.getY() - a.getY()) * reach;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The press is held a second first, so that a long-press drag can begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Ten moves, each a tenth further along the path, then an up at the end point; Math.min
        // keeps the eleventh event at i = 10.
        for (int i = 1; i <= 11; i++) {
            int action = i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action,
                    x + dx * Math.min(i, 10) / 10, y + dy * Math.min(i, 10) / 10, 0));
            // 50 ms between events gives the drag handling time to react as the finger passes
            // items.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static int overlays(Activity activity) {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Activity.WINDOW_SERVICE));
        // Only views whose context is this activity count, so overlays of other activities are
        // ignored.
        return (int) wm.getViews().stream().filter(v -> v.getContext() == activity
                && v.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) v.getBackground()).getColor() == 0x55000000).count();
    }

    /** A user of this area's own (registered at the stand-in), so these tests change no other area's users. */
    private static void registerAndLogin(String phone) throws Exception {
        // Asking for a verification code makes the server hold one for this phone, which
        // registration then sends.
        new URL(server().url() + "Sys/VCode?phoneNum=" + phone).openStream().close();
        HttpURLConnection reg = (HttpURLConnection) new URL(server().url() + "User/Reg?phoneNum=" + phone
                + "&strPswd=abc123&strVCode=" + server().lastCode(phone)).openConnection();
        // Registration is a POST with its fields in the query string; reading the response
        // completes the request.
        reg.setRequestMethod("POST");
        reg.getInputStream().close();
        // The new user then logs in through LoginAct, the way any user does.
        login(phone);
    }
}
