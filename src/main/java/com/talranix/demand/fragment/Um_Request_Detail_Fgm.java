/*
 * Shows one request's detail screen: the countdown to its start time, pay, duration, sign-up count
 * and poster info, with actions to favourite, report, apply or cancel. onCreate binds the views
 * and posts "notify_create" to itself. notifyUpdate answers that with loadNet, which fetches the
 * request by the id of the entity given to setReqEntity, replaces reqEntity with the parsed reply,
 * fills the views through loadData and starts the NOTIFY_TIME_CHANGE loop. reqEntity is the state
 * every handler reads; the favourite and apply listeners change its flags locally once the server
 * call succeeds.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import com.base.library.config.BaseNetConfig;
import com.base.library.fragment.Um_WebView_Fragment;
import com.base.library.utils.BaseUtil;
import com.base.library.view.MenuView;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.RequestEntity;
import com.talranix.demand.net.NetHelper;
import com.talranix.demand.utils.MenuUtil;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import obj.CustomAttrs;
import obj.TextSpan;

import utils.DateUtil;
import utils.EntityUtil;
import utils.ResourceUtil;

import view.CButton;
import view.CFragment;
import view.CImageView;
import view.CTextView;

/**
 * 需求详情
 */
public class Um_Request_Detail_Fgm extends BaseFragment {

    /**
     * Tag of the countdown tick: it is first posted after a successful fetch, and notifyUpdate
     * posts it again every second until the start time passes.
     */
    public static final String NOTIFY_TIME_CHANGE = "notify_time_change";

    public enum EntryType {
        Home,//首页
        Favorite,//收藏夹
        None,//外部
    }

    //入口类型
    private EntryType entryType = EntryType.None;

    //需求对象
    private RequestEntity reqEntity;

    //剩余天
    private CTextView mTvDay;
    //剩余小时
    private CTextView mTvHour;
    //剩余分钟
    private CTextView mTvMinute;
    //距离
    private CTextView mTvDistance;
    //成员
    private CTextView mTvMember;
    //报酬
    private CTextView mTvPrice;
    //服务时长
    private CTextView mTvDuration;
    //时间view
    private View mVwTime;
    //申请报名按钮
    private CButton mBtnApply;

    //二级菜单
    private MenuView mMvSecondMenu;

    public void setEntryType(EntryType entryType) {
        this.entryType = entryType;
    }

    /**
     * Must be set before onCreate, because loadNet returns early on a null entity. Only this
     * entity's id is used for the fetch; after a successful fetch the field is reassigned to the
     * parsed reply.
     */
    public void setReqEntity(RequestEntity reqEntity) {
        this.reqEntity = reqEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is assigned before super.onCreate, and initView's view lookups run only after
        // both.
        setContentView(R.layout.um_request_detail_fgm);
        super.onCreate(savedInstanceState);
        try {

            //初始化view
            initView();

            //更新UI
            sendNotifyUpdate(getClass(), "notify_create");

        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    /**
     * Called once from onCreate; caches the views that the countdown and the apply handler update
     * later, and registers the shared clickListener on every clickable view.
     */
    private void initView() {

        showMenu();

        //标题
        setTitle(getString(R.string.um_demand_detail20_title));

        //剩余天
        mTvDay = (CTextView) findViewById(R.id.tv_um_demand_detail_day);
        //剩余小时
        mTvHour = (CTextView) findViewById(R.id.tv_um_demand_detail_hour);
        //剩余分钟
        mTvMinute = (CTextView) findViewById(R.id.tv_um_demand_detail_minute);
        //距离
        mTvDistance = (CTextView) findViewById(R.id.tv_um_demand_detail_distance);
        //成员
        mTvMember = (CTextView) findViewById(R.id.tv_um_demand_detail_member);
        //报酬
        mTvPrice = (CTextView) findViewById(R.id.tv_um_demand_detail_price);
        //服务时长
        mTvDuration = (CTextView) findViewById(R.id.tv_um_demand_detail_duration);
        //时间view
        mVwTime = findViewById(R.id.lyo_um_demand_time);

        //费用说明
        findViewById(R.id.tv_um_demand_detail_help).setOnClickListener(clickListener);
        //引导
        findViewById(R.id.lyo_um_demand_detail_guide).setOnClickListener(clickListener);
        //和发单人聊天
        findViewById(R.id.lyo_um_demand_detail_chat).setOnClickListener(clickListener);
        //和发单人通话
        findViewById(R.id.lyo_um_demand_detail_call).setOnClickListener(clickListener);
        //发单人头像两个
        findViewById(R.id.iv_um_head).setOnClickListener(clickListener);
        findViewById(R.id.iv_um_head_bg).setOnClickListener(clickListener);
        //申请报名按钮
        mBtnApply = (CButton) findViewById(R.id.btn_um_demand_detail_apply);
        // This button is enabled only by the countdown, once at least one whole minute remains.
        mBtnApply.setOnClickListener(clickListener);

        //二级菜单
        findViewById(R.id.lyo_top_menu).setOnClickListener(clickListener);

    }

    /**
     * One listener serves every clickable view and dispatches on the view id; any exception goes
     * to throwEx.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {

                switch (v.getId()) {

                    // Both avatar views fall through to one case, which opens the poster's detail
                    // page with the poster entity held by reqEntity.
                    case R.id.iv_um_head_bg:
                    case R.id.iv_um_head:
                        Um_Boss_Detail_Fgm bossDetailFgm = new Um_Boss_Detail_Fgm();
                        bossDetailFgm.setBossEntity(reqEntity.getReqUserEntity());
                        startFragement(bossDetailFgm);
                        break;

                    case R.id.tv_um_demand_detail_help://费用说明网页
                        Um_WebView_Fragment webViewFragment = new Um_WebView_Fragment();
                        // The fee page's URL comes from formatting the NET_URL_FEE pattern with
                        // the request id.
                        webViewFragment.setUrl(String.format(BaseNetConfig.NET_URL_FEE, reqEntity.getId()));
                        startFragement(webViewFragment);
                        break;

                    case R.id.lyo_top_menu:

                        // The menu is rebuilt on every tap, so each build receives the favourite
                        // flag as it stands after any earlier toggle.
                        mMvSecondMenu = MenuUtil.getSecondMenuViewForDemandDetail(UmApplication.getGolbalContext(), getFgmLayout(), reqEntity.isFavorite());
                        mMvSecondMenu.show();
                        mMvSecondMenu.setMenuItemClickListener(new MenuView.MenuItemClickListener() {
                            @Override
                            public void onClick(int position, View v) {

                                //防止操作冲突
                                if (hasOperateConflict()) {
                                    return;
                                }

                                // The menu is hidden only after the conflict check passes, so a
                                // rejected tap leaves it open.
                                mMvSecondMenu.hide();

                                switch (position) {
                                    // Position 0 toggles the favourite: the current flag decides
                                    // whether cancel or add is sent, and favoriteConnectListener
                                    // flips the flag once the call succeeds.
                                    case 0:

                                        //收藏数据处理逻辑

                                        if (reqEntity.isFavorite()) {
                                            cancelFavorite();
                                        } else {
                                            addFavorite();
                                        }
                                        break;
                                    // Position 1 opens the report options page for this request.
                                    case 1:
                                        Um_Report_Option_Fgm optionFgm = new Um_Report_Option_Fgm();
                                        optionFgm.setRequestEntity(reqEntity);
                                        startFragement(optionFgm);
                                        break;
                                }
                            }
                        });
                        break;

                    // Guide, chat and call are wired to the listener, but their cases only log.
                    case R.id.lyo_um_demand_detail_guide:
                        logi("lyo_um_demand_detail_guide");
                        break;

                    case R.id.lyo_um_demand_detail_chat:
                        logi("lyo_um_demand_detail_chat");
                        break;

                    case R.id.lyo_um_demand_detail_call:
                        logi("lyo_um_demand_detail_call");
                        break;

                    // Uses the same conflict guard as the menu. The sign-up flag chooses between
                    // cancelApply and apply, and both report to applyConnectListener.
                    case R.id.btn_um_demand_detail_apply:

                        //防止操作冲突
                        if (hasOperateConflict()) {
                            return;
                        }

                        if (reqEntity.isSignup()) {
                            cancelApply();
                        } else {
                            apply();
                        }
                        break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    /**
     * Fills the screen from reqEntity. The entity, its poster and its scene each write their
     * fields into the content view through their view mappings; the pay, duration, distance and
     * member lines are then built by hand. It reads reqEntity without a null check, and it is only
     * reached from the two network success paths.
     */
    private synchronized void loadData() {

        BaseUtil.loadDefaultHead((CImageView) findViewById(R.id.iv_um_head_bg), (CImageView) findViewById(R.id.iv_um_head), true);

        reqEntity.getViewMapping().fillObjectToView(getContentView());
        reqEntity.getReqUserEntity().getViewMapping().fillObjectToView(getContentView());
        reqEntity.getSceneEntity().getViewMapping().fillObjectToView(getContentView());

        //**报酬$**-不含费用
        String temp = getString(R.string.um_demand_detail20_text20, reqEntity.getReqMoney() + reqEntity.getReqMoneyUnitString());
        SpannableString text = new SpannableString(temp);
        TextSpan span = new TextSpan(UmApplication.getGolbalContext());
        span.setFakeBold(true);
        // The amount's size scales with screen width: on a 1080-pixel-wide screen it is 1080 ×
        // 0.0781 ≈ 84.3.
        span.setFontSize(CustomAttrs.getScreenWidth() * 0.0781f);
        // The span starts after the first character and stops before the trailing unit text. For a
        // 10-character string with a 1-character unit it covers indices 1 to 8, since the end
        // index 9 is exclusive.
        text.setSpan(span, 1, text.length() - reqEntity.getReqMoneyUnitString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPrice.setText(text);

        temp = getString(R.string.um_demand_detail20_text14, reqEntity.getServiceDurationString());
        text = new SpannableString(temp);
        TextSpan span1 = new TextSpan(UmApplication.getGolbalContext());
        span1.setTextColor(ResourceUtil.getColor(UmApplication.getGolbalContext(), R.color.um_color_00c62a));
        // Colours every character except the first and the last; for a 6-character string that is
        // indices 1 through 4.
        text.setSpan(span1, 1, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvDuration.setText(text);

        temp = getString(R.string.um_demand_detail20_text15, "3.9");
        text = new SpannableString(temp);
        TextSpan span2 = new TextSpan(UmApplication.getGolbalContext());
        span2.setTextColor(ResourceUtil.getColor(UmApplication.getGolbalContext(), R.color.um_color_3388fb));
        text.setSpan(span2, 1, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvDistance.setText(text);

        //已有$$个成员已报名
        mTvMember.setText(getString(R.string.um_demand_detail20_text16, reqEntity.getCountSignup()));

    }

    //加载网络
    private void loadNet() {

        // Without an entity there is no id to fetch, so nothing loads and the countdown never
        // starts.
        if (reqEntity == null) {
            return;
        }

        NetHelper.getHelper().getDemandDetail(reqEntity.getId(), new NetConnectionInterface.iConnectListener2() {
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
                    logi("success" + result);
                    // From here on, later handlers and the countdown read the fetched values, not
                    // the entity that was passed in.
                    reqEntity = (RequestEntity) EntityUtil.createEntity(result, RequestEntity.class);
                    loadData();

                    // The countdown starts only after a successful fetch, because the tick reads
                    // reqEntity's start time.
                    CFragment.sendNotifyUpdate(Um_Request_Detail_Fgm.this.getClass(), NOTIFY_TIME_CHANGE);

                } catch (Exception ex) {
                    throwEx(ex);
                }
            }

            @Override
            public void onFail(String result) {
                try {
                    logi("false:" + result);
                    // On failure the views stay as they were bound before, and no countdown is
                    // started.
                    BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }
        });

    }

    //添加收藏
    private void addFavorite() {

        if (reqEntity != null) {
            reqEntity.addFavorite("" + AccountEntity.getEntity().getId(), favoriteConnectListener);
        }
    }

    //取消收藏
    private void cancelFavorite() {

        if (reqEntity != null) {
            reqEntity.cancelFavorite("" + AccountEntity.getEntity().getId(), favoriteConnectListener);
        }
    }

    /**
     * Shared by addFavorite and cancelFavorite. onSuccess ignores the reply body and flips the
     * local flag, so the flag stays in step only while each call matches the flag it was chosen
     * from. The new state shows only as a toast; the menu receives it when it is next built.
     */
    private NetConnectionInterface.iConnectListener2 favoriteConnectListener = new NetConnectionInterface.iConnectListener2() {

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
                if (reqEntity.isFavorite()) {
                    reqEntity.setIsFavorite(0);
                    makeShortToast(getString(R.string.um_favorite20_text5));
                } else {
                    reqEntity.setIsFavorite(1);
                    makeShortToast(getString(R.string.um_favorite20_text4));
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }

        @Override
        public void onFail(String result) {
            try {
                logi("false:" + result);
                BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    //申请报名
    public void apply() {

        if (reqEntity != null) {
            reqEntity.apply("" + AccountEntity.getEntity().getId(), applyConnectListener);
        }
    }

    //取消操作
    public void cancelApply() {

        if (reqEntity != null) {
            reqEntity.cancelApply("" + AccountEntity.getEntity().getId(), applyConnectListener);
        }
    }

    /**
     * Shared by apply and cancelApply. Like the favourite listener, it flips isSignup and adjusts
     * the sign-up count locally without reading the reply.
     */
    private NetConnectionInterface.iConnectListener2 applyConnectListener = new NetConnectionInterface.iConnectListener2() {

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
                if (reqEntity.isSignup()) {
                    reqEntity.setIsSignup(0);
                    // Clamped at zero: a count of 0 would become -1 and is reset to 0.
                    int countSignup = reqEntity.getCountSignup() - 1;
                    if (countSignup < 0) {
                        countSignup = 0;
                    }
                    reqEntity.setCountSignup(countSignup);
                    makeShortToast(getString(R.string.um_demand_detail20_text25));
                } else {
                    reqEntity.setIsSignup(1);
                    reqEntity.setCountSignup(reqEntity.getCountSignup() + 1);
                    makeShortToast(getString(R.string.um_demand_detail20_text24));
                }

                // The member line updates at once; the list page is then sent the changed entity,
                // and loadData redraws the whole screen from it.
                mTvMember.setText(getString(R.string.um_demand_detail20_text16, reqEntity.getCountSignup()));

                //手动更新需求列表界面
                CFragment.sendNotifyUpdate(Um_Home_Request_List_Sub_Fgm.class, "notify_request_change", reqEntity);

                //主动刷新一下
                loadData();

            } catch (Exception ex) {
                throwEx(ex);
            }
        }

        @Override
        public void onFail(String result) {
            try {
                logi("false");
                BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };


    /**
     * Handles the tags this fragment posts to itself: notify_create triggers the first network
     * load, and NOTIFY_TIME_CHANGE redraws the countdown and reschedules itself.
     */
    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);

        try {

            switch (notifyUpdateEntity.getNotifyTag()) {

                case "notify_create"://创建

                    //网络加载
                    loadNet();
                    break;

                case NOTIFY_TIME_CHANGE://刷新时间

                    long now = DateUtil.getCurrentDate().getTime();
                    // The target is the request's start time, parsed from getFromTime.
                    long over = DateUtil.convertTimeToDate(reqEntity.getFromTime()).getTime();

                    // Once the start time is reached, the fields show 0, the time row hides, and
                    // the break skips the re-post below, which ends the loop.
                    if (over <= now) {
                        mTvDay.setText("0");
                        mTvHour.setText("0");
                        mTvMinute.setText("0");
                        mVwTime.setVisibility(View.GONE);
                        break;
                    }

                    mVwTime.setVisibility(View.VISIBLE);

                    //计算时间差
                    long[] space = DateUtil.getDistanceTimes(now, over);

                    //大于0,则才能进行计时
                    if (space[0] + space[1] + space[2] > 0) {
                        // space[0..2] go to the day, hour and minute fields; 1 day 2 hours 5
                        // minutes sets 1, 2 and 5. With under a minute left all three are 0, so
                        // the fields keep their last values and the button is not enabled here,
                        // but the tick still re-posts.
                        mTvDay.setText(space[0] + "");
                        mTvHour.setText((space[1]) + "");
                        mTvMinute.setText((space[2]) + "");
                        mBtnApply.setEnabled(true);
                    }
                    // Re-posting the same tag after 1000 ms keeps the countdown running once a
                    // second, through its last minute too.
                    sendNotifyUpdate(getClass(), NOTIFY_TIME_CHANGE, 1000L);
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }


}
