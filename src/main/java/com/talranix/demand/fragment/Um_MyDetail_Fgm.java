/*
 * Shows the signed-in account's profile and lets the user edit the nickname, birthday,
 * self-introduction, industry and position, and open the head upload and authentication screens.
 * Row clicks open the shared edit block, a date picker or the Um_ValuePicker, and every confirm
 * path ends in updatePersonalInfo. That method sends the changed field to
 * NetHelper.updateAccountInfo, replaces AccountEntity from the response and refills the views
 * through loadData. The industry and position pickers share mLyoSelect and selectType: the click
 * handler sets both before showValuePicker, and the picker's onConfirm reads them and then clears
 * them.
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
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import java.util.Date;
import java.util.List;

import uicontrols.DatePicker;
import uicontrols.linkagepicker.ValueEntity;

import utils.DateUtil;

import view.CFragment;
import view.CImageView;

/**
 * 个人信息
 */
public class Um_MyDetail_Fgm extends Um_Photo_Option_Fgm {
    /**
     * Notification tags handled in notifyUpdate: NOTIFY_HEAD_UPDATE reloads only the avatar, and
     * NOTIFY_IDCARD_UPDATE reruns loadData.
     */
    public static final String NOTIFY_HEAD_UPDATE = "notify_head_update";
    public static final String NOTIFY_IDCARD_UPDATE = "notify_idcard_update";


    private CImageView mIvHead;
    /**
     * Row whose picker is open; its tag holds the last confirmed int[] positions, and null means
     * no selection is pending, so onConfirm ignores the result.
     */
    private View mLyoSelect;
    /**
     * Decides which account field onConfirm writes; it is reset to None after each confirm.
     */
    private SelectType selectType = SelectType.None;
    // 选择职位的点击区域
    private View mLyoPosition;
    // 选择行业的点击区域
    private View mLyoIndustry;
    private Um_ValuePicker mUvp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.um_mydetail_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            // The first fill of the views goes through notifyUpdate: the "notify_create" tag sent
            // here to this class makes it call loadData, the same path that later updates use.
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_mydetail_title));
        mIvHead = (CImageView) findViewById(R.id.iv_um_head);
        mIvHead.setOnClickListener(clickListener);

        findViewById(R.id.lyo_um_mydetail_nickname).setOnClickListener(clickListener);
        findViewById(R.id.lyo_um_mydetail_birthday).setOnClickListener(clickListener);
        findViewById(R.id.tv_app_mydetail_describe).setOnClickListener(clickListener);
        mLyoIndustry = findViewById(R.id.lyo_um_mydetail_industry);
        mLyoIndustry.setOnClickListener(clickListener);
        mLyoPosition = findViewById(R.id.lyo_um_mydetail_position);
        mLyoPosition.setOnClickListener(clickListener);
        mUvp = (Um_ValuePicker) findViewById(R.id.uvp_um_personal);
        mUvp.setOnClickSelectListener(new Um_ValuePicker.OnClickSelectListener() {
            @Override
            public void onConfirm(int[] position, ValueEntity[] selectVal) {
                try {
                    // mLyoSelect is null after a cancel or after the back handler hides the
                    // picker, so a late confirm then changes nothing.
                    if (hasOperateConflict() || mLyoSelect == null || selectType == null)
                        return;

                    // Position sends a key built from all selected values, while industry sends
                    // only the key of the first selected entry.
                    String standardKey = BaseUtil.getStandardKey(selectVal);
                    switch (selectType) {
                        case Position:
                            updatePersonalInfo("position", standardKey);
                            break;
                        case Industry:
                            updatePersonalInfo("industryId", selectVal[0].getKey());
                            break;
                    }

                    // Stores the confirmed positions on the row, so the next showValuePicker for
                    // it starts there; confirming {3} makes the next opening pass {3} as
                    // oldPosition.
                    mLyoSelect.setTag(position);
                    selectType = SelectType.None;
                    mLyoSelect = null;
                } catch (Exception e) {
                    throwEx(e);
                }
            }

            @Override
            public void onCancel() {
                // Only mLyoSelect is cleared here; selectType stays set, and the next row click
                // sets it again.
                mLyoSelect = null;
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lyo_um_mydetail_nickname: {
                        if (hasOperateConflict())
                            return;

                        // Sets up the shared edit block for the nickname, prefilled with the
                        // current nickname, shown two lines high and without emoji.
                        getEditBlock().setBackPress(getActivity());
                        getEditBlock().setFragment(Um_MyDetail_Fgm.this);
                        addAutoCloseEditText(getEditBlock().getEtContent());
                        getEditBlock().setHeightByLines(2);
                        getEditBlock().getTvTitle().setText(R.string.um_personal_info_text20);
                        getEditBlock().getEtContent().setMaxAsciiLength(14);
                        getEditBlock().getEtContent().disableEmoji(true);
                        getEditBlock().getEtContent().setText(AccountEntity.getEntity().getNickName());
                        getEditBlock().getEtContent().setHint(R.string.um_personal_info_text21);
                        getEditBlock().show();
                        getEditBlock().getBtnSure().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (hasOperateConflict())
                                        return;

                                    String nickName = getEditBlock().getEtContent().getText().toString();
                                    // The check counts chars: an empty name, or one of 11 or more
                                    // characters such as "abcdefghijk", shows the hint toast and
                                    // keeps the block open; a name that fails isContainEmpty gets
                                    // its own toast.
                                    if (TextUtils.isEmpty(nickName) || nickName.length() > 10)
                                        makeToast(R.string.um_personal_info_text21);
                                    else if (BaseUtil.isContainEmpty(nickName))
                                        makeToast(R.string.um_personal_info_text25);
                                    else {
                                        // The block is hidden and the keyboard closed before the
                                        // request starts, so the loading state shows over the
                                        // page.
                                        getEditBlock().hide();
                                        closeSoftInput();
                                        updatePersonalInfo("nickName", nickName);
                                    }
                                } catch (Exception e) {
                                    throwEx(e);
                                }
                            }
                        });
                    }
                    break;
                    case R.id.iv_um_head: {
                        startFragement(new Um_Head_Upload_Fgm());
                    }
                    break;
                    case R.id.lyo_um_mydetail_auth: {
                        startFragement(new Um_Auth_Fgm());
                    }
                    break;
                    case R.id.lyo_um_mydetail_birthday:
                        if (hasOperateConflict())
                            return;
                        showSlideDate();
                        break;
                    case R.id.lyo_um_mydetail_industry: {
                        if (hasOperateConflict())
                            return;
                        selectType = SelectType.Industry;
                        mLyoSelect = mLyoIndustry;
                        // On the first opening, the tag is seeded with the index of the account's
                        // current industry in the config list; the id is turned into a String by
                        // the "" + prefix.
                        if (mLyoIndustry.getTag() == null) {
                            mLyoIndustry.setTag(new int[]{ConfigEntity.getEntity().getIndustryPosition("" + AccountEntity.getEntity().getIndustryId())});
                        }
                        // The picker is shown with one column of industry values and a start
                        // position of 1.
                        showValuePicker(ConfigEntity.getEntity().getIndustryConfigList(), 1);
                    }
                    break;
                    case R.id.lyo_um_mydetail_position: {
                        if (hasOperateConflict())
                            return;
                        selectType = SelectType.Position;
                        mLyoSelect = mLyoPosition;
                        if (mLyoPosition.getTag() == null) {
                            mLyoPosition.setTag(new int[]{ConfigEntity.getEntity().getPositionPosition("" + AccountEntity.getEntity().getPosition())});
                        }
                        showValuePicker(ConfigEntity.getEntity().getPositionConfigList(), 1);
                    }
                    break;
                    case R.id.tv_app_mydetail_describe: {
                        if (hasOperateConflict())
                            return;

                        // Limits for the self-introduction field are set before
                        // BaseUtil.setEditBlock, which is given the title, the current text, a
                        // height of 3 lines and the confirm listener.
                        getEditBlock().getEtContent().setMaxAsciiLength(127);
                        getEditBlock().getEtContent().disableEmoji(true);
                        getEditBlock().getEtContent().setHint(R.string.um_mydetail_text21);

                        BaseUtil.setEditBlock(getEditBlock(), getActivity(), Um_MyDetail_Fgm.this,
                                getString(R.string.um_mydetail_text20), AccountEntity.getEntity().getSelfIntro(), 3,
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            if (hasOperateConflict())
                                                return;

                                            // The introduction is sent without checks, so empty
                                            // text is accepted and clears the field.
                                            String content = getEditBlock().getEtContent().getText().toString();
                                            getEditBlock().hide();
                                            closeSoftInput();
                                            updatePersonalInfo("selfIntro", content);
                                        } catch (Exception e) {
                                            throwEx(e);
                                        }
                                    }
                                });
                        // Called after setEditBlock, so it applies to the content field as that
                        // call leaves it.
                        addAutoCloseEditText(getEditBlock().getEtContent());
                    }
                    break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    private void loadData() {
        // Without a loaded account there is nothing to show, so the views keep their current
        // content.
        if (AccountEntity.getEntity() == null)
            return;

        // The account's view mapping copies its fields into the matching views of the content
        // view.
        AccountEntity.getEntity().getViewMapping().fillObjectToView(getContentView());
        // The authentication row is clickable only while the account is not authenticated; the
        // listener is removed once it is.
        if (!AccountEntity.getEntity().isAuth())
            findViewById(R.id.lyo_um_mydetail_auth).setOnClickListener(clickListener);
        else
            findViewById(R.id.lyo_um_mydetail_auth).setOnClickListener(null);
    }

    /**
     * param holds field name and value in pairs, such as ("birthday", "<time>"), and is passed on
     * unchanged as the trailing varargs of updateAccountInfo.
     */
    private void updatePersonalInfo(String... param) {
        if (AccountEntity.getEntity() == null)
            return;
        // Loading is turned on at once, before the request's onStart callback also turns it on;
        // only onFinish turns it off.
        setLoadingNet(true);

        NetHelper.getHelper().updateAccountInfo("" + AccountEntity.getEntity().getId(), new NetConnectionInterface.iConnectListener2() {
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
                    logi("success:" + result);
                    // The raw response replaces the stored account; the home request list is told
                    // the account changed, and this page refills from the new data.
                    AccountEntity.updateEntity(result);
                    CFragment.sendNotifyUpdate(Um_Home_Request_List_Fgm.class, "notify_account_info_change");
                    loadData();
                } catch (Exception e) {
                    throwEx(e);
                }
            }

            @Override
            public void onFail(String result) {
                try {
                    logi("fail:" + result);
                    // Shows an error toast based on the failure text, falling back to the common
                    // network error string.
                    BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                } catch (Exception e) {
                    throwEx(e);
                }
            }
        }, param);
    }

    private void showSlideDate() {
        // The picker opens on the stored birthday converted by DateUtil, and only the date part
        // can be chosen.
        DatePicker.instance(getActivity()).setInitialDate(DateUtil.convertTimeToDate(
                AccountEntity.getEntity().getBirthday())).setSelectType(
                DatePicker.SelectType.Date).show(new DatePicker.SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                try {
                    // The chosen date goes through DateUtil.getTimeShort and is sent as a string;
                    // cancelling sends nothing.
                    updatePersonalInfo("birthday", DateUtil.getTimeShort(date) + "");
                } catch (Exception e) {
                    throwEx(e);
                }
            }

            @Override
            public void onDateTimeCancel() {
            }
        });
    }

    /**
     * 显示 联动 滚动事件
     */
    private <T extends ValueEntity> void showValuePicker(List<T> data, int startPosition) {
        // With no config values, only a network error toast is shown; mLyoSelect and selectType
        // stay set until the next click or confirm.
        if (data == null || data.size() == 0) {
            makeToast(R.string.common_network_error);
            return;
        }

        // The back handler is set again each time a picker opens: back first hides a visible
        // picker, then a visible edit block, clearing mLyoSelect in both cases, and otherwise
        // finishes the fragment.
        setBackPressedListener(new BaseActivity.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                try {
                    if (mUvp != null && mUvp.isShow()) {
                        mUvp.hide();
                        mLyoSelect = null;
                    } else if (getEditBlock() != null && getEditBlock().isShow()) {
                        getEditBlock().hide();
                        mLyoSelect = null;
                    } else
                        finish();
                } catch (Exception e) {
                    throwEx(e);
                }
            }
        });

        int[] oldPosition = null;
        // instanceof is already false for null, so only an int[] tag is passed to the picker; any
        // other tag makes it open without old positions.
        if (mLyoSelect.getTag() != null && mLyoSelect.getTag() instanceof int[]) {
            Object posTag = mLyoSelect.getTag();
            oldPosition = (int[]) posTag;
        }
        closeSoftInput();
        // The keyboard is closed first so it does not cover the picker.
        mUvp.show(data, oldPosition, startPosition);
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity entity) {
        super.notifyUpdate(entity);
        try {
            // Tags not listed here are ignored after the superclass has handled them.
            switch (entity.getNotifyTag()) {
                case "notify_create":
                case NOTIFY_IDCARD_UPDATE:
                    loadData();
                    break;
                case NOTIFY_HEAD_UPDATE:
                    mIvHead.loadFromUrl(AccountEntity.getEntity().getAvatarUrl());
                    break;
            }
        } catch (Exception e) {
            throwEx(e);
        }
    }

    /**
     * Which picker field is in progress; None means neither.
     */
    private enum SelectType {None, Position, Industry}
}
