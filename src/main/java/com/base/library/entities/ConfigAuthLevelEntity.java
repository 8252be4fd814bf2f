/*
 * Keeps one process-wide instance built from a JSON array response and exposes its AuthLevelEntity
 * items through static lookups by key. setEntity must run before the lookups return anything;
 * until then the list getter returns null and the name lookup returns the empty string. A separate
 * static hasUpdate flag is only stored and read here.
 */
package com.base.library.entities;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import obj.CBaseEntity;

import org.json.JSONArray;
import org.json.JSONException;

import utils.EntityUtil;

public class ConfigAuthLevelEntity extends CBaseEntity {

    private static ConfigAuthLevelEntity entity;
    private static boolean hasUpdate = false;

    public static final String COMMON_AUTHLEVEL_CONFIG = "common_authlevel_config";
    public static final String UPDATE_TIME = "updtime";
    public static final String AUTHLEVEL_LIST = "authlevelList";

    public static ConfigAuthLevelEntity getEntity() {
        return entity;
    }

    /**
     * Each call parses a new instance and replaces the shared one, so lists obtained earlier still
     * refer to the old instance's list.
     */
    public static ConfigAuthLevelEntity setEntity(String responseStr) {
        entity = new ConfigAuthLevelEntity(responseStr);
        return entity;
    }

    /**
     * Converts each array element with EntityUtil.createEntity and appends it in array order. If
     * parsing fails partway, the exception is printed and the elements already added are kept, so
     * the list may be partial or empty.
     */
    private ConfigAuthLevelEntity(String responseStr) {
        try {
            JSONArray jsonArray = new JSONArray(responseStr);
            if (jsonArray != null && jsonArray.length() != 0) {
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    AuthLevelEntity authLevelEntity = EntityUtil.createEntity(jsonArray.getJSONObject(i), AuthLevelEntity.class);
                    authLevelList.add(authLevelEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This initializer runs before the constructor body even though it is declared after it, so
     * the constructor can append to the list.
     */
    private List<AuthLevelEntity> authLevelList = new ArrayList<>();

    public static List<AuthLevelEntity> getAuthLevelList(){
        if(entity != null)
            return entity.authLevelList;
        return null;
    }

    /**
     * Returns the first item whose key equals the argument, so a duplicated key resolves to its
     * earliest occurrence. An empty or null key, no instance, or no match gives null.
     */
    public static AuthLevelEntity getAuthLevel(String key){
        if(TextUtils.isEmpty(key)) return null;
        if(getAuthLevelList() != null){
            for (AuthLevelEntity levelEntity : getAuthLevelList()){
                if(key.equals(levelEntity.getKey()))
                    return levelEntity;
            }
        }
        return null;
    }

    public static String getAuthLevelName(String key){
        AuthLevelEntity levelEntity = getAuthLevel(key);
        return levelEntity != null ? levelEntity.getName() : "";
    }


    public static void setHasUpdate(boolean hasUpdate) {
        ConfigAuthLevelEntity.hasUpdate = hasUpdate;
    }

    public static boolean isHasUpdate() {
        return hasUpdate;
    }
}
