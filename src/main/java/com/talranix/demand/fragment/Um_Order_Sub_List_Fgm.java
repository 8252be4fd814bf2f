/*
 * Shows the signed-in account's orders as a paged, pull-to-refresh list filtered by one order
 * status, which the user picks from a drop-down option panel. Each row can launch an order action:
 * pay, finish, evaluate, refund, cancel, call, or view details. Creation builds the views and a
 * fresh adapter, then posts a notify_create update to its own class. notifyUpdate handles that
 * update by filling the status options from the order-status config, choosing the first, and
 * calling loadNet, which requests the list view's current page for that status and appends the
 * parsed orders. mSelectedEntity links a row action to its later outcome: clicks set it, and the
 * finish listener and the remove and change notifications use it to find which row to update.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.utils.BaseUtil;
import com.base.library.view.BaseRefreshListView;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.entities.OrderEntity;
import com.talranix.demand.entities.RequestEntity;
import com.talranix.demand.entities.SkillEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;
import entities.OptionEntity;

import interfaces.NetConnectionInterface;

import java.util.List;

import obj.CBaseAdapter;
import obj.CHashMap;
import obj.CellView;

import org.json.JSONArray;

import uicontrols.OptionView;

import utils.EntityUtil;

import view.CImageView;
import view.CTextView;

@SuppressWarnings("unchecked")
public class Um_Order_Sub_List_Fgm extends BaseFragment 
{
	
	/**
	 * Tag handled in notifyUpdate: builds a fresh adapter and reloads the list from page 1 with
	 * the current status.
	 */
	public static final String 											NOTIFY_DATA_RELOAD = "notify_data_reload";
	
	/**
	 * Tag handled in notifyUpdate: removes the row held in mSelectedEntity from the list.
	 */
	public static final String 											NOTIFY_ORDER_STATUS_REMOVE = "notify_order_status_remove";
	
	/**
	 * Tag handled in notifyUpdate: its object is an OrderEntity that replaces the selected row
	 * when the ids match.
	 */
	public static final String 											NOTIFY_ORDER_STATUS_CHANGE = "notify_order_status_change";

	/**
	 * 订单类型
	 */
	public enum OrderType {All, NotPay, NotWork, NotConfirm, NotEval};
	
	private OrderType 													orderType = OrderType.All;
	
	public void setOrderType(OrderType orderType)
	{
		this.orderType = orderType;
	}
	
	private Um_Order_List_Fgm											orderListFgm;
	
	public void setOrderListFgm(Um_Order_List_Fgm orderListFgm)
	{
		this.orderListFgm = orderListFgm;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before initView runs, since initView looks up every view by id within this layout.
		setContentView(R.layout.um_order_sub_list_fgm);
		super.onCreate(savedInstanceState);
		try 
		{
			initView();
			initAdapter();
			// The first list request is made in the notify_create branch of notifyUpdate, not
			// here.
			sendNotifyUpdate(getClass(), "notify_create");


		} catch (Exception ex)
		{
			throwEx(ex);
		}
	}
	
	/**
	 * Key of the chosen status option, sent with each list request. It stays null if the status
	 * config yields no options, and then no request is made at creation.
	 */
	private String 														status;
	
	@Override
	protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) 
	{
		try
		{
			super.notifyUpdate(notifyUpdateEntity);
			switch (notifyUpdateEntity.getNotifyTag())
			{
				case "notify_create": 
					loadCategory();
					if (mOpvCategory.size() > 0)
					{
						// The first option is the one loadCategory marked selected; its key
						// becomes the status and its value the title before the first request.
						status = ((OptionEntity) mOpvCategory.getSelectedOption().get(0)).getKey();
						mTvCategory.setText(((OptionEntity) mOpvCategory.getSelectedOption().get(0)).getValue());
						loadNet();
					}
					break;
				case NOTIFY_ORDER_STATUS_REMOVE:
					// Removes whatever row mSelectedEntity points to. The pay, evaluate, refund,
					// cancel, detail and review clicks set it before opening their screens.
					myAdapter.remove(mSelectedEntity);
					myAdapter.notifyDataSetChanged();
					break;
				case NOTIFY_DATA_RELOAD:
					// A new adapter empties the rows and resets the page to 1, so loadNet refills
					// the list from scratch.
					initAdapter();
					loadNet();
					break;
				case NOTIFY_ORDER_STATUS_CHANGE:
					OrderEntity 										orderEntity = (OrderEntity) notifyUpdateEntity.getObj();
					// Acts only while a selection is held and the ids match, e.g. selected id 42
					// and incoming id 42. The network listeners clear mSelectedEntity in onFinish,
					// after which these updates are ignored.
					if (mSelectedEntity != null && mSelectedEntity.getId() == orderEntity.getId())
					{
						myAdapter.replace(mSelectedEntity, orderEntity);
						// Keeps the selection on the new object so a later remove or change still
						// finds the row.
						mSelectedEntity = orderEntity;
					}
					break;
			}
		} catch (Exception ex)
		{
			throwEx(ex);
		}
	}
	
	/**
	 * 我的类别
	 */
	private  OptionView 												mOpvCategory;
	
	/**
	 * Overlay holding the status options; tapping the title shows it, and any touch on it or a
	 * pick hides it.
	 */
	private  View 														mVwCategory;
	
	/**
	 * Title text showing the chosen status's value.
	 */
	private  CTextView 													mTvCategory;
	
	private BaseRefreshListView 										mListMy;
	
	/**
	 * Rebuilt whenever the list restarts from page 1; all row edits go through this field.
	 */
	private CBaseAdapter<OrderEntity> 									myAdapter;
	
	private void initView()
	{
		mVwCategory = findViewById(R.id.vw_app_home_request_category);
		mTvCategory = (CTextView) findViewById(R.id.tv_um_top_home_center);
		findViewById(R.id.lyo_top_return).setVisibility(View.VISIBLE);
		findViewById(R.id.lyo_um_top_home_center).setOnClickListener(clickListener);
		mOpvCategory = (OptionView) findViewById(R.id.opv_app_category);
		
		mListMy = (BaseRefreshListView) findViewById(R.id.lv_um_order_my);
		mListMy.setNodataText(R.string.str_myorder_text_nodata);
		mListMy.setOnBaseRefreshListener(new BaseRefreshListView.OnBaseRefreshListener() {
			
			@Override
			public void loadData(int currentIndex) {
				// currentIndex is not used; loadNet reads the page straight from
				// mListMy.getCurrPage().
				loadNet();				
			}
			
			@Override
			public void initAdapter() {
				// Lets the list's own refresh restart from a fresh adapter at page 1.
				Um_Order_Sub_List_Fgm.this.initAdapter();
			}
		});
		mVwCategory.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mVwCategory.setVisibility(View.GONE);
				// Returning false leaves the touch unconsumed, so the view's own touch handling
				// still runs after the overlay is hidden.
				return false;
			}
		});
		
		
	}
	
	private void loadCategory()
	{
		// Walks the order-status config in the order loopSort gives, turning each key and value
		// into a string. Only index 0 starts selected: entries (a, A), (b, B) yield option a/A
		// selected and b/B not.
		ConfigEntity.getEntity().getOrderStatusConfig().loopSort(new CHashMap.LoopListener() {
			
			@Override
			public void loop(int i, Object k, Object v) {
				boolean 												select;
				select = false;
				if (i == 0)
					select = true;
				mOpvCategory.addOption(new OptionEntity("" + k, "" + v, select));
			}
		});
		mOpvCategory.notifyDataSetChanged();
		mOpvCategory.setItemClickListener(new OptionView.OnItemClickListener() {
			
			@Override
			public void onClick(int position, OptionEntity option) 
			{
				// Ignores the pick whenever hasOperateConflict reports true.
				if (hasOperateConflict())
					return ;
				mVwCategory.setVisibility(View.GONE);
				mTvCategory.setText(option.getValue());
				// Resets rows and page first. status must be set before loadNet, which reads it
				// for the request.
				initAdapter();
				status = option.getKey();
				loadNet();
			}
		});
		
	}
	
	private void initAdapter()
	{
		myAdapter = new CBaseAdapter<OrderEntity> (getBaseContext())
		{
			@Override
			public View InitConvertView(int position, View convertView,ViewGroup parent) 
			{
				// Inflates a new row layout with no parent each time; convertView is not reused
				// here.
				return	LayoutInflater.from(UmApplication.getGolbalContext())
						.inflate(R.layout.um_cell_order_2, null);
			}
			@Override
			public void setData(int position, View convertView, ViewGroup parent,
					CellView cell) 
			{
				try
				{
					convertView.setBackgroundResource(R.color.app_transparent);
					final OrderEntity  entity 						= (OrderEntity) myAdapter.getItem(position);
					// Chooses the default head image by the requester's gender.
					BaseUtil.loadDefaultHead((CImageView) cell.getView(R.id.iv_um_head_bg), 
							(CImageView) cell.getView(R.id.iv_um_head), 
							entity.getRequestEntity().getReqUserEntity().isMale());
					// Each mapping fills the cell views tagged for that entity class. The order's
					// own mapping is used for both the OrderEntity and SkillEntity view sets.
					entity.getViewMapping().fillObjectToView(cell.getViewMappingArr(OrderEntity.class));
					entity.getRequestEntity().getViewMapping().fillObjectToView(cell.getViewMappingArr(RequestEntity.class));
					entity.getSignUserEntity().getViewMapping().fillObjectToView(cell.getViewMappingArr(AccountEntity.class));
					entity.getViewMapping().fillObjectToView(cell.getViewMappingArr(SkillEntity.class));
					// The bar and divider are made visible on every bind, so the all-buttons-gone
					// check at the end alone decides whether they show for this order.
					cell.getView(R.id.lyo_um_order_operate).setVisibility(View.VISIBLE);
					cell.getView(R.id.lyo_app_divider_vertical).setVisibility(View.VISIBLE);
					
					// Calling has no conflict guard and leaves mSelectedEntity alone. It dials the
					// signed user's mobile number only once the confirm block is accepted.
					cell.getView(R.id.btn_app_order_call).setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), 
									getString(R.string.str_app_order_text19), 
									getString(R.string.str_app_order_text20), 
									null, new View.OnClickListener()
									{
										@Override
										public void onClick(View v)
										{
											getConfirmBlock().hide();
											BaseUtil.doCall(entity.getSignUserEntity().getMobileNo());
										}
									});
						}
					});
					//支付订单
					cell.getView(R.id.btn_app_order_pay).setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							if (hasOperateConflict())
								return ;
							mSelectedEntity = entity;
							Um_Order_Pay_Fgm payFgm = new Um_Order_Pay_Fgm();
							payFgm.setRequestEntity(entity.getRequestEntity());
							// The order id is passed, as a string, as the secretary ids.
							payFgm.setSecretaryIds("" + entity.getId());
							// The amount is the request's base money plus its extra money, e.g.
							// 100 + 20 gives 120.
							payFgm.setMoney(entity.getRequestEntity().getReqMoney() + entity.getRequestEntity().getExtraMoney());
							startFragement(payFgm);
						}
					});
					//完成订单
					cell.getView(R.id.btn_um_order_finish).setOnClickListener(new View.OnClickListener()
					{
						
						@Override
						public void onClick(View v) 
						{
							if (hasOperateConflict())
								return ;
							BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), 
									getString(R.string.str_app_order_text15), null, null, 
									new View.OnClickListener()
									{
										@Override
										public void onClick(View v)
										{
											getConfirmBlock().hide();
											// The selection is set only after confirmation, so
											// dismissing the dialog leaves it unchanged.
											// finishConnectListener then uses it to find the row
											// to replace.
											mSelectedEntity = entity;
											NetHelper.getHelper().finishOrder(AccountEntity.getEntity().getId() + "", 
													mSelectedEntity.getId() + "", finishConnectListener);
										}
									});
						}
					});
					//评价订单
					cell.getView(R.id.btn_um_order_evaluate).setOnClickListener(new View.OnClickListener()
					{
						
						@Override
						public void onClick(View v) 
						{
							if (hasOperateConflict())
								return ;
							mSelectedEntity = entity;
							Um_Evaluate_Fgm evaluateFgm = new Um_Evaluate_Fgm();
							evaluateFgm.setOrderEntity(entity);
							startFragement(evaluateFgm);
						}
					});
					//查看评价
					cell.getView(R.id.btn_um_order_evaluate_show).setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							if (hasOperateConflict())
								return ;
							mSelectedEntity = entity;
							Um_Order_Evaluate_Fgm orderEvaluateFgm = new Um_Order_Evaluate_Fgm();
							orderEvaluateFgm.setOrderEntity(entity);
							startFragement(orderEvaluateFgm);
						}
					});
					//退款
					cell.getView(R.id.btn_um_order_refund).setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							if (hasOperateConflict())
								return ;
							mSelectedEntity = entity;
							Um_Order_Refund_Fgm orderRefundFgm = new Um_Order_Refund_Fgm();
							orderRefundFgm.setOrderEntity(entity);
							startFragement(orderRefundFgm);
						}
					});
					//取消订单
					cell.getView(R.id.btn_um_order_cancel).setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							if (hasOperateConflict())
								return ;
							// Unpaid orders are cancelled in place after confirmation; any other
							// order opens the cancel screen with the selection.
							if (entity.noPay())
							{
								BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), 
										getString(R.string.str_app_order_text16), null, null, 
										new View.OnClickListener()
										{
											@Override
											public void onClick(View v)
											{
												getConfirmBlock().hide();
												NetHelper.getHelper().rejectReqSignup(AccountEntity.getEntity().getId() + "", 
													entity.getId() + "", new NetConnectionInterface.iConnectListener2() {
														
														@Override
														public void onSuccess(String result) {
															// Removes the captured row directly, so this path
															// does not depend on mSelectedEntity.
															myAdapter.remove(entity);
															myAdapter.notifyDataSetChanged();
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
														public void onFail(String errorCode) {
															try
															{
																logi("false");
																BaseUtil.makeNetErrorToast(errorCode, R.string.common_network_error);
																// Reports the failure to the list view as well as
																// showing the toast.
																mListMy.loadDataError();
															} catch (Exception ex)
															{
																throwEx(ex);
															}
														}
													});
												
												
											}
										});
							}
							else
							{
								mSelectedEntity = entity;
								Um_Order_Cancel_Fgm orderCancelFgm = new Um_Order_Cancel_Fgm();
								orderCancelFgm.setOrderEntity(mSelectedEntity);
								startFragement(orderCancelFgm);								
							}
						}
					});
					//查看退款
					cell.getView(R.id.btn_um_order_refund_view).setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							if (hasOperateConflict())
								return ;
							mSelectedEntity = entity;
							Um_Refund_Detail_Fgm refundDetailFgm = new Um_Refund_Detail_Fgm();
							refundDetailFgm.setOrderEntity(entity);
							startFragement(refundDetailFgm);
						}
					});
					
					convertView.setOnClickListener(new View.OnClickListener() 
					{					
						@Override
						public void onClick(View v) 
						{
							try
							{
								if (hasOperateConflict())
									return ;
								Um_Order_Detail_Fgm detailFgm = new Um_Order_Detail_Fgm();
								mSelectedEntity 					= entity;
								detailFgm.setOrderEntity(entity);
								startFragement(detailFgm);
							} catch (Exception ex)
							{
								throwEx(ex);
							}							
						}
					});
					// 所有操作按钮都隐藏时，隐藏操作栏
					if (cell.getView(R.id.btn_app_order_pay).getVisibility() == View.GONE
							&& cell.getView(R.id.btn_um_order_refund).getVisibility() == View.GONE
							&& cell.getView(R.id.btn_um_order_finish).getVisibility() == View.GONE
							&& cell.getView(R.id.btn_um_order_evaluate).getVisibility() == View.GONE
							&& cell.getView(R.id.btn_um_order_cancel).getVisibility() == View.GONE
							&& cell.getView(R.id.btn_app_order_call).getVisibility() == View.GONE
							&& cell.getView(R.id.btn_um_order_refund_view).getVisibility() == View.GONE
							&& cell.getView(R.id.btn_um_order_evaluate_show).getVisibility() == View.GONE
							)
					{
						// Every one of the eight buttons must be gone; if any is visible, the bar
						// and divider stay as set above.
						cell.getView(R.id.lyo_app_divider_vertical).setVisibility(View.GONE);
						cell.getView(R.id.lyo_um_order_operate).setVisibility(View.GONE);
					}
				} catch (Exception ex)
				{
					throwEx(ex);
				}
			}
		};
		// Paging restarts at page 1 along with the new adapter, so the next loadNet asks for the
		// first page.
		mListMy.setCurrPage(1);
		mListMy.setAdapter(myAdapter);
	}
	
	/**
	 * Row whose action is in progress. Row clicks and a confirmed finish set it; onFinish of the
	 * finish listener clears it.
	 */
	private OrderEntity mSelectedEntity;
	
	private View.OnClickListener clickListener = new View.OnClickListener() 
	{		
		@Override
		public void onClick(View v) 
		{
			try 
			{
				switch (v.getId()) 
				{
					case R.id.lyo_um_top_home_center:
						// Shows the status overlay; the touch listener set in initView hides it
						// again.
						mVwCategory.setVisibility(View.VISIBLE);
						return ;
					default:
						return ;
				}
				
			} catch (Exception ex)
			{
				throwEx(ex);
			}
		}
	};
	
	private NetConnectionInterface.iConnectListener2 finishConnectListener = new NetConnectionInterface.iConnectListener2() {
		@Override
		public void onSuccess(String result) 
		{
			try
			{
				logi("success:" + result);
				List<OrderEntity> 								listEntity;
				listEntity 			= EntityUtil.createEntityList(result, OrderEntity.class);
				// Swaps the selected row for the first order parsed from the reply. An empty reply
				// makes get(0) throw, which is passed to throwEx.
				myAdapter.replace(mSelectedEntity, listEntity.get(0));
				myAdapter.notifyDataSetChanged();
			} catch (Exception ex)
			{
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
			// Clears the selection so later status-change notifications no longer match a row.
			mSelectedEntity = null;
		}
		
		@Override
		public void onFail(String errorCode) {
			try
			{
				logi("false");
				BaseUtil.makeNetErrorToast(errorCode, R.string.common_network_error);
			} catch (Exception ex)
			{
				throwEx(ex);
			}
		}
	};
	
	private NetConnectionInterface.iConnectListener2 					iConnectListener2 = new NetConnectionInterface.iConnectListener2()
	{
		@Override
		public void onSuccess(String result) 
		{
			try
			{
				logi("success:" + result);
				OrderEntity 								orderEntity;
				orderEntity = EntityUtil.createEntity(result, OrderEntity.class);
				myAdapter.replace(mSelectedEntity, orderEntity);
				myAdapter.notifyDataSetChanged();
			} catch (Exception ex)
			{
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
			mSelectedEntity = null;
		}
		
		@Override
		public void onFail(String errorCode)
		{
			try
			{
				logi("false");
				BaseUtil.makeNetErrorToast(errorCode, R.string.common_network_error);
			} catch (Exception ex)
			{
				throwEx(ex);
			}
			
		}
	};
	
	/**
	 * 获取数据
	 */
	private void loadNet()
	{
		// With no signed-in account, no request is made and the list stays as it is.
		if (AccountEntity.getEntity() == null)
			return ;
		// Sends the account id, the list's current page and the chosen status.
		NetHelper.getHelper().getMyOrderList(AccountEntity.getEntity().getId() + "",
				mListMy.getCurrPage(), status, new NetConnectionInterface.iConnectListener2() {
					
					@Override
					public void onSuccess(String result) 
					{
						try
						{
							logi("success:" + result);
							// Reported before parsing, so it runs even if parsing later throws.
							mListMy.loadDataSuccess();
							JSONArray 				array;
							array = new JSONArray(result);
							// An empty array while loading more means the pages are exhausted. An
							// empty first page falls to the loop, adds nothing, and only refreshes
							// the adapter.
							if (array.length() == 0 && mListMy.isLoadMore())
							{
								mListMy.showNoMore();
							}
							else
							{
								for (int i = 0; i < array.length(); i++)
								{
									OrderEntity 									entity;
									entity 		= EntityUtil.createEntity(array.getJSONObject(i), OrderEntity.class);
									entity.getRequestEntity().getReqUserEntity();
									// Rows are appended, so pages accumulate until initAdapter
									// replaces the adapter.
									myAdapter.add(entity);
								}
								myAdapter.notifyDataSetChanged();
							}
						} catch (Exception ex)
						{
							throwEx(ex);
						}
						
					}
					
					@Override
					public void onStart() 
					{
						setLoadingNet(true);		
					}
					
					@Override
					public void onFinish() 
					{
						setLoadingNet(false);
					}
					
					@Override
					public void onFail(String errorCode) 
					{
						try
						{
							logi("false");
							BaseUtil.makeNetErrorToast(errorCode, R.string.common_network_error);
							// Reports the failure to the list view as well as showing the toast.
							mListMy.loadDataError();
						} catch (Exception ex)
						{
							throwEx(ex);
						}
					}
				});
	}
	
}
