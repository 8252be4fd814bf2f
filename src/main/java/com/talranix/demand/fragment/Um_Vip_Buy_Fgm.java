/*
 * Shows the membership purchase screen: a header that reflects the signed-in account's VIP state,
 * and a list of purchasable plans fetched from the server. onCreate wires the views and the list
 * adapter, then posts a notify_create tag to this class. notifyUpdate answers that tag by filling
 * the header with loadData and requesting plans with loadNet, whose results are appended to the
 * adapter. Tapping a plan's button opens Um_Vip_Pay_Fgm with that plan. When a NOTIFY_PAY_SUCCESS
 * tag arrives (the pay screen posts it with the same string value), only the header is refreshed,
 * not the plan list.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.config.BaseNetConfig;
import com.base.library.fragment.Um_WebView_Fragment;
import com.base.library.utils.BaseUtil;
import com.base.library.view.BaseRefreshListView;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.VipSetEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import obj.CBaseAdapter;
import obj.CellView;

import org.json.JSONArray;

import utils.EntityUtil;

import view.CTextView;

public class Um_Vip_Buy_Fgm extends BaseFragment {

    /**
     * Plan list; initAdapter attaches its adapter, and loadNet is the only code here that adds
     * rows to it.
     */
    private BaseRefreshListView mList;

    /**
     * loadData makes this label visible for VIP ids above 1 and otherwise leaves its visibility
     * unchanged.
     */
    private CTextView mTvLimit;
    private CTextView mTvTitle;
    private CTextView mTvNotvip;
    // 适配器
    private CBaseAdapter<VipSetEntity> adapter;

    // 通知标示

    public static final String NOTIFY_PAY_SUCCESS = "notify_pay_success";
    // 点击事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Only the header row is handled; it opens a web fragment at the VIP service address. Any
        // exception goes to throwEx instead of escaping the listener.
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.um_lyo_vip_buy_row:
                        Um_WebView_Fragment skillHelpFgm = new Um_WebView_Fragment();
                        skillHelpFgm.setUrl(BaseNetConfig.NET_URL_VIPSERVICE);
                        startFragement(skillHelpFgm);
                        break;
                }
            } catch (Exception e) {
                throwEx(e);
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.um_vip_buy_fgm);
        super.onCreate(savedInstanceState);
        try {
            // initView must run first, because initAdapter attaches the adapter to mList, which
            // initView assigns.
            initView();
            initAdapter();
            // 通知自己创建
            sendNotifyUpdate(getClass(), "notify_create");

        } catch (Exception e) {
            throwEx(e);
        }
    }

    private void initView() {
        // 标题
        setTitle(getString(R.string.str_app_vip_title));
        mList = (BaseRefreshListView) findViewById(R.id.lv_um);
        mTvLimit = (CTextView) findViewById(R.id.tv_app_vip_limit);
        mTvTitle = (CTextView) findViewById(R.id.tv_app_vip_title_1);
        mTvNotvip = (CTextView) findViewById(R.id.tv_app_vip_notvip);
        // 点击事件
        findViewById(R.id.um_lyo_vip_buy_row).setOnClickListener(clickListener);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Both labels first get their text from the cached account, and the branch below then
        // overrides mTvNotvip for low ids. For example, getVipId() of 0 or 1 shows the vip_2 title
        // and the fixed not-vip message, while 2 shows the vip_1 title, hides mTvNotvip and shows
        // mTvLimit.
        mTvLimit.setText(AccountEntity.getEntity().getVipLimitString());
        mTvNotvip.setText(AccountEntity.getEntity().getVipNotvipString());
        if (AccountEntity.getEntity().getVipId() <= 1) {
            mTvTitle.setText(getText(R.string.str_vip_title_vip_2));
            mTvNotvip.setText(getText(R.string.str_app_vip_notvip));
            mTvNotvip.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setText(getText(R.string.str_vip_title_vip_1));
            mTvNotvip.setVisibility(View.GONE);
            mTvLimit.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new CBaseAdapter<VipSetEntity>(getBaseContext()) {
            @Override
            public View InitConvertView(int position, View convertView,
                                        ViewGroup parent) {
                return LayoutInflater.from(UmApplication.getGolbalContext()).inflate(
                        R.layout.um_cell_vip_buy, null);
            }

            @Override
            public void setData(int position, View convertView,
                                ViewGroup parent, CellView cell) {
                try {
                    // entity is final so the listener below captures this position's plan. Each
                    // bind installs a fresh listener, so a cell always opens the plan it currently
                    // shows.
                    final VipSetEntity entity = adapter.getItem(position);
                    // 填充数据
                    entity.getViewMapping().fillObjectToView(cell.getViewMappingArr(VipSetEntity.class));
                    cell.getView(R.id.btn_app_vip).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //弹出支付
                            Um_Vip_Pay_Fgm fgm = new Um_Vip_Pay_Fgm();
                            // The plan must be set before the pay fragment starts, because its
                            // initView reads the price from it without a null check.
                            fgm.setVipSetEntity(entity);
                            startFragement(fgm);
                        }
                    });


                } catch (Exception e) {
                    throwEx(e);
                }
            }
        };

        mList.setAdapter(adapter);
    }

    /**
     * 加载套餐
     */
    private void loadNet() {

        NetHelper.getHelper().getVipSets(new NetConnectionInterface.iConnectListener2() {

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
                    mList.loadDataSuccess();
                    JSONArray ary = new JSONArray(result);
                    // An empty array counts as "no more" only while the list is loading more. On a
                    // first load, an empty array runs the loop zero times and just refreshes the
                    // list. Results are appended after any existing rows: three objects add three
                    // rows.
                    if (ary.length() == 0 && mList.isLoadMore()) {
                        mList.showNoMore();
                    } else {
                        for (int i = 0; i < ary.length(); i++) {
                            VipSetEntity entity = EntityUtil.createEntity(
                                    ary.getJSONObject(i), VipSetEntity.class);
                            adapter.add(entity);
                        }
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    throwEx(e);
                }
            }

            @Override
            public void onFail(String result) {
                try {
                    logi("fail:" + result);
                    // The list is marked as failed, and a network error toast is built from result
                    // and common_network_error.
                    mList.loadDataError();
                    BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                } catch (Exception e) {
                    throwEx(e);
                }
            }
        });
    }

    /**********************
     * 消息处理 *
     **********************/
    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);

        try {
            // notify_create loads both the header and the plans. NOTIFY_PAY_SUCCESS only re-reads
            // AccountEntity into the header; the wallet path of the pay screen refreshes
            // AccountEntity before posting this tag.
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    loadData();
                    // 加载网络
                    loadNet();
                    break;
                case NOTIFY_PAY_SUCCESS:
                    // 刷新会员信息
                    loadData();
                    break;
            }
        } catch (Exception e) {
            throwEx(e);
        }
    }
}
