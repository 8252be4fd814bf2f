package com.talranix.demand;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talranix.demand.activity.Main_Aty;
import com.talranix.demand.activity.Start_Aty;
import com.talranix.demand.config.Config;
import com.talranix.demand.fragment.Um_Home_Request_List_Fgm;
import com.talranix.demand.fragment.Um_Login_Fgm;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.DemandServer;
import utils.DecodeUtil;
import view.CFragment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host: the stand-in server on the port that the demand.server setting names, the app started
 * from its launcher activity, and helpers that find views, type, press and let the main looper and
 * the requests run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static DemandServer server;
    protected Main_Aty main;
    private org.robolectric.android.controller.ActivityController<Main_Aty> mainController;

    private static Class<?> serverOwner;

    protected static synchronized DemandServer server() throws Exception {
        if (server == null)
            server = DemandServer.start(URI.create(System.getProperty("demand.server")).getPort());
        return server;
    }

    /** Each test class starts from the server's seed data, so no class depends on what another one kept. */
    @Before
    public void freshServerPerClass() {
        if (serverOwner != getClass() && server != null) {
            server.stop();
            server = null;
        }
        serverOwner = getClass();
    }

    /**
     * The app's statics outlive a test in the same sandbox: the next test starts without an account,
     * and the pages of the ended Main_Aty are destroyed so that they no longer receive notifications.
     */
    @After
    public void clearAccount() {
        com.talranix.demand.entities.AccountEntity.clearEntity();
        if (mainController != null) mainController.destroy();
        mainController = null;
    }

    /** Starts Start_Aty as Android does, then the Main_Aty it starts (ending one started before), with the server running. */
    protected Main_Aty launch() throws Exception {
        server();
        if (mainController != null) mainController.destroy();
        Activity start = Robolectric.buildActivity(Start_Aty.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        mainController = Robolectric.buildActivity(Main_Aty.class, next).setup();
        main = mainController.get();
        return main;
    }

    /** Runs the main looper, moving its clock on by ms, while background requests come back. */
    protected void idle(long ms) {
        long step = 50;
        for (long t = 0; t < ms; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            try { Thread.sleep(5); } catch (InterruptedException e) { return; }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the condition holds, at most 15 s of real time. */
    protected void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            idle(50);
        }
    }

    protected CFragment top() {
        return (CFragment) main.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Waits until the page on top is of the given class, and returns it. */
    @SuppressWarnings("unchecked")
    protected <T extends CFragment> T page(Class<T> cls) {
        waitFor(cls.getSimpleName(), () -> cls.isInstance(top()));
        return (T) top();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T v(int id) {
        View found = top() != null && top().getView() != null ? top().getView().findViewById(id) : null;
        return (T) (found != null ? found : main.findViewById(id));
    }

    protected void click(int id) {
        View view = v(id);
        if (view == null) throw new AssertionError("no view " + main.getResources().getResourceEntryName(id));
        view.performClick();
        idle(100);
    }

    protected void type(int id, String text) {
        ((TextView) v(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /** Sends a form call to the stand-in server as another client would, with optional loginId and token. */
    protected static JSONObject call(String path, String loginId, String token, String... kv) throws Exception {
        server();
        HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("demand.server") + path).openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("loginType", "R");
        if (loginId != null) { con.setRequestProperty("loginId", loginId); con.setRequestProperty("token", token); }
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        try (OutputStream out = con.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
        try (Scanner in = new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next());
        }
    }

    /** Registers an account through the server's own calls, with a nickname so that login lands on the home list. */
    protected static JSONObject newAccount(String phone, String pwd, String nick) throws Exception {
        call("pub/sendVercode", null, null, "acct", phone, "acctZone", "86");
        call("pub/checkVercode", null, null, "acct", phone, "code", DemandServer.lastCode(phone));
        JSONObject acct = call("user/acctRegist", null, null, "acct", phone, "pswd", DecodeUtil.getMD5(pwd),
                "inviter", "", "loginType", "R").getJSONObject("data");
        String id = acct.getString("id");
        call("user/updateUser", id, acct.getString("token"), "nickName", nick, "id", id);
        return acct;
    }

    /** Starts the app past the guide and logs in through the login screen, landing on the home list. */
    protected Um_Home_Request_List_Fgm loginAs(String phone, String pwd) throws Exception {
        Config.cacheShowGuide(UmApplication.getGolbalContext(), false);
        launch();
        page(Um_Login_Fgm.class);
        type(R.id.um_login_phone, phone);
        type(R.id.um_login_pwd, pwd);
        click(R.id.btn_um_login_login);
        return page(Um_Home_Request_List_Fgm.class);
    }

    /** Robolectric never destroys a finished test's activities: their pages must not hear the next test's notices. */
    @After
    public void forgetPages() throws Exception {
        java.lang.reflect.Field live = CFragment.class.getDeclaredField("LIVE");
        live.setAccessible(true);
        ((java.util.Set<?>) live.get(null)).clear();
    }
}
