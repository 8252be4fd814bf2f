/*
 * Drives the app's chat paths through real screens: a user logs in, taps into a chat, and a second
 * EMChatManager logged in as the other party reads and answers. chat() takes the intent the last
 * tap started, pauses main by hand and builds ChatActivity from that intent, keeping its
 * controller in `open`. back() runs after every test and may also be called mid-test; it tears
 * that screen down and resumes main, which is why tests call it between chats. say() and
 * lastLine() reach into the chat layout by child position: title at 0, message list at 1, input
 * bar at 2.
 */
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
import com.easemob.chat.FileMessageBody;
import com.easemob.chatui.activity.ChatActivity;
import com.easemob.chatui.activity.ShowNormalFileActivity;
import com.talranix.demand.chat.ChatManager;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ChatAccount;
import com.talranix.demand.fragment.Um_About_Fgm;
import com.talranix.demand.fragment.Um_Contect_Fgm;
import com.talranix.demand.fragment.Um_Message_Fgm;
import com.talranix.demand.fragment.Um_OrderMessage_List_Fgm;
import com.talranix.demand.fragment.Um_Secretary_Detail_Fgm;
import com.talranix.demand.fragment.Um_Setting_Fgm;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 and 15: chat through the IM stand-in, the message centre and the home badge. */
public class ChatTest extends AppTestBase {
    /**
     * Controller of the chat screen that chat() built, or null when none is open; back() reads it
     * to decide whether there is anything to tear down.
     */
    ActivityController<ChatActivity> open;

    /** The other party: its own IM client, logged in as imId. */
    EMChatManager party(String imId, String pwd) {
        // A new client for each call, apart from the app's ChatManager, so anything sent through
        // it comes from imId.
        EMChatManager c = new EMChatManager();
        // A one-element array, because the anonymous callback may only capture effectively final
        // locals; only onSuccess sets it, and onError leaves it false.
        boolean[] ok = {false};
        c.login(imId, pwd, new EMCallBack() {
            public void onSuccess() { ok[0] = true; }
            public void onProgress(int p, String s) { }
            public void onError(int code, String m) { }
        });
        // Login reports through the callback rather than by returning, so the helper polls the
        // flag before handing the client back.
        waitFor("IM login of " + imId, () -> ok[0]);
        return c;
    }

    /** The chat screen that the last tap started, over the paused app screen. */
    ChatActivity chat() {
        // The shadow records the intent instead of starting it; if nothing was started, next is
        // null and the following line throws.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // Building a second activity does not pause main, so the pause Android would deliver when
        // the chat covers the app is driven by hand.
        new android.app.Instrumentation().callActivityOnPause(main);
        // Built from the captured intent so the screen gets whatever extras the tap put on it;
        // setup() carries it through create, start and resume.
        open = Robolectric.buildActivity(ChatActivity.class, next).setup();
        idle(100);
        return open.get();
    }

    /** Back from the chat screen to the app. */
    @After
    public void back() {
        // Nothing to undo when no chat was opened, e.g. when the tap was refused.
        if (open == null) return;
        // The chat screen is taken down before main is resumed, mirroring the order Android uses
        // when the top screen closes.
        open.pause().stop().destroy();
        // Cleared so that the @After run following an explicit back() call does nothing more.
        open = null;
        // Resuming main lets its views update on resume, which the badge checks made after back()
        // rely on.
        new android.app.Instrumentation().callActivityOnResume(main);
        idle(200);
    }

    /**
     * The first child of the content frame is the chat layout; every helper below depends on the
     * order of its children.
     */
    LinearLayout chatRoot(ChatActivity a) {
        return (LinearLayout) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    void say(ChatActivity a, String text) {
        // The input bar is child 2; inside it, the text field is child 0 and the send button child
        // 1.
        LinearLayout bar = (LinearLayout) chatRoot(a).getChildAt(2);
        ((EditText) bar.getChildAt(0)).setText(text);
        bar.getChildAt(1).performClick();
        idle(100);
    }

    String lastLine(ChatActivity a) {
        // The message list is child 1; its adapter items are plain strings of the form "nickname:
        // text".
        ListView list = (ListView) chatRoot(a).getChildAt(1);
        // The last adapter item is the newest line.
        return (String) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    @Test
    public void chatsWithProviderFromHomeRow() throws Exception {
        // The tests form the user's IM id as "r" plus the server account id; the other party's
        // conversation is keyed by it.
        String me = "r" + newAccount("13812120001", "abc123", "小聊").getString("id");
        loginAs("13812120001", "abc123");
        // The app obtains its own IM account after login, so the wait stops once ChatManager holds
        // it.
        waitFor("own IM account", () -> ChatManager.getFromAccount() != null);
        waitFor("providers", () -> rows(R.id.lv_um_home) > 0);
        // The consult button in the first provider row is the tap that starts the chat.
        row(R.id.lv_um_home, 0).findViewById(R.id.um_home_lyo_consult).performClick();
        ChatActivity chat = chat();
        ChatAccount to = ChatManager.getToAccount();
        // Child 0 of the chat layout is the title, which shows the recipient's nickname.
        assertEquals(to.getNickname(), ((TextView) chatRoot(chat).getChildAt(0)).getText().toString());
        say(chat, "明天下午有空吗");
        assertEquals("小聊: 明天下午有空吗", lastLine(chat));

        // The provider's IM password is "im" plus the chat id without its first character; for
        // example, chat id s103 gives im103, as passed to party() elsewhere.
        EMChatManager provider = party(to.getChatId(), "im" + to.getChatId().substring(1));
        // The provider's conversation with me; its last entry is the message just sent.
        List<EMMessage> got = provider.getConversation(me);
        assertEquals("明天下午有空吗", got.get(got.size() - 1).getText());
        // Sent to my IM id, carrying text, no file body and the provider's nickname as the sender
        // name.
        provider.sendMessage(new EMMessage(me, "有空，三点见", null, to.getNickname(), ""));
        // Delivery into the open chat is asynchronous.
        idle(200);
        assertEquals(to.getNickname() + ": 有空，三点见", lastLine(chat));
        // The reply arrived while the chat was on screen, so the home badge is expected to stay
        // hidden after returning.
        back();
        assertEquals(View.GONE, v(R.id.tv_um_home_message_point).getVisibility());

        // A second route into the same conversation: the row body opens the provider's detail
        // page, whose chat button restarts the chat with the earlier reply still last.
        row(R.id.lv_um_home, 0).findViewById(R.id.um_home_list_data).performClick();
        page(Um_Secretary_Detail_Fgm.class);
        idle(300);
        click(R.id.lyo_app_secretary_chat);
        assertEquals(to.getNickname() + ": 有空，三点见", lastLine(chat()));
    }

    @Test
    public void chatsWithServiceTeam() throws Exception {
        // The same IM id rule as above: "r" plus the account id.
        String me = "r" + newAccount("13812120002", "abc123", "小问").getString("id");
        loginAs("13812120002", "abc123");
        waitFor("own IM account", () -> ChatManager.getFromAccount() != null);
        // The service team chat is reached through My, then Settings, About and Contact.
        openMy(R.id.lyo_um_my_setting, Um_Setting_Fgm.class);
        click(R.id.lyo_um_setting_about);
        page(Um_About_Fgm.class);
        click(R.id.lyo_um_about_contact);
        page(Um_Contect_Fgm.class);
        click(R.id.lyo_um_chat);
        ChatActivity chat = chat();
        // For the team chat, the title shows a fixed label rather than a nickname.
        assertEquals("客服团队", ((TextView) chatRoot(chat).getChildAt(0)).getText().toString());
        say(chat, "怎么开发票");
        // The team reads the conversation through the sys_team IM account.
        List<EMMessage> got = party("sys_team", "team").getConversation(me);
        assertEquals("怎么开发票", got.get(got.size() - 1).getText());
    }

    @Test
    public void chatRefusedWithoutOwnImAccount() throws Exception {
        JSONObject acct = newAccount("13812120003", "abc123", "小空");
        // The new account's IM id is logged in elsewhere first, with a password other than its
        // reqImpswd; the test then expects the app to end up with no IM account of its own.
        party(acct.getString("reqImid"), "not-" + acct.getString("reqImpswd"));
        loginAs("13812120003", "abc123");
        waitFor("providers", () -> rows(R.id.lv_um_home) > 0);
        // Gives the app's IM login attempt time to finish before the null check.
        idle(300);
        assertNull(ChatManager.getFromAccount());
        row(R.id.lv_um_home, 0).findViewById(R.id.um_home_lyo_consult).performClick();
        idle(100);
        // Without its own IM account, the consult tap only shows a toast, and the next line checks
        // that it starts no screen.
        assertEquals("聊天暂不可用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void readsMessagesInMessageCentre() throws Exception {
        // The IM id follows the same "r" plus account id rule.
        String me = "r" + newAccount("13812120004", "abc123", "小收").getString("id");
        loginAs("13812120004", "abc123");
        waitFor("own IM account", () -> ChatManager.getFromAccount() != null);
        // Three senders fill the message centre: a provider, the order system and the service
        // team.
        party("s103", "im103").sendMessage(new EMMessage(me, "您好，我是小芳", null, "小芳", ""));
        // The order system's message body is JSON with key, title, text and type; the message
        // centre shows its text field.
        party("sys_order", "order").sendMessage(new EMMessage(me,
                "{\"key\":\"7\",\"title\":\"订单已支付\",\"text\":\"您的订单已支付成功\",\"type\":\"1\"}", null, "", ""));
        party("sys_team", "team").sendMessage(new EMMessage(me, "欢迎使用", null, "", ""));
        // Each message counts once, so three messages make the badge read 3.
        waitFor("badge 3", () -> text(R.id.tv_um_home_message_point).equals("3"));
        assertEquals(View.VISIBLE, v(R.id.tv_um_home_message_point).getVisibility());

        click(R.id.lyo_um_home_top_message);
        page(Um_Message_Fgm.class);
        // Rows come newest first: the team message, then the order notice, then the provider's
        // message, the reverse of the order they were sent in.
        assertEquals(3, rows(R.id.lv_um_message));
        assertEquals("欢迎使用", text(row(R.id.lv_um_message, 0), R.id.tv_um_message_text));
        assertEquals(View.VISIBLE, row(R.id.lv_um_message, 0).findViewById(R.id.tv_um_message_count).getVisibility());
        assertEquals("您的订单已支付成功", text(row(R.id.lv_um_message, 1), R.id.tv_um_message_text));
        assertEquals(View.VISIBLE, row(R.id.lv_um_message, 1).findViewById(R.id.tv_um_message_count).getVisibility());
        assertEquals("您好，我是小芳", text(row(R.id.lv_um_message, 2), R.id.tv_um_message_text));
        assertEquals(View.VISIBLE, row(R.id.lv_um_message, 2).findViewById(R.id.tv_um_message_count).getVisibility());

        // Tapping the provider's row opens its chat, with the received message as the last line.
        row(R.id.lv_um_message, 2).performClick();
        assertEquals("小芳: 您好，我是小芳", lastLine(chat()));
        back();
        // After the chat was read, that row's unread count is hidden.
        assertEquals(View.GONE, row(R.id.lv_um_message, 2).findViewById(R.id.tv_um_message_count).getVisibility());
        String owner = AccountEntity.getEntity().getId() + "";
        // The stored unread count goes to 0; the provider's conversation is the first ChatAccount
        // stored for this owner, and the isEmpty check after deleting it shows it is the only one.
        assertEquals(0, ChatAccount.getChatAccount(owner).get(0).getMsgCount());

        // The order row opens the list of order messages.
        row(R.id.lv_um_message, 1).performClick();
        page(Um_OrderMessage_List_Fgm.class);
        idle(100);
        // all() ends every text with a space, so the pattern needs the title, then anything, then
        // the body, each followed by a space.
        assertTrue(all(row(R.id.lv_um_message, 0)).matches("订单已支付 .*您的订单已支付成功 "));
        // The top button is tapped twice around the row tap; after the second tap, the picked
        // message is gone.
        click(R.id.btn_top_operate);
        row(R.id.lv_um_message, 0).performClick();
        click(R.id.btn_top_operate);
        idle(100);
        assertEquals("the picked message is deleted", 0, rows(R.id.lv_um_message));
        main.onBackPressed();
        page(Um_Message_Fgm.class);

        // The team row offers no delete dialog on long press.
        row(R.id.lv_um_message, 0).performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A long press on the provider's row asks for confirmation before deleting the
        // conversation.
        row(R.id.lv_um_message, 2).performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除该会话吗？", shadowOf(ask).getMessage().toString());
        // Confirming removes the row (3 to 2) and the stored ChatAccount for this owner.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(200);
        assertEquals(2, rows(R.id.lv_um_message));
        assertTrue(ChatAccount.getChatAccount(owner).isEmpty());
        main.onBackPressed();
        idle(200);
        // After one conversation was read and others removed, one unread message is left counted,
        // so the badge reads 1.
        assertEquals("1", text(R.id.tv_um_home_message_point));
    }

    @Test
    public void opensFileMessage() throws Exception {
        // The IM id follows the same "r" plus account id rule.
        String me = "r" + newAccount("13812120005", "abc123", "小文").getString("id");
        loginAs("13812120005", "abc123");
        waitFor("own IM account", () -> ChatManager.getFromAccount() != null);
        // A temporary text file sent as the body of a file message.
        java.io.File menu = java.io.File.createTempFile("menu", ".txt");
        java.nio.file.Files.write(menu.toPath(), "服务价目表".getBytes("UTF-8"));
        party("s104", "im104").sendMessage(new EMMessage(me, null, new FileMessageBody(menu), "小丽", ""));
        click(R.id.lyo_um_home_top_message);
        page(Um_Message_Fgm.class);
        // Row 2 is the file sender's row, after the team and order rows.
        row(R.id.lv_um_message, 2).performClick();
        ChatActivity chat = chat();
        // A file message shows as the file tag followed by the file name.
        assertEquals("小丽: [文件] " + menu.getName(), lastLine(chat));
        ListView list = (ListView) chatRoot(chat).getChildAt(1);
        // Clicking the last list item, the file message, starts ShowNormalFileActivity.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        Intent next = shadowOf(chat).getNextStartedActivity();
        ShowNormalFileActivity file = Robolectric.buildActivity(ShowNormalFileActivity.class, next).setup().get();
        // The file screen finishes once its download is done, and only then hands the file on.
        waitFor("download", file::isFinishing);
        // It hands the file to a viewer as ACTION_VIEW with type text/plain and a path under
        // /im/download/.
        Intent view = shadowOf(file).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertTrue(view.getData().getPath().contains("/im/download/"));
        // The downloaded copy must hold the same UTF-8 text that was written into the temporary
        // file.
        assertEquals("服务价目表", new String(java.nio.file.Files.readAllBytes(new java.io.File(view.getData().getPath()).toPath()), "UTF-8"));
    }

    /** The texts of a row's text views, in order. */
    static String all(View v) {
        // A text view adds its text and a space; for example, a row holding text views "A" and "B"
        // gives "A B ".
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        // Views that are neither text views nor groups add nothing.
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(all(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String text(View row, int id) {
        // Throws if the row has no view with this id, since findViewById then returns null.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
