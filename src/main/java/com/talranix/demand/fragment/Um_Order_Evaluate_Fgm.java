/*
 * Shows the evaluation left on an order. It fills the layout from the logged-in account and the
 * order's evaluation entity, then loads the account's avatar. As in the detail page, onCreate
 * sends itself "notify_create", and the data is filled when notifyUpdate receives that tag, so the
 * order must be set through setOrderEntity before then.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.OrderEntity;

import entities.NotifyUpdateEntity;

import utils.ResourceUtil;

import view.CImageView;

/**
 * 查看订单评价
 * */
public class Um_Order_Evaluate_Fgm extends BaseFragment {
	
		private OrderEntity orderEntity;
		
		public void setOrderEntity(OrderEntity orderEntity){
			this.orderEntity = orderEntity;
		}

		public void onCreate(Bundle savedInstanceState) {
			setContentView(R.layout.um_order_evaluate_fgm);
			super.onCreate(savedInstanceState);
			try{
				initView();
				sendNotifyUpdate(getClass(),"notify_create");
			}catch (Exception ex) {
				throwEx(ex);
			}
		}

		private void initView(){
			setTitle(getString(R.string.um_evaluate_title));
		}

		private void loadData(){
			// Without an order nothing is filled; the evaluation entity is assumed present.
			if(orderEntity != null){
				AccountEntity.getEntity().getViewMapping().fillObjectToView(getContentView());
				orderEntity.getEvaluateEntity().getViewMapping().fillObjectToView(getContentView());
				CImageView ivAvatar = (CImageView) findViewById(R.id.iv_um_avatar);
				// The avatar background is set to the transparent color before the image loads
				// from the account's URL.
				ivAvatar.setBackgroundColor(ResourceUtil.getColor(getBaseContext(), R.color.um_color_transparent));
				ivAvatar.loadFromUrl(AccountEntity.getEntity().getAvatarUrl());
			}
		}
		
		private View.OnClickListener clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				try {
					switch (v.getId()) {
						default:
						    break;
					}
				} catch (Exception ex) {
					throwEx(ex);
				}
			}
		};
	
		protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
			super.notifyUpdate(notifyUpdateEntity);
			try{
				switch (notifyUpdateEntity.getNotifyTag()) {
				case "notify_create":
						loadData();
					break;
				default:
					break;
				}
			}catch (Exception ex) {
				throwEx(ex);
			}
		}
}
