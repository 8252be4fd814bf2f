/*
 * A panel, hidden at first, with two value pickers bound to the same list so the user picks two
 * entries from it, plus confirm and cancel buttons that report to a listener. Each picker's scroll
 * listener records its state in scrollState, and confirm is ignored until both are idle, so a
 * value still settling after a fling is never reported. show(list, position) loads and positions
 * both pickers before making the panel visible. The getters read the current selections as
 * two-element arrays.
 */
package com.base.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.base.library.R;

import java.util.List;

import uicontrols.linkagepicker.ValueEntity;
import uicontrols.linkagepicker.ValuePicker;

import view.CButton;
import view.CRelativeLayout;

public class Um_ValuePicker_Scope extends CRelativeLayout {
    public interface OnClickSelectListener {
        void onConfirm(int[] values, ValueEntity[] entities);

        void onCancel();
    }
    /**
     * Slot 0 tracks the first picker and slot 1 the second; both start idle so confirm works
     * before any scrolling.
     */
    private int[] scrollState = {NumberPicker.OnScrollListener.SCROLL_STATE_IDLE,NumberPicker.OnScrollListener.SCROLL_STATE_IDLE};
    private ValuePicker vp1;
    private ValuePicker vp2;
    private CButton mBtnConfirm;
    private CButton mBtnCancel;
    private boolean isShow=false;
    private OnClickSelectListener onClickSelectListener;
    public void setOnClickSelectListener(OnClickSelectListener onClickSelectListener) {
        this.onClickSelectListener = onClickSelectListener;
    }

    public Um_ValuePicker_Scope(Context context) {
        super(context);
        initView(context);
    }

    public Um_ValuePicker_Scope(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Um_ValuePicker_Scope(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.um_valuepicker, null);
        vp1 = (ValuePicker) view.findViewById(R.id.vp_um_valuepicker_1);
        vp2 = (ValuePicker) view.findViewById(R.id.vp_um_valuepicker_2);
        // The layout carries a third picker that this panel never uses, so it is collapsed.
        View vp3 = view.findViewById(R.id.vp_um_valuepicker_3);

        vp3.setVisibility(GONE);
        // Blocking descendant focus keeps the pickers' inner input fields from taking focus.
        vp1.setDescendantFocusability(ValuePicker.FOCUS_BLOCK_DESCENDANTS);
        vp2.setDescendantFocusability(ValuePicker.FOCUS_BLOCK_DESCENDANTS);

        vp1.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                Um_ValuePicker_Scope.this.scrollState[0]=scrollState;
            }
        });
        vp2.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                Um_ValuePicker_Scope.this.scrollState[1]=scrollState;
            }
        });

        mBtnConfirm = (CButton) view.findViewById(R.id.btn_um_valuepicker_confirm);
        mBtnCancel = (CButton) view.findViewById(R.id.btn_um_valuepicker_cancel);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        mBtnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A confirm tap during a scroll is dropped, not queued; the user must tap again
                // once both pickers stop.
                if(scrollState[0]==NumberPicker.OnScrollListener.SCROLL_STATE_IDLE&&scrollState[1]==NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (Um_ValuePicker_Scope.this.onClickSelectListener != null)
                        onClickSelectListener.onConfirm(getSelectedPosition(), getSelectedValue());
                }
            }
        });

        mBtnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Um_ValuePicker_Scope.this.onClickSelectListener != null)
                    onClickSelectListener.onCancel();
            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Claiming every touch and stopping the parent from intercepting keeps enclosing
                // scroll containers from stealing picker drags, and keeps touches from reaching
                // views under the panel.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });

        hide();
    }

    public <T extends ValueEntity> void show(List<T> list, int[] position) {
        // A null or empty list does nothing at all, not even showing the panel.
        if (list != null && list.size() != 0) {
            vp1.setList(list);
            vp1.notifyUpdate();
            vp2.setList(list);
            vp2.notifyUpdate();
            int position2=0;
            // Position examples: {2, 5} selects index 2 then 5; {2} selects 2 and resets the
            // second picker to 0; null resets both to 0; an empty array resets only the second
            // picker and leaves the first where it was.
            if(position!=null){
                if(position.length>0){
                    vp1.setValue(position[0]);
                }
                if(position.length>1){
                    position2=position[1];
                }
            }else{
                vp1.setValue(0);
            }
            vp2.setValue(position2);
            show();
        }
    }

    public ValueEntity[] getSelectedValue() {
        ValueEntity[] vpValue = new ValueEntity[2];
        // An entry stays null when its picker has no selection.
        if (vp1.getSelectedValue() != null)
            vpValue[0] = vp1.getSelectedValue();
        if (vp2.getSelectedValue() != null)
            vpValue[1] = vp2.getSelectedValue();
        return vpValue;
    }
    public int[] getSelectedPosition() {
        int[] vpIndex = new int[2];
        // A picker without a selection reports index 0, the same as a real first-entry choice.
        if (vp1.getSelectedValue() != null)
            vpIndex[0] = vp1.getValue();
        if (vp2.getSelectedValue() != null)
            vpIndex[1] = vp2.getValue();
        return vpIndex;
    }

    public void show() {
        isShow=true;
        setVisibility(VISIBLE);
    }

    public void hide() {
        isShow=false;
        setVisibility(GONE);
    }

    public boolean isShow() {
        // Returns the flag set by show and hide, so a direct setVisibility call elsewhere is not
        // reflected here.
        return isShow;
    }
}
