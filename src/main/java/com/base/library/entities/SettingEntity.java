/*
 * Stores app settings as fields whose DatabaseAnnotation gives each column type, and formats them
 * for display. openTime and closeTime are read only for their hour and minute. getCalendar moves
 * both onto today's date, so getEndTimeString can tell whether closing falls before opening and
 * label it next day instead of same day. The cache size is shown with one of two resource
 * templates, chosen by a threshold of 1000.
 */
package com.base.library.entities;

import annotations.DatabaseAnnotation;

import com.base.library.R;

import java.util.Calendar;

import obj.CBaseEntity;

import utils.DateUtil;

public class SettingEntity extends CBaseEntity
{

    @DatabaseAnnotation.IDatabaseAnnotation(type = " INTEGER ")
    public int cacheSize;//缓存大小

    @DatabaseAnnotation.IDatabaseAnnotation(type = " BOOLEAN ")
    public boolean playSound;//开启声音

    @DatabaseAnnotation.IDatabaseAnnotation(type = " INTEGER ")
    public int language;

    @DatabaseAnnotation.IDatabaseAnnotation(type = " TIMESTAMP ")
    public long openTime;

    @DatabaseAnnotation.IDatabaseAnnotation(type = " TIMESTAMP ")
    public long closeTime;

    public String getBeignTimeString()
    {
        String beignTimeString;
        // An openTime of 0 gives "". Otherwise the method takes the token after the first space of
        // DateUtil's text and drops the last colon segment, so 08:30:00 shows as 08:30 after the
        // every-day prefix.
        if(getOpenTime() == 0)
        {
            beignTimeString = "";
        }
        else
        {
            String timeString = DateUtil.dateToString(DateUtil.convertTimeToDate(getOpenTime())).split(" ")[1];
            beignTimeString = getContext().getString(R.string.str_base_everyday) + timeString.substring(0, timeString.lastIndexOf(":"));
        }
        return beignTimeString;
    }

    public String getEndTimeString()
    {
        String endTimeString;
        if(getCloseTime() == 0)
        {
            endTimeString = "";
        }
        else
        {
            // The same split and trim as getBeignTimeString. The text must contain a space and a
            // colon, or the index or substring call throws.
            endTimeString = DateUtil.dateToString(DateUtil.convertTimeToDate(getCloseTime())).split(" ")[1];
            endTimeString = endTimeString.substring(0, endTimeString.lastIndexOf(":"));

            // Both times keep only hour and minute on today's date. For example, open 22:00 and
            // close 06:00 puts close before open and gives the next-day prefix. Equal times are
            // not before each other, so they get the current-day prefix.
            Calendar openTime = getCalendar(getOpenTime());
            Calendar closeTime = getCalendar(getCloseTime());
            //结束时间小于开始时间 表示下一天
            if(closeTime.before(openTime))
            {
                endTimeString = getContext().getString(R.string.str_base_nextday)+endTimeString;
            }
            else
            {
                endTimeString = getContext().getString(R.string.str_base_currentday)+endTimeString;
            }
        }
        return endTimeString;
    }

    public String getCacheSizeString()
    {
        // Below 1000, the raw value fills the first template. From 1000 up, integer division by
        // 1000 fills the second template, so 2500 shows as 2.
        return getCacheSize()<1000? getContext().getString(R.string.um_base_setting_text1, getCacheSize()):getContext().getString(R.string.um_base_setting_text2, getCacheSize()/1000);
    }

    protected static Calendar getCalendar(long time)
    {
        // Starts from Calendar.getInstance and then replaces the date with
        // DateUtil.getCurrentDate. Seconds and milliseconds therefore come from that current date,
        // not from time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.convertTimeToDate(time));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        calendar.setTime(DateUtil.getCurrentDate());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar;
    }

    public int getCacheSize()
    {
        return cacheSize;
    }

    public void setCacheSize(int cacheSize)
    {
        this.cacheSize = cacheSize;
    }

    public boolean isPlaySound()
    {
        return playSound;
    }

    public void setPlaySound(boolean playSound)
    {
        this.playSound = playSound;
    }

    public int getLanguage()
    {
        return language;
    }

    public void setLanguage(int language)
    {
        this.language = language;
    }

    public long getOpenTime()
    {
        return openTime;
    }

    public void setOpenTime(long openTime)
    {
        this.openTime = openTime;
    }

    public long getCloseTime()
    {
        return closeTime;
    }

    public void setCloseTime(long closeTime)
    {
        this.closeTime = closeTime;
    }
}
