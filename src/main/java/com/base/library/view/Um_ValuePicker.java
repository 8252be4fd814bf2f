/*
 * Builds a full-screen linked picker of up to three wheels that is inflated once and stays hidden
 * until show is called. show clamps the level count, fills the first wheel and lets link fill each
 * later wheel from the child list of the entry chosen on the wheel before it. When the user turns
 * a wheel, its value-change listener relinks every wheel after it. A scroll listener records each
 * wheel's state so that confirm is ignored while a wheel still moves. Confirm collects each
 * visible wheel's value and position, hides the picker and then hands both arrays to the listener.
 */
package com.base.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import com.base.library.R;

import java.util.List;

import uicontrols.linkagepicker.ValueEntity;
import uicontrols.linkagepicker.ValuePicker;

import view.CButton;
import view.CRelativeLayout;

/**
 * Linked picker of up to three wheels: each wheel after the first shows the child list of the entry
 * selected on the wheel before it. Confirm and cancel hide the picker before telling the listener.
 */
public class Um_ValuePicker extends CRelativeLayout {
    public interface OnClickSelectListener {
        void onConfirm(int[] positions, ValueEntity[] values);

        void onCancel();
    }

    /**
     * Three wheels in fixed order, taken from the layout; link reads wheel i-1 to fill wheel i.
     */
    private ValuePicker[] pickers;
    /** Scroll state per wheel; confirm is taken only while every wheel is idle. */
    private int[] scrollState;
    /**
     * Number of wheels in use, always from 1 to pickers.length once show has clamped it.
     */
    private int levels = 1;
    /**
     * Tracks only calls to show and hide, not other changes to visibility.
     */
    private boolean isShow;
    private OnClickSelectListener onClickSelectListener;

    public Um_ValuePicker(Context context) {
        super(context);
        initView(context);
    }

    public Um_ValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Um_ValuePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnClickSelectListener(OnClickSelectListener onClickSelectListener) {
        this.onClickSelectListener = onClickSelectListener;
    }

    private void initView(Context context) {
        // The layout is inflated without a root, so the full-size LayoutParams are given
        // explicitly when it is added below.
        View view = LayoutInflater.from(context).inflate(R.layout.um_valuepicker, null);
        pickers = new ValuePicker[]{(ValuePicker) view.findViewById(R.id.vp_um_valuepicker_1),
                (ValuePicker) view.findViewById(R.id.vp_um_valuepicker_2), (ValuePicker) view.findViewById(R.id.vp_um_valuepicker_3)};
        scrollState = new int[pickers.length];
        for (int i = 0; i < pickers.length; i++) {
            final int index = i;
            // Stops the wheel's inner text field from taking focus, so values change only by
            // scrolling.
            pickers[i].setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int state) {
                    scrollState[index] = state;
                }
            });
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Moving wheel index resets every later wheel to position 0, because positions
                    // is null. For example, turning wheel 0 with three levels refills wheels 1 and
                    // 2. On the last used wheel, index+1 is not below levels, so nothing happens.
                    link(index + 1, null);
                }
            });
        }
        ((CButton) view.findViewById(R.id.btn_um_valuepicker_confirm)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while any used wheel is still scrolling or flinging does nothing, and the
                // user must tap again. Hidden wheels past levels are not checked.
                for (int i = 0; i < levels; i++) if (scrollState[i] != NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) return;
                int[] positions = new int[levels];
                ValueEntity[] values = new ValueEntity[levels];
                for (int i = 0; i < levels; i++) {
                    values[i] = pickers[i].getSelectedValue();
                    // A wheel with no selected entry, such as a child list that is empty, reports
                    // position 0 rather than its raw value.
                    positions[i] = values[i] == null ? 0 : pickers[i].getValue();
                }
                // hide runs before the callback, so a listener that calls show again is not
                // undone.
                hide();
                if (onClickSelectListener != null) onClickSelectListener.onConfirm(positions, values);
            }
        });
        ((CButton) view.findViewById(R.id.btn_um_valuepicker_cancel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (onClickSelectListener != null) onClickSelectListener.onCancel();
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Touches stay on the picker instead of reaching the screen below.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Starts hidden with isShow false; nothing is visible until show.
        hide();
    }

    /**
     * Fills the first wheel from list and the next levels-1 wheels from the selected parents' child
     * lists; positions (null = all 0) preselect each wheel. Unused wheels are hidden.
     */
    public <T extends ValueEntity> void show(List<T> list, int[] positions, int levels) {
        // For example, levels 5 becomes 3 and levels 0 becomes 1.
        this.levels = Math.max(1, Math.min(pickers.length, levels));
        // Wheels past the level count are set to GONE, and confirm never reads them.
        for (int i = 0; i < pickers.length; i++) pickers[i].setVisibility(i < this.levels ? VISIBLE : GONE);
        pickers[0].setData(list, position(positions, 0));
        // This must follow the setData on wheel 0, because wheel 1 is filled from wheel 0's
        // current selection.
        link(1, positions);
        isShow = true;
        setVisibility(VISIBLE);
    }

    private void link(int from, int[] positions) {
        // The loop runs in ascending order, so each wheel is filled after the parent wheel it
        // reads has just been refilled.
        for (int i = from; i < levels; i++) {
            ValueEntity parent = pickers[i - 1].getSelectedValue();
            // If the parent wheel has no selection, this wheel gets null data.
            pickers[i].setData(parent == null ? null : parent.getChildList(), position(positions, i));
        }
    }

    private static int position(int[] positions, int i) {
        // A missing entry falls back to 0. For example, positions {2} gives 2 for wheel 0 and 0
        // for wheels 1 and 2.
        return positions != null && positions.length > i ? positions[i] : 0;
    }

    public void hide() {
        isShow = false;
        setVisibility(GONE);
    }

    public boolean isShow() {
        return isShow;
    }
}
