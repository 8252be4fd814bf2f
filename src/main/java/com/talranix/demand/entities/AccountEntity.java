/*
 * Account model for the app, extending the base library account. It turns the raw string fields
 * into parsed entities, filtered attachment lists and display strings, and keeps the current
 * logged-in account in a static field. updataEntity fetches account detail through NetHelper and
 * passes the response to updateEntity, which saves it in SQLite before publishing it as the shared
 * entity. Most derived values are parsed or formatted on first use and cached in instance fields,
 * so they reflect the raw fields as they were at that first call. The favorite, blacklist and ID
 * card methods send this account's id, as a string, to NetHelper along with the caller's listener.
 */
package com.talranix.demand.entities;

import android.text.TextUtils;

import com.base.library.application.BaseApplication;
import com.base.library.entities.ConfigIndustryEntity;
import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.net.NetHelper;

import interfaces.NetConnectionInterface.iConnectListener;

import java.util.ArrayList;
import java.util.List;

import obj.CHashMap;

import sqlite.SqliteMapping;

import utils.EntityUtil;
import utils.MathUtil;

public class AccountEntity extends com.base.library.entities.AccountEntity {

    /**
     * Returns true when getSkillAttributeArr() holds zero entries.
     */
    public boolean isSkillAttributeArr(){
        return getSkillAttributeArr().size() <= 0;
    }
    private EvaluateEntity evaluateEntity;
    private UserDataEntity userDataEntity;
    public String lowestSkillMoneyString;//!< 最低技能金额

    /** 最低技能金额 */
    public String getLowestSkillMoneyString(){
        return BaseApplication.getGolbalContext().getString(R.string.um_base_unit_yuan, getLowestSkillMoney());
    }
    
    /**
     * Current logged-in account shared across the app. It is volatile so that a replacement
     * written by updateEntity on one thread is seen by readers on other threads. It is null until
     * set and again after clearEntity, so callers of getEntity must handle null.
     */
    private static volatile AccountEntity entity;
    private CHashMap<Long, UserSkillEntity> userSkillEntityArr;
    public static void clearEntity(){
        entity = null;
    }
    public static AccountEntity getEntity(){
        return entity;
    }
    public static void setEntity(AccountEntity entity){
        AccountEntity.entity = entity;
    }

    /** 更新用户信息 */
    public synchronized static boolean updateEntity(String accountStr){
        boolean success = false;
        try {
            AccountEntity entity = EntityUtil.createEntity(accountStr, AccountEntity.class);
            SqliteMapping.openSqlConnection();
            try {
                success = entity.getSqliteMapping().insertSingle();
                if(success){
                    AccountEntity.entity = entity;
                    success = true;
                }
            } finally {
                SqliteMapping.closeSqlConnection();
            }
        }catch(Exception ex){
            ex.printStackTrace();
            success = false;
        }
        return success;
    }

    /** 更新账户数据 */
    public static void updataEntity(String id){
        updataEntity(id, null);
    }

    /** 更新账户数据并返回回调 */
    public static void updataEntity(String id, final iConnectListener iConnectListener){
        NetHelper.getHelper().getAccountDetail(id, new iConnectListener() {
            @Override
            public void onSuccess(String result) {
                updateEntity(result);
                if(iConnectListener != null){ iConnectListener.onSuccess(result); }
            }

            @Override
            public void onFail(String error) {
                if(iConnectListener != null){ iConnectListener.onFail(error); }
            }
        });
    }
    private AddressEntity hometownEntity;
    private AddressEntity serviceAreaEntity;
    private List<AttachEntity> attachesArr;
    private List<AttachEntity> photoArr;
    private List<AttachEntity> authImageArr;
    private CHashMap<Long, CertificationEntity> certificationArr;
    private CHashMap<Long, SkillAttributeEntity> skillAttributeArr;
    
    
    private String industryString;
    private String serviceAreaString;
    private String hometownString;
    private String ageHeightIndustryString;//!< 30岁 / 155cm / 娱乐传媒行业
    private String ageHeightWeightDegreeIndustryString;//!< 30岁 · 155cm · 40kg · 本科 · 娱乐传媒行业
    private String ageOccupationIndustryString;//!< X | 销售经理 | IT行业
    /** 获取成团部数 */
    public String getOrderCountString(){
        // Fills the unit resource with the requester order count taken from the cached user data.
        return BaseApplication.getGolbalContext().getString(R.string.um_common_unit12, getUserDataEntity().getReqOrderCount());
    }
    public int getSvcOrderCount(){
        return getUserDataEntity().getSvcOrderCount();
    }
    public int getReqOrderCount(){
        return getUserDataEntity().getReqOrderCount();
    }
    /** 获取作品数量 */
    public int getPhotoCount(){
        return getPhotoArr().size();
    }
    /** 是否填写过评价 */
    public boolean hasEvaluate(){
        return !TextUtils.isEmpty(getEval()) && !getEval().equals("null");
    }
    /** 获取评价 */
    public EvaluateEntity getEvaluateEntity(){
        // Parsed once from getEval() and cached, so later changes to the raw evaluation string are
        // not seen by this instance.
        if(evaluateEntity == null){
            evaluateEntity = EntityUtil.createEntity(getEval(), EvaluateEntity.class);
        }
        return evaluateEntity;
    }
    /** 获取用户数据 */
    public UserDataEntity getUserDataEntity(){
        // Parsed once from getUserData() and cached. Every order count, rating and evaluation
        // total below reads through this cache.
        if(userDataEntity == null){
            userDataEntity = EntityUtil.createEntity(getUserData(), UserDataEntity.class);
        }
        return userDataEntity;
    }


    /** 获取列表需要显示的：年龄，身高，行业 */
    public String getAgeHeightIndustryString(){
        // Rebuilt on every call, unlike most display strings here. The parts are always joined
        // with " / ", even when one of them is empty.
        ageHeightIndustryString = getAgeString() + " / " + getHeightString() + " / " + getIndustryString();
        return ageHeightIndustryString;
    }

    /** 返回行业String */
    public String getIndustryString(){
        // Only a non-empty name is cached. When the config is not loaded or has no entry, "" is
        // returned and the lookup runs again on the next call, so a config that arrives later
        // still takes effect.
        if(!TextUtils.isEmpty(industryString)){ return industryString; }
        // The industry config is keyed by the industry id as a string, so id 7 looks up "7".
        if(ConfigEntity.getEntity() != null && ConfigEntity.getEntity().getIndustryConfig() != null && ConfigEntity.getEntity().getIndustryConfig().get("" + getIndustryId()) != null){
            industryString = ConfigEntity.getEntity().getIndustryConfig().get(""+getIndustryId()).getIndustryName();
        } else{
            industryString = "";
        }

        return industryString;
    }

    /** 获取家乡String */
    public String getHometownString(){
        // Cached once built. The country, province, city and district are concatenated with no
        // separator.
        if(hometownString == null){
            String province = getHometownEntity().getProvince();
            String city = getHometownEntity().getCity();
            String district = getHometownEntity().getDistrict();

            hometownString = getHometownEntity().getCountry() + province + city + district;
        }
        return hometownString;
    }

    /** 获取服务区域String */
    public String getServiceAreaString(){
        // Recomputed while empty, so an address that was blank at first is picked up on a later
        // call.
        if(TextUtils.isEmpty(serviceAreaString)){
            serviceAreaString = getServiceAreaEntity().getAddress();
        }
        return serviceAreaString;
    }

    /** 获取年龄，岗位，行业String */
    public String getAgeOccupationIndustryString(){
        // Built once. Age is added only when positive, position only when non-empty, and industry
        // only when the config has a non-empty name. Position and industry each carry a leading "
        // | ", so age 0 with position "销售经理" and industry "IT行业" gives " | 销售经理 | IT行业".
        if(ageOccupationIndustryString == null){
            StringBuilder sb = new StringBuilder();

            if(getAge() > 0){
                sb.append(getAgeString());
            }

            if(!getPosition().isEmpty()){
                sb.append(" | " + getPosition());
            }

            if(ConfigEntity.getEntity() != null && ConfigEntity.getEntity().getIndustryConfig() != null){
                ConfigIndustryEntity entity = ConfigEntity.getEntity().getIndustryConfig().get("" + getIndustryId());
                if(entity != null && !TextUtils.isEmpty(entity.getIndustryName())){
                    sb.append(" | " + entity.getIndustryName());
                }
            }

            ageOccupationIndustryString = sb.toString();
        }

        return ageOccupationIndustryString;
    }

    /** 获取家乡地址实体 */
    public AddressEntity getHometownEntity(){
        // Rebuilt from getHomeTown() on every call, with the previous instance handed to
        // EntityUtil. getHometownString reads its parts through here.
        hometownEntity = EntityUtil.createEntity(getHomeTown(), hometownEntity, AddressEntity.class);
        return hometownEntity;
    }

    /** 获取服务区域地址实体 */
    public AddressEntity getServiceAreaEntity(){
        // Rebuilt from getServiceArea() on every call. getServiceAreaString and getDistanceString
        // read the address and coordinates through here.
        serviceAreaEntity = EntityUtil.createEntity(getServiceArea(), serviceAreaEntity, AddressEntity.class);
        return serviceAreaEntity;
    }

    /** 获取所有作品等图片列表 */
    public List<AttachEntity> getAttachesArr(){
        // Both null and the literal text "null" mean no attachments, and a parse that yields null
        // also becomes an empty list, so this never returns null. The list is cached, and
        // getPhotoArr and getAuthImageArr filter this first parse.
        if(attachesArr == null){
            if(getAttaches() == null || getAttaches().equals("null")){
                attachesArr = new ArrayList<>();
            } else {
                attachesArr = EntityUtil.createEntityList(getAttaches(), AttachEntity.class);
                if(attachesArr == null){
                    attachesArr = new ArrayList<>();
                }
            }
        }
        return attachesArr;
    }

    /** 获取作品列表 */
    public List<AttachEntity> getPhotoArr(){
        if(photoArr == null){
            // Keeps only attachments whose source is 1. The result is cached, so getPhotoCount
            // counts this first result.
            photoArr = new ArrayList<>();
            for (AttachEntity attaches : getAttachesArr()) {
                if(attaches.getAttachSource() == 1){//!< 上传图片
                    photoArr.add(attaches);
                }
            }
        }
        return photoArr;
    }

    /** 获取需要认证图片列表 */
    public List<AttachEntity> getAuthImageArr(){
        if(authImageArr == null){
            // Keeps attachments whose source is 4 or 5. The result is cached after the first call.
            authImageArr = new ArrayList<>();
            for (AttachEntity attaches : getAttachesArr()) {
                if(attaches.getAttachSource() == 4 || attaches.getAttachSource() == 5){//!< 身份证认证图片
                    authImageArr.add(attaches);
                }
            }
        }
        return authImageArr;
    }

    /** 获取证书列表 */
    public CHashMap<Long, CertificationEntity> getCertificationArr(){
        // The certificate, skill attribute and user skill maps are each rebuilt from their raw
        // field on every call, passing the previous map, and are keyed by Long ids.
        certificationArr = EntityUtil.createEntityHashMap(certificationArr, CertificationEntity.class, getUserCerts());
        return certificationArr;
    }

    /** 获取技能列表属性列表 */
    public CHashMap<Long, SkillAttributeEntity> getSkillAttributeArr(){
        skillAttributeArr = EntityUtil.createEntityHashMap(skillAttributeArr, SkillAttributeEntity.class, getAtts());
        return skillAttributeArr;
    }

    /** 获取技能数据列表 */
    public CHashMap<Long, UserSkillEntity> getUserSkillEntityArr(){
        userSkillEntityArr = EntityUtil.createEntityHashMap(userSkillEntityArr, UserSkillEntity.class, getUserSkills());
        return userSkillEntityArr;
    }

    /** 需求者评价系数（直接去评价系数的百分之5的百分点） */
    public float getReqEvalTotal(){
        // Scales the stored total by 0.05, so a stored 80 becomes 4.0. getRatingValueOrderString
        // displays this scaled value.
        return (float) (getUserDataEntity().getReqEvalTotal() * 0.05);
    }

    /** 服务者评价系数（直接去评价系数的百分之5的百分点） */
    @Override
    public float getSvcEvalTotal(){
        return (float) (getUserDataEntity().getSvcEvalTotal() * 0.05);
    }

    /** 是否包含技能 */
    public boolean hasSkill(){
        // True only when the skill map is non-null and holds at least one entry.
        return !(getUserSkillEntityArr() == null || getUserSkillEntityArr().size() == 0);
    }
    private String svcOrderCountString; //!< 服务成团数
    private String ratingValueString;//!< 和作者像分
    private String ratingValueOrderString;//!< 和作者成团

    /** 获取评论信息 */
    public float getRatingValue(){
        return getUserDataEntity().getRatingValue();
    }


    /** 服务成团信息 */
    public String getSvcOrderCountString(){
        // Rebuilt on each call from the service order count.
        svcOrderCountString = getContext().getString(R.string.um_common_unit13, getSvcOrderCount());
        return svcOrderCountString;
    }

    /** 和自己分数接近 */
    public String getRatingValueString(){
        // Appends the score unit resource to the rating value and hands the result to
        // BaseUtil.setString together with the field.
        return BaseUtil.setString(ratingValueString, getRatingValue() + getContext().getString(R.string.str_base_fun));
    }

    /** 和作者约单和分数 */
    public String getRatingValueOrderString(){
        // Joins the scaled requester total, the score unit, a vertical bar resource and the order
        // count string. A stored total of 80 shows as 4.0 before the unit.
        return getReqEvalTotal() + getContext().getString(R.string.str_base_fun) + getContext().getString(R.string.um_common_vertical_bar) + getOrderCountString();
    }
    private String skillString;
    /** 获取服务者技能列表 */
    public String getSkillString(){
        // Built once. Each skill's text is followed by a space, so a non-empty result ends with a
        // trailing space, and skills added later do not appear.
        if(skillString == null){
            skillString = "";
            getUserSkillEntityArr().loop(new CHashMap.LoopListener() {
                @Override
                public void loop(int pos, Object key, Object value) {
                    skillString += ((UserSkillEntity) value).getSkillString() + " ";
                }
            });
        }
        return skillString;
    }

    /** 获取和自己的距离 */
    public String getDistanceString(){
        // Measures from this account's service area to the logged-in account's service area, so
        // the static entity must be set before calling. MathUtil computes the distance and
        // BaseUtil formats it.
        return BaseUtil.setString(distanceString, BaseUtil.getDistance(MathUtil.getShortDistance(getServiceAreaEntity().getLongitude(),
                        getServiceAreaEntity().getLatitude(), getEntity().getServiceAreaEntity().getLongitude(), getEntity().getServiceAreaEntity().getLatitude())));
    }
    private String distanceString;
    public ChatAccount getSvcChatAccount(){
        // Builds a chat contact for this account as a service provider. The base lookup is called
        // with the logged-in account's id and this account's service IM id, and then the avatar,
        // nickname, id and chat id are overwritten from this account.
        ChatAccount chatAccount = new ChatAccount();
        chatAccount.getChatAccount(getEntity().getId() + "", getSvcImid() + "");
        chatAccount.setHead(getAvatar());
        chatAccount.setNickname(getNickName());
        chatAccount.setId(getId() + "");
        chatAccount.setChatId(getSvcImid());
        return chatAccount;
    }

    /** 30岁 · 155cm · 40kg · 本科 · 娱乐传媒行业 */
    public String getAgeHeightWeightDegreeIndustryString(){
        // Built once. Age, height and weight are included only when positive, degree only when
        // non-empty and industry only when configured. Height, weight, degree and industry each
        // carry a leading " · ", so with age 0 the result starts with the separator.
        if(ageHeightWeightDegreeIndustryString == null){
            StringBuilder sb = new StringBuilder();

            if(getAge() > 0){
                sb.append(getAgeString());
            }

            if(getHeight() > 0){
                sb.append(" · " + getHeightString());
            }

            if(getWeight() > 0){
                sb.append(" · " + getWeightString());
            }

            if(!getDegree().isEmpty()){
                sb.append(" · " + getDegree());
            }

            if(ConfigEntity.getEntity() != null && ConfigEntity.getEntity().getIndustryConfig() != null){
                ConfigIndustryEntity entity = ConfigEntity.getEntity().getIndustryConfig().get("" + getIndustryId());
                if(entity != null && !TextUtils.isEmpty(entity.getIndustryName())){
                    sb.append(" · " + entity.getIndustryName());
                }
            }

            ageHeightWeightDegreeIndustryString = sb.toString();
        }

        return ageHeightWeightDegreeIndustryString;
    }


    public void addFavorite(String ownerId, iConnectListener iConnectListener){
        // Returns without a request, and without calling the listener, when ownerId is empty or
        // the account is already a favorite. cancelFavorite mirrors this for accounts that are not
        // favorites. The local favorite flag is not changed here.
        if(TextUtils.isEmpty(ownerId) || isFavorite()){ return; }
        
        NetHelper.getHelper().addFavoriteUser(ownerId, getId() + "", iConnectListener);
    }
    public void cancelFavorite(String ownerId, iConnectListener iConnectListener){
        if(TextUtils.isEmpty(ownerId) || !isFavorite()){ return; }

        NetHelper.getHelper().cancelFavoriteUser(ownerId, getId() + "", iConnectListener);
    }

    public void addBlackList(String ownerId, iConnectListener iConnectListener){
        // Only ownerId is checked, so the request is sent whatever the current blacklist state.
        if(TextUtils.isEmpty(ownerId)){ return; }

        NetHelper.getHelper().addBlackList(ownerId, getId() + "", iConnectListener);
    }
    public void cancelBlackList(String ownerId, iConnectListener iConnectListener){
        if(TextUtils.isEmpty(ownerId)){ return; }

        NetHelper.getHelper().cancelBlackList(ownerId, getId() + "", iConnectListener);
    }

    public void validIDCard(String realName, String idNo, iConnectListener listener){
        // Sends the real name and ID number as given. The listener receives the server's answer.
        NetHelper.getHelper().validIDCard(getId()+"", realName,idNo,listener);
    }

}
