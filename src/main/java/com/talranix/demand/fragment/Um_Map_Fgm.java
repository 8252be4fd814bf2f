/*
 * Map screen for picking a place. When a map selection arrives, the reverse-geocode result is sent
 * to the class and tag given by getResultClass and getResultTag, and then the screen closes. A
 * "notify_create" notice is posted on creation, and its handler calls loadData.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.base.library.fragment.BaiduMapFragment;
import com.talranix.demand.R;

import entities.NotifyUpdateEntity;

public class Um_Map_Fgm extends BaiduMapFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.um_map_fgm);
		super.onCreate(savedInstanceState);

		try {
			initView();
			
			sendNotifyUpdate(getClass(), "notify_create");
		}
		catch (Exception ex) {
			throwEx(ex);
		}
	}

	private void initView() {
		setTitle(getString(R.string.um_map_title1));
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
				}
			} catch (Exception ex) {
				throwEx(ex);
			}
		}
	};

	private void loadData() {

	}
	
	@Override
	protected void onMapSelect(ReverseGeoCodeResult result) {
		super.onMapSelect(result);
		
		// The result goes to whatever class and tag the caller set, so one map screen can serve
		// different requesters; finish runs only after the result is sent.
		sendNotifyUpdate(getResultClass(), getResultTag(), result);
		finish();
	}
	
	@Override
	protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
		super.notifyUpdate(notifyUpdateEntity);

		try {
			switch (notifyUpdateEntity.getNotifyTag()) {

			case "notify_create":
				loadData();
				break;
			}
		}
		catch (Exception ex) {
			throwEx(ex);
		}
	}
}
