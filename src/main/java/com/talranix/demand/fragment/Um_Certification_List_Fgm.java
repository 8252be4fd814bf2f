/*
 * Lists the account's certifications in one of two modes. View mode, the default, shows an add
 * button, opens the edit screen when a row is tapped and lets a row be sent for authentication
 * after a confirmation. Select mode hides those controls and lets rows be ticked into
 * mListSelectCertification, which the top button sends to the skill edit screen before closing.
 * onCreate builds the views and adapter, then posts "notify_create", whose handler fills the
 * adapter from the account's certification map. setEntryType must be called before onCreate, and
 * View mode rows need authenticationFgm because its confirm block is used.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.utils.BaseUtil;
import com.base.library.view.BaseRefreshListView;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.CertificationEntity;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.List;

import obj.CBaseAdapter;
import obj.CHashMap;
import obj.CellView;

import view.CButton;
import view.CFragment;

public class Um_Certification_List_Fgm extends BaseFragment {

    /**
     * Sent by the edit screen to make this list reload, and sent by this list to pass its
     * selection to the skill edit screen.
     */
    public static final String NOTIFY_CERTIFICATION_CHANGE = "notify_certification_change";

    private BaseRefreshListView mList;
    private CBaseAdapter<CertificationEntity> adapter;

    /**
     * Read once in initView and again for each row in setData, so changing it after creation would
     * leave the two out of step.
     */
    private EntryType entryType = EntryType.View;
    /**
     * Created only in Select mode; it stays null in View mode, where no code reads it.
     */
    private List<CertificationEntity> mListSelectCertification; // 多选列表
    private Um_Authentication_Fgm authenticationFgm;

    public enum EntryType {
        View, // 查看
        Select // 选择
    }

    public Um_Certification_List_Fgm() {

    }

    public void setAuthenticationFgm(Um_Authentication_Fgm authenticationFgm) {
        this.authenticationFgm = authenticationFgm;
    }

    public void setEntryType(EntryType entryType) {
        this.entryType = entryType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_certification_list_fgm);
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
        View lyoAdd = findViewById(R.id.btn_um_add);

        // Select mode shows the top bar with a confirm button and hides the add button.
        if (entryType == EntryType.Select) {
            setTitle(getString(R.string.um_certification_title2));
            mBtnOperate.setOnClickListener(clickListener);

            findViewById(R.id.um_top).setVisibility(View.VISIBLE);

            lyoAdd.setVisibility(View.GONE);
            mBtnOperate.setText(R.string.common_sure);
            mListSelectCertification = new ArrayList<>();
        } else {
            findViewById(R.id.um_top).setVisibility(View.GONE);

            lyoAdd.setVisibility(View.VISIBLE);
        }

        mList = (BaseRefreshListView) findViewById(R.id.lv_um_timeline);

        // The listener is attached in both modes, but the button is only visible in View mode.
        lyoAdd.setOnClickListener(clickListener);
    }

    private void loadData() {
        // Rows are appended to the current adapter without clearing it, which is why the change
        // handler builds a new adapter before calling this.
        if (AccountEntity.getEntity() != null) {
            AccountEntity.getEntity().getCertificationArr().loop(new CHashMap.LoopListener() {
                @Override
                public void loop(int i, Object k, Object v) {
                    adapter.add((CertificationEntity) v);
                }
            });

            adapter.notifyDataSetChanged();
        }
    }

    private void initAdapter() {
        adapter = new CBaseAdapter<CertificationEntity>(UmApplication.getGolbalContext()) {
            @Override
            public View InitConvertView(int position, View convertView, ViewGroup parent) {
                // Every row inflates its layout anew, with no parent passed.
                return LayoutInflater.from(UmApplication.getGolbalContext()).inflate(R.layout.um_authentication_cell, null);
            }

            @Override
            public void setData(int position, View convertView, ViewGroup parent, CellView cell) {
                try {
                    final CertificationEntity entity = (CertificationEntity) adapter.getItem(position);

                    entity.getViewMapping().fillObjectToView(cell.getViewMappingArr(CertificationEntity.class));

                    if (entryType == EntryType.View) {
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Um_Certification_Edit_Fgm editFgm = new Um_Certification_Edit_Fgm();
                                editFgm.setCertEntity(entity);
                                startFragement(editFgm);
                            }
                        });

                        // The confirm dialog comes from authenticationFgm and names the
                        // certification; confirming hides it and starts valid.
                        cell.getView(R.id.btn_authenticate).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!hasOperateConflict()) {
                                    BaseUtil.setConfirmBlock(authenticationFgm.getConfirmBlock(), getActivity(), getString(R.string.um_skill20_text32, entity.getCertName()), null, null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            authenticationFgm.getConfirmBlock().hide();
                                            valid(entity);
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        cell.getView(R.id.btn_authenticate).setVisibility(View.GONE);

                        final CButton btnCheck = (CButton) cell.getView(R.id.btn_check);
                        btnCheck.setVisibility(View.VISIBLE);
                        // The tick is restored from the selection list each time a row is bound,
                        // so recycled rows show the right state.
                        btnCheck.setSelected(mListSelectCertification.contains(entity));

                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles the tick and mirrors it in the selection list, which is
                                // matched with contains and remove.
                                btnCheck.setSelected(!btnCheck.isSelected());

                                if (btnCheck.isSelected()) {
                                    mListSelectCertification.add(entity);
                                } else {
                                    mListSelectCertification.remove(entity);
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }
        };

        mList.setAdapter(adapter);
    }

    // 给认证打勾
    private void valid(final CertificationEntity cert) {
        // On success the account is reloaded and the matching entity, found by id in the new map,
        // replaces the old one in its adapter slot.
        cert.valide(AccountEntity.getEntity().getId() + "", new NetConnectionInterface.iConnectListener2() {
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

                    AccountEntity.updateEntity(result);
                    // Looked up by the old entity's id, so the refreshed account must still hold
                    // that id.
                    CertificationEntity newCert = (CertificationEntity) AccountEntity.getEntity().getCertificationArr().get(cert.getId());

                    adapter.replace(cert, newCert);
                    adapter.notifyDataSetChanged();

                    makeShortToast(R.string.um_skill20_text33);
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

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);

        try {
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    loadData();
                    break;

                case NOTIFY_CERTIFICATION_CHANGE:
                    // A new adapter is built first, so loadData's appends do not duplicate the
                    // rows already shown.
                    initAdapter();
                    loadData();
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    ///////////////////////////////////////////
    /// Listener
    ///////////////////////////////////////////

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {

                    case R.id.btn_um_add:
                        startFragement(new Um_Certification_Edit_Fgm());
                        break;

                    case R.id.btn_top_operate: { // 确定选择
                        // The selection list object itself is passed to the skill edit screen, not
                        // a copy.
                        CFragment.sendNotifyUpdate(Um_Skill_Edit_Fgm.class, NOTIFY_CERTIFICATION_CHANGE, mListSelectCertification);
                        finish();
                        break;
                    }
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };
}
