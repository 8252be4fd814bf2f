/*
 * A single selectable row that shows one ValueEntity's value as text, with an image and a
 * separator line that callers can show or hide. The entity passed to setData is kept, so a click
 * handler can read it back with getEntity.
 */
package com.base.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.base.library.R;

import uicontrols.linkagepicker.ValueEntity;

import view.CImageView;
import view.CLinearLayout;
import view.CTextView;

public class ComplaintItemView extends CLinearLayout {

    public ComplaintItemView(Context context) {
        super(context);
        initView(context);
    }

    public ComplaintItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ComplaintItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private CTextView mTv;
    private CImageView mIv;
    private View mLyoLine;

    private void initView(Context context) {
        // Inflated without a parent and then added with MATCH_PARENT width and WRAP_CONTENT
        // height, so the row fills the width of this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.v_complaint_item, null);

        mLyoLine = view.findViewById(R.id.lyo_um_complaint_line);
        mTv = (CTextView) view.findViewById(R.id.tv_um_complaint_option);
        mIv = (CImageView) view.findViewById(R.id.iv_um_complaint_option);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(view, lp);
    }

    public void hideLine() {
        mLyoLine.setVisibility(GONE);
    }

    public void showLine() {
        mLyoLine.setVisibility(VISIBLE);
    }

    public void setData(ValueEntity entity, OnClickListener onClickListener) {
        // A null entity leaves both the shown text and the stored entity unchanged; a null
        // listener keeps any listener already set.
        if (entity != null) {
            mTv.setText(entity.getValue());

            this.entity = entity;
        }

        if (onClickListener != null) {
            this.setOnClickListener(onClickListener);
        }
    }

    /**
     * Changes only the shown text; getEntity still returns the last entity given to setData.
     */
    public void setText(String text) {
        mTv.setText(text);
    }

    private ValueEntity entity;

    public ValueEntity getEntity() {
        return entity;
    }
}
