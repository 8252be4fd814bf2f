/*
 * Holds one account's profile as a flat record and turns its coded values into display text. The
 * public fields are the stored values, and each carries its column type in IDatabaseAnnotation.
 * Plain getters and setters read and write those fields. Derived methods such as isAuth, isVipId,
 * isMale and isInService interpret numeric codes. The *String methods format values through string
 * resources, taken either from the global application context or from the inherited getContext().
 * Image URLs join a prefix from the "demand.image" system property with the stored relative path.
 * Three private String fields receive each formatted result, but the text is rebuilt on every call
 * rather than reused.
 */
package com.base.library.entities;

import android.text.TextUtils;

import annotations.DatabaseAnnotation.IDatabaseAnnotation;

import com.base.library.R;
import com.base.library.application.BaseApplication;
import com.base.library.utils.BaseUtil;

import interfaces.IEntity;

import obj.CBaseEntity;

import utils.DateUtil;

/**
 * 服务人员全部信息
 * AccountEntity
 */
public class AccountEntity extends CBaseEntity implements IEntity.ID {

    /**
     * Declared int although its column type is BOOLEAN, so it holds a number rather than
     * true/false.
     */
    @IDatabaseAnnotation(type=" BOOLEAN ")
    private int isBlock;
    /**
     * Holds the last in-service label: getInServiceString passes its current value to
     * BaseUtil.setString and stores the result back here.
     */
    private String inServiceString;

    /**
     * Prefixes the stored relative avatar path with the "demand.image" system property, or with a
     * built-in default host when that property is unset. The property is read on each call, so
     * changing it at runtime affects later URLs. A null avatar yields the prefix followed by the
     * text "null".
     */
    public String getAvatarUrl() {
        return System.getProperty("demand.image", "http://img.photohost.example/") + getAvatar();
    }

    /**
     * Same prefixing as getAvatarUrl, applied to the qrcode path.
     */
    public String getQrcodeUrl() {
        return System.getProperty("demand.image", "http://img.photohost.example/") + getQrcode();
    }

    //是否认证
    public boolean isAuth() {
        // Only code 2 counts as authenticated. Code 1 is shown as in progress by getAuthString,
        // and any other value is treated as not authenticated.
        return getIdAuth() == 2;
    }

    public boolean isVipId() {
        // Uses a strict greater-than, so vipId 0 or 1 gives false and 2 or more gives true.
        return vipId > 1;
    }

    //认证描述
    public String getAuthString() {
        // Maps idAuth to a localized label in three ways: 2 gives the authenticated text, 1 the
        // in-progress text, and anything else (0, negative or unknown codes) the not-authenticated
        // text.
        if(isAuth()) {
            return BaseApplication.getGolbalContext().getString(R.string.um_base_authenticate_yes);
        } else if(getIdAuth() == 1){
            return BaseApplication.getGolbalContext().getString(R.string.um_base_authenticate_ing);
        } else {
            return BaseApplication.getGolbalContext().getString(R.string.um_base_authenticate_no);
        }
    }
    //年纪
    public String getAgeString() {
        // Uses the inherited getContext() rather than the global application context. The age is
        // passed as an int, so the resource's placeholder must accept an integer.
        return getContext().getString(R.string.um_base_unit_age, getAge());
    }
    public int getSvcEvalTotalInt() {
        // The cast truncates toward zero instead of rounding, so 4.8 becomes 4 and 4.2 also
        // becomes 4.
        return (int)(getSvcEvalTotal());
    }
    public boolean isMale() {
        // Only gender code 1 counts as male.
        return getGender() == 1;
    }
    public boolean isFavorite() {
        // Only 1 means favorited; 0 and any other value read as not favorited.
        return getIsFavorite() == 1;
    }
    public String getGenderString() {
        // Any code other than 1, including an unset 0, falls through to the female label, so there
        // is no separate unknown case.
        if(getGender() == 1) {
            return BaseApplication.getGolbalContext().getString(R.string.um_common_sex_male);
        }
        return BaseApplication.getGolbalContext().getString(R.string.um_common_sex_female);
    }
    public String getBirthdayString() {
        // Formats the long birthday with slash separators, whereas getVipLimitString uses dashes.
        return DateUtil.convertToDate(getBirthday(), "yyyy/MM/dd");
    }
    public String getHeightString() {
        // Passes the height as an int into the um_base_unit_cm resource; getWeightString does the
        // same with um_base_unit_kg.
        return BaseApplication.getGolbalContext().getString(R.string.um_base_unit_cm, getHeight());
    }
    public String getWeightString() {
        return BaseApplication.getGolbalContext().getString(R.string.um_base_unit_kg, getWeight());
    }
    public String getDetailWeightString() {
        // This resource is not filled through format arguments. Instead String.replace swaps every
        // literal "val" token for the detail weight text, so a weight of 85 turns "val" into "85".
        return BaseApplication.getGolbalContext().getString(R.string.um_my_text1).replace("val", getDetailWeight() + "");
    }
    public String getFavoriteString() {
        // The count is concatenated into a String before formatting, as in getBrowseTotalString,
        // while getEvalTotalString passes an int. Each resource's placeholder must accept the type
        // it receives.
        return BaseApplication.getGolbalContext().getString(R.string.um_base_boss_detail20_text2, getFavoriteTotal() + "");
    }
    public String getBrowseTotalString() {
        return BaseApplication.getGolbalContext().getString(R.string.um_base_boss_detail20_text1, getBrowseTotal() + "");
    }
    public String getEvalTotalString() {
        return BaseApplication.getGolbalContext().getString(R.string.um_base_boss_detail20_text4, getEvalTotal());
    }

    //接单状态
    public String getInServiceString() {
        // Builds the label for the current inService code (1 picks the first text, anything else
        // the second). Only the chosen branch of the conditional fetches its resource.
        // BaseUtil.setString receives the stored field and the new label, and whatever it returns
        // is written back to inServiceString and returned.
        return inServiceString = BaseUtil.setString(inServiceString, isInService() ? getContext().getString(R.string.um_base_my_text1) : getContext().getString(R.string.um_base_my_text2));
    }
    //接单状态
    public boolean isInService() {
        // Only code 1 counts as taking orders; 0 or any other value does not.
        return getInService() == 1;
    }

    /**
     * Written by getVipLimitString on every call, so it only mirrors the most recent result.
     */
    private String vipLimitString;
    public String getVipLimitString(){
        // Formats vipEnd as a dash-separated date into the VIP limit text. The text is rebuilt
        // each call, so the field is never read back as a cache.
        return vipLimitString = getContext().getString(R.string.str_base_vip_buy_text2, DateUtil.convertToDate(getVipEnd(), "yyyy-MM-dd"));
    }

    private String vipNotvipString;
    public String getVipNotvipString(){
        // Always yields the same resource text, which is assigned to the field on every call.
        return vipNotvipString = getContext().getString(R.string.str_app_vip_notvip);
    }

    //是否有自我介绍
    public boolean hasSelfIntro() {
        // TextUtils.isEmpty is true only for null or zero length, so an introduction made only of
        // spaces still counts as present.
        return !TextUtils.isEmpty(getSelfIntro());
    }

    public double getLowestSkillMoney() {
        return lowestSkillMoney;
    }

    public String getSkillWorkHours() {
        return skillWorkHours;
    }

    public int getServiceCityId() {
        return serviceCityId;
    }

    public String getReqToken() {
        return reqToken;
    }

    public boolean isR() {
        return isR;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getUserSkills() {
        return userSkills;
    }

    public String getAtts() {
        return atts;
    }

    public String getEval() {
        return eval;
    }

    public String getUserCerts() {
        return userCerts;
    }

    public int getAge() {
        return age;
    }

    public String getAttaches() {
        return attaches;
    }

    public String getUserData() {
        return userData;
    }

    public int getFavoriteTotal() {
        return favoriteTotal;
    }

    public int getBrowseTotal() {
        return browseTotal;
    }

    public int getEvalTotal() {
        return evalTotal;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    /**
     * Takes the raw code; isFavorite() treats only 1 as favorited.
     */
    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public float getSvcEvalTotal(){
        return svcEvalTotal;
    }

    /**
     * This field and the next two carry no IDatabaseAnnotation, unlike the annotated fields below.
     */
    public double lowestSkillMoney;//最低技能价格

    public String skillWorkHours;//技能工作时间

    public int serviceCityId;//当前城市id

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String reqToken;//用户得token

    @IDatabaseAnnotation(type=" BOOLEAN ")
    public boolean isR;//双推荐,如果为YES，代表为双推荐用户

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String qrcode;//服务人员在线视图

    @IDatabaseAnnotation(type=" TEXT ")
    public String userSkills;//用户技能技能 大类别|小类别|规格||$\圆角间隔_

    @IDatabaseAnnotation(type=" TEXT ")
    public String atts;//用户附件，多个以$\间隔_,资质/服务风采

    @IDatabaseAnnotation(type=" INTEGER ")
    public int favoriteTotal;//收藏点赞总数量

    @IDatabaseAnnotation(type=" INTEGER ")
    public int browseTotal;//浏览总数量

    @IDatabaseAnnotation(type=" INTEGER ")
    public int evalTotal;//评论总数量

    /**
     * Declared int although its column type is BOOLEAN; isFavorite() compares it against 1.
     */
    @IDatabaseAnnotation(type=" BOOLEAN ")
    public int isFavorite;//0 未收藏 1收藏

    @IDatabaseAnnotation(type=" TEXT ")
    public String eval;//最新评论

    @IDatabaseAnnotation(type=" FLOAT ")
    public float svcEvalTotal;//服务人员总评价得分

    @IDatabaseAnnotation(type=" TEXT ")
    public String userCerts;//用户证书

    @IDatabaseAnnotation(type=" INTEGER ")
    public int age;

    @IDatabaseAnnotation(type=" TEXT ")
    public String attaches;//个人风采

    @IDatabaseAnnotation(type=" TEXT ")
    public String userData;

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String pushAcct;

    /**
     * Returned by getId to satisfy IEntity.ID.
     */
    @IDatabaseAnnotation(maxLength=19, type=" decimal(%s,%s) ")
    public long id;//id

    @IDatabaseAnnotation(type=" INTEGER ")
    public int acctType;//1：普通用户 2：服务人员 3：代理商

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String acct;//帐号

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String pswd;//密码

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String mobileNo;//手机号

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String email;//邮箱

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String nickName;//用户昵称

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String realName;//真实姓名

    @IDatabaseAnnotation(type=" INTEGER ")
    public int gender;//性别 1:男 2:女

    @IDatabaseAnnotation(type=" TIMESTAMP ")
    public long birthday;//生日

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String schoolName;//学校

    @IDatabaseAnnotation(maxLength=19, type=" decimal(%s,%s) ")
    public long schoolId;//学校id

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String degree;//学位

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String education;//学历

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String company;//公司名

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String position;//职位

    @IDatabaseAnnotation(type=" INTEGER ")
    public int industryId;//从事行业

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String occupation;//职业

    @IDatabaseAnnotation(type=" INTEGER ")
    public int height;//身高

    @IDatabaseAnnotation(type=" INTEGER ")
    public int weight;//体重

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String selfIntro;//自我介绍

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String careerIntro;//职业介绍

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String trainIntro;//训练介绍

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String idNo;//身份证号,如果没有认证，为空

    /**
     * Read by isAuth and getAuthString, where 2 means authenticated and 1 means in progress.
     */
    @IDatabaseAnnotation(type=" INTEGER ")
    public int idAuth;//是否认证

    @IDatabaseAnnotation(type=" INTEGER ")
    public int videoAuth;//视频认证

    @IDatabaseAnnotation(type=" INTEGER ")
    public int activeWeight;//活跃权重

    /**
     * Substituted for the "val" token in getDetailWeightString.
     */
    @IDatabaseAnnotation(type=" INTEGER ")
    public int detailWeight;//资料权重

    @IDatabaseAnnotation(type=" INTEGER ")
    public int serviceWeight;//服务权重

    @IDatabaseAnnotation(type=" INTEGER ")
    public int orderCount;//历史订单数

    @IDatabaseAnnotation(type=" BOOLEAN ")
    public boolean isB;//业务代表（代理商方面使用) 0不是 1是

    @IDatabaseAnnotation(type=" BOOLEAN ")
    public boolean isS;//明星

    @IDatabaseAnnotation(type=" BOOLEAN ")
    public boolean isStar;//优秀小贝 0无 1优秀

    @IDatabaseAnnotation(maxLength=19, type=" decimal(%s,%s) ")
    public long companyId;//所属公司

    /**
     * Compared with > 1 in isVipId.
     */
    @IDatabaseAnnotation(maxLength=19, type=" decimal(%s,%s) ")
    public long vipId;

    /**
     * Stored as an int although its column type is TIMESTAMP, as is vipEnd, while birthday uses
     * the same column type with a long.
     */
    @IDatabaseAnnotation(type=" TIMESTAMP ")
    public int vipStart;

    /**
     * Formatted as a yyyy-MM-dd date by getVipLimitString.
     */
    @IDatabaseAnnotation(type=" TIMESTAMP ")
    public int vipEnd;

    @IDatabaseAnnotation(type=" BOOLEAN ")
    public boolean isOfficialPartner;//合作伙伴 0不是 1是

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String avatar;//头像

    @IDatabaseAnnotation(type=" INTEGER ")
    public int regTime;//注册时间

    @IDatabaseAnnotation(type=" INTEGER ")
    public int integral;//积分数

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String svcImid;//服务人员端IM账号

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String svcImpswd;//服务人员端IM密码

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String reqImid;//客户端IM账号

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String reqImpswd;//客户端IM密码

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String weixinid;//微信id

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String weiboid;//微博id

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String qqid;//qqid

    @IDatabaseAnnotation(type=" INTEGER ")
    public int status;//1:正常 0: 未激活 -1:删除

    @IDatabaseAnnotation(maxLength=1000, type=" VARCHAR(%s) ")
    public String skillIds;//技能多选规格id由"_"拼接的字符串

    @IDatabaseAnnotation(maxLength=1000, type=" VARCHAR(%s) ")
    public String skillLevelIds;//技能水平由"," 拼接的字符串

    @IDatabaseAnnotation(type=" INTEGER ")
    public int lastLoginTime;//最后一次登录时间

    /**
     * Read by isInService and getInServiceString, which treat only 1 as taking orders.
     */
    @IDatabaseAnnotation(type=" INTEGER ")
    public int inService;//服务状态,1:接单  0 ：不接单

    @IDatabaseAnnotation(maxLength=19, type=" decimal(%s,%s) ")
    public long inviter;//邀请人ID

    @IDatabaseAnnotation(type=" INTEGER ")
    public int displineDiscount;//折扣

    @IDatabaseAnnotation(maxLength=255, type=" VARCHAR(%s) ")
    public String token;//用户得token

    @IDatabaseAnnotation(type=" INTEGER ")
    public int tokenExpire;//token过期时间

    @IDatabaseAnnotation(type=" TEXT ")
    public String homeTown;//家乡

    @IDatabaseAnnotation(type=" TEXT ")
    public String residency;//居住地

    @IDatabaseAnnotation(type=" TEXT ")
    public String serviceArea;//服务区域用"~"间隔

    @IDatabaseAnnotation(type=" TEXT ")
    public String userWallet;//VIP金额 : 激活度 : 服务进度 : 是否实名认证

    public String getPushAcct() {
        return pushAcct;
    }

    /**
     * Lets generic code that works with IEntity.ID read this account's id.
     */
    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAcctType() {
        return acctType;
    }

    public String getAcct() {
        return acct;
    }

    public void setAcct(String acct) {
        this.acct = acct;
    }

    public String getPswd() {
        return pswd;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public String getDegree() {
        return degree;
    }

    public String getEducation() {
        return education;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getIndustryId() {
        return industryId;
    }

    public String getOccupation() {
        return occupation;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public String getSelfIntro() {
        return selfIntro;
    }

    public String getCareerIntro() {
        return careerIntro;
    }

    public String getTrainIntro() {
        return trainIntro;
    }

    public String getIdNo() {
        return idNo;
    }

    public int getIdAuth() {
        return idAuth;
    }

    public void setIdAuth(int idAuth) {
        this.idAuth = idAuth;
    }

    public int getVideoAuth() {
        return videoAuth;
    }

    public int getActiveWeight() {
        return activeWeight;
    }

    public int getDetailWeight() {
        return detailWeight;
    }

    public int getServiceWeight() {
        return serviceWeight;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public boolean isB() {
        return isB;
    }

    /**
     * Named after the field without its "is" prefix, so setB writes isB; setStar follows the same
     * pattern for isStar.
     */
    public void setB(boolean b) {
        isB = b;
    }

    public boolean isS() {
        return isS;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    public boolean isOfficialPartner() {
        return isOfficialPartner;
    }

    public long getCompanyId() {
        return companyId;
    }

    public long getVipId() {
        return vipId;
    }

    public int getVipStart() {
        return vipStart;
    }

    public int getVipEnd() {
        return vipEnd;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRegTime() {
        return regTime;
    }

    public int getIntegral() {
        return integral;
    }

    public String getSvcImid() {
        return svcImid;
    }

    public String getSvcImpswd() {
        return svcImpswd;
    }

    public String getReqImid() {
        return reqImid;
    }

    public String getReqImpswd() {
        return reqImpswd;
    }

    public String getWeixinid() {
        return weixinid;
    }

    public String getWeiboid() {
        return weiboid;
    }

    public String getQqid() {
        return qqid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSkillIds() {
        return skillIds;
    }

    public String getSkillLevelIds() {
        return skillLevelIds;
    }

    public int getLastLoginTime() {
        return lastLoginTime;
    }

    public int getInService() {
        return inService;
    }

    public long getInviter() {
        return inviter;
    }

    public int getDisplineDiscount() {
        return displineDiscount;
    }

    public String getToken() {
        return token;
    }

    public int getTokenExpire() {
        return tokenExpire;
    }

    public String getHomeTown() {
        return homeTown;
    }

    public String getResidency() {
        return residency;
    }

    public void setResidency(String residency) {
        this.residency = residency;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public String getUserWallet() {
        return userWallet;
    }
}
