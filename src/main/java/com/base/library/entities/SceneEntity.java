/*
 * Scene record with a numeric id and a name that is empty until set.
 */
package com.base.library.entities;

import obj.CBaseEntity;

/**
 * 场景
 */
public class SceneEntity extends CBaseEntity {
    public long id;
    public String sceneName = "";

    public long getId() {
        return id;
    }

    public String getSceneName() {
        return sceneName;
    }
}
