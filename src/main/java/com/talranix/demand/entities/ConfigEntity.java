/*
 * Turns one JSON configuration payload, kept as text in jsonData, into lookup maps, string arrays
 * and picker lists that the rest of the app reads through getters. One instance is shared through
 * getEntity and setEntity. init must run after jsonData is set: it parses the text into jsonObj,
 * fails when serverTime is missing or zero, and then runs each genr* builder, most of which leave
 * just their own section null when its key is missing or malformed. Area lists, advertisements and
 * skill categories are filled later by separate calls, and the bank, industry and degree picker
 * lists are built on first get and dropped by each init.
 */
package com.talranix.demand.entities;

import android.text.TextUtils;

import annotations.DatabaseAnnotation;

import com.base.library.application.BaseApplication;
import com.base.library.entities.AreaEntity;
import com.base.library.entities.ConfigBankEntity;
import com.base.library.entities.ConfigIndustryEntity;
import com.talranix.demand.R;
import com.talranix.demand.chat.ChatManager;
import com.talranix.demand.net.NetHelper;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import obj.CBaseEntity;
import obj.CHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import uicontrols.linkagepicker.DefaultValueEntity;
import uicontrols.linkagepicker.ValueEntity;

import utils.EntityUtil;

/**
 * 初始化配置管理
 */
public class ConfigEntity extends CBaseEntity {
    /**
     * Shared instance; null until setEntity is called, and getEntity hands back whatever was last
     * set.
     */
    private static ConfigEntity configEntity = null;

    /**
     * Keyed by each bank entity's id; getBankConfigList copies its values into the picker list.
     */
    private CHashMap<String, ConfigBankEntity> bankConfig;
    /**
     * Built on demand by getBankConfigList and set back to null by init, so it is rebuilt from the
     * newest bankConfig.
     */
    private List<ValueEntity> bankConfigList;
    private CHashMap<Long, String> filterHeightConfig;
    private CHashMap<Long, String> filterAgeConfig;
    private CHashMap<String, String> authStatusConfig;
    private CHashMap<String, ConfigIndustryEntity> industryConfig;
    private List<ValueEntity> industryConfigList;
    private List<ValueEntity> positionConfigList;
    /**
     * Entries of the "report" value split on semicolons.
     */
    private String[] reportConfig;
    private CHashMap<String, String> orderStatusConfig;
    private CHashMap<String, SceneEntity> sceneConfig;
    private String[] degreeConfig;
    /**
     * Cached picker form of degreeConfig, with the index as key; cleared by init.
     */
    private List<ValueEntity> degreeConfigList;
    private TalranixContactEntity talranixContactConfig;
    private CHashMap<Long, SkillAttributeEntity> skillAttributeConfig;
    private CHashMap<Long, SkillCategoryEntity> skillCategoryConfig;
    private CHashMap<Long, String> revenueTypeConfig;
    private CHashMap<Long, String> appealConfig;
    private String inviteUrlConfig;
    private String inviteTitleConfig;
    private String inviteContConfig;
    /**
     * Entries of the "vipMoney" value split on commas, not semicolons.
     */
    private String[] vipMoneyConfig;
    /**
     * Set only by genrAreaEntity and null until it runs; this list keeps the area tree without
     * placeholder entries.
     */
    private List<ValueEntity> areaList = null;
    /**
     * Same areas from a second parse, with a "0" placeholder inserted at each level; see addEmpty.
     */
    private List<ValueEntity> areaListWithEmpty = null;
    /**
     * Filled only by loadAdvertisementConfig; null before its first successful response.
     */
    private CHashMap<Long, AdvertisementEntity> advertisementConfig;
    /**
     * Parsed form of jsonData that every genr* builder reads; getAliayCallback and
     * getMobileRegular also read it, so they need an init that got past parsing.
     */
    private JSONObject jsonObj;
    /**
     * Zero means the key was missing or not a number, and init treats that as failure.
     */
    private long serverTime;
    /**
     * Raw configuration text, stored as a TEXT column through the annotation; it is the only state
     * that init reads.
     */
    @DatabaseAnnotation.IDatabaseAnnotation(type = " TEXT ")
    public String jsonData = "";

    //ATTRIBUTES
    public final static String AGES = "ages", SYSTEMIM = "systemim",
            ATTRIBUTES = "attributes", BANK = "bank", SERVERTIME = "serverTime", AUTHSTATUS = "authStatus", INDUSTRY = "industry", REPORT = "report", SCENE = "scene", TEAMIM = "teamim";
    public final static String DEGREE = "degree", ORDERIM = "orderim", SIGNUPSTATUSTYPES = "signupStatusTypes", INVITEURL = "inviteUrl",
            POSITION = "position", IMACCTS = "imAccts", HEIGHTS = "heights", VIPMONEY = "vipMoney", INVITETITLE = "inviteTitle", INVITECONT = "inviteCont", APPEAL = "appeal";
    /**
     * Key whose map becomes revenueTypeConfig.
     */
    public final static String BILLTYPE = "billType";
    /**
     * Key read on demand by getAliayCallback rather than stored in a field.
     */
    public final static String ALIAY_CALLBACK = "aliay_callback";
    /**
     * Key read on demand by getMobileRegular.
     */
    public final static String REGULAR_PHONE = "regular_phone";

    public ConfigEntity() {
    }

    /**
     * Only stores the text; nothing is parsed until init is called.
     */
    public ConfigEntity(String jsonData) {
        this.jsonData = jsonData;
    }

    public static ConfigEntity getEntity() {
        return configEntity;
    }

    public static void setEntity(ConfigEntity entity) {
        configEntity = entity;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Returns true only when jsonData is non-empty, parses as a JSON object and carries a nonzero
     * serverTime. A single section that fails inside its own genr* method does not make the result
     * false; that section is just left null.
     */
    public boolean init() {
        boolean success;
        if (TextUtils.isEmpty(jsonData)) {
            success = false;
        } else {
            try {
                jsonObj = new JSONObject(jsonData);
                // genrServerTime parses jsonData again instead of reading jsonObj; optLong yields
                // 0 when the key is absent, which sends init down the failure branch.
                serverTime = genrServerTime();
                if (serverTime == 0) {
                    success = false;
                } else {
                    skillAttributeConfig = genrSkillAttributeConfig();
                    bankConfig = genrBankConfig();
                    // The three cached picker lists are cleared so their next get rebuilds them
                    // from the maps and array built in this run.
                    bankConfigList = null;
                    industryConfigList = null;
                    degreeConfigList = null;
                    authStatusConfig = genrAuthStatusConfig();
                    industryConfig = genrIndustryConfig();
                    positionConfigList = genrPositionConfig();
                    reportConfig = genrReportConfig();
                    sceneConfig = genrSceneConfig();
                    degreeConfig = genrDegreeConfig();
                    orderStatusConfig = genrOrderStatusConfig();
                    filterHeightConfig = genrFilterHeightConfig();
                    filterAgeConfig = genrFilterAgeConfig();
                    // Built from the whole jsonData text, not from a sub-object of jsonObj.
                    talranixContactConfig = EntityUtil.createEntity(jsonData, TalranixContactEntity.class);
                    revenueTypeConfig = genrRevenueConfig();
                    appealConfig = genrAppealConfig();
                    vipMoneyConfig = genrVipMoneyConfig();
                    inviteUrlConfig = genrInviteUrl();
                    inviteTitleConfig = genrInviteTitle();
                    inviteContConfig = genrInviteCont();
                    // Pushes chat accounts into ChatManager as a side effect; nothing from this
                    // step is kept on this object.
                    genrChatIM();
                    success = true;
                }
            } catch (Exception ex) {
                // Reached when jsonData is not a valid JSON object or a later call throws out of
                // the block. The filter maps, skill attributes and invite strings are not reset
                // here and keep values from any earlier init.
                ex.printStackTrace();
                jsonObj = null;
                bankConfig = null;
                authStatusConfig = null;
                industryConfig = null;
                positionConfigList = null;
                reportConfig = null;
                sceneConfig = null;
                orderStatusConfig = null;
                degreeConfig = null;
                revenueTypeConfig = null;
                appealConfig = null;
                // Set to an empty entity rather than null, so getTalranixContactConfig still returns
                // an object after this path.
                talranixContactConfig = new TalranixContactEntity();
                vipMoneyConfig = null;
                success = false;
            }
        }
        return success;
    }

    /**
     * optString gives an empty string when the key is absent.
     */
    public String getAliayCallback() {
        return jsonObj.optString(ALIAY_CALLBACK);
    }

    /**
     * Reads each object of the "imAccts" array and hands it to ChatManager when its type is
     * "order", "team" or "system". Other types are skipped. A second entry of the same type calls
     * the setter again. An exception stops the loop, but accounts already handed over stay set.
     */
    private void genrChatIM() {
        String type;
        try {
            JSONArray array = jsonObj.getJSONArray(ConfigEntity.IMACCTS);
            int count = array.length();
            ChatAccount chatAccount;
            JSONObject json;
            for (int i = 0; i < count; i++) {
                chatAccount = new ChatAccount();
                json = array.getJSONObject(i);
                chatAccount.setChatId(json.optString("id"));
                chatAccount.setNickname(json.optString("name"));
                chatAccount.setDescribe(json.optString("desc"));
                chatAccount.setHead(json.optString("avatar"));
                chatAccount.setType(json.optString("type"));

                type = chatAccount.getType();
                // optString never returns null, so a missing "type" becomes an empty string that
                // matches no case and does not break the switch.
                switch (type) {
                    case "order":
                        ChatManager.setOrderIM(chatAccount);
                        break;
                    case "team":
                        ChatManager.setTeamIM(chatAccount);
                        break;
                    case "system":
                        ChatManager.setSystemIM(chatAccount);
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes this object to NetHelper; what is done with the city response is handled there.
     */
    public void initCityData() {
        NetHelper.getHelper().getCityCofig(this);
    }

    /**
     * The "billType" value is a JSON string handed to EntityUtil.createEntityHashMap; a missing
     * key gives null.
     */
    private CHashMap<Long, String> genrRevenueConfig() {
        CHashMap<Long, String> configMap;
        try {
            configMap = EntityUtil.createEntityHashMap(jsonObj.getString(ConfigEntity.BILLTYPE));
        } catch (Exception ex) {
            ex.printStackTrace();
            configMap = null;
        }

        return configMap;
    }

    private CHashMap<Long, String> genrAppealConfig() {
        CHashMap<Long, String> configMap;
        try {
            configMap = EntityUtil.createEntityHashMap(jsonObj.getString(ConfigEntity.APPEAL));
        } catch (Exception ex) {
            ex.printStackTrace();
            configMap = null;
        }

        return configMap;
    }


    /**
     * Same pattern as genrRevenueConfig, applied to the "heights" key.
     */
    private CHashMap<Long, String> genrFilterHeightConfig() {
        CHashMap<Long, String> configMap;
        try {
            configMap = EntityUtil.createEntityHashMap(jsonObj.getString(ConfigEntity.HEIGHTS));
        } catch (Exception ex) {
            ex.printStackTrace();
            configMap = null;
        }

        return configMap;
    }

    /**
     * Same pattern, applied to the "ages" key.
     */
    private CHashMap<Long, String> genrFilterAgeConfig() {
        CHashMap<Long, String> configMap;
        try {
            configMap = EntityUtil.createEntityHashMap(jsonObj.getString(ConfigEntity.AGES));
        } catch (Exception ex) {
            ex.printStackTrace();
            configMap = null;
        }

        return configMap;
    }

    /**
     * Example: "A;B;C" gives {"A","B","C"}. Java's split drops trailing empty strings, so "A;B;"
     * gives two entries, and an empty value gives one empty entry.
     */
    private String[] genrDegreeConfig() {
        String[] configArr;
        try {
            configArr = jsonObj.getString(DEGREE).split(";");
        } catch (Exception ex) {
            ex.printStackTrace();
            configArr = null;
        }

        return configArr;
    }

    private String[] genrReportConfig() {
        String[] configArr;
        try {
            configArr = jsonObj.getString(REPORT).split(";");
        } catch (Exception ex) {
            ex.printStackTrace();
            configArr = null;
        }

        return configArr;
    }

    /**
     * Unlike the other builders, never returns null: a missing key throws before the loop and
     * leaves an empty list. Each value serves as both key and label, so "x;y" gives (x,x) and
     * (y,y).
     */
    private List<ValueEntity> genrPositionConfig() {
        List<ValueEntity> configArr = new ArrayList<>();
        try {
            String[] positionArr = jsonObj.getString(POSITION).split(";");
            for (String v : positionArr) {
                configArr.add(new DefaultValueEntity(v, v));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return configArr;
    }

    /**
     * Any parse error is swallowed and leaves 0, which init reads as failure.
     */
    private long genrServerTime() {
        long time = 0;
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                time = new JSONObject(jsonData).optLong(ConfigEntity.SERVERTIME);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return time;
    }

    /**
     * Keyed by each entity's id, so a repeated id keeps the later entry. Any failure drops the
     * whole map to null rather than keeping a partial one.
     */
    private CHashMap<String, ConfigIndustryEntity> genrIndustryConfig() {
        CHashMap<String, ConfigIndustryEntity> configMap;
        try {
            configMap = new CHashMap<>(10, 10);
            JSONArray array = jsonObj.getJSONArray(INDUSTRY);
            int count = array.length();
            JSONObject json;
            ConfigIndustryEntity entity;
            for (int i = 0; i < count; i++) {
                json = array.getJSONObject(i);
                entity = EntityUtil.createEntity(json, ConfigIndustryEntity.class);
                configMap.put(entity.getId(), entity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            configMap = null;
        }

        return configMap;
    }

    private CHashMap<String, SceneEntity> genrSceneConfig() {
        CHashMap<String, SceneEntity> configMap;
        try {
            configMap = new CHashMap<>(10, 10);
            JSONArray array = jsonObj.getJSONArray(SCENE);
            int count = array.length();
            JSONObject json;
            SceneEntity entity;
            for (int i = 0; i < count; i++) {
                json = array.getJSONObject(i);
                entity = EntityUtil.createEntity(json, SceneEntity.class);
                // The id is concatenated with an empty string, so keys are its string form; for
                // example, id 3 is stored under "3".
                configMap.put("" + entity.getId(), entity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            configMap = null;
        }

        return configMap;
    }

    private CHashMap<String, ConfigBankEntity> genrBankConfig() {
        CHashMap<String, ConfigBankEntity> configMap;
        try {
            configMap = new CHashMap<>(10, 10);
            JSONArray array = jsonObj.getJSONArray(BANK);
            int count = array.length();
            JSONObject json;
            ConfigBankEntity entity;
            for (int i = 0; i < count; i++) {
                json = array.getJSONObject(i);
                entity = EntityUtil.createEntity(json, ConfigBankEntity.class);
                configMap.put(entity.getId(), entity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            configMap = null;
        }

        return configMap;
    }

    /**
     * Keyed by each attribute's id. A failure anywhere returns null for the whole map.
     */
    private CHashMap<Long, SkillAttributeEntity> genrSkillAttributeConfig() {
        CHashMap<Long, SkillAttributeEntity> configMap;

        try {
            configMap = new CHashMap<>(10, 10);
            JSONArray array = jsonObj.getJSONArray(ATTRIBUTES);
            int count = array.length();
            JSONObject json;
            SkillAttributeEntity entity;
            for (int i = 0; i < count; i++) {
                json = array.getJSONObject(i);
                entity = EntityUtil.createEntity(json, SkillAttributeEntity.class);
                configMap.put(entity.getId(), entity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            configMap = null;
        }

        return configMap;
    }

    /**
     * Copies every key and value of the "authStatus" object as strings; a missing object or any
     * bad value makes the whole map null.
     */
    private CHashMap<String, String> genrAuthStatusConfig() {
        CHashMap<String, String> configMap;
        try {
            configMap = new CHashMap<>(10, 10);
            JSONObject json = jsonObj.getJSONObject(AUTHSTATUS);
            Iterator<String> keys = json.keys();
            String key, value;
            while (keys.hasNext()) {
                key = keys.next();
                value = json.getString(key);
                configMap.put(key, value);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            configMap = null;
        }

        return configMap;
    }

    /**
     * Same copy as genrAuthStatusConfig, taken from the "signupStatusTypes" object.
     */
    private CHashMap<String, String> genrOrderStatusConfig() {
        CHashMap<String, String> configMap;
        try {
            configMap = new CHashMap<>(10, 10);
            JSONObject json = jsonObj.getJSONObject(ConfigEntity.SIGNUPSTATUSTYPES);
            Iterator<String> keys = json.keys();
            String key, value;
            while (keys.hasNext()) {
                key = keys.next();
                value = json.getString(key);
                configMap.put(key, value);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            configMap = null;
        }

        return configMap;
    }

    /**
     * The same JSON is parsed twice so the two lists hold separate object trees. Inserting
     * placeholders into the second tree therefore leaves areaList unchanged. If an exception
     * occurs mid-loop, partly filled lists remain assigned.
     */
    public void genrAreaEntity(String json) {
        try {
            String any = BaseApplication.getGolbalContext().getString(R.string.um_common_any);
            List<AreaEntity> array = EntityUtil.createEntityList(json, AreaEntity.class);
            List<AreaEntity> array2 = EntityUtil.createEntityList(json, AreaEntity.class);
            areaList = new ArrayList<>();
            areaListWithEmpty = new ArrayList<>();
            int count = array.size();
            for (int i = 0; i < count; i++) {
                areaList.add(array.get(i));
                // Placeholders are added to the whole subtree before that subtree is added to the
                // list.
                addEmpty(array2.get(i), any);
                areaListWithEmpty.add(array2.get(i));
            }
            // The top-level "any" entry goes at the end, while nested placeholders go at index 0.
            DefaultValueEntity entity = new DefaultValueEntity("0", any);
            areaListWithEmpty.add(entity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Example: "30,60,90" gives three entries; a missing key gives null.
     */
    private String[] genrVipMoneyConfig() {
        String[] configArr;
        try {
            configArr = jsonObj.getString(ConfigEntity.VIPMONEY).split(",");
        } catch (Exception ex) {
            ex.printStackTrace();
            configArr = null;
        }

        return configArr;
    }

    /**
     * getString throws on a missing key, so the result is null rather than an empty string.
     */
    private String genrInviteUrl() {
        String configArr;
        try {
            configArr = jsonObj.getString(ConfigEntity.INVITEURL);
        } catch (Exception ex) {
            ex.printStackTrace();
            configArr = null;
        }

        return configArr;
    }

    private String genrInviteCont() {
        String configArr;
        try {
            configArr = jsonObj.getString(ConfigEntity.INVITECONT);
        } catch (Exception ex) {
            ex.printStackTrace();
            configArr = null;
        }

        return configArr;
    }

    private String genrInviteTitle() {
        String configArr;
        try {
            configArr = jsonObj.getString(ConfigEntity.INVITETITLE);
        } catch (Exception ex) {
            ex.printStackTrace();
            configArr = null;
        }

        return configArr;
    }

    /**
     * Works through the tree depth-first. At each node with a non-empty child list, a ("0", hint)
     * entry is inserted at the front, then each child is visited, including the new entry. For
     * example, cities [A,B] become [any,A,B], and each city's districts get their own leading
     * entry. This relies on getChildList returning the live list.
     */
    private void addEmpty(ValueEntity entity, String hint) {
        List<ValueEntity> subArea = entity.getChildList();
        if (subArea != null && subArea.size() != 0) {
            DefaultValueEntity entity1 = new DefaultValueEntity("0", hint);
            subArea.add(0, entity1);

            for (ValueEntity subEntity : subArea) {
                addEmpty(subEntity, hint);
            }
        }
    }

    public List<ValueEntity> getAreaList() {
        return areaList;
    }

    public List<ValueEntity> getAreaListWithEmpty() {
        return areaListWithEmpty;
    }

    /**
     * Built once from bankConfig values in the map's iteration order, then cached until the next
     * init. bankConfig must be non-null.
     */
    public List<ValueEntity> getBankConfigList() {
        if (bankConfigList == null) {
            bankConfigList = new ArrayList<>();
            Set<String> keySet = bankConfig.keySet();
            for (String k : keySet) {
                bankConfigList.add(bankConfig.get(k));
            }
        }
        return bankConfigList;
    }

    /**
     * Same lazy copy as getBankConfigList, taken from industryConfig. It also creates the list
     * that getIndustryPosition searches.
     */
    public List<ValueEntity> getIndustryConfigList() {
        if (industryConfigList == null) {
            industryConfigList = new ArrayList<>();
            Set<String> keySet = industryConfig.keySet();
            for (String k : keySet) {
                industryConfigList.add(industryConfig.get(k));
            }
        }
        return industryConfigList;
    }

    /**
     * Keys are the array index as text: {"A","B"} gives ("0","A") and ("1","B"). degreeConfig must
     * be non-null.
     */
    public List<ValueEntity> getDegreeConfigList() {
        if (degreeConfigList == null) {
            degreeConfigList = new ArrayList<>();
            int count = degreeConfig.length;
            for (int i = 0; i < count; i++) {
                degreeConfigList.add(new DefaultValueEntity(i + "", degreeConfig[i]));
            }
        }
        return degreeConfigList;
    }

    /**
     * Searches only the cached list. It returns 0 when nothing matches or the list has not been
     * built since the last init, so 0 can also mean the first entry.
     */
    public int getIndustryPosition(String key) {
        int position = 0;
        if (industryConfigList != null && industryConfigList.size() != 0) {
            int index = 0;
            for (ValueEntity entity : industryConfigList) {
                if (entity.getKey().equals(key)) {
                    position = index;
                    break;
                }
                index++;
            }
        }
        return position;
    }

    /**
     * Matches by key, which in positionConfigList equals the label. It also returns 0 when the key
     * is not found.
     */
    public int getPositionPosition(String key) {
        int position = 0;
        if (positionConfigList != null && positionConfigList.size() != 0) {
            int index = 0;
            for (ValueEntity entity : positionConfigList) {
                if (entity.getKey().equals(key)) {
                    position = index;
                    break;
                }
                index++;
            }
        }

        return position;
    }

    /**
     * Matches on the label, not the key, and returns 0 when the label is not found.
     */
    public int getDegreePosition(String v) {
        int position = 0;
        if (degreeConfigList != null && degreeConfigList.size() != 0) {
            int index = 0;
            for (ValueEntity entity : degreeConfigList) {
                if (entity.getValue().equals(v)) {
                    position = index;
                    break;
                }
                index++;
            }
        }

        return position;
    }

    public CHashMap<Long, String> getFilterAgeConfig() {
        return filterAgeConfig;
    }

    public CHashMap<Long, String> getFilterHeightConfig() {
        return filterHeightConfig;
    }

    public long getServerTime() {
        return serverTime;
    }

    public HashMap<String, ConfigIndustryEntity> getIndustryConfig() {
        return industryConfig;
    }

    public HashMap<String, ConfigBankEntity> getBankConfig() {
        return bankConfig;
    }

    public HashMap<String, String> getAuthStatusConfig() {
        return authStatusConfig;
    }

    public List<ValueEntity> getPositionConfigList() {
        return positionConfigList;
    }

    public String[] getReportConfig() {
        return reportConfig;
    }

    public CHashMap<String, SceneEntity> getSceneConfig() {
        return sceneConfig;
    }

    public String[] getVipMoneyConfig() {
        return vipMoneyConfig;
    }

    public String getInviteTitleConfig() {
        return inviteTitleConfig;
    }

    public String getInviteUrlConfig() {
        return inviteUrlConfig;
    }

    public String getInviteContConfig() {
        return inviteContConfig;
    }

    public String[] getDegreeConfig() {
        return degreeConfig;
    }

    public TalranixContactEntity getTalranixContactConfig() {
        return talranixContactConfig;
    }

    public CHashMap<Long, SkillAttributeEntity> getSkillAttributeConfig() {
        return skillAttributeConfig;
    }

    public CHashMap<Long, String> getAppealConfig() {
        return appealConfig;
    }

    public CHashMap<Long, AdvertisementEntity> getAdvertisementConfig() {
        return advertisementConfig;
    }

    /**
     * On success, the current map and the response go to EntityUtil.createEntityHashMap, and the
     * result replaces advertisementConfig. The raw response is then forwarded. Unlike
     * loadSkillCategoryConfig, connectListener is used without a null check.
     */
    public void loadAdvertisementConfig(NetConnectionInterface.iConnectListener connectListener) {
        NetHelper.getHelper().getAdvertisement(new NetConnectionInterface.iConnectListener() {
            @Override
            public void onSuccess(String response) {
                advertisementConfig = EntityUtil.createEntityHashMap(advertisementConfig, AdvertisementEntity.class, response);
                connectListener.onSuccess(response);
            }

            @Override
            public void onFail(String errorCode) {
                connectListener.onFail(errorCode);
            }
        });
    }

    public CHashMap<Long, SkillCategoryEntity> getSkillCategoryConfig() {
        return skillCategoryConfig;
    }

    public CHashMap<Long, String> getRevenueTypeConfig() {
        return revenueTypeConfig;
    }

    public CHashMap<String, String> getOrderStatusConfig() {
        return orderStatusConfig;
    }

    /**
     * Each success replaces skillCategoryConfig with a new map keyed by category id; the listener
     * may be null.
     */
    public void loadSkillCategoryConfig(NetConnectionInterface.iConnectListener connectListener) {
        NetHelper.getHelper().getSkillCategoryList(new NetConnectionInterface.iConnectListener() {
            @Override
            public void onSuccess(String response) {
                List<SkillCategoryEntity> entityList = EntityUtil.createEntityList(response, SkillCategoryEntity.class);
                skillCategoryConfig = new CHashMap<>(30);
                for (SkillCategoryEntity entity : entityList) {
                    skillCategoryConfig.put(entity.getId(), entity);
                }
                if (connectListener != null) connectListener.onSuccess(response);
            }

            @Override
            public void onFail(String errorCode) {
                if (connectListener != null) connectListener.onFail(errorCode);
            }
        });
    }

    /**
     * Returns an empty string when the key is absent.
     */
    public String getMobileRegular() {
        return jsonObj.optString(REGULAR_PHONE);
    }
}
