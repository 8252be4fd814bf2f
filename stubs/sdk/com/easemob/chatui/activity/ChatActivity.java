// Stand-in for the Easemob chat UI module's chat screen: a plain chat with ChatManager.getToAccount(): its name, the
// messages between the two accounts (partner's on the left, own on the right), a text box and a send button.
// Tapping a file message opens ShowNormalFileActivity. On leaving, the chat's last message goes to the message list.
package com.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.talranix.demand.R;
import com.talranix.demand.chat.ChatManager;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ChatAccount;
import com.talranix.demand.fragment.Um_Message_Fgm;

import java.util.ArrayList;
import java.util.List;

import view.CFragment;

/**
 * Only text can be sent from this screen, and file messages can only be opened. The Easemob UI
 * module's chat screen can also send pictures, voice and files.
 */
public class ChatActivity extends BaseActivity {
    private ChatAccount to;
    private final List<EMMessage> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private boolean changed;

    private final EMChatManager.MessageListener listener = new EMChatManager.MessageListener() {
        @Override
        public void onMessage(EMMessage message) {
            if (message.getFrom().equals(to.getChatId())) {
                changed = true;
                refresh();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        to = ChatManager.getToAccount();
        if (to == null) {
            finish();
            return;
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setGravity(shown.get(position).getFrom().equals(to.getChatId()) ? Gravity.START : Gravity.END);
                return v;
            }
        };
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileMessageBody body = shown.get(position).getBody();
                if (body != null) startActivity(new Intent(ChatActivity.this, ShowNormalFileActivity.class).putExtra("msgbody", body));
            }
        });
        final EditText box = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = box.getText().toString().trim();
                ChatAccount me = ChatManager.getFromAccount();
                if (text.isEmpty()) return;
                if (me == null || !EMChatManager.getInstance().sendMessage(new EMMessage(to.getChatId(), text, null, me.getNickname(), me.getHead()))) {
                    Toast.makeText(ChatActivity.this, R.string.str_app_message_text1, Toast.LENGTH_SHORT).show();
                    return;
                }
                box.setText("");
                changed = true;
                refresh();
            }
        });
        LinearLayout bar = new LinearLayout(this);
        bar.addView(box, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        TextView title = new TextView(this);
        title.setText(to.getNickname());
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (to == null) return;
        EMChatManager.getInstance().addMessageListener(listener);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (to == null) return;
        EMChatManager.getInstance().removeMessageListener(listener);
        if (changed) saveLastMessage();
        changed = false;
    }

    /** Shows the conversation again; the partner's messages count as read once shown. */
    private void refresh() {
        EMChatManager.getInstance().markAllMessagesAsRead(to.getChatId());
        shown.clear();
        shown.addAll(EMChatManager.getInstance().getConversation(to.getChatId()));
        adapter.clear();
        for (EMMessage m : shown) {
            String name = !TextUtils.isEmpty(m.getNickname()) ? m.getNickname() : m.getFrom().equals(to.getChatId()) ? to.getNickname() : m.getFrom();
            adapter.add(name + ": " + m.getText());
        }
    }

    /** Team chat: the team row takes the last message. Private chat: the partner's row is saved and moved to the top. */
    private void saveLastMessage() {
        EMMessage last = shown.get(shown.size() - 1);
        to.setDescribe(last.getText());
        if (to.isSysUser()) {
            CFragment.sendNotifyUpdate(Um_Message_Fgm.class, Um_Message_Fgm.NOTIFY_TEAM_MESSAGE_CHANGE);
        } else if (!to.isOrderChat() && AccountEntity.getEntity() != null) {
            to.setOwnerId(AccountEntity.getEntity().getId() + "");
            to.setLastMsgId(last.getMsgId());
            to.setReceive_time(last.getMsgTime());
            if (TextUtils.isEmpty(to.getType())) to.setType(ChatAccount.ChatSingle);
            to.getSqliteMapping().updateOrInsertByID();
            CFragment.sendNotifyUpdate(Um_Message_Fgm.class, Um_Message_Fgm.NOTIFY_CHAT_MESSAGE_NEW, to);
        }
    }
}
