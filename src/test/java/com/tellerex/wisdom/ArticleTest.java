/*
 * Exercises the article page and the comment reply page end to end against StubServer, through the
 * helpers in AppTestSupport. Each test begins with freshStart and logs in with a different phone
 * number. An article's state is read through state(), which gives the like count, the favourite
 * icon's resource and the follow text. That state is compared across toggles and across a reopened
 * activity. The paging test takes the server offline for exactly one page load to bring up the
 * list's failure footer, then retries through it.
 */
package com.tellerex.wisdom;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrilio.previewpvlib.PhotoViewActivity;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomRecyclerView;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.tellerex.wisdom.mvp.ui.activity.ArticleDetailAct;
import com.tellerex.wisdom.mvp.ui.activity.CommentReplyAct;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiClient;

import static com.tellerex.wisdom.AppTestSupport.*;
import static com.tellerex.wisdom.SearchTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the article page (content, like, favourite, follow, comments, menu) and the reply thread. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * Texts the server's seeded data holds for an article, a comment on it and a reply to that
     * comment; rows are found by these exact strings.
     */
    private static final String TITLE = "人工智能助手走进日常办公", COMMENT = "办公效率确实提高了不少",
            REPLY = "是的，尤其是写周报";

    @Before
    public void setUp() {
        freshStart();
    }

    /** Feed item -> article; like, favourite, follow persist on reopening; comments post and delete (the right one); replies open. */
    @Test
    public void articleFromFeed() {
        login("13800000002");
        MainActivity main = AppStart.startToMain();
        waitUntil("the feed", () -> findText(root(main), TITLE) != null);
        row(findText(root(main), TITLE)).performClick();
        // open() waits for the title, so the page has loaded before any of its buttons is touched.
        ArticleDetailAct article = open(follow(main, ArticleDetailAct.class), TITLE);
        WebView web = find(root(article), WebView.class);
        // The content page's URL ends with the article code's page path.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("info/I1001.html"));

        // The state before toggling; every one of its three values has to change.
        String[] before = state(article);
        toggleAll(article);
        // The wait ends only when no new value equals any old one, so all three requests have
        // answered. For example, a like count of "5" must become "4" or "6".
        waitUntil("like, favourite and follow", () -> Arrays.stream(state(article)).noneMatch(Arrays.asList(before)::contains));
        String[] after = state(article);
        // The count moves by exactly one, up or down depending on whether the user had already
        // liked it.
        assertEquals(1, Math.abs(Integer.parseInt(after[0]) - Integer.parseInt(before[0])));
        // A second activity from the same intent loads the article again, so equal values mean the
        // toggles persisted.
        ArticleDetailAct again = open(Robolectric.buildActivity(ArticleDetailAct.class, article.getIntent()).setup().get(), TITLE);
        assertArrayEquals(after, state(again));
        toggleAll(again);
        // A second toggle brings all three back to their starting values.
        waitUntil("all three back", () -> Arrays.equals(before, state(again)));

        // the host's web engine reports the page loaded; the comment list follows
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        View comments = find(root(article), QMUIContinuousNestedBottomRecyclerView.class);
        waitUntil("the comments", () -> findText(comments, COMMENT) != null);
        comment(article, comments, "第一条评论");
        comment(article, comments, "第二条评论");
        // A long press on the first new comment opens a confirm dialog; 确定 there deletes that
        // comment.
        row(findText(comments, "第一条评论")).performLongClick();
        clickText(root(shownDialog()), "确定");
        waitUntil("the first comment deleted", () -> findText(comments, "第一条评论") == null);
        // The other new comment remains, which shows that the delete hit the pressed row.
        assertNotNull(findText(comments, "第二条评论"));

        // Tapping the seeded comment opens its reply thread.
        row(findText(comments, COMMENT)).performClick();
        CommentReplyAct replies = follow(article, CommentReplyAct.class);
        waitUntil("the replies", () -> findText(root(replies), REPLY) != null);
    }

    /** A comment's reply thread: like it and a reply, reply, delete the own reply, follow its author. */
    @Test
    public void replyThread() {
        login("13800000004");
        // A plain Activity serves as the caller, so the intent from the start helper can be
        // captured and followed.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommentReplyAct.Companion.startWithCode(from, "1", true);
        CommentReplyAct replies = follow(from, CommentReplyAct.class);
        waitUntil("the thread", () -> findText(root(replies), REPLY) != null);
        // The row of the comment itself carries its like count and its author's follow button.
        View top = row(findText(root(replies), COMMENT));
        TextView likes = top.findViewById(R.id.mTvPraiseCount), followed = top.findViewById(R.id.mTvFollowStatus);
        String likesBefore = likes.getText().toString(), followBefore = followed.getText().toString();
        likes.performClick();
        waitUntil("the like", () -> !likesBefore.contentEquals(likes.getText()));
        // A supplier, because the reply row is looked up again each time, in case the list rebinds
        // rows after the like.
        java.util.function.Supplier<TextView> replyLikes = () -> row(findText(root(replies), REPLY)).findViewById(R.id.mTvPraiseCount);
        String replyBefore = replyLikes.get().getText().toString();
        replyLikes.get().performClick();
        waitUntil("the reply's like", () -> !replyBefore.contentEquals(replyLikes.get().getText()));

        // On this page the same comment pop posts a reply, and the whole window is the list to
        // watch.
        comment(replies, root(replies), "一条测试回复");
        row(findText(root(replies), "一条测试回复")).performLongClick();
        clickText(root(shownDialog()), "确定");
        waitUntil("the reply deleted", () -> findText(root(replies), "一条测试回复") == null);

        // Two taps on follow bring its text back to where it started.
        followed.performClick();
        waitUntil("the follow", () -> !followBefore.contentEquals(followed.getText()));
        followed.performClick();
        waitUntil("the follow back", () -> followBefore.contentEquals(followed.getText()));
    }

    /** The menu's report and font size, "not interested", a picture tapped in the content, an article the server lacks. */
    @Test
    public void menuPreviewAndMissingArticle() {
        login("13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleDetailAct.Companion.start(from, "I1010");
        ArticleDetailAct article = open(follow(from, ArticleDetailAct.class), "消费降级还是理性消费");
        // iv_right opens the article's menu pop.
        article.findViewById(R.id.iv_right).performClick();
        clickText(root(shownDialog()), "举报");
        View reasons = root(shownDialog());
        waitUntil("the reasons", () -> findText(reasons, "封面反感") != null);
        // Picking a reason sends the report; the tip that confirms it is the same one that
        // not-interested shows.
        row(findText(reasons, "封面反感")).performClick();
        waitForTip("将减少此类内容");
        article.findViewById(R.id.mTvUnLike).performClick();
        waitForTip("将减少此类内容");
        article.findViewById(R.id.iv_right).performClick();
        clickText(root(shownDialog()), "字体设置");
        // This only checks that the font pop with its slider opened; no size is chosen.
        assertNotNull(shownDialog().findViewById(R.id.mSlideBar));

        WebView web = find(root(article), WebView.class);
        // the link the served page puts around its second (of two) pictures, which a tap follows
        String page = ShortVideoTest.get(shadowOf(web).getLastLoadedUrl().substring(server().url().length()));
        // Each match captures one picture link's target and the image source inside that link.
        Matcher m = Pattern.compile("<a href=\"(yk-image-preview:[^\"]+)\"><img src=\"([^\"]+)\"").matcher(page);
        List<String> links = new ArrayList<>(), pictures = new ArrayList<>();
        while (m.find()) { links.add(m.group(1)); pictures.add(m.group(2)); }
        assertEquals(2, links.size());
        // Every link carries all the pictures, joined by ^^^ and closed by ###, and then the
        // tapped one. With sources p1 and p2, the second link is yk-image-preview:p1^^^p2###p2.
        String all = "yk-image-preview:" + pictures.get(0) + "^^^" + pictures.get(1) + "###";
        assertEquals(Arrays.asList(all + pictures.get(0), all + pictures.get(1)), links);
        // True means the client handled the tap itself, here by opening the photo viewer rather
        // than navigating.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(links.get(1))));
        // The viewer's start is recorded on the application's shadow, not on the article's.
        Intent photo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        // 2/2 shows that the viewer opened at the second of the two pictures.
        assertTrue(texts(root(Robolectric.buildActivity(PhotoViewActivity.class, photo).setup().get())).contains("2/2"));

        // an ordinary link is loaded by the client alone (once); the secure page takes no plain-HTTP content
        String link = server().url() + "page/community_rule";
        // An ordinary link is taken over too, and the client loads it into the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(link)));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // I9999 has no article on the server, so the page shows a tip instead of content.
        ArticleDetailAct.Companion.start(from, "I9999");
        follow(from, ArticleDetailAct.class);
        waitForTip("内容不存在或已删除");
    }

    /**
     * A page of an article's comments, or of a comment's replies, that failed to load (no network) is the one the retry
     * loads. The author comments on an own article, so no one gets messages of it.
     */
    @Test
    public void failedCommentAndReplyPagesAreRetried() throws Exception {
        login("13800000003");
        // Comments and replies are seeded through the API; the code from the first comment's
        // response is the one the replies go to.
        String first = new JSONObject(ApiClient.INSTANCE.getService().replyInfo("I1014", "分页评论1").execute().body())
                .getJSONObject("data").getString("code");
        // Eleven comments fill more than the first page. Comments come newest first, so 分页评论11 is
        // on the first page and 分页评论1 on the next.
        for (int i = 2; i <= 11; i++) ApiClient.INSTANCE.getService().replyInfo("I1014", "分页评论" + i).execute();
        for (int i = 1; i <= 11; i++) ApiClient.INSTANCE.getService().replyComment(first, "分页回复" + i).execute();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleDetailAct.Companion.start(from, "I1014");
        ArticleDetailAct article = open(follow(from, ArticleDetailAct.class), "马拉松新手的十条建议");
        WebView web = find(root(article), WebView.class);
        // Reporting the page as fully loaded makes the comment list load.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        retryFailedPage(find(root(article), QMUIContinuousNestedBottomRecyclerView.class), "分页评论11", "分页评论1");

        CommentReplyAct.Companion.startWithCode(from, first, true);
        CommentReplyAct replies = follow(from, CommentReplyAct.class);
        // Replies come oldest first, so reply 1 is on the first page and reply 11 on the next.
        retryFailedPage(replies.findViewById(R.id.mReplyRecycler), "分页回复1", "分页回复11");
    }

    /** Waits for the first page's item, fails the next page offline, then retries it through the list's footer. */
    private static void retryFailedPage(RecyclerView list, String onFirst, String onNext) {
        waitUntil(onFirst, () -> findText(list, onFirst) != null);
        // The server is offline only while the next page is fetched. The finally block brings it
        // back even if the wait times out, so later steps do not run offline.
        server().offline(true);
        try {
            waitUntil("the failed page", () -> {
                // Scrolling to the end on every round is what asks for the next page.
                toEnd(list);
                return texts(list).contains("加载失败，点击重试");
            });
        } finally {
            server().offline(false);
        }
        clickText(list, "加载失败，点击重试");
        // The scrolling repeats until an item of the retried page is in the list.
        waitUntil(onNext, () -> {
            toEnd(list);
            return findText(list, onNext) != null;
        });
    }

    /** Scrolls to the list's end (an article's comment list scrolls with its page). */
    private static void toEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Inside the nested layout the list alone does not reach its end; the outer layout has to
        // scroll to the bottom too.
        if (list.getParent() instanceof QMUIContinuousNestedScrollLayout) {
            ((QMUIContinuousNestedScrollLayout) list.getParent()).scrollToBottom();
        }
    }

    /** A tap's request for the link. */
    private static WebResourceRequest request(String link) {
        // Stands for a user's tap in the main frame with a GET and no redirect.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    private static ArticleDetailAct open(ArticleDetailAct article, String title) {
        waitUntil("the article", () -> findText(root(article), title) != null);
        return article;
    }

    private static void toggleAll(ArticleDetailAct a) {
        a.findViewById(R.id.mIbPraise).performClick();
        a.findViewById(R.id.mIbCollection).performClick();
        a.findViewById(R.id.mTvAttention).performClick();
    }

    /** Like count, favourite icon, follow text. */
    private static String[] state(ArticleDetailAct a) {
        TextView likes = a.findViewById(R.id.mPraiseLayout).findViewById(R.id.mTvPraiseCount);
        // The fav prefix keeps the resource id from ever equalling a count or the follow text in
        // the noneMatch check above.
        return new String[]{likes.getText().toString(),
                "fav" + shadowOf(((ImageView) a.findViewById(R.id.mIbCollection)).getDrawable()).getCreatedFromResId(),
                ((TextView) a.findViewById(R.id.mTvAttention)).getText().toString()};
    }

    /** Writes a comment (or reply) in the comment pop and waits for it in the list. */
    private static void comment(Activity page, View list, String text) {
        // The pop is looked up again after each step, as the latest showing dialog.
        page.findViewById(R.id.mTvToComment).performClick();
        ((TextView) shownDialog().findViewById(R.id.mEdtComment)).setText(text);
        shownDialog().findViewById(R.id.mTvPub).performClick();
        waitUntil("the comment " + text, () -> findText(list, text) != null);
    }

    private static void waitForTip(String text) {
        waitUntil(text, () -> shownDialog() != null && findText(root(shownDialog()), text) != null);
        // Dismissed so that the next shownDialog() check cannot find this tip again.
        shownDialog().dismiss();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View root(android.app.Dialog d) {
        return d.getWindow().getDecorView();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        // Children are not searched once v itself matches, so a match higher on a path wins over
        // its descendants; otherwise the first match in child order is returned.
        for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(v) ? (T) v : null;
    }
}
