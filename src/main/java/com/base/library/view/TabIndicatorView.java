/*
 * Bottom tab button that inflates an icon-and-label layout into itself and swaps the icon resource
 * and the label color when its selected state changes. setTabIcon has to run before setTabSelected
 * so that both icon ids are known.
 */
package com.base.library.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.library.R;

/**
 * 底部的tab按钮
 */
public class TabIndicatorView extends RelativeLayout {

    private ImageView mImgIcon;
    private TextView mText;

    /**
     * Icon resource ids that setTabSelected switches between; both stay 0 until setTabIcon is
     * called.
     */
    private int mNormalIconId;
    private int mFocusIconId;

    private boolean mSelected;


    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // Inflating with this as the root attaches the children directly to the tab, which lets
        // findViewById below find them.
        View.inflate(getContext(), R.layout.um_home_tab_indicator, this);

        mImgIcon = (ImageView) findViewById(R.id.tab_img_icon);
        mText = (TextView) findViewById(R.id.tab_text_text);
    }

    /**
     * 设置TAB的文字
     */
    public void setTabText(String strText) {
        mText.setText(strText);
    }

    /**
     * 设置TAB的样式
     */
    public void setTabIcon(int normalIconId, int focusIconId) {
        this.mNormalIconId = normalIconId;
        this.mFocusIconId = focusIconId;
        // The icon starts out in the unselected look, whatever the current selected flag is.
        mImgIcon.setImageResource(normalIconId);
    }

    /**
     * 设置TAB的选中状态
     */
    public void setTabSelected(boolean isSelected) {
        this.mSelected = isSelected;
        mImgIcon.setImageResource(isSelected ? mFocusIconId : mNormalIconId);
        // Selected tabs use #0099e5 for the label and unselected tabs use #757575, with the icon
        // following the same choice.
        mText.setTextColor(isSelected ? Color.parseColor("#0099e5") : Color.parseColor("#757575"));
    }

    /**
     * 获取TAB的选中状态
     */
    public boolean isTabSelected() {
        return mSelected;
    }
}
