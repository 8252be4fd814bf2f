/*
 * Shows the signed-in user's bound bank cards as a list and, when one is tapped, hands that card
 * to the withdraw screen and closes. onCreate builds the views and an adapter, then posts a
 * "notify_create" update to its own class. notifyUpdate answers that tag, and the reload tag, by
 * building a new adapter and fetching the card list. loadNet turns the JSON array reply into
 * BankCardEntity rows and appends them to whatever adapter is current. Because a fresh, empty
 * adapter is built just before each fetch, a reload replaces the old rows instead of adding to
 * them.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.utils.BaseUtil;
import com.base.library.view.BaseRefreshListView;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.BankCardEntity;
import com.talranix.demand.entities.BankEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import obj.CBaseAdapter;
import obj.CellView;

import org.json.JSONArray;

import utils.EntityUtil;

import view.CFragment;

/**
 * Description:选择已绑定的银行卡
 */
public class Um_BankCard_Pick_Fgm extends BaseFragment {

    /**
     * List view found in initView; initAdapter assumes it is already set.
     */
    private BaseRefreshListView mList;

    /**
     * Tag that, when delivered to this fragment's notifyUpdate, rebuilds the adapter and refetches
     * the cards in the same way as "notify_create".
     */
    public final static String NOTIFY_BANKCARD_RELOAD = "notify_bankcard_reload";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is supplied before the base onCreate runs and before initView looks up the
        // list by its id.
        setContentView(R.layout.um_bankcard_pick_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            initAdapter();
            // Loading is not started here directly: this update comes back through notifyUpdate,
            // which rebuilds the adapter and calls loadNet.
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_bank_bing20_title2));

        mList = (BaseRefreshListView) findViewById(R.id.lv_um_bank);
    }

    /**
     * Replaced by each initAdapter call; the row binder and the loadNet callbacks always use the
     * current instance.
     */
    private CBaseAdapter<BankCardEntity> adapter;
    private void initAdapter() {
        // Every row inflates um_withdraw_cell, so it carries views mapped to both BankCardEntity
        // and its nested BankEntity.
        adapter = new CBaseAdapter<BankCardEntity>(UmApplication.getGolbalContext()) {
            @Override
            public View InitConvertView(int position, View convertView, ViewGroup parent) {
                return LayoutInflater.from(UmApplication.getGolbalContext()).inflate(R.layout.um_withdraw_cell, null);
            }

            @Override
            public void setData(int position, View convertView, ViewGroup parent, CellView cell) {
                try {
                    final BankCardEntity entity = (BankCardEntity) adapter.getItem(position);
                    // Card fields fill the views mapped to BankCardEntity, and the card's bank
                    // fields fill those mapped to BankEntity.
                    entity.getViewMapping().fillObjectToView(cell.getViewMappingArr(BankCardEntity.class));
                    entity.getBankEntity().getViewMapping().fillObjectToView(cell.getViewMappingArr(BankEntity.class));
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped card travels as the payload of "notify_bankcard_change"
                            // to Um_Withdraw_Fgm, and this screen then closes.
                            CFragment.sendNotifyUpdate(Um_Withdraw_Fgm.class, "notify_bankcard_change", entity);
                            finish();
                        }
                    });
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }
        };
        mList.setAdapter(adapter);
    }

    private void loadNet() {
        // With no signed-in account nothing is requested, so the list stays empty. Otherwise the
        // numeric account id is sent as a string.
        if (AccountEntity.getEntity() == null) return;
        NetHelper.getHelper().getBankCardList(AccountEntity.getEntity().getId() + "", new NetConnectionInterface.iConnectListener2() {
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
                    // The list leaves its loading state before parsing, so a bad reply still ends
                    // the spinner; the error goes to throwEx.
                    mList.loadDataSuccess();
                    JSONArray array = new JSONArray(result);
                    // Each array element becomes one row. For example, a reply of two objects adds
                    // two cards, and "[]" adds none and leaves the list empty.
                    for (int i = 0; i < array.length(); i++) {
                        BankCardEntity entity = (BankCardEntity) EntityUtil.createEntity(array.getJSONObject(i), BankCardEntity.class);
                        adapter.add(entity);
                    }
                    // Redraw once after all rows have been added, not once per card.
                    adapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }

            @Override
            public void onFail(String result) {
                try {
                    logi("false");
                    // Shows an error toast built from the reply text, with the common network
                    // error string as the given fallback. Then the list is put into its error
                    // state.
                    BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                    mList.loadDataError();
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
                    default:break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        try {
            super.notifyUpdate(notifyUpdateEntity);
            // "notify_create" (sent from onCreate) and the reload tag share one path: a new empty
            // adapter, then a fresh fetch.
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                case NOTIFY_BANKCARD_RELOAD:
                    // A new adapter is needed so that rows from an earlier fetch are not kept when
                    // loadNet appends the new ones.
                    initAdapter();
                    loadNet();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
