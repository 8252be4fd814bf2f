package com.base.library.entities;

import obj.CBaseEntity;

/**
 * 黑名单: user is the JSON text of the blocked account.
 */
public class BlackListEntity extends CBaseEntity {
    public String user = "";

    public String getUser() {
        return user;
    }
}
