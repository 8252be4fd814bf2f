/*
 * Base home screen that switches between an order tab and a "my" tab and routes the publish
 * button. It sets no layout in onCreate, so the views found in initView must come from a layout
 * supplied elsewhere. All clicks on each tab's layout, icon and label go to one listener.
 * Switching tabs resets both tabs, selects and shows the chosen one, and calls the overridable
 * onOrderSelected or onMySelected only when that tab was not already selected. The public NOTIFY_
 * constants are tag strings that this class does not read itself.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;

import view.CImageView;
import view.CRelativeLayout;
import view.CTextView;

/**
 * 首页 基类 做"订单" "我的" 切换
 */
public class Um_Home_Base_Fgm extends BaseFragment {
    public static final String NOTIFY_MY_CREATE = "notify_my_create";
    public static final String NOTIFY_REQUEST_CREATE = "notify_request_create";
    public static final String NOTIFY_ACCOUNT_INFO_CHANGE = "notify_account_info_change";
    /**
     * 二维码扫描
     */
    public static final String NOTIFY_QRCODE_SCAN = "notify_qrcode_scan";
    /**
     * 地址切换通知
     */
    public static final String NOTIFY_ADDRESS_CHANGE = "notify_address_change";
    /**
     * 登录冲突
     */
    public static final String NOTIFY_LOGIN_CONFLICT = "notify_login_conflict";


    private CImageView mIvOrder;
    private CImageView mIvMy;

    private CTextView mTvOrder;
    private CTextView mTvMy;

    protected CRelativeLayout mLyoOrder;
    protected CRelativeLayout mLyoMy;

    private View mVwOrder;
    private View mVwMy;

    private View mVwTop;

    public Um_Home_Base_Fgm() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initView();
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        mVwTop = findViewById(R.id.um_top);

        mVwOrder = findViewById(R.id.lyo_um_home_content_order);
        mVwMy = findViewById(R.id.lyo_um_home_content_my);

        //订单
        mLyoOrder = (CRelativeLayout) findViewById(R.id.lyo_um_home_order);

        //发布点击了
        findViewById(R.id.lyo_um_home_public).setOnClickListener(clickListener);
        //我的
        mLyoMy = (CRelativeLayout) findViewById(R.id.lyo_um_home_my);

        mLyoOrder.setOnClickListener(clickListener);
        mLyoMy.setOnClickListener(clickListener);

        //订单
        mIvOrder = (CImageView) findViewById(R.id.iv_um_home_order);
        //我的
        mIvMy = (CImageView) findViewById(R.id.iv_um_home_my);

        mIvOrder.setOnClickListener(clickListener);
        mIvMy.setOnClickListener(clickListener);


        mTvOrder = (CTextView) findViewById(R.id.tv_um_home_order);
        mTvMy = (CTextView) findViewById(R.id.tv_um_home_my);

        mTvOrder.setOnClickListener(clickListener);
        mTvMy.setOnClickListener(clickListener);

        //消息
        mVwTop.findViewById(R.id.lyo_um_home_top_message).setOnClickListener(clickListener);
        //跳转 订单
        mLyoOrder.callOnClick();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lyo_um_home_public:
                    //发布
                    if (!AccountEntity.getEntity().isAuth()) {
                        //未实名认证
                        //是否实名认证权限
                        BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.str_vip_release_auth), null, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getConfirmBlock().hide();
                                startFragement(new Um_Auth_Fgm());
                            }
                        });
                    } else {
                        gotoReleaseOrVipRelease();
                    }
                    break;
                case R.id.lyo_um_home_order:
                case R.id.iv_um_home_order:
                case R.id.tv_um_home_order: {
                    //订单
                    boolean isActive = mLyoOrder.isSelected();
                    resetState();
                    mLyoOrder.setSelected(true);
                    mIvOrder.setSelected(true);
                    mIvOrder.setSelected(true);
                    mVwOrder.setVisibility(View.VISIBLE);
                    if (!isActive) {
                        onOrderSelected();
                    }
                    break;
                }
                case R.id.lyo_um_home_my:
                case R.id.iv_um_home_my:
                case R.id.tv_um_home_my: {
                    //我的
                    boolean isActive = mLyoMy.isSelected();
                    resetState();
                    mLyoMy.setSelected(true);
                    mIvMy.setSelected(true);
                    mIvMy.setSelected(true);
                    mVwMy.setVisibility(View.VISIBLE);
                    if (!isActive) {
                        onMySelected();
                    }
                    break;
                }
                case R.id.lyo_um_home_top_message: {
                    startFragement(new Um_Message_Fgm());
                    break;
                }

            }
        }
    };

    private void gotoReleaseOrVipRelease() {
        //判断VIP状态 发布
        if (AccountEntity.getEntity().getVipId() <= 1) {
            //跳转到发布页 跳转服务需求发布页
            startFragement(new Um_Request_Publish_Fgm());
        } else {
            //跳转到vip 发布页
            startFragement(new Um_VIP_Release_Fgm());
        }
    }

    /**
     * Clears the selection on both tabs and hides both content views. Each click case then
     * re-selects and shows exactly one tab.
     */
    private void resetState() {
        mLyoOrder.setSelected(false);
        mIvOrder.setSelected(false);
        mIvOrder.setSelected(false);
        mLyoMy.setSelected(false);
        mIvMy.setSelected(false);
        mIvMy.setSelected(false);
        //隐藏所有 内容
        mVwOrder.setVisibility(View.GONE);
        mVwMy.setVisibility(View.GONE);
    }

    /**
     * 订单被选中
     */
    protected void onOrderSelected() {
        // The order tab uses a dark top bar and an order title, while onMySelected makes the bar
        // transparent and clears the title.
        mVwTop.setBackgroundResource(R.color.app_282828);
        //设置标题为 订单
        setTitle(getString(R.string.um_home_text1));
    }

    /**
     * 我点击了
     */
    protected void onMySelected() {
        mVwTop.setBackgroundResource(R.color.app_transparent);
        //设置为空
        setTitle("");
    }
}
