/*
 * Carries one user's rating and order statistics and turns them into display values: percentages
 * of good, middle and bad reviews for the service side (svc) and the request side (req), a
 * dealt-order count, and two strings formatted through string resources obtained from
 * BaseApplication.getGolbalContext(). The ratio getters read only the six eval count fields, not
 * svcEvalTotal or reqEvalTotal, and each recomputes its total on every call.
 */
package com.base.library.entities;

import com.base.library.R;
import com.base.library.application.BaseApplication;

import obj.CBaseEntity;

import utils.MathUtil;

/**
 * 用户数据实体
 */

public class UserDataEntity extends CBaseEntity {
    private double lowestSkillMoney;
    private String skillWorkHours;
    public String lowestSkillMoneyString;

    public float svcEvalTotal;
    public float reqEvalTotal;
    //服务评价
    public float serviceEvalLevel;
    public int serviceEvalLevelTotal;
    //专业评价
    public float professionalEvalLevel;
    public int professionalEvalLevelTotal;
    //综合评价
    public float complexEvalLevel;
    public int complexEvalLevelTotal;

    //个人信誉
    public int reqScore;
    public int svcScore;

    public int reqCount;
    public long userId;
    public int reqOrderCount;
    public int svcSginCount;
    public int svcOrderCount;
    public int svcNoshowCount;

    public int svcEvalGood;
    public int svcEvalMiddle;
    public int svcEvalBad;
    public int reqEvalGood;
    public int reqEvalMiddle;
    public int reqEvalBad;

    /**
     * Orders minus no-shows; for example 10 svc orders with 2 no-shows gives 8.
     */
    public int getSvcDealOrderCount() {
        return getSvcOrderCount() - getSvcNoshowCount();
    }

    /**
     * Built on each call from the private lowestSkillMoney through the um_base_unit_yuan resource;
     * the public lowestSkillMoneyString field is not read or written here.
     */
    public String getLowestSkillMoneyString() {
        return BaseApplication.getGolbalContext().getString(R.string.um_base_unit_yuan, lowestSkillMoney);
    }

    public int getSvcEvalGood() {
        return svcEvalGood;
    }

    public int getSvcEvalMiddle() {
        return svcEvalMiddle;
    }

    public int getSvcEvalBad() {
        return svcEvalBad;
    }

    public int getReqEvalGood() {
        return reqEvalGood;
    }

    public int getReqEvalMiddle() {
        return reqEvalMiddle;
    }

    public int getReqEvalBad() {
        return reqEvalBad;
    }

    /**
     * The total is a float, so the count times 100 is divided in floating point before being
     * passed to MathUtil.scale with 1: good 3, middle 1, bad 0 gives 300 / 4.0 = 75.0. A zero
     * total returns 0 instead of dividing by zero; the five ratio getters below follow the same
     * pattern.
     */
    public float getSvcEvalRatio() {
        float total = getSvcEvalBad() + getSvcEvalGood() + getSvcEvalMiddle();
        return total != 0 ? MathUtil.scale(getSvcEvalGood() * 100 / total, 1) : 0;
    }

    public float getSvcNormalEvalRatio() {
        float total = getSvcEvalBad() + getSvcEvalGood() + getSvcEvalMiddle();
        return total != 0 ? MathUtil.scale(getSvcEvalMiddle() * 100 / total, 1) : 0;
    }

    public float getSvcBadEvalRatio() {
        float total = getSvcEvalBad() + getSvcEvalGood() + getSvcEvalMiddle();
        return total != 0 ? MathUtil.scale(getSvcEvalBad() * 100 / total, 1) : 0;
    }

    public float getReqEvalRatio() {
        float total = getReqEvalBad() + getReqEvalGood() + getReqEvalMiddle();
        return total != 0 ? MathUtil.scale(getReqEvalGood() * 100 / total, 1) : 0;
    }

    public float getReqNormalEvalRatio() {
        float total = getReqEvalBad() + getReqEvalGood() + getReqEvalMiddle();
        return total != 0 ? MathUtil.scale(getReqEvalMiddle() * 100 / total, 1) : 0;
    }

    public float getReqBadEvalRatio() {
        float total = getReqEvalBad() + getReqEvalGood() + getReqEvalMiddle();
        return total != 0 ? MathUtil.scale(getReqEvalBad() * 100 / total, 1) : 0;
    }

    /**
     * The rating shown is the complex evaluation level as stored, with no averaging.
     */
    public float getRatingValue() {
        return getComplexEvalLevel();
    }

    public double getLowestSkillMoney() {
        return lowestSkillMoney;
    }

    public String getSkillWorkHours() {
        return skillWorkHours;
    }

    public float getReqEvalTotal() {
        return reqEvalTotal;
    }

    public float getSvcEvalTotal() {
        return svcEvalTotal;
    }

    public float getServiceEvalLevel() {
        return serviceEvalLevel;
    }

    public float getComplexEvalLevel() {
        return complexEvalLevel;
    }

    public float getProfessionalEvalLevel() {
        return professionalEvalLevel;
    }

    public int getReqScore() {
        return reqScore;
    }

    public int getSvcScore() {
        return svcScore;
    }

    public int getReqCount() {
        return reqCount;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getReqOrderCount() {
        return reqOrderCount;
    }

    public int getSvcSginCount() {
        return svcSginCount;
    }

    public int getSvcOrderCount() {
        return svcOrderCount;
    }

    /**
     * Formats the sum of the three svc review counts, the same total the svc ratio getters divide
     * by.
     */
    public String getSvcEvalCountString() {
        return BaseApplication.getGolbalContext().getString(R.string.um_secretary_text20, getSvcEvalBad() + getSvcEvalGood() + getSvcEvalMiddle());
    }

    public int getSvcNoshowCount() {
        return svcNoshowCount;
    }
}
