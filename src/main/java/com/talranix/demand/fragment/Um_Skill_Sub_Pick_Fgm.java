/*
 * Fills one OptionView either with the levels of a skill or, when no skill is set, with the
 * specialities of a category. When loading, loadData uses the passed entities only for their ids.
 * It looks the category, and the skill, up again in ConfigEntity's config and lists that entry's
 * map, with each option keyed by its map key as a string. A tap turns the option key back into a
 * number, reads the matching level or speciality from the passed entities and notifies the
 * listening fragments. The flow handling on a level pick relies on Um_Skill_Pick_Fgm having
 * started the flow.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.entities.SkillCategoryEntity;
import com.talranix.demand.entities.SkillEntity;
import com.talranix.demand.entities.SkillLevelEntity;
import com.talranix.demand.entities.SkillSpecEntity;

import entities.NotifyUpdateEntity;
import entities.OptionEntity;

import java.util.HashMap;
import java.util.List;

import obj.CHashMap;

import uicontrols.OptionView;

import view.CFragment;

/**
 * Level picker for one skill. The caller sets the category and skill before starting it. Picking a
 * level notifies Um_Request_Publish_Fgm and Um_Skill_Edit_Fgm and closes the flow opened by
 * Um_Skill_Pick_Fgm. Given a category without a skill, it picks one of the category's specialities
 * for Um_Skill_Edit_Fgm instead.
 */
public class Um_Skill_Sub_Pick_Fgm extends BaseFragment {
    private SkillCategoryEntity skillCategoryEntity;
    private SkillEntity skillEntity;
    private OptionView mOpvLevel;
    private OptionView mOpvSkill;
    /**
     * Keys of specialities shown as already chosen; it may stay null, in which case none is
     * marked.
     */
    private HashMap<Long,SkillSpecEntity> specEntityList;

    public void setSkillEntity(SkillEntity skillEntity) {
        this.skillEntity = skillEntity;
    }

    public void setSkillCategory(SkillCategoryEntity skillCategoryEntity) {
        this.skillCategoryEntity = skillCategoryEntity;
    }

    /**
     * Only read in speciality mode, when no skill is set.
     */
    public void setSpecEntityList(HashMap<Long,SkillSpecEntity> specEntityList) {
        this.specEntityList = specEntityList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_skill_sub_pick_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.str_app_skill_title));
        mOpvLevel = (OptionView) findViewById(R.id.opv_app_level);
        mOpvLevel.setItemClickListener(new OptionView.OnItemClickListener() {
            @Override
            public void onClick(int position, OptionEntity option) {
                if (skillEntity == null) { // 专长: Um_Skill_Edit_Fgm gives only the category
                    HashMap<Long, SkillSpecEntity> specs = new HashMap<>();
                    // The map holds only the tapped speciality, read from the passed category
                    // rather than from the config copy.
                    specs.put(option.getKeyLong(), (SkillSpecEntity) skillCategoryEntity.getSkillSpecEntityList().get(option.getKeyLong()));
                    CFragment.sendNotifyUpdate(Um_Skill_Edit_Fgm.class, Um_Skill_Edit_Fgm.NOTIFY_SPEC_CHANGE, specs);
                    finish();
                    return;
                }
                // The level comes from the skill passed in, using the tapped option's key as a
                // number.
                SkillLevelEntity skillLevelEntity = (SkillLevelEntity) skillEntity
                        .getSkillLevelEntityArr()
                        .get(option.getKeyLong());
                // Both listeners get the same category, skill and level objects.
                CFragment.sendNotifyUpdate(Um_Request_Publish_Fgm.class, "notify_skill_change", skillCategoryEntity, skillEntity, skillLevelEntity);
                CFragment.sendNotifyUpdate(Um_Skill_Edit_Fgm.class, Um_Skill_Edit_Fgm.NOTIFY_SKILL_CHANGE, skillCategoryEntity, skillEntity, skillLevelEntity);
                // This fragment joins the flow before overFragmentFlow ends it, so it is part of
                // the flow that Um_Skill_Pick_Fgm started.
                CFragment.putFragmentToFlow(Um_Skill_Sub_Pick_Fgm.this);
                CFragment.overFragmentFlow();
            }
        });
    }

    private void loadData(){
        // A category id not found in the config yields null here, and the next call throws into
        // the catch in notifyUpdate, which passes it to throwEx.
        SkillCategoryEntity skillCategoryEntity1 = (SkillCategoryEntity) ConfigEntity.getEntity().getSkillCategoryConfig().get(skillCategoryEntity.getId());
        if (skillEntity == null) { // 专长
            skillCategoryEntity1.getSkillSpecEntityList().loop(new CHashMap.LoopListener() {
                @Override
                public void loop(int i, Object k, Object v) {
                    // An option starts chosen only when specEntityList is non-null and holds its
                    // key.
                    mOpvLevel.addOption(new OptionEntity("" + k, ((SkillSpecEntity) v).getSkillSpecName(), specEntityList != null && specEntityList.containsKey(k)));
                }
            });
            mOpvLevel.notifyDataSetChanged();
            return;
        }
        // The skill is also read again by id, from the category found in the config.
        SkillEntity skillEntity1 = (SkillEntity) skillCategoryEntity1.getSkillEntityList().get(skillEntity.getId());
        skillEntity1.getSkillLevelEntityArr().loop(new CHashMap.LoopListener() {
            @Override
            public void loop(int i, Object k, Object v) {
                SkillLevelEntity skillLevelEntity = (SkillLevelEntity) v;
                // Every level option starts unchosen.
                OptionEntity optionEntity = new OptionEntity("" + k,skillLevelEntity.getLevelName(),false);
                mOpvLevel.addOption(optionEntity);
            }
        });
        mOpvLevel.notifyDataSetChanged();

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_top_operate:
                        List<OptionEntity> skillList = mOpvSkill.getSelectedOption();
                        if (skillList.size() == 0) {
                            makeShortToast(R.string.str_app_skill_text3);
                            break;
                        }
                        String skill = skillList.get(0).getValue();
                        List<OptionEntity> levelList = mOpvLevel.getSelectedOption();
                        if (levelList.size() == 0) {
                            makeShortToast(R.string.str_app_skill_text4);
                            break;
                        }
                        String level = levelList.get(0).getValue();

                        CFragment.sendNotifyUpdate(Um_Request_Publish_Fgm.class, "notify_skill_change", new String[]{skill, level});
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
                    // Only "notify_create" is handled; other tags get just the base class
                    // handling.
                    loadData();
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
