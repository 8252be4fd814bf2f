/*
 * Invite-reward screen: shows the reward text and the signed-in account's id as the invite number,
 * and opens either a share panel or the invited-friends list. The share panel takes the invite
 * title, text and link from ConfigEntity and a local copy of the app logo from getShareImagePath,
 * then hands them to ShareHelper for one of five targets. Each share handler sets the loading and
 * starting flags before leaving for the share app, and onResume clears both when the user comes
 * back.
 */
package com.talranix.demand.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.base.library.block.Share_Block;
import com.base.library.config.BaseConfig;
import com.brinetec.ShareHelper;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ConfigEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import view.CTextView;

/** 我的受邀奖励 */
public class Um_Frend_Invite_Award_Fgm extends BaseFragment {

	private CTextView mTextAward;
	private CTextView mTextInviteNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.um_friend_invite_award_fgm);
		super.onCreate(savedInstanceState);
		try {
			initView();
			sendNotifyUpdate(getClass(), "notify_create");
			loadData();
		} catch (Exception ex) {
			throwEx(ex);
		}
	}

	private void initView() {
		setTitle(getString(R.string.str_invite_award_title));
		findViewById(R.id.btn_app_invite_award).setOnClickListener(clickListener);
		findViewById(R.id.id_app_lyo_invite_friend_to_List).setOnClickListener(clickListener);
		mTextAward = (CTextView) findViewById(R.id.id_app_text_invite_friend_award);
		mTextInviteNumber = (CTextView) findViewById(R.id.id_app_text_invite_friend_number);
		
		mTextAward.setText(getString(R.string.str_friend_invite_award_text));
		// The number is only filled for a signed-in account with a non-zero id; otherwise the view
		// keeps its layout text.
		if (AccountEntity.getEntity() != null && AccountEntity.getEntity().getId() != 0) {
			mTextInviteNumber.setText(AccountEntity.getEntity().getId() + "");
		}
	}

	private void loadData() {

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.btn_app_invite_award:// 立即邀请
					showShare();
					break;
				case R.id.id_app_lyo_invite_friend_to_List:// 查看我的受邀列表
					startFragement(new Um_Frend_Invite_Fgm());
					break;
				}
			} catch (Exception ex) {
				throwEx(ex);
			}
		}
	};

	private void showShare() {

		final String title = ConfigEntity.getEntity().getInviteTitleConfig();
		final String content = ConfigEntity.getEntity().getInviteContConfig();
		final String url = ConfigEntity.getEntity().getInviteUrlConfig();
		// The image is written to disk before the panel is shown, so every target gets the same
		// file path, or null if writing it failed.
		final String imgPath = getShareImagePath();
		getShareBlock().show();
		getShareBlock().setOnShareClickListener(new Share_Block.OnShareClickListener() {

			@Override
			public void onShareSinaClick() {
				try {
					if (hasOperateConflict()) {
						return;
					}
					// The flags stay set until onResume, which keeps hasOperateConflict from
					// letting a second share start meanwhile.
					setStartingFragment(true);
					setLoadingNet(true);
					// Sina and SMS get an empty image URL, so only the local file path carries the
					// picture.
					String imgUrl = "";
					ShareHelper.shareToSina(getActivity(), title, content, imgUrl, imgPath);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onShareQQClick() {
				try {
					if (hasOperateConflict()) {
						return;
					}
					setStartingFragment(true);
					setLoadingNet(true);
					String titleUrl = url;
					String imgUrl = "";
					String comment = "";
					String siteName = "";
					String siteUrl = url;
					ShareHelper.shareToQQ(getActivity(), title, titleUrl, content, imgUrl, imgPath, comment, siteName, siteUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onShareMessageClick() {
				try {
					if (hasOperateConflict()) {
						return;
					}
					setStartingFragment(true);
					setLoadingNet(true);
					// The link is appended to the text after a space, for example content "Join
					// us" and url "u" give "Join us u".
					String mcontent = content + " " + url;
					String imgUrl = "";
					ShareHelper.shareToShortMessage(getActivity(), title, mcontent, imgUrl, imgPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onShareWechatMomentClick() {
				try {
					if (hasOperateConflict()) {
						return;
					}
					setStartingFragment(true);
					setLoadingNet(true);
					ShareHelper.shareToWechatMoments(getActivity(), title, content, imgPath, url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onShareWechatClick() {
				try {
					if (hasOperateConflict()) {
						return;
					}
					setStartingFragment(true);
					setLoadingNet(true);
					ShareHelper.shareToWechat(getBaseContext(), title, content, imgPath, url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		setLoadingNet(false);
		setStartingFragment(false);
	}

	/**
	 * Writes the bundled logo once as a PNG at quality 100 and reuses that file on later calls; on
	 * an IOException it closes the stream, deletes the partial file and returns null.
	 */
	private String getShareImagePath() {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_boss_talranix);
		// 图片保存路径
		String sdPath = BaseConfig.SD_TALRANIX_CACHE;
		File file = new File(sdPath);
		if (!file.exists()) {
			// File.mkdir creates only the last folder level, so the parent path has to exist
			// already.
			file.mkdir();
		}
		// Plain concatenation, so SD_TALRANIX_CACHE must end with a path separator for the file to
		// land inside the folder.
		String imaName = sdPath + "um_log.png";
		File imageFile = new File(imaName);
		// An existing file is returned as is, without comparing it to the current logo.
		if (!imageFile.exists()) {
			FileOutputStream fos = null;
			try {
				file.createNewFile();
				fos = new FileOutputStream(imageFile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				imaName = null;
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException ignored) {
					}
				}
				imageFile.delete();
			}
		}
		return imaName;
	}
}
