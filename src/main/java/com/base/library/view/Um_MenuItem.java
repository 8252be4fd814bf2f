/*
 * List row with an icon box and an underlined text label, inflated in each constructor; setData
 * sets both from resource ids, and setText sets only the label.
 */
package com.base.library.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.base.library.R;

import view.CLinearLayout;
import view.CTextView;

/**
 * 通用列表
 */
public class Um_MenuItem extends CLinearLayout {


    private CLinearLayout mLyoIcon;
    private CTextView mTv;

    public Um_MenuItem(Context context) {
        super(context);
        initView(context);
    }

    public Um_MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Um_MenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added as this row's single child.
        View view = inflater.inflate(R.layout.um_menu_item, null);

        mLyoIcon = (CLinearLayout) view.findViewById(R.id.lyo_um_menu_item_icon);
        mTv = (CTextView) view.findViewById(R.id.tv_um_menu_item);
        // setFlags replaces the paint's whole flag set with the underline flag alone.
        mTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addView(view);
    }

    public void setData(int resIdIcon, int resIdText) {
        // The icon is drawn as the container's background, so it stretches to the container's
        // size.
        mLyoIcon.setBackgroundResource(resIdIcon);
        mTv.setText(resIdText);
    }

    public void setText(int resIdText) {
        mTv.setText(resIdText);
    }

}
