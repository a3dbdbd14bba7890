/*
 * Drives the mine tab's pages end to end under Robolectric. Each test logs in, opens the tab with
 * mineTab and clicks through to an activity with follow. It then checks both the screen and the
 * server's own answer, which it fetches through WisdomApi calls run synchronously with execute.
 * The helpers share only the app's stored token and the main looper. waitUntil polls until a
 * loaded text or view appears, while settle and pick advance the looper so that clicks, picker
 * results and uploads take effect before the next step.
 */
package com.tellerex.wisdom;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.tellerex.wisdom.mvp.ui.activity.*;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import unnamed.ApiClient;
import unnamed.HomePagerAdapter;
import unnamed.MessageInteractiveFragment;
import unnamed.SpUtils;
import unnamed.WisdomApi;

import static com.tellerex.wisdom.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's pages (jobs 15-20); data is arranged through the app's own WisdomApi. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        freshStart();
    }

    @Test
    public void profileShowsCountsTabsPraiseAndSubmitsPersonalVerification() throws Exception {
        Activity main = mineTab("13800000003", "体育达人");
        main.findViewById(R.id.mHeaderLayout).performClick();
        InfoMainAct info = follow(main, InfoMainAct.class);
        // The account is read from the server rather than fixed in the test, so the fans count and
        // praise total checked below follow whatever the data holds.
        JSONObject account = data(api().getAccount("U1003"));
        waitUntil("all works", () -> findText(root(info), "一个人的篮球训练") != null);
        assertFalse(ShadowToast.showedToast("当前滑动距离------->>>0")); // the app bar's offset shows no toast
        assertEquals(account.getString("follow_from_count"), text(info, R.id.mTvFansCount));
        clickText(root(info), "文章");
        waitUntil("the posts tab", () -> findText(root(info), "海边露营装备清单") != null);
        clickText(root(info), "短视频");
        // Index 2 is the third page, the one the short-video tab just selected; only that page's
        // own view is searched, so the count text cannot match on another page.
        View videos = ((HomePagerAdapter) ((ViewPager) info.findViewById(R.id.mViewPager)).getAdapter()).getItem(2).getView();
        // The first item of getAccountInfoList(2, ...) gives the view-count text the videos page
        // is expected to show.
        String views = data(api().getAccountInfoList(2, "U1003", 1)).getJSONArray("list").getJSONObject(0).getString("view_count_text");
        waitUntil("the videos tab", () -> texts(videos).contains(views));
        info.findViewById(R.id.mPraiseLayout).performClick();
        // The praise pop's tip is built from be_liked_count; a count of 5, for example, must show
        // 共获得5个赞.
        waitForTip("共获得" + account.getInt("be_liked_count") + "个赞");

        info.findViewById(R.id.mTvCertification).performClick();
        RealVerificationAct real = follow(info, RealVerificationAct.class);
        waitForCertifyInfo(real);
        ((TextView) real.findViewById(R.id.mEdtName)).setText("张三");
        ((TextView) real.findViewById(R.id.mEdtIdCard)).setText("110101199003071234");
        real.findViewById(R.id.mIvUploadFace).performClick();
        // Each upload click starts a picker for a result and pick answers the latest one, so each
        // click must be followed by its own pick, front side first, then back.
        pick(real, "face.png");
        real.findViewById(R.id.mIvUploadCountryMark).performClick();
        pick(real, "back.png");
        real.findViewById(R.id.mTvCommit).performClick();
        waitForTip("提交成功，请等待审核");
        // Index 1 of img_list is the second picture uploaded; containing /files/ shows the server
        // stored it under its files path.
        assertTrue(data(api().getCertify()).getJSONArray("img_list").getString(1).contains("/files/"));
    }

    @Test
    public void followToggleShowsInBothUsersCountsAndFansSearch() throws Exception {
        Activity main = mineTab("13800000004", "美食日记");
        main.findViewById(R.id.mTvAttentionCount).performClick();
        AttentionAct attention = follow(main, AttentionAct.class);
        waitUntil("the followed list", () -> findText(root(attention), "财经小李") != null);
        // Both sides' counts are read first: unfollowing must take one from this user's
        // follow_to_count and one from the other user's follow_from_count, and following back must
        // restore the latter.
        int fans = data(api().getAccount("U1002")).getInt("follow_from_count");
        int mine = data(api().getAccount("U1004")).getInt("follow_to_count");
        rowOf(attention, "财经小李").findViewById(R.id.mTvStatus).performClick();
        waitUntil("the unfollow", () -> "关注".equals(status(attention, "财经小李")));
        assertEquals(mine - 1, data(api().getAccount("U1004")).getInt("follow_to_count"));
        // Tapping the name, not the status button, opens that user's profile.
        rowOf(attention, "财经小李").findViewById(R.id.mTvName).performClick();
        InfoMainAct other = follow(attention, InfoMainAct.class);
        // "关注" and a fans count of "0" are also the layout's own texts: wait for the loaded name too
        waitUntil("the profile", () -> "财经小李".contentEquals(text(other, R.id.tv_title))
                && "关注".contentEquals(text(other, R.id.mTvFollowStatus)));
        // The profile shows the other user's fans less this unfollow; with 3 fans before, it must
        // show 2.
        assertEquals(String.valueOf(fans - 1), text(other, R.id.mTvFansCount));
        other.findViewById(R.id.mTvFollowStatus).performClick();
        waitUntil("the follow", () -> "已关注".contentEquals(text(other, R.id.mTvFollowStatus)));
        assertEquals(fans, data(api().getAccount("U1002")).getInt("follow_from_count"));
        // The followed list is still open under the profile; this wait proves it reloads its rows
        // after a follow made on another screen.
        waitUntil("the reloaded list", () -> "已关注".equals(status(attention, "财经小李")));

        main.findViewById(R.id.mTvFansCount).performClick();
        FansAct fansAct = follow(main, FansAct.class);
        waitUntil("the fans", () -> findText(root(fansAct), "科技观察") != null && findText(root(fansAct), "旅行者阿明") != null);
        TextView search = fansAct.findViewById(R.id.mEdtSearch);
        search.setText("旅行");
        // The search runs on the keyboard's search action, not on each text change, and fills a
        // separate result list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = fansAct.findViewById(R.id.mSearchRecyclerView);
        waitUntil("the search", () -> results.isShown() && findText(results, "旅行者阿明") != null);
        // The non-matching fan must be absent from the results even though it is still in the full
        // list.
        assertNull(findText(results, "科技观察"));
    }

    /** A new user with eleven new fans: the fans search's second page loads and the list ends. */
    @Test
    public void fansSearchPagesToItsEnd() throws Exception {
        String idol = register("13900000600").getString("user_code");
        for (int i = 1; i <= 11; i++) {
            // Each fan is registered with the next phone number and its token is stored before
            // followUser, so the eleven follows come from eleven accounts.
            SpUtils.putString("token", register(String.valueOf(13900000600L + i)).getString("token"));
            api().followUser(idol).execute();
        }
        // The last fan's token is dropped so that mineTab logs in as the followed user.
        SpUtils.remove("token");
        Activity main = mineTab("13900000600", "用户0600");
        main.findViewById(R.id.mTvFansCount).performClick();
        FansAct fansAct = follow(main, FansAct.class);
        TextView search = fansAct.findViewById(R.id.mEdtSearch);
        // The prefix is the start of the followed user's shown name, and the final assertion
        // expects all eleven fans to match it.
        search.setText("用户06");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = fansAct.findViewById(R.id.mSearchRecyclerView);
        waitUntil("the search's end", () -> {
            // Every poll scrolls to the last item, which asks the list for its next page; the loop
            // ends only when the end-of-list footer text shows.
            results.scrollToPosition(results.getAdapter().getItemCount() - 1);
            return texts(results).contains("没有更多了");
        });
        // Exactly eleven rows gathered across pages, so no fan is missing and no page was added
        // twice.
        assertEquals(11, ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size());
    }

    @Test
    public void recordsListDeleteAndClear() throws Exception {
        login("13800000005");
        // Two favourites are made through the API before the app starts, so the records page opens
        // with two rows.
        api().favInfo("I1001").execute();
        api().favInfo("I1007").execute();
        Activity main = mineTab(null, "旅行者阿明");
        clickRow(main, "收藏");
        CollectManageAct records = follow(main, CollectManageAct.class);
        waitUntil("the favourites", () -> findText(root(records), "年轻人理财的第一课") != null);
        View edit = records.findViewById(R.id.tv_right);
        // The edit button is enabled on the favourites tab and disabled on the likes tab, and
        // switching back enables it again.
        assertTrue(edit.isEnabled());
        clickText(root(records), "点赞");
        assertFalse(edit.isEnabled());
        clickText(root(records), "收藏");
        assertTrue(edit.isEnabled());
        edit.performClick();
        // Settling lets edit mode draw its selection state before a row is tapped.
        settle();
        clickRow(records, "年轻人理财的第一课");
        // The delete button counts the selected rows; one tapped row gives 删除(1).
        assertEquals("删除(1)", text(records, R.id.mTvDelete));
        records.findViewById(R.id.mTvDelete).performClick();
        waitUntil("the delete", () -> findText(root(records), "年轻人理财的第一课") == null);
        // Two favourites less the deleted one leave a total_count of 1 on the server.
        assertEquals(1, data(api().getSnsInfoList(3, 1)).getInt("total_count"));

        edit.performClick();
        settle();
        records.findViewById(R.id.mTvClear).performClick();
        // Clearing asks for confirmation in a dialog, and only its confirm button sends the clear,
        // after which the server total is 0.
        shownDialog().findViewById(R.id.mTvConfirm).performClick();
        waitUntil("the clear", () -> findText(root(records), "人工智能助手走进日常办公") == null);
        assertEquals(0, data(api().getSnsInfoList(3, 1)).getInt("total_count"));
    }

    @Test
    public void myWorksListPageOpenAndDelete() throws Exception {
        login("13800000002");
        for (int i = 1; i <= 4; i++) {
            // Four drafts titled 草稿1 to 草稿4 are posted form-encoded; Uri.encode keeps the
            // non-ASCII title and the HTML content intact in the body.
            api().publishInfo(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                    "statusId=0&strTitle=" + Uri.encode("草稿" + i) + "&strContent=" + Uri.encode("<p>正文" + i + "</p>"))).execute();
        }
        Activity main = mineTab(null, "财经小李");
        clickRow(main, "作品管理");
        PubManageAct works = follow(main, PubManageAct.class);
        RecyclerView list = works.findViewById(R.id.mRecyclerView);
        waitUntil("the works", () -> findText(root(works), "草稿4") != null);
        // The first page's item count is kept so the wait below proves that scrolling to its end
        // appended rows.
        int first = list.getAdapter().getItemCount();
        list.scrollToPosition(first - 1);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() > first);
        list.scrollToPosition(0);
        // Scrolling back to the top and settling lays the top rows out again, so clickRow can find
        // them by text.
        settle();

        clickRow(works, "草稿4");
        // A draft opens the article editor; the started intent is read instead of followed.
        waitUntil("the editor", () -> shadowOf(works).peekNextStartedActivity() != null);
        Intent editor = shadowOf(works).getNextStartedActivity();
        assertEquals(WriteArticleAct.class.getName(), editor.getComponent().getClassName());
        // The editor receives the draft's body in its extras, so the body text shows in their
        // string form.
        assertTrue(editor.getExtras().toString().contains("正文4"));
        // A long press asks to delete the row; confirming removes it both from the list and from
        // the server's works list.
        rowOf(works, "草稿3").performLongClick();
        shownDialog().findViewById(R.id.mTvConfirm).performClick();
        waitUntil("the delete", () -> findText(root(works), "草稿3") == null);
        assertFalse(api().getUserInfoList(1).execute().body().contains("草稿3"));
    }

    @Test
    public void companyVerificationSubmitsFormWithImages() throws Exception {
        Activity main = mineTab("13800000001", "科技观察");
        CompanyVerificationAct company = openCompanyForm(main);
        View plus = company.findViewById(R.id.mIvPlus);
        // Twelve taps, yet the list must hold 1 + 10 + 1 items: the rows stop at ten and the plus
        // view is hidden at that limit.
        for (int i = 0; i < 12; i++) plus.performClick();
        RecyclerView list = company.findViewById(R.id.mRecyclerView);
        assertEquals(1 + 10 + 1, list.getAdapter().getItemCount());
        assertFalse(plus.isShown());
        // Eight removals leave two permit rows, at positions 1 and 2, which the loop below fills.
        for (int i = 0; i < 8; i++) company.findViewById(R.id.mIvMinus).performClick();

        ((TextView) company.findViewById(R.id.mEdtName)).setText("某某科技有限公司");
        ((TextView) company.findViewById(R.id.mEdtIdCard)).setText("91110000123456789X");
        company.findViewById(R.id.mIvUploadFace).performClick();
        pick(company, "licence.png");
        for (int i = 1; i <= 2; i++) {
            // findViewByPosition returns null for a row that is not laid out, so each position is
            // scrolled to and settled first.
            list.scrollToPosition(i);
            settle();
            View row = list.getLayoutManager().findViewByPosition(i);
            ((TextView) row.findViewById(R.id.mEdtName)).setText("许可证" + i);
            row.findViewById(R.id.mIvUploadPermit).performClick();
            pick(company, "permit" + i + ".png");
        }
        // The contract box and commit button sit at the list's end, so the list is scrolled there
        // first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        ((CheckBox) company.findViewById(R.id.mCBContract)).setChecked(true);
        company.findViewById(R.id.mTvCommit).performClick();
        waitForTip("提交成功，请等待审核");
        // Index 1 of ext_info_list is the second permit filled above, so its name and uploaded
        // image URL are checked.
        JSONObject profile = data(api().getOrgCertify()).getJSONObject("profile"), permit = profile.getJSONArray("ext_info_list").getJSONObject(1);
        assertTrue(profile.toString().contains("某某科技有限公司"));
        assertEquals("许可证2", permit.getString("name"));
        assertTrue(permit.getString("img_url").contains("/files/"));
    }

    @Test
    public void menuOpensMessagesWalletAndRecommend() throws Exception {
        Activity main = mineTab("13800000002", "财经小李");
        // The menu rows come from the server; waiting for the wallet row makes sure they loaded
        // before any row is clicked.
        waitUntil("the server's menu", () -> findText(root(main), "钱包") != null);
        clickRow(main, "消息");
        MessageAct messages = follow(main, MessageAct.class);
        assertTrue(texts(root(messages)).contains("通知"));
        MessageInteractiveFragment interactive = (MessageInteractiveFragment)
                ((HomePagerAdapter) ((ViewPager) messages.findViewById(R.id.mViewPager)).getAdapter()).getItem(0);
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) interactive.getView().findViewById(R.id.mRecyclerView)).getAdapter();
        // The interactive page is refreshed directly so its list is fetched now, and its adapter
        // data is checked rather than its views.
        interactive.onRefresh();
        waitUntil("the messages", () -> list.getData().toString().contains("科技观察 回复了你"));
        clickRow(main, "钱包");
        WalletAct wallet = follow(main, WalletAct.class);
        waitUntil("the wallet", () -> texts(root(wallet)).contains("平台发放红包"));
        clickRow(main, "推荐");
        // Reaching the recommend activity is the whole check for that row.
        follow(main, RecommendAct.class);
    }

    @Test
    public void verificationFormsCheckTheirFields() throws Exception {
        Activity main = mineTab("13800000004", "美食日记");
        CompanyVerificationAct company = openCompanyForm(main);
        RecyclerView list = company.findViewById(R.id.mRecyclerView);
        // The commit button is at the list's end. The checks follow the form's order: the unticked
        // contract is refused first, then the empty name.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        company.findViewById(R.id.mTvCommit).performClick();
        assertEquals("未同意服务条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) company.findViewById(R.id.mCBContract)).setChecked(true);
        company.findViewById(R.id.mTvCommit).performClick();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.mHeaderLayout).performClick();
        InfoMainAct info = follow(main, InfoMainAct.class);
        waitUntil("the profile", () -> info.findViewById(R.id.mTvCertification).isShown());
        info.findViewById(R.id.mTvCertification).performClick();
        RealVerificationAct real = follow(info, RealVerificationAct.class);
        waitForCertifyInfo(real);
        real.findViewById(R.id.mTvCommit).performClick();
        // An empty personal form is refused on the name before any other field.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) real.findViewById(R.id.mEdtName)).setText("李四");
        ((TextView) real.findViewById(R.id.mEdtIdCard)).setText("110101199003071234");
        real.findViewById(R.id.mIvUploadFace).performClick();
        pick(real, "face.png");
        real.findViewById(R.id.mTvCommit).performClick();
        // With only one side of the ID card uploaded, the form still asks for both sides.
        assertEquals("请上传身份证正反面照片", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    /** Logs in (unless phone is null), starts the app (camera granted) and opens the mine tab. */
    private static Activity mineTab(String phone, String name) {
        // A null phone keeps the login the test has already made, for example one made before API
        // calls that need it.
        if (phone != null) login(phone);
        // The camera permission is granted before the app starts, so screens that check it find it
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = AppStart.startToMain();
        waitUntil("the server's tabs", () -> !main.getMBottomIcons().isEmpty()); // a later rebuild would show home again
        ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(4).select();
        // The user's display name is the sign that the tab's data has loaded; a name not matching
        // the logged-in phone makes this wait fail.
        waitUntil("the mine tab", () -> findText(root(main), name) != null);
        return main;
    }

    /** The mine tab's verify shortcut; closes the form's notice pop. */
    private static CompanyVerificationAct openCompanyForm(Activity main) {
        main.findViewById(R.id.mTvApplyVerify).performClick();
        CompanyVerificationAct company = follow(main, CompanyVerificationAct.class);
        // The form opens with a notice pop whose button reads 知道了, and it must be confirmed before
        // the form can be used.
        waitForTip("知道了");
        shownDialog().findViewById(R.id.mTvConfirm).performClick();
        return company;
    }

    /**
     * Waits until the form's certify info has come (its loading pop is closed; "提交认证" is also the
     * layout's own text), so that the reply does not overwrite the fields the test then fills in.
     */
    private static void waitForCertifyInfo(RealVerificationAct real) {
        waitUntil("the certify info", () -> shownDialog() == null && "提交认证".contentEquals(text(real, R.id.mTvCommit)));
    }

    private static WisdomApi api() {
        // This is the app's singleton service, the same one its screens call.
        return ApiClient.INSTANCE.getService();
    }

    /** Registers a new user through the app's API; returns the user's data (user_code, token). */
    private static JSONObject register(String phone) throws Exception {
        api().getVerifyCode(phone).execute();
        // The code is read back from the test server, which records the last code sent to each
        // phone; the password is the same for every user.
        return data(api().register(phone, "abc123", server().lastCode(phone)));
    }

    private static JSONObject data(Call<String> call) throws Exception {
        // Runs the call synchronously and returns the data object of the parsed body; a reply
        // without data throws JSONException.
        return new JSONObject(call.execute().body()).getJSONObject("data");
    }

    private static View root(Object o) {
        // Accepts an Activity or a Dialog; any other object fails the cast.
        return (o instanceof Activity ? ((Activity) o).getWindow() : ((Dialog) o).getWindow()).getDecorView();
    }

    private static void waitForTip(String text) {
        // The tip must be inside the dialog now shown, so the same text elsewhere on screen does
        // not satisfy the wait.
        waitUntil(text, () -> shownDialog() != null && findText(root(shownDialog()), text) != null);
    }

    private static CharSequence text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText();
    }

    /** The list row showing this text. */
    private static View rowOf(Activity a, String text) {
        View v = findText(root(a), text);
        // The failure message lists every text on screen, to show what was there instead.
        assertNotNull(text + " in " + texts(root(a)), v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static void clickRow(Activity a, String text) {
        rowOf(a, text).performClick();
        // Settling lets whatever the click started or changed run before the caller checks it.
        settle();
    }

    private static String status(Activity a, String name) {
        // The row's status text, such as 关注 or 已关注.
        return ((TextView) rowOf(a, name).findViewById(R.id.mTvStatus)).getText().toString();
    }

    /** Answers the picture picker the activity started with a small image the test writes. */
    private static void pick(Activity a, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 PNG written into the cache directory is enough for a picture the app can
            // read and upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Takes the latest start for a result; null means the click opened no picker.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("a picker", started);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    private static void settle() {
        // Runs the main-looper tasks that fall due within the next 200 ms of virtual time,
        // including posted work and short delays.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
