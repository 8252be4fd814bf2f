/*
 * Shows one secretary's profile and lets the user favorite, message or privately hire them.
 * onCreate binds views and click handlers, then posts "notify_create" to this class; notifyUpdate
 * picks that up, takes secretaryId from the given account if none was set, and fetches the full
 * account. A successful fetch replaces accountEntity and runs loadData, which fills the mapped
 * text views, skill options, attribute tags and at most eight certification images. Favorite
 * changes go through the network first and only then update the menu state and notify the
 * favorites list and home request list.
 */
package com.talranix.demand.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.config.BaseNetConfig;
import com.base.library.fragment.Um_WebView_Fragment;
import com.base.library.utils.BaseUtil;
import com.easemob.chatui.activity.ChatActivity;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.chat.ChatManager;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.AddressEntity;
import com.talranix.demand.entities.AttachEntity;
import com.talranix.demand.entities.CertificationEntity;
import com.talranix.demand.entities.SkillAttributeEntity;
import com.talranix.demand.entities.UserDataEntity;
import com.talranix.demand.entities.UserSkillEntity;
import com.talranix.demand.net.NetHelper;
import com.talranix.demand.net.Um_Evaluate_GetList;

import entities.NotifyUpdateEntity;
import entities.OptionEntity;
import entities.PhotoEntity;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.List;

import obj.CHashMap;
import obj.CustomAttrs;

import uicontrols.AutoSizeLinearLayout;
import uicontrols.OptionView;

import utils.EntityUtil;
import utils.ImageUtil;
import utils.ViewUtil;

import view.CFragment;
import view.CImageView;
import view.CLinearLayout;
import view.CRelativeLayout;
import view.CTextView;

public class Um_Secretary_Detail_Fgm extends BaseFragment {

	/**
	 * Supplied through setAccountEntity and replaced by the fetched account in getSecretary.
	 * Favorite toggling and hiring read it, and notifyUpdate dereferences it when secretaryId is
	 * empty, so at least one of the two must be set before creation.
	 */
	private AccountEntity accountEntity;
	
	/**
	 * Read only in initView during onCreate, so setOperateMode must be called before the fragment
	 * is created to have any effect; the default keeps both chat and hire visible.
	 */
	private OperateMode operateMode = OperateMode.ChatHire;
	
	// 秘书id
	private String secretaryId;

	/**
	 * Built on the first loadData from the content view, one per entity class, then reused on
	 * later loads.
	 */
	private SparseArray<View> mMapAccount;
	private SparseArray<View> mMapUserData;
	private SparseArray<View> mMapAddress;
	
	private OptionView opvType;
	private CRelativeLayout mLyoReleaseType;
	private CLinearLayout mLyoSelfIntro;
	// 拥有技能
	private AutoSizeLinearLayout autoSizeLinearLayout;
	// 认证图片
	private CLinearLayout mGvImg;

	private static List<CertificationEntity> mListCertification;
	
	/**
	 * Shared by every clickable view here; exceptions from any branch go to throwEx instead of
	 * escaping the click.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.lyo_top_menu:
					// The toggle follows the flag held in accountEntity, which changes only after
					// the server confirms, so a double tap during a request sends the same action
					// twice.
					if (accountEntity.isFavorite()) {
						canelFavorite();
					} else {
						addFavorite();
					}
					break;
				case R.id.tv_um_secretary_img:
					Um_Photos_Fgm photosFgm = new Um_Photos_Fgm();
					photosFgm.setModeType(Um_Photos_Fgm.ModeType.View);
					photosFgm.setAccountEntity(accountEntity);
					startFragement(photosFgm);
					break;
				case R.id.id_app_secretary_lyo_evaluate:
					Um_Evaluate_List_Fgm evaluateListFgm = new Um_Evaluate_List_Fgm();
					evaluateListFgm.setAccountEntity(accountEntity);
					//设置用户类型
					evaluateListFgm.setUserType(Um_Evaluate_GetList.UserType.Secretary);
					startFragement(evaluateListFgm);
					break;
				case R.id.id_app_secretaty_lyo_service_explain:// 服务须知
					Um_WebView_Fragment skillHelpFgm = new Um_WebView_Fragment();
					skillHelpFgm.setUrl(BaseNetConfig.NET_URL_SERVOCE_EXPLAIN);
					startFragement(skillHelpFgm);
					break;
				case R.id.id_app_secretaty_lyo_reserve_explain:// 指定预约须知
					Um_WebView_Fragment skillHelpFgm2 = new Um_WebView_Fragment();
					skillHelpFgm2
							.setUrl(BaseNetConfig.NET_URL_DESTINE_EXPLAIN);
					startFragement(skillHelpFgm2);
					break;
				case R.id.lyo_app_secretary_chat: {
					// 聊天
					if (ChatManager.getFromAccount() == null) {
						makeShortToast(R.string.str_app_message_text1);
					} else {
						
						// The target is stored in ChatManager before the activity starts, since
						// the intent itself carries no extras.
						ChatManager.setToAccount(accountEntity.getSvcChatAccount());
						Intent intent = new Intent(getBaseContext(),
								ChatActivity.class);
						startActivity(intent);
					}
				}
					break;
				case R.id.lyo_app_secretary_hire: {// 指定预约
					// 指定预约操作
					if (!AccountEntity.getEntity().isAuth()) {
						BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(),
								getString(R.string.str_vip_release_auth), null, null,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										getConfirmBlock().hide();
										startFragement(new Um_Auth_Fgm());
									}
								});
					} else {
						Um_Request_Publish_Fgm requestPublish = new Um_Request_Publish_Fgm();
						List<AccountEntity> arrUser = new ArrayList<AccountEntity>();
						arrUser.add(accountEntity);
						// A private request whose pick list holds only this secretary.
						requestPublish.setPublishType(Um_Request_Publish_Fgm.PublishType.Private);
						requestPublish.setArrPick(arrUser);
						startFragement(requestPublish);
					}
				}
					break;
				}
			} catch (Exception ex) {
				throwEx(ex);
			}
		}
	};
	
	/**
	 * The argument is dereferenced for logging, so passing null throws here.
	 */
	public void setAccountEntity(AccountEntity accountEntity) {
		this.accountEntity = accountEntity;
		Log.i("getIsFavorite", "s: "+accountEntity.getIsFavorite());
	}
	
	public void setSecretaryId(String secretaryId) {
		this.secretaryId = secretaryId;
	}
	
	public void setOperateMode(OperateMode operateMode) {
		this.operateMode = operateMode;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate and before initView, whose findViewById calls
		// need it.
		setContentView(R.layout.um_secretary_detail_fgm);
		super.onCreate(savedInstanceState);
		try {
			initView();
			// Loading is not started here; it runs when notifyUpdate receives this tag.
			sendNotifyUpdate(getClass(), "notify_create");
		} catch (Exception ex) {
			throwEx(ex);
		}
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		showMenu();
		setTitle(getString(R.string.um_secretary_title));
		// The top menu acts as the favorite button; its selected state mirrors the favorite flag.
		mLyoMenu.setBackgroundResource(R.drawable.app_bg_detail_favorite);
		mLyoMenu.setOnClickListener(clickListener);
		opvType = (OptionView) findViewById(R.id.opv_app_detail_release_type);
		mLyoReleaseType = (CRelativeLayout) findViewById(R.id.id_app_secretary_lyo_release_type);
		mLyoSelfIntro = (CLinearLayout) findViewById(R.id.id_detail_lyo_selfIntro);
		autoSizeLinearLayout = (AutoSizeLinearLayout) findViewById(R.id.lyo_secretary_attributearr);
		mGvImg = (CLinearLayout) findViewById(R.id.gv_um_certification);
		findViewById(R.id.tv_um_secretary_img).setOnClickListener(clickListener);
		findViewById(R.id.id_app_secretaty_lyo_service_explain).setOnClickListener(clickListener);
		findViewById(R.id.id_app_secretaty_lyo_reserve_explain).setOnClickListener(clickListener);
		findViewById(R.id.id_app_secretary_lyo_evaluate).setOnClickListener(clickListener);
		View vwChat = findViewById(R.id.lyo_app_secretary_chat);
		View vwHire = findViewById(R.id.lyo_app_secretary_hire);
		
		vwChat.setOnClickListener(clickListener);
		vwHire.setOnClickListener(clickListener);
		// None hides the whole operate bar, Chat hides hire, Hire hides chat; ChatHire has no case
		// and leaves both shown.
		switch (operateMode) {
		case None:
			findViewById(R.id.lyo_app_secretary_operate).setVisibility(View.GONE);
			break;
		case Chat:
			vwHire.setVisibility(View.GONE);
			break;
		case Hire:
			vwChat.setVisibility(View.GONE);
			break;
		}
		
		
		findViewById(R.id.lyo_app_secretary_chat).setOnClickListener(clickListener);
		final CImageView civHead = (CImageView) findViewById(R.id.iv_um_head);
		civHead.setLoadImageCallback(new CImageView.LoadImageCallback() {
			@Override
			public void onBefore() {
			}

			@Override
			public void onSuccess(Bitmap bm) {
				// The header background is made from the loaded head image via ImageUtil.getBoli
				// with 25; a null result leaves the background unchanged.
				Bitmap bp = ImageUtil.getBoli(bm, 25);
				if (bp != null) {
					CImageView cImageView = (CImageView) findViewById(R.id.iv_um_secretary_bg);
					cImageView.setImageBitmap(bp);
				}
			}

			@Override
			public void onFail() {
			}
		});
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Nothing is drawn until an account exists; getSecretary calls this again once the fetch
		// succeeds.
		if (accountEntity == null) {
			return;
		}
		mGvImg.removeAllViews();
		if (!TextUtils.isEmpty(accountEntity.getSelfIntro())) {
			mLyoSelfIntro.setVisibility(View.VISIBLE);
		} else {
			mLyoSelfIntro.setVisibility(View.GONE);
		}
		mLyoMenu.setSelected(accountEntity.isFavorite());

		// The null checks keep the view lookup to one scan per entity class across repeated loads.
		mMapAccount = mMapAccount == null ? ViewUtil.getViewMapEntityList(getContentView(), AccountEntity.class) : mMapAccount;

		mMapUserData = mMapUserData == null ? ViewUtil.getViewMapEntityList(getContentView(), UserDataEntity.class) : mMapUserData;

		mMapAddress = mMapAddress == null ? ViewUtil.getViewMapEntityList(getContentView(), AddressEntity.class) : mMapAddress;

		accountEntity.getViewMapping().fillObjectToView(mMapAccount);
		accountEntity.getUserDataEntity().getViewMapping()
				.fillObjectToView(mMapUserData);
		accountEntity.getServiceAreaEntity().getViewMapping()
				.fillObjectToView(mMapAddress);
		// 类型
		opvType.clear();

		// Each user skill becomes one unselected option whose key and label are both its skill
		// string; with no skills the whole release-type row is hidden.
		accountEntity.getUserSkillEntityArr().loop(new CHashMap.LoopListener() {

			@Override
			public void loop(int i, Object k, Object obj) {
				UserSkillEntity userSkillEntity = (UserSkillEntity) obj;
				opvType.addOption(new OptionEntity(userSkillEntity
						.getSkillString(), userSkillEntity.getSkillString(),
						false));
			}
		});
		if (opvType.size() > 0) {
			opvType.notifyDataSetChanged();
		} else {
			mLyoReleaseType.setVisibility(View.GONE);
		}
		// 拥有技能
		autoSizeLinearLayout.removeAllViews();
		// Each attribute becomes a tag sized to its single-line text width, capped at the
		// container width; for example a 500-wide name in a 400-wide container gets width 400.
		// create lays the tags out once all are added.
		accountEntity.getSkillAttributeArr().loop(new CHashMap.LoopListener() {
					@Override
					public void loop(int i, Object k, Object v) {
						CTextView tv = (CTextView) LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.um_item_goodat_detail, null);
						tv.loadScreenArr();
						String attriName = ((SkillAttributeEntity) v)
								.getAttriName().trim();
						tv.setText(attriName);
						int width = tv.getWidthAtSingleLine();
						if (width > autoSizeLinearLayout.getCustomAttrs()
								.getWidth()) {
							width = autoSizeLinearLayout.getCustomAttrs()
									.getWidth();
						}
						ViewGroup.LayoutParams lp = tv.getLayoutParams();
						lp.width = width;
						tv.setLayoutParams(lp);
						autoSizeLinearLayout.addItemView(tv);
					}
				});
		autoSizeLinearLayout.create();

		// 认证照片列表（最多8张）
		List<PhotoEntity> photoList = new ArrayList<PhotoEntity>();
		// The check runs after each add, so the loop stops right after the eighth photo; ten
		// attachments yield eight cells, three yield three.
		for (AttachEntity attachEntity : accountEntity.getAuthImageArr()) {
			photoList.add(new PhotoEntity(attachEntity.getAttachUrlString()));
			if (photoList.size() > 7) {
				break;
			}
		}

		LayoutInflater inflater = LayoutInflater.from(getBaseContext());
		mGvImg.removeAllViews();
		for (PhotoEntity p : photoList) {
			final CImageView ivImg = (CImageView) inflater.inflate(R.layout.um_cell_secretarydetail_certification, null);
			ivImg.setLoadImageCallback(new CImageView.LoadImageCallback() {
				@Override
				public void onBefore() {
				}

				@Override
				public void onSuccess(Bitmap bm) {
					// Cell height keeps the bitmap's aspect ratio and is stored as a percent of
					// screen height. For an 800x400 bitmap the ratio is 0.5; a 300-wide cell gets
					// height 150, and on a 1500-high screen that is "10.0%".
					float ratio = bm.getHeight() * 1.0f / bm.getWidth();
					int height = (int) Math.ceil(ivImg.getCustomAttrs()
							.getWidth() * ratio);
					ivImg.getCustomAttrs()
							.setHeightRatio(
									height * 100.0f
											/ CustomAttrs.getScreenHeight()
											+ "%");
					ivImg.loadCustomAttrs();
				}

				@Override
				public void onFail() {
				}
			});
			ivImg.loadFromUrl(p.getUri());
			mGvImg.addView(ivImg);
		}
	}

	/**
	 * 获取秘书信息
	 */
	private void getSecretary() {
		// The loading indicator spans onStart to onFinish. On success the response is parsed into
		// a new AccountEntity that replaces the field before loadData; on failure only an error
		// toast is shown and the screen keeps its current content.
		NetHelper.getHelper().getOtherAccountDetail(secretaryId, new NetConnectionInterface.iConnectListener2() {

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
					accountEntity = EntityUtil.createEntity(result,
							AccountEntity.class);
					loadData();
				} catch (Exception ex) {
					throwEx(ex);
				}
			}

			@Override
			public void onFail(String result) {
				try {
					logi("fail:" + result);
					BaseUtil.makeNetErrorToast(result,
							R.string.common_network_error);
				} catch (Exception ex) {
					throwEx(ex);
				}
			}
		});
	}

	/**
	 * 添加收藏
	 */
	private void addFavorite() {
		if (accountEntity != null) {
			// The current user's id is sent as a string. On success the flag becomes 1, the menu
			// is marked selected, and both the favorites list and home request list receive the
			// whole account.
			accountEntity.addFavorite((AccountEntity.getEntity().getId()) + "",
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
								accountEntity.setIsFavorite(1);
								mLyoMenu.setSelected(accountEntity.isFavorite());
								makeShortToast(R.string.um_boss_detail20_text16);
								CFragment.sendNotifyUpdate(Um_Favorite_List_Fgm.class, "notify_favorite_user_add", accountEntity);
								CFragment.sendNotifyUpdate(Um_Home_Request_List_Fgm.class, "notify_favorite_change", accountEntity);
							} catch (Exception ex) {
								throwEx(ex);
							}
						}

						@Override
						public void onFail(String result) {
							try {
								logi("false:" + result);
								BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
							} catch (Exception ex) {
								throwEx(ex);
							}
						}
					});
		}
	}

	/**
	 * 取消收藏
	 */
	private void canelFavorite() {
		if (accountEntity != null) {
			// Mirrors addFavorite with flag 0, but the favorites list is sent only the account id
			// as a string, while the home request list still gets the whole account.
			accountEntity.cancelFavorite(
					(AccountEntity.getEntity().getId()) + "",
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
								accountEntity.setIsFavorite(0);
								mLyoMenu.setSelected(accountEntity.isFavorite());
								makeShortToast(R.string.um_boss_detail20_text17);
								CFragment.sendNotifyUpdate(Um_Favorite_List_Fgm.class, "notify_favorite_user_cancel", accountEntity.getId() + "");
								CFragment.sendNotifyUpdate(Um_Home_Request_List_Fgm.class, "notify_favorite_change", accountEntity);
							} catch (Exception ex) {
								throwEx(ex);
							}
						}

						@Override
						public void onFail(String result) {
							try {
								logi("false:" + result);
								BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
							} catch (Exception ex) {
								throwEx(ex);
							}
						}
					});
		}
	}

	@Override
	protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
		super.notifyUpdate(notifyUpdateEntity);
		try {
			// Only "notify_create" is handled; other tags fall through after the base class has
			// processed them.
			switch (notifyUpdateEntity.getNotifyTag()) {
			case "notify_create":// 创建
				// An explicitly set secretaryId takes priority; otherwise the id of the account
				// given through setAccountEntity is used.
				if (TextUtils.isEmpty(secretaryId)) {
					secretaryId = accountEntity.getId() + "";
				}
				getSecretary();
				break;
			}
		} catch (Exception ex) {
			throwEx(ex);
		}
	}

	/**
	 * 操作样式枚举
	 * 
	 */
	public static enum OperateMode {
		/**
		 * Chat and Hire keep only that button, ChatHire keeps both, and None hides the operate
		 * bar.
		 */
		Chat, Hire, ChatHire, None
	}

}
