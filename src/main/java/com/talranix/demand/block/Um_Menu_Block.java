/*
 * Holds a context, a list of item views and a menu layout inflated from the given resource id with
 * no parent, then calls init once inflation is done.
 */
package com.talranix.demand.block;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import view.CRelativeLayout;

public class Um_Menu_Block {
	private Context context;
	private List<View> itemArr;

	private CRelativeLayout mVwMenu;

	public Um_Menu_Block(Context context, int menuViewId, List<View> itemArr) {
		this.itemArr = itemArr;
		this.context = context;
		mVwMenu = (CRelativeLayout) LayoutInflater.from(context).inflate(menuViewId, null);
		init();
	}

	private void init() {
		
	}

}
