/*
 * Collects a newly registered user's avatar, nickname, birthday, gender and industry and submits
 * them as one profile update. onCreate sets the layout, wires the views and the back handler, then
 * posts a "notify_create" notification for this class; notifyUpdate answers that tag by calling
 * loadData, and answers NOTIFY_HEAD_UPDATE by marking the avatar as set and redrawing it. Both the
 * return button and the back key open a logout confirmation instead of leaving the page. The
 * finish button validates every field and sends them through NetHelper; on success the stored
 * account is refreshed from the reply and the home request list is opened.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.library.activity.BaseActivity;
import com.base.library.fragment.Um_Photo_Option_Fgm;
import com.base.library.utils.BaseUtil;
import com.base.library.view.Um_ValuePicker;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import uicontrols.DatePicker;
import uicontrols.linkagepicker.ValueEntity;

import utils.DateUtil;

import view.CEditText;
import view.CImageView;
import view.CTextView;

/**
 * 用户注册完善信息
 */
public class Um_Register_Complete_Fgm extends Um_Photo_Option_Fgm {

    /**
     * Tag that makes notifyUpdate set hasHead and reload the avatar image from AccountEntity.
     */
    public final static String NOTIFY_HEAD_UPDATE = "notify_head_update";

    private CImageView mIvHead;
    private CEditText mEtNickName;
    private CTextView mTvBirthday;
    private CImageView mIvFemale;
    private CTextView mTvFemale;
    private CImageView mIvMale;
    private CTextView mTvMale;
    private CTextView mTvIndustry;//职业

    private Um_ValuePicker mUvp;
    /**
     * Stays null until a picked date passes the 18-year check; the finish button sends it as the
     * birthday value.
     */
    private Date mBirthDay;//生日
    /**
     * Key of the chosen industry entry; inputCorrect checks this key, not the label text.
     */
    private String mStrIndustry;
    //是否已有头像
    private boolean hasHead = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is given before super.onCreate runs, and the views are looked up only
        // after it.
        setContentView(R.layout.um_register_complete_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            setBackPress();
            // Posts notify_create for this class; notifyUpdate handles that tag by calling
            // loadData.
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_register_complete20_title));
        mEtNickName = (CEditText) findViewById(R.id.et_um_nick);
        mTvBirthday = (CTextView) findViewById(R.id.tv_um_birthday);
        mIvFemale = (CImageView) findViewById(R.id.iv_um_sex_female);
        mTvFemale = (CTextView) findViewById(R.id.tv_um_sex_female);
        mIvMale = (CImageView) findViewById(R.id.iv_um_sex_male);
        mTvMale = (CTextView) findViewById(R.id.tv_um_sex_male);
        mTvIndustry = (CTextView) findViewById(R.id.tv_um_industry);
        mUvp = (Um_ValuePicker) findViewById(R.id.uvp_um);

        mIvFemale.setOnClickListener(clickListener);
        mTvFemale.setOnClickListener(clickListener);
        mIvMale.setOnClickListener(clickListener);
        mTvMale.setOnClickListener(clickListener);

        findViewById(R.id.lyo_um_birthday).setOnClickListener(clickListener);
        findViewById(R.id.lyo_um_industry).setOnClickListener(clickListener);
        findViewById(R.id.btn_finish).setOnClickListener(clickListener);
        findViewById(R.id.lyo_um_content).setOnClickListener(clickListener);

        mIvHead = (CImageView) findViewById(R.id.iv_um_head);
        mIvHead.setOnClickListener(clickListener);

        // During an operation conflict the return button does nothing; otherwise it asks for
        // logout confirmation, so leaving this page means logging out.
        mLyoReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasOperateConflict()) {
                    setLogoffInfo();
                }
            }
        });
        mUvp.setOnClickSelectListener(new Um_ValuePicker.OnClickSelectListener() {
            @Override
            public void onConfirm(int[] levels, ValueEntity[] result) {
                try {
                    //保存选中位置
                    mTvIndustry.setTag(levels);
                    // Only the first column of the result is used: its value is shown and its key
                    // is kept for submission, while the levels tag set above lets showValuePicker
                    // reopen at the same position.
                    mTvIndustry.setText(result[0].getValue());
                    mStrIndustry = result[0].getKey();
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        //默认选中女生
        setMale(false);
    }

    /**
     * hasHead becomes true only when the stored account has a non-empty avatar; with no account or
     * no avatar it stays false and inputCorrect rejects the form until a head update arrives.
     */
    private void loadData() {
        if (AccountEntity.getEntity() != null && !TextUtils.isEmpty(AccountEntity.getEntity().getAvatar())) {
            hasHead = true;
            BaseUtil.loadImageUrlClearBackGround(mIvHead, AccountEntity.getEntity().getAvatarUrl());
        }
    }

    /**
     * 显示退出登录确认框
     */
    private void setLogoffInfo() {
        closeSoftInput();
        getConfirmBlock().setBackPress(getActivity());
        getConfirmBlock().getTvMessage().setText(getString(R.string.um_register_complete_text1));
        getConfirmBlock().getBtnSure().setText(getString(R.string.common_confirm));
        getConfirmBlock().getBtnSure().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming logs the user out through the application.
                UmApplication.logOut(Um_Register_Complete_Fgm.this);
            }
        });
        getConfirmBlock().show();
    }

    /**
     * Installs the default back handler that opens the logout prompt; showValuePicker replaces it
     * while the picker is shown and calls this again to restore it.
     */
    private void setBackPress() {
        try {
            setBackPressedListener(new BaseActivity.OnBackPressedListener() {
                @Override
                public void onBackPressed() {
                    try {
                        setLogoffInfo();
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }
            });
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    /**
     * 显示滑动选择对话框
     */
    private <T extends ValueEntity> void showValuePicker(List<T> lst, int menu) {
        // A null or empty list is reported as a network error and no picker is shown.
        if (lst == null || lst.size() == 0) {
            makeToast(R.string.common_network_error);
            return;
        }
        // While the picker is up, back hides it and reinstalls the logout handler, so the next
        // back press asks for logout again.
        setBackPressedListener(new BaseActivity.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                try {
                    if (mUvp != null && mUvp.isShow()) {
                        mUvp.hide();
                    }
                    setBackPress();
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }
        });
        int[] levels = null;
        // Reuses levels stored by an earlier confirm or by the industry click, e.g. {3}, so the
        // picker opens on that entry; a tag of any other type leaves levels null.
        if (mTvIndustry.getTag() != null && mTvIndustry.getTag() instanceof int[]) {
            levels = (int[]) mTvIndustry.getTag();
        }
        closeSoftInput();
        mUvp.show(lst, levels, menu);
    }

    /**
     * 检查信息是否填完整
     */
    private boolean inputCorrect() {
        // Checks run in the order avatar, nickname, birthday text, industry key, and only the
        // first failure is shown; gender needs no check because setMale always leaves one option
        // selected.
        boolean result;
        if (!hasHead) {
            result = false;
            makeShortToast(R.string.um_register_perfect_text1);
        } else if (TextUtils.isEmpty(mEtNickName.getText())) {
            result = false;
            makeToast(R.string.um_register_complete20_text8);
        } else if (TextUtils.isEmpty(mTvBirthday.getText())) {
            result = false;
            makeToast(R.string.um_register_complete20_text4);
        }
        //判断是否已选择职业
        else if (TextUtils.isEmpty(mStrIndustry)) {
            result = false;
            makeToast(R.string.um_register_complete20_text10);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 显示时间选择对话框
     */
    private void showSlideDate() {
        // The picker starts at mBirthDay once one was chosen, else at the account's stored
        // birthday converted to a date.
        DatePicker.instance(getActivity())
                .setInitialDate(mBirthDay == null ?
                        DateUtil.convertTimeToDate(AccountEntity.getEntity().getBirthday()) : mBirthDay)
                .setSelectType(DatePicker.SelectType.Date)
                .show(new DatePicker.SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        try {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(DateUtil.getCurrentDate());
                            // The cutoff is today minus 18 years: if today is day D of year Y, any
                            // date after day D of year Y-18 is rejected with a toast, while that
                            // day itself is accepted.
                            calendar.add(Calendar.YEAR, -18);
                            //判断是否小于18岁
                            if (date.after(calendar.getTime())) {
                                makeShortToast(R.string.str_app_register_text1);
                                return;
                            }
                            mBirthDay = date;
                            // The label uses dateFormat; inputCorrect tests this label text rather
                            // than mBirthDay.
                            mTvBirthday.setText(DateUtil.DateToString(dateFormat, date));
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
     * Read from the application context when the fragment object is constructed.
     */
    private final String dateFormat = UmApplication.getGolbalContext()
            .getString(R.string.um_common_date_birthday);

    /**
     * 提交数据
     */
    private void update(String... values) {
        // Without an account nothing is sent and the loading state is not touched.
        if (AccountEntity.getEntity() == null) {
            return;
        }
        setLoadingNet(true);
        // The values follow the account id as alternating name and value strings, as the finish
        // button passes them.
        NetHelper.getHelper().updatePersonalInfo("" + AccountEntity.getEntity().getId(),
                new NetConnectionInterface.iConnectListener() {

                    @Override
                    public void onSuccess(String json) {
                        try {
                            setLoadingNet(false);
                            // The account is refreshed from the reply before the home list is
                            // opened, so the next page sees the updated profile.
                            AccountEntity.updateEntity(json);

                            startFragmentSingleTask(new Um_Home_Request_List_Fgm());
                        } catch (Exception ex) {
                            throwEx(ex);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        try {
                            setLoadingNet(false);
                            // Clears the loading state and shows a toast built from msg and the
                            // generic network error string.
                            BaseUtil.makeNetErrorToast(msg, R.string.common_network_error);
                        } catch (Exception ex) {
                            throwEx(ex);
                        }
                    }
                }, values);
    }

    /**
     * 设置性别
     *
     * @param isMale 是否为男性
     */
    private void setMale(boolean isMale) {
        // Each option's image and text share one selected state, and exactly one pair is selected
        // after every call; the finish button reads mIvMale.isSelected() for the gender value.
        if (isMale) {
            mIvMale.setSelected(true);
            mTvMale.setSelected(true);
            mIvFemale.setSelected(false);
            mTvFemale.setSelected(false);
        } else {
            mIvMale.setSelected(false);
            mTvMale.setSelected(false);
            mIvFemale.setSelected(true);
            mTvFemale.setSelected(true);
        }
    }

    /**
     * One listener serves every clickable view wired in initView and dispatches on the view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.iv_um_head:
                        if (!hasOperateConflict()) {
                            closeSoftInput();
                            // The avatar is picked on a separate upload page, opened only when no
                            // operation conflict is active.
                            startFragement(new Um_Head_Upload_Fgm());
                        }
                        break;
                    case R.id.lyo_um_content:
                        //点击其他地方收缩键盘
                        closeSoftInput();
                        break;
                    case R.id.btn_finish:
                        if (!hasOperateConflict() && inputCorrect()) {
                            // Gender is sent as "1" for male and "2" for female, and the birthday
                            // as DateUtil.getTimeShort of mBirthDay.
                            update("nickName", mEtNickName.getText().toString().trim(),
                                    "birthday", "" + DateUtil.getTimeShort(mBirthDay),
                                    "industryId", mStrIndustry,
                                    "gender", mIvMale.isSelected() ? "1" : "2");
                        }
                        break;
                    case R.id.lyo_um_industry:
                        // On the first open the tag is seeded with the position of the account's
                        // current industry id; later opens reuse the levels saved by onConfirm.
                        if (mTvIndustry.getTag() == null) {
                            // 根据当前职业id生成默认选中位置
                            int[] selectPosition = {ConfigEntity.getEntity().
                                    getIndustryPosition("" + AccountEntity.getEntity().getIndustryId())};
                            mTvIndustry.setTag(selectPosition);
                        }
                        showValuePicker(ConfigEntity.getEntity().getIndustryConfigList(), 1);
                        break;
                    case R.id.lyo_um_birthday:
                        showSlideDate();
                        break;
                    case R.id.iv_um_sex_female:
                    case R.id.tv_um_sex_female:
                        setMale(false);
                        break;
                    case R.id.iv_um_sex_male:
                    case R.id.tv_um_sex_male:
                        setMale(true);
                        break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    @Override
    protected void notifyUpdate(NotifyUpdateEntity entity) {
        try {
            super.notifyUpdate(entity);
            // Notifications with other tags are handled only by the superclass.
            switch (entity.getNotifyTag()) {
                case "notify_create":
                    loadData();
                    break;
                case NOTIFY_HEAD_UPDATE:
                    // Any head update counts as having an avatar, without checking the account's
                    // avatar field.
                    hasHead = true;
                    BaseUtil.loadImageUrlClearBackGround(mIvHead, AccountEntity.getEntity().getAvatarUrl());
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
