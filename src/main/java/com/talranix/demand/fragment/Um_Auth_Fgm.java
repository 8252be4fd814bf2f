/*
 * Verifies the user's identity from a typed name and ID card number. Tapping the submit button
 * checks both fields and, when they pass, sends them through AccountEntity.validIDCard; on success
 * the account is refreshed from the reply, the detail page is notified with
 * "notify_idcard_update", and this page closes. Creation posts "notify_create", which notifyUpdate
 * answers by calling loadData, which has an empty body.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import utils.ValidateUtil;

import view.CEditText;
import view.CFragment;

/**
 * 身份验证
 */
public class Um_Auth_Fgm extends BaseFragment {

    private CEditText mEtId;//身份证号
    private CEditText mEtName;//姓名

    private AccountEntity accountEntity;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_app_auth:

                        if (hasOperateConflict())
                            return;

                        // submit runs only when every check passes; a failed check has already
                        // shown its own toast.
                        if (isParamsCorrect())
                            submit();

                        break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_idcard_valid_fgm);
        super.onCreate(savedInstanceState);

        try {
            initView();

            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        findViewById(R.id.btn_app_auth).setOnClickListener(clickListener);
        mEtId = (CEditText) findViewById(R.id.et_app_auth_number);
        mEtName = (CEditText)findViewById(R.id.et_app_auth_name);
    }

    private void loadData() {
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty name, name
     * containing a blank, name not made only of characters from U+4E00 to U+9FA5, empty ID number,
     * ID number rejected by ValidateUtil. For example, a name with Latin letters or digits such as
     * "Li" fails the character check, so the ID number is never looked at.
     */
    private boolean isParamsCorrect() {
        String name = mEtName.getText().toString().trim();
        String idNo = mEtId.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            makeToast(R.string.um_idcard_valid_text2);
            return false;
        } else if (BaseUtil.isContainEmpty(name)) {
            makeToast(R.string.um_idcard_valid_text10);
            return false;
        } else if (!name.matches("^[\\u4E00-\\u9FA5]+$")) {
            makeToast(R.string.um_idcard_valid_text15);
            return false;
        } else if (TextUtils.isEmpty(idNo)) {
            makeToast(R.string.um_idcard_valid_text11);
            return false;
        } else if (!ValidateUtil.idValideIDCard(idNo)) {
            makeToast(R.string.um_idcard_valid_text12);
            return false;
        } else {
            return true;
        }
    }

    private void submit() {
        // With no account entity nothing is sent and no message is shown.
        if(AccountEntity.getEntity() != null) {
            // Both values are read and trimmed again, matching what isParamsCorrect checked.
            AccountEntity.getEntity().validIDCard(mEtName.getText().toString().trim(), mEtId.getText().toString().trim(), new NetConnectionInterface.iConnectListener2(){
                @Override
                public void onStart() {
                    // The loading indicator is turned on when the request starts and off in
                    // onFinish.
                    setLoadingNet(true);
                }

                @Override
                public void onFinish() {
                    setLoadingNet(false);
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        logi("success:" + result);

                        AccountEntity.updateEntity(result);
                        // After refreshing the account from the reply, the detail page is told the
                        // ID card data changed before this page closes.
                        CFragment.sendNotifyUpdate(Um_MyDetail_Fgm.class, "notify_idcard_update");

                        finish();
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }

                @Override
                public void onFail(String result) {
                    try {
                        logi("fail:" + result);
                        // A failure only shows a toast from the reply and the network error
                        // string; the page stays open with the entered values.
                        BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }
            });
        }
    }

    /*广播----------------------------------------------------------------------------*/
    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);

        try {
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":                 //页面建立

                    loadData();

                    break;

                default:
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
