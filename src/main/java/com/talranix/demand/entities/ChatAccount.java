/*
 * Chat contact stored in SQLite, with static helpers that read one owner's contacts.
 */
package com.talranix.demand.entities;

import java.util.List;

import sqlite.SqliteMapping;

public class ChatAccount extends com.base.library.entities.ChatAccount {

    /** 获取当前用户的联系人列表，按时间降序排列 */
    public static List<ChatAccount> getChatAccount(String ownerId){
        // Selects rows whose ownerId equals the argument, with the newest receive_time first.
        List<ChatAccount> chatAccounts = SqliteMapping.createEntityList(ChatAccount.class, String.format("ownerId='%s'", ownerId), "receive_time desc");
        return chatAccounts;
    }

    /** 是否有未读的信息 */
    public static boolean hasUnRead(String ownerId){
        // Returns true at the first contact with a positive message count. An empty contact list
        // gives false.
        List<ChatAccount> chatAccounts = getChatAccount(ownerId);

        for(ChatAccount chatAccount : chatAccounts){
            if(chatAccount.getMsgCount() > 0){
                return true;
            }
        }

        return false;
    }
}
