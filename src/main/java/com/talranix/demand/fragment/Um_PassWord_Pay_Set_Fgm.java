/*
 * Collects a new payment password twice, checks on submit that it is six characters long and that
 * both entries match, and on success turns on the loading state through setPayPwd. The layout is
 * loaded in onCreate before initView looks up its fields, and onResume closes the screen when the
 * isOk flag is set.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;

import view.CEditText;

public class Um_PassWord_Pay_Set_Fgm extends BaseFragment{
	private CEditText mEtPassNew;
	private CEditText mEtPassConfirm;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is chosen before super.onCreate is called, and initView then reads views from
		// it, so this order has to stay.
		setContentView(R.layout.um_password_pay_set_fgm);
		super.onCreate(savedInstanceState);
		try {
			initView();
		} catch (Exception e) {
			throwEx(e);
		}
	}
	
	private void initView() {
		setTitle(getString(R.string.um_password_pay_set_title));
		mEtPassNew = (CEditText) findViewById(R.id.et_password_new);
		mEtPassConfirm = (CEditText) findViewById(R.id.et_password_confirm);
		
		findViewById(R.id.btn_um_submit).setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.btn_um_submit:
					if (!hasOperateConflict() && inputCorrect()) {
						setPayPwd();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				throwEx(e);
			}
		}
	};

	/**
	 * Checks run in order and only the first failure is shown as a toast; length counts
	 * characters, so "12345" gives the length error, and "123456" with confirmation "123465" gives
	 * the mismatch error.
	 */
	private boolean inputCorrect() {
		boolean flag = false;
		if (TextUtils.isEmpty(mEtPassNew.getText())) {
			makeShortToast(R.string.um_password_pay_set_new);
		} else if (mEtPassNew.getText().length()!=6){
			makeShortToast(R.string.um_password_pay_error);
		} else if (TextUtils.isEmpty(mEtPassConfirm.getText())) {
			makeShortToast(R.string.um_password_pay_set_confirm);
		} else if (!mEtPassConfirm.getText().toString().equals(mEtPassNew.getText().toString())) {
			makeShortToast(R.string.um_password_diff);
		}else{
			flag = true;
		}
		return flag;
	}
	private void setPayPwd(){
		setLoadingNet(true);
	}
	
	private boolean isOk = false;
	@Override
	public void onResume() {
		super.onResume();
		try {
			// A zero-delay message makes finish run on a later pass of the main loop, after
			// onResume has returned.
			if(isOk){
				new Handler(){
					@Override
					public void handleMessage(Message msg) {
						dofinish();
					}
				}.sendEmptyMessageDelayed(0, 0);
			}
		}catch(Exception e){
			throwEx(e);
		}
	}
	private void dofinish(){
		finish();
	}
	
}
