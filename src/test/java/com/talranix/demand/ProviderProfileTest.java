/*
 * Robolectric tests drive the provider's authentication and skill screens through the UI, then
 * read the account back from the test server to check what was stored. openAuthentication starts
 * the authentication page and moves its pager to a tab: 0 for the ID card, 1 for certificates and
 * 2 for skills, as the tests use them. row climbs from a shown text to the clickable row that
 * holds it, and skill finds one user skill in the account JSON by its skillId. Each test logs in
 * before it opens any page, and every later step depends on the state the earlier ones left.
 */
package com.talranix.demand;

import android.provider.MediaStore;
import android.support.v4.view.ViewPager;

import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.fragment.Um_Authentication_Fgm;
import com.talranix.demand.fragment.Um_Certification_Edit_Fgm;
import com.talranix.demand.fragment.Um_IdCard_Valid_Fgm;
import com.talranix.demand.fragment.Um_Skill_Detail;
import com.talranix.demand.fragment.Um_Skill_Edit_Fgm;
import com.talranix.demand.fragment.Um_Skill_Fgm;
import com.talranix.demand.fragment.Um_Skill_Pick_Fgm;
import com.talranix.demand.entities.UserSkillEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Provider side: the authentication centre (ID card, certificates, skills), skill management and skill detail. */
public class ProviderProfileTest extends ProviderBase {

    /**
     * Starts the authentication fragment on the current top page and returns the instance that
     * page() finds. The first pause lets the page build its pager before the tab is switched, and
     * the second lets the chosen tab load before the caller reads it.
     */
    Um_Authentication_Fgm openAuthentication(int tab) {
        top().startFragement(new Um_Authentication_Fgm());
        Um_Authentication_Fgm f = page(Um_Authentication_Fgm.class);
        idle(300);
        ((ViewPager) v(R.id.pag_um_authentication)).setCurrentItem(tab);
        idle(300);
        return f;
    }

    @Test
    public void checksIdCard() throws Exception {
        // A fresh account is used so the identity check starts from an unverified state.
        newAccount("13817170021", "abc123", "实名用户");
        loginAs("13817170021", "abc123");
        openAuthentication(0);
        click(R.id.lyo_um_authentication_idcard);
        page(Um_IdCard_Valid_Fgm.class);
        type(R.id.et_app_auth_name, "张三");
        // This first number is refused. The app shows the um_idcard_valid_text12 message and stays
        // on the form, so only the number is retyped below.
        type(R.id.et_app_auth_number, "110105194912310021");
        click(R.id.btn_app_auth);
        assertEquals(main.getString(R.string.um_idcard_valid_text12), getTextOfLatestToast());
        type(R.id.et_app_auth_number, "11010519491231002X");
        click(R.id.btn_app_auth);
        // Once the number is accepted, the page returns to the authentication centre.
        page(Um_Authentication_Fgm.class);
        JSONObject a = account();
        assertEquals(2, a.getInt("idAuth"));
        assertEquals("张三", a.getString("realName"));
        // Checks the local AccountEntity singleton as well as the server, so both copies must have
        // been updated by the accepted check.
        assertEquals(2, AccountEntity.getEntity().getIdAuth());
    }

    @Test
    public void managesCertificates() throws Exception {
        loginAs("13900000002", "123456");
        openAuthentication(1);
        shown(R.id.btn_um_add).performClick();
        page(Um_Certification_Edit_Fgm.class);
        type(R.id.et_um_certification, "导游证");
        type(R.id.et_um_certification_name, "旅游局");
        type(R.id.et_um_certification_no, "D123");
        type(R.id.et_um_certification_desc, "持证导游");
        // The "+" cell of the certificate gallery opens the photo options, and answerCamera
        // answers the capture intent with a picture.
        see("+");
        tap("+");
        click(R.id.btn_um_photo_option_take);
        answerCamera(MediaStore.ACTION_IMAGE_CAPTURE);
        // The upload has finished once the gallery holds one image while the "+" cell is still
        // shown.
        waitFor("uploaded", () -> shown(top().getView(), "+") != null && ((uicontrols.GalleryView) v(R.id.gv_um_certification)).getImgeCount() == 1);
        click(R.id.btn_um_submit);
        page(Um_Authentication_Fgm.class);
        // The saved certificate is read back from the server; its img1 path is stored under the
        // cert/ prefix.
        JSONObject cert = account().getJSONArray("userCerts").getJSONObject(0);
        assertEquals("导游证", cert.getString("certName"));
        assertTrue(cert.getString("img1").startsWith("cert/"));
        see("导游证");
        tap("导游证");
        page(Um_Certification_Edit_Fgm.class);
        // The edit form fills its fields only after it opens, so the test waits for the stored
        // name before it retypes it.
        waitFor("filled", () -> text(R.id.et_um_certification).equals("导游证"));
        type(R.id.et_um_certification, "高级导游证");
        click(R.id.btn_um_submit);
        page(Um_Authentication_Fgm.class);
        assertEquals("高级导游证", account().getJSONArray("userCerts").getJSONObject(0).getString("certName"));
        see("高级导游证");
        // Sending a certificate for review needs a confirmation, and after it the server sets the
        // certificate's status to 0.
        shown(R.id.btn_authenticate).performClick();
        shown(R.id.btn_block_sure).performClick();
        waitToast(main.getString(R.string.um_skill20_text33));
        assertEquals(0, account().getJSONArray("userCerts").getJSONObject(0).getInt("status"));
        tap("高级导游证");
        page(Um_Certification_Edit_Fgm.class);
        // On the edit page of an existing certificate, the top action deletes it, which leaves
        // userCerts empty.
        click(R.id.btn_top_operate);
        page(Um_Authentication_Fgm.class);
        assertEquals(0, account().getJSONArray("userCerts").length());
    }

    /** The row (nearest clickable parent) showing this text. */
    android.view.View row(String text) {
        // Searches the whole window for the text, then walks up the parents until it reaches a
        // view with a click listener, which is the list row itself.
        android.view.View r = shown(main.getWindow().getDecorView(), text);
        while (!r.hasOnClickListeners()) r = (android.view.View) r.getParent();
        return r;
    }

    /**
     * Scans userSkills in order and returns the first entry with that skillId. It returns null
     * when none matches, which the end of managesSkills uses to prove a deletion.
     */
    JSONObject skill(long skillId) {
        JSONArray l = account().optJSONArray("userSkills");
        for (int i = 0; i < l.length(); i++) if (l.optJSONObject(i).optLong("skillId") == skillId) return l.optJSONObject(i);
        return null;
    }

    @Test
    public void managesSkills() throws Exception {
        loginAs("13900000003", "123456");
        top().startFragement(new Um_Skill_Fgm());
        page(Um_Skill_Fgm.class);
        // The account already has a skill before this test adds another.
        see("生活助理");
        click(R.id.btn_top_operate);
        page(Um_Skill_Edit_Fgm.class);
        click(R.id.lyo_skill_pick);
        page(Um_Skill_Pick_Fgm.class);
        see("生活");
        // The picker goes from category to skill to level, and the edit page then shows category
        // and skill joined as "生活|旅游向导".
        tap("生活");
        tap("旅游向导");
        see("初级");
        tap("初级");
        page(Um_Skill_Edit_Fgm.class);
        waitFor("skill picked", () -> text(R.id.tv_skill_pick).equals("生活|旅游向导"));
        click(R.id.lyo_skill_specialty);
        see("上门");
        tap("上门");
        page(Um_Skill_Edit_Fgm.class);
        waitFor("speciality", () -> text(R.id.tv_skill_specialty).equals("上门"));
        click(R.id.lyo_skill_price_hour);
        // Each price and the description are entered in a dialog through editBlock.
        editBlock("120");
        click(R.id.lyo_skill_price_time);
        editBlock("300");
        click(R.id.lyo_skill_describe);
        editBlock("带你逛深圳");
        tap("+");
        click(R.id.btn_um_photo_option_take);
        answerCamera(MediaStore.ACTION_IMAGE_CAPTURE);
        waitFor("attachment", () -> ((uicontrols.GalleryView) v(R.id.gv_um_certification)).getImgeCount() == 1);
        click(R.id.btn_top_operate);
        page(Um_Skill_Fgm.class);
        // Skill 21 is the one picked above. Its spec id 3 is the speciality chosen on the
        // speciality page, and its attachment URL uses the skillAttach/ prefix.
        JSONObject added = skill(21);
        assertEquals(120, added.getDouble("priceHour"), 0.001);
        assertEquals(300, added.getDouble("pricePer"), 0.001);
        assertEquals("带你逛深圳", added.getString("introduction"));
        assertEquals(3, added.getJSONArray("skillSpecs").getJSONObject(0).getInt("id"));
        assertTrue(added.getJSONArray("userAttachs").getJSONObject(0).getString("attachUrl").startsWith("skillAttach/"));
        see("旅游向导");
        // Opening the same row again edits the existing skill instead of adding a new one, so
        // skill(21) shows the new hour price.
        row("旅游向导").performClick();
        page(Um_Skill_Edit_Fgm.class);
        idle(300);
        click(R.id.lyo_skill_price_hour);
        editBlock("150");
        click(R.id.btn_top_operate);
        page(Um_Skill_Fgm.class);
        assertEquals(150, skill(21).getDouble("priceHour"), 0.001);
        // Tapping the attribute only changes it on the page. Leaving with the return button saves
        // it, which is why the test waits for the server's atts list to hold two entries.
        tap("会开车");
        click(R.id.lyo_top_return);
        waitFor("attributes", () -> account().optJSONArray("atts").length() == 2);

        openAuthentication(2);
        see("旅游向导");
        row("旅游向导").findViewById(R.id.btn_authenticate).performClick();
        shown(R.id.btn_block_sure).performClick();
        // After the skill is sent for review, the server sets its status to 0.
        waitFor("checking", () -> skill(21).optInt("status") == 0);

        Um_Skill_Detail detail = new Um_Skill_Detail();
        // The detail page takes the local skill entity from the account's skill map. That map is
        // keyed by the server record id, not by skillId.
        detail.setUserSkillEntity((UserSkillEntity) AccountEntity.getEntity().getUserSkillEntityArr().get(skill(21).getLong("id")), AccountEntity.getEntity());
        top().startFragement(detail);
        page(Um_Skill_Detail.class);
        see("带你逛深圳");
        main.onBackPressed();

        top().startFragement(new Um_Skill_Fgm());
        page(Um_Skill_Fgm.class);
        see("旅游向导");
        row("旅游向导").performClick();
        page(Um_Skill_Edit_Fgm.class);
        idle(400);
        shown(R.id.btn_block_close).performClick(); // the notice that a skill under review is read-only
        // The skill is deleted after a confirmation, and skill(21) then finds nothing.
        click(R.id.btn_um_del);
        shown(R.id.btn_block_sure).performClick();
        page(Um_Skill_Fgm.class);
        assertEquals(null, skill(21));
    }
}
