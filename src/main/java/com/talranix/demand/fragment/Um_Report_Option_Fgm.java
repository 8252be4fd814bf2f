/*
 * Shows report reasons from the configuration as a selectable list and submits the first chosen
 * reason as a report against a user or a request. The caller sets the target through setBossEntity
 * or setRequestEntity. onCreate posts notify_create to this class, and the matching branch in
 * notifyUpdate fills the list. The list is therefore loaded through the notification path rather
 * than directly in onCreate.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.entities.RequestEntity;
import com.talranix.demand.net.NetHelper;
import com.talranix.demand.net.Um_Report_Submit;

import entities.NotifyUpdateEntity;
import entities.OptionEntity;

import interfaces.NetConnectionInterface;

import java.util.List;

import uicontrols.OptionView;

/**
 * 举报选项fragment
 * */

public class Um_Report_Option_Fgm extends BaseFragment {

    /**
     * When set, the report targets this user, even if a request is also set.
     */
    private AccountEntity bossEntity;
    private RequestEntity requestEntity;
    private OptionView mOpvReport;

    public void setBossEntity(AccountEntity entity){
        bossEntity = entity;
    }

    public void setRequestEntity(RequestEntity requestEntity){
        this.requestEntity = requestEntity;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                switch (v.getId()){
                    case R.id.btn_um_submit:
                        if(!hasOperateConflict()) submit();
                        break;
                }
            }catch (Exception ex){
                throwEx(ex);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_report_option_fgm);
        super.onCreate(savedInstanceState);
        try{
            initView();
            sendNotifyUpdate(getClass(), "notify_create");
        }catch (Exception ex){
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_report20_title));
        mOpvReport = (OptionView) findViewById(R.id.opv_um);
        findViewById(R.id.btn_um_submit).setOnClickListener(clickListener);
    }

    private void loadData() {
        String[] texts = ConfigEntity.getEntity().getReportConfig();
        // Each configured string becomes an option with an empty key and the string as its value,
        // which submit later reads back with getValue.
        for(String text: texts) mOpvReport.addOption(new OptionEntity("", text));
        mOpvReport.notifyDataSetChanged();
    }

    private void submit(){
        // With neither target set, submit does nothing and shows no message.
        if(bossEntity!=null||requestEntity!=null){
            List<OptionEntity> selectedOptions = mOpvReport.getSelectedOption();
            // At least one option must be selected; only the first selected option's value becomes
            // the report content, and any further selections are ignored.
            if(selectedOptions.size()==0){
                makeShortToast(R.string.um_report20_text1);
            }else{
                String content = selectedOptions.get(0).getValue();
                Um_Report_Submit.TargetType type;
                // The type and the id come from the same entity: a user when bossEntity exists,
                // otherwise the request. The id is turned into a string by appending it to an
                // empty string.
                if(bossEntity==null) type = Um_Report_Submit.TargetType.Request;
                else type = Um_Report_Submit.TargetType.User;
                String targetid = "";
                if(bossEntity==null) targetid += requestEntity.getId();
                else targetid += bossEntity.getId();
                // The reporter is the current account's id as a string.
                NetHelper.getHelper().report(
                        AccountEntity.getEntity().getId()+"", targetid, content,
                        type, new NetConnectionInterface.iConnectListener2() {
                            @Override
                            public void onStart() {
                                // onStart and onFinish bracket the request with the loading
                                // indicator, so the success and fail branches leave it alone.
                                setLoadingNet(true);
                            }

                            @Override
                            public void onFinish() {
                                setLoadingNet(false);
                            }

                            @Override
                            public void onSuccess(String value) {
                                try{
                                    makeShortToast(R.string.um_report20_text2);
                                    finish();
                                }catch (Exception ex){
                                    throwEx(ex);
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                try{
                                    logi("false:"+msg);
                                    BaseUtil.makeNetErrorToast(msg, R.string.common_network_error);
                                }catch (Exception ex){
                                    throwEx(ex);
                                }
                            }
                        });
            }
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
