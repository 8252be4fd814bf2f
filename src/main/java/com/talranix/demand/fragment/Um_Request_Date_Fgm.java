/*
 * Lets the user choose a start and an end date-time for a request and hands both back as epoch
 * milliseconds. The two text views open one shared date-time picker. mSelDate remembers which view
 * was tapped, so the picker callback knows which value to update. The picker keeps the start
 * strictly before the end. The confirm button returns Long[]{begin, end} through sendNotifyResult
 * only when both values are set.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;

import entities.NotifyUpdateEntity;

import java.util.Date;

import uicontrols.DatePicker;

import utils.DateUtil;

import view.CTextView;

/**
 * 需求时间选择
 * */

public class Um_Request_Date_Fgm extends BaseFragment {

    private CTextView mTvBegin, mTvEnd, mSelDate;
    /**
     * Epoch milliseconds, where 0 means not chosen yet; setBegin and setEnd must run before
     * onCreate for initView to show the preset values.
     */
    private long begin, end;

    public void setBegin(long begin){
        this.begin = begin;
    }

    public void setEnd(long end){
        this.end = end;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                switch (v.getId()){
                    case R.id.btn_top_operate:
                        // The start is checked before the end, and each gets its own toast while
                        // it is still 0.
                        if(begin==0) makeShortToast(R.string.str_request_text20);
                        else if(end==0) makeShortToast(R.string.str_request_text21);
                        else{
                            sendNotifyResult(new Long[]{begin, end});
                            finish();
                        }
                        break;
                    case R.id.tv_request_date_s:
                        mSelDate = mTvBegin;
                        showSlideDate();
                        break;
                    case R.id.tv_request_date_e:
                        mSelDate = mTvEnd;
                        showSlideDate();
                        break;
                }
            }catch (Exception ex){
                throwEx(ex);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_request_date_fgm);
        super.onCreate(savedInstanceState);
        try{
            initView();
            sendNotifyUpdate(getClass(), "notify_create");
        }catch (Exception ex){
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.str_request_title2));
        // mBtnOperate is inherited from the base fragment and is used here as the confirm button.
        mBtnOperate.setText(R.string.common_sure);
        mBtnOperate.setOnClickListener(clickListener);
        mTvBegin = (CTextView) findViewById(R.id.tv_request_date_s);
        mTvEnd = (CTextView) findViewById(R.id.tv_request_date_e);
        mTvBegin.setOnClickListener(clickListener);
        mTvEnd.setOnClickListener(clickListener);
        if(begin>0) mTvBegin.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm", begin));
        if(end>0) mTvEnd.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm", end));
    }

    private void loadData() {

    }

    private void showSlideDate(){
        // The picker always opens at the current date, not at a value already chosen.
        DatePicker.instance(getActivity()).setInitialDate(DateUtil.getCurrentDate())
                .setSelectType(DatePicker.SelectType.DateAndTime).show(new DatePicker.SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                try{
                    if(mSelDate==mTvBegin){
                        // A new start is refused when an end exists and the start is not earlier.
                        // For example, with the end at 10:00, choosing 10:00 or later shows a
                        // toast and leaves begin unchanged.
                        if(end>0&&date.getTime()>=end){
                            makeShortToast(R.string.str_request_text23);
                        }else{
                            mTvBegin.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm", date));
                            begin = date.getTime();
                        }
                    }else{
                        // An end equal to or before an existing start is refused the same way, so
                        // begin < end holds whenever both are set through the picker.
                        if(begin>0&&date.getTime()<=begin){
                            makeShortToast(R.string.str_request_text24);
                        }else{
                            mTvEnd.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm", date));
                            end = date.getTime();
                        }
                    }
                }catch (Exception ex){
                    throwEx(ex);
                }
            }

            @Override
            public void onDateTimeCancel() {

            }
        });
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        try{
            switch (notifyUpdateEntity.getNotifyTag()){
                case "notify_create":
                    break;
            }
        }catch (Exception ex){
            throwEx(ex);
        }
    }
}
