/*
 * Hosts the order list as five swipeable tabs. Each tab is a Um_Order_Sub_List_Fgm filtered by one
 * order type and holding a reference back to this page. onCreate wires the tab strip and pager,
 * builds the adapter, and then sends itself "notify_create", which notifyUpdate receives without
 * further work.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;

import entities.NotifyUpdateEntity;

import obj.CTabPagerAdapter;
import obj.TabPagerItem;

import view.CSlidingTab;
import view.CViewPager;

/**
 * 需求列表
 * */
public class Um_Order_List_Fgm extends BaseFragment {
	
		/**
		 * Same value as the detail page's constant of the same name.
		 */
		public static final String NOTIFY_ORDER_STATUS_CHANGE = "notify_order_status_change";
		
		private CViewPager pager;
		private CSlidingTab tabs;
		private CTabPagerAdapter adapter;

		public void onCreate(Bundle savedInstanceState) {
			setContentView(R.layout.um_order_list_fgm);
			super.onCreate(savedInstanceState);
			try{
				initView();
				initAdapter();
				sendNotifyUpdate(getClass(),"notify_create");
			}catch (Exception ex) {
				throwEx(ex);
			}
		}

		private void initView(){
			setTitle(getString(R.string.um_order20_title));
			
			tabs = (CSlidingTab) findViewById(R.id.tab_um_order);
			pager = (CViewPager) findViewById(R.id.pag_um_order);
			
			initAdapter();
		}
		
		private void initAdapter(){
			// A new adapter is built on every call, replacing the one the pager held before.
			adapter = new CTabPagerAdapter(getFragmentManager());
			
			// Tabs are added in this order, which fixes their positions: All at 0, NotPay at 1,
			// NotWork at 2, NotConfirm at 3 and NotEval at 4.
			Um_Order_Sub_List_Fgm f1 = new Um_Order_Sub_List_Fgm();
			f1.setOrderType(Um_Order_Sub_List_Fgm.OrderType.All);
			f1.setOrderListFgm(this);
			TabPagerItem p1 = new TabPagerItem(getString(R.string.str_app_order_text1), f1);
			adapter.add(p1);
			
			
			Um_Order_Sub_List_Fgm f12 = new Um_Order_Sub_List_Fgm();
			f12.setOrderType(Um_Order_Sub_List_Fgm.OrderType.NotPay);
			f12.setOrderListFgm(this);
			TabPagerItem p12 = new TabPagerItem(getString(R.string.str_app_order_text2), f12);
			adapter.add(p12);
			
			Um_Order_Sub_List_Fgm f2 = new Um_Order_Sub_List_Fgm();
			f2.setOrderType(Um_Order_Sub_List_Fgm.OrderType.NotWork);
			f2.setOrderListFgm(this);
			TabPagerItem p2 = new TabPagerItem(getString(R.string.str_app_order_text3), f2);
			adapter.add(p2);
			
			Um_Order_Sub_List_Fgm f3 = new Um_Order_Sub_List_Fgm();
			f3.setOrderType(Um_Order_Sub_List_Fgm.OrderType.NotConfirm);
			f3.setOrderListFgm(this);
			TabPagerItem p3 = new TabPagerItem(getString(R.string.str_app_order_text4), f3);
			adapter.add(p3);
			
			Um_Order_Sub_List_Fgm f4 = new Um_Order_Sub_List_Fgm();
			f4.setOrderType(Um_Order_Sub_List_Fgm.OrderType.NotEval);
			f4.setOrderListFgm(this);
			TabPagerItem p4 = new TabPagerItem(getString(R.string.str_app_order_text5), f4);
			adapter.add(p4);
			
			// The pager gets its adapter before the tab strip is bound to it, so the strip is
			// bound to a pager that already holds all five pages.
			pager.setAdapter(adapter);
			tabs.setViewPager(pager);
			adapter.notifyDataSetChanged();
		}
	
		protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
			try{
				// Unlike the other pages, super.notifyUpdate runs inside the try, so its
				// exceptions also go to throwEx.
				super.notifyUpdate(notifyUpdateEntity);
				switch (notifyUpdateEntity.getNotifyTag()) {
				case "notify_create":
					break;
				default:
					break;
				}
			}catch (Exception ex) {
				throwEx(ex);
			}
		}
}
