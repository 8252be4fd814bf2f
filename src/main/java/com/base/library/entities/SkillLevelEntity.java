/*
 * Holds one level of a skill: its id, owning skillId, name, four prices, a per-duration string,
 * introduction, certificate ids and sort order. It has getters and setters for each, and getId for
 * IEntity.ID. Prices are stored as double but read back as int.
 */
package com.base.library.entities;

import interfaces.IEntity;

import obj.CBaseEntity;

public class SkillLevelEntity extends CBaseEntity implements IEntity.ID
{

    public long id;
    public long skillId;
    public String levelName;
    public double priceHour1;
    public double priceHour2;
    public double pricePer1;
    public double pricePer2;
    public String pricePerDuration;
    public String introduction;
    public String grantCertIds;
    public int sortOrder;

    @Override
    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public long getSkillId()
    {
        return skillId;
    }

    public void setSkillId(long skillId)
    {
        this.skillId = skillId;
    }

    public String getLevelName()
    {
        return levelName;
    }

    public void setLevelName(String levelName)
    {
        this.levelName = levelName;
    }

    /**
     * The cast truncates toward zero, so 99.9 reads as 99 and -1.5 as -1, and a fractional price
     * set through the setter loses its fraction when read back. The other three price getters
     * behave the same way.
     */
    public int getPriceHour1()
    {
        return (int) priceHour1;
    }

    public void setPriceHour1(double priceHour1)
    {
        this.priceHour1 = priceHour1;
    }

    public int getPriceHour2()
    {
        return (int) priceHour2;
    }

    public void setPriceHour2(double priceHour2)
    {
        this.priceHour2 = priceHour2;
    }

    public int getPricePer1()
    {
        return (int) pricePer1;
    }

    public void setPricePer1(double pricePer1)
    {
        this.pricePer1 = pricePer1;
    }

    public int getPricePer2()
    {
        return (int) pricePer2;
    }

    public void setPricePer2(double pricePer2)
    {
        this.pricePer2 = pricePer2;
    }

    public String getPricePerDuration()
    {
        return pricePerDuration;
    }

    public void setPricePerDuration(String pricePerDuration)
    {
        this.pricePerDuration = pricePerDuration;
    }

    public String getIntroduction()
    {
        return introduction;
    }

    public void setIntroduction(String introduction)
    {
        this.introduction = introduction;
    }

    public String getGrantCertIds()
    {
        return grantCertIds;
    }

    public void setGrantCertIds(String grantCertIds)
    {
        this.grantCertIds = grantCertIds;
    }

    /**
     * Only stored and returned here; nothing in this class sorts by it.
     */
    public int getSortOrder()
    {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }
}
