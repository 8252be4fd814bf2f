/*
 * Holds one user skill record and derives display text from it: price strings built from the
 * hourly and per-time prices, and a status label. The status code drives getStatusString and the
 * isAuth, isAuthing and canAuth checks, which share the same four codes. Price getters truncate
 * the double prices to int, and formatted strings are kept in private fields so later calls can
 * reuse them.
 */
package com.base.library.entities;

import android.text.TextUtils;

import com.base.library.R;
import com.base.library.utils.BaseUtil;

import interfaces.IEntity;

import obj.CBaseEntity;

/**
 * 用户技能实体
 */
public class UserSkillEntity extends CBaseEntity implements IEntity.ID {

    public String skillCategory;
    public String skill;
    public String workHours;
    public String skillLevel;
    public String skillSpecs;
    public String userAttachs;
    public String introduction;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long id;
    public int status;
    public String userId;
    public double pricePer;
    public double priceHour;
    public String pricePerDuration;
    public String skillSpec;
    public String userSkillAuth;

    public String displineDiscount;
    public String onlinePriceHousr;
    public String onlinePricePer;
    public String userSkillCerts;
    public String skillSpecId;
    public String skillId;
    public String skillLevelIds;
    public String skillLevelId;
    public String skillCerts;

    private String priceHourString;
    private String pricePerString;
    private String priceString;

    public String getPriceHourString() {
        // Passes the cached value and a freshly formatted one to BaseUtil.setString and stores
        // what it returns; the hour price is truncated first, so priceHour 0.5 gives 0 and an
        // empty string is offered instead.
        return priceHourString = BaseUtil.setString(priceHourString, getPriceHour() > 0 ? getContext().getString(R.string.um_base_unit_hour, getPriceHour()) : "");
    }

    public String getPricePerString() {
        return pricePerString = BaseUtil.setString(pricePerString, getPricePer() > 0 ? getContext().getString(R.string.um_base_unit_per_time, getPricePer()) : "");
    }

    /**
     * Built only while priceString is null: with priceHour 50 and pricePer 200 it becomes the
     * um_common_unit10 text plus the hour string, a space, then the same prefix plus the per-time
     * string. If neither price is above zero it stays null, is returned as null and is rebuilt
     * next call; once set, later price changes are not reflected.
     */
    public String getPriceString() {
        if (priceString == null) {
            if (getPriceHour() > 0) {
                priceString = getContext().getString(R.string.um_common_unit10) + getPriceHourString();
            }
            if (getPricePer() > 0) {
                if (!TextUtils.isEmpty(priceString)) {
                    priceString = priceString + " " + getContext().getString(R.string.um_common_unit10) + getPricePerString();
                } else {
                    priceString = getContext().getString(R.string.um_common_unit10) + getPricePerString();
                }
            }
        }
        return priceString;
    }

    public String getStatusString() {
        String statusString = "";
        // Codes -1, 0, 1 and 2 map to the four certification strings in order; any other code
        // yields an empty string.
        switch (getStatus()) {
            case -1:
                statusString = getContext().getString(R.string.um_base_certification_text1);
                break;
            case 0:
                statusString = getContext().getString(R.string.um_base_certification_text2);
                break;
            case 1:
                statusString = getContext().getString(R.string.um_base_certification_text3);
                break;
            case 2:
                statusString = getContext().getString(R.string.um_base_certification_text4);
                break;
        }
        return statusString;
    }

    public boolean isAuth() {
        return getStatus() == 1;
    }

    public boolean isAuthing() {
        return getStatus() == 0;
    }

    /**
     * Codes -1 and 2 allow a new request, while 1 (isAuth) and 0 (isAuthing) do not; other codes
     * match none of the three checks.
     */
    public boolean canAuth() {
        return getStatus() == -1 || getStatus() == 2;
    }

    public String getWorkHours() {
        return workHours;
    }

    public String getSkillCerts() {
        return skillCerts;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getSkillLevelId() {
        return skillLevelId;
    }

    public String getSkillSpecId() {
        return skillSpecId;
    }

    public String getSkillLevelIds() {
        return skillLevelIds;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPriceHour() {
        // The cast drops the fraction, so 99.9 reads as 99 here and in every price string.
        return (int) priceHour;
    }

    public int getPricePer() {
        return (int) pricePer;
    }

    public String getOnlinePricePer() {
        return onlinePricePer;
    }

    public String getOnlinePriceHousr() {
        return onlinePriceHousr;
    }

    public String getDisplineDiscount() {
        return displineDiscount;
    }

    public String getUserSkillCerts() {
        return userSkillCerts;
    }

    public String getUserSkillAuth() {
        return userSkillAuth;
    }

    public String getSkillLevel() {
        return skillLevel;
    }

    public String getSkillSpecs() {
        return skillSpecs;
    }

    public String getSkillSpec() {
        return skillSpec;
    }

    public String getUserAttachs() {
        return userAttachs;
    }

    public String getSkill() {
        return skill;
    }

    public String getSkillCategory() {
        return skillCategory;
    }

    public String getPricePerDuration() {
        return pricePerDuration;
    }
}
