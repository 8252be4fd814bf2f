/*
 * Builds dropdown MenuView popups from one inflated row layout per item, sizing rows as fractions
 * of the screen and placing the popup from screen dimensions. The two centered builders highlight
 * the row at a given index, and the right-aligned builder adds an icon to each row. The other
 * methods only assemble label and icon arrays from resources or flags and pass them to those
 * builders.
 */
package com.talranix.demand.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.view.MenuView;
import com.talranix.demand.R;
import com.talranix.demand.entities.SettingEntity;

import obj.CustomAttrs;

import uicontrols.linkagepicker.ValueEntity;

import view.CImageView;
import view.CLinearLayout;
import view.CTextView;

public class MenuUtil {
	/**
	 * Rows show each entity's value and carry its key as the title's tag, so a click handler can
	 * recover the key. The row at index gets a selected title and a visible image, and an index
	 * outside 0..length-1 highlights no row.
	 */
	public static MenuView getMenuViewForCenter(Context context,ViewGroup root,int index,ValueEntity[] listData){
		// 设置浮动窗口的布局参数
		final float width = 0.68750f;
		final float heigth = 0.08800f;
		// 实现浮动窗口
		int posx = (int) ((CustomAttrs.getScreenWidth() - CustomAttrs.getScreenWidth() * width) / 2);
		int posy = (int) (CustomAttrs.getScreenHeight() * 0.07f);

		View[] menuViews = new View[listData.length];
		for (int i = 0; i < listData.length; i++) {
			CLinearLayout menuView = (CLinearLayout) LayoutInflater.from(
					context).inflate(
					R.layout.um_home_menu_cell1, null);
			CustomAttrs attrs = menuView.getCustomAttrs();
			// Ratios go in as percentage strings, for example 0.6875 becomes "68.75%".
			attrs.setWidthRatio(100.0f * width + "%");
			attrs.setHeightRatio(100.0f * heigth + "%");
			menuView.loadCustomAttrs();
			
			CTextView tvTitle = (CTextView)menuView.findViewById(R.id.tv_um_menu_cell);
			tvTitle.setText(listData[i].getValue());
			tvTitle.setTag(listData[i].getKey());
			CImageView ivSelect = (CImageView)menuView.findViewById(R.id.iv_um_home_menu_cell);
			
			if(i == index){
				tvTitle.setSelected(true);
				ivSelect.setVisibility(View.VISIBLE);
			}
			menuViews[i] = menuView;
		}

		MenuView menu = new MenuView(context,
				root, menuViews,posx,posy, MenuView.MenuDirection.Down);
		menu.setMenuBackgroundResource(R.drawable.um_base_menu_bg2);
		menu.setOuterColor(R.color.um_color_dialog_outer);
		menu.setDividerColorResource(R.color.um_color_d8d8d8);
		menu.setSelectedPosition(index);
		return menu;
	}
	/**
	 * Same layout and highlighting as the entity variant, but rows hold plain strings with no tag,
	 * so callers can only work with positions.
	 */
	public static MenuView getMenuViewForCenter(Context context,ViewGroup root,int index,String[] listData){
		// 设置浮动窗口的布局参数
		final float width = 0.68750f;
		final float heigth = 0.08800f;
		// 实现浮动窗口
		int posx = (int) ((CustomAttrs.getScreenWidth() - CustomAttrs.getScreenWidth() * width) / 2);
		int posy = (int) (CustomAttrs.getScreenHeight() * 0.07f);

		View[] menuViews = new View[listData.length];
		for (int i = 0; i < listData.length; i++) {
			CLinearLayout menuView = (CLinearLayout) LayoutInflater.from(
					context).inflate(
					R.layout.um_home_menu_cell1, null);
			CustomAttrs attrs = menuView.getCustomAttrs();
			attrs.setWidthRatio(100.0f * width + "%");
			attrs.setHeightRatio(100.0f * heigth + "%");
			menuView.loadCustomAttrs();
			
			CTextView tvTitle = (CTextView)menuView.findViewById(R.id.tv_um_menu_cell);
			tvTitle.setText(listData[i]);
			CImageView ivSelect = (CImageView)menuView.findViewById(R.id.iv_um_home_menu_cell);
			
			if(i == index){
				tvTitle.setSelected(true);
				ivSelect.setVisibility(View.VISIBLE);
			}
			menuViews[i] = menuView;
		}

		MenuView menu = new MenuView(context,
				root, menuViews,posx,posy, MenuView.MenuDirection.Down);
		menu.setMenuBackgroundResource(R.drawable.um_base_menu_bg2);
		menu.setOuterColor(R.color.um_color_dialog_outer);
		menu.setDividerColorResource(R.color.um_color_d8d8d8);
		menu.setSelectedPosition(index);
		return menu;
	}
	public static MenuView getMenuViewForRevenue(Context context,ViewGroup root,
			int index){
		// Labels come from a string array resource, so the menu has one row per entry of that
		// array.
		String[] listData = context.getResources().getStringArray(R.array.um_revenue_menu1);
		return getMenuViewForCenter(context, root, index, listData);
		
	}
	
	/**
	 * drawableIdOfItemIcons needs at least as many entries as stringArrayOfItems, or the loop
	 * throws ArrayIndexOutOfBoundsException. No row is marked as selected.
	 */
	public static MenuView getSecondMenuView(Context context,ViewGroup root,String[] stringArrayOfItems,
			int[]drawableIdOfItemIcons){
		// 设置浮动窗口的布局参数
		final float width = 0.39060f;
		final float heigth = 0.08250f;
		// 实现浮动窗口
		int posx = (int) (CustomAttrs.getScreenWidth() - CustomAttrs
				.getScreenWidth() * (width + 0.0156));
		int posy = (int) (CustomAttrs.getScreenHeight() * heigth);
		//分割线的左右padding
		int padding = (int) (CustomAttrs.getScreenWidth() * 0.04690f);

		View[] menuViews = new View[stringArrayOfItems.length];
		for (int i = 0; i < stringArrayOfItems.length; i++) {
			CLinearLayout menuView = (CLinearLayout) LayoutInflater.from(
					context).inflate(
					R.layout.um_menu_cell, null);
			CustomAttrs attrs = menuView.getCustomAttrs();
			attrs.setWidthRatio(100.0f * width + "%");
			attrs.setHeightRatio(100.0f * heigth + "%");
			menuView.loadCustomAttrs();
			
			CTextView tvTitle = (CTextView)menuView.findViewById(R.id.tv_um_menu_cell);
			tvTitle.setText(stringArrayOfItems[i]);
			View ivIcon = menuView.findViewById(R.id.iv_um_menu_cell);
			ivIcon.setBackgroundResource(drawableIdOfItemIcons[i]);
			
			menuViews[i] = menuView;
		}

		MenuView menu = new MenuView(context,
				root, menuViews,posx,posy, MenuView.MenuDirection.Down);
		menu.setMenuBackgroundResource(R.drawable.um_base_menu_bg1);
		menu.setDividerColorResource(R.color.um_color_888888);
		menu.setDividerPaddingLeft(padding);
		menu.setDividerPaddingRight(padding);
		
		return menu;
	}
	public static MenuView getSecondMenuViewForHomeOrder(Context context,
			ViewGroup root,SettingEntity settingEntity){
		// The middle label switches with the sound setting, using um_home_order_menu3 when sound
		// plays and um_home_order_menu2 otherwise, while the icons stay the same.
		String[] stringArrayOfItems = new String[3];
		stringArrayOfItems[0] = context.getString(R.string.um_home_order_menu1);
		if(settingEntity.isPlaySound()){
			stringArrayOfItems[1] = context.getString(R.string.um_home_order_menu3);
		}else{
			stringArrayOfItems[1] = context.getString(R.string.um_home_order_menu2);
		}
		stringArrayOfItems[2] = context.getString(R.string.um_home_order_menu4);
		int[]drawableIdOfItemIcons = {R.drawable.um_ic_home_scan,R.drawable.um_ic_home_voice,
				R.drawable.um_ic_home_invite};
		return getSecondMenuView(context, root, stringArrayOfItems, drawableIdOfItemIcons);
	}
	
	public static MenuView getSecondMenuViewForBossDetail(Context context,
			ViewGroup root,boolean isFavorite){
		String[] stringArrayOfItems = new String[3];
		stringArrayOfItems[1] = context.getResources().getString(R.string.um_menu1);
		stringArrayOfItems[2] = context.getResources().getString(R.string.um_menu4);
		int[]drawableIdOfItemIcons = {R.drawable.um_base_ic_favorite,R.drawable.um_base_ic_repoprt,
				R.drawable.um_base_ic_blacklist};
		// Row 0 offers the opposite of the current state, so an item that is already a favorite
		// shows the favorite-off label.
		if(isFavorite){
			stringArrayOfItems[0] = context.getResources().getString(R.string.um_menu_favorite_off);
		}else{
			stringArrayOfItems[0] = context.getResources().getString(R.string.um_menu_favorite_on);
		}
		
		return getSecondMenuView(context, root, stringArrayOfItems, drawableIdOfItemIcons);
	}
	public static MenuView getSecondMenuViewForDemandDetail(Context context,
			ViewGroup root,boolean isFavorite){
		// Two-row variant filled by index, so row 0 stays the favorite toggle and row 1 is
		// um_menu1 with the um_base_ic_repoprt icon.
		String[] stringArrayOfItems = new String[2];
		int[]drawableIdOfItemIcons = new int[2];
		stringArrayOfItems[1] = context.getResources().getString(R.string.um_menu1);
		drawableIdOfItemIcons[1] = R.drawable.um_base_ic_repoprt;
		drawableIdOfItemIcons[0] = R.drawable.um_base_ic_favorite;
		
		if(isFavorite){
			stringArrayOfItems[0] = context.getResources().getString(R.string.um_menu_favorite_off);
		}else{
			stringArrayOfItems[0] = context.getResources().getString(R.string.um_menu_favorite_on);
		}
		
		return getSecondMenuView(context, root, stringArrayOfItems, drawableIdOfItemIcons);
	}

}
