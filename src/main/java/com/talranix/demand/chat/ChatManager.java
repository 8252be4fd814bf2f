/*
 * Handles the app's instant messaging in static state: login stores this user as the from account,
 * and setters store the partner, team, order and system accounts. A global listener, once
 * registered, passes each incoming message to fileMessage. fileMessage compares the sender with
 * the team and order accounts, stores a team row, an order row or a private chat row, and then
 * notifies the message screens. getUnreadCount later totals the stored counts.
 */
package com.talranix.demand.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.talranix.demand.UmApplication;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ChatAccount;
import com.talranix.demand.entities.OrderMessageEntity;
import com.talranix.demand.entities.TeamMessageEntity;
import com.talranix.demand.fragment.Um_Home_Request_List_Fgm;
import com.talranix.demand.fragment.Um_Message_Fgm;
import com.talranix.demand.fragment.Um_OrderMessage_List_Fgm;

import org.json.JSONObject;

import view.CFragment;

/**
 * The app's side of instant messaging: logs this user into the IM, holds the own, partner, team
 * and order chat accounts, and files each incoming message (team message, order message or a
 * private chat row) before telling the message screens about it.
 */
public class ChatManager {
    private static final String TAG = "ChatManager";
    /**
     * These are shared by every caller. teamIM and orderIM must be set before messages arrive, or
     * those senders are filed as private chats.
     */
    private static ChatAccount fromAccount, toAccount, teamIM, orderIM, systemIM;
    private static Activity activity;
    private static boolean foreground;

    /**
     * Wraps fileMessage so that an exception from one message is printed instead of being thrown
     * back into the IM library.
     */
    private static final EMChatManager.MessageListener globalListener = new EMChatManager.MessageListener() {
        @Override
        public void onMessage(EMMessage message) {
            try {
                fileMessage(message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /** On success this user becomes the "from" account; until then it stays null and chat is refused. */
    public static void login(final String imId, final String imPwd, final String nickName) {
        // Cleared first, so getFromAccount returns null while login is pending and after it fails.
        fromAccount = null;
        EMChatManager.getInstance().login(imId, imPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                ChatAccount me = new ChatAccount();
                me.setChatId(imId);
                me.setNickname(nickName);
                me.setType(ChatAccount.ChatSingle);
                AccountEntity account = AccountEntity.getEntity();
                // Without a current account, the owner, id and head of this chat account stay
                // unset.
                if (account != null) {
                    me.setOwnerId(account.getId() + "");
                    me.setId(account.getId() + "");
                    me.setHead(account.getAvatar());
                }
                // Only a successful login stores the IM id and password in the SDK helper.
                UmApplication.hxSDKHelper.setHXId(imId);
                UmApplication.hxSDKHelper.setPassword(imPwd);
                fromAccount = me;
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "IM login failed: " + code + " " + message);
            }
        });
    }

    private static void fileMessage(EMMessage m) {
        AccountEntity account = AccountEntity.getEntity();
        // If no user is logged in, the message is dropped and nothing is stored or notified.
        if (account == null) return;
        String owner = account.getId() + "";
        boolean unread = m.isUnread();
        if (teamIM != null && m.getFrom().equals(teamIM.getChatId())) {
            TeamMessageEntity team = new TeamMessageEntity();
            // Loads the newest team row into this object and then overwrites its fields, so the
            // count carries on. For example, a stored count of 2 becomes 3 for an unread message.
            // insertSingle then adds this as a new row.
            team.getLastTeamMessageEntity(owner);
            team.setOwnerId(owner);
            team.setDescribe(m.getText());
            team.setTime(m.getMsgTime());
            team.setRead(!unread);
            if (unread) team.setMsgCount(team.getMsgCount() + 1);
            team.getSqliteMapping().insertSingle();
            CFragment.sendNotifyUpdate(Um_Message_Fgm.class, Um_Message_Fgm.NOTIFY_TEAM_MESSAGE_NEW, team);
        } else if (orderIM != null && m.getFrom().equals(orderIM.getChatId())) {
            // An order message may be JSON with key, title, text and type; plain text is its text.
            JSONObject json = null;
            try {
                // If the text is not a JSON object, json stays null and the message is treated as
                // plain text.
                json = new JSONObject(m.getText());
            } catch (Exception ignored) {
            }
            OrderMessageEntity last = new OrderMessageEntity();
            last.getLastOrderMessage(owner);
            OrderMessageEntity order = new OrderMessageEntity();
            order.setMessageId(m.getMsgId());
            order.setOwnerId(owner);
            order.setUpdateTime(m.getMsgTime());
            order.time = m.getMsgTime();
            order.imId = m.getFrom();
            // With JSON, a missing key yields "" and a missing type yields "0". Plain text "hi"
            // gives key "", the order account's nickname as title, "hi" as text and type "0".
            order.key = json == null ? "" : json.optString("key");
            order.title = json == null ? orderIM.getNickname() : json.optString("title");
            order.text = json == null ? m.getText() : json.optString("text");
            order.setType(json == null ? "0" : json.optString("type", "0"));
            order.setRead(!unread);
            // The newest row carries the unread count of the order list.
            order.setMsgCount(last.getMsgCount() + (unread ? 1 : 0));
            order.getSqliteMapping().updateOrInsertByID();
            CFragment.sendNotifyUpdate(Um_Message_Fgm.class, Um_Message_Fgm.NOTIFY_ORDER_MESSAGE_NEW, order);
            CFragment.sendNotifyUpdate(Um_OrderMessage_List_Fgm.class, Um_OrderMessage_List_Fgm.NOTIFY_MESSAGE_NEW, order);
        } else {
            ChatAccount chat = new ChatAccount();
            // Loads any existing row for this owner and sender. Nickname and head are replaced
            // only when the message carries non-empty ones, so earlier values stay.
            chat.getChatAccount(owner, m.getFrom());
            chat.setOwnerId(owner);
            chat.setChatId(m.getFrom());
            if (!TextUtils.isEmpty(m.getNickname())) chat.setNickname(m.getNickname());
            if (!TextUtils.isEmpty(m.getHead())) chat.setHead(m.getHead());
            // Only a new row, whose type is empty, gets the single-chat type.
            if (TextUtils.isEmpty(chat.getType())) chat.setType(ChatAccount.ChatSingle);
            chat.setDescribe(m.getText());
            chat.setLastMsgId(m.getMsgId());
            chat.setReceive_time(m.getMsgTime());
            if (unread) chat.setMsgCount(chat.getMsgCount() + 1);
            chat.getSqliteMapping().updateOrInsertByID();
            CFragment.sendNotifyUpdate(Um_Message_Fgm.class, Um_Message_Fgm.NOTIFY_CHAT_MESSAGE_NEW, chat);
        }
        // Every unread message, whatever branch filed it, tells the home list that the count grew
        // by one.
        if (unread)
            CFragment.sendNotifyUpdate(Um_Home_Request_List_Fgm.class, Um_Home_Request_List_Fgm.NOTIFY_MESSAGE_COUNT_CHANGE, Integer.valueOf(1));
    }

    /** Unread messages of this user: private chat rows plus the team and newest order message counts. */
    public static int getUnreadCount() {
        AccountEntity account = AccountEntity.getEntity();
        // With no user logged in, the count is 0.
        if (account == null) return 0;
        String owner = account.getId() + "";
        int count = 0;
        // Private chats add the count of every row, while team and order messages add only the
        // count kept on their newest row.
        for (ChatAccount chat : ChatAccount.getChatAccount(owner)) count += chat.getMsgCount();
        TeamMessageEntity team = new TeamMessageEntity();
        team.getLastTeamMessageEntity(owner);
        OrderMessageEntity order = new OrderMessageEntity();
        order.getLastOrderMessage(owner);
        return count + team.getMsgCount() + order.getMsgCount();
    }

    public static void regHXGoblListener() {
        // The same listener instance is both added and removed, so unregHXGoblListener removes
        // exactly what this added.
        EMChatManager.getInstance().addMessageListener(globalListener);
    }

    public static void unregHXGoblListener() {
        EMChatManager.getInstance().removeMessageListener(globalListener);
    }

    public static void setActivity(Activity activity) {
        ChatManager.activity = activity;
    }

    public static void setActivityForeground() {
        foreground = true;
    }

    public static void setActivityBackgroud() {
        foreground = false;
    }

    public static ChatAccount getFromAccount() {
        return fromAccount;
    }

    public static ChatAccount getToAccount() {
        return toAccount;
    }

    public static void setToAccount(ChatAccount account) {
        toAccount = account;
    }

    public static ChatAccount getTeamIM() {
        return teamIM;
    }

    public static void setTeamIM(ChatAccount account) {
        teamIM = account;
    }

    public static ChatAccount getOrderIM() {
        return orderIM;
    }

    public static void setOrderIM(ChatAccount account) {
        orderIM = account;
    }

    public static void setSystemIM(ChatAccount account) {
        systemIM = account;
    }
}
