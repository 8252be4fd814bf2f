/*
 * Follows a requester's orders through the screens while the server side moves them on: providers
 * sign up, work and refuse refunds, and the requester pays or confirms by direct server calls when
 * a test only needs the state. publish() posts a request and collects sign-ups, setup() adds the
 * account, pay password and wallet credit, and the page helpers log in and open My, then orders.
 * me, reqId and extraMoney are shared between these helpers: publish reads extraMoney and sets
 * reqId, and login puts the app's token into me so later server calls share the app's session.
 * Assertions compare screens with server records, status codes and wallet totals.
 */
package com.talranix.demand;

import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.view.BaseRefreshListView;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.fragment.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.DemandServer;
import utils.DecodeUtil;

import static org.junit.Assert.*;

/**
 * Jobs 21-30: pay, follow, finish, cancel, refund, evaluate, complain about and call an order. The provider moves
 * the orders on through the server's own calls.
 */
public class OrderTest extends AppTestBase {
    /**
     * Login password for every requester account.
     */
    static final String PWD = "abc123";
    /**
     * The requester's account JSON; after login() it carries the token the app is using.
     */
    JSONObject me;
    /**
     * The id of the request most recently posted by publish().
     */
    long reqId;
    /**
     * Extra money sent with each request; it must be set before publish() to count.
     */
    String extraMoney = "0";

    /** A request of mine, starting in `from` s, that the given providers sign up for. */
    void publish(long from, int... providers) throws Exception {
        // Times are in seconds: the request starts from seconds after now and ends two hours
        // later; for example, 86400 starts it a day ahead, and -3600 starts it an hour ago.
        long now = System.currentTimeMillis() / 1000;
        as(me, "req/postRequest", "userId", me.getString("id"), "fromTime", "" + (now + from), "endTime", "" + (now + from + 7200),
                "reqMoney", "200", "extraMoney", extraMoney, "userCount", "" + providers.length, "comment", "打扫", "address.city", "上海");
        // Takes the first request in my list as the one just posted.
        reqId = as(me, "req/getReqList", "userId", me.getString("id")).getJSONArray("data").getJSONObject(0).getLong("id");
        for (int n : providers) {
            // Provider n has the phone 1390000000n; for example, 3 gives 13900000003.
            JSONObject p = provider("1390000000" + n);
            as(p, "svc/signupReq", "id", p.getString("id"), "reqId", "" + reqId);
        }
    }

    /** A requester with one such request; pay password 123456 and 1000 in the wallet. Returns the sign-up ids, newest first. */
    long[] setup(String phone, long from, int... providers) throws Exception {
        // The nickname is a prefix plus the last two digits of the phone; for example, 13814140010
        // gives the name asserted in seesMyEvaluation.
        me = newAccount(phone, PWD, "买家" + phone.substring(9));
        publish(from, providers);
        return wallet(phone);
    }

    long[] wallet(String phone) throws Exception {
        // The pay password is stored as the MD5 hash of 123456.
        payPass(me, DecodeUtil.getMD5("123456"));
        // A 1000 balance, so paying one 200 sign-up leaves 800.
        DemandServer.credit(phone, 1000);
        JSONArray a = as(me, "req/getSignupList", "reqId", "" + reqId).getJSONArray("data");
        long[] ids = new long[a.length()];
        // The sign-up ids in the order the server lists them.
        for (int i = 0; i < ids.length; i++) ids[i] = a.getJSONObject(i).getLong("id");
        return ids;
    }

    void pay(long id) throws Exception {
        // Pays one sign-up of 200 entirely from the wallet (paySource1 0), using the hashed pay
        // password.
        as(me, "req/generateReqPaymentApp", "userId", me.getString("id"), "busType", "0", "reqIds", "" + reqId, "signIds", "" + id,
                "amount", "200", "paySource1", "0", "payMoney1", "200", "payPswd", DecodeUtil.getMD5("123456"));
    }

    /** The provider of the order begins and ends the work. */
    static void work(int n, long id) throws Exception {
        JSONObject p = provider("1390000000" + n);
        // Begin must come before end for the sign-up to count as worked.
        for (String t : new String[]{"begin", "end"}) as(p, "svc/svcBeginOrEndJob", "id", p.getString("id"), "signupId", "" + id, "type", t);
    }

    /** The order as the server keeps it, or null once it is gone from my lists. */
    JSONObject order(long id) throws Exception {
        // Searches the list fetched with status 0; a sign-up missing from it gives null, as for a
        // cancelled unpaid order.
        JSONArray a = as(me, "req/getReqSignupList", "userId", me.getString("id"), "status", "0").getJSONArray("data");
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getLong("id") == id) return a.getJSONObject(i);
        return null;
    }

    double money() throws Exception {
        return as(me, "user/getWallet", "id", me.getString("id")).getJSONObject("data").getDouble("money");
    }

    /** Logs in through the screens and opens My > orders; my server session is then the app's. */
    void openOrders(String phone, int rows) throws Exception {
        login(phone);
        myOrders(rows);
    }

    void login(String phone) throws Exception {
        loginAs(phone, PWD);
        // Later server calls made with me then use the same session as the app.
        me.put("token", AccountEntity.getEntity().getReqToken());
    }

    void myOrders(int rows) {
        openMy(R.id.lyo_um_my_order, Um_Order_Sub_List_Fgm.class);
        // Waits until the list holds exactly this many rows.
        waitFor(rows + " rows", () -> rows(R.id.lv_um_order_my) == rows);
    }

    View row(int pos) {
        // Settles first so the row reflects the latest data.
        settle();
        return row(R.id.lv_um_order_my, pos);
    }

    void tap(View row, int id) {
        View b = row.findViewById(id);
        // performClick runs even on a hidden button, so visibility is checked to catch taps a user
        // could not make.
        assertEquals(View.VISIBLE, b.getVisibility());
        b.performClick();
        idle(100);
    }

    /** The texts that the page on top shows. */
    String screen() {
        StringBuilder b = new StringBuilder();
        texts(top().getView(), b);
        return b.toString();
    }

    static void texts(View v, StringBuilder b) {
        // Invisible or gone subtrees are skipped, so screen() lists only what a user sees, each
        // text followed by '|'.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
    }

    static int images(View v) {
        // Counts every ImageView in the subtree, nested ones included.
        int n = v instanceof android.widget.ImageView ? 1 : 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += images(((ViewGroup) v).getChildAt(i));
        return n;
    }

    /** Adds a photo to the form's gallery: the "+" cell, the sheet's camera button, a shot the camera writes. */
    void takePhoto() throws Exception {
        ViewGroup gallery = v(R.id.gv_um_img);
        // The image count before the shot; the wait below ends once the uploaded photo adds one.
        int before = images(gallery);
        find(gallery, "+").performClick();
        click(R.id.btn_um_photo_option_take);
        answerCamera(MediaStore.ACTION_IMAGE_CAPTURE);
        waitFor("the upload", () -> images(gallery) > before);
    }

    // ---------------------------------------------------------------- job 21

    /** Opens My > requests > my one request; returns its sign-up rows. */
    ViewGroup openMyRequest() {
        openMy(R.id.lyo_app_my_request, Um_MyRequest_Fgm.class);
        // The requester has exactly one request here.
        waitFor("request row", () -> rows(R.id.lv_um_request) == 1);
        row(R.id.lv_um_request, 0).performClick();
        page(Um_MyRequest_Detail_Fgm.class);
        return v(R.id.lyo_app_myrequest_member);
    }

    @Test
    public void paysSelectedSignupsFromWallet() throws Exception {
        // One request with sign-ups from providers 1 and 2.
        long[] ids = setup("13814140001", 86400, 1, 2);
        login("13814140001");
        ViewGroup members = openMyRequest();
        waitFor("sign-ups", () -> members.getChildCount() == 2);
        click(R.id.btn_um_submit);
        // Submitting with no sign-up selected is refused with a toast.
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        // Selects the second member row.
        members.getChildAt(1).findViewById(R.id.btn_um_select).performClick();
        click(R.id.btn_um_submit);
        page(Um_Order_Pay_Fgm.class);
        assertEquals("¥200.0", text(R.id.tv_app_pay_money));
        idle(300);
        settle();
        click(R.id.lyo_app_pay_wallet);
        // A wrong PIN, 123457, is refused; deleting one digit and typing 6 makes it 123456, which
        // pays.
        keypad("123457");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        click(R.id.tv_wallet_del);
        keypad("6");
        waitToast("支付成功");
        page(Um_MyRequest_Detail_Fgm.class);
        waitFor("one sign-up left to pay", () -> java.util.stream.IntStream.range(0, members.getChildCount()).filter(i -> "待付款".equals(
                ((TextView) members.getChildAt(i).findViewById(R.id.tv_app_cell_user_status)).getText().toString())).count() == 1);
        // 1000 minus the one 200 payment.
        assertEquals(800, money(), 0.001);
        // The paid sign-up has status 2 and the other stays at 1, unpaid.
        assertEquals(2, order(ids[1]).getInt("status"));
        assertEquals(1, order(ids[0]).getInt("status"));
    }

    /** Job 21 with job 36 on the way: the total counts the extra money; no pay password yet, so it is set by SMS, then typed. */
    @Test
    public void paysExtraMoneySettingPinOnTheWay() throws Exception {
        me = newAccount("13814140014", PWD, "买家14");
        // Set before publish(), which reads it.
        extraMoney = "50";
        publish(86400, 1);
        DemandServer.credit("13814140014", 1000);
        login("13814140014");
        ViewGroup members = openMyRequest();
        waitFor("sign-up", () -> members.getChildCount() == 1);
        members.getChildAt(0).findViewById(R.id.btn_um_select).performClick();
        // 200 plus 50 extra gives the 250.00 total.
        assertEquals("合计：250.00元", text(R.id.lyo_app_myrequest_price));
        click(R.id.btn_um_submit);
        page(Um_Order_Pay_Fgm.class);
        assertEquals("¥250.0", text(R.id.tv_app_pay_money));
        settle();
        click(R.id.lyo_app_pay_wallet);
        // No pay password is set yet, so tapping the wallet prompts for one, and the SMS route
        // sets the PIN 135790.
        see(main.getString(R.string.um_withdraw_text14));
        tap(main.getString(R.string.um_withdraw_text15));
        smsPin("13814140014", "135790");
        page(Um_Order_Pay_Fgm.class);
        idle(500);
        click(R.id.lyo_app_pay_wallet);
        keypad("135790");
        waitToast("支付成功");
        // 1000 minus 250.
        assertEquals(750, money(), 0.001);
    }

    @Test
    public void outsidePaymentsAnswerUnpaid() throws Exception {
        long[] ids = setup("13814140002", 86400, 1);
        openOrders("13814140002", 1);
        tap(row(0), R.id.btn_app_order_pay);
        page(Um_Order_Pay_Fgm.class);
        settle();
        // Alipay, WeChat and bank each fail in turn.
        click(R.id.lyo_app_pay_alipay);
        waitToast("支付失败");
        click(R.id.lyo_app_pay_wx);
        waitToast("无法启动微信支付");
        click(R.id.lyo_app_pay_bank);
        waitToast("支付失败");
        // After all three failures, the pay page stays open, the order stays unpaid and the wallet
        // is untouched.
        assertTrue(top() instanceof Um_Order_Pay_Fgm);
        assertEquals(1, order(ids[0]).getInt("status"));
        assertEquals(1000, money(), 0.001);
    }

    // ---------------------------------------------------------------- job 22

    @Test
    public void followsOrdersByStatusWithDetail() throws Exception {
        // Four sign-ups here, with one of them paid.
        long[] ids = setup("13814140003", 86400, 1, 2, 3, 4);
        pay(ids[3]);
        publish(86400, 1, 2, 3, 4);
        // 4 + 4 + 3 gives 11 orders: the first page shows 10, and loadMore brings the 11th.
        publish(86400, 1, 2, 3);
        openOrders("13814140003", 10);
        ((BaseRefreshListView) v(R.id.lv_um_order_my)).loadMore();
        waitFor("page 2", () -> rows(R.id.lv_um_order_my) == 11);
        // The centre title opens the status filter.
        click(R.id.lyo_um_top_home_center);
        settle();
        tap("退款");
        waitFor("no refunds", () -> rows(R.id.lv_um_order_my) == 0 && screen().contains("暂无订单"));
        click(R.id.lyo_um_top_home_center);
        settle();
        // The in-service filter shows only the one paid order.
        tap("服务中");
        assertEquals("服务中", text(R.id.tv_um_top_home_center));
        waitFor("paid row", () -> rows(R.id.lv_um_order_my) == 1);
        row(0).performClick();
        page(Um_Order_Detail_Fgm.class);
        ViewGroup timeline = v(R.id.lv_um_timeline);
        // The timeline is newest first: paid, then sign-up, with the current marker on the first
        // entry.
        waitFor("timeline", () -> timeline.getChildCount() == 2);
        assertTrue(find(timeline.getChildAt(0), "用户已支付") != null);
        assertEquals(View.VISIBLE, timeline.getChildAt(0).findViewById(R.id.lyo_um_timeline_current).getVisibility());
        assertTrue(find(timeline.getChildAt(1), "服务人员报名") != null);
        // The provider's nickname appears on the detail page.
        assertTrue(screen().contains("小雅"));
    }

    // ---------------------------------------------------------------- job 23

    @Test
    public void confirmsOrderFinished() throws Exception {
        long[] ids = setup("13814140004", 86400, 2, 3);
        pay(ids[0]);
        pay(ids[1]);
        // ids[0] is worked by provider 3 and ids[1] by provider 2.
        work(3, ids[0]);
        work(2, ids[1]);
        openOrders("13814140004", 2);
        // The first order is finished from the list row, through a confirm dialog.
        tap(row(0), R.id.btn_um_order_finish);
        assertEquals("确定该订单已完成吗？", text(R.id.tv_block_message));
        click(R.id.btn_block_sure);
        waitFor("evaluate offered", () -> row(R.id.lv_um_order_my, 0).findViewById(R.id.btn_um_order_evaluate).getVisibility() == View.VISIBLE);
        // A confirmed order has status 8 and offers an evaluation.
        assertEquals(8, order(ids[0]).getInt("status"));
        // The second order is finished from its detail page, which then returns to a reloaded
        // list.
        row(1).performClick();
        page(Um_Order_Detail_Fgm.class);
        idle(200);
        click(R.id.btn_um_order_finish);
        click(R.id.btn_block_sure);
        page(Um_Order_Sub_List_Fgm.class);
        waitFor("list reloaded", () -> rows(R.id.lv_um_order_my) == 2
                && row(R.id.lv_um_order_my, 1).findViewById(R.id.btn_um_order_evaluate).getVisibility() == View.VISIBLE);
        assertEquals(8, order(ids[1]).getInt("status"));
    }

    // ---------------------------------------------------------------- job 24

    @Test
    public void cancelsUnpaidOrder() throws Exception {
        long[] ids = setup("13814140005", 86400, 1, 2);
        openOrders("13814140005", 2);
        // Cancelling an unpaid sign-up needs only a confirm dialog.
        tap(row(0), R.id.btn_um_order_cancel);
        assertEquals("确定取消该订单吗？", text(R.id.tv_block_message));
        click(R.id.btn_block_sure);
        waitFor("row removed", () -> rows(R.id.lv_um_order_my) == 1);
        // The cancelled sign-up leaves my lists, while the other stays unpaid.
        assertNull(order(ids[0]));
        assertEquals(1, order(ids[1]).getInt("status"));
    }

    @Test
    public void cancelsPaidOrderShowingFeesFirst() throws Exception {
        // A paid order opens a page that shows the fees before anything is cancelled.
        long[] ids = setup("13814140006", 86400, 3);
        pay(ids[0]);
        openOrders("13814140006", 1);
        tap(row(0), R.id.btn_um_order_cancel);
        page(Um_Order_Cancel_Fgm.class);
        assertEquals("取消订单", text(R.id.tv_top_title));
        // A day ahead the fee is 20 of the 200 paid, so 180 is returned.
        waitFor("fees", () -> text(R.id.id_tv_app_order_refund__feesmoney).equals("¥20.0"));
        assertEquals("¥200.0", text(R.id.id_tv_app_order_refund_signmoney));
        assertEquals("¥180.0", text(R.id.id_tv_app_order_refund__returnmoney));
        click(R.id.btn_um_submit);
        waitFor("confirm", () -> "确定取消该订单吗？".equals(text(R.id.tv_block_message)));
        click(R.id.btn_block_sure);
        waitToast("订单已取消");
        page(Um_Order_Sub_List_Fgm.class);
        // Status -1 marks it cancelled; the wallet holds 800 plus 180, which is 980.
        assertEquals(-1, order(ids[0]).getInt("status"));
        assertEquals(980, money(), 0.001);
    }

    /** The fee rises to 30% two hours before the start: a quote that changed since shown is shown anew, and only a second tap cancels. */
    @Test
    public void cancelShowsChangedFeesBeforeCancelling() throws Exception {
        me = newAccount("13814140013", PWD, "买家13");
        login("13814140013");
        // The request starts at late + 7200, two hours and ten seconds from now, so its first
        // quote is 20.
        long late = System.currentTimeMillis() / 1000 + 10;
        publish(late + 7200 - System.currentTimeMillis() / 1000, 3);
        long[] ids = wallet("13814140013");
        pay(ids[0]);
        myOrders(1);
        tap(row(0), R.id.btn_um_order_cancel);
        page(Um_Order_Cancel_Fgm.class);
        waitFor("fees", () -> text(R.id.id_tv_app_order_refund__feesmoney).equals("¥20.0"));
        while (System.currentTimeMillis() / 1000 <= late) Thread.sleep(200);
        // The loop above waits until the start is under two hours away; the fee is then 30% of
        // 200, which is 60, and the return 140.
        click(R.id.btn_um_submit);
        waitFor("new fees", () -> text(R.id.id_tv_app_order_refund__feesmoney).equals("¥60.0"));
        assertEquals("¥140.0", text(R.id.id_tv_app_order_refund__returnmoney));
        // Because the quote changed, the first submit only shows it again and asks for no
        // confirmation, so the order is still paid (status 2).
        assertFalse(v(R.id.tv_block_message).isShown());
        assertEquals(2, order(ids[0]).getInt("status"));
        click(R.id.btn_um_submit);
        waitFor("confirm", () -> v(R.id.tv_block_message).isShown());
        click(R.id.btn_block_sure);
        waitToast("订单已取消");
        // 800 plus 140.
        assertEquals(940, money(), 0.001);
    }

    // ---------------------------------------------------------------- jobs 25, 26

    @Test
    public void asksRefundWithEvidencePhoto() throws Exception {
        // The work started an hour ago, so the order offers a refund rather than a cancel.
        long[] ids = setup("13814140007", -3600, 4);
        pay(ids[0]);
        openOrders("13814140007", 1);
        tap(row(0), R.id.btn_um_order_refund);
        page(Um_Order_Refund_Fgm.class);
        waitFor("refundable", () -> text(R.id.id_tv_app_order_returnMoney).equals("¥200.0"));
        type(R.id.et_app_order_refund_money, "250");
        click(R.id.btn_um_submit);
        // More than the 200 paid is refused.
        assertEquals("退款金额不能超过200.00元", ShadowToast.getTextOfLatestToast());
        type(R.id.et_app_order_refund_money, "150");
        click(R.id.btn_um_submit);
        // An amount within the limit still needs a reason.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        click(R.id.lyo_um_report_pick);
        page(Um_Refund_Pick_Fgm.class);
        settle();
        tap("服务与描述不符");
        page(Um_Order_Refund_Fgm.class);
        type(R.id.et_app_order_refund, "只来了一小时");
        takePhoto();
        // Waits until the first image cell in the gallery shows PICTURE.
        waitPicture(first(v(R.id.gv_um_img), false, x -> x instanceof ImageView), PICTURE);
        click(R.id.btn_um_submit);
        click(R.id.btn_block_sure);
        waitToast("退款申请已提交");
        page(Um_Order_Sub_List_Fgm.class);
        JSONObject rf = as(me, "req/getReqRefund", "id", me.getString("id"), "signId", "" + ids[0]).getJSONObject("data");
        assertEquals(150, rf.getDouble("refundMoney"), 0.001);
        // The picked reason is stored as refund type 2.
        assertEquals(2, rf.getInt("refundType"));
        assertEquals("只来了一小时", rf.getString("refundComment"));
        String img = rf.getJSONArray("reqRefundEvidences").getJSONObject(0).getString("evidenceImg");
        // The evidence image is stored under the reqRefundEvidence/ path.
        assertTrue(img, img.startsWith("reqRefundEvidence/"));
    }

    @Test
    public void followsAndWithdrawsRefund() throws Exception {
        long[] ids = setup("13814140008", -3600, 1, 2, 3);
        // Every sign-up is paid and then given a refund request for 100, type 1, with one evidence
        // image.
        for (long id : ids) {
            pay(id);
            as(me, "req/reqRequestRefund", "userId", me.getString("id"), "signId", "" + id, "reqId", "" + reqId,
                    "refundType", "1", "refundMoney", "100", "refundComment", "没来", "evidence[0].evidenceImg", "reqRefundEvidence/a.jpg");
        }
        JSONObject p = provider("13900000003");
        // Provider 3 refuses the refund on ids[0] with a comment.
        as(p, "svc/svcContinueRejectRefund", "id", "" + order(ids[0]).getJSONObject("reqRefund").getLong("id"),
                "userId", p.getString("id"), "refundComment", "已按时到场");
        openOrders("13814140008", 3);
        tap(row(0), R.id.btn_um_order_refund_view);
        page(Um_Refund_Detail_Fgm.class);
        assertTrue(screen().contains("已按时到场"));
        // A refused refund shows the provider's comment and no cancel button.
        assertEquals(View.GONE, v(R.id.btn_um_refund_detail_cancel).getVisibility());
        main.onBackPressed();
        page(Um_Order_Sub_List_Fgm.class);
        tap(row(1), R.id.btn_um_order_refund_view);
        page(Um_Refund_Detail_Fgm.class);
        // A pending refund shows its type-1 reason as text, together with its single evidence
        // image.
        assertTrue(screen().contains("服务人员未到场"));
        assertEquals(1, images(v(R.id.gv_um_img)));
        click(R.id.btn_um_refund_detail_cancel);
        assertEquals("确定取消退款申请吗？", text(R.id.tv_block_message));
        click(R.id.btn_block_sure);
        waitToast("已取消退款");
        assertEquals(View.GONE, v(R.id.btn_um_refund_detail_cancel).getVisibility());
        // Withdrawn refunds have status 105.
        assertEquals(105, order(ids[1]).getInt("refundStatus"));
        // a cancel that fails (the provider has just refused the refund) can be tried again
        main.onBackPressed();
        tap(row(2), R.id.btn_um_order_refund_view);
        page(Um_Refund_Detail_Fgm.class);
        // Provider 1 refuses ids[2] while its detail page is open, so the page still offers
        // cancel.
        p = provider("13900000001");
        as(p, "svc/svcContinueRejectRefund", "id", "" + order(ids[2]).getJSONObject("reqRefund").getLong("id"),
                "userId", p.getString("id"), "refundComment", "已到场");
        for (int i = 0; i < 2; i++) {
            // Reset before each try so waitToast sees this attempt's toast, not the previous one.
            ShadowToast.reset();
            click(R.id.btn_um_refund_detail_cancel);
            click(R.id.btn_block_sure);
            waitToast("没有进行中的退款");
        }
    }

    // ---------------------------------------------------------------- jobs 27, 28

    @Test
    public void evaluatesFinishedOrder() throws Exception {
        long[] ids = setup("13814140009", 86400, 3);
        pay(ids[0]);
        work(3, ids[0]);
        // The requester confirms the work by a server call, so the order is ready to evaluate.
        as(me, "req/confirmWork", "userId", me.getString("id"), "ids", "" + ids[0]);
        openOrders("13814140009", 1);
        tap(row(0), R.id.btn_um_order_evaluate);
        page(Um_Evaluate_Fgm.class);
        ((ViewGroup) v(R.id.rb_app_eval_pro)).getChildAt(3).performClick();
        ((ViewGroup) v(R.id.rb_app_eval_manner)).getChildAt(1).performClick();
        ((ViewGroup) v(R.id.rb_app_eval_ability)).getChildAt(2).performClick();
        type(R.id.et_app_eval, "准时又细心");
        click(R.id.btn_app_eval);
        waitToast("评价成功");
        page(Um_Order_Sub_List_Fgm.class);
        // The evaluated order has evalStatus 93.
        assertEquals(93, order(ids[0]).getInt("evalStatus"));
        JSONObject e = order(ids[0]).getJSONObject("eval");
        assertEquals("准时又细心", e.getString("evalComment"));
        // Each rating bar stores (child index + 1) × 20: child 3 gives 80, child 1 gives 40 and
        // child 2 gives 60.
        assertEquals(80, e.getInt("professionalEvalEvel"));
        assertEquals(40, e.getInt("serviceEvalEvel"));
        assertEquals(60, e.getInt("complexEvalEvel"));
    }

    @Test
    public void seesMyEvaluation() throws Exception {
        long[] ids = setup("13814140010", 86400, 4);
        pay(ids[0]);
        work(4, ids[0]);
        as(me, "req/confirmWork", "userId", me.getString("id"), "ids", "" + ids[0]);
        // The evaluation is posted through the server, so this test checks only how it is shown.
        as(me, "req/reqEvalSvc", "reqId", "" + reqId, "signId", "" + ids[0], "evalType", "0", "evalUserId", me.getString("id"),
                "evalComment", "很专业", "complexEvalEvel", "5", "serviceEvalEvel", "5", "professionalEvalEvel", "5");
        openOrders("13814140010", 1);
        tap(row(0), R.id.btn_um_order_evaluate_show);
        page(Um_Order_Evaluate_Fgm.class);
        // The page shows the comment and the requester's nickname.
        assertTrue(screen().contains("很专业"));
        assertTrue(screen().contains("买家10"));
    }

    // ---------------------------------------------------------------- jobs 29, 30

    @Test
    public void complainsWithPhoto() throws Exception {
        long[] ids = setup("13814140011", 86400, 1);
        pay(ids[0]);
        openOrders("13814140011", 1);
        row(0).performClick();
        page(Um_Order_Detail_Fgm.class);
        // The detail page's top button opens the complaint form.
        click(R.id.btn_top_operate);
        page(Um_Order_Report_Fgm.class);
        click(R.id.lyo_um_report_pick);
        page(Um_Report_Pick_Fgm.class);
        settle();
        tap("服务人员未到场");
        page(Um_Order_Report_Fgm.class);
        type(R.id.et_um_report_reason, "等了两小时");
        takePhoto();
        click(R.id.btn_um_submit);
        waitToast("订单举报已提交");
        page(Um_Order_Detail_Fgm.class);
        // The first appeal record the server kept, which this test compares with what was typed
        // and picked.
        java.util.Map<String, Object> a = DemandServer.records("appeal").get(0);
        assertEquals(ids[0], ((Number) a.get("signId")).longValue());
        assertEquals("服务人员未到场", a.get("appealComment"));
        assertEquals("等了两小时", a.get("comment"));
        // The uploaded photo is stored under the appeal/ path.
        assertTrue(a.get("appealImg").toString().startsWith("appeal/"));
    }

    @Test
    public void callsProvider() throws Exception {
        long[] ids = setup("13814140012", 86400, 2);
        pay(ids[0]);
        openOrders("13814140012", 1);
        tap(row(0), R.id.btn_app_order_call);
        assertEquals("确定拨打对方电话吗？", text(R.id.tv_block_message));
        click(R.id.btn_block_sure);
        // Provider 2's phone, built by the same rule as in provider(), is what gets dialled.
        assertDialed("13900000002");
    }
}
