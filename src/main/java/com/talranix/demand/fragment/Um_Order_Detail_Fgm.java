/*
 * Shows one order's detail page. It fills the layout from the order, its request, the requesting
 * user and the signed-up user, draws the order's process steps as a timeline, and sends each
 * action button either to a sub-page or to a confirm dialog followed by a network call.
 * orderEntity must be set through setOrderEntity before the page loads. onCreate wires the views
 * and then sends itself "notify_create", and the data is filled when notifyUpdate receives that
 * tag. Each network action shares iConnectListener2, whose success path asks the sub list pages to
 * reload and sends this class NOTIFY_FINISH, which notifyUpdate answers by calling finish().
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.OrderEntity;
import com.talranix.demand.entities.OrderProcessEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import obj.CArrayList;

import utils.EntityUtil;

import view.CButton;
import view.CFragment;
import view.CLinearLayout;
import view.CTextView;

/**
 * 需求详情页
 * */
public class Um_Order_Detail_Fgm extends BaseFragment {
		/**
		 * Tag whose notification carries a replacement OrderEntity; notifyUpdate swaps it in and
		 * redraws. Its value matches Um_Order_List_Fgm.NOTIFY_ORDER_STATUS_CHANGE.
		 */
		public static final String NOTIFY_ORDER_STATUS_CHANGE = "notify_order_status_change";
		/**
		 * Tag that closes this page; it is sent after a successful network action and is also set
		 * as the pay page's result tag.
		 */
		public static final String NOTIFY_FINISH ="notify_finish";
		
		/**
		 * Order shown by the page; loadData and every button handler read it, and the handlers
		 * dereference it without a null check.
		 */
		private OrderEntity orderEntity;
		
		/**
		 * Container that loadTime empties and refills with one timeline cell per process step.
		 */
		private CLinearLayout mList;
		
		private CButton mBtnPay;
		
		/**
		 * Must be called before the fragment is shown, or loadData finds null and leaves the views
		 * unfilled.
		 */
		public void setOrderEntity(OrderEntity orderEntity){
			this.orderEntity = orderEntity;
		}

		public void onCreate(Bundle savedInstanceState) {
			setContentView(R.layout.um_order_detail_fgm);
			super.onCreate(savedInstanceState);
			try{
				// initView runs after super.onCreate because it looks up views in the layout set
				// above.
				initView();
				// Data is loaded by the "notify_create" case in notifyUpdate, not here.
				sendNotifyUpdate(getClass(),"notify_create");
			}catch (Exception ex) {
				throwEx(ex);
			}
		}

		private void initView(){
			setTitle(getString(R.string.um_order_detail20_title));
			// mBtnOperate comes from the base class and shares clickListener with the other
			// buttons.
			mBtnOperate.setText(R.string.um_order20_text19);
			mBtnOperate.setOnClickListener(clickListener);
			
			mList = (CLinearLayout) findViewById(R.id.lv_um_timeline);
			
			findViewById(R.id.lyo_um_order_operate).setVisibility(View.VISIBLE);
			findViewById(R.id.lyo_app_divider_vertical).setVisibility(View.VISIBLE);
			
			mBtnPay = (CButton) findViewById(R.id.btn_app_order_pay);
			mBtnPay.setOnClickListener(clickListener);
			
			findViewById(R.id.btn_um_order_evaluate).setOnClickListener(clickListener);
			findViewById(R.id.btn_um_order_evaluate_show).setOnClickListener(clickListener);
			findViewById(R.id.btn_um_order_refund).setOnClickListener(clickListener);
			findViewById(R.id.btn_um_order_refund_cancel).setOnClickListener(clickListener);
			findViewById(R.id.btn_um_order_cancel).setOnClickListener(clickListener);
			findViewById(R.id.btn_um_order_finish).setOnClickListener(clickListener);
			findViewById(R.id.btn_app_order_call).setOnClickListener(clickListener);
		}

		private void loadData(){
			// Only orderEntity is null-checked; its request, the request's user and the signed
			// user are assumed present.
			if(orderEntity != null){
				orderEntity.getRequestEntity().getReqUserEntity().getViewMapping().fillObjectToView(getContentView());
				orderEntity.getViewMapping().fillObjectToView(getContentView());
				orderEntity.getRequestEntity().getViewMapping().fillObjectToView(getContentView());
				orderEntity.getSignUserEntity().getViewMapping().fillObjectToView(getContentView());
				
				loadTime();
			}
		}
		
		private void loadTime(){
			// Removing old cells first keeps a redraw after NOTIFY_ORDER_STATUS_CHANGE from
			// appending a second copy of the timeline.
			mList.removeAllViews();
			orderEntity.getOrderProcessEntityArr().loop(new CArrayList.LoopListener() {

				@Override
				public void loop(int index, Object obj) {
					View v = LayoutInflater.from(getBaseContext()).inflate(R.layout.um_timeline_cell, null);
					OrderProcessEntity e = (OrderProcessEntity) obj;
					// The first step in the list gets the current marker and all later ones the
					// passed marker. For three steps, index 0 is current and 1 and 2 are passed.
					// An empty list leaves the container empty.
					if(index == 0){
						v.findViewById(R.id.lyo_um_timeline_current).setVisibility(View.VISIBLE);
						v.findViewById(R.id.lyo_um_timeline_pass).setVisibility(View.GONE);
					}else{
						v.findViewById(R.id.lyo_um_timeline_pass).setVisibility(View.VISIBLE);
						v.findViewById(R.id.lyo_um_timeline_current).setVisibility(View.GONE);
					}
					
					((CTextView)v.findViewById(R.id.tv_timeline_info)).setText(e.getOperationType());
					((CTextView)v.findViewById(R.id.tv_timeline_time)).setText(e.getCreateTimeString());
					
					mList.addView(v);
				}
			});
		}
		
		/**
		 * Each case checks hasOperateConflict before acting, except the call and top-operate
		 * cases; any exception goes to throwEx.
		 */
		private View.OnClickListener clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				try {
					switch (v.getId()) {
					case R.id.btn_app_order_pay:
						if(!hasOperateConflict()){
							Um_Order_Pay_Fgm f = new Um_Order_Pay_Fgm();
							f.setRequestEntity(orderEntity.getRequestEntity());
							// The order id is turned into a string by concatenation with "".
							f.setSecretaryIds(""+orderEntity.getId());
							f.setMoney(orderEntity.getRequestEntity().getReqMoney()+orderEntity.getRequestEntity().getExtraMoney());
							// The result class and the NOTIFY_FINISH tag point back at this page,
							// whose notifyUpdate finishes on that tag.
							f.setResultClass(Um_Order_Detail_Fgm.class);
							f.setResultTag(NOTIFY_FINISH);
							startFragement(f);
						}
						break;
					case R.id.btn_um_order_evaluate://已完结，评价
						if(!hasOperateConflict()){
							Um_Evaluate_Fgm f = new Um_Evaluate_Fgm();
							f.setOrderEntity(orderEntity);
							startFragement(f);
						}
						break;
					case R.id.btn_um_order_evaluate_show://查看评价
						if(!hasOperateConflict()){
							Um_Order_Evaluate_Fgm f = new Um_Order_Evaluate_Fgm();
							f.setOrderEntity(orderEntity);
							startFragement(f);
						}	
						break;
					case R.id.btn_um_order_refund://退款
						if(!hasOperateConflict()){
							// Hides the confirm block before leaving for the refund page.
							getConfirmBlock().hide();
							Um_Order_Refund_Fgm f = new Um_Order_Refund_Fgm();
							f.setOrderEntity(orderEntity);
							startFragement(f);
						}
						break;
					case R.id.btn_um_order_refund_cancel:// 取消退款
						if(!hasOperateConflict()){
							// Nothing is sent until the user confirms; the positive listener hides
							// the block and then calls cancelRefund with the account, order and
							// request ids.
							BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), 
									getString(R.string.str_app_order_text13),null,null,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											getConfirmBlock().hide();
											NetHelper.getHelper().cancelRefund(
													""+AccountEntity.getEntity().getId(), 
													""+orderEntity.getId(), 
													""+orderEntity.getRequestEntity().getId(),iConnectListener2);
										}
									});
						}
						break;
					case R.id.btn_um_order_cancel:// 取消订单
						if(!hasOperateConflict()){
							// An unpaid order is cancelled in place by rejectReqSignup after a
							// confirm; otherwise cancellation goes through the cancel page.
							if(orderEntity.noPay()){
								BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), 
										getString(R.string.str_app_order_text16),null,null,
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												getConfirmBlock().hide();
												NetHelper.getHelper().rejectReqSignup(
														""+AccountEntity.getEntity().getId(), 
														""+orderEntity.getId(),iConnectListener2);
											}
										});
							}else{
								Um_Order_Cancel_Fgm f = new Um_Order_Cancel_Fgm();
								f.setOrderEntity(orderEntity);
								startFragement(f);
							}
						}
						break;
					case R.id.btn_um_order_finish:// 确认已完成
						if(!hasOperateConflict()){
							BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), 
									getString(R.string.str_app_order_text15),null,null,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											getConfirmBlock().hide();
											NetHelper.getHelper().finishOrder(
													""+AccountEntity.getEntity().getId(), 
													""+orderEntity.getId(),iConnectListener2);
										}
									});
						}
						break;
					case R.id.btn_app_order_call:
						// Not guarded by hasOperateConflict; after confirmation it dials the
						// signed-up user's mobile number.
						BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), 
								getString(R.string.str_app_order_text19),
								getString(R.string.str_app_order_text20),
								null,new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										getConfirmBlock().hide();
										BaseUtil.doCall(orderEntity.getSignUserEntity().getMobileNo());
									}
								});
						break;
					case R.id.btn_top_operate:
						Um_Order_Report_Fgm f = new Um_Order_Report_Fgm();
						f.setOrderEntity(orderEntity);
						startFragement(f);
						break;
					default:
						break;
					}
				} catch (Exception ex) {
					throwEx(ex);
				}
			}
		};
	
		/**
		 * Shared by cancelRefund, rejectReqSignup and finishOrder; onStart and onFinish toggle the
		 * loading indicator around each request.
		 */
		private NetConnectionInterface.iConnectListener2 iConnectListener2 = new NetConnectionInterface.iConnectListener2() {
			
			@Override
			public void onSuccess(String result) {
				try{
					logi("success:"+result);
					
					OrderEntity entity = EntityUtil.createEntity(result,OrderEntity.class);
					// On success the order lists reload and this page closes itself through
					// NOTIFY_FINISH rather than redrawing.
					CFragment.sendNotifyUpdate(Um_Order_Sub_List_Fgm.class, "notify_data_reload");
					CFragment.sendNotifyUpdate(Um_Order_Detail_Fgm.class, NOTIFY_FINISH);
				}catch (Exception ex) {
					throwEx(ex);
				}
			}
			
			@Override
			public void onStart() {
				setLoadingNet(true);
			}
			
			@Override
			public void onFinish() {
				setLoadingNet(false);
			}
			
			@Override
			public void onFail(String result) {
				try{
					logi("fail:"+result);
					// Failure only shows a toast built from the reply and the common_network_error
					// string; the page stays open.
					BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
				}catch (Exception ex) {
					throwEx(ex);
				}
			}
		};
		
		protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
			// super runs first, outside the try, so the base class handles the notification before
			// this switch does.
			super.notifyUpdate(notifyUpdateEntity);
			try{
				// A null tag makes the string switch throw NullPointerException, which the catch
				// hands to throwEx.
				switch (notifyUpdateEntity.getNotifyTag()) {
				case "notify_create":
					loadData();
					break;
				case Um_Order_Detail_Fgm.NOTIFY_ORDER_STATUS_CHANGE:
					// The notification's object must be an OrderEntity, or the cast throws and the
					// exception is passed to throwEx.
					orderEntity = (OrderEntity) notifyUpdateEntity.getObj();
					loadData();
					break;
				case NOTIFY_FINISH:
					finish();
					break;
				default:
					break;
				}
			}catch (Exception ex) {
				throwEx(ex);
			}
		}
}
