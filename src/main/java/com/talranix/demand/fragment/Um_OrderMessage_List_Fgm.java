/*
 * Shows the current account's order messages read from local SQLite storage and lets the user
 * delete several at once. onCreate builds the view and adapter, then sends its own class a
 * "notify_create" notification. notifyUpdate answers that tag by loading the list, and
 * NOTIFY_MESSAGE_RELOAD takes the same path. The operate button switches between browsing and edit
 * mode; in edit mode a row tap toggles its messageId in selectArr, and the next press deletes what
 * was picked. NOTIFY_MESSAGE_NEW puts a delivered message at the top without reading storage.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.view.BaseRefreshListView;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.OrderMessageEntity;

import entities.NotifyUpdateEntity;

import java.util.ArrayList;
import java.util.List;

import obj.CBaseAdapter;
import obj.CellView;

import sqlite.SqliteMapping;

/**
 * 订单消息列表
 */
public class Um_OrderMessage_List_Fgm extends BaseFragment {

    public static final String NOTIFY_MESSAGE_RELOAD = "notify_message_reload";
    public static final String NOTIFY_MESSAGE_NEW = "notify_message_new";

    private BaseRefreshListView mList;
    private CBaseAdapter<OrderMessageEntity> adapter;

    /**
     * Message ids picked for deletion. Rows read it to draw their selected state, and it is
     * cleared only after the delete reports success.
     */
    private List<String> selectArr;
    /**
     * False while browsing; each press of the operate button acts on the old value and then flips
     * it.
     */
    private boolean editMode = false;
    /**
     * Button text saved on entering edit mode, so that leaving edit mode can put it back.
     */
    private CharSequence operateLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_order_message_list_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            initAdapter();
            // The first load comes from notifyUpdate handling this tag, which runs after
            // initAdapter has set adapter, and loadData needs adapter.
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        selectArr = new ArrayList<>();
        setTitle(getString(R.string.um_order_message_title));

        mList = (BaseRefreshListView) findViewById(R.id.lv_um_message);

        mBtnOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Nothing happens without a signed-in account, since the delete needs its id.
                    if (!hasOperateConflict() && AccountEntity.getEntity() != null) {
                        // Second press: delete what was picked. If the delete reports failure, the
                        // selection stays and no reload is sent.
                        if (editMode) {
                            SqliteMapping.run(new SqliteMapping.SqlOperation() {
                                @Override
                                public void run() {
                                    String userId = AccountEntity.getEntity().getId() + "";
                                    if (OrderMessageEntity.delete(OrderMessageEntity.class, userId, selectArr)) {
                                        selectArr.clear();
                                        sendNotifyUpdate(Um_OrderMessage_List_Fgm.this.getClass(), NOTIFY_MESSAGE_RELOAD);
                                    }
                                }
                            });
                            mBtnOperate.setText(operateLabel);
                        } else {
                            // First press: remember the current label and show the delete label
                            // instead.
                            operateLabel = mBtnOperate.getText();
                            mBtnOperate.setText(getString(R.string.common_del));
                        }
                        editMode = !editMode;
                        // Redraws every row so its selected state follows selectArr under the new
                        // mode.
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new CBaseAdapter<OrderMessageEntity>(getActivity()) {
            @Override
            public void setData(final int position, View view, ViewGroup parent, CellView cell) {
                try {
                    final OrderMessageEntity entity = (OrderMessageEntity) adapter.getItem(position);
                    entity.getViewMapping().fillObjectToView(cell.getViewMappingArr(OrderMessageEntity.class));
                    // Selection is kept by messageId, not by position, so it still matches after a
                    // new message is inserted at index 0.
                    view.setSelected(selectArr.contains(entity.messageId));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In edit mode a tap picks the message for deletion, or takes it back.
                            if (editMode && !selectArr.remove(entity.messageId))
                                selectArr.add(entity.messageId);
                            // Runs in both modes; outside edit mode the set is unchanged, so a tap
                            // leaves the row as selectArr has it.
                            v.setSelected(selectArr.contains(entity.messageId));
                        }
                    });
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }

            @Override
            public View InitConvertView(int position, View view, ViewGroup parent) {
                return LayoutInflater.from(getActivity()).inflate(R.layout.um_order_message_cell, null);
            }
        };
        mList.setAdapter(adapter);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        List<OrderMessageEntity> dataList = OrderMessageEntity.getAllOrderMessage(OrderMessageEntity.class, AccountEntity.getEntity().getId() + "");
        // Replaces the whole list, so a reload drops any row that getAllOrderMessage does not
        // return for this user.
        adapter.setList(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        try {
            super.notifyUpdate(notifyUpdateEntity);
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                case NOTIFY_MESSAGE_RELOAD:
                    loadData();
                    break;
                case NOTIFY_MESSAGE_NEW:
                    OrderMessageEntity entity = (OrderMessageEntity) notifyUpdateEntity.getObj();
                    // Index 0 puts the newest message first; nothing is written to storage here.
                    adapter.add(0, entity);
                    adapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

}
