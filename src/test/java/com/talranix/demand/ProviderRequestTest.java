/*
 * Tests the provider's view of requests: the request list by type, the request detail (sign-up,
 * favourite, report, fee page) and the requester's profile. Each test creates requesters and
 * publishes requests through the server API, then logs in as a seeded provider and drives the UI.
 * The results are checked on screen and, through me(...), against what the server returns for the
 * logged-in provider. openRequest is the shared way in: it lists one demand type, counts the rows
 * that show one requester, opens one of them and waits until the detail has loaded.
 */
package com.talranix.demand;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.base.library.fragment.Um_WebView_Fragment;
import com.talranix.demand.fragment.Um_Boss_Detail_Fgm;
import com.talranix.demand.fragment.Um_Evaluate_List_Fgm;
import com.talranix.demand.fragment.Um_Home_Request_List_Sub_Fgm;
import com.talranix.demand.fragment.Um_Report_Option_Fgm;
import com.talranix.demand.fragment.Um_Request_Detail_Fgm;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import server.DemandServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Provider side: browse requests, the request detail (sign up, favourite, report, fees) and the requester's profile. */
public class ProviderRequestTest extends ProviderBase {

    /** Opens the request list of this type, checks it holds n rows by this requester and taps the i-th; returns the detail. */
    Um_Request_Detail_Fgm openRequest(Um_Home_Request_List_Sub_Fgm.DemandType type, String nick, int n, int i) {
        // The demand type must be set before the fragment starts.
        Um_Home_Request_List_Sub_Fgm list = new Um_Home_Request_List_Sub_Fgm();
        list.setDemandType(type);
        top().startFragement(list);
        page(Um_Home_Request_List_Sub_Fgm.class);
        ListView lv = list(R.id.lv_um_home);
        // The list is ready once its adapter holds more than one item.
        waitFor("rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        List<View> rows = new java.util.ArrayList<>();
        for (int k = 0; k < lv.getAdapter().getCount(); k++) {
            // Each row is built fresh from the adapter instead of read from the ListView's
            // children, so rows that are off screen are counted too. The click below is made on
            // this built row.
            View row = lv.getAdapter().getView(k, null, lv);
            if (shown(row, nick) != null) rows.add(row);
        }
        assertEquals(n, rows.size());
        // The index follows the adapter order. With 2 matching rows, index 1 is the second row by
        // this requester.
        rows.get(i).performClick();
        Um_Request_Detail_Fgm d = page(Um_Request_Detail_Fgm.class);
        waitFor("detail", () -> text(R.id.tv_um_demand_detail_member).length() > 0);
        return d;
    }

    @Test
    public void browsesAndSignsUp() throws Exception {
        JSONObject boss = newAccount("13817170001", "abc123", "老板甲");
        // The second argument to publish sets who may see the request. The private request goes to
        // user 101, the provider who logs in next, so it is the only row in the Private list.
        String open = publish(boss, "", "公开需求"), mine = publish(boss, "101", "私有需求");
        loginAs("13900000001", "123456");
        openRequest(Um_Home_Request_List_Sub_Fgm.DemandType.Private, "老板甲", 1, 0);
        assertTrue(shown(top().getView(), "私有需求") != null);
        main.onBackPressed();
        idle(300);
        openRequest(Um_Home_Request_List_Sub_Fgm.DemandType.All, "老板甲", 2, 1);
        assertTrue(shown(top().getView(), "公开需求") != null);
        assertEquals("2", text(R.id.tv_um_demand_detail_day));
        assertEquals("3", text(R.id.tv_um_demand_detail_hour));
        // The same button signs up and, when pressed again, cancels the sign-up.
        click(R.id.btn_um_demand_detail_apply);
        waitToast("报名成功");
        assertEquals("已有1人报名", text(R.id.tv_um_demand_detail_member));
        assertEquals(1, me("svc/getReqInfo", "reqId", open).getJSONObject("data").getInt("isSignup"));
        click(R.id.btn_um_demand_detail_apply);
        waitToast("已取消报名");
        // After the cancel, neither request has a sign-up, so the private request was never signed
        // up to.
        assertEquals(0, me("svc/getReqInfo", "reqId", open).getJSONObject("data").getInt("countSignup"));
        assertEquals(0, me("svc/getReqInfo", "reqId", mine).getJSONObject("data").getInt("countSignup"));
    }

    @Test
    public void countdownRunsThroughItsLastMinute() throws Exception {
        JSONObject boss = newAccount("13817170004", "abc123", "老板丁");
        String id = boss.getString("id");
        // The request starts 8 seconds from now, well inside its last minute. The time block stays
        // visible during the countdown and must be gone once the start has passed.
        long start = System.currentTimeMillis() / 1000 + 8;
        call("req/postRequest", id, boss.getString("token"), "userId", id, "fromTime", "" + start, "endTime", "" + (start + 3600),
                "reqMoney", "300", "comment", "马上开始", "address.province", "广东省", "address.city", "深圳市");
        loginAs("13900000001", "123456");
        openRequest(Um_Home_Request_List_Sub_Fgm.DemandType.All, "老板丁", 1, 0);
        assertEquals(View.VISIBLE, v(R.id.lyo_um_demand_time).getVisibility());
        waitFor("the start", () -> v(R.id.lyo_um_demand_time).getVisibility() == View.GONE);
    }

    @Test
    public void favouritesReportsAndShowsFees() throws Exception {
        String id = publish(newAccount("13817170002", "abc123", "老板乙"), "", "要举报的需求");
        loginAs("13900000002", "123456");
        openRequest(Um_Home_Request_List_Sub_Fgm.DemandType.All, "老板乙", 1, 0);
        click(R.id.lyo_top_menu);
        tap("收藏");
        // Any toast marks the end of the favourite call. The result is then checked on the server.
        waitFor("favourite", () -> getTextOfLatestToast() != null);
        assertEquals(1, me("svc/getReqInfo", "reqId", id).getJSONObject("data").getInt("isFavorite"));
        click(R.id.tv_um_demand_detail_help);
        page(Um_WebView_Fragment.class);
        // The fee help opens a web page whose address ends with the request id.
        assertTrue(((WebView) v(R.id.um_common_webview)).getUrl().endsWith("req_fee_detail?reqId=" + id));
        main.onBackPressed();
        page(Um_Request_Detail_Fgm.class);
        click(R.id.lyo_top_menu);
        tap("举报");
        page(Um_Report_Option_Fgm.class);
        tap("骚扰");
        click(R.id.btn_um_submit);
        page(Um_Request_Detail_Fgm.class);
        // The report is read from the test server's own records, and the first record is the one
        // just sent.
        DemandServer.M r = DemandServer.records("report").get(0);
        assertEquals(id, "" + r.get("targetId"));
        assertEquals("骚扰", r.get("reportCommet"));
    }

    @Test
    public void requesterProfile() throws Exception {
        JSONObject boss = newAccount("13817170003", "abc123", "老板丙");
        publish(boss, "", "看老板");
        loginAs("13900000003", "123456");
        openRequest(Um_Home_Request_List_Sub_Fgm.DemandType.All, "老板丙", 1, 0);
        click(R.id.iv_um_head);
        page(Um_Boss_Detail_Fgm.class);
        see("老板丙");
        click(R.id.lyo_top_menu);
        tap("收藏");
        // On the requester's profile, the favourite state is shown by the top action button being
        // selected.
        waitFor("favourite", () -> v(R.id.btn_top_operate).isSelected());
        click(R.id.lyo_top_menu);
        tap("加入黑名单");
        click(R.id.btn_block_sure);
        // Adding to the blacklist needs a confirmation, and the toast names the requester.
        waitFor("blacklist", () -> getTextOfLatestToast().contains("老板丙"));
        JSONObject other = me("user/getOtherUserInfo", "id", boss.getString("id")).getJSONObject("data");
        assertEquals(1, other.getInt("isFavorite"));
        assertEquals(1, other.getInt("isBlock"));
        click(R.id.lyo_top_menu);
        tap("举报");
        page(Um_Report_Option_Fgm.class);
        tap("欺诈");
        click(R.id.btn_um_submit);
        page(Um_Boss_Detail_Fgm.class);
        List<DemandServer.M> reports = DemandServer.records("report");
        assertEquals(boss.getString("id"), "" + reports.get(0).get("targetId"));
        // A report made from a requester's profile has targetType 0 and the user's id as targetId.
        assertEquals(0, reports.get(0).get("targetType"));
        click(R.id.btn_um_boss_feedback_more);
        page(Um_Evaluate_List_Fgm.class);
    }
}
