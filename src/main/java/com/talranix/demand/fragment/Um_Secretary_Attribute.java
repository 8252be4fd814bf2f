/*
 * Shows four single-choice filter groups (gender, height, age and degree) and returns the chosen
 * ones to the request-publishing fragment. The keys given to setCheckKey are read only by
 * loadFilter, which runs once from onCreate. Calling it later does not change which options start
 * checked. Height and age options come from sorted config maps and degree options from a config
 * list, each group headed by an "any" option with id "0". Pressing the top operate button collects
 * the first selected option of each group, sends them as "notify_attribute_change" to
 * Um_Request_Publish_Fgm, then finishes this fragment.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.ConfigEntity;

import entities.NotifyUpdateEntity;
import entities.OptionEntity;

import java.util.ArrayList;
import java.util.List;

import obj.CHashMap;

import uicontrols.OptionView;
import uicontrols.linkagepicker.ValueEntity;

import view.CFragment;

public class Um_Secretary_Attribute extends BaseFragment {

    //region Local Variables
    private String mStrKeyGender = "0";
    /**
     * Every key defaults to "0", the id of each group's "any" option, so without setCheckKey
     * gender, height and age start on "any".
     */
    private String mStrKeyHeight = "0";
    private String mStrKeyAge = "0";
    private String mStrKeyDegree = "0";

    private String mStrGender;
    private String mStrHeight;
    private String mStrAge;
    private String mStrDegree;
    //endregion Local Variables

    //region Local Elements
    private OptionView mOpvGender;
    private OptionView mOpvHeight;
    private OptionView mOpvAge;
    private OptionView mDegree;
    //endregion Local Elements

    public void setCheckKey(String keyGender, String keyHeight, String keyAge, String keyDegree) {
        // A null key makes the equals calls in loadFilter throw; onCreate catches this and hands
        // it to throwEx.
        mStrKeyGender = keyGender;
        mStrKeyHeight = keyHeight;
        mStrKeyAge = keyAge;
        mStrKeyDegree = keyDegree;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.um_secretary_attribute);

        super.onCreate(savedInstanceState);

        try {
            initView();

            // Posts "notify_create" to this class; its case in notifyUpdate below does nothing
            // beyond the superclass call.
            sendNotifyUpdate(this.getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    //region Private Methods
    private void initView() {
        setTitle(getString(R.string.um_secretary_attribute_title));
        mBtnOperate.setText(R.string.um_secretary_attribute_operate);
        // The listener reacts only to the view id btn_top_operate, so this button must carry that
        // id.
        mBtnOperate.setOnClickListener(clickListener);

        mOpvGender = (OptionView) findViewById(R.id.opv_app_gender);
        mOpvAge = (OptionView)findViewById(R.id.opv_app_age);
        mOpvHeight = (OptionView)findViewById(R.id.opv_app_height);
        mDegree = (OptionView) findViewById(R.id.opv_app_degree);
        loadFilter();
    }


    //加载筛选条件
    private void loadFilter() {

        // Clearing first keeps a repeated load from appending duplicate options.
        mOpvGender.clear();
        mOpvGender.addOption(new OptionEntity("0", getString(R.string.um_common_any), mStrKeyGender.equals("0")));
        mOpvGender.addOption(new OptionEntity("1", getString(R.string.um_common_sex_male), mStrKeyGender.equals("1")));
        mOpvGender.addOption(new OptionEntity("2", getString(R.string.um_common_sex_female), mStrKeyGender.equals("2")));
        mOpvGender.notifyDataSetChanged();

        mOpvHeight.clear();
        mOpvHeight.addOption(new OptionEntity("0", getString(R.string.um_common_any), mStrKeyHeight.equals("0")));
        // Entries come in loopSort order, and keys and values are turned into strings by
        // concatenating with "". A stored height key "3" checks the option whose key prints as
        // "3".
        ConfigEntity.getEntity().getFilterHeightConfig().loopSort(new CHashMap.LoopListener() {
            @Override
            public void loop(int position, Object key, Object value) {
                mOpvHeight.addOption(new OptionEntity(key + "", value + "", mStrKeyHeight.equals(key + "")));
            }
        });
        mOpvHeight.notifyDataSetChanged();

        mOpvAge.clear();
        mOpvAge.addOption(new OptionEntity("0", getString(R.string.um_common_any), mStrKeyAge.equals("0")));
        ConfigEntity.getEntity().getFilterAgeConfig().loopSort(new CHashMap.LoopListener() {
            @Override
            public void loop(int position, Object key, Object value) {
                mOpvAge.addOption(new OptionEntity(key + "", value + "", mStrKeyAge.equals(key + "")));
            }
        });
        mOpvAge.notifyDataSetChanged();

        mDegree.clear();
        mDegree.addOption(new OptionEntity("0", getString(R.string.um_common_any), mStrKeyDegree.equals(getString(R.string.um_common_any))));
        // Each degree option takes its id from getKey and its label from getValue. An option
        // starts checked when the stored degree string equals its label.
        for(ValueEntity entity : ConfigEntity.getEntity().getDegreeConfigList()){
            mDegree.addOption(new OptionEntity(entity.getKey() + "", entity.getValue(), mStrKeyDegree.equals(entity.getValue())));
        }
        mDegree.notifyDataSetChanged();
    }
    //endregion Private Methods

    //region Event Listener
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_top_operate:
                        // Only the first selected option of each group is kept, and empty groups
                        // are skipped. The list therefore holds zero to four entries in gender,
                        // height, age, degree order.
                        List<OptionEntity> optGender = mOpvGender.getSelectedOption();
                        List<OptionEntity> attribute = new ArrayList<>();
                        if(optGender.size() > 0)
                            attribute.add(optGender.get(0));

                        List<OptionEntity> optHeight = mOpvHeight.getSelectedOption();
                        if (optHeight.size() > 0)
                            attribute.add(optHeight.get(0));

                        List<OptionEntity> optAge = mOpvAge.getSelectedOption();
                        if (optAge.size() > 0)
                            attribute.add(optAge.get(0));

                        List<OptionEntity> optDegree = mDegree.getSelectedOption();
                        if (optDegree.size() > 0)
                            attribute.add(optDegree.get(0));

                        // The receiver gets the list before this fragment closes.
                        CFragment.sendNotifyUpdate(Um_Request_Publish_Fgm.class, "notify_attribute_change", attribute);
                        finish();
                        break;
                }

            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };
    //endregion Event Listener

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);

        try {
            // Only "notify_create" is matched, and it has no action; other tags fall through
            // untouched.
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
