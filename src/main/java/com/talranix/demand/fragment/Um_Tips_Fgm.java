/*
 * Lets the user pick one of six fixed tip amounts, keeping the selected view highlighted and
 * storing the amount in money. initView binds every option view and the tips button to one shared
 * click listener, then posts a create notification. notifyUpdate handles that notification by
 * filling the page from the current account's view mapping.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;

import entities.NotifyUpdateEntity;

/**
 * Description: 小费金额选择页面
 */
public class Um_Tips_Fgm extends BaseFragment {

    /**
     * One view per amount; at most one is selected at a time because every option click clears all
     * six first.
     */
    private View mVwTips50, mVwTips80, mVwTips100, mVwTips150, mVwTips200, mVwTips300;

    /**
     * Amount of the chosen option; it stays 0 until a tip is tapped.
     */
    private int money;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_tips_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }


    private void initView() {
        setTitle(getString(R.string.str_app_tips_text8));

        mVwTips50 = findViewById(R.id.lyo_app_tips_tip50);
        mVwTips50.setOnClickListener(clickListener);

        mVwTips80 = findViewById(R.id.lyo_app_tips_tip80);
        mVwTips80.setOnClickListener(clickListener);

        mVwTips100 = findViewById(R.id.lyo_app_tips_tip100);
        mVwTips100.setOnClickListener(clickListener);

        mVwTips150 = findViewById(R.id.lyo_app_tips_tip150);
        mVwTips150.setOnClickListener(clickListener);

        mVwTips200 = findViewById(R.id.lyo_app_tips_tip200);
        mVwTips200.setOnClickListener(clickListener);

        mVwTips300 = findViewById(R.id.lyo_app_tips_tip300);
        mVwTips300.setOnClickListener(clickListener);

        findViewById(R.id.btn_app_tips).setOnClickListener(clickListener);
    }

    private void loadData() {
        // Fills the content view from AccountEntity's view mapping. It runs from the notify_create
        // handler, after initView has bound the views.
        AccountEntity.getEntity().getViewMapping().fillObjectToView(getContentView());
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {

                    case R.id.lyo_app_tips_tip50:
                        // Example: tapping the 150 option clears all six selections, marks only
                        // mVwTips150 and sets money to 150; the other cases follow the same
                        // pattern.
                        resetSelect();
                        mVwTips50.setSelected(true);
                        money = 50;
                        break;
                    case R.id.lyo_app_tips_tip80:
                        resetSelect();
                        mVwTips80.setSelected(true);
                        money = 80;
                        break;
                    case R.id.lyo_app_tips_tip100:
                        resetSelect();
                        mVwTips100.setSelected(true);
                        money = 100;
                        break;
                    case R.id.lyo_app_tips_tip150:
                        resetSelect();
                        mVwTips150.setSelected(true);
                        money = 150;
                        break;
                    case R.id.lyo_app_tips_tip200:
                        resetSelect();
                        mVwTips200.setSelected(true);
                        money = 200;
                        break;
                    case R.id.lyo_app_tips_tip300:
                        resetSelect();
                        mVwTips300.setSelected(true);
                        money = 300;
                        break;
                }

            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    private void resetSelect() {
        mVwTips50.setSelected(false);
        mVwTips80.setSelected(false);
        mVwTips100.setSelected(false);
        mVwTips150.setSelected(false);
        mVwTips200.setSelected(false);
        mVwTips300.setSelected(false);
    }


    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        try {

            // Only notify_create is handled here; other tags are left to the base class call
            // above.
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    loadData();
                    break;
            }

        } catch (Exception ex) {
            throwEx(ex);
        }
    }

}
