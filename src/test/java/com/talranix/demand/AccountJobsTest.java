/*
 * Robolectric tests that drive the app's account screens against DemandServer. Each test starts
 * the app, waits for a page class on top, types and presses, then checks toasts, texts, started
 * intents and what the server itself reports. loginStatus checks passwords on the server as a
 * second client would, and shown tells whether a view and every ancestor are visible. Launching,
 * waiting and the server calls come from AppTestBase.
 */
package com.talranix.demand;

import android.content.Intent;
import android.view.View;

import com.base.library.view.BaseRefreshListView;
import com.talranix.demand.config.Config;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.fragment.Um_Guide_Fgm;
import com.talranix.demand.fragment.Um_Home_Request_List_Fgm;
import com.talranix.demand.fragment.Um_Login_Fgm;
import com.talranix.demand.fragment.Um_PassWord_Valid_Fgm;
import com.talranix.demand.fragment.Um_Password_Reset_Fgm;
import com.talranix.demand.fragment.Um_Register_Complete_Fgm;
import com.talranix.demand.fragment.Um_Register_Fgm;
import com.talranix.demand.fragment.Um_Setting_Fgm;
import com.talranix.demand.fragment.Um_StartPage_Fgm;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import server.DemandServer;
import utils.DecodeUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-5 and 47: version check, guide, register, log in, reset password, log out. */
public class AccountJobsTest extends AppTestBase {

    private static int loginStatus(String phone, String pwd) throws Exception {
        // Hashes the password with getMD5 as the app does and returns the envelope's status: 1 for
        // a good login and 0 for a wrong password, as the reset test relies on.
        return call("user/login", null, null, "acct", phone, "pswd", DecodeUtil.getMD5(pwd)).getInt("status");
    }

    private boolean shown(int id) {
        View view = v(id);
        // Climbs while each view is VISIBLE; the walk ends at null only if the view and all its
        // ancestors up to the root are visible.
        while (view != null && view.getVisibility() == View.VISIBLE)
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        // v(id) is checked again, because a missing view also leaves view at null.
        return v(id) != null && view == null;
    }

    /** Job 1: a newer version on the server offers the update; update downloads the package and opens the installer. */
    @Test
    public void newerVersionOffersUpdateAndDownloads() throws Exception {
        server();
        // The server announces 20007 for this test only; finally restores 20006, which the
        // envelope test in AccountRulesTest expects.
        DemandServer.version("20007", false);
        try {
            launch();
            page(Um_StartPage_Fgm.class);
            waitFor("the update dialog", () -> shown(R.id.btn_block_sure));
            assertEquals("发现新版本，是否立即更新？", text(R.id.tv_block_message));
            click(R.id.btn_block_sure);
            // peek leaves the intent in place, so the next line can still take it.
            waitFor("the installer", () -> shadowOf(main).peekNextStartedActivity() != null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // handed on through the file provider, readable by the installer
            assertEquals("content", install.getData().getScheme());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // read() returns -1 on an empty stream, so this proves the content URI opens to a file
            // with at least one byte.
            assertTrue(main.getContentResolver().openInputStream(install.getData()).read() >= 0);
        } finally {
            DemandServer.version("20006", false);
        }
    }

    /** Job 2: the guide's three pages, its register and login buttons. */
    @Test
    public void guideOpensRegisterAndLogin() throws Exception {
        launch();
        Um_Guide_Fgm guide = page(Um_Guide_Fgm.class);
        android.support.v4.view.ViewPager pager = v(R.id.vp_um_guide_page);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages; the idle lets the switch settle before positions
        // are read.
        pager.setCurrentItem(2);
        idle(200);
        View go = shown(pager, "立即体验"), dot = v(R.id.iv_um_guide_page_dot3);
        int[] a = new int[2], b = new int[2];
        go.getLocationInWindow(a);
        dot.getLocationInWindow(b);
        // In window coordinates, the button's bottom edge must lie at or above the dot's top edge.
        assertTrue("the last page's button leaves the page dots in sight", a[1] + go.getHeight() <= b[1]);
        click(R.id.um_btn_register);
        page(Um_Register_Fgm.class);
        click(R.id.btn_um_register_login);
        page(Um_Login_Fgm.class);
        // Two backs undo login and then register, returning to the guide.
        main.onBackPressed();
        idle(200);
        main.onBackPressed();
        page(Um_Guide_Fgm.class);
        // The same guide instance must be back on top, with its pager still holding pages.
        assertTrue(top() == guide && pager.getChildCount() > 0);
    }

    /** Job 3: register with the SMS code from the guide; the new account lands on profile completion. */
    @Test
    public void registersWithCode() throws Exception {
        launch();
        page(Um_Guide_Fgm.class);
        click(R.id.um_btn_register);
        page(Um_Register_Fgm.class);
        type(R.id.et_um_register_pwd_phone, "13810100031");
        click(R.id.btn_um_register_pwd_code);
        // Waits for both the stored code and the toast before the countdown is read.
        waitFor("the code", () -> DemandServer.lastCode("13810100031") != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60s", text(R.id.btn_um_register_pwd_code));
        // The countdown follows the main looper's clock, which idle moves on by 2000 ms, so 60s
        // becomes 58s.
        idle(2000);
        assertEquals("58s", text(R.id.btn_um_register_pwd_code));
        type(R.id.et_um_register_pwd_code, DemandServer.lastCode("13810100031"));
        type(R.id.et_um_register_pwd_pwd, "abc123");
        click(R.id.btn_um_register_pwd_next);
        page(Um_Register_Complete_Fgm.class);
        assertEquals("13810100031", AccountEntity.getEntity().getAcct());
        // Status 1 shows the account exists on the server with this password.
        assertEquals(1, loginStatus("13810100031", "abc123"));
    }

    /** Job 3's check: no phone number, no code sent. */
    @Test
    public void registerWithoutPhoneAsksForIt() throws Exception {
        launch();
        page(Um_Guide_Fgm.class);
        click(R.id.um_btn_register);
        page(Um_Register_Fgm.class);
        click(R.id.btn_um_register_pwd_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    /** Job 4: log in, then the next start logs in by itself from the kept account row. */
    @Test
    public void loginIsKeptForNextStart() throws Exception {
        newAccount("13810100041", "abc123", "阿四");
        loginAs("13810100041", "abc123");
        assertEquals("13810100041", Config.getCacheLoginName(UmApplication.getGolbalContext()));
        // Drops only the in-memory account; the relaunch must restore the nickname from what was
        // kept.
        AccountEntity.clearEntity();
        launch();
        page(Um_Home_Request_List_Fgm.class);
        assertEquals("阿四", AccountEntity.getEntity().getNickName());
    }

    /** Job 4's check: no phone number. */
    @Test
    public void loginWithoutPhoneAsksForIt() throws Exception {
        // Skips the guide, so the launch lands on the login screen.
        Config.cacheShowGuide(UmApplication.getGolbalContext(), false);
        launch();
        page(Um_Login_Fgm.class);
        // Emptied explicitly, so no text already in the field can supply a number.
        type(R.id.um_login_phone, "");
        click(R.id.btn_um_login_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    private void toReset(String phone) {
        click(R.id.btn_um_login_forget);
        page(Um_PassWord_Valid_Fgm.class);
        type(R.id.et_um_retrieve_phone, phone);
        click(R.id.btn_um_retrieve_code);
        // Waits for the toast, so the code exists on the server before callers read it.
        waitToast("验证码已发送");
    }

    /** Job 5: reset the password by SMS code from the login screen; the new password logs in. */
    @Test
    public void resetsPasswordByCode() throws Exception {
        newAccount("13810100051", "abc123", "阿五");
        Config.cacheShowGuide(UmApplication.getGolbalContext(), false);
        launch();
        page(Um_Login_Fgm.class);
        toReset("13810100051");
        type(R.id.et_um_retrieve_code, DemandServer.lastCode("13810100051"));
        click(R.id.btn_um_retrieve_next);
        page(Um_Password_Reset_Fgm.class);
        type(R.id.et_um_password_reset_pwd, "xyz789");
        click(R.id.btn_um_password_reset_submit);
        page(Um_Login_Fgm.class);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, loginStatus("13810100051", "xyz789"));
        // The old password now fails with status 0.
        assertEquals(0, loginStatus("13810100051", "abc123"));
    }

    /** Job 5's check: next without the code. */
    @Test
    public void resetWithoutCodeAsksForIt() throws Exception {
        newAccount("13810100052", "abc123", "阿五");
        Config.cacheShowGuide(UmApplication.getGolbalContext(), false);
        launch();
        page(Um_Login_Fgm.class);
        toReset("13810100052");
        // Presses next with the code field left empty.
        click(R.id.btn_um_retrieve_next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    /** Job 47: log out from the settings; the kept account is gone at the next start. */
    @Test
    public void logsOutFromSettings() throws Exception {
        newAccount("13810100471", "abc123", "阿七");
        loginAs("13810100471", "abc123");
        openMy(R.id.lyo_um_my_setting, Um_Setting_Fgm.class);
        click(R.id.btn_um_logout);
        page(Um_Login_Fgm.class);
        assertEquals(null, AccountEntity.getEntity());
        assertEquals("", Config.getCachePassword(UmApplication.getGolbalContext()));
        // A fresh start with nothing kept must land on login, not on home.
        launch();
        page(Um_Login_Fgm.class);
    }

    /** Job 47: the account logs in elsewhere; the app's next call gets 10600, then the notice and the login screen. */
    @Test
    public void loginElsewhereForcesLogOut() throws Exception {
        newAccount("13810100472", "abc123", "阿七");
        loginAs("13810100472", "abc123");
        BaseRefreshListView list = v(R.id.lv_um_home);
        // Lets the home list's first load end, so that loadNew starts a new request.
        waitFor("the home list", () -> !list.isLoading());
        // A second login from another client, after which the app's next request is expected to
        // end in the notice and the login screen.
        assertEquals(1, loginStatus("13810100472", "abc123"));
        list.loadNew();
        waitFor("the login screen", () -> top() instanceof Um_Login_Fgm);
        waitFor("the notice", () -> shown(R.id.btn_block_close));
        assertEquals("您的账号已在其他设备登录，请重新登录", text(R.id.tv_block_message));
        assertEquals(null, AccountEntity.getEntity());
    }
}
