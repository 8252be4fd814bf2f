package com.base.library.entities;

import obj.CBaseEntity;

/**
 * A file kept in OSS: its object name and the bucket that holds it.
 */
public class OssFileEntity extends CBaseEntity {
    public String file = "";
    public String bucket = "";

    public OssFileEntity(String file, String bucket) {
        this.file = file;
        this.bucket = bucket;
    }

    public String getFile() {
        return file;
    }

    public String getBucket() {
        return bucket;
    }
}
