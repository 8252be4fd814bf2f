/*
 * Builds popup menus anchored to a view and applies a fixed text style to an info block.
 * getMenuViewForOrderList creates centred white text items whose size is given as percentage
 * strings, hides the first item when refunds are disabled, and uses the anchor's custom height as
 * a vertical offset. It then calls getMenuView. That method checks whether the items fit below the
 * anchor to choose whether the menu opens down or up, and makes any touch on the menu hide it.
 */
package com.base.library.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.R;
import com.base.library.block.Info_Block;
import com.base.library.view.MenuView;

import interfaces.IView;

import utils.SystemUtil;
import utils.ViewUtil;

import view.CTextView;

public class BaseViewUtil {
	public static MenuView getMenuView(
			Context context,
			View[] items,
			ViewGroup rootView,
			View openView,
			int posX,
			int posY,
			float itemWidthRatio,
			float itemHeightRatio
			){
		Point screenSize = SystemUtil.getScreenSize(context);
		int[] position = new int[2];
		final MenuView menuView ;
		// Window coordinates include the status bar, so its height is subtracted from the y
		// position before it is handed to MenuView.
		openView.getLocationInWindow(position);
		int statusbarHeight = ViewUtil.getStatusBarHeight(context);
		final float itemDefaultSpacling = 32;
		// The menu opens down only if the free space below the anchor beats the total item height
		// plus 32. Example: screen 1920, anchor y 1500, posY 100, status bar 60 leaves 260 of
		// space; two items at 0.0528 need 2*0.0528*1920 + 32 ≈ 234.8, so the menu goes Down.
		if(screenSize.y - (position[1]  + posY + statusbarHeight) > items.length*itemHeightRatio*screenSize.y + itemDefaultSpacling){
			// Downward menus start posY below the anchor's top, which is just under the anchor
			// when posY is its height.
			menuView = new MenuView(
					context,
					rootView,
					items, 
					position[0], 
					position[1] - statusbarHeight + posY, 
					MenuView.MenuDirection.Down);
		}else{
			// Upward menus start at the anchor's own top and ignore posY.
			menuView = new MenuView(
					context,
					rootView,
					items, 
					position[0], 
					position[1] - statusbarHeight, 
					MenuView.MenuDirection.Up);
		}
		
		
		final MenuView menuRef = menuView;
		// Returning false lets the touch keep going to other handlers after the menu is hidden.
		menuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				menuRef.hide();
				return false;
			}
		});
		return menuView;
	}
	
	
	public static MenuView getMenuViewForOrderList(
			Context context,
			ViewGroup rootView,
			View openView,
			boolean enableRefund
			){
		final float menuItemWidthRatio = 0.2031f;
		final float menuItemHeightRatio = 0.0528f;
     
		String[] arr = {
				context.getString(R.string.um_order_text12),
				context.getString(R.string.um_order_text14),
				};
		
		View[] views = new View[arr.length];
		for(int i=0;i<arr.length;i++){
			CTextView textView = new CTextView(context);
			textView.setText(arr[i]);
			textView.getCustomAttrs().setTextSizePxRatio(24);
			textView.setTextColorResource(android.R.color.white);
			// A ratio becomes a percentage string, so 0.2031 gives roughly "20.31%".
			textView.getCustomAttrs().setWidthRatio(menuItemWidthRatio * 100 + "%");
			textView.getCustomAttrs().setHeightRatio(menuItemHeightRatio * 100 + "%");
			textView.loadCustomAttrs();
			textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			views[i] = textView;
		}
		// The hidden item stays in the array, so getMenuView still counts it in items.length when
		// checking the height.
		if(!enableRefund){
			views[0].setVisibility(View.GONE);
		}
		// openView must implement IView.ICustomAttrs, or this cast throws ClassCastException.
		float posY = ((IView.ICustomAttrs)openView).getCustomAttrs().getHeight();
		return getMenuView(context, views, rootView, openView, 0, (int) posY,menuItemWidthRatio, menuItemHeightRatio);
	}
	
	
	/**
	 * Each text view gets its size and colour first and then calls loadCustomAttrs, so the new
	 * custom attributes are applied.
	 */
	public static void setInfoBlockStyle(Info_Block infoBlock,Context context){
		infoBlock.getTvTitle().getCustomAttrs().setTextSizePxRatio(36);
		infoBlock.getTvTitle().setTextColorResource(R.color.um_color_282828);
		infoBlock.getTvTitle().loadCustomAttrs();
		
		infoBlock.getTvInfo().getCustomAttrs().setTextSizePxRatio(30);
		infoBlock.getTvInfo().setTextColorResource(R.color.um_color_444444);
		infoBlock.getTvInfo().loadCustomAttrs();
		
		infoBlock.getBtnClose().getCustomAttrs().setTextSizePxRatio(32);
		infoBlock.getBtnClose().setTextColorResource(R.color.um_color_ecba82);
		infoBlock.getBtnClose().loadCustomAttrs();
		
	}
}
