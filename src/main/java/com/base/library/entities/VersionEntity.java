package com.base.library.entities;

import obj.CBaseEntity;

/**
 * 最新版本: versionNo is numeric text; isFore marks a forced update.
 */
public class VersionEntity extends CBaseEntity {
    public String versionNo = "";
    public String url = "";
    public boolean isFore;

    public String getVersionNo() {
        return versionNo;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFore() {
        return isFore;
    }
}
