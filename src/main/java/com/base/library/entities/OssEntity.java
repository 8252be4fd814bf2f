/*
 * Holds storage access settings and per-purpose bucket names, plus one shared instance kept in a
 * static field. Callers store it with setEntity, read it with getEntity and drop it with
 * clearEntity. getEntity returns null before the first set and after a clear.
 */
package com.base.library.entities;

import obj.CBaseEntity;

public class OssEntity extends CBaseEntity {
    public String hostid = "";
    public String accessKey = "";
    public String secretKey = "";
    public String bucketImg = "";
    public String bucketIDCard = "";
    public String bucketSound = "";
    public String bucketHead = "";
    public String bucketBank = "";
    public String bucketBootpage = "";

    /**
     * Static, so every caller sees the same instance until it is replaced or cleared.
     */
    private static OssEntity entity;

    public static void clearEntity()
    {
        entity = null;
    }

    public static OssEntity getEntity() {
        return entity;
    }

    public static void setEntity(OssEntity entity) {
        OssEntity.entity = entity;
    }

    public String getBucketImg() {
        return bucketImg;
    }

    public String getBucketIDCard() {
        return bucketIDCard;
    }

    public String getBucketSound() {
        return bucketSound;
    }

    public String getBucketHead() {
        return bucketHead;
    }

    public String getBucketBank() {
        return bucketBank;
    }

    public String getBucketBootpage() {
        return bucketBootpage;
    }
}
