package com.base.library.entities;

import com.base.library.config.BaseNetConfig;

import interfaces.IEntity;

import obj.CBaseEntity;

/**
 * 附件: attachUrl is the stored file name; attachSource 1 = album photo, 4/5 = ID-card images.
 */
public class AttachEntity extends CBaseEntity implements IEntity.ID {
    public long id;
    public String attachUrl = "";
    public int attachSource;

    @Override
    public long getId() {
        return id;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    /** Full address of the image: the shared image host followed by the stored name. */
    public String getAttachUrlString() {
        return BaseNetConfig.URL_IMAGE + attachUrl;
    }

    public int getAttachSource() {
        return attachSource;
    }
}
