/*
 * Runs the splash screen: on creation it posts a create notification to itself, and the handler
 * for that notification starts a version check with the request literal 20006 and a 3000 argument.
 * The same handler also sends an open-page notification with a 3500L argument. The network
 * callbacks and that notification all lead into openPage. While a newer VersionEntity is held,
 * openPage shows an update dialog; otherwise it moves once to the guide page or, when auto login
 * fails, to the login page. The versionEntity field and the isPageOpened flag are the state these
 * paths share.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.library.block.AppUpdate_Block;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.config.Config;
import com.talranix.demand.entities.VersionEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import utils.EntityUtil;

/**
 * 闪屏页
 */
public class Um_StartPage_Fgm extends BaseFragment {

    /**
     * Tag for the second notification, which notifyUpdate maps to openPage.
     */
    public static final String NOTIFY_OPENPAGE = "notify_openPage";
    /**
     * Set by a successful version check. showUpdate clears it when the reported version is not
     * above 20006, when the user dismisses the dialog or when the download fails, which sends
     * openPage to the navigation branch. Volatile, so a write from a network callback on another
     * thread is seen by the next read.
     */
    private volatile VersionEntity versionEntity = null;
    /**
     * Guards the navigation branch so the guide or login page starts at most once, even though
     * onFail, a parse failure and NOTIFY_OPENPAGE can each call openPage.
     */
    private boolean isPageOpened = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_startpage_fgm);
        super.onCreate(savedInstanceState);
        try {
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void openPage() {
        if (versionEntity != null) {
            showUpdate();
        } else {
            if (isPageOpened == false) {
                isPageOpened = true;
                boolean showGuide = false;
                if (Config.isShowGuide(UmApplication.getGolbalContext())) {
                    showGuide = true;
                }

                // The guide also shows when the cached next version equals this same literal and
                // the config flag for it is set.
                if (Config.getCacheNextVersion(UmApplication.getGolbalContext()).equals("20006") &&
                        Config.isNextVersionShowGuide(UmApplication.getGolbalContext())) {
                    showGuide = true;
                }

                if (showGuide) {
                    //显示引导页
                    startFragmentSingleTask(new Um_Guide_Fgm());
                } else {
                    //autoLogin方法:自动登录,如果自动登录成功,则不再跳转到登录页,否则跳转到登录页
                    if (UmApplication.autoLogin(this) == false) {
                        startFragmentSingleTask(new Um_Login_Fgm());
                    }
                }
            }
        }
    }

    private void checkVersion() {

        NetHelper.getHelper().getVersion("20006", 3000, new NetConnectionInterface.iConnectListener() {

            @Override
            public void onSuccess(String result) {
                try {
                    logi(result);

                    // Success only stores the entity, and openPage runs later from
                    // NOTIFY_OPENPAGE; if parsing throws, the catch continues to openPage at once.
                    versionEntity = EntityUtil.createEntity(result, VersionEntity.class);

                } catch (Exception ex) {
                    throwEx(ex);
                    openPage();
                }
            }

            @Override
            public void onFail(String result) {
                openPage();
            }
        });

    }


    private void showUpdate() {


        // Example: versionNo "20007" parses to 20007, which is above 20006, so the dialog is
        // shown; an empty value or "20006" clears the entity and re-enters openPage, which then
        // navigates.
        if (TextUtils.isEmpty(versionEntity.getVersionNo()) == false && Integer.parseInt(versionEntity.getVersionNo()) > 20006) {

        } else {
            versionEntity = null;
            openPage();
            return;
        }

        final AppUpdate_Block appUploadBlock = getAppUpdateBlock();

        appUploadBlock.setActivity(getActivity());
        appUploadBlock.getTvMessage().setText(getString(R.string.um_appUpdate_text2));
        appUploadBlock.getBtnSure().setText(getString(R.string.common_update));
        appUploadBlock.setDownUrl(versionEntity.getUrl());
        appUploadBlock.setDownListener(new AppUpdate_Block.DownListener() {
            @Override
            public void onFail() {
                appUploadBlock.hide();
                versionEntity = null;
                openPage();
            }
        });

        // Only a non-forced update gets a cancel handler, which hides the dialog and continues to
        // the normal start flow.
        if (versionEntity.isFore() == false) {
            appUploadBlock.getBtnCancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appUploadBlock.hide();
                    versionEntity = null;
                    openPage();
                }
            });
        }

        appUploadBlock.show();
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        try {

            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    //检查版本
                    checkVersion();
                    sendNotifyUpdate(getClass(), NOTIFY_OPENPAGE, 3500L);
                    break;

                case NOTIFY_OPENPAGE:
                    openPage();
                    break;
            }

        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
