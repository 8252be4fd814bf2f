/*
 * Builds a grid of hour slots covering dateLength days with timeLength rows per day, lets the user
 * toggle future slots, and saves the chosen set. onCreate sets up the views and the adapter, then
 * posts "notify_create", and notifyUpdate handles it by building the header rows and slot items in
 * loadData and then fetching saved slots in loadNet. mHmpSelect, keyed by slot time in epoch
 * milliseconds, is the one selection store: server results fill it, cell clicks toggle it, cell
 * binding reads it and update sends all of it. The date header and the hour column follow the
 * grid's scrolling through listeners and consume their own touches, so they move only with the
 * grid.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import obj.CHashMap;
import obj.CRecyclerAdapter;
import obj.CellView;
import obj.CustomAttrs;

import org.json.JSONArray;

import utils.DateUtil;
import utils.ViewUtil;

import view.CHorizontalScrollView;
import view.CLinearLayout;
import view.CRecyclerView;
import view.CScrollView;
import view.CTextView;

public class Um_Schedule_Fgm extends BaseFragment {

    //region 定义控件

    private CHorizontalScrollView mHvDate;
    private CScrollView mSvTime, mSvSchedule;
    private CRecyclerView mList;
    private CLinearLayout mLyoDate, mLyoTime;

    //endregion

    //region 定义变量

    private CRecyclerAdapter<Date> adapter;
    /**
     * Running sum of the grid's horizontal scroll deltas from its start position, mirrored into
     * the date header.
     */
    private int totalDx=0;
    /**
     * Pixel height of the whole grid: one slot height plus its bottom margin, times timeLength.
     */
    private int totalHeight;
    /**
     * Number of day columns; also sets the span of the server query in loadNet.
     */
    private int dateLength = 30;
    /**
     * Number of hour rows per day, and the span count of the grid's layout manager.
     */
    private int timeLength = 24;

    /**
     * Selected slots keyed by Date.getTime(); a key present means the slot is chosen.
     */
    private CHashMap<Long, Date> mHmpSelect;

    //endregion

    //region OnCreate

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_schedule_fgm);
        super.onCreate(savedInstanceState);

        try {
            initView();
            initAdapter();

            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.str_app_schedule_title));
        // This map must exist before any cell is bound or server data arrives.
        mHmpSelect = new CHashMap<>();
        //初始化控件
        mBtnOperate.setText(R.string.common_save);
        // The listener saves only for the btn_top_operate id.
        mBtnOperate.setOnClickListener(clickListener);

        mHvDate = (CHorizontalScrollView) findViewById(R.id.hv_um_schedule_date);
        mSvTime = (CScrollView) findViewById(R.id.sv_um_schedule_time);
        mLyoTime = (CLinearLayout) findViewById(R.id.lyo_um_schedule_time);

        mSvSchedule = (CScrollView) findViewById(R.id.sv_um_schedule);

        mHvDate = (CHorizontalScrollView) findViewById(R.id.hv_um_schedule_date);
        mLyoDate = (CLinearLayout) findViewById(R.id.lyo_um_schedule_date);
        mList = (CRecyclerView) findViewById(R.id.lv_um_schedule);


        //重新设置CSchedule的高度
        totalHeight = (int) Math.ceil(ViewUtil.getFloat(getString(R.string.size_um_schedule_height))*CustomAttrs.getScreenHeight()) + (int) Math.ceil(ViewUtil.getFloat(getString(R.string.size_um_schedule_marginBottom))*CustomAttrs.getScreenHeight());
        // For example, with ratios 0.05 and 0.005 on a 1920 px screen: ceil(96) + ceil(9.6) = 106,
        // and 106 × 24 = 2544.
        totalHeight *= this.timeLength;

        // Continuing that example, 2544 × 100 / 1920 gives a height ratio of "132.5%".
        mList.getCustomAttrs().setHeightRatio(totalHeight*100f/CustomAttrs.getScreenHeight()+"%");
        mList.loadCustomAttrs();

        //绑定事件
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDx += dx;
                // Horizontal scrolls are given as deltas, so they are summed to get an absolute
                // offset for scrollTo.
                mHvDate.scrollTo(totalDx, 0);
            }
        });

        mSvSchedule.setOnCScrollChangedListener(new CScrollView.OnCScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int scrollY, int oldl, int oldt) {
                // Keeps the hour labels lined up with the rows while the schedule scrolls
                // vertically.
                mSvTime.scrollTo(0, scrollY);
            }
        });

        // Both listeners return true and consume touches, so these headers move only when the grid
        // does.
        mHvDate.setOnTouchListener(onTouchListener);
        mSvTime.setOnTouchListener(onTouchListener);
    }

    private void loadData() {
        //初始化Time
        for (int i = 0; i < timeLength; i++){
            CTextView tvTime = (CTextView)LayoutInflater.from(getBaseContext()).inflate(R.layout.um_cell_schedule_time, null);
            // The labels run from "0:00" to "23:00".
            tvTime.setText(i+":00");

            mLyoTime.addView(tvTime);
        }
        //初始化Date
        List<Date> dates = DateUtil.getDatesAfterDate(DateUtil.getCurrentDate(), dateLength);
        Calendar calendar = Calendar.getInstance();
        // The week labels are indexed with DAY_OF_WEEK minus 1; Sunday is 1 and maps to index 0,
        // and a Wednesday (4) maps to index 3.
        String[] style = getBaseContext().getResources().getStringArray(R.array.week_chinese1);

        for (Date d : dates){
            calendar.setTime(d);

            //添加View
            CTextView tvDate = (CTextView)LayoutInflater.from(getBaseContext()).inflate(R.layout.um_cell_schedule_date, null);
            // Calendar.MONTH is zero-based, hence the +1.
            tvDate.setText(style[calendar.get(Calendar.DAY_OF_WEEK)-1] + "\n" + (calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.DAY_OF_MONTH));
            mLyoDate.addView(tvDate);

            //添加数据
            for (int time = 0; time < timeLength; time++){
                // Items go in day by day, hour by hour, so item p is day p / 24 at hour p % 24;
                // for example, item 50 is the third day at hour 2.
                calendar.set(Calendar.HOUR_OF_DAY, time);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                // Minutes, seconds and milliseconds are zeroed so that every item of the same hour
                // has the same getTime() key.
                calendar.set(Calendar.MILLISECOND, 0);
                adapter.add(calendar.getTime());
            }
        }
    }

    private void initAdapter() {
        // A horizontal staggered grid with timeLength spans puts the hours down and the days
        // across.
        mList.setLayoutManager(new StaggeredGridLayoutManager(timeLength, StaggeredGridLayoutManager.HORIZONTAL));

        adapter = new CRecyclerAdapter<Date>(getBaseContext()) {

            @Override
            public View InitConvertView(ViewGroup parent) {
                return LayoutInflater.from(Um_Schedule_Fgm.this.getBaseContext()).inflate(R.layout.um_cell_schedule, null);
            }

            @Override
            public void setData(final int position, CellView cell) {
                final Date date = adapter.getItem(position);

                // Past slots are drawn with the frame selected but the icon off, and have no click
                // listener, so they cannot be toggled.
                if (date.before(DateUtil.getCurrentDate()) ){
                    cell.getView(R.id.lyo_app_schedule).setSelected(true);
                    cell.getView(R.id.iv_app_schedule).setSelected(false);
                    cell.getView(R.id.lyo_app_schedule).setOnClickListener(null);
                }else{
                    if (mHmpSelect.containsKey(date.getTime())){
                        cell.getView(R.id.lyo_app_schedule).setSelected(true);
                        cell.getView(R.id.iv_app_schedule).setSelected(true);
                    }else{
                        cell.getView(R.id.lyo_app_schedule).setSelected(false);
                        cell.getView(R.id.iv_app_schedule).setSelected(false);
                    }

                    cell.getView(R.id.lyo_app_schedule).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles this slot's key, then notifyItemChanged rebinds only this
                            // cell.
                            if (!mHmpSelect.containsKey(date.getTime())){
                                mHmpSelect.put(date.getTime(), date);
                            }else{
                                mHmpSelect.remove(date.getTime());
                            }

                            notifyItemChanged(position);
                        }
                    });
                }
            }
        };

        mList.setAdapter(adapter);
    }

    //endregion

    //region 请求数据

    private void loadNet() {
        Calendar beginDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        beginDate.setTime(DateUtil.getCurrentDate());
        endDate.setTime(DateUtil.getCurrentDate());

        // The query runs from the current date to dateLength days later.
        endDate.add(Calendar.DATE, dateLength);

        NetHelper.getHelper().getSchedule(""+ AccountEntity.getEntity().getId(), beginDate.getTime(), endDate.getTime(), new NetConnectionInterface.iConnectListener2() {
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

                    loadSelectedDate(result);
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
        });
    }

    private void loadSelectedDate(String result) {
        try{
            JSONArray array = new JSONArray(result);

            int size = array.length();
            for (int i = 0; i < size; i++){
                // workTime arrives in seconds and is multiplied to milliseconds; for example, 3600
                // becomes 3600000. A missing field gives 0.
                long workTime = array.getJSONObject(i).optLong("workTime") * 1000;
                mHmpSelect.put(workTime, DateUtil.convertTimeToDate(workTime));
            }
        }catch (Exception ex){
            throwEx(ex);
        }finally {
            // Runs in finally, so the grid redraws even when parsing stops partway.
            adapter.notifyDataSetChanged();
        }
    }

    private void update() {
        // The array has room for every selected key, and each slot is filled by the loop index i.
        final Date[] dateArr = new Date[mHmpSelect.size()];

        mHmpSelect.loop(new CHashMap.LoopListener() {
            @Override
            public void loop(int i, Object k, Object v) {
                dateArr[i] = (Date) v;
            }
        });

        // Every entry in mHmpSelect is sent, including entries loaded from the server; on success
        // the fragment closes.
        NetHelper.getHelper().updateSchedule(""+ AccountEntity.getEntity().getId(), new NetConnectionInterface.iConnectListener2() {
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

                    finish();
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
        }, dateArr);
    }

    //endregion

    //region 监听事件

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_top_operate:
                        if (!hasOperateConflict()){
                            update();
                        }
                        break;
                }

            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);

        try{
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    // The slot items and headers are built first, so the selections that loadNet
                    // returns have cells to mark.
                    loadData();

                    loadNet();
                    break;
            }
        }catch (Exception ex){
            throwEx(ex);
        }
    }

    //endregion
}
