/*
 * Shows another account's profile and lets the viewer favorite, report or blacklist it. onCreate
 * builds the views and posts a "notify_create" notification to this class; notifyUpdate reacts to
 * that tag by calling loadNet. loadNet fetches the account by id, replaces bossEntity with the
 * server copy and calls loadData to fill the views. The menu actions send network requests that
 * switch the loading state on and off. On success, the favorite actions update the local flag and
 * the operate button, then notify Um_Favorite_List_Fgm. setBossEntity must be called before the
 * fragment is shown, because every later step reads bossEntity.
 */
package com.talranix.demand.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import com.base.library.utils.BaseUtil;
import com.base.library.view.MenuView;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.net.NetHelper;
import com.talranix.demand.net.Um_Evaluate_GetList;
import com.talranix.demand.utils.MenuUtil;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import obj.CustomAttrs;
import obj.TextSpan;

import utils.EntityUtil;
import utils.ImageUtil;

import view.CFragment;
import view.CImageView;
import view.CTextView;

public class Um_Boss_Detail_Fgm extends BaseFragment {

    /**
     * Where the fragment was opened from; stays None unless setEntryType is called.
     */
    public enum EntryType {
        Home, Favorite, None
    }

    private EntryType entryType = EntryType.None;
    private CTextView mTvOrder;
    /**
     * Account being shown, first supplied by the caller and then replaced in loadNet's success
     * callback; when null, loadNet and the three action methods do nothing, while the menu and
     * feedback click paths dereference it directly.
     */
    private AccountEntity bossEntity;

    public void setEntryType(EntryType entryType) {
        this.entryType = entryType;
    }

    public void setBossEntity(AccountEntity bossEntity) {
        this.bossEntity = bossEntity;
    }

    /**
     * Kept in a field so the item-click callback can hide it; a new menu is built on every tap of
     * the top menu.
     */
    private MenuView mMvSecondMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set ahead of super.onCreate, and initView below looks up every view in
        // this layout.
        setContentView(R.layout.um_boss_detail_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            // Loading is deferred through a notification instead of a direct call; notifyUpdate
            // handles this tag by calling loadNet.
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    /**
     * Sets the title and menu, attaches the shared click listener to four controls and hooks the
     * avatar load so the header background follows it.
     */
    private void initView() {
        setTitle(getString(R.string.um_boss_detail20_title));
        showMenu();
        mTvOrder = (CTextView) findViewById(R.id.tv_um_boss_order);
        findViewById(R.id.btn_um_boss_feedback_more).setOnClickListener(clickListener);
        findViewById(R.id.btn_um_call).setOnClickListener(clickListener);
        findViewById(R.id.btn_um_send).setOnClickListener(clickListener);
        findViewById(R.id.lyo_top_menu).setOnClickListener(clickListener);

        CImageView civ_head = (CImageView) findViewById(R.id.iv_um_head);
        // Once the avatar bitmap loads, a blurred copy with radius 20 is placed in the background
        // view; onBefore and onFail leave the background untouched.
        civ_head.setLoadImageCallback(new CImageView.LoadImageCallback() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // Blurred copy of the avatar used as the header background
                Bitmap bitmap2 = ImageUtil.getBoli(bitmap, 20f);
                CImageView civ = (CImageView) findViewById(R.id.iv_um_boss_bg);
                civ.setImageBitmap(bitmap2);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Fills every bound view from bossEntity through its view mapping. The evaluation block is
     * filled only when hasEvaluate is true, from both the evaluation and the evaluating account,
     * into the same container. The method then builds four size-styled texts.
     */
    private synchronized void loadData() {
        mBtnOperate.setSelected(bossEntity.isFavorite());
        bossEntity.getViewMapping().fillObjectToView(getContentView());
        if (bossEntity.hasEvaluate()) {
            View evaluateView = findViewById(R.id.lyo_boss_evaluate);
            bossEntity.getEvaluateEntity().getViewMapping().fillObjectToView(evaluateView);
            bossEntity.getEvaluateEntity().getEvaAcctEntity().getViewMapping().fillObjectToView(evaluateView);
        }

        // Only the last character of the order count string gets the span, at 3.75% of screen
        // width, e.g. 1080 px gives 40.5 px; an empty string would make the start -1, which
        // SpannableString rejects with an exception that the caller's catch passes to throwEx.
        String text = bossEntity.getOrderCountString();
        SpannableString ss = new SpannableString(text);
        TextSpan span = new TextSpan(UmApplication.getGolbalContext());
        span.setFontSize(CustomAttrs.getScreenWidth() * 0.0375f);
        ss.setSpan(span, ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvOrder.setText(ss);

        // Builds the ratio plus "%", a newline and a label; the span covers the last two
        // characters of the whole string, i.e. the label's tail, e.g. "85%\nXY" has length 6, so
        // characters 4 to 6 ("XY") are sized at 3.13% of width (33.8 px at 1080 px).
        text = bossEntity.getUserDataEntity().getSvcEvalRatio() + "%";
        text += "\n" + getString(R.string.um_my_text6);
        ss = new SpannableString(text);
        span = new TextSpan(UmApplication.getGolbalContext());
        span.setFontSize(CustomAttrs.getScreenWidth() * 0.0313f);
        ss.setSpan(span, ss.length() - 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((CTextView) findViewById(R.id.tv_um_boss_eval_good)).setText(ss);

        // Same layout and span rule as the good ratio, applied to the normal ratio.
        text = bossEntity.getUserDataEntity().getSvcNormalEvalRatio() + "%";
        text += "\n" + getString(R.string.um_my_text7);
        ss = new SpannableString(text);
        span = new TextSpan(UmApplication.getGolbalContext());
        span.setFontSize(CustomAttrs.getScreenWidth() * 0.0313f);
        ss.setSpan(span, ss.length() - 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((CTextView) findViewById(R.id.tv_um_boss_eval_normal)).setText(ss);

        // Same layout and span rule again, applied to the bad ratio.
        text = bossEntity.getUserDataEntity().getSvcBadEvalRatio() + "%";
        text += "\n" + getString(R.string.um_my_text8);
        ss = new SpannableString(text);
        span = new TextSpan(UmApplication.getGolbalContext());
        span.setFontSize(CustomAttrs.getScreenWidth() * 0.0313f);
        ss.setSpan(span, ss.length() - 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((CTextView) findViewById(R.id.tv_um_boss_eval_bad)).setText(ss);
    }

    /**
     * Requests the account detail using the id converted to a string. onStart and onFinish bracket
     * the loading state. On success the JSON is parsed and loadData runs; on failure a toast shows
     * the message, with common_network_error as the fallback resource.
     */
    private void loadNet() {
        if (bossEntity != null) {
            NetHelper.getHelper().getOtherAccountDetail(bossEntity.getId() + "", new NetConnectionInterface.iConnectListener2() {
                @Override
                public void onStart() {
                    setLoadingNet(true);
                }

                @Override
                public void onFinish() {
                    setLoadingNet(false);
                }

                @Override
                public void onSuccess(String json) {
                    try {
                        logi("success:" + json);
                        // The parsed entity replaces the caller's object, so later favorite,
                        // report and blacklist actions use the server copy.
                        bossEntity = EntityUtil.createEntity(json, AccountEntity.class);
                        loadData();
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }

                @Override
                public void onFail(String msg) {
                    try {
                        logi("false:" + msg);
                        BaseUtil.makeNetErrorToast(msg, R.string.common_network_error);
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }
            });
        }
    }

    /**
     * Sends a favorite request for this account, passing the logged-in account's id from
     * AccountEntity.getEntity().
     */
    private void addFavorite() {
        if (bossEntity != null) {
            bossEntity.addFavorite(AccountEntity.getEntity().getId() + "", new NetConnectionInterface.iConnectListener2() {
                @Override
                public void onStart() {
                    setLoadingNet(true);
                }

                @Override
                public void onFinish() {
                    setLoadingNet(false);
                }

                @Override
                public void onSuccess(String json) {
                    try {
                        logi("success:" + json);
                        // The local flag changes only after the server confirms. The button's
                        // selected state is re-read from the flag, and the favorite list receives
                        // the whole entity so it can add the row.
                        bossEntity.setIsFavorite(1);
                        mBtnOperate.setSelected(bossEntity.isFavorite());
                        makeShortToast(R.string.um_boss_detail20_text16);
                        CFragment.sendNotifyUpdate(Um_Favorite_List_Fgm.class, "notify_favorite_user_add", bossEntity);
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }

                @Override
                public void onFail(String msg) {
                    try {
                        logi("false:" + msg);
                        BaseUtil.makeNetErrorToast(msg, R.string.common_network_error);
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }
            });
        }
    }

    /**
     * Counterpart of addFavorite; on success it sets the flag to 0 and sends the list only the id
     * string, which is enough to remove the row.
     */
    private void canelFavorite() {
        if (bossEntity != null) {
            bossEntity.cancelFavorite(AccountEntity.getEntity().getId() + "", new NetConnectionInterface.iConnectListener2() {
                @Override
                public void onStart() {
                    setLoadingNet(true);
                }

                @Override
                public void onFinish() {
                    setLoadingNet(false);
                }

                @Override
                public void onSuccess(String json) {
                    try {
                        logi("success:" + json);
                        bossEntity.setIsFavorite(0);
                        mBtnOperate.setSelected(bossEntity.isFavorite());
                        makeShortToast(R.string.um_boss_detail20_text17);
                        CFragment.sendNotifyUpdate(Um_Favorite_List_Fgm.class, "notify_favorite_user_cancel", bossEntity.getId() + "");
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }

                @Override
                public void onFail(String msg) {
                    try {
                        logi("false:" + msg);
                        BaseUtil.makeNetErrorToast(msg, R.string.common_network_error);
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }
            });
        }
    }

    /**
     * Success only shows a toast with the nickname; no local state changes, so the favorite flag
     * and the views stay as they were.
     */
    private void addBlackList() {
        if (bossEntity != null) {
            bossEntity.addBlackList(AccountEntity.getEntity().getId() + "", new NetConnectionInterface.iConnectListener2() {
                @Override
                public void onStart() {
                    setLoadingNet(true);
                }

                @Override
                public void onFinish() {
                    setLoadingNet(false);
                }

                @Override
                public void onSuccess(String json) {
                    try {
                        logi("success:" + json);
                        makeShortToast(getString(R.string.um_blacklist_text4, bossEntity.getNickName()));
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }

                @Override
                public void onFail(String msg) {
                    try {
                        logi("false:" + msg);
                        BaseUtil.makeNetErrorToast(msg, R.string.common_network_error);
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }
            });
        }
    }

    /**
     * The base class handles the notification first; only "notify_create" is acted on and other
     * tags fall through silently.
     */
    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        try {
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    loadNet();
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    /**
     * One listener shared by the four controls wired in initView, switching on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lyo_top_menu:
                        // Builds the menu with the current favorite flag, so its first item
                        // matches the add or cancel action that index 0 will take.
                        mMvSecondMenu = MenuUtil.getSecondMenuViewForBossDetail(UmApplication.getGolbalContext(), getFgmLayout(), bossEntity.isFavorite());
                        mMvSecondMenu.setMenuItemClickListener(new MenuView.MenuItemClickListener() {
                            @Override
                            public void onClick(int index, View v) {
                                // While hasOperateConflict reports true, the tap is ignored and
                                // the menu stays open.
                                if (!hasOperateConflict()) {
                                    mMvSecondMenu.hide();
                                    switch (index) {
                                        // Index 0 toggles the favorite flag, 1 opens the report
                                        // screen with this account, and 2 asks for confirmation
                                        // before blacklisting.
                                        case 0:
                                            if (bossEntity.isFavorite())
                                                canelFavorite();
                                            else
                                                addFavorite();
                                            break;
                                        case 1:
                                            Um_Report_Option_Fgm fgm = new Um_Report_Option_Fgm();
                                            fgm.setBossEntity(bossEntity);
                                            startFragement(fgm);
                                            break;
                                        case 2:
                                            // Only the confirm listener is supplied; pressing it
                                            // hides the dialog first, then sends the blacklist
                                            // request.
                                            BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.um_blacklist_text3, bossEntity.getNickName()), null, null, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        getConfirmBlock().hide();
                                                        addBlackList();
                                                    } catch (Exception ex) {
                                                        throwEx(ex);
                                                    }
                                                }
                                            });
                                            break;
                                    }
                                }
                            }
                        });
                        mMvSecondMenu.show();
                        break;
                    case R.id.btn_um_boss_feedback_more:
                        // Opens the full evaluation list for this account, queried as the Boss
                        // user type.
                        Um_Evaluate_List_Fgm fgm = new Um_Evaluate_List_Fgm();
                        fgm.setAccountEntity(bossEntity);
                        fgm.setUserType(Um_Evaluate_GetList.UserType.Boss);
                        startFragement(fgm);
                        break;
                    // The call and send buttons currently only write a log line.
                    case R.id.btn_um_call:
                        logi("btn_um_call");
                        break;
                    case R.id.btn_um_send:
                        logi("btn_um_send");
                        break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };
}
