/*
 * Shows a feedback form with a single text field and sends its text, with the current account id,
 * to the server. Leaving the page is guarded by a confirm dialog: the return button and the back
 * key both route to setConfirmBlock, whose confirm button finishes the fragment and whose cancel
 * button hides the dialog. The submit button runs the operate-conflict check and the non-empty
 * check before submit runs.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.library.activity.BaseActivity;
import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.net.NetHelper;

import interfaces.NetConnectionInterface;

import view.CEditText;

/**
 * Description: 意见提交Fragment
 */
public class Um_Suggest_Fgm extends BaseFragment {
    private CEditText mEtSuggest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_suggest_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();

        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_suggest_title));
        mEtSuggest = (CEditText) findViewById(R.id.et_um_suggest_content);
        findViewById(R.id.btn_um_submit).setOnClickListener(clickListener);
        mLyoReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConfirmBlock();

            }
        });
        setBackPress();
    }

    private void setBackPress() {
        // Pressing back while the dialog is up closes only the dialog, so a second press is needed
        // to show it again.
        setBackPressedListener(new BaseActivity.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                if (getConfirmBlock().isShow()) {
                    getConfirmBlock().hide();
                } else {
                    setConfirmBlock();
                }
            }
        });
    }

    /**
     * The confirm block comes from getConfirmBlock, and its text and both listeners are set again
     * on every call so they point at this fragment's actions.
     */
    private void setConfirmBlock() {
        getConfirmBlock().getTvMessage().setText(getString(R.string.um_suggest_text1));
        getConfirmBlock().getBtnSure().setText(getString(R.string.common_confirm));
        getConfirmBlock().show();
        getConfirmBlock().getBtnSure().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getConfirmBlock().getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getConfirmBlock().hide();
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }
        });
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                switch (v.getId()) {
                    case R.id.btn_um_submit:
                        if (hasOperateConflict()) {
                            return;
                        }
                        // hasError returns true when text is present, so submit runs only for
                        // non-empty input.
                        if (hasError()) {
                            submit();
                        }
                        break;
                }

            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    /**
     * Description:验证意见内容是否已填写
     *
     * @return 内容不为空时返回true
     */
    private boolean hasError() {
        // The result is true when the field has text; empty text shows the um_suggest_text4 toast
        // and yields false.
        boolean isError = false;
        if (TextUtils.isEmpty(mEtSuggest.getText())) {
            makeToast(R.string.um_suggest_text4);
            isError = false;
        } else {
            isError = true;
        }
        return isError;
    }

    private void submit() {
        // With no current AccountEntity, nothing is sent and no message is shown.
        if (AccountEntity.getEntity() != null) {
            NetHelper.getHelper().submitSuggest(AccountEntity.getEntity().getId() + "",
                    mEtSuggest.getText().toString(), new NetConnectionInterface.iConnectListener2() {
                        @Override
                        public void onStart() {
                            // onStart and onFinish switch the loading indicator on and off around
                            // the request.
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
                                // A successful send shows the confirmation toast and leaves the
                                // page.
                                makeToast(R.string.um_suggest_ok);
                                finish();
                            } catch (Exception ex) {
                                throwEx(ex);
                            }
                        }

                        @Override
                        public void onFail(String result) {
                            try {
                                logi("fail:" + result);
                                // The server's failure text goes to makeNetErrorToast together
                                // with the generic network error string resource.
                                BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                            } catch (Exception ex) {
                                throwEx(ex);
                            }
                        }
                    });
        }
    }
}
