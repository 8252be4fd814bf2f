/*
 * Sets a new password for the account handed over by setAccount: either the login password
 * (Forgot) or a six-digit payment password (PayPass, PayNoSet). setEntryType and setAccount must
 * be called before onCreate, since the mode picks the layout, title and input rules in initView.
 * On submit, the input is checked, passed through DecodeUtil.getMD5 and sent with resetPassword or
 * resetPayPassword; success finishes the screen, and in PayNoSet mode it also notifies the
 * withdraw and wallet fragments. The show button toggles the field between hidden and visible
 * text.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.net.NetHelper;

import interfaces.NetConnectionInterface;

import utils.DecodeUtil;

import view.CButton;
import view.CEditText;
import view.CFragment;

public class Um_Password_Reset_Fgm extends BaseFragment {
	public enum EntryType {
		Forgot, PayPass, PayNoSet, None
	}

	private CButton mBtnShowPassword;
	private CEditText mEtPwd;
	private CButton mBtnSubmit;

	/**
	 * None is the default: it gets the second layout, no title, and a submit button that does
	 * nothing because neither branch in the click handler matches it.
	 */
	private EntryType entryType = EntryType.None;

	private String mStrAccount;

	public void setEntryType(EntryType entryType) {
		this.entryType = entryType;
	}

	public void setAccount(String account) {
		mStrAccount = account;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (entryType == EntryType.Forgot) {
			setContentView(R.layout.um_password_reset_fgm1);
		} else {
			setContentView(R.layout.um_password_reset_fgm2);
		}
		super.onCreate(savedInstanceState);
		try {
			initView();
		} catch (Exception e) {
			throwEx(e);
		}
	}

	private void initView() {

		mEtPwd = (CEditText) findViewById(R.id.et_um_password_reset_pwd);
		mBtnSubmit = (CButton) findViewById(R.id.btn_um_password_reset_submit);
		mBtnSubmit.setOnClickListener(clickListener);
		mBtnShowPassword = (CButton) findViewById(R.id.btn_um_password_reset_show);
		mBtnShowPassword.setOnClickListener(clickListener);
		switch (entryType) {
		case Forgot:
			setTitle(getString(R.string.um_retrieve_title));
			break;
		case PayPass:
		// Both payment modes share the numeric password input and the six-character limit; only
		// the title and, for PayNoSet, the button text differ.
		case PayNoSet:
			if (entryType == EntryType.PayPass) {
				setTitle(getString(R.string.um_password_pay_modify_title));
			} else {
				setTitle(getString(R.string.um_password_pay_set_title));
				mBtnSubmit.setText(R.string.common_save);
			}
			mEtPwd.setHint(R.string.um_register_text9);
			mEtPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			mEtPwd.setMaxLength(6);
			break;
		default:
			break;
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.btn_um_password_reset_submit:
					if (!hasOperateConflict()) {
						if (entryType == EntryType.Forgot) {
							changePwd();
						} else if (entryType == EntryType.PayPass
								|| entryType == EntryType.PayNoSet) {
							changePayPass();
						}
					}
					break;
				case R.id.btn_um_password_reset_show:
					// The button's selected state is the only record of visibility, so the field
					// is set from it after toggling.
					mBtnShowPassword.setSelected(!mBtnShowPassword.isSelected());
					mEtPwd.setPassWordVisible(mBtnShowPassword.isSelected());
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
	 * Checks stop at the first failure: empty, then BaseUtil.isContainEmpty, then fewer than six
	 * characters. With the payment field capped at six, a payment password passes only at exactly
	 * six characters, so "123456" passes and "12345" fails the length check.
	 */
	private boolean inputCorrect() {
		boolean flag = false;
		if (TextUtils.isEmpty(mEtPwd.getText())) {
			makeToast(R.string.um_password_reset_text1);
		} else if (BaseUtil.isContainEmpty(mEtPwd.getText())) {
			makeShortToast(R.string.um_register_pwd_input_pwd5);
		} else if (mEtPwd.getText().length() < 6) {
			if (entryType == EntryType.Forgot) {
				makeToast(R.string.um_register_text4);
			} else {
				makeShortToast(R.string.um_register_text9);
			}
		} else {
			flag = true;
		}
		return flag;
	}

	private void changePwd() {
		if (inputCorrect()) {
			// An empty account skips the request without any message.
			if (!TextUtils.isEmpty(mStrAccount)) {
				// Loading is shown between the listener's onStart and onFinish, and only onSuccess
				// closes the screen.
				NetHelper.getHelper().resetPassword(
						mStrAccount,
						DecodeUtil.getMD5(mEtPwd.getText().toString().trim()),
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
							public void onSuccess(String response) {
								try {
									logi("success:" + response);
									makeToast(R.string.um_password_reset_success);
									finish();
								} catch (Exception e) {
									throwEx(e);
								}
							}

							@Override
							public void onFail(String error) {
								try {
									logi("fail:" + error);
									BaseUtil.makeNetErrorToast(error,
											R.string.common_network_error);
								} catch (Exception e) {
									throwEx(e);
								}
							}
						});
			}
		}
	}

	private void changePayPass() {
		if (inputCorrect()) {
			if (!TextUtils.isEmpty(mStrAccount)) {
				// The hashed value is kept final because the success callback forwards it to
				// Um_Withdraw_Fgm.
				final String pass = DecodeUtil.getMD5(mEtPwd.getText()
						.toString().trim());
				
				NetHelper.getHelper().resetPayPassword(
						mStrAccount, pass,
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
							public void onSuccess(String response) {
								try {
									logi("success:" + response);
									// Setting a first payment password skips the success toast and
									// instead sends update notices to Um_Withdraw_Fgm, with the
									// hashed password, and to Um_Wallet_Fgm.
									if (entryType == EntryType.PayNoSet) {
										CFragment.sendNotifyUpdate(Um_Withdraw_Fgm.class,
												"notify_password_change",pass);
										CFragment.sendNotifyUpdate(Um_Wallet_Fgm.class,
												"notify_skill_update");
									}else{
										makeToast(R.string.um_password_reset_success);
									}
									finish();
								} catch (Exception e) {
									throwEx(e);
								}
							}

							@Override
							public void onFail(String error) {
								try {
									logi("fail:" + error);
									BaseUtil.makeNetErrorToast(error,
											R.string.common_network_error);
								} catch (Exception e) {
									throwEx(e);
								}
							}
						});
			}
		}
	}

}
