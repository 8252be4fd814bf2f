/*
 * Drives phone-number registration. The code button first checks with the server that the number
 * is available, and only then requests an SMS code. The next button verifies that code, and only
 * then registers. A successful registration caches the login details and tries an automatic login.
 * Each network step is started only from the previous step's success callback, and setLoadingNet
 * is switched on before each request and off in its callbacks. A Handler counts the code button
 * down from 60 seconds; it shares timeRemaining with sendCode and is stopped by code verification
 * and by onDestroy.
 */
package com.talranix.demand.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.base.library.config.BaseNetConfig;
import com.base.library.fragment.Um_WebView_Fragment;
import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.config.Config;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import utils.DecodeUtil;

import view.CButton;
import view.CEditText;
import view.CTextView;

/**
 * 注册
 * */
public class Um_Register_Fgm extends BaseFragment {

    private CEditText mEtPhone, mEtCode, mEtPwd, mEtInviter;
    private CButton mBtnCode, mBtnNext, mBtnShowPassword;
    /**
     * Label read from the code button in initView before any countdown changes it, so the Handler
     * can put it back when the countdown reaches zero.
     */
    private String mStrBtnCode;
    /**
     * Seconds left before another code can be requested; sendCode sets it to 60 and each Handler
     * tick shows it and then decrements it.
     */
    private int timeRemaining;
    public enum EnterType{
        Guide, Login
    }
    /**
     * Stays null unless setEnterType is called, and in that case tapping the login link does
     * nothing.
     */
    private EnterType enterType;
    public void setEnterType(EnterType enterType){
        this.enterType = enterType;
    }
    /**
     * Fixed value passed as the type argument of every register request.
     */
    private String loginType="R";

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                switch (v.getId()){
                    case R.id.um_lyo1:
                        closeSoftInput();
                        break;
                    case R.id.btn_um_register_pwd_code:
                        // The code request does not send directly but starts with the availability
                        // check in checkMobile.
                        if(!hasOperateConflict()) checkMobile();
                        break;
                    case R.id.btn_um_register_pwd_show:
                        // Toggling the selected state and handing it to the password field keeps
                        // the icon and the visible password in step.
                        mBtnShowPassword.setSelected(!mBtnShowPassword.isSelected());
                        mEtPwd.setPassWordVisible(mBtnShowPassword.isSelected());
                        break;
                    case R.id.tv_um_register_agreement:
                        if(!hasOperateConflict()){
                            Um_WebView_Fragment fragment = new Um_WebView_Fragment();
                            fragment.setUrl(BaseNetConfig.URL_USER_CLAUSE);
                            startFragement(fragment);
                        }
                        break;
                    case R.id.btn_um_register_pwd_next:
                        if(!hasOperateConflict()&&inputCorrect()) validCode();
                        break;
                    case R.id.btn_um_register_login:
                        // Guide opens a new login fragment, while Login only finishes this
                        // fragment.
                        if(enterType!=null){
                            switch (enterType){
                                case Guide:
                                    startFragement(new Um_Login_Fgm());
                                    break;
                                case Login:
                                    finish();
                                    break;
                            }
                        }
                        break;
                }
            }catch (Exception ex){
                throwEx(ex);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_register_fgm);
        super.onCreate(savedInstanceState);
        try{
            initView();
        }catch (Exception ex){
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_register_pwd_title));
        mEtPhone = (CEditText) findViewById(R.id.et_um_register_pwd_phone);
        mBtnCode = (CButton) findViewById(R.id.btn_um_register_pwd_code);
        mBtnCode.setOnClickListener(clickListener);
        mEtCode = (CEditText) findViewById(R.id.et_um_register_pwd_code);
        mEtPwd = (CEditText) findViewById(R.id.et_um_register_pwd_pwd);
        mEtInviter = (CEditText) findViewById(R.id.et_um_register_pwd_inviter);
        mBtnNext = (CButton) findViewById(R.id.btn_um_register_pwd_next);
        mBtnNext.setOnClickListener(clickListener);
        mStrBtnCode = mBtnCode.getText().toString();
        CTextView mTvAgreement = (CTextView) findViewById(R.id.tv_um_register_agreement);
        mTvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvAgreement.setOnClickListener(clickListener);
        mBtnShowPassword = (CButton) findViewById(R.id.btn_um_register_pwd_show);
        mBtnShowPassword.setOnClickListener(clickListener);
        findViewById(R.id.um_lyo1).setOnClickListener(clickListener);
        findViewById(R.id.btn_um_register_login).setOnClickListener(clickListener);
    }

    //检查手机号
    private void checkMobile(){
        // Only a phone number that passes inputCorrectPhone is sent; if the availability request
        // fails, an error toast is built from the message and the generic network-error string,
        // and no code is sent.
        if(inputCorrectPhone()){
            setLoadingNet(true);
            NetHelper.getHelper().isAccountAvail(mEtPhone.getText().toString().trim(), new NetConnectionInterface.iConnectListener() {
                @Override
                public void onSuccess(String value) {
                    setLoadingNet(false);
                    try{
                        sendCode();
                    }catch (Exception ex){
                        throwEx(ex);
                    }
                }

                @Override
                public void onFail(String msg) {
                    setLoadingNet(false);
                    BaseUtil.makeNetErrorToast(msg, R.string.common_network_error);
                }
            });
        }
    }

    //发送验证码
    private void sendCode(){
        setLoadingNet(true);
        // The trimmed phone number is sent together with the fixed argument "86".
        NetHelper.getHelper().sendValidCode(mEtPhone.getText().toString().trim(), "86", new NetConnectionInterface.iConnectListener() {
            @Override
            public void onSuccess(String value) {
                try{
                    Um_Register_Fgm.this.setLoadingNet(false);
                    // The button stays disabled until the countdown ends or the code is verified;
                    // the first message is sent with no delay, so "60s" appears at once.
                    mBtnCode.setEnabled(false);
                    timeRemaining = 60;
                    handler.sendEmptyMessage(0);
                    makeLongToast(R.string.um_register_pwd_text2);
                }catch (Exception ex){
                    throwEx(ex);
                }
            }

            @Override
            public void onFail(String msg) {
                try{
                    Um_Register_Fgm.this.setLoadingNet(false);
                    BaseUtil.makeNetErrorToast(msg, R.string.common_network_error);
                }catch (Exception ex){
                    throwEx(ex);
                }
            }
        });
    }

    //检测验证码是否匹配
    private void validCode(){
        if(inputCorrect()){
            setLoadingNet(true);
            NetHelper.getHelper().validCode(mEtPhone.getText().toString().trim(), mEtCode.getText().toString().trim(), new NetConnectionInterface.iConnectListener() {
                @Override
                public void onSuccess(String value) {
                    try{
                        Um_Register_Fgm.this.setLoadingNet(false);
                        // Verification ends the countdown early: the button is re-enabled with its
                        // code label, and pending ticks are removed so the Handler cannot
                        // overwrite that label afterwards.
                        mBtnCode.setEnabled(true);
                        mBtnCode.setText(getString(R.string.um_register_pwd_text_code));
                        handler.removeMessages(0);
                        // Registration starts only after the server accepts the code.
                        register();
                    }catch (Exception ex){
                        throwEx(ex);
                    }
                }

                @Override
                public void onFail(String msg) {
                    try{
                        setLoadingNet(false);
                        BaseUtil.makeNetErrorToast(msg, R.string.common_verify_fail);
                    }catch (Exception ex){
                        throwEx(ex);
                    }
                }
            });
        }
    }

    //注册
    private void register(){
        setLoadingNet(true);
        final String mStrPhone = mEtPhone.getText().toString().trim();
        // Only the MD5 of the trimmed password is sent, and the same hash is later passed to
        // autoLogin.
        final String mStrPwd = DecodeUtil.getMD5(mEtPwd.getText().toString().trim());
        NetHelper.getHelper().register(mStrPhone,
                mStrPwd,mEtInviter.getText().toString().trim(), loginType, new NetConnectionInterface.iConnectListener() {
                    @Override
                    public void onSuccess(String value) {
                        try{
                            logi(value);
                            Um_Register_Fgm.this.setLoadingNet(false);
                            // Before login is attempted, the phone and the typed password text are
                            // cached, the guide is marked as no longer to be shown, and the
                            // account entity is updated from the response.
                            Config.cacheLoginName(UmApplication.getGolbalContext(), mEtPhone.getText().toString().trim());
                            Config.cachePassword(UmApplication.getGolbalContext(), mEtPwd.getText().toString().trim());
                            Config.cacheShowGuide(UmApplication.getGolbalContext(), false);
                            AccountEntity.updateEntity(value);
                            closeSoftInput();
                            // If automatic login with the phone and hashed password returns false,
                            // a login fragment is opened in single-task mode instead.
                            if(!UmApplication.autoLogin(Um_Register_Fgm. this, mStrPhone, mStrPwd)){
                                startFragmentSingleTask(new Um_Login_Fgm());
                            }
                        }catch (Exception ex){
                            throwEx(ex);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        Um_Register_Fgm.this.setLoadingNet(false);
                        BaseUtil.makeNetErrorToast(msg, R.string.common_network_error);
                    }
                });
    }

    private boolean inputCorrectPhone(){
        boolean isLegal = false;
        // String.matches needs the whole trimmed number to fit the configured mobile pattern, so a
        // number with extra characters fails and gets the second toast.
        if(TextUtils.isEmpty(mEtPhone.getText().toString().trim()))
            makeToast(R.string.um_register_pwd_input_phone);
        else if(!mEtPhone.getText().toString().trim().matches(ConfigEntity.getEntity().getMobileRegular()))
            makeToast(R.string.um_register_pwd_input_phone1);
        else isLegal = true;
        return isLegal;
    }

    private boolean inputCorrect(){
        boolean isLegal = false;
        if(inputCorrectPhone()){
            // Checks run in order and stop at the first failure, each with its own toast: code
            // empty, password empty, password flagged by BaseUtil.isContainEmpty, then fewer than
            // 6 characters. For example, the password "abc12" has length 5 and gets
            // um_register_text4.
            if(TextUtils.isEmpty(mEtCode.getText())) makeToast(R.string.um_register_pwd_input_code);
            else if(TextUtils.isEmpty(mEtPwd.getText())) makeToast(R.string.um_register_pwd_input_pwd1);
            else if(BaseUtil.isContainEmpty(mEtPwd.getText())) makeShortToast(R.string.um_register_pwd_input_pwd5);
            else if(mEtPwd.getText().length()<6) makeToast(R.string.um_register_text4);
            else isLegal = true;
        }
        return isLegal;
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        try{
            switch (notifyUpdateEntity.getNotifyTag()){
                case "notify_create":
                    break;
            }
        }catch (Exception ex){
            throwEx(ex);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing every pending message stops countdown ticks from running after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //倒计时Handler
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try{
                if(mBtnCode!=null){
                    // Traced from 60: the ticks show 60s down to 1s, one second apart. The tick
                    // after 1s sees 0, restores the saved label and re-enables the button, so the
                    // wait is about 60 seconds.
                    if(timeRemaining<=0){
                        handler.removeMessages(0);
                        mBtnCode.setEnabled(true);
                        mBtnCode.setText(mStrBtnCode);
                    }else{
                        mBtnCode.setText(timeRemaining+"s");
                        timeRemaining--;
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            }catch (Exception ex){
                throwEx(ex);
            }
        };
    };
}
