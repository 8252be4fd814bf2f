/*
 * Drives the app under Robolectric through publishing public, private and VIP requests, viewing
 * one's own requests with their sign-ups, and cancelling a request. Each result is checked both on
 * screen and in the in-process DemandServer's stored records. Setup goes around the UI: static
 * helpers create a verified account and post a request straight through server calls, and signUp
 * registers providers through the app's network helper while briefly swapping the logged-in
 * account. The UI helpers expect the top fragment to be showing the page they act on, and
 * pickRange ends back on the publish page. Each test uses its own phone number, so accounts and
 * records from different tests stay apart.
 */
package com.talranix.demand;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.fragment.Um_Favorite_List_Fgm;
import com.talranix.demand.fragment.Um_Home_Request_List_Fgm;
import com.talranix.demand.fragment.Um_Map_Fgm;
import com.talranix.demand.fragment.Um_MyRequest_Detail_Fgm;
import com.talranix.demand.fragment.Um_MyRequest_Fgm;
import com.talranix.demand.fragment.Um_Request_Date_Fgm;
import com.talranix.demand.fragment.Um_Request_Publish_Fgm;
import com.talranix.demand.fragment.Um_Secretary_Attribute;
import com.talranix.demand.fragment.Um_Skill_Pick_Fgm;
import com.talranix.demand.fragment.Um_Skill_Sub_Pick_Fgm;
import com.talranix.demand.fragment.Um_VIP_Release_Fgm;
import com.talranix.demand.net.NetHelper;

import interfaces.NetConnectionInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Map;

import server.DemandServer;
import utils.DecodeUtil;
import utils.EntityUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/** Jobs 16-20: publish a public, private or VIP request; see my requests and their sign-ups; cancel a request. */
public class RequestTest extends AppTestBase {

    /** A requester who passed the real-name check through the server's own call. */
    static JSONObject verified(String phone) throws Exception {
        // Creates the account first, so its id and token can sign the verification call that
        // follows.
        JSONObject a = newAccount(phone, "abc123", "小王");
        // The card number is a fixed ten-digit prefix plus the phone without its first three
        // digits. For 13813130001 that appends 13130001, giving 18 digits and a different number
        // for each test phone.
        call("user/inviterUserIdCord", a.getString("id"), a.getString("token"), "userId", a.getString("id"),
                "cardname", "王五", "cardno", "1101011990" + phone.substring(3));
        return a;
    }

    /**
     * Takes element 0 of the server's req records, which the tests read right after a publish as
     * the request just stored.
     */
    static Map<String, Object> lastReq() {
        return DemandServer.records("req").get(0);
    }

    /** A request of this account, posted through the server's own call. */
    static String postRequest(JSONObject a) throws Exception {
        // Start time in epoch seconds, one day (86400 s) ahead, so the request lies in the future;
        // the end is 3600 s, one hour, later.
        long from = System.currentTimeMillis() / 1000 + 86400;
        call("req/postRequest", a.getString("id"), a.getString("token"), "userId", a.getString("id"),
                "fromTime", "" + from, "endTime", "" + (from + 3600), "reqMoney", "300", "userCount", "2",
                "address.province", "广东省", "address.city", "深圳市", "address.district", "南山区", "address.address", "科技园");
        // The id is read back from the stored record rather than from the call's reply.
        return lastReq().get("id").toString();
    }

    /** Signs a seed provider up for the request through the app's own call, logged in as that provider. */
    void signUp(String phone, String reqId) throws Exception {
        JSONObject s = provider(phone);
        // Keeps the requester's entity, then makes the provider the logged-in account, so
        // applySubmit runs as that provider.
        AccountEntity me = AccountEntity.getEntity();
        AccountEntity.setEntity(EntityUtil.createEntity(s.toString(), AccountEntity.class));
        // One-slot array so the anonymous listener can write the outcome: null means no reply yet,
        // "ok" means success, and anything else is the failure text.
        final String[] out = {null};
        NetHelper.getHelper().applySubmit(s.getString("id"), reqId, new NetConnectionInterface.iConnectListener() {
            public void onSuccess(String result) { out[0] = "ok"; }
            public void onFail(String result) { out[0] = result; }
        });
        // Polls until one of the two callbacks has fired.
        waitFor("sign-up", () -> out[0] != null);
        // Restores the requester before asserting, so a failed sign-up does not leave the provider
        // logged in for the rest of the test.
        AccountEntity.setEntity(me);
        assertEquals("ok", out[0]);
    }

    /** Presses the view with this id in the row (or cell) that shows the label. */
    void tapIn(String label, int id) {
        // Climbs from the label's view through its parents until one contains the wanted id, which
        // is the row holding both. The label must be on screen.
        View t = find(top().getView(), label);
        while (t.findViewById(id) == null) t = (View) t.getParent();
        t.findViewById(id).performClick();
        idle(100);
    }

    /** A finger on the screen puts the window in touch mode, where lists keep no selected row. */
    void touchMode() {
        // Reaches the hidden ViewRootImpl through reflection and forces touch mode on, as a real
        // touch would, without sending any touch event.
        Object root = ReflectionHelpers.callInstanceMethod(main.getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "ensureTouchModeLocally", from(boolean.class, true));
        idle(100);
    }

    /** Opens the date and time dialogs from this view and sets tomorrow at that hour. */
    void pickTime(int id, int hour) {
        // Tomorrow's date, so the chosen hours are never in the past.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        click(id);
        // Confirming the date dialog opens the time dialog, which then becomes the latest dialog,
        // so the two steps must run in this order.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        TimePickerDialog t = (TimePickerDialog) ShadowDialog.getLatestDialog();
        t.updateTime(hour, 0);
        t.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /**
     * Sets the service window to tomorrow from 09:00 to 18:00 on the date page and confirms it,
     * ending back on the publish page.
     */
    void pickRange() {
        click(R.id.lyo_request_date);
        page(Um_Request_Date_Fgm.class);
        pickTime(R.id.tv_request_date_s, 9);
        pickTime(R.id.tv_request_date_e, 18);
        click(R.id.btn_top_operate);
        page(Um_Request_Publish_Fgm.class);
        idle(100);
    }

    /** Turns the area picker's wheels as a finger would (each turn reports its change) and confirms. */
    void pickArea(int... rows) {
        click(R.id.tv_request_area);
        // The three wheels in order; passing more than three rows would run past this array.
        int[] wheels = {R.id.vp_um_valuepicker_1, R.id.vp_um_valuepicker_2, R.id.vp_um_valuepicker_3};
        // NumberPicker.setValue does not notify its change listener, so the hidden
        // setValueInternal is called with notify set to true, making the picker report each change
        // as a finger turn does.
        for (int i = 0; i < rows.length; i++)
            ReflectionHelpers.callInstanceMethod(NumberPicker.class, (NumberPicker) v(wheels[i]), "setValueInternal",
                    from(int.class, rows[i]), from(boolean.class, true));
        click(R.id.btn_um_valuepicker_confirm);
        idle(100);
    }

    @Test
    public void publishesPublicRequest() throws Exception {
        JSONObject a = verified("13813130001");
        // Adds a favorite provider before login. Its id 102 later appears as notifyIds once that
        // row is selected in the favorites list.
        call("svc/addSvcFavorite", a.getString("id"), a.getString("token"), "id", a.getString("id"), "favSource", "2", "favId", "102");
        loginAs("13813130001", "abc123");
        click(R.id.lyo_um_home_public);
        page(Um_Request_Publish_Fgm.class);
        assertEquals("发布需求", text(R.id.tv_top_title));
        click(R.id.lyo_request_skill);
        page(Um_Skill_Pick_Fgm.class);
        idle(200);
        // Category, then skill, then level: the page shows all three names, and the record stores
        // their ids 11 and 112.
        tap("商务");
        tap("商务陪同");
        page(Um_Skill_Sub_Pick_Fgm.class);
        tap("高级");
        page(Um_Request_Publish_Fgm.class);
        idle(100);
        pickRange();
        // The location permission is granted before the map page opens.
        shadowOf(main.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        click(R.id.btn_request_area);
        page(Um_Map_Fgm.class);
        idle(500);
        View map = v(R.id.map_baidu);
        // A down and an up 50 ms apart at one point, 20 px right of the map's centre, form a tap
        // that picks a spot and fills the address line.
        long t0 = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2f + 20, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(200);
        String shown = text(R.id.tv_baidumap_address);
        click(R.id.btn_top_operate);
        page(Um_Request_Publish_Fgm.class);
        idle(100);
        // The map's address line must match the street pattern and end with the text copied into
        // the address field.
        assertTrue(shown, shown.matches("地址：北京市东城区东城.路\\d+号") && shown.endsWith(text(R.id.et_request_address)));
        type(R.id.et_request_address, "会展中心3号"); // typed over the map's street, it stays through the pickers below
        click(R.id.lyo_request_attribute);
        page(Um_Secretary_Attribute.class);
        tap("女");
        click(R.id.btn_top_operate);
        page(Um_Request_Publish_Fgm.class);
        click(R.id.id_app_lyo_request_person);
        page(Um_Favorite_List_Fgm.class);
        touchMode();
        see("阿杰");
        tapIn("阿杰", R.id.btn_um_select);
        click(R.id.btn_top_operate);
        page(Um_Request_Publish_Fgm.class);
        idle(100);
        // The count starts at 1, so two presses make 3, which both the page and the record show.
        click(R.id.app_id_lyo_release_count_add);
        click(R.id.app_id_lyo_release_count_add);
        type(R.id.et_request_price, "300");
        type(R.id.et_request_detail, "陪同参加会议");
        assertEquals("商务 商务陪同 高级", text(R.id.id_text_request_skill));
        assertTrue(text(R.id.tv_request_date), text(R.id.tv_request_date).matches(".* 09:00 至 .* 18:00"));
        assertEquals("北京市 北京 东城", text(R.id.tv_request_area));
        assertEquals("会展中心3号", text(R.id.et_request_address));
        assertEquals("性别:女", text(R.id.id_text_request_attribute).trim());
        assertEquals("3", text(R.id.app_id_text_release_count));
        click(R.id.btn_publish);
        page(Um_Home_Request_List_Fgm.class);
        assertEquals("需求发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> req = lastReq();
        assertEquals(a.getString("id"), req.get("userId"));
        assertEquals("11", req.get("skillIds"));
        assertEquals("112", req.get("skillLevelIds"));
        assertEquals("2", req.get("gender"));
        assertEquals("3", req.get("userCount"));
        // reqMoney is stored as a number, so it compares as 300.0 and not as text.
        assertEquals(300.0, req.get("reqMoney"));
        assertEquals("陪同参加会议", req.get("comment"));
        assertEquals("102", req.get("notifyIds"));
        // A public request names no target provider, so targetIds is empty, while the chosen
        // favorite goes to notifyIds.
        assertEquals("", req.get("targetIds"));
        // From 09:00 to 18:00 on the same day is 9 hours, or 32400 seconds between the stored
        // start and end.
        assertEquals(9 * 3600L, (Long) req.get("endTime") - (Long) req.get("fromTime"));
        assertEquals("会展中心3号", ((Map<?, ?>) req.get("adderss")).get("address"));
    }

    @Test
    public void publishRefusesMissingEndAndLowPrice() throws Exception {
        verified("13813130002");
        loginAs("13813130002", "abc123");
        click(R.id.lyo_um_home_public);
        page(Um_Request_Publish_Fgm.class);
        // Record count before any press, used to prove later that neither refused publish reached
        // the server.
        int reqs = DemandServer.records("req").size();
        // With nothing filled in, the time range is the first thing checked.
        click(R.id.btn_publish);
        assertEquals("请选择开始和结束时间", ShadowToast.getTextOfLatestToast());
        pickRange();
        pickArea(0, 1, 0);
        type(R.id.et_request_address, "珠江新城1号");
        // 150 is below the floor named in the toast, so publishing stops there.
        type(R.id.et_request_price, "150");
        click(R.id.btn_publish);
        assertEquals("价格不能低于200元", ShadowToast.getTextOfLatestToast());
        // Waits so that a request sent despite the toast would have time to land before the counts
        // are compared.
        idle(300);
        assertEquals(reqs, DemandServer.records("req").size());
        assertTrue(top() instanceof Um_Request_Publish_Fgm);
    }

    @Test
    public void publishAsksUnverifiedUserToVerifyFirst() throws Exception {
        // A plain account, with no verification call.
        newAccount("13813130007", "abc123", "小王");
        loginAs("13813130007", "abc123");
        click(R.id.lyo_um_home_public);
        // A block dialog appears instead of the publish page, and confirming it opens the auth
        // page.
        assertEquals("发布前请先完成实名认证", text(R.id.tv_block_message));
        click(R.id.btn_block_sure);
        page(com.talranix.demand.fragment.Um_Auth_Fgm.class);
    }

    @Test
    public void booksProviderWithPrivateRequest() throws Exception {
        JSONObject a = verified("13813130003");
        loginAs("13813130003", "abc123");
        // the list's order follows ratings that other tests change: scroll her row into view
        ListView list = list(R.id.lv_um_home);
        // Each poll selects the row whose AccountEntity has the wanted nickname, so the list
        // scrolls it into view. The wait ends once that label is found in the view tree.
        waitFor("providers", () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (list.getAdapter().getItem(i) instanceof AccountEntity && "小雅".equals(((AccountEntity) list.getAdapter().getItem(i)).getNickName())) list.setSelection(i);
            return find(top().getView(), "小雅") != null;
        });
        // The invite button on her row opens the publish page as a private order: the title
        // changes and the favorite-person row is hidden.
        tapIn("小雅", R.id.um_home_lyo_invite);
        page(Um_Request_Publish_Fgm.class);
        assertEquals("提交订单", text(R.id.tv_top_title));
        assertEquals(View.GONE, v(R.id.id_app_lyo_request_person).getVisibility());
        // First picks an area in another city: the address stays empty and its hint turns to the
        // orange colour, asking for an address inside Shenzhen.
        pickArea(0, 1, 0);
        TextView address = v(R.id.et_request_address);
        assertEquals("广东省 广州市 天河区", text(R.id.tv_request_area));
        assertEquals("", text(R.id.et_request_address));
        assertEquals("请输入深圳市内的服务地址", address.getHint().toString());
        assertEquals(main.getResources().getColor(R.color.app_ff7800), address.getCurrentHintTextColor());
        // Back to the first row on each wheel, which the record later shows as Shenzhen.
        pickArea(0, 0, 0);
        pickRange();
        type(R.id.et_request_address, "科技园1号");
        // No price is typed, yet the stored reqMoney is 200.0, so the page supplies that amount
        // itself.
        click(R.id.btn_publish);
        page(Um_Home_Request_List_Fgm.class);
        assertEquals("需求发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> req = lastReq();
        assertEquals(a.getString("id"), req.get("userId"));
        // The invited provider's id is stored as the target.
        assertEquals("101", req.get("targetIds"));
        assertEquals("1", req.get("reqType"));
        assertEquals(200.0, req.get("reqMoney"));
        assertEquals("深圳市", ((Map<?, ?>) req.get("adderss")).get("city"));
        assertEquals("科技园1号", ((Map<?, ?>) req.get("adderss")).get("address"));
    }

    @Test
    public void publishesVipRequest() throws Exception {
        JSONObject a = verified("13813130004");
        String id = a.getString("id"), token = a.getString("token");
        // Funds the balance with 300 and sets a pay password; the VIP purchase call below needs
        // both to spend the 300.
        DemandServer.credit("13813130004", 300);
        payPass(a, DecodeUtil.getMD5("135790"));
        call("req/generateVipBuyPayment", id, token, "userId", id, "busId", "2", "amount", "300", "paySource1", "0",
                "payPswd", DecodeUtil.getMD5("135790"));
        loginAs("13813130004", "abc123");
        click(R.id.lyo_um_home_public);
        page(Um_VIP_Release_Fgm.class);
        // The hotline button must start a dial to the shown number.
        click(R.id.app_id_btn_release_vip_phone);
        assertDialed("400555010");
        // Submitting before a time is set is refused with a toast.
        click(R.id.app_id_btn_release_submit);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        pickTime(R.id.app_id_vip_release_begin_time, 10);
        tap("男");
        // Tapping the 1000 amount option sets reqMoney to 1000.0.
        tap("1000");
        // One press from the starting count of 1 gives the stored 2.
        click(R.id.app_id_lyo_release_count_add);
        type(R.id.app_id_edt_release_comment, "晚宴陪同");
        click(R.id.app_id_btn_release_submit);
        page(Um_Home_Request_List_Fgm.class);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> req = lastReq();
        assertEquals(id, req.get("userId"));
        assertEquals("1", req.get("vip"));
        assertEquals("1", req.get("gender"));
        assertEquals(1000.0, req.get("reqMoney"));
        assertEquals("2", req.get("userCount"));
        assertEquals("晚宴陪同", req.get("comment"));
    }

    /** Opens My -> my requests. */
    void openMyRequest() {
        // Gives the list time to load from the server.
        openMy(R.id.lyo_app_my_request, Um_MyRequest_Fgm.class);
        idle(1000);
    }

    @Test
    public void showsMyRequestsAndSignups() throws Exception {
        JSONObject a = newAccount("13813130005", "abc123", "小王");
        // The request is posted directly, then two seed providers sign up for it.
        String reqId = postRequest(a);
        signUp("13900000001", reqId);
        signUp("13900000002", reqId);
        loginAs("13813130005", "abc123");
        openMyRequest();
        // The list row shows the sign-up tag, the price with two decimals and a count of 2.
        assertNotNull(find(top().getView(), "已报名"));
        assertNotNull(find(top().getView(), "300.00元"));
        assertNotNull(find(top().getView(), "2人"));
        // The row's place label joins the province, city, district and address sent by
        // postRequest.
        tap("广东省深圳市南山区科技园");
        page(Um_MyRequest_Detail_Fgm.class);
        waitFor("sign-ups", () -> find(top().getView(), "小雅") != null);
        assertEquals("已报名（2人）", text(R.id.tv_app_myrequest_member));
        assertEquals("待付款", rowText("小雅", R.id.tv_app_cell_user_status));
        assertEquals("待付款", rowText("阿杰", R.id.tv_app_cell_user_status));
        // Selection toggles: each tick adds that provider's 300.00 to the total, and a second tick
        // on the same row takes it off again, so 300 becomes 600 and then 300.
        tapIn("小雅", R.id.btn_um_select);
        assertEquals("合计：300.00元", text(R.id.lyo_app_myrequest_price));
        tapIn("阿杰", R.id.btn_um_select);
        assertEquals("合计：600.00元", text(R.id.lyo_app_myrequest_price));
        tapIn("小雅", R.id.btn_um_select);
        assertEquals("合计：300.00元", text(R.id.lyo_app_myrequest_price));
        // Each sign-up left one order for this request. The stored reqId is turned into text
        // before it is compared.
        assertEquals(2, DemandServer.records("order").stream().filter(o -> reqId.equals("" + o.get("reqId"))).count());
        // With sign-ups the request can no longer be cancelled: the top button is blank and does nothing.
        assertEquals("", text(R.id.btn_top_operate));
        click(R.id.btn_top_operate);
        // No confirm dialog appears after the press.
        assertFalse(v(R.id.tv_block_message).isShown());
    }

    @Test
    public void cancelsRequest() throws Exception {
        JSONObject a = newAccount("13813130006", "abc123", "小王");
        String reqId = postRequest(a);
        loginAs("13813130006", "abc123");
        openMyRequest();
        tap("广东省深圳市南山区科技园");
        page(Um_MyRequest_Detail_Fgm.class);
        // Waits until the sign-up count text has been filled in.
        waitFor("sign-ups", () -> text(R.id.tv_app_myrequest_member).length() > 0);
        assertEquals("已报名（0人）", text(R.id.tv_app_myrequest_member));
        assertEquals("取消需求", text(R.id.btn_top_operate));
        // With no sign-ups, the top button asks for confirmation before cancelling.
        click(R.id.btn_top_operate);
        assertTrue(v(R.id.tv_block_message).isShown());
        assertEquals("确定取消该需求吗？", text(R.id.tv_block_message));
        click(R.id.btn_block_sure);
        page(Um_MyRequest_Fgm.class);
        idle(200);
        // The row leaves the list, and the stored request takes the asserted status value.
        assertNull(find(top().getView(), "广东省深圳市南山区科技园"));
        assertEquals("7", DemandServer.records("req").stream().filter(r -> reqId.equals("" + r.get("id"))).findFirst().get().get("status"));
    }

    /** The text of the view with this id in the row showing the label. */
    String rowText(String label, int id) {
        // Same walk up the parents as in tapIn; the label must be on screen.
        View t = find(top().getView(), label);
        while (t.findViewById(id) == null) t = (View) t.getParent();
        return ((TextView) t.findViewById(id)).getText().toString();
    }
}
