/*
 * Shows one revenue record. onCreate sets the layout and title, then posts "notify_create" to
 * itself. notifyUpdate answers that with loadData, which writes the record's fields into the
 * content view through the record's view mapping.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.RevenueEntity;

import entities.NotifyUpdateEntity;

/**
 * 赚钱明细
 */
public class Um_Revenue_Detail_Fgm extends BaseFragment {

    //赚钱对象
    private RevenueEntity revenueEntity;

    /**
     * Must be called before the fragment is created, since loadData runs only once, on
     * notify_create.
     */
    public void setRevenueEntity(RevenueEntity revenueEntity) {
        this.revenueEntity = revenueEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_revenue_detail_fgm);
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

    private void initView() {

        //标题
        setTitle(getString(R.string.um_revenue_title));

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {

                switch (v.getId()) {

                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    /**
     * While no entity has been set, binding is skipped and the layout keeps its default content.
     */
    private void loadData() {

        if (revenueEntity != null) {
            revenueEntity.getViewMapping().fillObjectToView(getContentView());
        }
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);

        try {

            switch (notifyUpdateEntity.getNotifyTag()) {

                case "notify_create":
                    loadData();
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
