/*
 * Checks a real name and ID-card number entered by the user and submits them for identity
 * validation. The button handler first rejects concurrent operations, then runs the checks in a
 * fixed order; the first failing check shows a toast and stops. On success the reply replaces the
 * account data, the authentication screen is told the ID-card state changed, and this screen
 * closes.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;

import interfaces.NetConnectionInterface;

import utils.ValidateUtil;

import view.CEditText;

public class Um_IdCard_Valid_Fgm extends BaseFragment {

	private CEditText mEtName, mEtNo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.um_idcard_valid_fgm);
		super.onCreate(savedInstanceState);

		try {
			initView();
		}
		catch (Exception ex) {
			throwEx(ex);
		}
	}

	private void initView() {
		setTitle(getString(R.string.str_app_auth_title));

		mEtName = (CEditText) findViewById(R.id.et_app_auth_name);
		mEtNo = (CEditText) findViewById(R.id.et_app_auth_number);
		findViewById(R.id.btn_app_auth).setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.btn_app_auth:
					// valide runs only when there is no conflicting operation and every input
					// check passes.
					if (!hasOperateConflict() && isParamsCorrect()) {
						valide();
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

	/**
	 * Checks run in order: name present, name without blanks, name only in the character range
	 * below, number present, number valid. Only the first failure is reported.
	 */
	private boolean isParamsCorrect() {
		String strName = mEtName.getText().toString().trim();
		String strNo = mEtNo.getText().toString().trim();

		if (TextUtils.isEmpty(strName)) {
			makeToast(R.string.um_idcard_valid_text2);
		}
		else if (BaseUtil.isContainEmpty(strName)) {
			makeToast(R.string.um_idcard_valid_text10);
		}
		else if(!strName.matches("^[\\u4E00-\\u9FA5]+$")){
			makeToast(R.string.um_idcard_valid_text15);
		}
		else if (TextUtils.isEmpty(strNo)) {
			makeToast(R.string.um_idcard_valid_text11);
		}
		else if (!ValidateUtil.idValideIDCard(strNo)) {
			makeToast(R.string.um_idcard_valid_text12);
		}
		else {
			return true;
		}
		return false;
	}

	private void valide() {
		if (AccountEntity.getEntity() == null) {
			return;
		}

		// Re-reads and trims both fields, so the values sent are the ones that passed
		// isParamsCorrect.
		AccountEntity.getEntity().validIDCard(mEtName.getText().toString().trim(), mEtNo.getText().toString().trim(),

		new NetConnectionInterface.iConnectListener2() {

			@Override
			public void onStart() {
				setLoadingNet(true);
			}

			@Override
			public void onFinish() {
				setLoadingNet(false);
			}

			@Override
			public void onSuccess(String result) {
				try {
					logi("success:" + result);
					// The account is updated from the reply before the authentication screen is
					// notified, and this screen closes only after both steps.
					AccountEntity.updateEntity(result);
					sendNotifyUpdate(Um_Authentication_Official_Fgm.class, "notify_idcard_state_change");

					finish();
				}
				catch (Exception ex) {
					throwEx(ex);
				}
			}

			@Override
			public void onFail(String result) {
				try {
					logi("fail:" + result);
					BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
				}
				catch (Exception ex) {
					throwEx(ex);
				}
			}
		});
	}
}
