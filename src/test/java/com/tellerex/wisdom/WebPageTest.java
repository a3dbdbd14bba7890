/*
 * Walks the app from the mine tab through settings and about to the shared web page screen, and
 * checks what CommonWebActivity does with a page. It covers the token sent as a request header and
 * handed to scripts, a file chooser's result passed back to the page, page titles shown in the
 * screen, and the error view and retry when there is no network. No real page loads, so WebView
 * client callbacks are called by hand through Robolectric shadows. Each screen is taken with
 * follow from the activity that started it.
 */
package com.tellerex.wisdom;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.tellerex.wisdom.common.CommonWebActivity;
import com.tellerex.wisdom.mvp.ui.activity.AboutUsAct;
import com.tellerex.wisdom.mvp.ui.activity.SettingAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.tellerex.wisdom.AppTestSupport.*;
import static com.tellerex.wisdom.ArticleTest.find;
import static com.tellerex.wisdom.SearchTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: AboutUsAct's links and the web page screen (token header, file chooser, title, offline retry). */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void setUp() {
        freshStart();
    }

    /** Mine tab -> settings -> about -> the agreement: the page loads with the token; its file chooser and title. */
    @Test
    public void aboutUsOpensWebPage() {
        // Logging in first stores the token that the page must send; the check further down
        // requires it to be non-empty.
        login("13800000001");
        MainActivity main = AppStart.startToMain();
        ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(4).select();
        // The tab fills in after the select call, so the test waits until the "系统设置" text exists
        // before tapping its row.
        waitUntil("the mine tab", () -> findText(main.getWindow().getDecorView(), "系统设置") != null);
        row(findText(main.getWindow().getDecorView(), "系统设置")).performClick();
        SettingAct setting = follow(main, SettingAct.class);
        setting.findViewById(R.id.mTvAbout).performClick();
        AboutUsAct about = follow(setting, AboutUsAct.class);
        clickText(about.getWindow().getDecorView(), "用户协议");
        CommonWebActivity page = follow(about, CommonWebActivity.class);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        // The agreement link loads a URL ending in page/user_contract.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("page/user_contract"));
        String token = unnamed.SpUtils.getString("token");
        assertFalse(token.isEmpty());
        // The stored token goes out as the "token" entry in the extra HTTP headers of the load.
        assertEquals(token, shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        // the script bridge gives the token to the page opened, not to a page a link leads to elsewhere
        CommonWebActivity.JsInterface bridge = page.new JsInterface();
        // Starting the page that was loaded gives the bridge the stored token. Starting a page on
        // another host makes it return an empty string.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertEquals(token, bridge.getToken());
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.org/news", null);
        assertEquals("", bridge.getToken());

        // A lambda can only capture effectively final locals, so a one-slot array holds the URIs
        // it receives.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        // Opening the file chooser starts an activity for a result. Replying with RESULT_OK and a
        // single data URI must hand that same one-element array to the page's callback.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/1");
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, chosen[0]);

        // The page opened from the about screen was given no title of its own, so the title the
        // page reports is shown.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "用户协议 - 页面");
        assertTrue(texts(page.getWindow().getDecorView()).contains("用户协议 - 页面"));
    }

    /**
     * Without a network the error view shows; a tap on it loads the page once the network is back.
     * A title the caller gives stays when the page reports its own.
     */
    @Test
    public void offlineThenRetry() {
        // server() from AppTestSupport supplies the base URL the page is opened on.
        server();
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be put back for the retry.
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(net).setActiveNetworkInfo(null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // startWithTitle is reached through the Kotlin companion object and gives the screen its
        // own title, "用户反馈".
        CommonWebActivity.Companion.startWithTitle(from, server().url() + "page/feedback", "用户反馈");
        CommonWebActivity page = follow(from, CommonWebActivity.class);
        assertTrue(texts(page.getWindow().getDecorView()).contains("用户反馈"));
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        // While offline the page never calls loadUrl, and the error layout shows instead.
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertTrue(page.findViewById(R.id.mErrorLayout).isShown());
        shadowOf(net).setActiveNetworkInfo(online);
        // With the network back, a tap on the error layout loads the same URL, which is checked
        // exactly.
        page.findViewById(R.id.mErrorLayout).performClick();
        assertEquals(server().url() + "page/feedback", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "feedback");
        // The page reported "feedback", but the given title "用户反馈" is still shown.
        assertTrue(texts(page.getWindow().getDecorView()).contains("用户反馈"));
    }
}
