/*
 * Shows two official authentication rows, the ID card and the credit entry, each filled from a
 * CertificationEntity through its view mapping. onCreate finds the ID card row and posts a
 * notify_create update to this class. notifyUpdate answers that tag, and
 * NOTIFY_IDCARD_STATE_CHANGE, by rebuilding both entities in loadData. Only the ID card row can
 * open the ID card validation page.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.CertificationEntity;

import entities.NotifyUpdateEntity;

/**
 * 官方认证
 */
public class Um_Authentication_Official_Fgm extends BaseFragment {

    private View mLyoIdCard;
    /**
     * Other code can send this tag to make the rows rebuild after the ID card state changes. It
     * follows the same path as notify_create.
     */
    public static final String NOTIFY_IDCARD_STATE_CHANGE = "notify_idcard_state_change";
    private CertificationEntity mEtyIdCard;
    private CertificationEntity mEtyCredit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_authentication_official_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception e) {
            throwEx(e);
        }
    }

    private void initView() {
        mLyoIdCard = findViewById(R.id.lyo_um_authentication_idcard);
    }

    private void loadData() {
        mEtyIdCard = new CertificationEntity();
        mEtyIdCard.setCertName(getString(R.string.um_authentication_text8));
        // The status is the account's idAuth value less one. For example, an idAuth of 2 becomes
        // status 1.
        mEtyIdCard.setStatus(AccountEntity.getEntity().getIdAuth() - 1);
        mEtyIdCard.setIntroduction(getString(R.string.um_authentication_text6));
        // The credit entry uses a fixed image and status 1, takes no account data, and its row
        // never gets a click listener.
        mEtyCredit = new CertificationEntity();
        mEtyCredit.setImg3("http://img2.3lian.com/img2007/19/03/024.jpg");
        mEtyCredit.setCertName(getString(R.string.um_authentication_text5));
        mEtyCredit.setStatus(1);
        mEtyCredit.setIntroduction(getString(R.string.um_authentication_text7));
        // Both rows are filled only after every field is set, so each reload redraws them with the
        // new values.
        mEtyIdCard.getViewMapping().fillObjectToView(mLyoIdCard);
        mEtyCredit.getViewMapping().fillObjectToView(findViewById(R.id.lyo_um_authentication_credit));
        // The ID card row is clickable only when it is neither authenticated nor being
        // authenticated. A listener set on an earlier load is removed otherwise.
        if (!mEtyIdCard.isAuth() && !mEtyIdCard.isAuthing()) {
            mLyoIdCard.setOnClickListener(clickListener);
        } else {
            mLyoIdCard.setOnClickListener(null);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    // Only the ID card row is wired to this listener, and only while loadData
                    // leaves that row clickable.
                    case R.id.lyo_um_authentication_idcard:
                        startFragement(new Um_IdCard_Valid_Fgm());
                        break;
                }
            } catch (Exception e) {
                throwEx(e);
            }
        }
    };

    @Override
    protected void notifyUpdate(NotifyUpdateEntity o) {
        super.notifyUpdate(o);
        try {
            switch (o.getNotifyTag()) {
                case "notify_create":
                case NOTIFY_IDCARD_STATE_CHANGE:
                    loadData();
                    break;
            }
        } catch (Exception e) {
            throwEx(e);
        }
    }
}
