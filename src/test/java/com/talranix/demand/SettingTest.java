/*
 * Drives the Settings pages under Robolectric: removing a blocked user, turning on the prompt
 * sound and setting quiet hours, clearing the cache, sending a suggestion, and reaching the about,
 * contact and wallet hotlines. Most tests begin with openSetting, which creates and logs in a
 * fresh account and opens Settings from the My tab. Checks read the screen, the in-process
 * DemandServer's records, the stored SettingEntity row or files on disk.
 */
package com.talranix.demand;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.base.library.config.BaseConfig;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.SettingEntity;
import com.talranix.demand.fragment.Um_About_Fgm;
import com.talranix.demand.fragment.Um_Contect_Fgm;
import com.talranix.demand.fragment.Um_BlackList_Fgm;
import com.talranix.demand.fragment.Um_Setting_Fgm;
import com.talranix.demand.fragment.Um_Suggest_Fgm;
import com.talranix.demand.fragment.Um_Wallet_Fgm;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.DemandServer;
import utils.FileUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 41–45: blacklist, prompt sound and quiet hours, cache, suggestion, about and hotline. */
public class SettingTest extends AppTestBase {

    /** Logs in a new requester and opens Settings from the My tab. */
    private Um_Setting_Fgm openSetting(String phone) throws Exception {
        // The nickname takes the phone's last four digits, so 13816160003 gives a name ending in
        // 0003.
        newAccount(phone, "abc123", "设置" + phone.substring(7));
        loginAs(phone, "abc123");
        return openMy(R.id.lyo_um_my_setting, Um_Setting_Fgm.class);
    }

    @Test
    public void unblocksUser() throws Exception {
        JSONObject other = newAccount("13816160002", "abc123", "黑名单甲");
        JSONObject me = newAccount("13816160001", "abc123", "设置0001");
        // The block is created through a server call before login, so the blacklist page loads it.
        call("svc/svcBlockReq", me.getString("id"), me.getString("token"), "id", me.getString("id"),
                "targetUserId", other.getString("id"), "type", "1");
        loginAs("13816160001", "abc123");
        openMy(R.id.lyo_um_my_setting, Um_Setting_Fgm.class);
        click(R.id.lyo_um_setting_blacklist);
        page(Um_BlackList_Fgm.class);
        ListView list = list(R.id.lv_um_blacklist);
        // The adapter's count rises above one once the blocked user's row is in, and drops to
        // exactly one after that row is removed.
        waitFor("blacklist row", () -> list.getAdapter().getCount() > 1);
        idle(300); // the list then asks for a next page, and taps wait for that load
        settle();
        // Builds row 0's view from the adapter rather than from the list's children, then presses
        // its delete button.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.btn_um_blacklist_del).performClick();
        idle(100);
        assertEquals("确定将黑名单甲移出黑名单吗？", text(R.id.tv_block_message));
        click(R.id.btn_block_sure);
        waitFor("row removed", () -> list.getAdapter().getCount() == 1);
        // No block record owned by this account remains on the server.
        assertTrue(DemandServer.records("block").stream().noneMatch(b -> me.optString("id").equals("" + b.get("userId"))));
    }

    /** Picks a time in the time dialog that a quiet-hours row opens. */
    private void pickTime(int row, int hour, int minute) {
        click(row);
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    @Test
    public void setsSoundAndQuietHours() throws Exception {
        openSetting("13816160003");
        // Turning the sound on shows the button as selected.
        click(R.id.btn_um_setting_sound);
        assertTrue(v(R.id.btn_um_setting_sound).isSelected());
        // A 22:00 start is labelled as daily, and an end at 06:30, earlier than the start, is
        // labelled as the next day.
        pickTime(R.id.lyo_um_setting_sound_open, 22, 0);
        pickTime(R.id.lyo_um_setting_sound_close, 6, 30);
        assertEquals("每天22:00", text(R.id.tv_um_setting_sound_open));
        assertEquals("次日06:30", text(R.id.tv_um_setting_sound_close));
        // A fresh entity loaded through its sqlite mapping proves the settings were stored, not
        // only shown.
        SettingEntity row = new SettingEntity();
        assertTrue(row.getSqliteMapping().selectSingle());
        assertTrue(row.isPlaySound());
        assertEquals("次日06:30", row.getEndTimeString());
    }

    @Test
    public void endTimeNeedsStartTime() throws Exception {
        openSetting("13816160004");
        // Pressing the end row before any start is set gives a toast and opens no dialog.
        click(R.id.lyo_um_setting_sound_close);
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void clearsCache() throws Exception {
        FileUtil.deleteDir(BaseConfig.SD_TALRANIX_CACHE); // what other test classes uploaded before left copies here
        FileUtil.deleteDir(BaseConfig.SD_TALRANIX_TEMP);
        // 3 KB in an image file under the cache directory plus 2 KB under the temp directory; the
        // shown size, 5KB, adds both directories.
        File cache = new File(BaseConfig.SD_TALRANIX_CACHE, "img");
        cache.mkdirs();
        Files.write(new File(cache, "a.jpg").toPath(), new byte[3 * 1024]);
        new File(BaseConfig.SD_TALRANIX_TEMP).mkdirs();
        Files.write(new File(BaseConfig.SD_TALRANIX_TEMP, "b.tmp").toPath(), new byte[2 * 1024]);
        openSetting("13816160005");
        assertEquals("5KB", value(R.id.lyo_um_setting_clear));
        click(R.id.lyo_um_setting_clear);
        assertEquals("确定清除缓存（5KB）吗？", text(R.id.tv_block_message));
        click(R.id.btn_block_sure);
        // After clearing, the size reads 0KB, and a second tap opens no confirm dialog.
        assertEquals("0KB", value(R.id.lyo_um_setting_clear));
        click(R.id.lyo_um_setting_clear);
        assertFalse(((View) v(R.id.tv_block_message)).isShown());
        assertFalse(new File(cache, "a.jpg").exists());
    }

    @Test
    public void submitsSuggestion() throws Exception {
        openSetting("13816160006");
        click(R.id.lyo_um_setting_suggestion);
        page(Um_Suggest_Fgm.class);
        type(R.id.et_um_suggest_content, "希望增加夜间服务");
        click(R.id.btn_um_submit);
        page(Um_Setting_Fgm.class);
        assertEquals("反馈已发送，感谢您的意见", ShadowToast.getTextOfLatestToast());
        // Reads advice record 0; userId is compared as a long because it is stored as a number.
        DemandServer.M kept = DemandServer.records("advice").get(0);
        assertEquals("希望增加夜间服务", kept.get("message"));
        assertEquals(AccountEntity.getEntity().getId(), ((Number) kept.get("userId")).longValue());
    }

    @Test
    public void emptySuggestionIsRefused() throws Exception {
        openSetting("13816160007");
        click(R.id.lyo_um_setting_suggestion);
        page(Um_Suggest_Fgm.class);
        // An empty submit is refused, and the suggestion page stays on top.
        click(R.id.btn_um_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof Um_Suggest_Fgm);
    }

    @Test
    public void aboutContactAndHotline() throws Exception {
        openSetting("13816160008");
        click(R.id.lyo_um_setting_about);
        page(Um_About_Fgm.class);
        assertEquals("2.0.6", text(R.id.tv_app_about_version));
        click(R.id.lyo_um_about_contact);
        page(Um_Contect_Fgm.class);
        // The contact row shows the hotline, and tapping it must start a dial.
        assertTrue(value(R.id.lyo_um_contact_call).contains("4000000000"));
        click(R.id.lyo_um_contact_call);
        assertDialed("4000000000");
    }

    @Test
    public void walletHotline() throws Exception {
        openSetting("13816160009");
        // Goes back from Settings to the My tab, where the wallet row is.
        main.onBackPressed();
        click(R.id.lyo_um_my_wallet);
        page(Um_Wallet_Fgm.class);
        see("4000000000");
        click(R.id.tv_um_wallet_contact);
        assertDialed("4000000000");
    }
}
