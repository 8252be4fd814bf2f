/*
 * Extends the library request with display strings and nested entities built from raw fields
 * through EntityUtil. Address, scene and requester entities and several strings are cached after
 * first use. Others, such as the nickname, request type and condition strings, are rebuilt on
 * every call. Condition text draws on ConfigEntity's age and height filters, and distance uses the
 * current account's service area. Favorite and apply actions send the account and request ids
 * through NetHelper and report via the given listener.
 */
package com.talranix.demand.entities;

import android.text.TextUtils;

import com.base.library.application.BaseApplication;
import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.net.NetHelper;

import interfaces.NetConnectionInterface;

import obj.CHashMap;

import utils.EntityUtil;
import utils.MathUtil;

public class RequestEntity extends com.base.library.entities.RequestEntity{
    private AddressEntity addressEntity;
    private SceneEntity sceneEntity;
    private AccountEntity reqUserEntity;
    private CHashMap<Long,com.base.library.entities.SkillEntity> skillEntityArr;
    private String requestSpecialityString;
    private CHashMap<Long,AccountEntity> signupUserArr;
    private String requestConditionString="";
    public String requestTypeString;
    private String nickNameString;
    private String addressString;
    private String sceneGenderMemberString;
    private String distanceString;
    private String sceneAddressGenderUserCountString;
    private String skillString;

    /**
     * Only "0", "4", "5" and "7" yield false; "1", "2", "3", "6" and every other value yield true.
     * Switching on a String throws NullPointerException if getStatus() returns null.
     */
    public boolean isRequestSubmit(){
        boolean unSubmit=false;
        switch (getStatus()){
            case "0":
            case "4":
            case "5":
            case "7":
                unSubmit=false;
                break;
            case "1":
            case "2":
            case "3":
                unSubmit=true;
                break;
            case "6":
                unSubmit=true;
            break;
            default:
                unSubmit=true;
                break;
        }
        return unSubmit;
    }

    @Override
    public boolean isTargetReq() {
        return !TextUtils.isEmpty(getTargetIds());
    }

    public String getRequestSpecialityString() {
        // A non-empty skill string wins. Otherwise any earlier value is kept, and if there is none
        // the default resource text is used. Since getSkillString is cached, the result stops
        // changing once skills have been read.
        if(!TextUtils.isEmpty(getSkillString())){
            requestSpecialityString=getSkillString();
        }
        if(TextUtils.isEmpty(requestSpecialityString)) requestSpecialityString=BaseApplication.getGolbalContext().getString(R.string.um_request_text_1);
        return requestSpecialityString;
    }

    public String getSceneAddressGenderUserCountString() {
        // Cached once non-empty: scene name, address line, gender and user count joined by single
        // spaces.
        if(TextUtils.isEmpty(sceneAddressGenderUserCountString)) {
            sceneAddressGenderUserCountString =  getSceneName()+" "+getAddressEntity().getAddress()+" "+getGenderString()+" "+getUserCountString();
        }
        return sceneAddressGenderUserCountString;
    }

    public AccountEntity getReqUserEntity() {
        if(reqUserEntity!=null){
            return reqUserEntity;
        }else {
            // Built once from getReqUserInfo(). A null result is not kept, so the next call tries
            // again; getSceneEntity and getAddressEntity follow the same pattern.
            reqUserEntity=(AccountEntity)EntityUtil.createEntity(getReqUserInfo(),AccountEntity.class);
            return reqUserEntity;
        }
    }

    public SceneEntity getSceneEntity() {
        if(sceneEntity!=null){
            return sceneEntity;
        }else {
            sceneEntity=(SceneEntity) EntityUtil.createEntity(getScene(),SceneEntity.class);
            return sceneEntity;
        }
    }

    public AddressEntity getAddressEntity() {
        if(addressEntity==null) {
            addressEntity = (AddressEntity) EntityUtil.createEntity(getAdderss(), AddressEntity.class);
        }
        return addressEntity;
    }

    public String getRequestTypeString() {
        // Reads the inherited targetIds field directly rather than getTargetIds(), and is
        // recomputed on every call. Empty ids pick one resource text; any ids pick the other.
        if(TextUtils.isEmpty(targetIds)) {
            requestTypeString = BaseApplication.getGolbalContext().getString(R.string.um_request_text_2);
        }else{
            requestTypeString = BaseApplication.getGolbalContext().getString(R.string.um_request_text_3);
        }
        return requestTypeString;
    }

    public String getRequestTypeString2() {
        // Appends a full-width colon; the trailing empty string adds nothing.
        return getRequestTypeString()+"："+"";
    }

    public String getNickNameString() {
        // Reset on each call, then filled by the loop; a field is used because the anonymous
        // listener cannot assign a local variable. Names that are empty or the literal text "null"
        // are skipped, and each kept name gets a trailing space, so A, null and B give "A B ".
        nickNameString="";
        getTargetUserEntityArr().loop(new CHashMap.LoopListener() {
            @Override
            public void loop(int index, Object key, Object value) {
                String nickName=((com.base.library.entities.AccountEntity)value).getNickName();
                if(!TextUtils.isEmpty(nickName)&&!nickName.equals("null")) {
                    nickNameString += ((com.base.library.entities.AccountEntity) value).getNickName() + " ";
                }
            }
        });
        return nickNameString;
    }

    public String getRequestConditionString() {
        // Four filters are checked: gender, age, height and degree. Each one that is empty or
        // equals the "all" text increments i; each of the others is appended with a trailing
        // slash.
        final int count=4;
        int i=0;
        String all= BaseApplication.getGolbalContext().getString(R.string.base_all1);
        String age="";
        if(!TextUtils.isEmpty(getAgeKey())) {
            // Parsing throws NumberFormatException when the key is not a whole number. If the
            // config lookup yields null, age is treated as empty by the check below.
            Long ageKey = Long.parseLong(getAgeKey());
            CHashMap<Long, String> filterAgeConfig = ConfigEntity.getEntity().getFilterAgeConfig();
            age = (String) filterAgeConfig.get(ageKey);
        }
        String height="";
        if(!TextUtils.isEmpty(getHeightKey())) {
            Long heightKey = Long.parseLong(getHeightKey());
            ConfigEntity.getEntity().getFilterHeightConfig();
            height = (String) ConfigEntity.getEntity().getFilterHeightConfig().get(heightKey);
        }
        requestConditionString="";
        if(TextUtils.isEmpty(getGenderString())||all.equals(getGenderString())) i++;
        else requestConditionString+=getGenderString()+"/";

        if(TextUtils.isEmpty(age)||all.equals(age)) i++;
        else requestConditionString+=age+"/";

        if(TextUtils.isEmpty(height)||all.equals(height)) i++;
        else requestConditionString+=height+"/";

        if(TextUtils.isEmpty(getDegree())||all.equals(getDegree())) i++;
        else requestConditionString+=getDegree()+"/";

        // With all four unset the result is the "all" text. Otherwise the final slash is cut, so
        // gender M and height 170 with no age or degree give "M/170/" and then "M/170".
        if(i>=count) {
            requestConditionString=all;
        }else{
            requestConditionString=requestConditionString.length()>1?(requestConditionString.contains("/")?requestConditionString.substring(0,requestConditionString.length()-1):requestConditionString):requestConditionString;
            requestConditionString=TextUtils.isEmpty(requestConditionString)?all:requestConditionString;
        }

        return requestConditionString;
    }

    public CHashMap<Long, AccountEntity> getSignupUserArr() {
        // Rebuilt from getSignupUserList() on every call, with the previous map passed in.
        signupUserArr=(CHashMap<Long,AccountEntity>)EntityUtil.createEntityHashMap(signupUserArr,AccountEntity.class,getSignupUserList());
        return signupUserArr;
    }

    public String getDistanceString() {
        // Measures from the request address to the current account's service area coordinates,
        // formatted by BaseUtil.getDistance. The field is passed to setString but never assigned,
        // so the work repeats on every call.
        return BaseUtil.setString(distanceString, BaseUtil.getDistance(MathUtil.getShortDistance(
                getAddressEntity().getLongitude(),getAddressEntity().getLatitude(), AccountEntity.getEntity().getServiceAreaEntity().getLongitude(),AccountEntity.getEntity().getServiceAreaEntity().getLatitude())));
    }

    public String getSceneGenderMemberString() {
        // Built once from the scene name, a colon, gender, and the user count formatted through a
        // resource.
        if(sceneGenderMemberString==null) {
            sceneGenderMemberString = getSceneName()+": "+getGenderString() +" "+ getContext().getString(R.string.um_common_unit8, getUserCount());
        }
            return sceneGenderMemberString;
    }

    public String getAddressString() {
        // An address entity that could not be built gives an empty string. Otherwise province,
        // city, district and address are joined with no separator and cached.
        if(getAddressEntity()==null) return "";
        if(addressString==null) {
            addressString=getAddressEntity().getProvince()+getAddressEntity().getCity()+getAddressEntity().getDistrict()+getAddressEntity().getAddress();
        }
        return addressString;
    }

    public String getSceneName() {
        return getSceneEntity().getSceneName();
    }

    public void addFavorite(String accountId,NetConnectionInterface.iConnectListener listener){
        // An empty or null account id skips the request, and the listener is then never called;
        // cancelFavorite, apply and cancelApply use the same guard.
        if(!TextUtils.isEmpty(accountId)) {
            NetHelper.getHelper().addFavoriteReq(accountId, getId(), listener);
        };
    }

    public void cancelFavorite(String accountId,NetConnectionInterface.iConnectListener listener){
        if(!TextUtils.isEmpty(accountId)) {
            NetHelper.getHelper().cancelFavoriteReq(accountId, getId(), listener);
        };
    }

    public void apply(String accountId,NetConnectionInterface.iConnectListener listener){
        if(!TextUtils.isEmpty(accountId)) {
            NetHelper.getHelper().applySubmit(accountId, getId(), listener);
        };
    }

    public void cancelApply(String accountId,NetConnectionInterface.iConnectListener listener){
        if(!TextUtils.isEmpty(accountId)) {
            NetHelper.getHelper().applyCancel(accountId, getId(), listener);
        };
    }

    public CHashMap<Long, com.base.library.entities.SkillEntity> getSkillEntityArr() {
        // Rebuilt only when getReqSkill() is non-null; otherwise the previous map, possibly null,
        // is returned.
        if(getReqSkill()!=null) {
            skillEntityArr = (CHashMap<Long, com.base.library.entities.SkillEntity>) EntityUtil.createEntityHashMap(skillEntityArr, com.base.library.entities.SkillEntity.class, getReqSkill());
        }
        return skillEntityArr;
    }

    public String getSkillString(){
        // Cached after the first call, even when empty, so later changes to the skill data are not
        // reflected.
        if(skillString==null){
            skillString="";
            // no skills yet when the request carries none
            CHashMap<Long, com.base.library.entities.SkillEntity> skillArr=getSkillEntityArr();
            if(skillArr!=null) {
                skillArr.loop(new CHashMap.LoopListener() {
                    @Override
                    public void loop(int index, Object key, Object value) {
                        // Each skill name is followed by a space, so skills X and Y give "X Y "; a
                        // field is used because the anonymous listener cannot assign a local.
                        skillString+=((com.base.library.entities.SkillEntity) value).getSkillName()+" ";
                    }
                });
            }

        }
        return skillString;
    }
}
