/*
 * Verifies a phone number by SMS code before moving on to a password screen, in one of three modes
 * set by setEntryType, which must be called before onCreate because the mode picks the layout and
 * title. For the Forgot mode, the code button first asks the server whether the account exists
 * before requesting a code; in the other modes, the number must equal the cached login name. A
 * successful request starts a one-second Handler countdown on the button, which onDestroy cancels.
 * The next button validates the code on the server and then replaces this screen with
 * Um_Password_Reset_Fgm, set up for the matching mode.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.config.Config;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.net.NetHelper;

import interfaces.NetConnectionInterface;

import view.CButton;
import view.CEditText;

public class Um_PassWord_Valid_Fgm extends BaseFragment {
	public enum EntryType {
		Forgot, PayPass, PassNoSet
	}

	private CEditText mEtPhone;
	private CButton mBtnCode;
	private CEditText mEtCode;
	private CButton mBtnNext;


	/**
	 * Defaults to Forgot, so a fragment started without setEntryType uses the first layout and the
	 * retrieve title.
	 */
	private EntryType entryType = EntryType.Forgot;

	public void setEntryType(EntryType entryType) {
		this.entryType = entryType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (entryType == EntryType.Forgot) {
			setContentView(R.layout.um_password_valid_fgm1);
		} else {
			setContentView(R.layout.um_password_valid_fgm2);
		}
		super.onCreate(savedInstanceState);
		try {
			initView();
		} catch (Exception e) {
			throwEx(e);
		}
	}

	/**
	 * Label the code button had when the view was built, saved in initView so the countdown can
	 * restore it when it reaches zero.
	 */
	private String mStrBtnCode;

	private void initView() {
		if (entryType == EntryType.Forgot) {
			setTitle(getString(R.string.um_retrieve_title));
		} else if (entryType == EntryType.PayPass) {
			setTitle(getString(R.string.um_password_pay_modify_title));
		} else if (entryType == EntryType.PassNoSet) {
			setTitle(getString(R.string.um_password_pay_set_title));
		}
		mEtPhone = (CEditText) findViewById(R.id.et_um_retrieve_phone);
		mBtnCode = (CButton) findViewById(R.id.btn_um_retrieve_code);
		mBtnCode.setOnClickListener(clickListener);
		mEtCode = (CEditText) findViewById(R.id.et_um_retrieve_code);

		mBtnNext = (CButton) findViewById(R.id.btn_um_retrieve_next);
		mBtnNext.setOnClickListener(clickListener);

		mStrBtnCode = mBtnCode.getText().toString();

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.btn_um_retrieve_code:
					if (!hasOperateConflict()) {
						checkMobile();
					}
					break;
				case R.id.btn_um_retrieve_next:
					if (!hasOperateConflict()) {
						validCode();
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
	 * Rejects an empty trimmed number first, then one that does not match the mobile regular
	 * expression from ConfigEntity; String.matches requires the whole string to match.
	 */
	private boolean inputCorrectPhone() {
		boolean flag = false;
		if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
			makeToast(R.string.um_retrieve_input_phone);
		} else if (!mEtPhone.getText().toString().trim()
				.matches(ConfigEntity.getEntity().getMobileRegular())) {
			makeToast(R.string.um_retrieve_input_phone1);
		} else {
			flag = true;
		}

		return flag;
	}

	/**
	 * The phone check runs first, so a bad number shows only the phone toast and the code field is
	 * not checked at all.
	 */
	private boolean inputCorrect() {
		boolean flag = false;
		if (inputCorrectPhone()) {
			if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
				makeToast(R.string.um_retrieve_input_code);
			} else {
				flag = true;
			}
		}
		return flag;
	}

	private void checkMobile() {
		if (inputCorrectPhone()) {
			// When no login name is cached, this branch does nothing and shows no message.
			if (entryType != EntryType.Forgot) {
				// check the input mobile phone is same as which input when the
				// account login
				if (!TextUtils.isEmpty(Config.getCacheLoginName(getBaseContext()))) {
					if (!mEtPhone.getText().toString().trim()
							.equals(Config.getCacheLoginName(getBaseContext()))) {
						makeToast(R.string.um_password_forgot_text2);
					} else {
						sendCode();
					}
				}
			} else {
				// check is valid account
				setLoadingNet(true);
				// The code is requested only from onSuccess, so any onFail stops the flow with a
				// network toast and no code is sent.
				NetHelper.getHelper().isAccountExist(
						mEtPhone.getText().toString().trim(),
						new NetConnectionInterface.iConnectListener() {

							@Override
							public void onSuccess(String response) {
								setLoadingNet(false);
								try {
									sendCode();
								} catch (Exception e) {
									throwEx(e);
								}
							}

							@Override
							public void onFail(String error) {
								setLoadingNet(false);
								try {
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

	/**
	 * The loading state here is driven by the listener's onStart and onFinish rather than being
	 * set directly.
	 */
	private void sendCode() {
		closeSoftInput();
		NetHelper.getHelper().sendValidCode(
				mEtPhone.getText().toString().trim(), "86",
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
							mBtnCode.setEnabled(false);
							// Starting at 60, each tick shows the value and then decrements it, so
							// the button reads 60s down to 1s and is re-enabled with its saved
							// label on the tick that finds 0, about 60 seconds later.
							timeRemaining = 60;
							handler.sendEmptyMessage(0);
							makeLongToast(R.string.um_register_pwd_text2);
						} catch (Exception e) {
							throwEx(e);
						}
					}

					@Override
					public void onFail(String error) {
						try {
							BaseUtil.makeNetErrorToast(error,
									R.string.common_network_error);
						} catch (Exception e) {
							throwEx(e);
						}
					}
				});
	}

	@Override
	public void onDestroy() {
		// Pending countdown messages are dropped so the handler does not touch the button after
		// the fragment is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private int timeRemaining;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (timeRemaining <= 0) {
					handler.removeMessages(0);
					mBtnCode.setEnabled(true);
					mBtnCode.setText(mStrBtnCode);
				} else {
					mBtnCode.setText(timeRemaining + "s");
					timeRemaining--;
					handler.sendEmptyMessageDelayed(0, 1000);
				}
			} catch (Exception e) {
				throwEx(e);
			}
		}
	};

	private void validCode() {
		if (inputCorrect()) {
			setLoadingNet(true);
			NetHelper.getHelper().validCode(mEtPhone.getText().toString()
					.trim(), mEtCode.getText().toString().trim(),
					new NetConnectionInterface.iConnectListener() {

						@Override
						public void onSuccess(String response) {
							try {
								setLoadingNet(false);
								// A valid code ends any running countdown and re-enables the
								// button before the screen is left.
								mBtnCode.setEnabled(true);
								mBtnCode.setText(getString(R.string.um_register_pwd_text_code));
								handler.removeMessages(0);
								next();
							} catch (Exception e) {
								throwEx(e);
							}
						}

						@Override
						public void onFail(String error) {
							try {
								setLoadingNet(false);
								BaseUtil.makeNetErrorToast(error,
										R.string.common_verify_fail);
							} catch (Exception e) {
								throwEx(e);
							}
						}
					});
		}
	}

	/**
	 * Forgot passes the typed phone number as the account, while both payment modes pass the
	 * logged-in account id from AccountEntity.
	 */
	private void next() {
		Um_Password_Reset_Fgm fragment = new Um_Password_Reset_Fgm();
		if (entryType == EntryType.Forgot) {
			fragment.setEntryType(Um_Password_Reset_Fgm.EntryType.Forgot);
			fragment.setAccount(mEtPhone.getText().toString().trim());
		} else if (entryType == EntryType.PayPass) {
			fragment.setEntryType(Um_Password_Reset_Fgm.EntryType.PayPass);
			fragment.setAccount(AccountEntity.getEntity().getId() + "");
		} else if (entryType == EntryType.PassNoSet) {
			fragment.setEntryType(Um_Password_Reset_Fgm.EntryType.PayNoSet);
			fragment.setAccount(AccountEntity.getEntity().getId() + "");
		}

		// The mode and account must already be set on the new fragment before it is started,
		// because its onCreate reads the mode to pick a layout.
		finish();
		startFragement(fragment);
	}

}
