/*
 * Lists complaint reasons taken from the appeal configuration map. On a tap, it sends the chosen
 * option to Um_Order_Report_Fgm under the tag notify_pick_change and closes itself. onCreate posts
 * notify_create to this class, and notifyUpdate then loads the list.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.ConfigEntity;

import entities.NotifyUpdateEntity;
import entities.OptionEntity;

import obj.CHashMap;

import uicontrols.OptionView;

import view.CFragment;

/**
 * 投诉原因选择
 * */
public class Um_Report_Pick_Fgm extends BaseFragment {

    private OptionView mOpvAppeal;
    private OptionView.OnItemClickListener itemClickListener = new OptionView.OnItemClickListener() {
        @Override
        public void onClick(int pos, OptionEntity option) {
            try{
                // The picked option travels as the notification payload, and finish is called only
                // after the send has returned.
                CFragment.sendNotifyUpdate(Um_Order_Report_Fgm.class, "notify_pick_change", option);
                finish();
            }catch (Exception ex){
                throwEx(ex);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_report_pick_fgm);
        super.onCreate(savedInstanceState);
        try{
            initView();
            sendNotifyUpdate(getClass(), "notify_create");
        }catch (Exception ex){
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_report_text1));
        mOpvAppeal = (OptionView) findViewById(R.id.opv_um);
        mOpvAppeal.setItemClickListener(itemClickListener);
    }

    private void loadData() {
        // With no appeal config the list stays empty. Otherwise each map entry becomes one option,
        // with its key and value turned into strings, and the view is refreshed once after the
        // loop.
        if(ConfigEntity.getEntity().getAppealConfig()!=null){
            ConfigEntity.getEntity().getAppealConfig().loop(new CHashMap.LoopListener() {
                @Override
                public void loop(int loop, Object key, Object value) {
                    mOpvAppeal.addOption(new OptionEntity(key+"", value+"", false));
                }
            });
            mOpvAppeal.notifyDataSetChanged();
        }
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        try{
            switch (notifyUpdateEntity.getNotifyTag()){
                case "notify_create":
                    loadData();
                    break;
            }
        }catch (Exception ex){
            throwEx(ex);
        }
    }
}
