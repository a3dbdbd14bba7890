/*
 * Covers the short video tab's paged list and the vertical detail pager reached from it or from a
 * profile. Replies arrive asynchronously, so the tests poll with waitUntil, scroll a little on
 * each poll, and look up child views again rather than keeping them. The static helpers
 * loginAndWait, mainTab and get are package-visible so that other tests can reuse the login wait,
 * tab selection and direct server reads. get reads server replies with no login, to confirm what
 * reached the server apart from the UI.
 */
package com.tellerex.wisdom;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.android.material.tabs.TabLayout;
import com.tellerex.wisdom.bean.ShortVideoBean;
import com.tellerex.wisdom.bean.ShortVideoDetailBean;
import com.tellerex.wisdom.bean.UserAccountInfoListBean;
import com.tellerex.wisdom.mvp.ui.activity.InfoMainAct;
import com.tellerex.wisdom.mvp.ui.activity.LoginAct;
import com.tellerex.wisdom.mvp.ui.activity.ShortVideoDetailAct;
import com.tellerex.wisdom.mvp.ui.adapter.ShortVideoDetailListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static com.tellerex.wisdom.AppTestSupport.*;
import static org.junit.Assert.*;

import unnamed.ShortVideoListFragment;

/** Job 8: the short video tab, its list and the detail pager (like, follow, comment, share). */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    @Before
    public void setUp() {
        // Gives every test the same starting state whatever order the tests run in.
        freshStart();
    }

    /** 美食日记 pages the tab's list to its end, swipes from its first video to 旅行者阿明's on the pager's next page and acts on it. */
    @Test
    public void videoTabToDetailLikeFollowComment() throws Exception {
        loginAndWait("13800000004");
        MainActivity main = mainTab(1);
        RecyclerView list = main.getMHomeTwoFragment().getView().findViewById(R.id.mRecyclerView);
        // without a network the next page fails below the first: the list stays; back online, the footer retries
        waitUntil("the first page", () -> list.getAdapter().getItemCount() > 1);
        // The network is restored in finally, so a failed wait cannot leave it off for later steps
        // or tests.
        server().offline(true);
        try {
            waitUntil("the failed next page", () -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return texts(list).contains("加载失败，点击重试");
            });
        } finally {
            server().offline(false);
        }
        // A failed next page must leave the rows already loaded on screen.
        assertTrue(list.isShown());
        clickText(list, "加载失败，点击重试");
        // Scrolling to the end on each poll keeps asking for pages until the "没有更多了" footer
        // appears.
        waitUntil("the list paged to its end", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("没有更多了");
        });
        List<ShortVideoBean.X> videos = main.getMHomeTwoFragment().mShortVideoListAdapter.getData();
        assertTrue(videos.size() >= 8);
        // Every code is distinct, so the retry appended no page twice.
        assertEquals(videos.size(), videos.stream().map(ShortVideoBean.X::getCode).distinct().count());
        int pos = 0;
        while (!videos.get(pos).getName().equals("清晨的海边")) pos++;
        // Kept for the player URL check and for the comment list query.
        String code = videos.get(pos).getCode();
        list.scrollToPosition(0);
        // The list was last scrolled to its end, so position 0 has no holder until this scroll is
        // laid out.
        waitUntil("the first item shown", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShortVideoDetailAct detail = follow(main, ShortVideoDetailAct.class);

        RecyclerView pager = detail.findViewById(R.id.mRecyclerView);
        waitUntil("the detail pager", () -> pager.getChildCount() > 0);
        // Five videos from the first page, plus one loading row at the end.
        assertEquals(5, pager.getAdapter().getItemCount() - 1); // the first page, and its loading row
        // swiped up one video at a time, past the first page's loading row, to a video of the next page
        waitUntil("清晨的海边 swiped to", () -> {
            if (pager.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return false;
            TextView content = pager.getChildAt(0).findViewById(R.id.mTvContent);
            if (content != null && content.getText().toString().equals("清晨的海边")) return true;
            pager.smoothScrollBy(0, pager.getHeight());
            return false;
        });
        View page = pager.getChildAt(0);
        Jzvd player = page.findViewById(R.id.mVideoView);
        // The URL must end in the seed path built from the code minus its first character; for
        // example, a code "X42" gives ".../seed/42.mp4".
        waitUntil("the player", () -> player.jzDataSource != null
                && player.jzDataSource.getCurrentUrl().toString()
                        .endsWith("files/video/seed/" + code.substring(1) + ".mp4"));

        TextView praise = page.findViewById(R.id.mTvPraiseCount);
        String before = praise.getText().toString();
        praise.performClick();
        waitUntil("the like", () -> !praise.getText().toString().equals(before));
        // The like may be added or removed depending on its previous state, so only a change of
        // exactly one is required.
        assertEquals(1, Math.abs(Integer.parseInt(praise.getText().toString()) - Integer.parseInt(before)));

        TextView status = page.findViewById(R.id.mTvStatus);
        String followBefore = status.getText().toString();
        page.findViewById(R.id.mStatusLayout).performClick();
        waitUntil("the follow", () -> !status.getText().toString().equals(followBefore));

        page.findViewById(R.id.mTvToComment).performClick();
        Dialog pop = shownDialog();
        // nanoTime makes the text unique, so the server check cannot match a comment from an
        // earlier run.
        String text = "海边的风真好 " + System.nanoTime();
        ((TextView) pop.findViewById(R.id.mEdtComment)).setText(text);
        pop.findViewById(R.id.mTvPub).performClick();
        waitUntil("the comment on the server",
                () -> get("Info/Comment/List?page=1&strCode=" + code).contains(text));

        page.findViewById(R.id.mTvShare).performClick();
        assertNotNull(findText(shownDialog().getWindow().getDecorView(), "微信"));

        // leaving the screen ends the playing video's progress ticker
        Field ticker = ShortVideoDetailAct.class.getDeclaredField("progressTimer");
        ticker.setAccessible(true);
        Timer timer = (Timer) ticker.get(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(detail);
        // Timer.schedule throws IllegalStateException once the timer has been cancelled, so this
        // proves that destroying the screen cancelled it.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override public void run() { }
        }, 0));
    }

    /** A pull on a pager whose first load failed (no such video) loads again. */
    @Test
    public void refreshAfterAFailedFirstLoad() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // No video has this code, so the pager's first load fails.
        ShortVideoDetailAct.Companion.start(from, "I9999", false);
        ShortVideoDetailAct detail = follow(from, ShortVideoDetailAct.class);
        SwipeRefreshLayout refresh = detail.findViewById(R.id.mRefreshLayout);
        detail.onRefresh();
        // onRefresh sets the refreshing state at once; the wait then needs the reload's reply to
        // clear it.
        assertTrue(refresh.isRefreshing());
        waitUntil("the reload", () -> !refresh.isRefreshing());
    }

    /** From one's own profile's videos tab the pager holds only one's videos; no following oneself. */
    @Test
    public void ownVideosAndFollowingOneself() {
        loginAndWait("13800000005");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        InfoMainAct.Companion.start(from, "U1005");
        InfoMainAct profile = follow(from, InfoMainAct.class);
        ShortVideoListFragment videos = null;
        // Keeps the last ShortVideoListFragment in the manager's list, the profile's videos tab.
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShortVideoListFragment) videos = (ShortVideoListFragment) f;
        }
        RecyclerView list = videos.getView().findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits for both the data and laid-out rows, so the target row can have a view holder
        // below.
        waitUntil("the profile's videos", () -> adapter.getData().size() > 1 && list.getChildCount() > 1);
        List<?> data = adapter.getData(); // setNewData replaces the list: read it once it has come
        int pos = 0;
        while (!"清晨的海边".equals(((UserAccountInfoListBean.X) data.get(pos)).getName())) pos++;
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        ShortVideoDetailAct detail = follow(profile, ShortVideoDetailAct.class);
        RecyclerView pager = detail.findViewById(R.id.mRecyclerView);
        waitUntil("the detail pager", () -> pager.getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        for (ShortVideoDetailBean.ShortVideoDetailItem item
                : ((ShortVideoDetailListAdapter) pager.getAdapter()).getData()) {
            titles.add(item.getName());
        }
        // Opened from one's own profile, the pager holds only the tapped video.
        assertEquals(Arrays.asList("清晨的海边"), titles);
        pager.getChildAt(0).findViewById(R.id.mStatusLayout).performClick();
        // shownDialog can be null before the reply comes, so it is checked before reading the
        // dialog's text.
        waitUntil("the refusal", () -> shownDialog() != null
                && findText(shownDialog().getWindow().getDecorView(), "不能关注自己") != null);
    }

    /**
     * Logs in and waits for the login screen to close: its delayed close cancels the app's other
     * pending delayed steps (which a user, slower than that, never sees).
     */
    static void loginAndWait(String phone) {
        login(phone);
        // Done once every LoginAct still listed is finishing.
        waitUntil("the login screen closed", () -> ActivityUtils.getActivityList().stream()
                .noneMatch(a -> a instanceof LoginAct && !a.isFinishing()));
    }

    /** The main screen with this bottom tab chosen (startToMain waits for the server's tab config). */
    static MainActivity mainTab(int index) {
        MainActivity main = AppStart.startToMain();
        ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(index).select();
        // Index 1 maps to the second home fragment; any other index maps to the third.
        Fragment tab = index == 1 ? main.getMHomeTwoFragment() : main.getMHomeThreeFragment();
        waitUntil("the tab", tab::isVisible);
        return main;
    }

    /** A reply of the stand-in server, as a guest sees it. */
    static String get(String path) {
        // No login is sent with the request. Checked exceptions are wrapped so callers can use get
        // inside waitUntil lambdas.
        try (InputStream in = new URL(server().url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
