/*
 * Tests the provider's own tools: the weekly schedule grid, the service area picked on a map, tips
 * and the pay password form, scanning a card, the order tabs, the photo album and answers to
 * refund requests. Each test logs in as a seeded provider and works the page through the UI. Most
 * of them then confirm the result on the server through me(...) or call(...), or through the local
 * AccountEntity. The refund test builds paid orders through the API first and answers the refunds
 * with RefundEntity calls, collecting the replies through listener.
 */
package com.talranix.demand;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.fragment.Um_QRCode_Fgm;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.RefundEntity;
import com.talranix.demand.fragment.Um_Address_Fgm;
import com.talranix.demand.fragment.Um_Boss_Detail_Fgm;
import com.talranix.demand.fragment.Um_Map_Fgm;
import com.talranix.demand.fragment.Um_MyCard_Fgm;
import com.talranix.demand.fragment.Um_Order_List_Fgm;
import com.talranix.demand.fragment.Um_PassWord_Pay_Set_Fgm;
import com.talranix.demand.fragment.Um_Photos_Fgm;
import com.talranix.demand.fragment.Um_Schedule_Fgm;
import com.talranix.demand.fragment.Um_Tips_Fgm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import interfaces.NetConnectionInterface;
import qrcode.CaptureView;
import server.DemandServer;
import utils.EntityUtil;
import view.CRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Provider side: working hours, service area, my card, tips, pay password form, order tabs, album, refund answers. */
public class ProviderToolsTest extends ProviderBase {

    /**
     * Returns the item view at an adapter position of a CRecyclerView. It works only once that
     * position has a view holder, which is why the check on the reopened schedule waits for the
     * holder first.
     */
    View cell(int id, int position) {
        return ((CRecyclerView) v(id)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void setsWorkingHours() throws Exception {
        loginAs("13900000001", "123456");
        top().startFragement(new Um_Schedule_Fgm());
        page(Um_Schedule_Fgm.class);
        idle(300);
        int[] at = new int[2], hour = new int[2], day = new int[2]; // tomorrow 10:00 beside "10:00", under tomorrow
        // Cells run through one day's 24 hours before the next day, so position 24 + 10 is the
        // second day at 10:00. The two checks below confirm this from screen positions: same
        // height as the hour label and same column as the day header.
        cell(R.id.lv_um_schedule, 24 + 10).getLocationOnScreen(at);
        ((ViewGroup) v(R.id.lyo_um_schedule_time)).getChildAt(10).getLocationOnScreen(hour);
        ((ViewGroup) v(R.id.lyo_um_schedule_date)).getChildAt(1).getLocationOnScreen(day);
        assertEquals(hour[1], at[1]);
        assertEquals(day[0], at[0]);
        cell(R.id.lv_um_schedule, 24 + 10).findViewById(R.id.lyo_app_schedule).performClick(); // tomorrow 10:00
        click(R.id.btn_top_operate);
        waitFor("saved", () -> !(top() instanceof Um_Schedule_Fgm));
        // The server keeps a single work time, and its hour in the local time zone is 10.
        JSONArray work = me("user/getUserWorkTimeList", "userId", "101").getJSONArray("data");
        assertEquals(1, work.length());
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(work.getJSONObject(0).getLong("workTime") * 1000);
        assertEquals(10, c.get(java.util.Calendar.HOUR_OF_DAY));
        top().startFragement(new Um_Schedule_Fgm());
        page(Um_Schedule_Fgm.class);
        waitFor("saved hour shown", () -> ((CRecyclerView) v(R.id.lv_um_schedule)).findViewHolderForAdapterPosition(34) != null
                && cell(R.id.lv_um_schedule, 34).findViewById(R.id.iv_app_schedule).isSelected());
        // Only the saved cell is selected after reopening; the next hour, position 35, is not.
        assertFalse(cell(R.id.lv_um_schedule, 35).findViewById(R.id.iv_app_schedule).isSelected());
    }

    @Test
    public void setsServiceAreaOnMap() throws Exception {
        loginAs("13900000002", "123456");
        top().startFragement(new Um_Address_Fgm());
        page(Um_Address_Fgm.class);
        waitFor("area", () -> text(R.id.tv_um_address).contains("深圳市"));
        click(R.id.btn_um_map);
        page(Um_Map_Fgm.class);
        // The map first shows its located address before any search.
        waitFor("located", () -> text(R.id.tv_baidumap_address).contains("北京"));
        type(R.id.et_a1_baidumap, "深圳市福田区");
        click(R.id.btn_baidumap_search);
        waitFor("found", () -> text(R.id.tv_baidumap_address).contains("福田"));
        click(R.id.btn_top_operate);
        page(Um_Address_Fgm.class);
        idle(300);
        // The district picked on the map replaces the area text, written as province, city and
        // district.
        assertEquals("广东 深圳 福田", text(R.id.tv_um_address));
        type(R.id.et_um_address, "福田路8号"); // typed after the pick, it stays when the map is left unpicked
        click(R.id.btn_um_map);
        page(Um_Map_Fgm.class);
        main.onBackPressed();
        page(Um_Address_Fgm.class);
        // The toggle below the address is what sets inService to 0 in the saved profile.
        click(R.id.btn_um_address_order);
        click(R.id.btn_top_operate);
        waitFor("saved", () -> !(top() instanceof Um_Address_Fgm));
        JSONObject a = me("user/getUserInfo", "id", "102").getJSONObject("data");
        JSONObject area = a.getJSONObject("serviceArea");
        assertEquals("福田", area.getString("district"));
        // The latitude stored is the one from the search result.
        assertEquals(22.547, area.getDouble("latitude"), 0.001);
        assertEquals("福田路8号", area.getString("address"));
        assertEquals(0, a.getInt("inService"));
    }

    @Test
    public void picksTipAndChecksPayPasswordForm() throws Exception {
        loginAs("13900000003", "123456");
        top().startFragement(new Um_Tips_Fgm());
        page(Um_Tips_Fgm.class);
        click(R.id.lyo_app_tips_tip50);
        click(R.id.lyo_app_tips_tip100);
        assertTrue(v(R.id.lyo_app_tips_tip100).isSelected());
        // Tips are a single choice: picking the second one clears the first.
        assertFalse(v(R.id.lyo_app_tips_tip50).isSelected());
        top().startFragement(new Um_PassWord_Pay_Set_Fgm());
        page(Um_PassWord_Pay_Set_Fgm.class);
        type(R.id.et_password_new, "123456");
        type(R.id.et_password_confirm, "123465");
        click(R.id.btn_um_submit);
        // Mismatched passwords stop at the form with a toast.
        assertEquals("两次输入的密码不一致", getTextOfLatestToast());
        type(R.id.et_password_confirm, "123456");
        click(R.id.btn_um_submit);
        // With matching passwords the form check passes, and the page reports an operation under
        // way.
        assertTrue(top().hasOperateConflict());
    }

    @Test
    public void scansCardToProfile() throws Exception {
        JSONObject boss = newAccount("13817170011", "abc123", "名片老板");
        loginAs("13900000004", "123456");
        top().startFragement(new Um_MyCard_Fgm());
        page(Um_MyCard_Fgm.class);
        see("大伟");
        click(R.id.btn_um);
        page(Um_QRCode_Fgm.class);
        // Encodes a card address ending in the requester's id as a 200 by 200 QR code, with each
        // set module drawn black and the rest white.
        BitMatrix m = new QRCodeWriter().encode("HTTP://CARD.EXAMPLE/U/" + boss.getString("id"), BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        // Decoding the picture on the scan page opens the profile of the requester whose id it
        // holds.
        assertTrue(((CaptureView) first(top().getView(), false, x -> x instanceof CaptureView)).decode(b) != null);
        page(Um_Boss_Detail_Fgm.class);
        see("名片老板");
    }

    @Test
    public void showsOrdersInFiveTabs() throws Exception {
        loginAs("13900000004", "123456");
        AccountEntity me = AccountEntity.getEntity();
        // The logged-in provider publishes a request with its own id and token, so it is the
        // requester here, and provider 103 then signs up to it.
        String req = publish(new JSONObject().put("id", me.getId()).put("token", me.getReqToken()), "", "大伟的需求");
        JSONObject other = provider("13900000003");
        call("svc/signupReq", "103", other.getString("token"), "id", "103", "reqId", req);
        top().startFragement(new Um_Order_List_Fgm());
        page(Um_Order_List_Fgm.class);
        // Each of the five tab titles must be shown; the tab name is the assertion message.
        for (String tab : new String[]{"全部", "待付款", "待服务", "待确认", "待评价"}) assertTrue(tab, shown(top().getView(), tab) != null);
        see("小美");
    }

    @Test
    public void addsAndDeletesAlbumPhotos() throws Exception {
        loginAs("13900000003", "123456");
        Um_Photos_Fgm photos = new Um_Photos_Fgm();
        photos.setAccountEntity(AccountEntity.getEntity());
        photos.setModeType(Um_Photos_Fgm.ModeType.Edit);
        top().startFragement(photos);
        page(Um_Photos_Fgm.class);
        for (int n = 1; n <= 2; n++) {
            waitFor("add cell", () -> ((CRecyclerView) v(R.id.lv_um_myphotoes)).getAdapter().getItemCount() > 0);
            // In edit mode the first cell is the add cell.
            cell(R.id.lv_um_myphotoes, 0).findViewById(R.id.iv_um_myphotoes_head).performClick();
            click(R.id.btn_um_photo_option_take);
            answerCamera(MediaStore.ACTION_IMAGE_CAPTURE);
            // The lambda needs an effectively final copy of the loop counter.
            final int count = n;
            // The wait ends only when both the server album and the local photo list have reached
            // n photos.
            waitFor("album " + n, () -> album().length() == count && AccountEntity.getEntity().getPhotoArr().size() == count);
        }
        // Two photos plus the add cell make three grid items.
        waitFor("grid", () -> ((CRecyclerView) v(R.id.lv_um_myphotoes)).getAdapter().getItemCount() == 3);
        String kept = album().getJSONObject(1).getString("attachUrl");
        assertTrue(kept.startsWith("album/"));
        click(R.id.btn_top_operate);
        // Grid cell 1 holds the first photo, album entry 0, so entry 1 is the one expected to
        // remain.
        cell(R.id.lv_um_myphotoes, 1).findViewById(R.id.iv_um_myphotoes_choice).performClick();
        click(R.id.btn_um_myphotoes_del);
        waitFor("deleted", () -> album().length() == 1);
        assertEquals(kept, album().getJSONObject(0).getString("attachUrl"));
    }

    /**
     * The provider's album as the server returns it in the account.
     */
    JSONArray album() {
        return account().optJSONArray("attaches");
    }

    @Test
    public void agreesAndRejectsRefunds() throws Exception {
        JSONObject boss = newAccount("13817170012", "abc123", "退款老板");
        String bid = boss.getString("id"), bt = boss.getString("token");
        payPass(boss, "654321");
        // 1000 is credited so the requester can pay two orders of 300.
        DemandServer.credit("13817170012", 1000);
        loginAs("13900000001", "123456");
        RefundEntity[] refunds = new RefundEntity[2];
        for (int k = 0; k < 2; k++) {
            String req = publish(boss, "", "退款需求" + k);
            me("svc/signupReq", "id", "101", "reqId", req);
            String sign = call("req/getSignupList", bid, bt, "reqId", req).getJSONArray("data").getJSONObject(0).getString("id");
            call("req/generateReqPaymentApp", bid, bt, "userId", bid, "reqIds", req, "signIds", sign, "amount", "300",
                    "paySource1", "0", "payPswd", "654321");
            // Each order then gets a refund request of 100, and the provider's view of that
            // request becomes a RefundEntity.
            call("req/reqRequestRefund", bid, bt, "userId", bid, "signId", sign, "refundType", "1", "refundMoney", "100");
            refunds[k] = EntityUtil.createEntity(me("svc/getSvcSignup", "id", "101", "signupId", sign)
                    .getJSONObject("data").getJSONObject("reqRefund"), RefundEntity.class);
        }
        final String[] answer = new String[2];
        refunds[0].agreeRefund("101", listener(answer, 0));
        refunds[1].rejectRefund("101", "服务已完成", listener(answer, 1));
        waitFor("answers", () -> answer[0] != null && answer[1] != null);
        // The agreed refund comes back with status 102 and the rejected one with status 103.
        assertEquals(102, new JSONObject(answer[0]).getInt("status"));
        assertEquals(103, new JSONObject(answer[1]).getInt("status"));
        // Traced: 1000 credited, minus 2 × 300 paid, plus the one agreed refund of 100, gives 500.
        // The rejected refund returns nothing.
        assertEquals(1000 - 600 + 100, call("user/getWallet", bid, bt, "id", bid).getJSONObject("data").getDouble("money"), 0.001);
    }

    /**
     * Stores the reply in slot i of the shared array. A failure is stored with a "fail " prefix,
     * so the wait still ends and the assertions that follow see the failure.
     */
    static NetConnectionInterface.iConnectListener listener(final String[] into, final int i) {
        return new NetConnectionInterface.iConnectListener() {
            @Override
            public void onSuccess(String result) {
                into[i] = result;
            }

            @Override
            public void onFail(String result) {
                into[i] = "fail " + result;
            }
        };
    }
}
