/*
 * Shows the about page: the title, the app version name, a row that opens the contact page and a
 * link that opens the user-clause URL in a web-view fragment. Setup posts a "notify_create"
 * notification to this class, which notifyUpdate receives without doing anything for that tag.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.base.library.config.BaseNetConfig;
import com.base.library.fragment.Um_WebView_Fragment;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;

import entities.NotifyUpdateEntity;

import utils.SystemUtil;

import view.CTextView;

/**
 * 关于我们页
 */
public class Um_About_Fgm extends BaseFragment {

    /**
     * Any exception from a tap goes to throwEx instead of escaping the handler.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lyo_um_about_contact:     //联系我们

                        startFragement(new Um_Contect_Fgm());

                        break;

                    case R.id.tv_um_about_clause:       //用户条款

                        // Only the clause link checks hasOperateConflict; the contact row opens
                        // its page without that check.
                        if (hasOperateConflict())
                            return;

                        Um_WebView_Fragment fragment = new Um_WebView_Fragment();
                        fragment.setUrl(BaseNetConfig.URL_USER_CLAUSE);
                        startFragement(fragment);

                        break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };
    CTextView mTvVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, and the views it holds are looked up
        // afterwards in initView.
        setContentView(R.layout.um_about_fgm);
        super.onCreate(savedInstanceState);

        try {
            initView();

            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_about20_title));

        findViewById(R.id.lyo_um_about_contact).setOnClickListener(clickListener);
        findViewById(R.id.tv_um_about_clause).setOnClickListener(clickListener);
        mTvVersion = (CTextView) findViewById(R.id.tv_app_about_version);
        // The version label shows the name SystemUtil returns for the app version.
        mTvVersion.setText(SystemUtil.getAppVersionName(getBaseContext()));
    }

    private void loadData() {

    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);

        try {
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":           //如果是页面建立，不要break；

                default:
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
