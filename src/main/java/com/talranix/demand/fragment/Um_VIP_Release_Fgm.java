/*
 * Builds and submits a VIP service request. The form collects a start time, a head count, a
 * comment, a gender and a price chosen from the configured VIP amounts, and submitVIp turns them
 * into a flat name-value argument list for NetHelper.publishRequest. After initView has bound the
 * views, loadData fills the contact button and both option views from ConfigEntity. A single click
 * listener dispatches the top button, the count controls, the time picker, the submit button and
 * the phone button. The start time is held twice, as the formatted formTime string and as the
 * millisecond tag on the time view, and submission reads both.
 */
package com.talranix.demand.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.entities.SceneEntity;
import com.talranix.demand.net.NetHelper;

import entities.OptionEntity;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uicontrols.DatePicker;
import uicontrols.OptionView;

import utils.DateUtil;

import view.CButton;
import view.CEditText;
import view.CLinearLayout;
import view.CTextView;

/**
 * Description: vip后发布的页面
 */
public class Um_VIP_Release_Fgm extends BaseFragment {

    /**
     * Values passed to setInviteCount to choose between increment and decrement.
     */
    private final String COUNTTYPE_ADD = "add";
    private final String COUNTTYPE_CUT = "cut";

    private CLinearLayout mLyoCountCut;//加减控件  数量减
    private CLinearLayout mLyoCountAdd;//加减控件  数量加
    private CTextView mTextCount;//  加减控件  内容
    private CTextView mEdtBeginTime;//开始时间
    private CEditText mEdtComment;//服务内容
    private OptionView opvSex, opvPrice;//性别,  价格
    /**
     * Number of people requested; setInviteCount keeps it between 1 and 999, and it is sent as
     * userCount.
     */
    private int inviteCount = 1;//数量
    /**
     * Formatted start time. It is empty until a date is picked, and submitVIp does not submit
     * while it is empty.
     */
    private String formTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_vip_release);
        super.onCreate(savedInstanceState);
        try {
            initView();
            sendNotifyUpdate(getClass(), "notify_create");
            loadData();
        } catch (Exception ex) {
            throwEx(ex);
        }
    }


    private void initView() {


        setTitle(getString(R.string.str_vip_release_title));
        mBtnOperate.setText(getString(R.string.str_app_release_public));
        mBtnOperate.setOnClickListener(clickListener);

        mLyoCountCut = (CLinearLayout) findViewById(R.id.app_id_lyo_release_count_cut);//加减控件  数量减
        mLyoCountAdd = (CLinearLayout) findViewById(R.id.app_id_lyo_release_count_add);//加减控件  数量加

        mTextCount = (CTextView) findViewById(R.id.app_id_text_release_count);//  加减控件  内容

        opvSex = (OptionView) findViewById(R.id.opv_app_vip_release_sex);//性别
        opvPrice = (OptionView) findViewById(R.id.opv_app_vip_release_price);//价格


        mEdtComment = (CEditText) findViewById(R.id.app_id_edt_release_comment);//服务内容
        mEdtBeginTime = (CTextView) findViewById(R.id.app_id_vip_release_begin_time);//开始时间


        mLyoCountCut.setOnClickListener(clickListener);
        mLyoCountAdd.setOnClickListener(clickListener);
        mEdtBeginTime.setOnClickListener(clickListener);
        findViewById(R.id.app_id_btn_release_vip_phone).setOnClickListener(clickListener);
        findViewById(R.id.app_id_btn_release_submit).setOnClickListener(clickListener);
        // Same view as the phone button bound above; the field itself is declared below this
        // method.
        mBtnContactNumber = (CButton) findViewById(R.id.app_id_btn_release_vip_phone);
    }

    private CButton mBtnContactNumber;    //vip发布拨打的号码

    private void loadData() {

        // This local shadows the static VIP_SEVICE_PHONE field, so the button text uses the number
        // from the contact config while callVipPhone dials the class constant.
        final String VIP_SEVICE_PHONE = ConfigEntity.getEntity().getTalranixContactConfig().getContact_number();
        String showPhone = getString(R.string.str_vip_sevice_phone, VIP_SEVICE_PHONE);
        mBtnContactNumber.setText(showPhone);

        String men = getString(R.string.um_common_sex_male);
        String women = getString(R.string.um_common_sex_female);
        String unit8 = getString(R.string.um_common_unit8);

        opvSex.clear();

        // Gender option keys are sent as the gender value: "2" for the female label, which is
        // preselected, and "1" for the male label.
        opvSex.addOption(new OptionEntity("2", women, true));
        opvSex.addOption(new OptionEntity("1", men, false));

        opvSex.notifyDataSetChanged();

        opvPrice.clear();

        listScene = ConfigEntity.getEntity().getSceneConfig().toList();

        vipMoneys = ConfigEntity.getEntity().getVipMoneyConfig();
        // Each price option's key is its index in vipMoneys, and the first option is preselected;
        // submitVIp parses the key back to find the amount. Example: with three configured amounts
        // the keys are "0", "1" and "2".
        for (int j = 0; j < vipMoneys.length; j++) {
            String vipMoneyStr = vipMoneys[j];
            opvPrice.addOption(new OptionEntity(j + "", vipMoneyStr, j == 0));
        }

        opvPrice.notifyDataSetChanged();

    }

    String[] vipMoneys;
    List<SceneEntity> listScene;


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {

                    case R.id.btn_top_operate://顶部   发布
                        // The top button closes this page and opens the regular request publishing
                        // page in its place.
                        finish();
                        startFragement(new Um_Request_Publish_Fgm());
                        break;

                    case R.id.app_id_lyo_release_count_cut: //加减控件   减
                        setInviteCount(COUNTTYPE_CUT);
                        break;

                    case R.id.app_id_lyo_release_count_add: //加减控件   加
                        setInviteCount(COUNTTYPE_ADD);
                        break;

                    case R.id.app_id_vip_release_begin_time: //开始时间
                        showSlideDate(mEdtBeginTime);
                        break;

                    case R.id.app_id_btn_release_submit://提交vip数据   发布
                        submitVIp();
                        break;

                    case R.id.app_id_btn_release_vip_phone://拨打电话  联系客服
                        callVipPhone();
                        break;
                }

            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    private void submitVIp() {
        String sceneId = "";


        // A start time is required; without one, only a short toast is shown.
        if (formTime.equals("")) {
            makeShortToast(R.string.str_vip_toask_time);
        } else {
            // The tag holds the picked time in milliseconds, written by showSlideDate together
            // with formTime.
            long time = Long.parseLong(mEdtBeginTime.getTag().toString());
            String comment = mEdtComment.getText().toString();
            // get(0) relies on one option being selected, and loadData preselects one in each
            // view.
            String priceKey = opvPrice.getSelectedOption().get(0).getKey();
            int priceIndex = Integer.parseInt(priceKey);
            String reqMoney = vipMoneys[priceIndex];
            String sexKey = opvSex.getSelectedOption().get(0).getKey();

            Log.i("ddd", "sceneId:" + sceneId + "  reqMoney: " + reqMoney + "  gender: "
                    + sexKey + "  formTime: " + formTime + "   comment: " + comment);


            // Parameters are built as alternating name and value entries, and publishRequest
            // receives them as a varargs array.
            List<String> params = new ArrayList<>();
            params.add("userId");
            params.add(AccountEntity.getEntity().getId() + "");

            params.add("sceneId");
            params.add(sceneId);

            params.add("fromTime");
            // The server value is in whole seconds: a tag of 1500000000999 milliseconds is sent as
            // 1500000000.
            params.add((time / 1000) + "");

            params.add("comment");
            params.add(comment);

            params.add("gender");
            params.add(sexKey);

            params.add("userCount");
            params.add(inviteCount + "");

            params.add("reqMoney");
            params.add(reqMoney);

            // Marks the request as a VIP request.
            params.add("isVip");
            params.add("1");

            for (String p : params) {
                Log.i("p:", p);
            }

            publishRequest(params.toArray(new String[params.size()]));

        }
    }


    /**
     * The loading indicator follows onStart and onFinish. Success shows a toast and closes the
     * page; failure passes the server's text and the network error string to makeNetErrorToast.
     */
    private void publishRequest(String... params) {

        NetHelper.getHelper().publishRequest(new NetConnectionInterface.iConnectListener2() {

            @Override
            public void onStart() {
                setLoadingNet(true);
            }

            @Override
            public void onFinish() {
                setLoadingNet(false);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    makeShortToast(R.string.common_public_success);
                    finish();
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }

            @Override
            public void onFail(String result) {
                try {
                    Log.i("ddd", result);
                    BaseUtil.makeNetErrorToast(result, R.string.common_network_error);

                } catch (Exception ex) {
                    throwEx(ex);
                }
            }
        }, params);

    }

    private void showSlideDate(final CTextView edt) {
        Date initialDate = null;
        // Reuses the previously picked time only when the view shows text and carries a tag;
        // otherwise the picker starts at the current date.
        if (TextUtils.isEmpty(edt.getText()) == false && edt.getTag() != null) {
            initialDate = DateUtil.convertTimeToDate((Long) edt.getTag());
        } else {
            initialDate = DateUtil.getCurrentDate();
        }

        DatePicker.instance(getActivity()).setInitialDate(initialDate)
                .setSelectType(DatePicker.SelectType.DateAndTime)
                .show(new DatePicker.SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        try {
                            // 日期格式转化
                            formTime = DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", date.getTime());
                            edt.setText(formTime);
                            edt.setTag(date.getTime());
                            edt.setTextColorResource(R.color.app_000);
                        } catch (Exception ex) {
                            throwEx(ex);
                        }
                    }

                    @Override
                    public void onDateTimeCancel() {

                    }
                });

    }

    /**
     * Description:设置人数
     *
     * @param type
     */
    private void setInviteCount(String type) {
        if (type.equals(COUNTTYPE_ADD)) {
            inviteCount++;
        } else if (type.equals(COUNTTYPE_CUT)) {
            inviteCount--;
        }

        // Clamping after the step keeps the count between 1 and 999: a cut at 1 stays at 1, and an
        // add at 999 stays at 999.
        if (inviteCount < 1) {
            inviteCount = 1;
        }

        if (inviteCount > 999) {
            inviteCount = 999;
        }

        mTextCount.setText(inviteCount + "");
    }

    public static final String VIP_SEVICE_PHONE = "400555010";

    private void callVipPhone() {

        // ACTION_CALL places the call directly rather than opening the dialer, which Android
        // allows only when the app holds the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + VIP_SEVICE_PHONE));
        startActivity(intent);

    }
}
