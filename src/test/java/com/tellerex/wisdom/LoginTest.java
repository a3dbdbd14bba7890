/*
 * Robolectric tests cover SMS-code login and registration reached from the mine tab, and the
 * handling of a stored token the server rejects. mineTab opens the main screen on tab index 4;
 * text and type read and set TextView contents by id. sendCode types a phone, taps the send button
 * and polls the server for a code newer than the one it held before the tap. fillRegistration
 * builds on sendCode and is also used by MineTest, so its field ids and password are shared by
 * both test classes.
 */
package com.tellerex.wisdom;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tellerex.wisdom.mvp.ui.activity.LoginAct;
import com.tellerex.wisdom.mvp.ui.activity.RegisterAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SpUtils;

import static com.tellerex.wisdom.AppTestSupport.*;
import static org.junit.Assert.*;

/** Job 12: SMS-code login and registration from the mine tab's login prompt; an expired login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        freshStart();
    }

    /**
     * Static so MineTest reuses it; index 4 is taken to be the mine tab, and the wait on
     * mHeaderLayout covers the tab's content arriving after selection.
     */
    static MainActivity mineTab() {
        MainActivity main = AppStart.startToMain();
        ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(4).select();
        waitUntil("the mine tab", () -> main.findViewById(R.id.mHeaderLayout) != null);
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Types the phone, taps "获取验证码" and returns the code the stand-in "sent". */
    static String sendCode(Activity a, String phone) {
        // The previous code is read first so the wait only passes on a newly issued one; a phone
        // that already got a code would otherwise return the old code at once.
        String earlier = server().lastCode(phone);
        type(a, R.id.mEdtPhone, phone);
        a.findViewById(R.id.mTvSend).performClick();
        waitUntil("the SMS code", () -> server().lastCode(phone) != null && !server().lastCode(phone).equals(earlier));
        return server().lastCode(phone);
    }

    /** Fills RegisterAct's form with a new phone, its code and a password. */
    static void fillRegistration(RegisterAct reg, String phone) {
        type(reg, R.id.mEdtCode, sendCode(reg, phone));
        type(reg, R.id.mEdtPwd, "abc123");
        // The repeat matches the password, so registration can only be blocked by the agreement
        // checkbox.
        type(reg, R.id.mEdtRepeatPwd, "abc123");
    }

    @Test
    public void loginFromTheMineTab() {
        MainActivity main = mineTab();
        main.findViewById(R.id.mHeaderLayout).performClick();
        LoginAct login = follow(main, LoginAct.class);

        // an empty phone: no code is asked for, and login stays off
        login.findViewById(R.id.mTvSend).performClick();
        // With an empty phone the send button only shows a toast, and the login button stays
        // disabled.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.findViewById(R.id.mTvLogin).isEnabled());

        // a wrong code shows the server's message
        String code = sendCode(login, "13800000002");
        // Picks a wrong code that cannot equal the real one: if the server issued 000000, 111111
        // is typed instead.
        type(login, R.id.mEdtCode, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.mTvLogin).performClick();
        waitUntil("the error", () -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView()).contains("验证码错误"));
        // A failed login must leave no token in SpUtils.
        assertTrue(SpUtils.getString("token").isEmpty());

        type(login, R.id.mEdtCode, code);
        login.findViewById(R.id.mTvLogin).performClick();
        // Success closes LoginAct, and the mine tab then shows the user's name.
        waitUntil("the login screen to close", login::isFinishing);
        waitUntil("the user on the mine tab", () -> text(main, R.id.mTvName).equals("财经小李"));
    }

    @Test
    public void registerFromTheLoginScreen() {
        MainActivity main = mineTab();
        main.findViewById(R.id.mHeaderLayout).performClick();
        LoginAct login = follow(main, LoginAct.class);
        login.findViewById(R.id.mTvRegister).performClick();
        RegisterAct reg = follow(login, RegisterAct.class);
        // without a network the code request fails: the send button comes back, the loading pop goes
        server().offline(true);
        try {
            type(reg, R.id.mEdtPhone, "13900000012");
            reg.findViewById(R.id.mTvSend).performClick();
            // The send button is enabled again only after the failed request is handled.
            waitUntil("the failed request", () -> reg.findViewById(R.id.mTvSend).isEnabled());
        } finally {
            server().offline(false);
        }
        // No showing dialog may still hold the sending text, which proves the loading pop was
        // dismissed after the failure.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()
                && findText(d.getWindow().getDecorView(), "正在发送...") != null));
        fillRegistration(reg, "13900000012");

        // without the agreement nothing is sent
        ((CheckBox) reg.findViewById(R.id.mCBContract)).setChecked(false);
        reg.findViewById(R.id.mTvRegister).performClick();
        assertEquals("未同意服务条款", ShadowToast.getTextOfLatestToast());

        ((CheckBox) reg.findViewById(R.id.mCBContract)).setChecked(true);
        reg.findViewById(R.id.mTvRegister).performClick();
        // Registering closes both RegisterAct and the LoginAct under it.
        waitUntil("both screens to close", () -> reg.isFinishing() && login.isFinishing());
        // A new account is named 用户 plus the phone's last four digits: 13900000012 gives 用户0012.
        waitUntil("the new user on the mine tab", () -> text(main, R.id.mTvName).equals("用户0012"));
    }

    @Test
    public void anExpiredLoginLeadsBackToLogin() {
        // Marks the app as logged in with a token the server refuses, so the mine tab's first
        // request brings up the expired-login dialog.
        SpUtils.putBoolean("is_login", true);
        SpUtils.putString("token", "expired");
        MainActivity main = mineTab();
        waitUntil("the expired-login pop", () -> shownDialog() != null
                && texts(shownDialog().getWindow().getDecorView()).contains("您的登录信息已失效，请重新登录"));
        clickText(shownDialog().getWindow().getDecorView(), "确定");
        // The default true makes this fail if the key is missing, so it passes only when is_login
        // was written as false.
        assertFalse(SpUtils.getBoolean("is_login", true));
        follow(main, LoginAct.class);
    }
}
