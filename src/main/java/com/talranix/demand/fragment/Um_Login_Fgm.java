/*
 * Login screen that also takes a single location fix. onCreate starts the location service; the
 * first usable fix is stored in static fields and in the account's service area, and then the
 * service is stopped. The form is pre-filled with cached credentials, checked in order and sent to
 * login. On success the account is updated, auto-login is started with the same credentials, and
 * the stored coordinates are copied into the new account. When showConflict is set, a
 * login-conflict notice is shown once the info block is ready.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.base.library.utils.BaseUtil;
import com.base.library.view.BaseRelativeLayout;
import com.base.library.view.InputView;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.config.Config;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.net.NetHelper;
import com.talranix.demand.service.LocationService;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import view.CButton;
import view.CEditText;

public class Um_Login_Fgm extends BaseFragment {

	private CEditText mEtPhone, mEtPwd;
	private InputView mUivPhone, mUivPwd;
	private CButton mBtnLogin;

	private String mStrPhone, mStrPwd;
	
	/**
	 * Set by the caller before the screen is shown; it is read once in onInited and then cleared.
	 */
	private boolean showConflict = false;
	private LocationService locationService;
	/**
	 * Static, so the last fix outlives this fragment; both stay 0.0 until a fix arrives.
	 */
	public static double baidu_latitude;
	public static double baidu_longitude;

	public void setShowConflict(boolean value) {
		showConflict = value;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.um_login_fgm);
		super.onCreate(savedInstanceState);

		try {
			initBaiduLocation();
			initView();

			sendNotifyUpdate(getClass(), "notify_create");
		}
		catch (Exception ex) {
			throwEx(ex);
		}
	}
	
	@Override
	public void onDestroy() {
		// The location listener sets locationService to null after the first fix, so teardown runs
		// only when no fix has arrived yet.
		if(locationService!=null){
			locationService.unregisterListener(mListener); //注销掉监听
			locationService.stop(); //停止定位服务
		}
		super.onDestroy();
	}
	
	private void initBaiduLocation(){
		// Uses the service owned by the application object, which is why onDestroy and the
		// listener unregister and stop it rather than discard it.
		locationService = ((UmApplication)getActivity().getApplicationContext()).locationService;
		locationService.registerListener(mListener);
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    	locationService.start();
	}
	
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation param) {
			
			// A null or server-error result is skipped while the listener stays registered, so a
			// later fix can still be used.
			if (param==null || param.getLocType() == BDLocation.TypeServerError) {
				return;
			}
			
			baidu_latitude = param.getLatitude();
			baidu_longitude = param.getLongitude();
			
			// Before login there is no account, so only the static fields are set; login copies
			// them into the account after success.
			if (AccountEntity.getEntity() != null) {
				AccountEntity.getEntity().getServiceAreaEntity().latitude = baidu_latitude;
				AccountEntity.getEntity().getServiceAreaEntity().longitude = baidu_longitude;
			}
			
			// After one usable fix the listener unregisters, stops the service and nulls the
			// reference, ending location updates for this screen.
			if (locationService != null) {
				locationService.unregisterListener(mListener);// 注销掉监听
				locationService.stop(); // 停止定位服务
				locationService = null;
			}
		}
	};


	private void initView() {
		mUivPhone = (InputView) findViewById(R.id.uiv_um_login_phone);
		mEtPhone = mUivPhone.getEditText();
		mEtPhone.setId(R.id.um_login_phone);
		mEtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
		mEtPhone.setHint(R.string.um_login_input_phone);
		// Limits input to 11 characters, which together with TYPE_CLASS_NUMBER allows at most 11
		// digits.
		mEtPhone.setMaxLength(11);
		mUivPhone.showClear();
		addAutoCloseEditText(mEtPhone);

		mUivPwd = (InputView) findViewById(R.id.uiv_um_login_pwd);
		mEtPwd = mUivPwd.getEditText();
		mEtPwd.setId(R.id.um_login_pwd);
		mEtPwd.setHint(R.string.um_login_input_pwd);
		mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mUivPwd.getButtonRight().setBackgroundResource(R.drawable.um_base_btn_password);
		mUivPwd.getButtonRight().setVisibility(View.VISIBLE);
		addAutoCloseEditText(mEtPwd);
		mUivPwd.getButtonRight().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's selected state is the single switch: each tap flips it, and
				// password visibility follows the new value.
				mUivPwd.getButtonRight().setSelected(!mUivPwd.getButtonRight().isSelected());
				mEtPwd.setPassWordVisible(mUivPwd.getButtonRight().isSelected());
			}
		});

		mBtnLogin = (CButton) findViewById(R.id.btn_um_login_login);
		mBtnLogin.setOnClickListener(clickListener);

		// Pre-fills from the cache here; loadData fills the same fields again when notify_create
		// comes back.
		mEtPhone.setText(Config.getCacheLoginName(UmApplication.getGolbalContext()));
		mEtPwd.setText(Config.getCachePassword(UmApplication.getGolbalContext()));

		findViewById(R.id.btn_um_login_forget).setOnClickListener(clickListener);
		findViewById(R.id.btn_um_login_register).setOnClickListener(clickListener);

		findViewById(R.id.lyo_um_root).setOnClickListener(clickListener);

		// Keeps the keyboard hidden when the screen opens, even though the fields are pre-filled.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		BaseRelativeLayout baseRela = (BaseRelativeLayout) findViewById(R.id.lyo_BaseRelativeLayout);
		baseRela.setInfoBlockListener(new BaseRelativeLayout.InfoBlockListener() {
			
			@Override
			public void onInited() {
				
				// The flag is cleared before the notice is shown, so a later onInited does not
				// show it again.
				if (showConflict) {
					showConflict = false;
					
					BaseUtil.setInfoBlock(getInfoBlock(), getActivity(), getString(R.string.um_common_login_conflict), getString(R.string.common_timeout), false, null);
				}
			}
		});
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			try {
				switch (view.getId()) {
				case R.id.lyo_um_root:	
					closeSoftInput();
					break;
				case R.id.btn_um_login_login:
					if (!hasOperateConflict()) {
						login();
					}
					break;
				case R.id.btn_um_login_forget:
					if (!hasOperateConflict()) {
						startFragement(new Um_PassWord_Valid_Fgm());
					}
					break;
				case R.id.btn_um_login_register:
					if (!hasOperateConflict()) {
						Um_Register_Fgm register_fgm20 = new Um_Register_Fgm();
						register_fgm20.setEnterType(Um_Register_Fgm.EnterType.Login);
						startFragement(register_fgm20);
					}
					break;
				default:
					break;
				}
			}
			catch (Exception ex) {
				throwEx(ex);
			}
		}
	};

	private void loadData() {
		mEtPhone.setText(Config.getCacheLoginName(UmApplication.getGolbalContext()));
		mEtPwd.setText(Config.getCachePassword(UmApplication.getGolbalContext()));
	}

	private boolean inputCorrect() {
		// Checks run in order: phone present, phone matches the configured mobile pattern,
		// password present. The first failure shows its toast and returns false.
		if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
			makeToast(R.string.um_login_input_phone);
		}
		else if (!mEtPhone.getText().toString().trim().matches(ConfigEntity.getEntity().getMobileRegular())) {
			makeToast(R.string.um_login_input_phone1);
		}
		else if (TextUtils.isEmpty(mEtPwd.getText().toString().trim())) {
			makeToast(R.string.um_login_input_pwd);
		}
		else {
			return true;
		}
		return false;
	}

	private void login() {
		// Copied into fields so the success callback passes autoLogin the exact values that were
		// checked and sent.
		mStrPhone = mEtPhone.getText().toString().trim();
		mStrPwd = mEtPwd.getText().toString().trim();

		if (inputCorrect()) {
			// The loading state is switched on here and switched off at the start of both
			// onSuccess and onFail.
			setLoadingNet(true);
			NetHelper.getHelper().login(mStrPhone, mStrPwd, new NetConnectionInterface.iConnectListener() {

				@Override
				public void onSuccess(String result) {
					setLoadingNet(false);

					try {
						logi("success:" + result);
						// The account must be updated first, because the lines below write the
						// stored coordinates into the account it sets up.
						AccountEntity.updateEntity(result);
						UmApplication.autoLogin(Um_Login_Fgm.this, mStrPhone, mStrPwd);
						
						AccountEntity.getEntity().getServiceAreaEntity().latitude = baidu_latitude;
						AccountEntity.getEntity().getServiceAreaEntity().longitude = baidu_longitude;
					}
					catch (Exception ex) {
						throwEx(ex);
					}
				}

				@Override
				public void onFail(String result) {
					setLoadingNet(false);

					try {
						BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
						logi("fail:" + result);
					}
					catch (Exception ex) {
						throwEx(ex);
					}
				}
			});
		}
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
