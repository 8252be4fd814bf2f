package com.talranix.demand;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talranix.demand.activity.Main_Aty;
import com.talranix.demand.activity.Start_Aty;
import com.talranix.demand.config.Config;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.fragment.Um_Home_Request_List_Fgm;
import com.talranix.demand.fragment.Um_Login_Fgm;
import com.talranix.demand.fragment.Um_PassWord_Valid_Fgm;
import com.talranix.demand.fragment.Um_Password_Reset_Fgm;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import refresh.RefreshListView;
import server.DemandServer;
import utils.DecodeUtil;
import view.CFragment;

import static org.junit.Assert.assertEquals;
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
        // Native graphics looks its JNI classes up on first use; done here, on the main thread, a picture decoded
        // later on a loader thread never has to (a lookup there can abort the whole test run).
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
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
        smsCode(phone);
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

    // ---------------------------------------------------------------- helpers that several test classes use

    /** The first view under v (only among visible ones if visible) that passes the test, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T first(View v, boolean visible, Predicate<View> test) {
        if (v == null || visible && v.getVisibility() != View.VISIBLE) return null;
        if (test.test(v)) return (T) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T f = first(((ViewGroup) v).getChildAt(i), visible, test);
            if (f != null) return f;
        }
        return null;
    }

    /** The first view under v whose text is exactly this, or null. */
    protected static View find(View v, String text) {
        return first(v, false, t -> t instanceof TextView && text.equals(((TextView) t).getText().toString()));
    }

    /** The same among visible views only. */
    protected static View shown(View v, String text) {
        return first(v, true, t -> t instanceof TextView && text.equals(((TextView) t).getText().toString()));
    }

    /** Waits until the page on top shows this text. */
    protected void see(String text) {
        waitFor("'" + text + "' shown", () -> shown(top().getView(), text) != null);
    }

    /** Presses the view showing this text on the page on top (or its nearest parent that takes clicks), once shown. */
    protected void tap(String text) {
        tap(top().getView(), text);
    }

    protected void tap(View root, String text) {
        waitFor("'" + text + "' shown", () -> shown(root, text) != null);
        View v = shown(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle(300);
    }

    /** Opens this item of the My tab and waits for its page. */
    protected <T extends CFragment> T openMy(int item, Class<T> cls) {
        click(R.id.lyo_um_home_my);
        click(item);
        return page(cls);
    }

    /** Waits until the page on top takes taps again (no request of its running). */
    protected void settle() {
        waitFor("the page to settle", () -> !top().hasOperateConflict());
    }

    protected void waitToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Sets the pay password on the screens that the "no pay password" prompt opens: login phone, SMS code, then the PIN. */
    protected void smsPin(String phone, String pin) {
        page(Um_PassWord_Valid_Fgm.class);
        idle(300);
        type(R.id.et_um_retrieve_phone, phone);
        click(R.id.btn_um_retrieve_code);
        waitFor("code sent", () -> DemandServer.lastCode(phone) != null && main.getString(R.string.um_register_pwd_text2).equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_um_retrieve_code, DemandServer.lastCode(phone));
        click(R.id.btn_um_retrieve_next);
        page(Um_Password_Reset_Fgm.class);
        idle(300);
        type(R.id.et_um_password_reset_pwd, pin);
        click(R.id.btn_um_password_reset_submit);
    }

    /** Presses these digits on the pay-password keypad. */
    protected void keypad(String digits) {
        for (char c : digits.toCharArray()) click(main.getResources().getIdentifier("tv_wallet_num" + c, "id", main.getPackageName()));
    }

    /** The text of a row's second view: the value beside its label. */
    protected String value(int row) {
        return ((TextView) ((ViewGroup) v(row)).getChildAt(1)).getText().toString();
    }

    /** The list inside the refresh list with this id. */
    protected ListView list(int id) {
        return ((RefreshListView) v(id)).getRefreshableView();
    }

    /** Rows of that list, its headers and footers left out. */
    protected int rows(int id) {
        ListView lv = list(id);
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Row pos of that list, bound by its adapter as the list shows it (in a parent of its own). */
    protected View row(int id, int pos) {
        ListView lv = list(id);
        View r = lv.getAdapter().getView(pos + lv.getHeaderViewsCount(), null, lv);
        new FrameLayout(main).addView(r);
        return r;
    }

    /** The colour of the pictures that picture() writes. */
    protected static final int PICTURE = 0xFF3366CC;

    /** Writes a small JPEG picture, all of colour PICTURE, to this file. */
    protected static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(PICTURE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Waits until this image view shows a picture of this colour (at its middle, JPEG's small drift allowed): one
     * loaded from the stand-in server, whose pictures are each of one colour. Needs native graphics (package-info).
     */
    protected void waitPicture(View image, int colour) {
        waitFor("a picture of colour " + Integer.toHexString(colour), () -> {
            Drawable d = ((ImageView) image).getDrawable();
            if (!(d instanceof BitmapDrawable)) return false;
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            for (int shift = 0; shift < 24; shift += 8)
                if (Math.abs((p >> shift & 0xFF) - (colour >> shift & 0xFF)) > 6) return false;
            return true;
        });
    }

    /**
     * Answers the camera (or crop) that the app just started for a result, checking its action: a picture where its
     * EXTRA_OUTPUT points, and OK; the app is paused meanwhile, as on a device.
     */
    protected void answerCamera(String action) throws Exception {
        Intent i = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(action, i.getAction());
        picture(new File(((Uri) i.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        shadowOf(main).receiveResult(i, Activity.RESULT_OK, new Intent());
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "camera"));
        idle(300);
    }

    protected static void assertDialed(String number) {
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    /** Calls the server as the account logged in to the app. */
    protected static JSONObject me(String path, String... kv) throws Exception {
        AccountEntity a = AccountEntity.getEntity();
        return call(path, a.getId() + "", a.getReqToken(), kv);
    }

    /** The account logged in to the app, as the server keeps it. */
    protected static JSONObject account() {
        try {
            return me("user/getUserInfo", "id", AccountEntity.getEntity().getId() + "").getJSONObject("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A call that must succeed as account a (its id and token, as newAccount or provider give them). */
    protected static JSONObject as(JSONObject a, String path, String... kv) throws Exception {
        JSONObject r = call(path, a.getString("id"), a.getString("token"), kv);
        assertEquals(path + ": " + r, 1, r.getInt("status"));
        return r;
    }

    /** A seed provider (password 123456) logged in through the server's own call. */
    protected static JSONObject provider(String phone) throws Exception {
        return call("user/login", null, null, "acct", phone, "pswd", DecodeUtil.getMD5("123456")).getJSONObject("data");
    }

    /** Asks for an SMS code for this phone and sends it back, as a register or a pay password change needs. */
    protected static void smsCode(String phone) throws Exception {
        call("pub/sendVercode", null, null, "acct", phone, "acctZone", "86");
        call("pub/checkVercode", null, null, "acct", phone, "code", DemandServer.lastCode(phone));
    }

    /** Sets account a's pay password (sent as given) through the server's own calls. */
    protected static void payPass(JSONObject a, String payPswd) throws Exception {
        smsCode(a.getString("mobileNo"));
        as(a, "user/updWalletPswd", "id", a.getString("id"), "payPswd", payPswd);
    }
}
