/*
 * Shows the signed-in user's profile summary and routes taps on its rows to the matching screens.
 * onCreate wires the rows and the avatar image, then posts "notify_my_create" to itself.
 * notifyUpdate fills account and user data on that tag and on "notify_account_info_change", and
 * reloads the avatar on "notify_resume". Each avatar loaded from a URL is passed through
 * ImageUtil.getBoli, and the result becomes the background of the complete layout.
 */
package com.talranix.demand.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.talranix.demand.R;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.net.Um_Evaluate_GetList;

import entities.NotifyUpdateEntity;

import utils.ImageUtil;

import view.CImageView;
import view.CRelativeLayout;

/**
 * 我的信息
 */
public class Um_My_Fgm extends Um_Home_Base_Fgm {
public static final String NOTIFY_HEAD_UPDATE = "notify_head_update";

    private CRelativeLayout mLyoBack;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initView runs after super.onCreate, whose content view must already hold every id it
		// looks up, since each lookup is used without a null check.
		super.onCreate(savedInstanceState);
		try {
			initView();
			// The first fill of the profile fields is deferred to notifyUpdate through this
			// notification.
			this.sendNotifyUpdate(this.getClass(), "notify_my_create");
		} catch (Exception e) {
			throwEx(e);
		}
	}

	/**
	 * Loads the avatar from a URL; its callback also sets the header background.
	 */
	private CImageView mIvAvatar;

	private void initView(){
        this.findViewById(R.id.lyo_um_my_manager).setOnClickListener(clickListener);
        // mLyoBack is both a tappable row and the surface that receives the processed avatar.
        mLyoBack = (CRelativeLayout)findViewById(R.id.lyo_um_my_complete);
        this.findViewById(R.id.lyo_um_my_complete).setOnClickListener(clickListener);
        this.findViewById(R.id.lyo_um_my_wallet).setOnClickListener(clickListener);
        this.findViewById(R.id.lyo_um_my_order).setOnClickListener(clickListener);
        this.findViewById(R.id.lyo_app_my_request).setOnClickListener(clickListener);
        this.findViewById(R.id.lyo_um_my_favorite).setOnClickListener(clickListener);
        this.findViewById(R.id.lyo_um_my_setting).setOnClickListener(clickListener);
        this.findViewById(R.id.lyo_app_my_invite).setOnClickListener(clickListener);
        this.findViewById(R.id.lyo_app_my_vip).setOnClickListener(clickListener);
		this.findViewById(R.id.lyo_um_my_manager).setOnClickListener(clickListener);
		this.findViewById(R.id.lyo_app_my_evaluate).setOnClickListener(clickListener);
        mIvAvatar = (CImageView) findViewById(R.id.iv_um_head);
        mIvAvatar.setLoadImageCallback(new CImageView.LoadImageCallback() {
            @Override
            public void onBefore() {

            }

            // TargetApi(16) covers setBackground(Drawable), which exists from API 16 on.
            @Override
            @TargetApi(16)
            public void onSuccess(Bitmap bm) {
                try {
                    // When getBoli returns null the current background stays; an exception is only
                    // printed, not sent to throwEx, so a failure here just leaves the old
                    // background.
                    Bitmap bbm = ImageUtil.getBoli(bm,25.0f);
                    if (bbm != null) {
                        mLyoBack.setBackground(ImageUtil.bitmapToDrawable(getResources(), bbm));
                    }
                } catch (Exception e) {
                   e.printStackTrace();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }
	
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				switch(v.getId()){
					// The complete row and the manager row both open the same detail screen.
					case R.id.lyo_um_my_complete:
					case R.id.lyo_um_my_manager:
						Um_My_Fgm.this.startFragement(new Um_MyDetail_Fgm());
						break;
					case R.id.lyo_um_my_wallet:
						Um_My_Fgm.this.startFragement(new Um_Wallet_Fgm());
						break;
					case R.id.lyo_app_my_request:
						Um_My_Fgm.this.startFragement(new Um_MyRequest_Fgm());
						break;
					case R.id.lyo_um_my_order:
						Um_My_Fgm.this.startFragement(new Um_Order_Sub_List_Fgm());
						break;
                    case R.id.lyo_app_my_vip:
                        Um_My_Fgm.this.startFragement(new Um_Vip_Buy_Fgm());
                        break;
					case R.id.lyo_app_my_evaluate:
						// The evaluation list is opened for the current account with the Boss user
						// type.
						Um_Evaluate_List_Fgm evaluateListFgm = new Um_Evaluate_List_Fgm();
						evaluateListFgm.setAccountEntity(AccountEntity.getEntity());
						evaluateListFgm.setUserType(Um_Evaluate_GetList.UserType.Boss);
                        Um_My_Fgm.this.startFragement(evaluateListFgm);
                        break;
					case R.id.lyo_um_my_favorite:
                        Um_My_Fgm.this.startFragement(new Um_Favorite_List_Fgm());
						break;
					case R.id.lyo_app_my_invite:
						Um_My_Fgm.this.startFragement(new Um_Frend_Invite_Award_Fgm());
						break;
					case R.id.lyo_um_my_setting:
						Um_My_Fgm.this.startFragement(new Um_Setting_Fgm());
						break;
					case R.id.lyo_um_more:
						Um_My_Fgm.this.logi("lyo_um_more");
						break;
				}
			} catch (Exception e) {
				Um_My_Fgm.this.throwEx(e);
			}
		}
	};
	
	private void loadData(){
		// Skipped when no account is signed in; otherwise account fields and then user data fields
		// are written into the whole layout, so a view bound by both ends with the user data
		// value.
		if(AccountEntity.getEntity()!=null){
			AccountEntity.getEntity().getViewMapping().fillObjectToView(this.getContentView());
			AccountEntity.getEntity().getUserDataEntity().getViewMapping().fillObjectToView(this.getContentView());
		}
	}
	
	@Override
	protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
		super.notifyUpdate(notifyUpdateEntity);
		try {
			switch(notifyUpdateEntity.getNotifyTag()){
				case "notify_my_create":
					loadData();
					break;
				case "notify_account_info_change":
					loadData();
					break;
                case "notify_resume":
                    // The avatar is reloaded only when both the account and its URL exist; each
                    // successful load also replaces the background through the callback set in
                    // initView.
                    if (AccountEntity.getEntity() != null) {
                        if (AccountEntity.getEntity().getAvatarUrl() != null) {
                            mIvAvatar.loadFromUrl(AccountEntity.getEntity().getAvatarUrl());
                        }
                    }
                    break;
			}
		} catch (Exception e) {
			this.throwEx(e);
		}
	}
	
}
