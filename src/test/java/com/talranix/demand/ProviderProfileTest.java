package com.talranix.demand;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.fragment.Um_Authentication_Fgm;
import com.talranix.demand.fragment.Um_Certification_Edit_Fgm;
import com.talranix.demand.fragment.Um_IdCard_Valid_Fgm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Provider side: the authentication centre (ID card, certificates, skills), skill management and skill detail. */
public class ProviderProfileTest extends ProviderBase {

    JSONObject account() throws Exception {
        return me("user/getUserInfo", "id", "" + AccountEntity.getEntity().getId()).getJSONObject("data");
    }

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
        newAccount("13817170021", "abc123", "实名用户");
        loginAs("13817170021", "abc123");
        openAuthentication(0);
        click(R.id.lyo_um_authentication_idcard);
        page(Um_IdCard_Valid_Fgm.class);
        type(R.id.et_app_auth_name, "张三");
        type(R.id.et_app_auth_number, "110105194912310021");
        click(R.id.btn_app_auth);
        assertEquals(main.getString(R.string.um_idcard_valid_text12), getTextOfLatestToast());
        type(R.id.et_app_auth_number, "11010519491231002X");
        click(R.id.btn_app_auth);
        page(Um_Authentication_Fgm.class);
        JSONObject a = account();
        assertEquals(2, a.getInt("idAuth"));
        assertEquals("张三", a.getString("realName"));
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
        waitFor("gallery", () -> find(top().getView(), "+") != null);
        tap("+");
        click(R.id.btn_um_photo_option_take);
        answerCamera();
        waitFor("uploaded", () -> find(top().getView(), "+") != null && ((uicontrols.GalleryView) v(R.id.gv_um_certification)).getImgeCount() == 1);
        click(R.id.btn_um_submit);
        page(Um_Authentication_Fgm.class);
        JSONObject cert = account().getJSONArray("userCerts").getJSONObject(0);
        assertEquals("导游证", cert.getString("certName"));
        assertTrue(cert.getString("img1").startsWith("cert/"));
        waitFor("row", () -> find(top().getView(), "导游证") != null);
        tap("导游证");
        page(Um_Certification_Edit_Fgm.class);
        waitFor("filled", () -> text(R.id.et_um_certification).equals("导游证"));
        type(R.id.et_um_certification, "高级导游证");
        click(R.id.btn_um_submit);
        page(Um_Authentication_Fgm.class);
        assertEquals("高级导游证", account().getJSONArray("userCerts").getJSONObject(0).getString("certName"));
        waitFor("row", () -> find(top().getView(), "高级导游证") != null);
        shown(R.id.btn_authenticate).performClick();
        shown(R.id.btn_block_sure).performClick();
        waitFor("checking", () -> main.getString(R.string.um_skill20_text33).equals(getTextOfLatestToast()));
        assertEquals(0, account().getJSONArray("userCerts").getJSONObject(0).getInt("status"));
        tap("高级导游证");
        page(Um_Certification_Edit_Fgm.class);
        click(R.id.btn_top_operate);
        page(Um_Authentication_Fgm.class);
        assertEquals(0, account().getJSONArray("userCerts").length());
    }
}
