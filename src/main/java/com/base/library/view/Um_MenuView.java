/*
 * A full-size overlay that inflates a menu layout and stacks caller-supplied item views in its
 * inner linear container, putting a thin line between consecutive items. Tapping the overlay
 * itself hides it. show, hide and isShow work purely through the view's visibility.
 */
package com.base.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.library.R;

import java.util.List;

import view.CLinearLayout;
import view.CRelativeLayout;

public class Um_MenuView extends CRelativeLayout {
    private CLinearLayout mLyoMenu;

    public Um_MenuView(Context context) {
        super(context);
        initView(context);
    }

    public Um_MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Um_MenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View relMenu = inflater.inflate(R.layout.um_menu_layout, null);
        mLyoMenu = (CLinearLayout) relMenu.findViewById(R.id.lyo_um_menu);
        addView(relMenu);
        // Clicks that land on the overlay rather than on a clickable item close the menu, so the
        // area around the menu acts as a dismiss zone.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public void addChildView(View view) {
        if (view != null) {
            // A separator goes before every item except the first, so adding three views gives
            // view, line, view, line, view in the container.
            if (mLyoMenu.getChildCount() > 0) addLine();
            mLyoMenu.addView(view);
        }
    }

    public void addChildView(List<View> viewList){
        if(viewList!=null&&viewList.size()>0){
            for(View view:viewList){
                addChildView(view);
            }
        }
    }

    private void addLine() {
        View view = new View(getContext());
        // The separator is full width and one pixel tall.
        RelativeLayout.LayoutParams lpv = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(lpv);
        view.setBackgroundResource(R.color.um_color_common_line_menu);
        mLyoMenu.addView(view);
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public boolean isShow() {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both report false.
        return this.getVisibility() == VISIBLE ? true : false;
    }
}
