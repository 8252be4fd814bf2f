/*
 * Two-level picker that lets the user choose a skill category and then a skill, built from the
 * skill category config held by ConfigEntity. On "notify_create", loadCategory fills the category
 * list, fetching the config first when it is absent, and shows a skill list holding only a "00"
 * header row. Tapping a category marks it as the only chosen one, keeps its name in strCategory
 * and rebuilds the skill list from that category, recording each skill key in strSkillIdList.
 * Tapping a skill row other than the header puts this fragment in a new fragment flow and starts
 * Um_Skill_Sub_Pick_Fgm for that skill's level. The top operate button sends strCategory and
 * strSkillIdList to Um_Request_Publish_Fgm and closes this fragment, but only while the default
 * option is ticked.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.entities.SkillCategoryEntity;
import com.talranix.demand.entities.SkillEntity;

import entities.NotifyUpdateEntity;
import entities.OptionEntity;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.List;

import obj.CHashMap;
import obj.CRecyclerAdapter;
import obj.CellView;

import view.CFragment;
import view.CImageView;
import view.CRecyclerView;
import view.CTextView;

public class Um_Skill_Pick_Fgm extends BaseFragment {
    /**
     * Both adapters are rebuilt by initCategoryAdapter and initSkillAdapter, which also attach the
     * new one to its list view, so these fields point at the adapter currently shown.
     */
    private CRecyclerAdapter<OptionEntity> mAdapterCategory;
    private CRecyclerAdapter<OptionEntity> mAdapterSkill;
    /**
     * Stays null until a category row is tapped; loadSkill and the skill-row click read it, and
     * skill rows other than the header exist only after such a tap.
     */
    private OptionEntity mOptCategory;
    /**
     * Sent as the empty string if the operate button is pressed before any category is chosen.
     */
    private String strCategory = "";
    private CRecyclerView mLvCategory;
    private CRecyclerView mLvSkill;
    private String category0;
    private String skill0;
    private String allStr0;
    /**
     * Holds the keys of every skill in the chosen category, not of a single picked skill.
     */
    private List<String> strSkillIdList = new ArrayList<String>();
    /**
     * Starts ticked; the default row toggles this flag together with the check image.
     */
    private boolean isDefault = true;
    private CImageView mImgCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_skill_pick_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_skill20_pick_title));
        category0 = getString(R.string.um_skill_pick_text_1);
        skill0 = getString(R.string.um_skill_pick_text_2);
        allStr0 = getString(R.string.um_skill_pick_text_4);

        mBtnOperate.setText(R.string.um_secretary_attribute_operate);
        mBtnOperate.setOnClickListener(clickListener);

        mLvCategory = (CRecyclerView) findViewById(R.id.lv_um_category);
        mLvSkill = (CRecyclerView) findViewById(R.id.lv_um_skill);
        findViewById(R.id.id_app_skill_pick_lyo_default).setOnClickListener(clickListener);
        mImgCheck = (CImageView) findViewById(R.id.id_app_skill_pick_img_check);
    }

    private void loadCategory() {
        if (ConfigEntity.getEntity().getSkillCategoryConfig() == null) {
            // Config not loaded yet: fetch it, then build the lists again
            ConfigEntity.getEntity().loadSkillCategoryConfig(new NetConnectionInterface.iConnectListener() {
                @Override
                public void onSuccess(String result) {
                    loadCategory();
                }

                // On failure nothing is done, so neither list is built.
                @Override
                public void onFail(String result) {

                }
            });
        } else {
            // A fresh adapter each time, so a repeat call rebuilds the lists rather than appending
            // to old rows.
            initCategoryAdapter();
            // The first row uses key "00" and starts chosen; loadSkill tests for this key.
            mAdapterCategory.add(new OptionEntity("00", category0, true));
            ConfigEntity.getEntity().getSkillCategoryConfig().loop(new CHashMap.LoopListener() {
                @Override
                public void loop(int i, Object k, Object v) {
                    SkillCategoryEntity entity = (SkillCategoryEntity) v;
                    // The map key becomes the option key by concatenation, e.g. key 7 gives "7",
                    // which getKeyLong later turns back into the number for lookups.
                    OptionEntity optionEntity = new OptionEntity("" + k,entity.getSkillCategoryName());
                    mAdapterCategory.add(optionEntity);
                }
            });
            mAdapterCategory.notifyDataSetChanged();
            // Until a category is tapped, the skill list holds only its "00" header.
            initSkillAdapter();
            mAdapterSkill.add(new OptionEntity("00", skill0, true));
            mAdapterSkill.notifyDataSetChanged();
        }
    }

    private void loadSkill(){
        // For the "00" category only the plain header is shown; otherwise the header reads allStr0
        // followed by the category name, and the category's skills follow it.
        if (mOptCategory.getKey().equals("00")) {
            mAdapterSkill.add(new OptionEntity("00", skill0, true));
        }else{
            mAdapterSkill.add(new OptionEntity("00", allStr0 + mOptCategory.getValue(), true));
            // The category is found again in the config by the numeric form of the chosen option's
            // key.
            SkillCategoryEntity skillCategoryEntity = (SkillCategoryEntity) ConfigEntity.getEntity().getSkillCategoryConfig().get(mOptCategory.getKeyLong());
            skillCategoryEntity.getSkillEntityList().loop(new CHashMap.LoopListener() {
                @Override
                public void loop(int i, Object k, Object v) {
                    SkillEntity entity = (SkillEntity) v;
                    OptionEntity optionEntity = new OptionEntity("" + k,entity.getSkillName());
                    mAdapterSkill.add(optionEntity);
                    // Only skill rows enter the id list; the "00" header never does.
                    strSkillIdList.add(optionEntity.getKey());
                }
            });
        }
        // Called on the adapter that initSkillAdapter has just created, so the list shows only the
        // new rows.
        mAdapterSkill.notifyDataSetChanged();
    }

    private void initCategoryAdapter() {
        mAdapterCategory = new CRecyclerAdapter<OptionEntity>(UmApplication.getGolbalContext()) {
            @Override
            public View InitConvertView(ViewGroup parent) {
                return LayoutInflater
                        .from(UmApplication.getGolbalContext())
                        .inflate(R.layout.um_skill_pick_cell, null);
            }

            @Override
            public void setData(int position, CellView view) {
                // Final so the click listener acts on this row's option.
                final OptionEntity entity = (OptionEntity) mAdapterCategory.getItem(position);
                CTextView textView = (CTextView) view.getView(R.id.tv_check);
                textView.setText(entity.getValue());
                textView.setSelected(entity.isChoice());
                view.getView(R.id.lyo_root).setSelected(entity.isChoice());
                view.getView(R.id.lyo_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Set first because loadSkill and later skill-row clicks read it.
                            mOptCategory = entity;
                            // Every category loses its mark before this one gets it, so exactly
                            // one category is chosen.
                            clearSelect();
                            entity.setChoice(true);
                            // This is the category adapter's own refresh, redrawing the highlight
                            // on every row.
                            notifyDataSetChanged();
                            strCategory = entity.getValue();
                            // Emptied because the rebuilt skill list adds its ids again as it
                            // is loaded.
                            strSkillIdList.clear();
                            // A new skill adapter replaces the old one on mLvSkill before
                            // loadSkill fills it, so the skills of the previous category are
                            // dropped.
                            initSkillAdapter();
                            loadSkill();
                        } catch (Exception ex) {
                            throwEx(ex);
                        }
                    }
                });
            }
        };

        mLvCategory.setAdapter(mAdapterCategory);
    }

    private void initSkillAdapter() {
        mAdapterSkill = new CRecyclerAdapter<OptionEntity>(UmApplication.getGolbalContext()) {
            @Override
            public View InitConvertView(ViewGroup parent) {
                return LayoutInflater
                        .from(UmApplication.getGolbalContext())
                        .inflate(R.layout.um_skill_pick_cell, null);
            }

            @Override
            public void setData(final int position, CellView view) {
                final OptionEntity entity = (OptionEntity) mAdapterSkill.getItem(position);
                final CTextView textView = (CTextView) view.getView(R.id.tv_check);
                textView.setText(entity.getValue());
                textView.setSelected(entity.isChoice());
                view.getView(R.id.lyo_root).setSelected(entity.isChoice());
                view.getView(R.id.lyo_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Position 0 is the header row; tapping it only sets its choice flag
                            // and opens nothing.
                            if(position == 0){
                                entity.setChoice(true);
                            }else{
                                // Category and skill are read again from the config, the category
                                // by the chosen category's key and the skill by this row's key.
                                SkillCategoryEntity skillCategoryEntity = (SkillCategoryEntity) ConfigEntity.getEntity().getSkillCategoryConfig().get(mOptCategory.getKeyLong());
                                SkillEntity skillEntity = (SkillEntity) skillCategoryEntity.getSkillEntityList().get(entity.getKeyLong());
                                // This fragment goes into a new flow, which Um_Skill_Sub_Pick_Fgm
                                // ends with overFragmentFlow once a level is picked.
                                CFragment.startFragmentFlow();
                                CFragment.putFragmentToFlow(Um_Skill_Pick_Fgm.this);
                                Um_Skill_Sub_Pick_Fgm skillSubPickFgm = new Um_Skill_Sub_Pick_Fgm();
                                skillSubPickFgm.setSkillCategory(skillCategoryEntity);
                                skillSubPickFgm.setSkillEntity(skillEntity);
                                startFragement(skillSubPickFgm);
                            }
                        } catch (Exception ex) {
                            throwEx(ex);
                        }
                    }
                });
            }
        };

        mLvSkill.setAdapter(mAdapterSkill);
    }

    /**
     * Clears only the category list's marks; skill rows are left as they are.
     */
    private void clearSelect() {

        List<OptionEntity> list = mAdapterCategory.getList();
        for (OptionEntity entity : list) {
            entity.setChoice(false);
        }
    }

    /**
     * Serves both the top operate button and the default row.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int viewVisibility = View.VISIBLE;
                switch (v.getId()) {
                    case R.id.btn_top_operate:
                        if(isDefault){
                            // The category name and the list of skill keys are the payload; the
                            // last argument is null.
                            CFragment.sendNotifyUpdate(Um_Request_Publish_Fgm.class, "notify_skill_default_change",strCategory,strSkillIdList,null);
                            finish();
                        }else{
                            // With the default option unticked, nothing is sent and the fragment
                            // stays open.
                            makeShortToast(R.string.um_skill_pick_text_3);
                        }
                        break;
                    case R.id.id_app_skill_pick_lyo_default:
                        // The check image is shown when isDefault becomes true and set to GONE
                        // otherwise.
                        isDefault = !isDefault;
                        boolean yes = isDefault;
                        mImgCheck.setVisibility(yes ? viewVisibility : View.GONE);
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
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":
                    // loadCategory may return before the lists exist, when it first has to fetch
                    // the config.
                    loadCategory();
                    break;


            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
