/*
 * Tests below the screens: NetHelper's callbacks for a success, a server failure and an outdated
 * token, EntityUtil building an AccountEntity from nested server JSON, and the kept AccountEntity
 * database row. The shared listener writes each callback into heard as text. serverAccount makes
 * an account with an album photo and a home town through the server's calls.
 */
package com.talranix.demand;

import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.net.NetHelper;

import interfaces.NetConnectionInterface;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import utils.EntityUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules the account jobs rest on: the server envelope, entities from the server's JSON, the kept account row. */
public class AccountRulesTest extends AppTestBase {

    /** An account as the server sends it: nested home town, user data and album. */
    private static String serverAccount(String phone) throws Exception {
        JSONObject a = newAccount(phone, "abc123", "阿九");
        String id = a.getString("id"), token = a.getString("token");
        call("user/updateAlbum", id, token, "id", id, "album[0].attachUrl", "album/a.jpg");
        // updateUser's data holds the whole account, album and home town included, and serves as
        // the server's JSON shape.
        return call("user/updateUser", id, token, "id", id, "homeTown.province", "广东省", "homeTown.city", "深圳市")
                .getJSONObject("data").toString();
    }

    /**
     * Callbacks in arrival order: "ok " or "fail " followed by the body, then "finish"; onStart
     * adds nothing.
     */
    private final List<String> heard = new ArrayList<>();
    private final NetConnectionInterface.iConnectListener2 listener = new NetConnectionInterface.iConnectListener2() {
        @Override
        public void onStart() { }

        @Override
        public void onSuccess(String result) { heard.add("ok " + result); }

        @Override
        public void onFail(String result) { heard.add("fail " + result); }

        @Override
        public void onFinish() { heard.add("finish"); }
    };

    @Test
    public void envelopeGivesDataInfoOrConflict() throws Exception {
        server();
        NetHelper.getHelper().getVersion("20006", 3000, listener);
        waitFor("the version", () -> heard.contains("finish"));
        // substring(3) strips the "ok " prefix and leaves the JSON body.
        assertEquals("20006", new JSONObject(heard.remove(0).substring(3)).getString("versionNo"));

        newAccount("13810100902", "abc123", "阿九");
        NetHelper.getHelper().login("13810100902", "wrong1", listener);
        // Clears the version call's leftover "finish", which would otherwise end the next wait at
        // once.
        heard.clear();
        waitFor("the login", () -> heard.contains("finish"));
        // substring(5) strips the "fail " prefix.
        assertEquals("账号或密码错误", new JSONObject(heard.remove(0).substring(5)).getString("info"));

        // A token that the server no longer knows: only onFinish, and the change is not kept.
        heard.clear();
        AccountEntity stale = EntityUtil.createEntity(serverAccount("13810100903"), AccountEntity.class);
        AccountEntity.setEntity(stale);
        // A fresh login as another client, after which stale's token is outdated.
        assertEquals(1, call("user/login", null, null, "acct", "13810100903", "pswd", utils.DecodeUtil.getMD5("abc123")).getInt("status"));
        NetHelper.getHelper().updatePersonalInfo(stale.getId() + "", listener, new String[]{"nickName", "别人"});
        waitFor("the conflict", () -> heard.contains("finish"));
        // Only "finish" was heard: neither onSuccess nor onFail ran.
        assertEquals(1, heard.size());
        // The server still has the old nickname, so the update was not applied.
        assertEquals("阿九", call("user/getOtherUserInfo", null, null, "id", stale.getId() + "").getJSONObject("data").getString("nickName"));
    }

    @Test
    public void entityFromNestedServerJson() throws Exception {
        server();
        AccountEntity a = EntityUtil.createEntity(serverAccount("13810100904"), AccountEntity.class);
        assertEquals("13810100904", a.getAcct());
        assertEquals("阿九", a.getNickName());
        assertTrue(a.isR());
        assertEquals("深圳市", a.getHometownEntity().getCity());
        // The nested user data carries the account's own id.
        assertEquals(a.getId(), a.getUserDataEntity().getUserId());
        assertEquals("album/a.jpg", a.getPhotoArr().get(0).getAttachUrl());
    }

    @Test
    public void accountRowIsKeptAndReloaded() throws Exception {
        server();
        String json = serverAccount("13810100905");
        // Two updates of the same account, the second overwriting the first's nickname in the kept
        // row.
        assertTrue(AccountEntity.updateEntity(json.replace("阿九", "旧名")));
        assertTrue(AccountEntity.updateEntity(json));
        AccountEntity kept = new AccountEntity();
        // selectSingle loads the kept row into this new entity and reports whether one exists.
        assertTrue(kept.getSqliteMapping().selectSingle());
        assertEquals("阿九", kept.getNickName());
        // The token matches the in-memory account, so updateEntity set that account too.
        assertEquals(AccountEntity.getEntity().getToken(), kept.getToken());
        assertEquals("深圳市", kept.getHometownEntity().getCity());
        assertTrue(kept.getSqliteMapping().delete());
        // After delete, no row is left to load.
        assertFalse(new AccountEntity().getSqliteMapping().selectSingle());
    }
}
