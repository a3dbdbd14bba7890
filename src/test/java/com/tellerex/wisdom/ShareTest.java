/*
 * Checks the paths from the app to outside services. An article opened from a bare Activity is
 * shared to WeChat through its share dialog, and the test reads the ShareAction recorded in the
 * static ShareAction.shared list. Because that list may already hold entries, the test counts it
 * before the click and reads the first new entry. A second test resolves the WeChat callback
 * screen by name and inspects push registration state after startup.
 */
package com.tellerex.wisdom;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.tellerex.wisdom.common.CommonApplication;
import com.tellerex.wisdom.mvp.ui.activity.ArticleDetailAct;
import com.tellerex.wisdom.wxapi.WXEntryActivity;
import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.tellerex.wisdom.AppTestSupport.*;
import static org.junit.Assert.*;

/** Job 21: the share menu reaching the share service (its stand-in), WeChat's callback screen, push registration. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** An article's share button -> WeChat: the server's share page goes to the share service, which reports failure. */
    @Test
    public void shareArticleToWeChat() {
        server();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Companion.start launches the article from a plain Activity, and follow returns the
        // screen that was started.
        ArticleDetailAct.Companion.start(from, "I1019");
        ArticleDetailAct article = follow(from, ArticleDetailAct.class);
        waitUntil("the article", () -> findText(article.getWindow().getDecorView(), "冬天最适合吃的一锅火锅") != null);
        // Count before the click, so shared.get(shares) below is the first share this test caused.
        int shares = ShareAction.shared.size();
        article.findViewById(R.id.mIbShare).performClick();
        // The article's share dialog shows no report entry.
        assertNull(findText(shownDialog().getWindow().getDecorView(), "举报"));
        clickText(shownDialog().getWindow().getDecorView(), "微信");
        waitUntil("the share", () -> ShareAction.shared.size() > shares);
        ShareAction share = ShareAction.shared.get(shares);
        assertSame(article, share.activity);
        assertEquals(SHARE_MEDIA.WEIXIN, share.platform);
        assertEquals("冬天最适合吃的一锅火锅", share.media.getTitle());
        // The shared URL must end with the share page for this article's code.
        assertTrue(share.media.url.endsWith("page/share?code=I1019"));
        // The share is expected to fail here and to show its failure toast.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    /** WeChat finds the app's callback screen by its fixed name; push registration ran at the start and got no token. */
    @Test
    public void weChatCallbackAndPush() {
        Application app = RuntimeEnvironment.getApplication();
        // Builds the component from the package name plus ".wxapi.WXEntryActivity"; a non-null
        // resolveActivity means the manifest declares that exact name.
        Intent wx = new Intent().setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity"));
        assertNotNull(app.getPackageManager().resolveActivity(wx, 0));
        // The callback screen finishes itself as soon as it is set up.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wx).setup().get().isFinishing());

        assertTrue(PushAgent.getInstance(app).messageHandler instanceof CommonApplication.PushHandler);
        // Registration got no token, so the stored device_token is an empty string.
        assertEquals("", unnamed.SpUtils.getString("device_token"));
    }
}
