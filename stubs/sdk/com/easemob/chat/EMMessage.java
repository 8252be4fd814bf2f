// Stand-in for the Easemob IM SDK's message: text or file, with the sender's display name and avatar attached.
package com.easemob.chat;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class EMMessage {
    String from, msgId;
    long msgTime;
    boolean unread = true;
    private final String to, text, nickname, head;
    private final FileMessageBody body;
    /** Listeners this message was already handed to. */
    final Set<EMChatManager.MessageListener> handed = Collections.newSetFromMap(new WeakHashMap<EMChatManager.MessageListener, Boolean>());

    /** A text message (body null) or a file message (text null: "[文件] name" is shown). */
    public EMMessage(String to, String text, FileMessageBody body, String nickname, String head) {
        this.to = to;
        this.text = body != null && text == null ? "[文件] " + body.getFileName() : text;
        this.body = body;
        this.nickname = nickname;
        this.head = head;
    }

    public String getFrom() { return from; }

    public String getTo() { return to; }

    public String getMsgId() { return msgId; }

    public long getMsgTime() { return msgTime; }

    public boolean isUnread() { return unread; }

    public String getText() { return text; }

    public FileMessageBody getBody() { return body; }

    public String getNickname() { return nickname; }

    public String getHead() { return head; }
}
