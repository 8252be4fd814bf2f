/*
 * A pop-up menu drawn as a full-size overlay that is added to a root ViewGroup. The caller's item
 * views are stacked in a vertical column placed above or below a given point. show rebuilds the
 * column from the current items each time and adds the overlay to the root; hide removes it, and a
 * click on the overlay outside the items also hides it. Item clicks record the item's index and go
 * to a MenuItemClickListener. Colors, divider padding and background take effect only if set
 * before show.
 */
package com.base.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.library.R;

import interfaces.IView;

import view.CLinearLayout;
import view.CRelativeLayout;

public class MenuView extends CRelativeLayout {

    public MenuView(Context context) {
        this(context, null);
    }

    public MenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * show and hide rely on the root and items, which only this constructor stores.
     */
    public MenuView(Context context, ViewGroup root, View[] items, int posX, int posY, MenuDirection direction) {
        this(context);

        this.items = items;
        this.posX = posX;
        this.posY = posY;
        this.menuDirection = direction;

        this.root = root;

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    private ViewGroup root;

    private CLinearLayout mlyoMenu;

    private int menuBackgroudResource;

    private View[] items;
    private int posX;
    private int posY;
    private MenuDirection menuDirection;

    private int outerColor = 0;
    private int dividerColorResource = 0;

    /**
     * An index into the items array with hidden items counted, so it may differ from the item's
     * place in the column; -1 means nothing has been chosen.
     */
    private int selectedPosition = -1;  // 点击时选中的行

    private int dividerPaddingLeft = 0;
    private int dividerPaddingRight = 0;

    public enum MenuDirection {
        Up, Down
    }

    public void createMenu(View[] items, int posX, int posY, MenuDirection direction) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setBackgroundColor(getOuterColor());
        this.setLayoutParams(lp);

        mlyoMenu = new CLinearLayout(getContext());
        mlyoMenu.setOrientation(LinearLayout.VERTICAL);

        // The height starts at 32 px of extra room. Each visible item that reports custom
        // attributes adds its height; the 1 px dividers and items without custom attributes add
        // nothing.
        int height = 32;
        LinearLayout.LayoutParams lnrlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < items.length; i++) {

            final int finalI = i;
            View v = items[i];
            // Hidden items are skipped entirely: no view, divider or click listener is added for
            // them.
            if (v.getVisibility() == View.VISIBLE) {

                mlyoMenu.addView(v);

                // A divider goes only between two visible items, never after the last visible one.
                if (hasVisibleAfter(items, i)) {
                    View divider = new View(getContext());
                    divider.setBackgroundColor(getDividerColor());
                    divider.setPadding(dividerPaddingLeft, 0, dividerPaddingRight, 0);
                    divider.setLayoutParams(lnrlp);
                    mlyoMenu.addView(divider);
                }

                if (v instanceof IView.ICustomAttrs) {
                    height += ((IView.ICustomAttrs) v).getCustomAttrs().getHeight();
                }

                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finalI is the item's index in the array passed in, so a click reports
                        // the same index whether or not earlier items are hidden.
                        selectedPosition = finalI;

                        if (menuItemClickListener != null) {
                            menuItemClickListener.onClick(finalI, v);
                        }
                    }
                });
            }
        }

        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
        switch (direction) {
            case Down:
                menuParams.setMargins(posX, posY, 0, 0);
                break;
            case Up:
                // Up places the bottom of the column at posY. Example: posY 500 and two custom
                // items of height 80 give height 32 + 160 = 192, so the top margin is 308.
                menuParams.setMargins(posX, posY - height, 0, 0);
                break;
            default:
                break;
        }

        mlyoMenu.setBackgroundResource(menuBackgroudResource);
        addView(mlyoMenu, menuParams);
    }

    private static boolean hasVisibleAfter(View[] items, int index) {
        for (int j = index + 1; j < items.length; j++) {
            if (items[j].getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    public void setMenuItemClickListener(MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    private MenuItemClickListener menuItemClickListener;

    public interface MenuItemClickListener {
        public void onClick(int position, View view);
    }

    public void show() {
        if (mlyoMenu != null) {
            // The old column is emptied first, so the same item views have no parent when
            // createMenu adds them again.
            mlyoMenu.removeAllViews();
            removeView(mlyoMenu);
        }
        createMenu(items, posX, posY, menuDirection);
        root.addView(this);
    }

    public void hide() {
        root.removeView(this);
    }

    public int getOuterColor() {
        // 0 counts as unset and gives a transparent overlay.
        return outerColor == 0 ? getContext().getResources().getColor(android.R.color.transparent) : outerColor;
    }

    public void setOuterColor(int outerColor) {
        // Takes a color resource id and stores the resolved color value.
        this.outerColor = getContext().getResources().getColor(outerColor);
    }

    public void setDividerColorResource(int dividerColorResource) {
        this.dividerColorResource = getContext().getResources().getColor(dividerColorResource);
    }

    public int getDividerColor() {
        return dividerColorResource == 0 ? getContext().getResources().getColor(R.color.um_color_black) : dividerColorResource;
    }

    public void setMenuBackgroundResource(int menuBackgroudResource) {
        this.menuBackgroudResource = menuBackgroudResource;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setDividerPaddingLeft(int dividerPaddingLeft) {
        this.dividerPaddingLeft = dividerPaddingLeft;
    }

    public void setDividerPaddingRight(int dividerPaddingRight) {
        this.dividerPaddingRight = dividerPaddingRight;
    }

    public View getMenuItemView(int positon) {
        // The children include the divider views, so positions count dividers too; a position past
        // the last child gives null.
        return mlyoMenu.getChildCount() - 1 < positon ? null : mlyoMenu.getChildAt(positon);
    }
}
