/*
 * Drives the publish tab under Robolectric. Each test logs in and opens the tab through
 * ShortVideoTest's helpers, then walks the chain of screens the app starts one after another: the
 * editor, covers, categories and my works, or the recorder and the video form. Results are checked
 * on screen and through the app's ApiClient or a raw feed request. Screens started after a server
 * reply are reached with next, which waits for the start before following it. Pictures are made
 * with ImageIO and handed back through pick as a picker's result, and the location property set by
 * the video test is cleared after every test.
 */
package com.tellerex.wisdom;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chinalwb.are.AREditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.qiniu.shortvideo.app.activity.VideoRecordActivity;
import com.tellerex.wisdom.mvp.ui.activity.ChooseCoverAct;
import com.tellerex.wisdom.mvp.ui.activity.ChooseInfoCateAct;
import com.tellerex.wisdom.mvp.ui.activity.NearbyAct;
import com.tellerex.wisdom.mvp.ui.activity.PubManageAct;
import com.tellerex.wisdom.mvp.ui.activity.PubShortVideoAct;
import com.tellerex.wisdom.mvp.ui.activity.WriteArticleAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import unnamed.ApiClient;

import static com.tellerex.wisdom.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the publish tab: an article (editor, picture, covers, categories) and a recorded video. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Before
    public void setUp() {
        freshStart();
    }

    @After
    public void tearDown() {
        // Clearing it after every test keeps the fixed location from reaching tests that do not
        // set it.
        System.clearProperty("baidu.location");
    }

    /** Write with an uploaded picture, choose covers (3 at most), a category: in my works and the feed. */
    @Test
    public void writeArticleThroughCoversAndCategoryToMyWorks() throws Exception {
        ShortVideoTest.loginAndWait("13800000002");
        MainActivity main = ShortVideoTest.mainTab(2);
        main.getMHomeThreeFragment().getView().findViewById(R.id.mTvWrite).performClick();
        WriteArticleAct write = follow(main, WriteArticleAct.class);
        // nanoTime makes the title unique, so a match in my works or the feed is this run's
        // article even if earlier runs left others.
        String title = "周末公园游记 " + System.nanoTime();
        ((TextView) write.findViewById(R.id.mEdtTitle)).setText(title);
        AREditText content = write.findViewById(R.id.mEdtContent);
        content.setText("周末去了公园。");
        content.setSelection(content.length());
        ViewGroup tools = write.findViewById(R.id.mToolbarLayout);
        // The picture tool is taken by position, as the toolbar's last child.
        tools.getChildAt(tools.getChildCount() - 1).performClick();
        pick(write, picture("park"));
        waitUntil("the uploaded picture in the text",
                () -> content.getText().getSpans(0, content.length(), ImageSpan.class).length == 1);
        String uploaded = content.getText().getSpans(0, content.length(), ImageSpan.class)[0].getSource();
        assertTrue(uploaded, uploaded.startsWith(server().url() + "files/"));
        clickText(write.getWindow().getDecorView(), "下一步");

        ChooseCoverAct cover = next(write, ChooseCoverAct.class);
        clickText(cover.getWindow().getDecorView(), "下一步"); // no cover chosen: the default one
        // The category screen's start is consumed here, so the later next on the same activity
        // waits for a second start.
        waitUntil("the category screen", () -> shadowOf(cover).getNextStartedActivity() != null);
        String defaultCover = null;
        // The default cover is read from the server's own list: the article with this title must
        // hold the server's default image URL.
        for (JsonElement item : JsonParser.parseString(ApiClient.INSTANCE.getService().getUserInfoList(1).execute().body())
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")) {
            if (title.equals(item.getAsJsonObject().get("name").getAsString())) {
                defaultCover = item.getAsJsonObject().get("img_url").getAsString();
            }
        }
        assertEquals(server().url() + "img/article_cover.png", defaultCover);
        RecyclerView top = cover.findViewById(R.id.mTopRecyclerView);
        // The last item of the top list opens the picker, and three pictures come back at once.
        top.getChildAt(top.getChildCount() - 1).findViewById(R.id.mRootLayout).performClick();
        pick(cover, picture("a"), picture("b"), picture("c"));
        // The list reaches five items once the three picked pictures are added.
        waitUntil("the picked pictures", () -> top.getAdapter().getItemCount() == 5);
        // Four candidates are tapped, but the count must read 3 of 3, so the fourth tap is
        // refused; each row is scrolled to and the looper idled so that its view holder exists.
        for (int i = 0; i < 4; i++) {
            top.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            top.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.mIvCover).performClick();
        }
        assertEquals("已选照片 （3/3）",
                ((TextView) cover.findViewById(R.id.mTvNumber)).getText().toString());
        clickText(cover.getWindow().getDecorView(), "下一步");

        ChooseInfoCateAct cate = next(cover, ChooseInfoCateAct.class);
        RecyclerView tree = cate.findViewById(R.id.mTopRecyclerView);
        waitUntil("the category tree", () -> texts(tree).contains("科技"));
        clickRow(tree, "科技");
        clickText(cate.getWindow().getDecorView(), "下一步");

        PubManageAct works = next(cate, PubManageAct.class);
        waitUntil("the article in my works", () -> texts(works.getWindow().getDecorView()).contains(title));
        // The cover screen is finishing once the chain has moved past it.
        assertTrue(cover.isFinishing());
        // The tech category's feed is fetched raw; the article must be there with three covers,
        // the first being the picture uploaded into the text.
        String feed = ShortVideoTest.get("Info/Category?lastInfoId=0&strCatCode=tech");
        for (JsonElement item : JsonParser.parseString(feed).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("info_list")) {
            if (title.equals(item.getAsJsonObject().get("name").getAsString())) {
                JsonArray covers = item.getAsJsonObject().getAsJsonArray("img_url_list");
                assertEquals(3, covers.size());
                assertEquals(uploaded, covers.get(0).getAsString());
                return;
            }
        }
        // Reached only when no feed item carries this title.
        fail("the article is not in its category");
    }

    /** Record (stand-in file), pick a nearby place in NearbyAct, publish: the video is in my works. */
    @Test
    public void recordVideoPickNearbyPlaceAndPublish() {
        // The location property gives the fixed place the nearby lists are built around; tearDown
        // clears it.
        System.setProperty("baidu.location", "39.9087,116.46,北京市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShortVideoTest.loginAndWait("13800000002");
        MainActivity main = ShortVideoTest.mainTab(2);
        main.getMHomeThreeFragment().getView().findViewById(R.id.mTvVideo).performClick();
        follow(main, VideoRecordActivity.class);
        // After the recorder is followed, the video form is started from main, so next waits on
        // main.
        PubShortVideoAct pub = next(main, PubShortVideoAct.class);
        RecyclerView near = pub.findViewById(R.id.mNearbyList);
        waitUntil("the nearby places", () -> near.getChildCount() > 0);

        pub.findViewById(R.id.mTvAddLocation).performClick();
        NearbyAct nearby = follow(pub, NearbyAct.class);
        RecyclerView places = nearby.findViewById(R.id.mRecyclerView);
        waitUntil("the places", () -> texts(places).contains("国贸商城"));
        // The same place name already shows before the search, so the wait below also requires a
        // new adapter; a text check alone would pass too early.
        RecyclerView.Adapter<?> around = places.getAdapter();
        TextView search = nearby.findViewById(R.id.mEdtSearch);
        search.setText("国贸");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the search results", () -> places.getAdapter() != around && texts(places).contains("国贸商城"));
        clickRow(places, "国贸商城");
        // Choosing a place writes its name into the add-location button.
        assertEquals("国贸商城", ((TextView) pub.findViewById(R.id.mTvAddLocation)).getText().toString());

        String title = "傍晚的国贸 " + System.nanoTime();
        ((TextView) pub.findViewById(R.id.mEdtDesc)).setText(title);
        pub.findViewById(R.id.mTvPub).performClick();
        PubManageAct works = next(pub, PubManageAct.class);
        waitUntil("the video in my works", () -> texts(works.getWindow().getDecorView()).contains(title));
    }

    /**
     * Drafts: an article without a title gets the server's refusal, and back saves it as a draft; a
     * video saved as a draft then joins the my-works list already open (refreshed, not opened again).
     */
    @Test
    public void draftsOfArticleAndVideo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        ShortVideoTest.loginAndWait("13800000002");
        MainActivity main = ShortVideoTest.mainTab(2);
        main.getMHomeThreeFragment().getView().findViewById(R.id.mTvWrite).performClick();
        WriteArticleAct write = follow(main, WriteArticleAct.class);
        ((TextView) write.findViewById(R.id.mEdtContent)).setText("还没想好标题");
        clickText(write.getWindow().getDecorView(), "下一步");
        // Without a title, the next step is refused with a dialog.
        waitUntil("the refusal", () -> shownDialog() != null
                && findText(shownDialog().getWindow().getDecorView(), "请输入标题") != null);
        String title = "未完成的文章 " + System.nanoTime();
        ((TextView) write.findViewById(R.id.mEdtTitle)).setText(title);
        // Pressing back with a title set offers to save a draft, and saving it opens my works.
        write.onBackPressed();
        clickText(shownDialog().getWindow().getDecorView(), "保存草稿");
        PubManageAct works = next(write, PubManageAct.class);
        waitUntil("the article draft in my works", () -> rowTexts(works, title).contains("草稿"));

        main.getMHomeThreeFragment().getView().findViewById(R.id.mTvVideo).performClick();
        follow(main, VideoRecordActivity.class);
        PubShortVideoAct pub = next(main, PubShortVideoAct.class);
        String video = "没剪完的视频 " + System.nanoTime();
        ((TextView) pub.findViewById(R.id.mEdtDesc)).setText(video);
        pub.findViewById(R.id.mTvSaveDraft).performClick();
        // The works screen opened for the article is the one checked: the video draft must appear
        // there without a new start, and the video form finishes.
        waitUntil("the video draft in my works", () -> rowTexts(works, video).contains("草稿"));
        assertTrue(pub.isFinishing());
    }

    /** Leaving the covers within the second after they are saved opens no category screen. */
    @Test
    public void leavingCoversRightAfterSavingOpensNoCategory() throws Exception {
        ShortVideoTest.loginAndWait("13800000002");
        // A draft is published through the API only to get a real info_code for the cover screen.
        String code = JsonParser.parseString(unnamed.ApiClient.INSTANCE.getService().publishInfo(okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/x-www-form-urlencoded"), "statusId=0&strTitle=" + Uri.encode("封面 " + System.nanoTime())))
                .execute().body()).getAsJsonObject().getAsJsonObject("data").get("info_code").getAsString();
        // The cover screen is built directly with that code and an empty picture list, without
        // going through the editor.
        org.robolectric.android.controller.ActivityController<ChooseCoverAct> controller = org.robolectric.Robolectric.buildActivity(
                ChooseCoverAct.class, new Intent(RuntimeEnvironment.getApplication(), ChooseCoverAct.class)
                        .putExtra("code", code).putStringArrayListExtra("imgList", new ArrayList<>())).setup();
        ChooseCoverAct cover = controller.get();
        // The dialog shown before the click is kept, so the wait below needs a newer one.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        clickText(cover.getWindow().getDecorView(), "下一步");
        // The wait ends once a new dialog shows that is no longer the uploading tip, meaning the
        // save has replied.
        waitUntil("the saved covers' tip", () -> shownDialog() != null && shownDialog() != before
                && findText(shownDialog().getWindow().getDecorView(), "正在上传...") == null);
        // The screen is destroyed right after the save, then two seconds of virtual time pass,
        // more than the one second in the test's name, and no start may have been queued.
        controller.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(shadowOf(cover).peekNextStartedActivity());
    }

    /** The texts of the my-works row that shows this title. */
    private static List<String> rowTexts(Activity works, String title) {
        RecyclerView list = works.findViewById(R.id.mRecyclerView);
        // Only rows laid out as children are searched; an empty list comes back when none shows
        // the title, so waits keep polling.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) return texts(list.getChildAt(i));
        }
        return new ArrayList<>();
    }

    /** Waits for the activity that {@code from} starts after a reply or a delay, then starts it. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitUntil("a start of " + expected.getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    /** Hands the pictures back to the picker that {@code activity} opened, as the system would. */
    private static void pick(Activity activity, File... files) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The same start is also removed from the plain started list, so a later next or peek does
        // not take the picker for a new screen.
        shadowOf(activity).getNextStartedActivity();
        Intent data = new Intent().setData(Uri.fromFile(files[0]));
        // One file goes back as the data URI; several also go as ClipData whose first item repeats
        // the first file. An empty array fails on files[0].
        if (files.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            data.setClipData(clip);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // A blank 64 by 48 RGB PNG written with ImageIO; calling it again with the same name
        // overwrites the file.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static void clickRow(RecyclerView list, String text) {
        // Only laid-out children are searched, and the failure lists the list's texts. Idling
        // after the click runs what the click posted.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                row.performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }
}
