/*
 * Hosts the app's main screen: on creation it records itself in a static field, hands itself to
 * ChatManager, starts ShareSDK and shows the start-page fragment in fragment_container. onResume
 * and onPause switch a static foreground flag, the ChatManager listener and its foreground state
 * in matching pairs. Another class can call setOperation(ShowMessage) before the activity resumes
 * so that the next onResume notifies the request-list fragment once.
 */
package com.talranix.demand.activity;

import android.os.Bundle;

import cn.sharesdk.framework.ShareSDK;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseActivity;
import com.talranix.demand.chat.ChatManager;
import com.talranix.demand.fragment.Um_Home_Request_List_Fgm;
import com.talranix.demand.fragment.Um_StartPage_Fgm;

import view.CFragment;

public class Main_Aty extends BaseActivity {
    public static enum Operation {
        ShowMessage, Default
    }

    /**
     * Holds the most recently created instance; getActivity() returns null until onCreate has run.
     */
    private static BaseActivity activity;
    private static Operation operation = Operation.Default;
    private static boolean isActive = false;

    public static void setOperation(Operation operation) {
        Main_Aty.operation = operation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            activity = this;
            ChatManager.setActivity(this);
            ShareSDK.initSDK(this);
            openStartPage();
        } catch (Exception ex) {
            throwEx(ex);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            isActive = true;
            ChatManager.regHXGoblListener();
            ChatManager.setActivityForeground();
            if (operation == Operation.ShowMessage) {
                CFragment.sendNotifyUpdate(Um_Home_Request_List_Fgm.class, "notify_message_open");
            }
            // Resetting to Default makes a ShowMessage request fire only on the first resume after
            // it was set.
            operation = Operation.Default;

        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            isActive = false;
            ChatManager.unregHXGoblListener();
            ChatManager.setActivityBackgroud();
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void openStartPage() {
        Um_StartPage_Fgm fgm = new Um_StartPage_Fgm();
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fgm).commit();
    }


    public static BaseActivity getActivity() {
        return activity;
    }


    @Override
    protected void onDestroy() {
        // ShareSDK is stopped before super.onDestroy(), pairing with initSDK in onCreate.
        ShareSDK.stopSDK();
        super.onDestroy();
    }

    public static boolean isActive() {
        return isActive;
    }
}
