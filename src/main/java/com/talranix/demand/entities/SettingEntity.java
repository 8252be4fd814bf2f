/*
 * Decides whether sound may play now from open and close times cached in static fields. Sound is
 * switched on or off by writing the setting through SQLite, and the in-memory flag is rolled back
 * if the write fails.
 */
package com.talranix.demand.entities;

import sqlite.SqliteMapping;

import utils.DateUtil;

public class SettingEntity extends com.base.library.entities.SettingEntity{
    public static long BeginTime=-1;
    public static long EndTime=-1;

    public static boolean isPlaytime() {
        boolean suc=false;
        // -1 marks the cache as empty. A failed load or disabled sound returns false without
        // filling it, so the next call reads the database again. Stored times of 0 are cached as
        // 0, and from then on the method always returns false.
        if(BeginTime==-1||EndTime==-1){
            SettingEntity settingEntity=new SettingEntity();
            if(!settingEntity.getSqliteMapping().selectSingle()) return suc;
            if(!settingEntity.isPlaySound()) return suc;
            BeginTime=settingEntity.getOpenTime();
            EndTime=settingEntity.getCloseTime();
        }

        if(BeginTime>0&&EndTime>0) {
            suc= DateUtil.notInTimeSpace(DateUtil.getCurrentDate(), getCalendar(BeginTime).getTime(), getCalendar(EndTime).getTime());
        }
        return suc;
    }


    public void openSound(){
        final boolean isSound=isPlaySound();
        setPlaySound(true);
        SqliteMapping.run(new SqliteMapping.SqlOperation() {
            @Override
            public void run() {
                if(!getSqliteMapping().insertSingle()) setPlaySound(isSound);
            }
        });

    }

    public void closeSound(){
        final boolean isSound=isPlaySound();
        setPlaySound(false);
        SqliteMapping.run(new SqliteMapping.SqlOperation() {
            @Override
            public void run() {
                if(!getSqliteMapping().insertSingle()) setPlaySound(isSound);
            }
        });
    }
}
