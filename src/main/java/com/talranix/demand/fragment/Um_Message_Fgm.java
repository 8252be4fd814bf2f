package com.talranix.demand.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.utils.BaseUtil;
import com.base.library.view.BaseRefreshListView;
import com.easemob.chatui.activity.ChatActivity;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.chat.ChatManager;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ChatAccount;
import com.talranix.demand.entities.OrderMessageEntity;
import com.talranix.demand.entities.TeamMessageEntity;

import entities.NotifyUpdateEntity;

import java.util.List;

import obj.CBaseAdapter;
import obj.CellView;

import sqlite.SqliteMapping;

import utils.DateUtil;

import view.CFragment;
import view.CTextView;

public class Um_Message_Fgm extends BaseFragment {
	public static final String NOTIFY_TEAM_MESSAGE_NEW = "notify_team_message_new";
	public static final String NOTIFY_ORDER_MESSAGE_NEW = "notify_order_message_new";
	public static final String NOTIFY_CHAT_MESSAGE_NEW = "notify_chat_message_new";
	public static final String NOTIFY_TEAM_MESSAGE_CHANGE = "notify_team_message_change";
	public static final String NOTIFY_ORDER_MESSAGE_READ = "notify_order_message_read";
	public static final String NOTIFY_ORDER_MESSAGE_DELETE = "notify_order_message_delete";
	private BaseRefreshListView mList;
	private CBaseAdapter<ChatAccount> adapter;
	private TeamMessageEntity tmEntity;
	private OrderMessageEntity orderMessageEntity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.um_message_list_fgm);
		super.onCreate(savedInstanceState);
		try {
			initView();
			initAdapter();
			sendNotifyUpdate(getClass(), "notify_create");
		} catch (Exception ex) {
			throwEx(ex);
		}
	}

	private void initView() {
		setTitle(getString(R.string.um_message20_title));
		mList = (BaseRefreshListView) findViewById(R.id.lv_um_message);
	}

	private void initAdapter() {
		adapter = new CBaseAdapter<ChatAccount>(UmApplication.getGolbalContext()) {
			@Override
			public View InitConvertView(int position, View convertView, ViewGroup parent) {
				return LayoutInflater.from(getActivity()).inflate(R.layout.um_message_cell, null);
			}

			@Override
			public void setData(int position, View convertView, ViewGroup parent, CellView cell) {
				try {
					final ChatAccount chater = adapter.getItem(position);
					CTextView mTvCell = (CTextView) cell.getView(R.id.tv_um_message_count);
					CTextView mTvDescribe = (CTextView) cell.getView(R.id.tv_um_message_text);
					CTextView mTvTime = (CTextView) cell.getView(R.id.tv_um_message_time);
					mTvCell.setVisibility(View.GONE);
					chater.getViewMapping().fillObjectToView(cell.getViewMappingArr(ChatAccount.class));
					if (position == 0) {
						if (tmEntity != null) {
							if (!tmEntity.isRead()) {
								mTvCell.setText("");
								mTvCell.setVisibility(View.VISIBLE);
							}
							mTvDescribe.setText(tmEntity.getDescribe());
							if (tmEntity.getTime() > 0)
								mTvTime.setText(BaseUtil.getDate(DateUtil.convertToDate(tmEntity.getTime()),
										3, true));
						}
					} else if (position == 1) {
						if (orderMessageEntity != null) {
							if (!orderMessageEntity.isRead()) {
								mTvCell.setText("");
								mTvCell.setVisibility(View.VISIBLE);
							}
							mTvDescribe.setText(orderMessageEntity.getText());
							if (!TextUtils.isEmpty(orderMessageEntity.getDateString()))
								mTvTime.setText(orderMessageEntity.getDateString());
						}
					}
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (hasOperateConflict())
								return;
							SqliteMapping.run(new SqliteMapping.SqlOperation() {
								@Override
								public void run() {
									int readCount = 0;
									if (chater.isOrderChat()) {
										readCount = orderMessageEntity.getMsgCount();
										orderMessageEntity.setRead(true);
										orderMessageEntity.setMsgCount(0);
										orderMessageEntity.getSqliteMapping().updateByID();
										startFragement(new Um_OrderMessage_List_Fgm());
									} else {
										if (ChatManager.getFromAccount() == null) {
											makeShortToast(R.string.str_app_message_text1);
											return;
										}
										if (chater.isSysUser()) {
											readCount = tmEntity.getMsgCount();
											tmEntity.setRead(true);
											tmEntity.setMsgCount(0);
											tmEntity.getSqliteMapping().updateByID();
										} else if (chater.getMsgCount() > 0) {
											readCount = chater.getMsgCount();
											chater.setMsgCount(0);
											chater.getSqliteMapping().updateByID();
										}
										ChatManager.setToAccount(chater);
										Intent intent = new Intent(UmApplication.getGolbalContext(), ChatActivity.class);
										startActivity(intent);
									}
									CFragment.sendNotifyUpdate(Um_Home_Request_List_Fgm.class,
											"notify_message_count_change", -readCount, 0L);
									adapter.notifyDataSetChanged();
									reloadState();
								}
							});
						}
					});
					convertView.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							try {
								if (chater.isSysUser() || chater.isOrderChat()) {
									return false;
								}
								if (hasOperateConflict())
									return false;
								new AlertDialog.Builder(getActivity()).setTitle(R.string.um_message_list_delete_title)
										.setMessage(R.string.um_message_list_delete_message)
										.setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												SqliteMapping.run(new SqliteMapping.SqlOperation() {
													@Override
													public void run() {
														CFragment.sendNotifyUpdate(Um_Home_Request_List_Fgm.class,
																"notify_message_count_change",
																-chater.getMsgCount(), 0L);
														chater.getSqliteMapping().delete();
														adapter.remove(chater);
														adapter.notifyDataSetChanged();
													}
												});
											}
										}).setNegativeButton(R.string.common_cancel, null).show();
							} catch (Exception ex) {
								throwEx(ex);
							}
							return true;
						}
					});
				} catch (Exception ex) {
					throwEx(ex);
				}
			}
		};
		mList.setAdapter(adapter);
	}

	private void loadData() {
		List<ChatAccount> friends = ChatAccount.getChatAccount("" + AccountEntity.getEntity().getId());
		friends.add(0, ChatManager.getTeamIM());
		friends.add(1, ChatManager.getOrderIM());
		SqliteMapping.run(new SqliteMapping.SqlOperation() {
			@Override
			public void run() {
				tmEntity = new TeamMessageEntity();
				tmEntity.getLastTeamMessageEntity("" + AccountEntity.getEntity().getId());
				orderMessageEntity = new OrderMessageEntity();
				orderMessageEntity.getLastOrderMessage("" + AccountEntity.getEntity().getId());
			}
		});
		adapter.setList(friends);
		adapter.notifyDataSetChanged();
		reloadState();
	}

	private void reloadState() {
		boolean redPoint = false;
		if (!tmEntity.isRead() || !orderMessageEntity.isRead()) {
			redPoint = true;
		}
		if (!redPoint) {
			List<ChatAccount> list = adapter.getList();
			for (ChatAccount chat : list) {
				if (chat.getMsgCount() > 0) {
					redPoint = true;
					break;
				}
			}
		}
		showNewMessage(redPoint);
	}

	public void showNewMessage(boolean redPoint) {}

	@Override
	protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
		try {
			super.notifyUpdate(notifyUpdateEntity);
			int type = -1;
			switch (notifyUpdateEntity.getNotifyTag()) {
			case "notify_create":
				type = 0;
				break;
			case NOTIFY_TEAM_MESSAGE_NEW:
				type = 1;
				break;
			case NOTIFY_TEAM_MESSAGE_CHANGE:
				type = 2;
				break;
			case NOTIFY_ORDER_MESSAGE_NEW:
				type = 3;
				break;
			case NOTIFY_ORDER_MESSAGE_READ:
				type = 4;
				break;
			case NOTIFY_ORDER_MESSAGE_DELETE:
				type = 5;
				break;
			case NOTIFY_CHAT_MESSAGE_NEW:
				type = 6;
				break;
			default:
				break;
			}
			switch (type) {
			case 0:
				loadData();
				break;
			case 1:
				tmEntity = (TeamMessageEntity) notifyUpdateEntity.getObj();
				adapter.notifyDataSetChanged();
				reloadState();
				break;
			case 2:
				tmEntity.setDescribe(ChatManager.getToAccount().getDescribe());
				if (ChatManager.getToAccount().isSysUser()) {
					tmEntity.setRead(true);
				} else {
					tmEntity.setRead(false);
				}
				SqliteMapping.run(new SqliteMapping.SqlOperation() {
					@Override
					public void run() {
						if (tmEntity.getSqliteMapping().insertSingle()) {
							adapter.notifyDataSetChanged();
							reloadState();
						}
					}
				});
				break;
			case 3:
				orderMessageEntity = (OrderMessageEntity) notifyUpdateEntity.getObj();
				adapter.notifyDataSetChanged();
				reloadState();
				break;
			case 4:
				if (orderMessageEntity != null) {
					SqliteMapping.run(new SqliteMapping.SqlOperation() {

						@Override
						public void run() {
							orderMessageEntity.setRead(true);
							orderMessageEntity.getSqliteMapping().updateByID();
							adapter.notifyDataSetChanged();
						}

					});
					reloadState();
				}
				break;
			case 5:
				SqliteMapping.run(new SqliteMapping.SqlOperation() {
					@Override
					public void run() {
						orderMessageEntity = new OrderMessageEntity();
						orderMessageEntity.getLastOrderMessage("" + AccountEntity.getEntity().getId());
						adapter.notifyDataSetChanged();
					}

				});
				reloadState();
				break;
			case 6:
				ChatAccount chatAccount = (ChatAccount) notifyUpdateEntity.getObj();
				int count = adapter.getCount();
				int pos = -1;
				// the first two rows are the fixed team and order entries
				for (int i = 2; i < count; i++) {
					ChatAccount ca = adapter.getItem(i);
					if (ca.getChatId().equals(chatAccount.getChatId())) {
						pos = i;
						break;
					}
				}
				if (pos >= 0) {
					adapter.remove(pos);
				}
				adapter.add(2, chatAccount);
				adapter.notifyDataSetChanged();
				reloadState();
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			throwEx(ex);
		}
	}

}
