package com.talranix.demand;

import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.fragment.*;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

import server.DemandServer;
import utils.DecodeUtil;
import view.CFragment;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Jobs 31-38: wallet, recharge, withdraw, bank cards, pay password, income records, VIP. */
public class WalletTest extends AppTestBase {
    private static final String PWD = "abc123";

    // ------------------------------------------------------------------ helpers

    /** The visible text view on the top page (or its blocks) that shows exactly s, or null. */
    private View shown(String s) { return shown(top().getView(), s); }

    private String str(int id) { return main.getString(id); }

    /** A tap while the page is loading is ignored (hasOperateConflict): a user waits for it, so does this. */
    @Override
    protected void click(int id) {
        settle();
        super.click(id);
    }

    /** Waits for the page, then lets its blocks (built in a posted runnable) come up. */
    private <T extends CFragment> T on(Class<T> c) { T f = page(c); idle(300); return f; }

    /** The row at pos of the refresh list with this id as the screen lays it out, once every row is laid out. */
    private View child(int id, int pos) {
        ListView lv = list(id);
        waitFor("row " + pos, () -> lv.getCount() - lv.getFooterViewsCount() > pos && lv.getChildCount() == lv.getCount());
        return lv.getChildAt(pos);
    }

    /** A server call as the logged-in account, its id under "id". */
    private static JSONObject mine(String path) throws Exception { return me(path, "id", AccountEntity.getEntity().getId() + ""); }

    private static JSONObject walletOnServer() throws Exception { return mine("user/getWallet").getJSONObject("data"); }

    private static long card(JSONObject a, String bankId, String no) throws Exception {
        return as(a, "pub/addUserBank", "id", a.getString("id"), "bankId", bankId, "cardNo", no, "cardHolder", "李四")
                .getJSONObject("data").getLong("id");
    }

    /** Logs in and opens My -> Wallet. */
    private Um_Wallet_Fgm openWallet(String phone) throws Exception {
        loginAs(phone, PWD);
        openMy(R.id.lyo_um_my_wallet, Um_Wallet_Fgm.class);
        return on(Um_Wallet_Fgm.class);
    }

    /** On PassWord_Valid: the phone, "get code", the SMS code, "next"; then the 6-digit pin on Password_Reset. */
    private static int pending(long user, int busType, int src) {
        int n = 0;
        for (Map<String, Object> p : DemandServer.records("payment"))
            if (((Number) p.get("userId")).longValue() == user && p.get("busType").equals(busType) && p.get("paySource1").equals(src)
                    && "pending".equals(p.get("_status"))) n++;
        return n;
    }

    // ------------------------------------------------------------------ jobs

    /** Job 31: the wallet shows the balance, the withdrawable amount, the hotline and the QQ. */
    @Test
    public void seesWallet() throws Exception {
        newAccount("13815150001", PWD, "钱包一");
        DemandServer.credit("13815150001", 88.5);
        openWallet("13815150001");
        see("88.5");
        assertEquals("4000000000", text(R.id.tv_um_wallet_contact));
        assertEquals("客服QQ：10000", text(R.id.tv_um_wallet_qx));
        assertEquals(88.5, walletOnServer().getDouble("canWithdrawMoney"), 0.001);
    }

    /** Job 32: each outside payment answers unpaid; the payments stay pending and the balance stays. Job 36 on the way to the wallet. */
    @Test
    public void rechargeStaysUnpaid() throws Exception {
        newAccount("13815150002", PWD, "充值");
        DemandServer.credit("13815150002", 20);
        openWallet("13815150002");
        click(R.id.lyo_app_wallet_recharge);
        on(Um_Recharge_Fgm.class);
        type(R.id.et_um_recharge_money, "50");
        click(R.id.btn_um_wallet_recharge);
        on(Um_Recharge_Pay_Fgm.class);
        assertEquals("¥50.0", text(R.id.tv_app_pay_money));
        click(R.id.lyo_app_pay_alipay);
        waitToast(str(R.string.um_checkout_text15));
        click(R.id.lyo_app_pay_wx);
        waitToast(str(R.string.wx_pay_error));
        click(R.id.lyo_app_pay_bank);
        idle(800);
        assertTrue(top() instanceof Um_Recharge_Pay_Fgm);
        long me = AccountEntity.getEntity().getId();
        for (int src = 1; src <= 3; src++) assertEquals(1, pending(me, 2, src));
        assertEquals(20, walletOnServer().getDouble("money"), 0.001);
        // No pay password yet: it is set on the way, and back here the wallet asks for it.
        click(R.id.lyo_app_pay_wallet);
        see(str(R.string.um_withdraw_text14));
        tap(str(R.string.um_withdraw_text15));
        smsPin("13815150002", "135790");
        on(Um_Recharge_Pay_Fgm.class);
        idle(500);
        click(R.id.lyo_app_pay_wallet);
        see("请输入支付密码，金额50.0元");
    }

    /** Job 32, checked mistake: an amount of 0 is refused on the recharge screen. */
    @Test
    public void rechargeRefusesZero() throws Exception {
        newAccount("13815150003", PWD, "充值零");
        openWallet("13815150003");
        click(R.id.lyo_app_wallet_recharge);
        on(Um_Recharge_Fgm.class);
        type(R.id.et_um_recharge_money, "0");
        click(R.id.btn_um_wallet_recharge);
        assertEquals(str(R.string.um_wallet20_text19), getTextOfLatestToast());
        assertTrue(top() instanceof Um_Recharge_Fgm);
    }

    /** Jobs 33 + 36: withdraw to a picked card; no pay password yet, so it is set by SMS on the way, then typed. */
    @Test
    public void withdrawsSettingPinOnTheWay() throws Exception {
        JSONObject a = newAccount("13815150004", PWD, "提现");
        card(a, "3", "6222020000000003333");
        card(a, "3", "6222020000000004444");
        DemandServer.credit("13815150004", 100);
        openWallet("13815150004");
        see("100.0");
        click(R.id.lyo_app_wallet_withdraw);
        on(Um_Withdraw_Fgm.class);
        see("6222020000000004444");
        click(R.id.lyo_um_withdraw_bank);
        on(Um_BankCard_Pick_Fgm.class);
        child(R.id.lv_um_bank, 1).performClick();
        on(Um_Withdraw_Fgm.class);
        see("6222020000000003333");
        type(R.id.et_um_money, "30");
        click(R.id.btn_um_submit);
        see(str(R.string.um_withdraw_text14));
        tap(str(R.string.um_withdraw_text15));
        smsPin("13815150004", "246810");
        on(Um_Withdraw_Fgm.class);
        see("请输入支付密码，金额30.0元");
        keypad("246810");
        on(Um_Wallet_Fgm.class);
        assertEquals(str(R.string.um_withdraw_text9), getTextOfLatestToast());
        see("70.0");
        JSONObject bill = mine("user/getBillList").getJSONArray("data").getJSONObject(0);
        assertEquals("提现到招商银行(3333)", bill.getString("busDesc"));
        assertEquals(-30, bill.getDouble("currentMoney"), 0.001);
        assertEquals(DecodeUtil.getMD5("246810"), walletOnServer().getString("payPswd"));
    }

    /** Job 33, checked mistakes: no amount, and more than can be withdrawn. */
    @Test
    public void withdrawChecksAmount() throws Exception {
        JSONObject a = newAccount("13815150005", PWD, "提现二");
        card(a, "1", "6222020000000005555");
        DemandServer.credit("13815150005", 10);
        openWallet("13815150005");
        see("10.0");
        click(R.id.lyo_app_wallet_withdraw);
        on(Um_Withdraw_Fgm.class);
        click(R.id.btn_um_submit);
        assertEquals(str(R.string.um_withdraw_text10), getTextOfLatestToast());
        type(R.id.et_um_money, "10.5");
        click(R.id.btn_um_submit);
        assertEquals(str(R.string.um_withdraw_text11), getTextOfLatestToast());
        assertEquals(10, walletOnServer().getDouble("money"), 0.001);
    }

    /** Job 34: withdraw without a card asks to bind one; the card is added (bank picker, owner, number) and withdraw opens. */
    @Test
    public void addsCardThenWithdrawOpens() throws Exception {
        newAccount("13815150006", PWD, "加卡");
        Um_Wallet_Fgm wallet = openWallet("13815150006");
        see("0.0");
        click(R.id.lyo_app_wallet_withdraw);
        see(str(R.string.um_wallet20_text13));
        tap(str(R.string.um_wallet20_text14));
        on(Um_BankCard_List_Fgm.class);
        click(R.id.lyo_top_menu);
        on(Um_BankCardBing_Fgm.class);
        click(R.id.lyo_um_bank_bing_type);
        ((NumberPicker) v(R.id.vp_um_valuepicker_1)).setValue(1);
        click(R.id.btn_um_valuepicker_confirm);
        assertEquals("中国建设银行", text(R.id.tv_um_bank_bing_type));
        type(R.id.et_um_bank_bing_owner, "张三");
        type(R.id.et_um_bank_bing_no, "6222020000000001234");
        click(R.id.btn_um_add);
        on(Um_BankCard_List_Fgm.class);
        see("6222020000000001234");
        see("张三");
        // the wallet under the list reloads for the new card; it opens the withdraw page on return once that is done
        waitFor("wallet reloaded", () -> !wallet.hasOperateConflict());
        main.onBackPressed();
        on(Um_Withdraw_Fgm.class);
        see("6222020000000001234");
        JSONObject c = mine("pub/getUserBankList").getJSONArray("data").getJSONObject(0);
        assertEquals(2, c.getLong("bankId"));
        assertEquals("张三", c.getString("comment"));
    }

    /** Job 34, checked mistakes: no bank picked, then a card number under 16 digits. */
    @Test
    public void addCardChecksInput() throws Exception {
        newAccount("13815150007", PWD, "加卡二");
        openWallet("13815150007");
        click(R.id.lyo_um_wallet_bankcard);
        on(Um_BankCard_List_Fgm.class);
        click(R.id.lyo_top_menu);
        on(Um_BankCardBing_Fgm.class);
        type(R.id.et_um_bank_bing_owner, "张三");
        type(R.id.et_um_bank_bing_no, "622202000000123");
        click(R.id.btn_um_add);
        assertEquals(str(R.string.um_bank_bing20_text8), getTextOfLatestToast());
        click(R.id.lyo_um_bank_bing_type);
        click(R.id.btn_um_valuepicker_confirm);
        click(R.id.btn_um_add);
        assertEquals(str(R.string.um_bank_bing20_text10), getTextOfLatestToast());
        assertEquals(0, mine("pub/getUserBankList").getJSONArray("data").length());
    }

    /** Job 35: a card's detail, delete, confirm; the list and the wallet reload without it. */
    @Test
    public void removesCard() throws Exception {
        JSONObject a = newAccount("13815150008", PWD, "删卡");
        card(a, "2", "6222020000000008888");
        openWallet("13815150008");
        click(R.id.lyo_um_wallet_bankcard);
        on(Um_BankCard_List_Fgm.class);
        child(R.id.lv_um_bank, 0).performClick();
        on(Um_BankCard_Detail_Fgm.class);
        see("6222020000000008888");
        click(R.id.btn_top_operate);
        see(str(R.string.um_bank_list_text1));
        click(R.id.btn_block_sure);
        on(Um_BankCard_List_Fgm.class);
        idle(500);
        assertNull(shown("6222020000000008888"));
        assertEquals(0, walletOnServer().getJSONArray("userBankcards").length());
    }

    /** Job 36 from the wallet: change the pay password by SMS code; wrong phone and short pin are refused. */
    @Test
    public void changesPayPassword() throws Exception {
        JSONObject a = newAccount("13815150009", PWD, "密码");
        payPass(a, DecodeUtil.getMD5("111111"));
        openWallet("13815150009");
        click(R.id.lyo_um_wallet_paypass);
        on(Um_PassWord_Valid_Fgm.class);
        type(R.id.et_um_retrieve_phone, "13815150010");
        click(R.id.btn_um_retrieve_code);
        assertEquals(str(R.string.um_password_forgot_text2), getTextOfLatestToast());
        assertNull(DemandServer.lastCode("13815150010"));
        smsPin("13815150009", "1357");
        assertEquals(str(R.string.um_register_text9), getTextOfLatestToast());
        type(R.id.et_um_password_reset_pwd, "135790");
        click(R.id.btn_um_password_reset_submit);
        on(Um_Wallet_Fgm.class);
        assertEquals(str(R.string.um_password_reset_success), getTextOfLatestToast());
        assertEquals(DecodeUtil.getMD5("135790"), walletOnServer().getString("payPswd"));
    }

    /** Job 37: all records, then one type from the menu, then a record's detail; invite income opens by its type. */
    @Test
    public void readsIncomeRecords() throws Exception {
        JSONObject a = newAccount("13815150011", PWD, "收益");
        DemandServer.credit("13815150011", 500);
        payPass(a, DecodeUtil.getMD5("111111"));
        as(a, "user/applyWithdraw", "userId", a.getString("id"), "userCardId", "" + card(a, "1", "6222020000000005555"), "withdrawMoney", "87.65");
        as(a, "req/generateVipBuyPayment", "userId", a.getString("id"), "busType", "8", "amount", "300.0", "paySource1", "0", "payMoney1", "300.0",
                "busId", "2", "payPswd", DecodeUtil.getMD5("111111"));
        openWallet("13815150011");
        click(R.id.btn_top_operate);
        on(Um_Revenue_List_Fgm.class);
        assertEquals("全部", text(R.id.tv_um_top_home_center));
        child(R.id.lv_um_revenue, 1);
        see("-300.0元");
        see("-87.65元");
        click(R.id.tv_um_top_home_center);
        tap("提现");
        waitFor("withdrawals only", () -> shown("-300.0元") == null);
        child(R.id.lv_um_revenue, 0).performClick();
        on(Um_Revenue_Detail_Fgm.class);
        see("提现到中国工商银行(5555)");
        see("-87.65元");
        main.onBackPressed();
        main.onBackPressed();
        on(Um_Wallet_Fgm.class);
        click(R.id.lyo_um_wallet_invite);
        on(Um_Revenue_List_Fgm.class);
        assertEquals("邀请奖励", text(R.id.tv_um_top_home_center));
    }

    /** Job 38: outside payments answer unpaid; then the wallet with a pin set on the way, one wrong pin, and the right one. */
    @Test
    public void buysVip() throws Exception {
        newAccount("13815150012", PWD, "会员");
        DemandServer.credit("13815150012", 500);
        loginAs("13815150012", PWD);
        openMy(R.id.lyo_app_my_vip, Um_Vip_Buy_Fgm.class);
        on(Um_Vip_Buy_Fgm.class);
        see(str(R.string.str_vip_title_vip_2));
        child(R.id.lv_um, 0).findViewById(R.id.btn_app_vip).performClick();
        on(Um_Vip_Pay_Fgm.class);
        assertEquals("¥300.0", text(R.id.tv_app_pay_money));
        click(R.id.lyo_app_pay_alipay);
        waitToast(str(R.string.um_checkout_text15));
        click(R.id.lyo_app_pay_wx);
        waitToast(str(R.string.wx_pay_error));
        org.robolectric.shadows.ShadowToast.reset();
        click(R.id.lyo_app_pay_bank);
        waitToast(str(R.string.um_checkout_text15));
        long me = AccountEntity.getEntity().getId();
        for (int src = 1; src <= 3; src++) assertEquals(1, pending(me, 8, src));
        assertTrue(account().getLong("vipId") <= 1);

        click(R.id.lyo_app_pay_wallet);
        see(str(R.string.um_withdraw_text14));
        tap(str(R.string.um_withdraw_text15));
        smsPin("13815150012", "222222");
        on(Um_Vip_Pay_Fgm.class);
        idle(500);
        click(R.id.lyo_app_pay_wallet);
        keypad("222223");
        assertEquals(str(R.string.um_withdraw_text13), getTextOfLatestToast());
        click(R.id.tv_wallet_del);
        keypad("2");
        on(Um_Vip_Buy_Fgm.class);
        assertEquals(str(R.string.str_app_vip_pay_text2), getTextOfLatestToast());
        see(str(R.string.str_vip_title_vip_1));
        assertNull(shown(str(R.string.str_app_vip_notvip)));
        assertEquals(2, AccountEntity.getEntity().getVipId());
        assertEquals(200, walletOnServer().getDouble("money"), 0.001);
    }
}
