// Stand-in for the Easemob chat UI module's SDK helper: sets the IM up and keeps the login name, password and contacts.
package com.easemob.chatui;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chatui.domain.User;

import java.util.HashMap;
import java.util.Map;

public class HXSDKHelper {
    private Map<String, User> contactList = new HashMap<>();
    private String hxId, password;

    public boolean onInit(Context context) {
        EMChat.getInstance().init(context);
        return true;
    }

    public Map<String, User> getContactList() { return contactList; }

    public void setContactList(Map<String, User> contactList) { this.contactList = contactList; }

    public String getHXId() { return hxId; }

    public void setHXId(String hxId) { this.hxId = hxId; }

    public String getPassword() { return password; }

    public void setPassword(String password) { this.password = password; }

    /** The callback may be null. */
    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout(callback);
    }
}
