/*
 * Row of small dot indicators for a ViewPager. setSize builds one square dot per page, and
 * setViewPager keeps the dot nearest the current scroll position marked as selected, leaving the
 * dot drawable to show the selected look.
 */
package com.base.library.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.base.library.R;

import java.util.ArrayList;
import java.util.List;

import obj.CustomAttrs;

import view.CLinearLayout;

/**
 * 小圆点状图标
 */
public class Um_Dot_View extends CLinearLayout {

    private List<View> dotList;

    /**
     * Dot size is 2.5% of the width given by CustomAttrs.getScreenWidth(); a width of 1080 gives
     * 27 px, and the same value is used as the gap between dots.
     */
    private static final int DOT_DIAMETER = (int) (CustomAttrs.getScreenWidth() * 0.025f);

    public Um_Dot_View(Context context) {
        super(context);
        initView(context);
    }

    public Um_Dot_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Um_Dot_View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.um_dot_layout, this);
    }

    public void setSize(int size) {
        if (size > 0) {
            // Clears every child, including the inflated layout, before adding the dots; a size of
            // 0 or less keeps the current dots.
            removeAllViews();
            dotList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                View view = createDot(i == size - 1);
                addView(view);
                dotList.add(view);
            }
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // The pager is linked only when its adapter's page count equals the number of dots, so
        // setSize has to run first with that count.
        if (viewPager == null || dotList == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() != dotList.size()) {
            return;
        }
        setSelect(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                try {
                    // Past the halfway point the next page's dot lights up; position 2 with offset
                    // 0.6 selects dot 3.
                    int selectNow = positionOffset > 0.5f ? position + 1 : position;
                    setSelect(selectNow);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setSelect(int selectNow) {
        // Indices at or beyond the dot count are ignored; otherwise exactly one dot ends up
        // selected.
        if (dotList != null && dotList.size() > 0 && dotList.size() > selectNow) {
            for (View view : dotList) {
                view.setSelected(false);
            }
            dotList.get(selectNow).setSelected(true);
        }

    }

    private View createDot(boolean isLast) {
        View view = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DOT_DIAMETER, DOT_DIAMETER);
        // Every dot except the last gets a right margin, so the row has no trailing gap.
        if (!isLast) {
            params.rightMargin = DOT_DIAMETER;
        }
        view.setLayoutParams(params);
        view.setBackgroundResource(R.drawable.um_ic_dot);
        return view;
    }

}
