/*
 * Covers inviting friends: the invite screen shows the user's invite number and shares it through
 * a system chooser, and a list shows the friends who registered with that number. openInvite logs
 * in through the screens and opens the invite page from the My tab. The friend in the list is
 * registered straight through server calls, naming the inviter.
 */
package com.talranix.demand;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talranix.demand.fragment.Um_Frend_Invite_Award_Fgm;
import com.talranix.demand.fragment.Um_Frend_Invite_Fgm;

import org.json.JSONObject;
import org.junit.Test;

import utils.DecodeUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 39 and 40: invite friends by sharing the invite number, and see the friends invited. */
public class InviteTest extends AppTestBase {

    /** Opens the invite screen from the My tab, as the account registered with phone. */
    Um_Frend_Invite_Award_Fgm openInvite(String phone) throws Exception {
        // Every invite test account uses the same password.
        loginAs(phone, "abc123");
        return openMy(R.id.lyo_app_my_invite, Um_Frend_Invite_Award_Fgm.class);
    }

    @Test
    public void sharesInviteNumber() throws Exception {
        String id = newAccount("13812120101", "abc123", "阿邀").getString("id");
        openInvite("13812120101");
        // The invite number shown is the account id the server returned on registration.
        assertEquals(id, text(R.id.id_app_text_invite_friend_number));
        // The invite button opens the share sheet, and the next line checks it is showing.
        click(R.id.btn_app_invite_award);
        assertTrue(v(R.id.lyo_block_share_wechat).isShown());
        click(R.id.lyo_block_share_wechat);
        // Choosing the share target starts a chooser that wraps the real SEND intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("邀请好友得奖励", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text ends with the server base URL taken from the demand.server system
        // property, then the invite article path.
        assertEquals("注册时填写我的邀请码，首单完成后我可获得奖励。 " + System.getProperty("demand.server")
                + "h5/article_detail_bytype?articleType=invite", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", send.getType());
        // The share sheet closes once a target is picked.
        assertFalse(v(R.id.lyo_block_share_wechat).isShown());
    }

    @Test
    public void listsInvitedFriends() throws Exception {
        String id = newAccount("13812120102", "abc123", "阿请").getString("id");
        // Registration needs an SMS code for the friend's phone first.
        smsCode("13812120103");
        // Passing the first account's id as inviter ties the new account to it; the password goes
        // over as its MD5 hash.
        JSONObject f = call("user/acctRegist", null, null, "acct", "13812120103", "pswd", DecodeUtil.getMD5("x12345"),
                "inviter", id, "loginType", "R").getJSONObject("data");
        // Gives the friend the nickname the list is expected to show.
        call("user/updateUser", f.getString("id"), f.getString("token"), "nickName", "小友", "id", f.getString("id"));
        openInvite("13812120102");
        click(R.id.id_app_lyo_invite_friend_to_List);
        page(Um_Frend_Invite_Fgm.class);
        assertEquals("我的邀请列表", text(R.id.tv_top_title));
        waitFor("friends", () -> rows(R.id.lv_app_friend_invite) > 0);
        View row = row(R.id.lv_app_friend_invite, 0);
        assertEquals("小友", ((TextView) row.findViewById(R.id.id_cell_invite_nickname)).getText().toString());
        // The friend has placed no order yet, so the status reads as not ordered.
        assertEquals("未下单", ((TextView) row.findViewById(R.id.id_cell_invite_status)).getText().toString());
    }
}
