package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.base.library.fragment.Um_QRCode_Fgm;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.utils.UmUtil;

import entities.NotifyUpdateEntity;

/**
 * <p>
 * 更多 - 我的名片 页面
 * </p>
 */
public class Um_MyCard_Fgm extends BaseFragment {
	public final static String NOTIFY_QRCODE_SCAN = "notify_qrcode_scan";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.um_mycard_fgm);
		super.onCreate(savedInstanceState);
		try {
			initView();
			sendNotifyUpdate(getClass(), "notify_create");
		} catch (Exception ex) {
			throwEx(ex);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		setTitle(getString(R.string.um_mycard_title));
		findViewById(R.id.btn_um).setOnClickListener(clickListener);
		findViewById(R.id.iv_um_mycard).setOnClickListener(clickListener);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		if (AccountEntity.getEntity() != null)
			AccountEntity.getEntity().getViewMapping().fillObjectToView(getContentView());
	}

	/**
	 * 事件处理
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.btn_um:
					if (hasOperateConflict())
						return;
					Um_QRCode_Fgm qrCodeFgm = new Um_QRCode_Fgm();
					qrCodeFgm.setResultClass(Um_MyCard_Fgm.class);
					qrCodeFgm.setResultTag(NOTIFY_QRCODE_SCAN);
					qrCodeFgm.setTitleStr(getString(R.string.um_mycard_text4));
					startFragement(qrCodeFgm);
					break;
				case R.id.iv_um_mycard:
					if (hasOperateConflict())
						return;
					// 个人信息
					Um_Secretary_Detail_Fgm fgm = new Um_Secretary_Detail_Fgm();
					fgm.setAccountEntity(AccountEntity.getEntity());
					startFragement(fgm);
					break;

				default:
					break;
				}
			} catch (Exception ex) {
				throwEx(ex);
			}
		}
	};

	@Override
	protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
		super.notifyUpdate(notifyUpdateEntity);
		try {
			int type = -1;
			switch (notifyUpdateEntity.getNotifyTag()) {
			case "notify_create":
				type = 0;
				break;
			case NOTIFY_QRCODE_SCAN:
				type = 1;
				break;
			default:
				break;
			}
			switch (type) {
			case 0:
				loadData();
				break;
			case 1:
				Object obj[] = (Object[]) notifyUpdateEntity.getObj();
				String[] barcodes = obj[0].toString().split("/");
				if (barcodes.length == 0 || barcodes[barcodes.length - 1].trim().isEmpty()) {
					makeShortToast(R.string.um_mycard_text3);
					break;
				}
				String userId = barcodes[barcodes.length - 1];
				UmUtil.getUserCard(this, userId);
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			throwEx(ex);
		}
	}

}
