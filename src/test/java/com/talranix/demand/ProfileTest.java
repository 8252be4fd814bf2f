/*
 * Robolectric tests for editing one's profile on the detail screen and for real-name verification,
 * including how verification gates inviting a provider from the home list. openDetail creates an
 * account named by a phone, with a nickname, logs in and opens the detail fragment from the "my"
 * menu. acct reads the stored record straight from DemandServer, so the checks cover what the
 * server kept, not only what the screen shows.
 */
package com.talranix.demand;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.talranix.demand.fragment.Um_Auth_Fgm;
import com.talranix.demand.fragment.Um_Home_Request_List_Fgm;
import com.talranix.demand.fragment.Um_MyDetail_Fgm;
import com.talranix.demand.fragment.Um_Request_Publish_Fgm;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.DemandServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 8 and 9: edit my profile, verify my real name with an ID card. */
public class ProfileTest extends AppTestBase {

    private void openDetail(String phone) throws Exception {
        newAccount(phone, "abc123", "老王");
        loginAs(phone, "abc123");
        openMy(R.id.lyo_um_my_manager, Um_MyDetail_Fgm.class);
    }

    /**
     * Returns the first stored account whose "acct" equals the phone; calling equals on the phone
     * tolerates records without that key, and get() throws if no record matches.
     */
    static Map<String, Object> acct(String phone) {
        return DemandServer.records("acct").stream().filter(a -> phone.equals(a.get("acct"))).findFirst().get();
    }

    @Test
    public void editsProfile() throws Exception {
        openDetail("13811110801");
        click(R.id.lyo_um_mydetail_nickname);
        type(R.id.et_block_edit, "小王");
        click(R.id.btn_block_sure);
        // Saving is asynchronous, so each edit polls until the row shows the new value.
        waitFor("nickname", () -> "小王".equals(value(R.id.lyo_um_mydetail_nickname)));

        click(R.id.lyo_um_mydetail_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 4 is May; this screen formats the date with slashes, as
        // "1990/05/20".
        date.updateDate(1990, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("birthday", () -> "1990/05/20".equals(value(R.id.lyo_um_mydetail_birthday)));

        click(R.id.lyo_um_mydetail_industry);
        ((NumberPicker) v(R.id.vp_um_valuepicker_1)).setValue(1);
        click(R.id.btn_um_valuepicker_confirm);
        waitFor("industry", () -> "金融".equals(value(R.id.lyo_um_mydetail_industry)));

        click(R.id.lyo_um_mydetail_position);
        ((NumberPicker) v(R.id.vp_um_valuepicker_1)).setValue(2);
        click(R.id.btn_um_valuepicker_confirm);
        waitFor("position", () -> "职员".equals(value(R.id.lyo_um_mydetail_position)));

        click(R.id.tv_app_mydetail_describe);
        type(R.id.et_block_edit, "喜欢旅行");
        click(R.id.btn_block_sure);
        waitFor("intro", () -> "喜欢旅行".equals(text(R.id.tv_app_mydetail_describe)));

        Map<String, Object> kept = acct("13811110801");
        assertEquals("小王", kept.get("nickName"));
        assertEquals("职员", kept.get("position"));
        assertEquals("喜欢旅行", kept.get("selfIntro"));
        assertEquals(2, ((Number) kept.get("industryId")).intValue());
        // Going back lands on the home list, which must show the new nickname.
        main.onBackPressed();
        page(Um_Home_Request_List_Fgm.class);
        assertTrue(shown(top().getView(), "小王").isShown());
    }

    @Test
    public void rejectsEmptyNickname() throws Exception {
        openDetail("13811110802");
        click(R.id.lyo_um_mydetail_nickname);
        // Confirming an empty nickname only shows the toast; the stored name stays the one given
        // at creation.
        type(R.id.et_block_edit, "");
        click(R.id.btn_block_sure);
        assertEquals(main.getString(R.string.um_personal_info_text21), ShadowToast.getTextOfLatestToast());
        assertEquals("老王", acct("13811110802").get("nickName"));
    }

    @Test
    public void verifiesRealName() throws Exception {
        openDetail("13811110901");
        click(R.id.lyo_um_mydetail_auth);
        page(Um_Auth_Fgm.class);
        assertEquals("实名认证", text(R.id.tv_top_title));
        type(R.id.et_app_auth_name, "王小明");
        type(R.id.et_app_auth_number, "11010519491231002X");
        click(R.id.btn_app_auth);
        page(Um_MyDetail_Fgm.class);
        assertEquals("已认证", value(R.id.lyo_um_mydetail_auth));
        assertEquals("王小明", acct("13811110901").get("realName"));
    }

    @Test
    public void rejectsEmptyRealName() throws Exception {
        openDetail("13811110902");
        click(R.id.lyo_um_mydetail_auth);
        page(Um_Auth_Fgm.class);
        // Only the number is filled in, so the missing name alone triggers the toast, and realName
        // stays empty on the server.
        type(R.id.et_app_auth_number, "11010519491231002X");
        click(R.id.btn_app_auth);
        assertEquals(main.getString(R.string.um_idcard_valid_text2), ShadowToast.getTextOfLatestToast());
        assertEquals("", acct("13811110902").get("realName"));
    }

    /** Inviting a provider from the home list asks for the real-name check first, and is open once it is done. */
    @Test
    public void verifyingUnlocksBooking() throws Exception {
        newAccount("13811110903", "abc123", "老王");
        loginAs("13811110903", "abc123");
        // The provider rows load asynchronously, and the invite is tapped only once no other
        // operation is pending on the top fragment.
        waitFor("provider rows", () -> v(R.id.um_home_lyo_invite) != null && !top().hasOperateConflict());
        click(R.id.um_home_lyo_invite);
        // Before verification, the first tap on invite shows the real-name prompt instead of
        // opening the publish page.
        assertEquals(main.getString(R.string.str_vip_release_auth), text(R.id.tv_block_message));
        click(R.id.btn_block_sure);
        page(Um_Auth_Fgm.class);
        type(R.id.et_app_auth_name, "王小明");
        type(R.id.et_app_auth_number, "110105194912310038");
        click(R.id.btn_app_auth);
        page(Um_Home_Request_List_Fgm.class);
        // After verification, the same tap opens the request publish page directly.
        click(R.id.um_home_lyo_invite);
        page(Um_Request_Publish_Fgm.class);
    }
}
