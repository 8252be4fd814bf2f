package com.talranix.demand;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatui.activity.ChatActivity;
import com.talranix.demand.chat.ChatManager;
import com.talranix.demand.entities.ChatAccount;
import com.talranix.demand.fragment.Um_About_Fgm;
import com.talranix.demand.fragment.Um_Contect_Fgm;
import com.talranix.demand.fragment.Um_Message_Fgm;
import com.talranix.demand.fragment.Um_OrderMessage_List_Fgm;
import com.talranix.demand.fragment.Um_Setting_Fgm;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import refresh.RefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 and 15: chat through the IM stand-in, the message centre and the home badge. */
public class ChatTest extends AppTestBase {

    /** The other party: its own IM client, logged in as imId. */
    EMChatManager party(String imId, String pwd) {
        EMChatManager c = new EMChatManager();
        boolean[] ok = {false};
        c.login(imId, pwd, new EMCallBack() {
            public void onSuccess() { ok[0] = true; }
            public void onProgress(int p, String s) { }
            public void onError(int code, String m) { }
        });
        waitFor("IM login of " + imId, () -> ok[0]);
        return c;
    }

    View row(int listId, int pos) {
        ListView lv = ((RefreshListView) v(listId)).getRefreshableView();
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + pos, null, lv);
    }

    int rows(int listId) {
        ListView lv = ((RefreshListView) v(listId)).getRefreshableView();
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The chat screen that the last tap started; its views: title, message list, text box and send button. */
    ChatActivity chat() {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        idle(100);
        return a;
    }

    LinearLayout chatRoot(ChatActivity a) {
        return (LinearLayout) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    void say(ChatActivity a, String text) {
        LinearLayout bar = (LinearLayout) chatRoot(a).getChildAt(2);
        ((EditText) bar.getChildAt(0)).setText(text);
        bar.getChildAt(1).performClick();
        idle(100);
    }

    String lastLine(ChatActivity a) {
        ListView list = (ListView) chatRoot(a).getChildAt(1);
        return (String) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    @Test
    public void chatsWithProviderFromHomeRow() throws Exception {
        String me = "r" + newAccount("13812120001", "abc123", "小聊").getString("id");
        loginAs("13812120001", "abc123");
        waitFor("own IM account", () -> ChatManager.getFromAccount() != null);
        waitFor("providers", () -> rows(R.id.lv_um_home) > 0);
        row(R.id.lv_um_home, 0).findViewById(R.id.um_home_lyo_consult).performClick();
        ChatActivity chat = chat();
        ChatAccount to = ChatManager.getToAccount();
        assertEquals(to.getNickname(), ((TextView) chatRoot(chat).getChildAt(0)).getText().toString());
        say(chat, "明天下午有空吗");
        assertEquals("小聊: 明天下午有空吗", lastLine(chat));

        EMChatManager provider = party(to.getChatId(), "im" + to.getChatId().substring(1));
        List<EMMessage> got = provider.getConversation(me);
        assertEquals("明天下午有空吗", got.get(got.size() - 1).getText());
        provider.sendMessage(new EMMessage(me, "有空，三点见", null, to.getNickname(), ""));
        idle(200);
        assertEquals(to.getNickname() + ": 有空，三点见", lastLine(chat));
    }

    @Test
    public void chatsWithServiceTeam() throws Exception {
        String me = "r" + newAccount("13812120002", "abc123", "小问").getString("id");
        loginAs("13812120002", "abc123");
        waitFor("own IM account", () -> ChatManager.getFromAccount() != null);
        click(R.id.lyo_um_home_my);
        click(R.id.lyo_um_my_setting);
        page(Um_Setting_Fgm.class);
        click(R.id.lyo_um_setting_about);
        page(Um_About_Fgm.class);
        click(R.id.lyo_um_about_contact);
        page(Um_Contect_Fgm.class);
        click(R.id.lyo_um_chat);
        ChatActivity chat = chat();
        assertEquals("客服团队", ((TextView) chatRoot(chat).getChildAt(0)).getText().toString());
        say(chat, "怎么开发票");
        List<EMMessage> got = party("sys_team", "team").getConversation(me);
        assertEquals("怎么开发票", got.get(got.size() - 1).getText());
    }

    @Test
    public void chatRefusedWithoutOwnImAccount() throws Exception {
        JSONObject acct = newAccount("13812120003", "abc123", "小空");
        party(acct.getString("reqImid"), "not-" + acct.getString("reqImpswd"));
        loginAs("13812120003", "abc123");
        waitFor("providers", () -> rows(R.id.lv_um_home) > 0);
        idle(300);
        assertNull(ChatManager.getFromAccount());
        row(R.id.lv_um_home, 0).findViewById(R.id.um_home_lyo_consult).performClick();
        idle(100);
        assertEquals("聊天暂不可用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
