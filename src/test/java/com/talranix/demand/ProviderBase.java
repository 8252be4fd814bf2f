package com.talranix.demand;

import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

/** Helpers of the provider-side screen tests: requests, shown views, the edit block. */
public abstract class ProviderBase extends AppTestBase {

    /** A requester publishes a request starting in two days and three hours; returns its id. */
    static String publish(JSONObject boss, String targets, String comment) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        String id = boss.getString("id"), token = boss.getString("token");
        call("req/postRequest", id, token, "userId", id, "fromTime", "" + (now + 2 * 86400 + 3 * 3600 + 600),
                "endTime", "" + (now + 3 * 86400), "reqMoney", "300", "targetIds", targets, "comment", comment,
                "address.province", "广东省", "address.city", "深圳市");
        return call("req/getReqList", id, token, "userId", id).getJSONArray("data").getJSONObject(0).getString("id");
    }

    /** The first view with this id that is shown (it and all its parents visible). */
    <T extends View> T shown(int id) {
        T v = first(main.getWindow().getDecorView(), true, x -> x.getId() == id);
        if (v == null) throw new AssertionError("no shown view " + main.getResources().getResourceEntryName(id));
        return v;
    }

    /** Types into the shown edit block and confirms it. */
    void editBlock(String value) {
        ((TextView) shown(R.id.et_block_edit)).setText(value);
        shown(R.id.btn_block_sure).performClick();
        idle(300);
    }
}
