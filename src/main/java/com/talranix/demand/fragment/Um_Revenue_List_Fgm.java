/*
 * Shows a paged list of revenue records for the signed-in account, filtered by a revenue type that
 * the user picks from a menu on the centre title. onCreate builds the views and the adapter, then
 * posts a "notify_create" notification, and notifyUpdate answers it by setting the list
 * refreshing. The list's loadData callback runs loadNet, which fetches the current page and
 * appends each returned record to the adapter. Tapping a row opens the detail fragment for that
 * record. Picking another type stores its key in revenueType, changes the title and refreshes, so
 * the next request uses the new filter.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.utils.BaseUtil;
import com.base.library.view.BaseRefreshListView;
import com.base.library.view.MenuView;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.entities.RevenueEntity;
import com.talranix.demand.net.NetHelper;
import com.talranix.demand.utils.MenuUtil;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.List;

import obj.CBaseAdapter;
import obj.CHashMap;
import obj.CellView;

import org.json.JSONArray;

import uicontrols.linkagepicker.DefaultValueEntity;
import uicontrols.linkagepicker.ValueEntity;

import utils.EntityUtil;
import utils.StringUtil;

import view.CImageView;
import view.CTextView;

public class Um_Revenue_List_Fgm extends BaseFragment {

    private BaseRefreshListView mList;
    private CTextView mTvRevenueType;
    private CBaseAdapter<RevenueEntity> adapter;

    /**
     * Key into the revenue type config; it labels the title and is sent as the filter of every
     * request.
     */
    private long revenueType;
    private MenuView mMvOrderMenu;
    private List<ValueEntity> mListRevenue;

    //region 获取或设置 数据

    public void setRevenueType(long revenueType) {
        // Call this before the fragment is created, because initView reads the value only once, to
        // set the title text.
        this.revenueType = revenueType;
    }

    //endregion

    //region Oncreate

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the view lookups in initView run only after
        // both calls.
        setContentView(R.layout.um_revenue_list_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            initAdapter();

            // The first load is not started here; notifyUpdate starts it when this notification
            // comes back.
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        View v = findViewById(R.id.lyo_top_return);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(clickListener);

        mTvRevenueType = (CTextView) findViewById(R.id.tv_um_top_home_center);
        mTvRevenueType.setOnClickListener(clickListener);

        // The title shows the config label stored under the current revenueType key.
        mTvRevenueType.setText(ConfigEntity.getEntity().getRevenueTypeConfig().get(revenueType));

        mList = (BaseRefreshListView) findViewById(R.id.lv_um_revenue);
        // The index passed to loadData is ignored, because loadNet reads the page from
        // mList.getCurrPage() itself.
        mList.setOnBaseRefreshListener(new BaseRefreshListView.OnBaseRefreshListener() {
            @Override
            public void loadData(int currentIndex) {
                loadNet();
            }

            @Override
            public void initAdapter() {
                // This builds a new adapter, so rows appended under an earlier filter are not
                // carried over.
                Um_Revenue_List_Fgm.this.initAdapter();
            }
        });

        mListRevenue = new ArrayList<ValueEntity>(ConfigEntity.getEntity().getRevenueTypeConfig().size() + 1);

        // Menu entries are added in the order loopSort visits the config, so menu positions follow
        // that order; each entry holds the config key and its label.
        ConfigEntity.getEntity().getRevenueTypeConfig().loopSort(new CHashMap.LoopListener() {
            @Override
            public void loop(int i, Object k, Object v) {
                mListRevenue.add(new DefaultValueEntity(k.toString(), v.toString()));
            }
        });
    }

    private void initAdapter() {
        adapter = new CBaseAdapter<RevenueEntity>(UmApplication.getGolbalContext()) {
            @Override
            public View InitConvertView(int position, View convertView, ViewGroup parent) {
                // The cell is inflated with no parent root.
                return LayoutInflater.from(UmApplication.getGolbalContext()).inflate(R.layout.um_revenue_list_cell, null);
            }

            @Override
            public void setData(int position, View convertView, ViewGroup parent, CellView cell) {
                try {
                    // entity is captured per binding, so a recycled view's click listener is
                    // replaced and always opens the record now shown.
                    final RevenueEntity entity = adapter.getItem(position);

                    BaseUtil.loadDefaultHead((CImageView) cell.getView(R.id.iv_um_head_bg), (CImageView) cell.getView(R.id.iv_um_head), false);

                    entity.getViewMapping().fillObjectToView(cell.getViewMappingArr(RevenueEntity.class));

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Um_Revenue_Detail_Fgm revenueDetailFgm = new Um_Revenue_Detail_Fgm();
                            revenueDetailFgm.setRevenueEntity(entity);

                            Um_Revenue_List_Fgm.this.startFragement(revenueDetailFgm);
                        }
                    });
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }
        };

        mList.setAdapter(adapter);
    }


    //endregion

    //region 逻辑处理

    /**
     * 加载数据
     */
    private void loadNet() {
        // Without a signed-in account, no request is made and the list is put into its error state.
        if (AccountEntity.getEntity() != null)
            NetHelper.getHelper().getRevenueList(AccountEntity.getEntity().getId() + "", revenueType + "", mList.getCurrPage(), new NetConnectionInterface.iConnectListener2() {
                        // The account id and revenueType go as strings, together with the list's
                        // current page number.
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
                                // The list leaves its loading state before parsing, so a parse
                                // failure still ends the spinner.
                                mList.loadDataSuccess();

                                JSONArray array = new JSONArray(result);

                                // An empty page while loading more means the end was reached. An
                                // empty first page falls through to the else branch, adds nothing
                                // and shows an empty list.
                                if (array.length() == 0 && mList.isLoadMore()) {
                                    mList.showNoMore();
                                } else {
                                    RevenueEntity entity;
                                    for (int i = 0; i < array.length(); i++) {
                                        entity = EntityUtil.createEntity(array.getJSONObject(i), RevenueEntity.class);
                                        // Rows are only appended here; nothing clears earlier
                                        // pages.
                                        adapter.add(entity);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception ex) {
                                throwEx(ex);
                            }
                        }

                        @Override
                        public void onFail(String result) {
                            try {
                                logi("false");
                                // Shows a toast built from the failure result, with
                                // common_network_error given as the fallback text, then puts the
                                // list into its error state.
                                BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                                mList.loadDataError();
                            } catch (Exception ex) {
                                throwEx(ex);
                            }
                        }
                    }
            );
        else
            mList.loadDataError();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lyo_top_return:
                        finish();
                        break;
                    case R.id.tv_um_top_home_center:
                        // hasOperateConflict guards against opening the menu while another
                        // operation is under way.
                        if (!hasOperateConflict()) {
                            // The menu is rebuilt on each tap. It preselects the previous menu's
                            // position, or 0 the first time.
                            mMvOrderMenu = MenuUtil.getMenuViewForCenter(UmApplication.getGolbalContext(), getFgmLayout(), mMvOrderMenu == null ? 0 : mMvOrderMenu.getSelectedPosition(), mListRevenue.toArray(new ValueEntity[mListRevenue.size()]));
                            mMvOrderMenu.setMenuItemClickListener(new MenuView.MenuItemClickListener() {
                                @Override
                                public void onClick(int position, View v) {
                                    if (!hasOperateConflict()) {
                                        mMvOrderMenu.hide();
                                        CTextView tv = (CTextView) v.findViewById(R.id.tv_um_menu_cell);

                                        // The chosen cell's tag is parsed as a long and becomes
                                        // the new filter key.
                                        revenueType = StringUtil.stringToLong(tv.getTag().toString());

                                        mTvRevenueType.setText(tv.getText().toString());
                                        // Refreshing reloads the list, so the new type takes
                                        // effect.
                                        mList.setRefreshing(true);
                                    }
                                }
                            });
                            mMvOrderMenu.show();
                        }
                        break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    //endregion

    //region 通知

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        try {
            super.notifyUpdate(notifyUpdateEntity);
            // Only "notify_create" gets handling of its own; every other tag goes only to the base
            // class.
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    mList.setRefreshing(true);
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    //endregion
}
