/*
 * Hosts fragments in a container built in code: init() sets a full-screen RelativeLayout with id
 * fragment_container as the content view, then onCreate clears the fragment back stack.
 * showFragment, set through setShowFragment or directly, is read and reset on each resume, and
 * isActive tracks whether the activity is between onResume and onPause.
 */
package com.talranix.demand.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseActivity;

public class Temp_Aty extends BaseActivity {
    public static enum ShowFragment {
        Default, BossDetail, Complaint, OrderCreate
    }

    public static ShowFragment showFragment = ShowFragment.Default;

    private static boolean isActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init() runs before super.onCreate, so the content view is already set when the base
        // class's onCreate runs.
        init();
        super.onCreate(savedInstanceState);
        try {
            startFragment();
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    /**
     * Fragment页面展示
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            isActive = true;
            switch (showFragment) {
                case BossDetail:
                    break;
                case Complaint:
                    break;
                case OrderCreate:
                    break;
            }
            // The choice is consumed once: any value set before this resume is back to Default
            // afterwards.
            showFragment = ShowFragment.Default;
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void init() {
        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        layout.setId(R.id.fragment_container);//为了fragment可以正常管理
        setContentView(layout);
    }

    /**
     * 先运行onCreate,后运行onResume
     */
    private void startFragment() {
        FragmentManager fm = getFragmentManager();
        //清除所有fragment返回栈
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            // popBackStack() is asynchronous, so the count in the loop condition stays fixed and
            // one pop is queued per entry.
            fm.popBackStack();
        }
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }


    public static void setShowFragment(ShowFragment showFragment) {
        Temp_Aty.showFragment = showFragment;
    }

    public static boolean isActive() {
        return isActive;
    }
}
