/*
 * A pull-to-refresh CListView with a custom header and footer. The header's loading image turns in
 * step with the pull distance and spins in a loop while loading. completeRefresh stops the spin.
 * setEmptyViewDefault installs a plain centred text view as the empty view.
 */
package com.base.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.base.library.R;

import utils.AnimUtil;

import view.CImageView;
import view.CListView;
import view.CRelativeLayout;
import view.CTextView;

public class BaseListView extends CListView{
	
	public BaseListView(Context context) {
		this(context, null);
	}

	public BaseListView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public BaseListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// In the layout editor preview, listener and header setup is skipped.
		if(isInEditMode())return;
		init();
		
	}

	private void init() {
		this.setVerticalScrollBarEnabled(false);
		setOnLoadingListener(new OnLoadingListener() {
			
			@Override
			public void onLoading() {
				Animation anim = AnimUtil.getLoopRotate(1000);
				// mCivLoading is assigned in initDefualtHeader, so the header must be built before
				// loading or completeRefresh runs, or these calls hit null.
				mCivLoading.startAnimation(anim);
			}
		});
	}
	
	public ImageView mCivLoading;
	
	@Override
	protected View initDefualtHeader() {
		View headerView = LayoutInflater.from(getContext()).inflate(R.layout.ui_listview_header, null);
		// The casts expect a fixed header layout: a CRelativeLayout whose first child is a
		// CRelativeLayout whose first child is a CImageView. Changing ui_listview_header breaks
		// them.
		CRelativeLayout headerViewTemp =  (CRelativeLayout) ( (CRelativeLayout)headerView).getChildAt(0);
		mCivLoading = (CImageView) headerViewTemp.getChildAt(0);
		setPullProgressListener(new PullProgressListener() {
			
			@Override
			public void onPull(float pullRatio) {
				// The pull ratio maps to one full turn, so a ratio of 0.25 rotates the image 90
				// degrees.
				float pullAngle = 360 * pullRatio;
				mCivLoading.setRotation(pullAngle);
			}
		});
		headerViewTemp.loadCustomAttrs();
		// The header height is read only after loadCustomAttrs, so it comes from the resolved
		// custom attributes.
		setHeaderHeight(headerViewTemp.getCustomAttrs().getHeight());
		return headerView;
	}
	
	
	@Override
	protected View initDefaultFooter() {
		return LayoutInflater.from(getContext()).inflate(R.layout.ui_listview_footer, null);
	}
	
	@Override
	public void completeRefresh() {
		super.completeRefresh();
		// This stops the looping rotation started in onLoading.
		mCivLoading.clearAnimation();
	}
	
	public void setEmptyViewDefault(){
		CTextView emptyView = new CTextView(getContext());
		emptyView.setTextColor(getResources().getColor(R.color.um_color_313131));
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		emptyView.setGravity(Gravity.CENTER);
		setEmptyView(emptyView);
	}
	
	
	
	
}
