/*
 * Robolectric tests exercise the mine tab, the settings screen and profile editing against the
 * server reached through server(). Helpers report which activity an activity started next, find
 * the live instance of a class after restarts, click the clickable ancestor of a text, collect
 * NumberPickers, and read the logged-in user's data straight from the server over HTTP. That last
 * helper lets the screen be compared with what the server holds and lets waits poll for an upload
 * to land. The tests reuse LoginTest's mineTab, text, type and fillRegistration, and freshStart
 * before each test isolates stored preferences and server state.
 */
package com.tellerex.wisdom;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellerex.wisdom.mvp.ui.activity.AboutUsAct;
import com.tellerex.wisdom.mvp.ui.activity.AttentionAct;
import com.tellerex.wisdom.mvp.ui.activity.CompanyVerificationAct;
import com.tellerex.wisdom.mvp.ui.activity.EdtInfoAct;
import com.tellerex.wisdom.mvp.ui.activity.FansAct;
import com.tellerex.wisdom.mvp.ui.activity.LoginAct;
import com.tellerex.wisdom.mvp.ui.activity.PrivacySettingAct;
import com.tellerex.wisdom.mvp.ui.activity.RegisterAct;
import com.tellerex.wisdom.mvp.ui.activity.SettingAct;
import com.tellerex.wisdom.mvp.ui.area.ChooseHomeTownAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import unnamed.SpUtils;

import static com.tellerex.wisdom.AppTestSupport.*;
import static com.tellerex.wisdom.LoginTest.mineTab;
import static com.tellerex.wisdom.LoginTest.text;
import static com.tellerex.wisdom.LoginTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11, 13, 14: the mine tab, settings, editing the profile. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        freshStart();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The class the activity asked to start. */
    private static Class<?> started(Activity from) throws Exception {
        // getNextStartedActivity takes the next intent off Robolectric's queue, so each call sees
        // the following start; the component's class name is resolved to a Class for comparison.
        return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** The live activity of this class (a font size change restarts them). */
    private static <T extends Activity> T current(Class<T> type) {
        // After a restart the old instance stays in the list as finishing or destroyed, so it is
        // skipped; null comes back when no live instance exists.
        for (Activity a : ActivityUtils.getActivityList()) {
            if (type.isInstance(a) && !a.isFinishing() && !a.isDestroyed()) {
                return type.cast(a);
            }
        }
        return null;
    }

    /** Clicks the list item that shows the text. */
    private static void clickItem(Activity a, String text) {
        View v = findText(root(a), text);
        assertNotNull(text + " in " + texts(root(a)), v);
        // Climbs from the text view to the first ancestor with a click listener, since list rows
        // usually put the listener on the item view rather than on the text.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // The always-true condition makes this a single pass through waitUntil after the click.
        waitUntil("the click", () -> true);
    }

    /** The logged-in user's data as the stand-in holds it. */
    private static JsonObject get(String path) {
        try {
            URLConnection c = new URL(server().url() + path).openConnection();
            // The stored token goes in a token header, so the data returned is that of whoever is
            // logged in at call time.
            c.setRequestProperty("token", SpUtils.getString("token"));
            try (InputStream in = c.getInputStream()) {
                // The \\A delimiter makes the Scanner read the whole body as one token; only the
                // data object of the JSON is returned. IOExceptions become AssertionError, so
                // callers inside waitUntil lambdas need not handle checked exceptions.
                return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                        .getAsJsonObject().getAsJsonObject("data");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void mineTabShowsTheProfileAndItsShortcuts() throws Exception {
        MainActivity main = mineTab();
        // A guest sees the login label, and tapping the fans count starts LoginAct instead of the
        // fans list.
        assertEquals("登录", text(main, R.id.mTvName));
        main.findViewById(R.id.mTvFansCount).performClick();
        assertEquals(LoginAct.class, started(main));

        login("13800000001");
        waitUntil("the profile", () -> text(main, R.id.mTvName).equals("科技观察") && findText(root(main), "消息") != null);
        JsonObject user = get("User/UserCenter");
        // Each on-screen count is the label, a space, and the matching User/UserCenter field, so a
        // miscount on either side fails here.
        assertEquals("发表 " + user.get("publish_count").getAsInt(), text(main, R.id.mTvPubCount));
        assertEquals("关注 " + user.get("follow_count").getAsInt(), text(main, R.id.mTvAttentionCount));
        assertEquals("粉丝 " + user.get("fan_count").getAsInt(), text(main, R.id.mTvFansCount));
        assertEquals("已认证", text(main, R.id.mTvApplyVerify));
        // the app's menu entries, then the server's
        for (String entry : new String[]{"收藏", "阅读历史", "作品管理", "用户反馈", "系统设置", "直播管理", "消息", "钱包"}) {
            assertNotNull(entry, findText(root(main), entry));
        }
        main.findViewById(R.id.mTvAttentionCount).performClick();
        assertEquals(AttentionAct.class, started(main));
        main.findViewById(R.id.mTvFansCount).performClick();
        assertEquals(FansAct.class, started(main));
        main.findViewById(R.id.mTvApplyVerify).performClick();
        assertEquals(CompanyVerificationAct.class, started(main));
    }

    @Test
    public void settings() throws Exception {
        MainActivity main = mineTab();
        login("13800000003");
        waitUntil("the profile", () -> text(main, R.id.mTvName).equals("体育达人"));
        clickItem(main, "系统设置");
        SettingAct setting = follow(main, SettingAct.class);
        setting.findViewById(R.id.mTvAbout).performClick();
        assertEquals(AboutUsAct.class, started(setting));
        setting.findViewById(R.id.mTvPrivacySetting).performClick();
        // PrivacySettingAct is entered through follow and must show its title text.
        assertTrue(texts(root(follow(setting, PrivacySettingAct.class))).contains("账号和隐私设置"));

        // the version check: the stand-in's 1.0.5 is newer than the app's 1.0.4
        setting.findViewById(R.id.mTvCheckVersion).performClick();
        waitUntil("the update prompt", () -> shownDialog() != null
                && findText(shownDialog().getWindow().getDecorView(), "有新版本可用") != null);
        shownDialog().dismiss();
        // segments compare as numbers: 1.0.10 is newer than 1.0.4 too
        SpUtils.putString("sys_init_info", SpUtils.getString("sys_init_info").replace("\"1.0.5\"", "\"1.0.10\""));
        setting.findViewById(R.id.mTvCheckVersion).performClick();
        waitUntil("the update prompt for 1.0.10", () -> shownDialog() != null
                && findText(shownDialog().getWindow().getDecorView(), "有新版本可用") != null);
        shownDialog().dismiss();

        setting.findViewById(R.id.mCacheLayout).performClick();
        // After clearing, the cache size text reads exactly 0.0MB.
        waitUntil("the cleared cache", () -> text(setting, R.id.mTvCache).equals("0.0MB"));

        // night mode lays a shade over this screen and the main screen
        ShadowWindowManagerImpl wm = Shadow.extract(setting.getSystemService(WindowManager.class));
        // The window count is read before the switch so the check below measures only what night
        // mode adds.
        int windows = wm.getViews().size();
        setting.findViewById(R.id.mSwitchNight).performClick();
        assertTrue(SpUtils.getBoolean("is_night", false));
        // The count must rise by exactly two; a shade laid over any other screen, or a missing
        // one, changes the number.
        assertEquals(windows + 2, wm.getViews().size());

        // font size 大, confirmed in the restart prompt: the screens restart with it
        setting.findViewById(R.id.mTvChangeTextSize).performClick();
        clickText(shownDialog().getWindow().getDecorView(), "大");
        clickText(shownDialog().getWindow().getDecorView(), "重启");
        // The font change recreates the activities, so the old setting reference is stale and
        // current is used from here on.
        waitUntil("the restarted settings", () -> current(SettingAct.class) != setting);
        // 1.125 is the font scale expected after choosing 大, compared with zero tolerance.
        assertEquals(1.125f, current(SettingAct.class).getResources().getConfiguration().fontScale, 0f);
        assertEquals("大", text(current(SettingAct.class), R.id.mTvChangeTextSize));

        current(SettingAct.class).findViewById(R.id.mTvLogout).performClick();
        assertFalse(SpUtils.getBoolean("is_login", true));
        // The main screen was restarted too, so the live instance is looked up rather than reusing
        // main.
        MainActivity restarted = current(MainActivity.class);
        ((TabLayout) restarted.findViewById(R.id.mTabLayout)).getTabAt(4).select();
        waitUntil("the login prompt", () -> restarted.findViewById(R.id.mTvName) != null
                && text(restarted, R.id.mTvName).equals("登录"));
    }

    @Test
    public void editProfileAndSeeItAfterReopening() throws Exception {
        // RegisterAct is built directly, without going through the mine tab, to create a fresh
        // account whose profile this test owns.
        RegisterAct reg = Robolectric.buildActivity(RegisterAct.class).setup().get();
        LoginTest.fillRegistration(reg, "13900000014");
        ((CheckBox) reg.findViewById(R.id.mCBContract)).setChecked(true);
        reg.findViewById(R.id.mTvRegister).performClick();
        waitUntil("the registration", reg::isFinishing);
        MainActivity main = mineTab();
        waitUntil("the profile", () -> text(main, R.id.mTvName).equals("用户0014"));
        clickItem(main, "系统设置");
        SettingAct setting = follow(main, SettingAct.class);
        setting.findViewById(R.id.mTvEdtInfo).performClick();
        EdtInfoAct edit = follow(setting, EdtInfoAct.class);
        waitUntil("the profile", () -> text(edit, R.id.mEdtUserName).equals("用户0014"));

        type(edit, R.id.mEdtUserName, "小明");
        type(edit, R.id.mEdtIntroduce, "爱旅行");
        edit.findViewById(R.id.mGenderLayout).performClick();
        // Picker value 1 must show 女 once confirmed.
        pickers(root(edit)).get(0).setValue(1);
        clickText(root(edit), "确定");
        edit.findViewById(R.id.mBirthLayout).performClick();
        List<NumberPicker> date = pickers(root(edit));
        // The pickers take plain numbers; 1990, 5 and 20 must come out as 1990-05-20, with month
        // and day zero-padded.
        date.get(0).setValue(1990);
        date.get(1).setValue(5);
        date.get(2).setValue(20);
        clickText(root(edit), "确认");
        assertEquals("女", text(edit, R.id.mTvGender));
        assertEquals("1990-05-20", text(edit, R.id.mTvBirth));

        // home town: the province, city and county pages
        edit.findViewById(R.id.mAreaLayout).performClick();
        ChooseHomeTownAct town = follow(edit, ChooseHomeTownAct.class);
        // Each click moves the chooser to the next level: province, then city, then county, after
        // which it closes.
        clickItem(town, "浙江省");
        clickItem(town, "杭州市");
        clickItem(town, "西湖区");
        waitUntil("the picker to close", town::isFinishing);
        assertEquals("浙江省 > 杭州市 > 西湖区", text(edit, R.id.mTvArea));

        // Saving sends the profile to the server, and the mine tab must then show the new name.
        edit.findViewById(R.id.tv_right).performClick(); // 保存
        waitUntil("the new name on the mine tab", () -> text(main, R.id.mTvName).equals("小明"));

        // the avatar from the camera: the test plays the camera app and writes the picture
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.mAvatarLayout).performClick();
        clickText(shownDialog().getWindow().getDecorView(), "拍照");
        Intent camera;
        // Other activities may be started for result first, so intents are taken until one with
        // the image-capture action appears.
        do {
            camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        // The picture is written to the file EdtInfoAct gave the camera, as a camera app would,
        // before the result is delivered.
        try (FileOutputStream out = new FileOutputStream(edit.getMPhotoFile())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The current face URL is kept so the wait can tell when the upload has replaced it.
        String face = get("User/BaseInfo").get("face_url").getAsString();
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil("the uploaded avatar", () -> !face.equals(get("User/BaseInfo").get("face_url").getAsString()));
        // An uploaded avatar is served from a URL containing /files/.
        assertTrue(get("User/BaseInfo").get("face_url").getAsString().contains("/files/"));

        // the avatar from the gallery, whose picture has no file path (newer systems)
        Uri picked = Uri.parse("content://com.example.gallery/images/7");
        // This cursor answers every column with a null string, so a file-path lookup for the
        // picked Uri gives null and the screen has to read the image through the input stream
        // registered below.
        shadowOf(edit.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return null; }
            @Override public void close() { }
        });
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(edit.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        String shot = get("User/BaseInfo").get("face_url").getAsString();
        edit.findViewById(R.id.mAvatarLayout).performClick();
        clickText(shownDialog().getWindow().getDecorView(), "从相册选择");
        Intent gallery;
        do {
            gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        } while (!Intent.ACTION_PICK.equals(gallery.getAction()));
        // The result carries the picked content Uri as its data, as a gallery app would return it.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        waitUntil("the avatar from the gallery", () -> !shot.equals(get("User/BaseInfo").get("face_url").getAsString()));

        // Opening the editor again from settings reloads the profile, so the checks below read
        // what was saved, not what was typed.
        setting.findViewById(R.id.mTvEdtInfo).performClick();
        EdtInfoAct again = follow(setting, EdtInfoAct.class);
        waitUntil("the saved profile", () -> text(again, R.id.mEdtUserName).equals("小明"));
        assertEquals("爱旅行", text(again, R.id.mEdtIntroduce));
        assertEquals("女", text(again, R.id.mTvGender));
        assertEquals("1990-05-20", text(again, R.id.mTvBirth));
        assertEquals("浙江省 > 杭州市 > 西湖区", text(again, R.id.mTvArea));
    }

    /**
     * Collects every NumberPicker under v depth-first in child order; the birth test relies on
     * that order being year, month, day.
     */
    private static List<NumberPicker> pickers(View v) {
        List<NumberPicker> out = new ArrayList<>();
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(pickers(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
