/*
 * Shows one of the user's requests with everyone who signed up for it, lets the user pick payable
 * signups and hands them to the payment screen, and can cancel the request. onCreate posts
 * "notify_create" to this same class, and notifyUpdate answers it by filling the request fields
 * into the layout and fetching the signup list; NOTIFY_PAY_SUCCESS fetches the list again. Each
 * successful fetch replaces mSignupArr, starts an empty mSelectArr and lets loadSignup rebuild the
 * rows. Select taps and the submit handler both read mSelectArr and compute the same price, and a
 * successful cancel tells Um_MyRequest_Fgm to drop the request before this screen closes.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.base.library.config.BaseNetConfig;
import com.base.library.fragment.Um_WebView_Fragment;
import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.OrderEntity;
import com.talranix.demand.entities.RequestEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import obj.CHashMap;

import utils.EntityUtil;
import utils.ResourceUtil;
import utils.ViewUtil;

import view.CButton;
import view.CFragment;
import view.CLinearLayout;
import view.CTextView;

public class Um_MyRequest_Detail_Fgm extends BaseFragment{
	
	/**
	 * Tag that makes notifyUpdate fetch the signups again, which redraws the rows and empties the
	 * selection; it is public so other code can post it to this class.
	 */
	public static final String NOTIFY_PAY_SUCCESS = "notify_pay_success";

    /**
     * Must be set through setRequestEntity before the create notification is handled: loadData
     * skips a null value, but loadNet, loadSignup and the click handlers all read it directly.
     */
    private RequestEntity requestEntity;

    private CLinearLayout mLyoMember;
    private CButton mbtnSubmit;
    /**
     * Every signup from the latest successful fetch, replaced as a whole each time; its size is
     * the member count shown above the rows.
     */
    private CHashMap<Long,OrderEntity> mSignupArr;
    //选定的服务者数组
    private CHashMap<Long,OrderEntity> mSelectArr;
    private CTextView mTvMember;
    private CTextView mTvPrice;

	public void setRequestEntity(RequestEntity requestEntity) {
		this.requestEntity = requestEntity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is given before super.onCreate runs, so it is already in place when the base
		// create step and then initView run.
		this.setContentView(R.layout.um_myrequest_detail_fgm);
		super.onCreate(savedInstanceState);
		try {
			this.initView();
			// The first load is not done here but deferred to the "notify_create" case of
			// notifyUpdate.
			this.sendNotifyUpdate(this.getClass(), "notify_create");
		} catch (Exception e) {
			this.throwEx(e);
		}
	}

	private void initView(){
		this.setTitle(this.getString(R.string.str_app_myrequest_title1));
        mLyoMember = (CLinearLayout) this.findViewById(R.id.lyo_app_myrequest_member);
        mTvMember = (CTextView) this.findViewById(R.id.tv_app_myrequest_member);
        mTvPrice = (CTextView)this.findViewById(R.id.lyo_app_myrequest_price);

        // Only the submit button gets clickListener here; whether a tap does anything is decided
        // inside the listener by isRequestSubmit.
        mbtnSubmit = (CButton)findViewById(R.id.btn_um_submit);
        mbtnSubmit.setOnClickListener(clickListener);
	}

	private void loadData(){
		if(requestEntity!=null){
			// The request's fields are written into the matching views of the whole layout through
			// the entity's view mapping.
			requestEntity.getViewMapping().fillObjectToView(this.getContentView());
		}
	}

    /**
     * Redraws everything that depends on the signup list: the operate button, the member count,
     * one row per signup and the submit colour. It reads mSignupArr, so it runs only after a
     * successful fetch has filled it.
     */
    private void loadSignup(){
        // The operate button offers the cancel text only while the request can be cancelled;
        // otherwise its text is cleared and its listener removed, so a tap does nothing.
        if(requestEntity.canCancel() ){
            this.mBtnOperate.setText(R.string.str_app_myrequest_text1);
            this.mBtnOperate.setOnClickListener(clickListener);
        }else{
            this.mBtnOperate.setText("");
            this.mBtnOperate.setOnClickListener(null);
        }

        // For example, five signups put 5 into the count placeholder of the string.
        this.mTvMember.setText(getString(R.string.str_app_myrequest_text4, mSignupArr.size()));
        final LayoutInflater layoutInflater = LayoutInflater.from(getBaseContext());
        // Old rows are removed first; without this each reload after a payment would append a
        // second copy of every row.
        this.mLyoMember.removeAllViews();

        this.mSignupArr.loop(new CHashMap.LoopListener() {
            @Override
            public void loop(int i, Object k, Object v) {
                final View viewResult = layoutInflater.inflate(R.layout.um_cell_user, null);
                viewResult.setBackgroundColor(ResourceUtil.getColor(getBaseContext(), R.color.app_fff));
                final OrderEntity orderEntity = (OrderEntity)v;
                ViewUtil.loadSubViewCustomAttrs(viewResult);
                // User fields are filled first and request fields second into the same row, so a
                // view bound by both mappings ends with the request's value.
                orderEntity.getSignUserEntity().getViewMapping().fillObjectToView(viewResult);
                requestEntity.getViewMapping().fillObjectToView(viewResult);
                ((CTextView) viewResult.findViewById(R.id.tv_app_cell_user_skill)).setText(requestEntity.getSceneEntity().getSceneName());
                ((CTextView) viewResult.findViewById(R.id.tv_app_cell_user_status)).setText(orderEntity.getStatusString());
                //能否支付
                if (orderEntity.canPay()) {
                    // Only payable orders get a visible select button, so only they can ever enter
                    // mSelectArr; other rows show their status alone.
                    final View btnSelect = viewResult.findViewById(R.id.btn_um_select);
                    viewResult.findViewById(R.id.btn_um_select).setVisibility(View.VISIBLE);
                    btnSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The selection is keyed by order id, so one order is never counted
                            // twice. The shown price is the selected count times the request
                            // money plus the extra money. For example, 3 selected at 50 and 10 shows 180.
                            btnSelect.setSelected(!btnSelect.isSelected());
                            if (btnSelect.isSelected()) {
                                mSelectArr.put(orderEntity.getId(), orderEntity);
                            } else {
                                mSelectArr.remove(orderEntity.getId());
                            }
                            mTvPrice.setText(getString(R.string.str_app_myrequest_text5, mSelectArr.size() * (requestEntity.getReqMoney() + requestEntity.getExtraMoney())));
                        }
                    });

                }
                mLyoMember.addView(viewResult);
            }
        });
        // The submit colour follows isRequestSubmit, which the submit case of clickListener also
        // checks, so a button drawn in the 999999 colour ignores taps.
        if(!requestEntity.isRequestSubmit()){
            this.mbtnSubmit.setBackgroundDrawable(this.getResources().getDrawable(R.color.app_999999));
        }else{
            this.mbtnSubmit.setBackgroundDrawable(this.getResources().getDrawable(R.color.app_ff7800));
        }

    }

	private void loadNet(){
        // Fetches the signups for this request id; onStart and onFinish turn the loading indicator
        // on and off around the call.
        NetHelper.getHelper().getSignupList(requestEntity.getId(), new NetConnectionInterface.iConnectListener2() {

            @Override
            public void onStart() {
                Um_MyRequest_Detail_Fgm.this.setLoadingNet(true);
            }

            @Override
            public void onFinish() {
                Um_MyRequest_Detail_Fgm.this.setLoadingNet(false);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The selection is rebuilt empty, with room for every signup, because the
                    // freshly drawn rows all start unselected and earlier picks would no longer
                    // match them.
                    mSignupArr = EntityUtil.createEntityHashMap(null,OrderEntity.class, result);
                    mSelectArr = new CHashMap<Long, OrderEntity>(mSignupArr.size());
                    loadSignup();
                } catch (Exception e) {
                    Um_MyRequest_Detail_Fgm.this.throwEx(e);
                }
            }

            @Override
            public void onFail(String result) {
                try {
                    Um_MyRequest_Detail_Fgm.this.logi("fail:" + result);
                    // On failure the current rows and selection stay as they were; only a log line
                    // and a network error toast are produced.
                    BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                } catch (Exception e) {
                    Um_MyRequest_Detail_Fgm.this.throwEx(e);
                }
            }
        });
	}
	
	/**
	 * Shared handler for the operate button, the submit button and the contact and clause cases;
	 * any exception from a case goes to throwEx.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
                switch(v.getId()){
                    case R.id.btn_top_operate:
                        // The conflict check runs once before the confirm dialog opens and again
                        // when the user confirms, so a conflict that appears while the dialog is
                        // up still stops the cancel.
                        if(!hasOperateConflict()) {
                            BaseUtil.setConfirmBlock(getConfirmBlock(), Um_MyRequest_Detail_Fgm.this.getActivity(), getString(R.string.str_app_myrequest_text8), null, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!hasOperateConflict()) {
                                        cancelReq();
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.lyo_um_about_contact:
                        Um_MyRequest_Detail_Fgm.this.startFragement(new Um_Contect_Fgm());
                        break;
                    case R.id.tv_um_about_clause:
                        if(!hasOperateConflict()) {
                            Um_WebView_Fragment umWebViewFragment = new Um_WebView_Fragment();
                            umWebViewFragment.setUrl(BaseNetConfig.URL_USER_CLAUSE);
                            Um_MyRequest_Detail_Fgm.this.startFragement(umWebViewFragment);
                        }
                        break;
                    case R.id.btn_um_submit:
                        // Submitting needs three things: the request must allow it, no operate
                        // conflict, and at least one selected order.
                        if(requestEntity.isRequestSubmit() && !hasOperateConflict()) {

                            // This empty check also guarantees the builder holds at least one id,
                            // so trimming its last character below never takes an end index of -1.
                            if(mSelectArr.size()==0){
                                makeShortToast(R.string.str_app_myrequest_text7);
                                break;
                            }
                            //构建id
                            final StringBuilder signupIdsBuilder = new StringBuilder();
                            // Each selected order id is written followed by a comma; for orders 7
                            // and 12 the builder holds "7,12," in the map's loop order.
                            mSelectArr.loop(new CHashMap.LoopListener() {
                                @Override
                                public void loop(int i, Object k, Object v) {
                                    signupIdsBuilder.append(((OrderEntity)v).getId() + ",");
                                }
                            });

                            // Uses the same formula as the price label, so the payment screen gets
                            // the amount last shown; for example 2 selected at 40 plus 0 extra
                            // gives 80.
                            float price=mSelectArr.size()*(requestEntity.getReqMoney()+requestEntity.getExtraMoney());

                            Um_Order_Pay_Fgm payFgm = new Um_Order_Pay_Fgm();
                            payFgm.setRequestEntity(requestEntity);
                            // Dropping the last character removes the trailing comma, turning
                            // "7,12," into "7,12".
                            payFgm.setSecretaryIds(signupIdsBuilder.substring(0, signupIdsBuilder.length() - 1));
                            payFgm.setMoney(price);
                            Um_MyRequest_Detail_Fgm.this.startFragement(payFgm);
                        }
                        break;
                }
			} catch (Exception e) {
				Um_MyRequest_Detail_Fgm.this.throwEx(e);
			}
		}
	};
	
	private void cancelReq(){
		// Both the account id and the request id are sent as decimal strings made by concatenating
		// with an empty string.
		NetHelper.getHelper().cancelRequest("" + AccountEntity.getEntity().getId(),requestEntity.getId()+"", new NetConnectionInterface.iConnectListener2() {
			
			@Override
			public void onStart() {
				Um_MyRequest_Detail_Fgm.this.setLoadingNet(true);
			}
			
			@Override
			public void onFinish() {
				Um_MyRequest_Detail_Fgm.this.setLoadingNet(false);
			}
			
			@Override
			public void onSuccess(String result) {
				try {
					Um_MyRequest_Detail_Fgm.this.logi("success:" + result);
					// The cancelled entity is posted to the list screen, which removes the row
					// with the same id, and only then does this screen finish.
					CFragment.sendNotifyUpdate(Um_MyRequest_Fgm.class, Um_MyRequest_Fgm.NOTIFY_REQUEST_CANCEL,requestEntity);
					Um_MyRequest_Detail_Fgm.this.finish();
				} catch (Exception e) {
					Um_MyRequest_Detail_Fgm.this.throwEx(e);
				}
			}
			
			@Override
			public void onFail(String result) {
				try {
					Um_MyRequest_Detail_Fgm.this.logi("fail:" + result);
					BaseUtil.makeNetErrorToast(result,R.string.common_network_error);
				} catch (Exception e) {
					Um_MyRequest_Detail_Fgm.this.throwEx(e);
				}
			}
		});
	}

	@Override
	protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
		// The base handling runs before the tags here are matched; tags not listed pass through
		// the switch untouched.
		super.notifyUpdate(notifyUpdateEntity);
		try {
			switch(notifyUpdateEntity.getNotifyTag()){
				case "notify_create":
					loadData();
					// loadData runs first so the request fields are on screen while the signup
					// fetch is still pending.
					loadNet();
					break;
                case NOTIFY_PAY_SUCCESS:
                    // After a payment only the signups are reloaded, which redraws their statuses
                    // and empties the selection.
                    loadNet();
                    break;
			}
		} catch (Exception e) {
			this.throwEx(e);
		}
	}

}
