/*
 * Starts app-wide services when the process starts and offers static account helpers. onCreate
 * stores the singleton, queues config loading to run after startup, sets the device's ANDROID_ID
 * as the encryption passphrase, and initializes analytics, the chat SDK, a one-shot location fix
 * and the map SDK. Config is read from the local database and refreshed from the server; once a
 * config exists, city data and object storage are initialized. Chat credentials and contacts live
 * in the shared hxSDKHelper, which the instance methods wrap, while logOut, autoLogin and confict
 * tie the stored account to navigation and chat login.
 */
package com.talranix.demand;

import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alioss.OSSHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.base.library.application.BaseApplication;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chatui.HXSDKHelper;
import com.easemob.chatui.domain.User;
import com.umeng.MobclickHelper;
import com.talranix.demand.chat.ChatManager;
import com.talranix.demand.config.Config;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.fragment.Um_Home_Request_List_Fgm;
import com.talranix.demand.fragment.Um_Login_Fgm;
import com.talranix.demand.fragment.Um_Register_Complete_Fgm;
import com.talranix.demand.net.NetHelper;
import com.talranix.demand.service.LocationService;

import interfaces.NetConnectionInterface;

import java.util.Date;
import java.util.Map;

import obj.CApplication;

import utils.EntityUtil;
import utils.SystemUtil;

import view.CFragment;
import view.CImageView;

public class UmApplication extends BaseApplication {
    public static String currentUserNick = "";
    /**
     * Shared by every instance method below; created at class load so it exists before onCreate
     * initializes it.
     */
    public static HXSDKHelper hxSDKHelper = new HXSDKHelper();
    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static UmApplication instance;
    /** 定位sdk核心服务 */
    public LocationService locationService;
    private static final String TAG = UmApplication.class.getSimpleName();
    @Override
    public void onCreate() {
        super.onCreate();
        instance=this;
        // The handler is bound to the main thread's looper, so initConfig runs from the message
        // queue after onCreate returns rather than delaying it; its exceptions are only logged.
        Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    initConfig();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        };
        mHandler.sendEmptyMessage(0);
        //初始化设备ID
        Config.setEncryptPass(Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID));
        initMobclick();
        initJPush();
        initHX();
        //定位
        locationService = new LocationService(getApplicationContext());
        // The listener stops the service after its first usable fix, so each start produces a
        // single location reading.
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();// 定位SDK

        SDKInitializer.initialize(BaseApplication.getGolbalContext());
    }

    @Override
    protected void initRootApplication() {

    }

    private void initHotPath(){
    }

    private void initSpeak(){
    }
    private void initMobclick(){
        try {
            //友盟统计
            MobclickHelper.init(BaseApplication.getGolbalContext());
            // In debug mode analytics is switched to debug output and then disabled, so debug runs
            // report nothing.
            if (BaseApplication.getDebugMode() == CApplication.DebugMode.Debug) {
                MobclickHelper.setDebugMode(true);
                MobclickHelper.disable();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initJPush(){
    }

    private void initHX(){
        try {
            //环信im初始化
            if (BaseApplication.getBuildMode().equals(BuildMode.outerRelease)) {
                EMChat.getInstance().setAppkey("YOUR_EASEMOB_APPKEY_RELEASE");
            } else if (BaseApplication.getBuildMode().equals(BuildMode.outerTest)) {
                EMChat.getInstance().setAppkey("YOUR_EASEMOB_APPKEY_TEST");
            } else {
                EMChat.getInstance().setAppkey("YOUR_EASEMOB_APPKEY_LOCAL");
            }
            hxSDKHelper.onInit(applicationContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化项目必要的配置
     *
     */
    private void initConfig() {
        ConfigEntity mConfigEntity = new ConfigEntity();
        // A config cached from an earlier run is made current at once, so the app has one even if
        // the network request below fails.
        if (mConfigEntity.getSqliteMapping().selectSingle()) {
            mConfigEntity.init();
            ConfigEntity.setEntity(mConfigEntity);
        }
        NetHelper.getHelper().getConfig(new NetConnectionInterface.iConnectListener2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Works with whatever config is current at that point, cached or freshly fetched;
                // with neither, city data and object storage stay uninitialized.
                if(ConfigEntity.getEntity()!=null) {
                    ConfigEntity.getEntity().initCityData();
                    initOss();
                }
            }

            @Override
            public void onSuccess(String result) {
                ConfigEntity mConfigEntity = new ConfigEntity(result);
                if (mConfigEntity.init()) {
                    if (ConfigEntity.getEntity() != null) {
                        // Reusing the cached row's ID makes the write overwrite that row instead
                        // of adding a second one.
                        mConfigEntity.getSqliteMapping().setID(ConfigEntity.getEntity().getSqliteMapping().getID());
                    }
                    // The new config becomes current only if it was stored, so memory and database
                    // stay in step.
                    if (mConfigEntity.getSqliteMapping().updateOrInsertByID()) {
                        ConfigEntity.setEntity(mConfigEntity);
                    }
                }
            }

            @Override
            public void onFail(String result) {
                Log.e(TAG, result);
            }
        });
    }

    private void initOss(){
        long nowDate=new Date().getTime();
        // The later of device and server time is used: device 1000 and server 1500 gives 1500,
        // while a device clock ahead of the server is kept as is.
        if(ConfigEntity.getEntity().getServerTime()>nowDate)
            nowDate=ConfigEntity.getEntity().getServerTime();
        OSSHelper.init(BaseApplication.getGolbalContext(), "YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET",
                "oss-cn-shenzhen.aliyuncs.com", nowDate);
    }

    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes and server-error fixes are ignored and leave the service running to try
            // again.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                if (AccountEntity.getEntity() != null) {
                    AccountEntity.getEntity().getServiceAreaEntity().latitude = location.getLatitude();
                    AccountEntity.getEntity().getServiceAreaEntity().longitude = location.getLongitude();
                }
                // Stopping happens even when no account is logged in, in which case the
                // coordinates are dropped.
                if (locationService != null)
                    locationService.stop();
            }
        }
    };

    public static UmApplication getInstance() {
        return instance;
    }

    /**
     * 获取内存中好友user list
     */
    public Map<String, User> getContactList() {
        return hxSDKHelper.getContactList();
    }

    /**
     * 设置好友user list到内存中
     *
     * @param contactList
     */
    public void setContactList(Map<String, User> contactList) {
        hxSDKHelper.setContactList(contactList);
    }

    /**
     * 获取当前登陆用户名
     */
    public String getUserName() {
        return hxSDKHelper.getHXId();
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    /**
     * 设置用户名
     *
     * @param username
     */
    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }

    /**
     * 设置密码
     *
     * @param pwd
     */
    public void setPassword(String pwd) {
        hxSDKHelper.setPassword(pwd);
    }

    /**
     * 退出登录
     */
    public void logout(final EMCallBack emCallBack) {
        hxSDKHelper.logout(emCallBack);
    }

    public static boolean isAppInBackgroud() {
        return SystemUtil.isBackground(BaseApplication.getGolbalContext());
    }

    public static void logOut(CFragment mFragment) {
        logOut(mFragment, false);
    }

    public static void logOut(CFragment mFragment, boolean isConflict) {
        if (AccountEntity.getEntity() != null) {
            // Nothing changes unless the stored account row is deleted. After that the in-memory
            // account, cached password and image cache are cleared, the login screen opens with
            // the conflict flag, and chat logs out without a callback.
            if (AccountEntity.getEntity().getSqliteMapping().delete()) {
                AccountEntity.clearEntity();
                Config.cachePassword(BaseApplication.getGolbalContext(), "");
                CImageView.clearAllCache();
                Um_Login_Fgm mLoginFgm = new Um_Login_Fgm();
                mLoginFgm.setShowConflict(isConflict);
                mFragment.startFragmentSingleTask(mLoginFgm);
                getInstance().logout(null);
            }
        }
    }

    public static boolean autoLogin(CFragment mFragment) {
        return autoLogin(mFragment, null, null);
    }

    public static boolean autoLogin(CFragment mFragment, String userName, String pwd) {
        boolean isLogin = false;
        AccountEntity mEntity = AccountEntity.getEntity();
        // Without an account in memory, one is loaded from the database; its account name, not the
        // load result, decides whether login proceeds.
        if (mEntity == null) {
            mEntity = new AccountEntity();
            mEntity.getSqliteMapping().selectSingle();
        }
        if (mEntity != null && !TextUtils.isEmpty(mEntity.getAcct())) {
            // The login name is cached only when the caller passes one; the one-argument overload
            // passes null.
            if (userName != null)
                Config.cacheLoginName(BaseApplication.getGolbalContext(), userName);
            Config.cacheShowGuide(BaseApplication.getGolbalContext(), false);
            AccountEntity.setEntity(mEntity);
            ChatManager.login(mEntity.getReqImid(), mEntity.getReqImpswd(), mEntity.getNickName());
            // A non-empty nickname leads to the home request list; otherwise the
            // register-completion screen opens.
            if (!TextUtils.isEmpty(mEntity.getNickName()))
                mFragment.startFragmentSingleTask(new Um_Home_Request_List_Fgm());
            else
                mFragment.startFragmentSingleTask(new Um_Register_Complete_Fgm());
            isLogin = true;
        }
        return isLogin;
    }

    public static void confict() {
        // Requires a current account, since its ID is read before the request. A server token that
        // differs from the local one is treated as a login conflict, and the home list fragment is
        // notified.
        NetHelper.getHelper().getAccountDetail(AccountEntity.getEntity().getId() + "", new NetConnectionInterface.iConnectListener() {
            @Override
            public void onSuccess(String result) {
                AccountEntity accountEntity = EntityUtil.createEntity(result, AccountEntity.class);
                if (AccountEntity.getEntity() != null && !accountEntity.getToken().equals(AccountEntity.getEntity().getToken())) {
                    CFragment.sendNotifyUpdate(Um_Home_Request_List_Fgm.class, "notify_login_conflict");
                }
            }

            @Override
            public void onFail(String result) {
            }
        });
    }
}
