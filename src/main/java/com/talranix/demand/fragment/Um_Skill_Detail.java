/*
 * Shows the details of one user skill. setUserSkillEntity supplies the data and is meant to run
 * before creation, since both the proof gallery built in initView and the notify_create step read
 * what it stores. The gallery gets one photo per certification image, keyed by certification id,
 * and is hidden when there is nothing to add. loadData then binds the user skill and its
 * SkillEntity to the layout.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.CertificationEntity;
import com.talranix.demand.entities.SkillEntity;
import com.talranix.demand.entities.UserSkillEntity;

import entities.NotifyUpdateEntity;
import entities.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

import uicontrols.GalleryView;

import view.CLinearLayout;
import view.CTextView;

/**
 * 查看技能详情
 */

public class Um_Skill_Detail extends BaseFragment {

    private GalleryView mGvProve;

    private CLinearLayout mLyoGV;

    /**服务详情*/
    private UserSkillEntity  userSkillEntity;

    private AccountEntity   accountEntity;

    /** 认证列表 */
    private List<CertificationEntity> mListCertification;


    /** 服务内容 */
    private CTextView mTextWorkContent;

    /** 服务规则 */
    private CTextView mTextWoRrule;

    /** 服务更新 */
    private CTextView mTextWorkUpdate;

    private CTextView mTextDescribe;

    /**
     * Keeps both entities and converts the certification list with toList so initGvProve can
     * iterate it; each image URL is then logged, with distinct text for null, empty and non-empty
     * values.
     */
    public void setUserSkillEntity(UserSkillEntity userSkillEntity, AccountEntity accountEntity) {
        this.userSkillEntity = userSkillEntity;
        this.accountEntity = accountEntity;
        this.mListCertification = userSkillEntity.getCertificationEntityList().toList();

        for (CertificationEntity entity : mListCertification) {
            if (entity.getImgUrl() != null) {
                if (entity.getImgUrl().equals("")) {
                    Log.i("ddddd", "entity.getImgUrl():" + "123" + "ssss");
                } else {
                    Log.i("ddddd", "entity.getImgUrl():" + entity.getImgUrl());
                }
            } else {
                Log.i("ddddd", "entity.getImgUrl():" + "null" + "2");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_skill_detail);
        super.onCreate(savedInstanceState);

        try {
            initView();

            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception e) {
            throwEx(e);
        }
    }

    private void initView() {
        setTitle(getString(R.string.str_app_skill_detail_title));

        mGvProve = (GalleryView) findViewById(R.id.id_gv_skill_prove);
        mLyoGV = (CLinearLayout) findViewById(R.id.id_lyo_skill_gv);

        initGvProve();
    }

    private void initGvProve() {

        // The gallery is cleared first. A photo is then added for each certification whose id
        // string is not already held by the gallery; id 15, for example, gives the key "15".
        mGvProve.clear();

        //本地的数据列表
        List<PhotoEntity> photoList = new ArrayList<>();

        // A null or empty certification list, or one whose ids are all already present, ends with
        // the gallery set to GONE.
        if (mListCertification != null && mListCertification.size() > 0) {

            for (CertificationEntity entity : mListCertification) {
                if(!mGvProve.isContainsKey("" + entity.getId())){
                    PhotoEntity photo = new PhotoEntity(entity.getImgUrl());
                    photo.setKey("" + entity.getId());
                    photoList.add(photo);
                }
            }

            if (photoList.size() > 0) {
                // create is called after setImgList so the gallery builds from the new list.
                mGvProve.setImgList(photoList);
                mGvProve.create();
            }else {
                showHind(false,mGvProve);
            }

        }else{
            showHind(false,mGvProve);
        }
    }

    private void loadData() {

        // The user skill is bound first and its SkillEntity second, so where both map a value to
        // the same view, the skill's value is the one left on screen.
        userSkillEntity.getViewMapping().fillObjectToView(getContentView());

        mTextWorkContent = (CTextView) findViewById(R.id.id_text_skill_detail_work_content);
        mTextWoRrule = (CTextView) findViewById(R.id.id_text_skill_detail_work_rule);
        mTextWorkUpdate = (CTextView) findViewById(R.id.id_text_skill_detail_order_updete);
        mTextDescribe = (CTextView) findViewById(R.id.id_text_skill_detail_describe);

        //技能服务数据
         SkillEntity skillEntity = userSkillEntity.getSkillEntity();
        skillEntity.getViewMapping().fillObjectToView(getContentView());
    }

    /**
     * GONE removes the view from layout, so its space collapses instead of staying blank.
     */
    private void showHind(boolean isShow,View view){
        if(isShow){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                // Every id falls to default, so a click routed here does nothing.
                switch (v.getId()) {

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
            // Only notify_create is handled; it runs loadData after initView has already built the
            // gallery.
            switch (notifyUpdateEntity.getNotifyTag()) {
                // 创建
                case "notify_create":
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
