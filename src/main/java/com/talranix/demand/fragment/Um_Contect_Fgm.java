/*
 * Shows the contact screen: it sets the title and wires two rows, one that dials a configured
 * phone number and one that opens a chat with the team account. Loading happens in two steps.
 * onCreate posts a "notify_create" notification for its own class, and notifyUpdate answers that
 * tag by filling the content view from the contact config's view mapping.
 */
package com.talranix.demand.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.library.utils.BaseUtil;
import com.easemob.chatui.activity.ChatActivity;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.chat.ChatManager;
import com.talranix.demand.entities.ConfigEntity;

import entities.NotifyUpdateEntity;

/**
 * 联系我们
 */
public class Um_Contect_Fgm extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_contect_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            // Filling the view is left to the notification handler, so loadData runs only once
            // notifyUpdate receives this tag.
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception e) {
            this.throwEx(e);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_about20_title));
        findViewById(R.id.lyo_um_contact_call).setOnClickListener(clickListener);
        findViewById(R.id.lyo_um_chat).setOnClickListener(clickListener);
    }

    private void loadData() {
        // The contact config's view mapping copies its values into the matching views of the
        // inflated layout.
        ConfigEntity.getEntity().getTalranixContactConfig().getViewMapping().fillObjectToView(getContentView());
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lyo_um_contact_call:
                        // The number is read from the config at click time, so it is the value
                        // held when the row is tapped.
                        BaseUtil.doCall(ConfigEntity.getEntity().getTalranixContactConfig().getContact_number());
                        break;
                    case R.id.lyo_um_chat:
                        // The chat target is set globally before the activity starts, so the chat
                        // screen opens on the team account.
                        ChatManager.setToAccount(ChatManager.getTeamIM());
                        // The application context is used to build the intent, while startActivity
                        // is called on the fragment.
                        Intent intent = new Intent(UmApplication.getGolbalContext(), ChatActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                throwEx(e);
            }
        }
    };

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        try {
            // Any other tag is passed to the base class and ignored here.
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    loadData();
                    break;
            }
        } catch (Exception e) {
            this.throwEx(e);
        }
    }
}
