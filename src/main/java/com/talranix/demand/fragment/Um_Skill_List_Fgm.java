/*
 * Lists the signed-in account's skills and lets each one be edited or sent for authentication.
 * onCreate sets the layout, finds the list, attaches an empty adapter and posts "notify_create" to
 * this class. The rows are filled only when notifyUpdate receives that tag. Each row's
 * authenticate button shows the confirm block owned by the Um_Authentication_Fgm given through
 * setAuthenticationFgm, and only the confirm action calls authSkill. A successful call reloads
 * AccountEntity from the response and puts the refreshed skill object in place of the old one in
 * the adapter.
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
import com.talranix.demand.entities.UserSkillEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import obj.CBaseAdapter;
import obj.CHashMap;
import obj.CellView;

public class Um_Skill_List_Fgm extends BaseFragment {
    private BaseRefreshListView mList;

    private CBaseAdapter<UserSkillEntity> adapter;
    /**
     * Supplies the confirm block used by every authenticate button; it must be set before such a
     * button is tapped, since the click handler dereferences it.
     */
    private Um_Authentication_Fgm authenticationFgm;

    public void setAuthenticationFgm(Um_Authentication_Fgm authenticationFgm) {
        this.authenticationFgm = authenticationFgm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_skill_list_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            // Runs after initView because it attaches the adapter to mList.
            initAdapter();
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView(){
        mList = (BaseRefreshListView) findViewById(R.id.lv_um);
    }

    /**
     * Copies every value of the account's skill map into the adapter in the map's loop order,
     * ignoring the keys; rows already present are kept, so each call appends the whole map again.
     */
    private void loadData(){
        AccountEntity.getEntity().getUserSkillEntityArr().loop(new CHashMap.LoopListener() {
            @Override
            public void loop(int i, Object k, Object v) {
                adapter.add((UserSkillEntity) v);
            }
        });
        adapter.notifyDataSetChanged();
    }

    private void initAdapter(){
        adapter = new CBaseAdapter<UserSkillEntity>(UmApplication.getGolbalContext()) {
            @Override
            public View InitConvertView(int position, View v, ViewGroup parent) {
                return LayoutInflater
                        .from(UmApplication.getGolbalContext())
                        .inflate(R.layout.um_skill_cell20, null);
            }

            @Override
            public void setData(int position, View convertView, ViewGroup parent, final CellView view) {
                try {
                    // Final so both click listeners below capture this row's entity.
                    final UserSkillEntity entity = (UserSkillEntity) adapter.getItem(position);
                    entity.getViewMapping().fillObjectToView(view.getViewMappingArr(UserSkillEntity.class));
                    view.getView(R.id.btn_authenticate).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                               // A null authenticationFgm makes this throw, and the catch below
                               // hands the exception to throwEx.
                               BaseUtil.setConfirmBlock(authenticationFgm.getConfirmBlock(),
                                        getActivity(),
                                       getString(R.string.um_skill20_text28,entity.getCategorySkillString()), null,
                                        null,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try{
                                                    // The block is hidden before the request starts;
                                                    // auth itself does not touch it.
                                                    authenticationFgm.getConfirmBlock().hide();
                                                    auth(entity);
                                                }catch (Exception ex){
                                                    throwEx(ex);
                                                }
                                            }
                                        });
                            }catch (Exception ex){
                                throwEx(ex);
                            }
                        }
                    });
                    // Tapping anywhere else on the row opens Um_Skill_Edit_Fgm for the same
                    // entity.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Um_Skill_Edit_Fgm fgm = new Um_Skill_Edit_Fgm();
                            fgm.setUserSkillEntity(entity);
                            startFragement(fgm);
                        }
                    });
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }
        };

        // Attached while still empty; loadData fills it later.
        mList.setAdapter(adapter);
    }

    private void auth(final UserSkillEntity userSkillEntity){
        // Ids are turned into strings by concatenation, e.g. account 12 and skill 5 are sent as
        // "12" and "5"; the third argument is an empty string.
        NetHelper.getHelper().authSkill(""+AccountEntity.getEntity().getId(), "" + userSkillEntity.getId(), "", new NetConnectionInterface.iConnectListener2() {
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
                    // The account is rebuilt from the response, the skill with the same id is read
                    // from the new map, and replace swaps the captured old object for it so the
                    // row shows the returned state.
                    AccountEntity.updateEntity(result);
                    UserSkillEntity skillEntity = (UserSkillEntity) AccountEntity.getEntity().getUserSkillEntityArr().get(userSkillEntity.getId());
                    adapter.replace(userSkillEntity,skillEntity);
                    adapter.notifyDataSetChanged();
                    makeShortToast(R.string.um_skill20_text33);
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }

            @Override
            public void onFail(String result) {
                try {
                    logi("fail:" + result);
                    // Passes the raw response and the common_network_error string id to
                    // makeNetErrorToast.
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
            // Only "notify_create" is handled; other tags get just the base class handling.
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    loadData();
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_um_add:
                        logi("btn_um_add");

                        break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };
}
