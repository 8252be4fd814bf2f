/*
 * Lists the appeal reasons from the global config as options and sends the tapped one back to
 * Um_Order_Refund_Fgm. onCreate sends notify_create, whose handler fills the option view. A tap
 * sends notify_reason_change with the chosen OptionEntity and finishes this fragment.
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

public class Um_Refund_Pick_Fgm extends BaseFragment {

    private OptionView mOpvAppeal;

    private OptionView.OnItemClickListener itemClickListener = new OptionView.OnItemClickListener() {
        @Override
        public void onClick(int position, OptionEntity entity) {
            try {
                sendNotifyUpdate(Um_Order_Refund_Fgm.class, "notify_reason_change", entity);
                finish();
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_refund_pick_fgm);
        super.onCreate(savedInstanceState);

        try {
            initView();

            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.str_app_refund_text2));

        mOpvAppeal = (OptionView) findViewById(R.id.opv_um);
        mOpvAppeal.setItemClickListener(itemClickListener);
    }

    /**
     * Without an appeal config the option view stays empty. loopSort visits each key/value pair,
     * and each pair becomes an option built from the key and value as strings with a false flag;
     * the view is refreshed once, after all options are added.
     */
    private void loadData() {
        if (ConfigEntity.getEntity().getAppealConfig() != null) {
            ConfigEntity.getEntity().getAppealConfig().loopSort(new CHashMap.LoopListener() {
                @Override
                public void loop(int i, Object k, Object v) {
                    mOpvAppeal.addOption(new OptionEntity(k + "", v + "", false));
                }
            });
            mOpvAppeal.notifyDataSetChanged();
        }
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        try {
            switch (notifyUpdateEntity.getNotifyTag()) {
                // Options are loaded on notify_create, which onCreate sends only after initView
                // has set up mOpvAppeal.
                case "notify_create":
                    loadData();
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
