/*
 * Lists the signed-in account's skills and lets the user edit them, request certification for them
 * and choose skill attributes. On creation a notify_create update is posted to itself; its handler
 * inflates one cell per UserSkillEntity, each with a gallery of certification and attachment
 * images, and builds attribute options from the configured attributes, pre-selecting those the
 * account already has. NOTIFY_SKILL_CHANGE rebuilds only the skill list. Certification and
 * attribute changes go to the server through NetHelper, and each successful response replaces the
 * cached AccountEntity via updateEntity. Attribute changes are sent only when the fragment
 * finishes, guarded by the static updating flag.
 */
package com.talranix.demand.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.AttachEntity;
import com.talranix.demand.entities.CertificationEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.entities.SkillAttributeEntity;
import com.talranix.demand.entities.UserSkillEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;
import entities.OptionEntity;
import entities.PhotoEntity;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import obj.CHashMap;

import uicontrols.GalleryView;
import uicontrols.OptionView;

import view.CLinearLayout;

public class Um_Skill_Fgm extends BaseFragment {

    /**
     * Posting this tag rebuilds the skill list without touching the attribute options.
     */
    public static final String      NOTIFY_SKILL_CHANGE    = "notify_skill_change";

    /** 正在更新 */
    private static boolean          updating               = false;
    /**
     * Placeholder made visible only when the account has no skills.
     */
    private View                    mVwEmpty;
    /**
     * Holds one inflated cell per skill; auth addresses a cell by the loop index i, so that index
     * is taken as the cell's position among these children.
     */
    private CLinearLayout           mLyoSkillList;
    private View                    mVwSkill;
    /**
     * Attribute options keyed by the attribute id as a string; in finish, isChanged decides
     * whether an update is sent.
     */
    private OptionView              mOpvSkill;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_skill_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();

            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_skill20_title));
        // The top operate button opens the edit screen with no skill set; clickListener handles it
        // under btn_top_operate.
        mBtnOperate.setText(R.string.um_skill20_text1);
        mBtnOperate.setOnClickListener(clickListener);

        mOpvSkill = (OptionView) findViewById(R.id.opv_um);

        mLyoSkillList = (CLinearLayout) findViewById(R.id.lyo_um_skill_list);
        mVwEmpty = findViewById(R.id.lyo_um_skill_empty);
        mVwSkill = findViewById(R.id.lyo_um_skill);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Without a cached account nothing is rebuilt, and any earlier cells stay on screen.
        if (AccountEntity.getEntity() == null)
            return;

        // All cells are removed first, so a reload on NOTIFY_SKILL_CHANGE replaces the list
        // instead of appending to it.
        mLyoSkillList.removeAllViews();

        // 没有技能
        if (AccountEntity.getEntity().getUserSkillEntityArr().size() == 0) {
            mVwEmpty.setVisibility(View.VISIBLE);
        } else {
            mVwEmpty.setVisibility(View.GONE);

            AccountEntity.getEntity().getUserSkillEntityArr().loop(new CHashMap.LoopListener() {

                @Override
                public void loop(int i, Object k, Object obj) {
                   final UserSkillEntity userSkillEntity = (UserSkillEntity) obj;

                    // The cell is inflated from the application context with no parent, hence the
                    // lint suppression, and it is filled and added before its gallery and
                    // listeners are set up.
                    @SuppressLint("InflateParams") View v = LayoutInflater.from(UmApplication.getGolbalContext()).inflate(R.layout.um_skill_cell3, null);
                    userSkillEntity.getViewMapping().fillObjectToView(v);

                    mLyoSkillList.addView(v);

                    GalleryView galleryView = (GalleryView) v.findViewById(R.id.gv_um_skill);
                    // Certification images are added before attachment images, so a skill with two
                    // certifications and one attachment shows three photos, with the
                    // certifications at positions 0 and 1.
                    final List<PhotoEntity> imgArr = new ArrayList<>();

                    userSkillEntity.getCertificationEntityList().loop(new CHashMap.LoopListener() {

                        @Override
                        public void loop(int i, Object k, Object obj) {
                            CertificationEntity certificationEntity = (CertificationEntity) obj;

                            imgArr.add(new PhotoEntity(certificationEntity.getImgUrl()));
                        }
                    });

                    userSkillEntity.getAttachEntityList().loop(new CHashMap.LoopListener() {

                        @Override
                        public void loop(int i, Object k, Object obj) {
                            AttachEntity attachEntity = (AttachEntity) obj;

                            imgArr.add(new PhotoEntity(attachEntity.getAttachUrlString()));
                        }
                    });

                    // 编辑
                    v.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Tapping a cell opens the edit screen for that skill.
                            Um_Skill_Edit_Fgm skillEditFgm = new Um_Skill_Edit_Fgm();
                            skillEditFgm.setUserSkillEntity(userSkillEntity);
                            startFragement(skillEditFgm);
                        }
                    });
                    // 认证
                    if (!userSkillEntity.isAuth()){
                        // The certify action is wired only for skills not yet authenticated; it
                        // asks for confirmation naming the skill's category, then calls auth with
                        // this cell's loop index.
                        v.findViewById(R.id.tv_um_skill_auth).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.um_skill20_text28, userSkillEntity.getCategorySkillString()), null, null, new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    getConfirmBlock().hide();

                                                    auth(i, userSkillEntity);
                                                } catch (Exception ex) {
                                                    throwEx(ex);
                                                }
                                            }
                                        });
                                } catch (Exception ex) {
                                    throwEx(ex);
                                }
                            }
                        });
                    }

                    // The gallery is built from the photos collected from both lists.
                    galleryView.setImgList(imgArr);
                    galleryView.create();
                }
            });
        }

    }

    /**
     * 加载技能属性
     */
    private void loadAttributes() {
        // Without an attribute config, the method returns and the attribute section is not shown.
        if (ConfigEntity.getEntity().getSkillAttributeConfig() == null)
            return;

        mVwSkill.setVisibility(View.VISIBLE);

        Set<Long> keySet = ConfigEntity.getEntity().getSkillAttributeConfig().keySet();

        for (Long k : keySet) {
            // An attribute starts selected when the account's attribute map contains its id; the
            // id becomes the option key as a string, so 7 gives "7".
            boolean selected = AccountEntity.getEntity().getSkillAttributeArr().containsKey(k);

            mOpvSkill.addOption(new OptionEntity("" + k, ((SkillAttributeEntity) ConfigEntity.getEntity().getSkillAttributeConfig().get(k)).getAttriName(), selected));
        }

        // A single notifyDataSetChanged after all options are added refreshes the view once.
        mOpvSkill.notifyDataSetChanged();
    }

    private void updateAttribute() {
        if (AccountEntity.getEntity() == null)
            return;

        List<OptionEntity> list = mOpvSkill.getSelectedOption();

        // Joins the selected keys with commas and drops the trailing one: keys "3" and "7" give
        // "3,7," and then "3,7". With nothing selected, the empty string is sent.
        StringBuilder key = new StringBuilder();

        for (OptionEntity op : list) {
            key.append(op.getKey() + ",");
        }

        NetHelper.getHelper().updateSkillAttribute("" + AccountEntity.getEntity().getId(), key.length() == 0 ? "" : key.substring(0, key.length() - 1), new NetConnectionInterface.iConnectListener2() {

            // updating is true from onStart to onFinish, so finish does not start a second request
            // while one is running.
            @Override
            public void onStart() {
                updating = true;
            }

            @Override
            public void onFinish() {
                updating = false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    logi("success:" + result);

                    // The response body replaces the cached account, so later loads see the new
                    // attributes.
                    AccountEntity.updateEntity(result);
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }

            @Override
            public void onFail(String result) {
                try {
                    logi("fail:" + result);

                    BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }
        });
    }

    /**
     * 认证
     */
    private void auth(final int position, final UserSkillEntity userSkillEntity) {

        // Sends the account id and skill id with an empty third argument, and shows the loading
        // indicator for the duration of the request.
        NetHelper.getHelper().authSkill("" + AccountEntity.getEntity().getId(), "" + userSkillEntity.getId(), "", new NetConnectionInterface.iConnectListener2() {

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

                    // The refreshed skill is looked up by id in the replaced account and bound to
                    // the cell at position, so only that cell changes.
                    UserSkillEntity newUserSkillEntity = (UserSkillEntity) AccountEntity.getEntity().getUserSkillEntityArr().get(userSkillEntity.getId());
                    newUserSkillEntity.getViewMapping().fillObjectToView(mLyoSkillList.getChildAt(position));

                    makeShortToast(R.string.um_skill20_text33);
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }

            @Override
            public void onFail(String result) {
                try {
                    logi("fail:" + result);

                    BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    // 编辑
                    case R.id.btn_top_operate:
                        Um_Skill_Edit_Fgm skillEditFgm = new Um_Skill_Edit_Fgm();
                        startFragement(skillEditFgm);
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
    public void finish() {
        // The attribute update is sent only if the options changed and no update is running;
        // super.finish is then called without waiting for the response.
        if (!updating && mOpvSkill.isChanged())
            updateAttribute();

        super.finish();
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);

        try {
            // notify_create builds both the list and the options, while NOTIFY_SKILL_CHANGE
            // rebuilds only the list, because loadAttributes adds options each time it runs.
            switch (notifyUpdateEntity.getNotifyTag()) {
                // 创建
                case "notify_create":
                    loadData();
                    loadAttributes();
                    break;
                case NOTIFY_SKILL_CHANGE:
                    loadData();
                    break;

                default:
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
