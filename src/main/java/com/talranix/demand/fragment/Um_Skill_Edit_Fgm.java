/*
 * Lets a user create, edit or delete one skill entry: the category and skill, specialties, hourly
 * and per-time prices, an introduction, and a gallery that mixes selected certifications with
 * uploaded photos. onCreate runs initView and then loadData. loadData leaves an empty add form
 * when userSkillEntity is null and otherwise copies that entity's fields into the fields and
 * views. notifyUpdate handles tagged updates that replace the chosen skill, the specialty map or
 * the certification list, and then redraws the matching views. Saving checks the input and builds
 * the request arguments. skillConnectionListener receives the result of add, update and delete
 * alike.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.base.library.block.Upload_Block;
import com.base.library.config.BaseConfig;
import com.base.library.fragment.Um_Photo_Option_Fgm;
import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.AttachEntity;
import com.talranix.demand.entities.CertificationEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.entities.SkillCategoryEntity;
import com.talranix.demand.entities.SkillEntity;
import com.talranix.demand.entities.SkillLevelEntity;
import com.talranix.demand.entities.SkillSpecEntity;
import com.talranix.demand.entities.UserSkillEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;
import entities.PhotoEntity;

import interfaces.NetConnectionInterface;

import io.CFile;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import obj.CHashMap;

import uicontrols.GalleryView;

import utils.EntityUtil;

import view.CButton;
import view.CFragment;
import view.CTextView;

/**
 * Relies on members it does not declare, such as mBtnOperate, the edit, confirm, info and upload
 * blocks, and the photo callbacks; these come from Um_Photo_Option_Fgm or its ancestors.
 */
public class Um_Skill_Edit_Fgm extends Um_Photo_Option_Fgm{

    /**修改 技能 */
    public static final String NOTIFY_SKILL_CHANGE = "notify_skill_change";
    /**专长更改 */
    public static final String NOTIFY_SPEC_CHANGE = "notify_spec_change";
    /**证照 */
    public static final String NOTIFY_CERTIFICATION_CHANGE = "notify_certification_change";
    /**提示信息 */
    public static final String NOTIFY_INFO_SHOW = "notify_info_show";

    /**
     * Must be called before onCreate to open the edit form; leaving it null makes loadData build
     * the add form.
     */
    public void setUserSkillEntity(UserSkillEntity userSkillEntity) {
        this.userSkillEntity = userSkillEntity;
    }
    
    private CTextView
            mTvDescribe,    //描述
    		mTvInfo,
            mTvSpecialty,   //专长
            mTvSkill,
            mTvPriceHour,
            mTvPriceTime,
            mTvOfficialPrice1,
            mTvOfficialPrice2,
            mTvInfo2;
    private CButton
            mBtnDel;
    private View
            mLyoAuth,
            mLyoPrice,
            mLyoSkillSpec,
            mLyoDesc,
            mLyoOfficialPrice,
            mLyoImg,
            mIvArrow;

    private GalleryView mGvCertification;

    private UserSkillEntity userSkillEntity;
    private SkillLevelEntity skillLevelEntity;
    private SkillCategoryEntity categoryEntity;
    private SkillEntity skillEntity;
    /**
     * Keyed by specialty id; the iteration order of the HashMap sets the order of the shown names
     * and of the ids that are sent. It is null after a new skill is picked until specialties are
     * chosen again.
     */
    private HashMap<Long,SkillSpecEntity> mListSpec;
    /**
     * Prices are kept as the raw text from the edit block; an empty string means no price of that
     * kind.
     */
    private String mStrPriceHour,mStrPriceTime;
    
    /**
     * Certifications chosen for this skill; each one is shown in the gallery with its id as the
     * photo key.
     */
    private List<CertificationEntity>
            mListCertification;

    /**
     * Photos other than the chosen certifications; after an upload this field refers to the
     * gallery's own image list.
     */
    private List<PhotoEntity>
            mListImge;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_skill_edit_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            loadData();
            sendNotifyUpdate(this.getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView(){
    	mBtnOperate.setText(R.string.common_save);
        
    	mBtnOperate.setOnClickListener(clickListener);
        mTvDescribe = (CTextView) findViewById(R.id.tv_skill_describe);
        mTvInfo = (CTextView) findViewById(R.id.tv_skill_info);
        mTvSpecialty = (CTextView) findViewById(R.id.tv_skill_specialty);
        mTvSkill = (CTextView) findViewById(R.id.tv_skill_pick);
        mTvPriceHour = (CTextView) findViewById(R.id.tv_skill_price_hour);
        mTvPriceTime = (CTextView) findViewById(R.id.tv_skill_price_time);
        mTvOfficialPrice1 = (CTextView) findViewById(R.id.tv_skill_price1);
        mTvOfficialPrice2 = (CTextView) findViewById(R.id.tv_skill_price2);

        mTvInfo2 = (CTextView)findViewById(R.id.tv_um_info);
        mBtnDel = (CButton)findViewById(R.id.btn_um_del);
        mIvArrow = findViewById(R.id.iv_um_arrow);
        
        mLyoAuth = findViewById(R.id.lyo_skill_authentication);
        mLyoPrice = findViewById(R.id.lyo_skill_price);
        
        mLyoSkillSpec = findViewById(R.id.lyo_skill_specialty);
        mLyoDesc = findViewById(R.id.lyo_skill_describe);
        mLyoOfficialPrice = findViewById(R.id.lyo_skill_officialprice);
        mLyoImg = findViewById(R.id.lyo_skill_img);
        mGvCertification = (GalleryView)findViewById(R.id.gv_um_certification);

        // Requested early because the specialty branch of clickListener needs
        // getSkillCategoryConfig(); that branch requests it again if it is still absent.
        ConfigEntity.getEntity().loadSkillCategoryConfig(null);
        
        mBtnDel.setOnClickListener(clickListener);
    }

    /**
     * Only called when the entry can be edited; while userSkillEntity is authing, the rows, the
     * certification button and the gallery add/delete stay without listeners.
     */
    private void initListener(){
		mLyoDesc.setOnClickListener(clickListener);

        mLyoSkillSpec.setOnClickListener(clickListener);

    	findViewById(R.id.lyo_skill_pick).setOnClickListener(clickListener);

    	findViewById(R.id.lyo_skill_price_hour).setOnClickListener(clickListener);

    	findViewById(R.id.lyo_skill_price_time).setOnClickListener(clickListener);

    	findViewById(R.id.btn_um_certification).setOnClickListener(clickListener);

    	mGvCertification.setAddClickListener(addClickListener);
    	mGvCertification.setDeleteListener(deleteClickListener);
    }
    /**
     * Branches on userSkillEntity: null gives the add form with only the pick row active,
     * otherwise every field is filled from the entity.
     */
    private void loadData(){        
        if(userSkillEntity == null){
        	setTitle(getString(R.string.um_skill20_edit_title1));
        	mIvArrow.setVisibility(View.VISIBLE);
        	initListener();
        }else{
        	setTitle(getString(R.string.um_skill20_edit_title2));
        	setLayoutVisible();
        	// While authing, saving and adding images are disabled, and the NOTIFY_INFO_SHOW tag
        	// is posted with a 250 ms delay so notifyUpdate shows the info block.
        	if(userSkillEntity.isAuthing()){
        		mBtnOperate.setVisibility(View.GONE);
        		mGvCertification.setAddMode(false);
        		sendNotifyUpdate(this.getClass(), "notify_info_show",250L);
        	}else{
        		initListener();
        	}
        	// Delete stays available in edit mode, even while authing.
        	mBtnDel.setVisibility(View.VISIBLE);
            mIvArrow.setVisibility(View.GONE);
            categoryEntity = userSkillEntity.getSkillCategoryEntity();
            skillEntity = userSkillEntity.getSkillEntity();
            skillLevelEntity = userSkillEntity.getSkillLevelEntity();
            mListSpec = userSkillEntity.getSkillSpecsEntityList();
            mListCertification = EntityUtil.hashMapToList(userSkillEntity.getCertificationEntityList());
        	// String concatenation turns the stored prices into text, so in edit mode both price
        	// strings start out non-empty.
        	mStrPriceHour = userSkillEntity.getPriceHour()+"";
        	mStrPriceTime = userSkillEntity.getPricePer()+"";
        	mTvPriceHour.setText(getString(R.string.um_skill20_text18,mStrPriceHour));
        	mTvPriceTime.setText(getString(R.string.um_skill20_text19,mStrPriceTime));
        	mTvDescribe.setText(userSkillEntity.getIntroduction());
            
            loadSkill();

            loadSpec();

            mListImge = new ArrayList<PhotoEntity>();
            // Each attachment value becomes a PhotoEntity built from its two URL forms; mListImge
            // is created fresh so it holds only this entity's attachments.
            userSkillEntity.getAttachEntityList().loop(new CHashMap.LoopListener() {
				
				@Override
				public void loop(int i, Object k, Object v) {
					AttachEntity attachEntity = (AttachEntity) v;
					mListImge.add(new PhotoEntity(attachEntity.getAttachUrlString(), attachEntity.getAttachUrl()));
				}
			});
        }
        // Runs in both modes; in add mode both lists are null, so the gallery starts empty and the
        // hint is hidden.
        loadImg();
    }   
    
    /**
     * Needs categoryEntity, skillEntity and skillLevelEntity to be non-null; a category "A" with
     * skill "B" is shown as "A|B", and the official price ranges come from the level entity.
     */
    private void loadSkill(){
    	mTvSkill.setText(categoryEntity.getSkillCategoryName()+"|"+skillEntity.getSkillName());
    	mTvInfo.setText(categoryEntity.getIntroduction());
        mTvOfficialPrice1.setText(getString(R.string.um_skill20_text20,skillLevelEntity.getPriceHour1(),skillLevelEntity.getPriceHour2()));
        mTvOfficialPrice2.setText(getString(R.string.um_skill20_text21,skillLevelEntity.getPricePer1(),skillLevelEntity.getPricePer2()));
    }
    
    /**
     * Joins the specialty names with commas and drops the last comma, so two specs "X" and "Y"
     * give "X,Y"; an empty map leaves the previous text in place.
     */
    private void loadSpec(){
    	StringBuilder builder = new StringBuilder();
        Set<Long> keySet = mListSpec.keySet();
        for(long k : keySet){
        	builder.append(mListSpec.get(k).getSkillSpecName()+",");
        }
        if(builder.length() > 0){
            mTvSpecialty.setText(builder.substring(0, builder.length() - 1));
        }
    }

    /**
     * Rebuilds the whole gallery: certifications first, then every mListImge entry. For example,
     * certifications 5 and 7 with "5" already a key in mListImge give cert 7 followed by the
     * mListImge photos. The skip avoids showing a certification twice.
     */
    private void loadImg(){
    	List<PhotoEntity> list = new ArrayList<PhotoEntity>();
    	if(mListCertification != null){
    		for(CertificationEntity entity : mListCertification){
    			if(!containsKey(mListImge, entity.getId()+"")){
		            PhotoEntity photo = new PhotoEntity(entity.getImgUrl());
		            photo.setKey(""+entity.getId());
		            list.add(photo);
    			}
	        }
    	}
    	if(mListImge != null){
	        for(PhotoEntity img : mListImge){
	        	list.add(img);
	        }
    	}
        mGvCertification.setImgList(list);
        mGvCertification.create();
    	showHint();
    }

    /**
     * Linear scan; a null list gives false. The call is key.equals(...), so photo keys may be null
     * but the key argument may not.
     */
    private boolean containsKey(List<PhotoEntity> list, String key){
    	if(list != null){
    		for(PhotoEntity p : list){
    			if(key.equals(p.getKey())){
    				return true;
    			}
    		}
    	}
    	return false;
    }
    
    /**
     * Checks run in order and only the first failure shows a toast: no skill, then no specialties,
     * then neither price. One price alone is enough.
     */
    private boolean checkParamsCorrect(){
        boolean pass = false;
        if (categoryEntity == null
                || skillEntity == null) {
            makeShortToast(R.string.um_skill20_text22);
        } else if (mListSpec == null || mListSpec.size() == 0) {
            makeShortToast(R.string.um_skill20_text23);
		}else if (TextUtils.isEmpty(mStrPriceHour) && TextUtils.isEmpty(mStrPriceTime)) {
			makeShortToast(R.string.um_skill20_text24);		
        }else{
        	pass = true;
        }
        return pass;
    }

    //添加技能
    private void add() {
    	edit(false);
    }
    //修改技能
    private void update() {
    	edit(true);
    }
    
    /**
     * Sends the fields as comma-joined id strings plus alternating name/file pairs for the
     * uploaded photos.
     */
    private void edit(boolean isUpdate){
    	if(checkParamsCorrect()){
	    	StringBuilder bulSpec = new StringBuilder();
	    	// checkParamsCorrect has made sure the map is not empty, so the trailing comma can
	    	// always be cut off below.
	    	Set<Long> keySet = mListSpec.keySet();
	    	for(long k : keySet){
	    		bulSpec.append(mListSpec.get(k).getId()+",");
	    	}
	    	
	    	StringBuilder bulCert = new StringBuilder();
	    	if(mListCertification != null){
	    		for(CertificationEntity e: mListCertification){
	    			bulCert.append(e.getId()+",");
	    		}
	    	}
	    	
			//定义参数，线上图片
	    	String params = "userAttachs[%s].attachUrl";
	    	List<String> list = new ArrayList<String>();
	    	// ai counts only the photos without a key, so the indices stay contiguous: the gallery
	    	// [cert "5", photo a, photo b] gives userAttachs[0] for a and userAttachs[1] for b.
	    	int ai = 0;
	    	int size = mGvCertification.getImgeCount();
    		for(int i = 0; i < size; i++){
    			if(TextUtils.isEmpty(mGvCertification.getImgList().get(i).getKey())){//上传的图片，非证照
    				list.add(String.format(params, ai));
    				list.add(mGvCertification.getImgList().get(i).getFile());
    				ai++;
    			}
    		}
    		String[] kvs = list.toArray(new String[list.size()]);  		
	    	
	    	// Update also sends userSkillEntity's id. In both calls an empty price is sent as null
	    	// and an empty certification list as "".
	    	if(isUpdate){
	            NetHelper.getHelper().updateSkill(AccountEntity.getEntity().getId()+"", 
	            		userSkillEntity.getId()+"",
	            		skillEntity.getId()+"",
	            		TextUtils.isEmpty(mStrPriceHour)?null:mStrPriceHour,
	            		TextUtils.isEmpty(mStrPriceTime)?null:mStrPriceTime,
	            		bulSpec.substring(0, bulSpec.length() - 1),
	            		bulCert.length()==0?"":bulCert.substring(0, bulCert.length() - 1),
	            		mTvDescribe.getText().toString().trim(),
	            		skillConnectionListener, kvs);
	    	}else{
	            NetHelper.getHelper().addSkill(AccountEntity.getEntity().getId()+"", 
	            		skillEntity.getId()+"",
	            		TextUtils.isEmpty(mStrPriceHour)?null:mStrPriceHour,
	            		TextUtils.isEmpty(mStrPriceTime)?null:mStrPriceTime,
	            		bulSpec.substring(0, bulSpec.length() - 1),
	            		bulCert.length()==0?"":bulCert.substring(0, bulCert.length() - 1),
	            		mTvDescribe.getText().toString().trim(),
	            		skillConnectionListener, kvs);
	    	}
    	}
    }
    /**
     * Sends userSkillEntity's id, so it depends on edit mode, where loadData makes the delete
     * button visible.
     */
    private void delete(){
        NetHelper.getHelper().delSkill(AccountEntity.getEntity().getId()+"", 
        		userSkillEntity.getId()+"",
        		skillConnectionListener);
    }
    /**
     * The info text is shown only while the gallery has at least one image; this overrides the
     * VISIBLE set by setLayoutVisible.
     */
    private void showHint(){
    	if(mGvCertification.getImgeCount() > 0){
    		mTvInfo.setVisibility(View.VISIBLE);
    	}else{
    		mTvInfo.setVisibility(View.GONE);
    	}
    }
    /**
     * Shows every section of the form; called in edit mode and whenever notifyUpdate receives a
     * different skill.
     */
    private void setLayoutVisible(){
    	mTvInfo.setVisibility(View.VISIBLE);
    	mLyoSkillSpec.setVisibility(View.VISIBLE);
    	mLyoPrice.setVisibility(View.VISIBLE);
    	mLyoDesc.setVisibility(View.VISIBLE);
    	mLyoOfficialPrice.setVisibility(View.VISIBLE);
    	mLyoImg.setVisibility(View.VISIBLE);
    }
    /**
     * Dispatches by view id; any exception from a branch goes to throwEx.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lyo_skill_pick://技能选择
                        startFragement(new Um_Skill_Pick_Fgm());
                        break;
                    case R.id.lyo_skill_specialty://专长
                    	if(!hasOperateConflict()){
	                        if (ConfigEntity.getEntity().getSkillCategoryConfig() != null
	                                && ConfigEntity.getEntity().getSkillCategoryConfig().get(categoryEntity.getId()) != null) {
	                            Um_Skill_Sub_Pick_Fgm fgm = new Um_Skill_Sub_Pick_Fgm();
	                            fgm.setSkillCategory(ConfigEntity.getEntity().getSkillCategoryConfig().get(categoryEntity.getId()));
	                            // Passes the current selection so the picker starts from it.
	                            fgm.setSpecEntityList(mListSpec);
	                            startFragement(fgm);
	                        } else {
	                            // When the config is missing, a toast is shown and the load is
	                            // requested again; the user has to tap once more.
	                            makeShortToast(R.string.um_skill20_text26);
	                            ConfigEntity.getEntity().loadSkillCategoryConfig(null);
	                        }
                    	}
                        break;
                    case R.id.btn_top_operate://保存
                    	if(!hasOperateConflict()){
                            if (userSkillEntity == null) {
                                add();
                            }else {
                            	// An entry that is not yet authenticated is updated straight away;
                            	// an authenticated one is updated only after the user confirms.
                            	if(!userSkillEntity.isAuth()){
                            		update();
                            	}else{
		                            BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.um_skill20_text29), null, null, new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											getConfirmBlock().hide();
											update();
										}
									});
                            	}
                            }
                    	}
                        break;
                    case R.id.btn_um_del://删除
                    	if(!hasOperateConflict()){
                    		// Deletion also goes through a confirm dialog; delete runs only from
                    		// its confirm click.
                    		BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.um_skill20_text27), null, null, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									getConfirmBlock().hide();
									delete();								
								}
							});
                    	}
                    	break;
					case R.id.btn_um_certification://证照选择
						hidePhotoOption();
	            		Um_Certification_List_Fgm fgm = new Um_Certification_List_Fgm();
	            		// Opens the certification list in Select mode; notifyUpdate replaces the
	            		// certification list when it receives the notify_certification_change tag.
	            		fgm.setEntryType(Um_Certification_List_Fgm.EntryType.Select);
	            		startFragement(fgm);	
						break;
					case R.id.lyo_skill_price_hour://时价
						// Sets a numeric keyboard; the text is stored unchanged on confirm, so an
						// emptied field becomes "" and counts as no price.
						getEditBlock().getEtContent().setInputType(InputType.TYPE_CLASS_NUMBER);
						BaseUtil.setEditBlock(getEditBlock(), getActivity(), Um_Skill_Edit_Fgm.this,
                                getString(R.string.um_skill20_text16), mStrPriceHour, 1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getEditBlock().hide();
                                        mStrPriceHour = getEditBlock().getContent();
                                        mTvPriceHour.setText(getString(R.string.um_skill20_text18,mStrPriceHour));
                                    }
                                }
                        );
						break;
					case R.id.lyo_skill_price_time://次单价
						// Same flow as the hourly price, but for the per-time price.
						getEditBlock().getEtContent().setInputType(InputType.TYPE_CLASS_NUMBER);
						BaseUtil.setEditBlock(getEditBlock(), getActivity(), Um_Skill_Edit_Fgm.this,
                                getString(R.string.um_skill20_text17), mStrPriceTime, 1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getEditBlock().hide();
                                        mStrPriceTime = getEditBlock().getContent();
                                        mTvPriceTime.setText(getString(R.string.um_skill20_text19,mStrPriceTime));
                                    }
                                }
                        );
						break;
					case R.id.lyo_skill_describe://技能介绍
                        // Multi-line text input; the input type has to be set again because the
                        // shared edit block keeps the type set by an earlier price edit.
                        getEditBlock().getEtContent().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE|InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
                        getEditBlock().getEtContent().disableEmoji(true);
                        BaseUtil.setEditBlock(getEditBlock(), getActivity(), Um_Skill_Edit_Fgm.this,
                                getString(R.string.um_skill20_text12), mTvDescribe.getText().toString().trim(), 6, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    	try{
		                        			if(!hasOperateConflict()){
		                                        getEditBlock().hide();		                                        
		                                        // The description lives only in mTvDescribe; edit
		                                        // reads it back from there and trims it.
		                                        mTvDescribe.setText(getEditBlock().getEtContent().getText().toString().trim());
		                        			}
                                		}catch(Exception ex){
                                			throwEx(ex);
                                		}
                                    }
                                }
                        );    
                        addAutoCloseEditText(getEditBlock().getEtContent());
						break;
                    default:
                        break;
                }

            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };
    
    /**
     * Shared by add, update and delete; onStart and onFinish switch the loading indicator on and
     * off around each request.
     */
    private NetConnectionInterface.iConnectListener2 skillConnectionListener = new NetConnectionInterface.iConnectListener2() {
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
                // Refreshes the account from the response, tells Um_Skill_Fgm to reload, then
                // closes this fragment.
                AccountEntity.updateEntity(result);
                CFragment.sendNotifyUpdate(Um_Skill_Fgm.class, NOTIFY_SKILL_CHANGE);
                finish();
            } catch (Exception ex) {
                throwEx(ex);
            }
        }

        @Override
        public void onFail(String result) {
            try {
                logi("fail:" + result);
                // On failure the fragment stays open, so the user can try again.
                BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };
    
    /**
     * Every branch returns true, so the gallery always goes ahead with the delete.
     */
    private GalleryView.DeleteListener deleteClickListener = new GalleryView.DeleteListener(){

		@Override
		public boolean beforeDelete(int position, PhotoEntity entity) {
			//如果是存在服务器上的照片则删除后从列表中删除
			if(!TextUtils.isEmpty(entity.getKey())){
				CertificationEntity certEntity = null;
				for(CertificationEntity e : mListCertification){
					if(entity.getKey().equals(e.getId()+"")){
						certEntity = e;
						break;
					}
				}
				if(certEntity!=null){
					mListCertification.remove(certEntity);
				}
				logi("mListCertification" + mListCertification.size());
				return true;
			}
			return true;
		}

		@Override
		public void afterDelete(int position, PhotoEntity entity) {
			// Also drops the photo from mListImge, so a later loadImg does not show it again.
			if(mListImge != null){
				mListImge.remove(entity);
			}
		}
    	
    };
    
    /**
     * Registers a camera callback and a picker callback, and both hand their files to upload.
     */
    private GalleryView.AddClickListener addClickListener = new GalleryView.AddClickListener() {

        @Override
        public void onClick() {
            try {
            	if(!hasOperateConflict()){
            		showPhotoOption();
                    setTakePhgotoResultCallback(new TakePhotoCallback(){

    					@Override
    					public void onSuccess(String photoPath) {
    						try {
    	                        ArrayList<String> paths = new ArrayList<String>();
    	                        paths.add(photoPath);
    	                        upload(paths);
    						} catch (Exception ex) {
    	                        throwEx(ex);
    	                    }
    					}
                    });
            		setChoicePhotoCallbackListener(new ChoicePhotoCallbackListener(new ChoicePhotoCallback(){

    					@Override
    					public void onSuccess(ArrayList<String> fileArr) {
    						try {
    	                        if (fileArr.size() != 0) {
    	                            upload(fileArr);
    	                        }
    						} catch (Exception ex) {
    	                        throwEx(ex);
    	                    }
    					}

						@Override
						public void onCancel() {
							logi("cancel");
						}
                    	
                    }, mGvCertification.getMaxLimit() - mGvCertification.size() + 1));
            	}
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
        
    };
	/**
	 * Copies each chosen file into the temp folder as accountId-(time+i), for example "12-T" and
	 * "12-(T+1)" for account 12, which keeps the names in one batch distinct. A file whose copy
	 * fails is skipped, and only the copies are uploaded.
	 */
	private void upload(ArrayList<String> fileArr) {
		long time = new Date().getTime();
        ArrayList<String> newPhotoArr = new ArrayList<String>();
        for (int i = 0; i < fileArr.size(); i++) {
        	String uploadFile = AccountEntity.getEntity().getId()+"-"+(i + time);
        	String uploadFilePath = BaseConfig.SD_TALRANIX_TEMP
                    + uploadFile;
        	CFile file = new CFile(fileArr.get(i));
        	if (file.copy(uploadFilePath)) {
                newPhotoArr.add(uploadFilePath);
            }
        }
		// mListImge now holds the gallery's current images, certifications included, and each
		// finished upload is appended to it. loadImg later skips certifications whose key
		// mListImge already holds, so they are not listed twice.
		mListImge = mGvCertification.getImgList();
        getUploadBlock().setShowTime(2000L);
        getUploadBlock().uploadToOSS("swbimg", "skillAttach/",
                newPhotoArr, new Upload_Block.UploadListener() {

            @Override
            public void onSingleFinish(String result, String filePath) {
                // Each finished upload is appended to mListImge, which is the gallery's list, as a
                // PhotoEntity built from the prefixed URL and the raw result.
                mListImge.add(new PhotoEntity("http://img.photo-host.example/"+result, result));
            }

            @Override
            public void onAllFinish(boolean isCancel) {
                try {
                	// Runs even when the upload was cancelled, so every photo finished so far is
                	// shown and the hint is updated.
                	loadImg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(float percent) {

            }

            @Override
            public void onNetError() {
            }

            @Override
            public void onServerError(String error) {
            }
        });
	}
    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        // The superclass handles the update first; every tag is then matched here and exceptions
        // go to throwEx.
        super.notifyUpdate(notifyUpdateEntity);
        try {
            switch (notifyUpdateEntity.getNotifyTag()) {            	
                case "notify_skill_change":             	
                	// Expects an array holding the new category at index 0 and the new skill at
                	// index 1.
                	Object[] arr = (Object[])notifyUpdateEntity.getObj();
                	SkillCategoryEntity etyNewCategory = (SkillCategoryEntity) arr[0];
                	SkillEntity etyNewSkill = (SkillEntity) arr[1];
                    // Resets only when the category or skill id really changed. The old
                    // specialties belong to the previous skill, so they are cleared, and a null
                    // mListSpec makes checkParamsCorrect block saving until new ones are picked.
                    if (categoryEntity == null || skillEntity == null || categoryEntity.getId() != etyNewCategory.getId()
                            || skillEntity.getId() != etyNewSkill.getId()) {
                        setLayoutVisible();
                    	categoryEntity = etyNewCategory;
                    	skillEntity = etyNewSkill;
                        skillLevelEntity = skillEntity.getSkillLevelEntity();
                        mTvSpecialty.setText("");
                        mListSpec = null;
                        loadSkill();
                    }
                    break;
                case "notify_spec_change":
                	// Replaces the whole specialty map with the received one (an unchecked cast)
                	// and redraws the names.
                	mListSpec  = (HashMap<Long,SkillSpecEntity>)notifyUpdateEntity.getObj();
                	loadSpec();
                    break;
                case "notify_certification_change":
                	// Replaces the certification list and rebuilds the gallery so the new
                	// certifications appear, apart from those whose key mListImge already holds.
                	mListCertification  = (List<CertificationEntity>)notifyUpdateEntity.getObj();
                	loadImg();
                    break;
                case NOTIFY_INFO_SHOW:
                	// Reached through the delayed notify that loadData posts while the entry is
                	// authing.
                	BaseUtil.setInfoBlock(getInfoBlock(), getActivity(), "", getString(R.string.um_skill20_text31), true, null);
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
