/*
 * Holds one wallet entry as public fields with plain getters, plus display helpers that format the
 * creation time, amount and image URL. Each helper builds a fresh value on every call. It then
 * passes its private stored string and that fresh value to BaseUtil.setString or
 * BaseUtil.setAvatar, and stores whatever comes back.
 */
package com.base.library.entities;

import com.base.library.R;
import com.base.library.utils.BaseUtil;

import interfaces.IEntity;

import obj.CBaseEntity;

import utils.DateUtil;

/**
 * Wallet entry.
 */
public class RevenueEntity extends CBaseEntity implements IEntity.ID
{

    public String busDesc;
    public int status;
    public String imageUrl;
    public long userId;
    public String extraComment;
    public long walletId;
    public long lastEffectTime;
    public String busNo;
    public int busType;
    public String comment;
    public String busId;
    public long createTime;
    public int currentType;
    public double currentMoney;
    public String currentTypeDesc;
    public long id;

    public String getBusDesc()
    {
      return busDesc;
    }

    public int getStatus()
    {
      return status;
    }

    public String getImageUrl()
    {
      return imageUrl;
    }

    private String imageUrlString;
    public String getImageUrlString()
    {
      // Delegates to BaseUtil.setAvatar with the stored value and the raw imageUrl, keeping
      // whatever it returns.
      imageUrlString=  BaseUtil.setAvatar(imageUrlString,  getImageUrl());
      return imageUrlString;
    }

    public long getUserId()
    {
      return userId;
    }

    public String getExtraComment()
    {
      return extraComment;
    }

    public long getWalletId()
    {
      return walletId;
    }

    public long getLastEffectTime()
    {
      return lastEffectTime;
    }

    public String getBusNo()
    {
      return busNo;
    }

    public int getBusType()
    {
      return busType;
    }

    public String getComment()
    {
      return comment;
    }

    public String getBusId()
    {
      return busId;
    }

    public long getCreateTime()
    {
      return createTime;
    }

    private String createTimeString;
    public String getCreateTimeString()
    {
      // A createTime of zero or below yields "" instead of a formatted date; positive values use
      // DateUtil's default pattern.
      createTimeString=BaseUtil.setString(createTimeString,  (getCreateTime() > 0) ? DateUtil.convertToDate(getCreateTime()) : "");
      return createTimeString;
    }

    private String createTimeShortString;
    public String getCreateTimeShortString()
    {
      // Same guard as getCreateTimeString, but the yyyy-MM-dd pattern keeps only year, month and
      // day.
      createTimeShortString=BaseUtil.setString(createTimeShortString,  (getCreateTime() > 0) ? DateUtil.convertToDate(getCreateTime(),"yyyy-MM-dd") : "");
      return createTimeShortString;
    }

    public int getCurrentType()
    {
      return currentType;
    }

    public double getCurrentMoney()
    {
      return currentMoney;
    }

    public String getCurrentTypeDesc()
    {
      return currentTypeDesc;
    }

    /**
     * Satisfies IEntity.ID with the numeric id field.
     */
    @Override
    public long getId()
    {
      return id;
    }

    private String currentMoneyString;
    public String getCurrentMoneyString()
    {
      // Zero and positive amounts get a "+" prefix, while negatives rely on the formatted number's
      // own minus sign.
      currentMoneyString=BaseUtil.setString(currentMoneyString, (getCurrentMoney() >= 0 ? "+" +  getContext().getString(R.string.um_base_unit_yuan, getCurrentMoney()) : "" +  getContext().getString(R.string.um_base_unit_yuan, getCurrentMoney())));


      return currentMoneyString;
    }
}
