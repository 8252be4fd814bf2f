package com.talranix.demand;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranix.demand.entities.AccountEntity;

import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the provider-side screen tests: calls as the logged-in account, requests, finding and pressing views by text. */
public abstract class ProviderBase extends AppTestBase {

    /** Calls the server as the account logged in to the app. */
    static JSONObject me(String path, String... kv) throws Exception {
        AccountEntity a = AccountEntity.getEntity();
        return call(path, a.getId() + "", a.getReqToken(), kv);
    }

    /** A requester publishes a request starting in two days and three hours; returns its id. */
    static String publish(JSONObject boss, String targets, String comment) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        String id = boss.getString("id"), token = boss.getString("token");
        call("req/postRequest", id, token, "userId", id, "fromTime", "" + (now + 2 * 86400 + 3 * 3600 + 600),
                "endTime", "" + (now + 3 * 86400), "reqMoney", "300", "targetIds", targets, "comment", comment,
                "address.province", "广东省", "address.city", "深圳市");
        return call("req/getReqList", id, token, "userId", id).getJSONArray("data").getJSONObject(0).getString("id");
    }

    /** The first visible view whose text is exactly this. */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Presses the view showing this text (or its nearest clickable parent). */
    void tap(String text) {
        View v = find(main.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view showing " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle(300);
    }

    /** Answers the camera that the page just started: a small picture where it asked, and OK (the app pauses meanwhile). */
    void answerCamera() throws Exception {
        Intent i = shadowOf(main).getNextStartedActivityForResult().intent;
        File f = new File(((Uri) i.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        shadowOf(main).receiveResult(i, Activity.RESULT_OK, new Intent());
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "camera"));
        idle(300);
    }

    /** The first view with this id that is shown (it and all its parents visible). */
    <T extends View> T shown(int id) {
        T v = shown(main.getWindow().getDecorView(), id);
        if (v == null) throw new AssertionError("no shown view " + main.getResources().getResourceEntryName(id));
        return v;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return (T) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }

    /** Types into the shown edit block and confirms it. */
    void editBlock(String value) {
        ((TextView) shown(R.id.et_block_edit)).setText(value);
        shown(R.id.btn_block_sure).performClick();
        idle(300);
    }
}
