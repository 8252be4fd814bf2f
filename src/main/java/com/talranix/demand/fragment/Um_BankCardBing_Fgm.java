/*
 * Collects a new bank card: the bank chosen from a value picker, the owner's name and the card
 * number, then submits them for the current account. initView creates one BankCardEntity, and the
 * picker, the input checks and the submit all write to it. Pressing add copies the trimmed text
 * fields into the entity, checks them with inputCorrect, and calls addBankCard only if they pass.
 * After a successful submit the wallet and card list pages are sent a reload tag and this page
 * closes. On failure a network error toast is shown and the entered values stay.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.library.activity.BaseActivity;
import com.base.library.utils.BaseUtil;
import com.base.library.utils.BaseViewUtil;
import com.base.library.view.Um_ValuePicker;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.BankCardEntity;
import com.talranix.demand.entities.ConfigEntity;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import java.util.List;

import uicontrols.linkagepicker.ValueEntity;

import utils.EntityUtil;
import utils.StringUtil;

import view.CEditText;
import view.CTextView;

/**
 * 添加银行卡
 */
public class Um_BankCardBing_Fgm extends BaseFragment {

    /**
     * Owner name field. Its trimmed text is stored in the entity's comment property.
     */
    private CEditText mEtOnwer;
    private CEditText mEtNo;
    private Um_ValuePicker mUvpBank;
    /**
     * Shows the chosen bank's name and keeps the picker's last selected positions as its tag.
     */
    private CTextView mTvBank;
    private BankCardEntity bankCardEntity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_bankbing_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
        } catch (Exception e) {
            throwEx(e);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_bank_bing20_title));
        bankCardEntity = new BankCardEntity();
        mTvBank = (CTextView) findViewById(R.id.tv_um_bank_bing_type);
        mEtOnwer = (CEditText) findViewById(R.id.et_um_bank_bing_owner);
        mEtNo = (CEditText) findViewById(R.id.et_um_bank_bing_no);
        findViewById(R.id.lyo_um_bank_bing_type).setOnClickListener(clickListener);
        findViewById(R.id.iv_um_bank_bing_info1).setOnClickListener(clickListener);
        findViewById(R.id.btn_um_add).setOnClickListener(clickListener);
        mUvpBank = (Um_ValuePicker) findViewById(R.id.uvp_um_bank);
        // The picker reports the chosen positions and values, and only the first level is read.
        mUvpBank.setOnClickSelectListener(new Um_ValuePicker.OnClickSelectListener() {
            @Override
            public void onConfirm(int[] selectPosition, ValueEntity[] selectValue) {
                try {
                    // The bank id is the first value's key parsed to a long. The positions go into
                    // the tag so that the next showValuePicker passes the same choice back to the
                    // picker.
                    bankCardEntity.setBankId(StringUtil.stringToLong(selectValue[0].getKey()));
                    mTvBank.setTag(selectPosition);
                    mTvBank.setText(selectValue[0].getValue());
                } catch (Exception e) {
                    throwEx(e);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void loadData() {

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_um_add:
                        bankCardEntity.setComment(mEtOnwer.getText().toString().trim());
                        bankCardEntity.setCardNo(mEtNo.getText().toString().trim());
                        if (inputCorrect()) {
                            addBankCard();
                        }
                        break;
                    case R.id.lyo_um_bank_bing_type:
                        // While the picker is visible, back hides it; once it is hidden, back
                        // closes this page. The listener stays installed after the picker closes.
                        setBackPressedListener(new BaseActivity.OnBackPressedListener() {
                            @Override
                            public void onBackPressed() {
                                try {
                                    if (mUvpBank != null && mUvpBank.isShow()) {
                                        mUvpBank.hide();
                                    } else {
                                        Um_BankCardBing_Fgm.this.finish();
                                    }
                                } catch (Exception e) {
                                    throwEx(e);
                                }
                            }
                        });
                        // The bank list comes from the shared config entity and is shown with one
                        // level.
                        showValuePicker(ConfigEntity.getEntity().getBankConfigList(), 1);
                        break;
                    case R.id.iv_um_bank_bing_info1:
                        // Styles the shared info block and fills it with this page's help texts,
                        // with back press handled by the hosting activity.
                        BaseViewUtil.setInfoBlockStyle(getInfoBlock(), UmApplication.getGolbalContext());
                        getInfoBlock().setBackPress(getActivity());
                        getInfoBlock().getTvTitle().setText(R.string.um_bank_bing20_text5);
                        getInfoBlock().getTvInfo().setText(R.string.um_bank_bing20_text6);
                        getInfoBlock().getBtnClose().setText(R.string.um_bank_bing20_text7);
                        getInfoBlock().show();
                        break;
                }
            } catch (Exception e) {
                throwEx(e);
            }
        }
    };

    /**
     * A null or empty list returns at once and the picker is not shown. Otherwise the soft
     * keyboard is closed before the picker opens.
     */
    private <T extends ValueEntity> void showValuePicker(List<T> list, int level) {
        if (list == null || list.size() == 0) {
            return;
        }
        int[] selectPosition = null;
        // A tag that is not an int array, as before any selection, leaves the positions null.
        if (mTvBank.getTag() != null && mTvBank.getTag() instanceof int[]) {
            selectPosition = (int[]) mTvBank.getTag();
        }
        closeSoftInput();
        mUvpBank.show(list, selectPosition, level);
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast: a bank name is
     * shown, the owner name is non-empty, and the card number has at least 16 characters. The bank
     * check reads the text view, not the bank id. A 15-digit number such as 123456789012345 fails
     * the last check, while 16 digits pass.
     */
    private boolean inputCorrect() {
        if (TextUtils.isEmpty(mTvBank.getText().toString().trim())) {
            makeToast(R.string.um_bank_bing20_text8);
            return false;
        } else if (TextUtils.isEmpty(bankCardEntity.getComment())) {
            makeToast(R.string.um_bank_bing20_text9);
            return false;
        } else if (TextUtils.isEmpty(bankCardEntity.getCardNo()) || bankCardEntity.getCardNo().length() < 16) {
            makeToast(R.string.um_bank_bing20_text10);
            return false;
        }
        return true;
    }

    private void addBankCard() {
        // With no current account nothing is sent and no message is shown.
        if (AccountEntity.getEntity() != null) {
            bankCardEntity.addBankCard(AccountEntity.getEntity().getId() + "", new NetConnectionInterface.iConnectListener2() {

                @Override
                public void onStart() {
                    setLoadingNet(true);
                }

                @Override
                public void onFinish() {
                    setLoadingNet(false);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        logi("success:" + content);
                        // The local entity is replaced with the one parsed from the response.
                        bankCardEntity = EntityUtil
                                .createEntity(content, BankCardEntity.class);
                        // Both notifications carry the same string, because NOTIFY_BANKCARD_RELOAD
                        // equals this tag. The card list answers it by rebuilding and refetching.
                        Um_BankCardBing_Fgm.this.sendNotifyUpdate(Um_Wallet_Fgm.class, "notify_skill_update");
                        Um_BankCardBing_Fgm.this.sendNotifyUpdate(Um_BankCard_List_Fgm.class, Um_BankCard_List_Fgm.NOTIFY_BANKCARD_RELOAD);
                        Um_BankCardBing_Fgm.this.finish();
                    } catch (Exception e) {
                        throwEx(e);
                    }
                }

                @Override
                public void onFail(String content) {
                    try {
                        logi("fail:" + content);
                        // Failure leaves the page open with the entered values.
                        BaseUtil.makeNetErrorToast(content, R.string.common_network_error);
                    } catch (Exception e) {
                        throwEx(e);
                    }
                }
            });
        }
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity o) {
        super.notifyUpdate(o);
        try {
            switch (o.getNotifyTag()) {
                case "notify_create":

                    break;
            }
        } catch (Exception e) {
            throwEx(e);
        }
    }
}
