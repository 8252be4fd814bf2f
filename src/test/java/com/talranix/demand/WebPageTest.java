/*
 * Checks that the app's info links open the shared web view fragment at the expected address and
 * that its return button leads back to the page that opened it. Each test navigates to a link and
 * then calls showsPage. showsPage checks the URL the web view was last asked to load. It then
 * fetches that URL over HTTP and checks for a 200 answer and the expected title.
 * bannerAndProviderNotes reaches the home banner's pictures through reflection on the pager. One
 * page is checked as a bundled asset instead of a web address.
 */
package com.talranix.demand;

import android.view.View;
import android.webkit.WebView;

import com.base.library.config.BaseNetConfig;
import com.base.library.fragment.Um_WebView_Fragment;
import com.base.library.view.BaseSlideShowViewPager;
import com.talranix.demand.config.Config;
import com.talranix.demand.fragment.Um_About_Fgm;
import com.talranix.demand.fragment.Um_Home_Request_List_Fgm;
import com.talranix.demand.fragment.Um_Login_Fgm;
import com.talranix.demand.fragment.Um_Register_Fgm;
import com.talranix.demand.fragment.Um_Secretary_Detail_Fgm;
import com.talranix.demand.fragment.Um_Setting_Fgm;
import com.talranix.demand.fragment.Um_Vip_Buy_Fgm;

import org.junit.Test;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 46: the info pages open in the app's web view from each link, and Back returns. */
public class WebPageTest extends AppTestBase {

    /** The web page on top loaded url, which the server serves with this title; Back closes it. */
    private void showsPage(String url, String title, Class<?> back) throws Exception {
        page(Um_WebView_Fragment.class);
        // The shadow's last loaded URL shows only what the fragment asked the web view to load, so
        // the page's content is read by a separate fetch below.
        assertEquals(url, shadowOf((WebView) v(R.id.um_common_webview)).getLastLoadedUrl());
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        // A non-200 answer fails here, before the body is read.
        assertEquals(200, con.getResponseCode());
        try (InputStream in = con.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + title + "</title>"));
        }
        // This is the page's own return button, not the system Back; waitFor polls until the
        // opening page is on top again.
        click(R.id.lyo_top_return);
        waitFor(back.getSimpleName(), () -> back.isInstance(top()));
    }

    @Test
    public void registerAgreement() throws Exception {
        // With the guide flag cleared, the start goes straight to the login screen instead of the
        // guide.
        Config.cacheShowGuide(UmApplication.getGolbalContext(), false);
        launch();
        page(Um_Login_Fgm.class);
        click(R.id.btn_um_login_register);
        page(Um_Register_Fgm.class);
        click(R.id.tv_um_register_agreement);
        showsPage(BaseNetConfig.URL_USER_CLAUSE, "用户注册协议", Um_Register_Fgm.class);
    }

    @Test
    public void aboutClauseVipServiceAndBundledPage() throws Exception {
        newAccount("13816160011", "abc123", "网页");
        loginAs("13816160011", "abc123");
        openMy(R.id.lyo_app_my_vip, Um_Vip_Buy_Fgm.class);
        click(R.id.um_lyo_vip_buy_row);
        showsPage(BaseNetConfig.NET_URL_VIPSERVICE, "VIP服务说明", Um_Vip_Buy_Fgm.class);
        // Leaves the VIP page so that My's setting row can be clicked.
        main.onBackPressed();
        click(R.id.lyo_um_my_setting);
        page(Um_Setting_Fgm.class);
        click(R.id.lyo_um_setting_about);
        page(Um_About_Fgm.class);
        click(R.id.tv_um_about_clause);
        showsPage(BaseNetConfig.URL_USER_CLAUSE, "用户注册协议", Um_About_Fgm.class);
        // The guarantee page is bundled: its address names an asset of the app.
        try (InputStream in = main.getAssets().open(BaseNetConfig.URL_ENSURANCE.replace("file:///android_asset/", ""))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>保障协议</title>"));
        }
    }

    /** Taps the home banner's n-th picture. */
    @SuppressWarnings("unchecked")
    private void tapBanner(int n) throws Exception {
        BaseSlideShowViewPager pager = v(R.id.vp_app_home_request_advertisement);
        // imageViewsList is private, so it is reached with reflection; renaming that field makes
        // getDeclaredField throw NoSuchFieldException.
        Field views = BaseSlideShowViewPager.class.getDeclaredField("imageViewsList");
        views.setAccessible(true);
        ((List<View>) views.get(pager)).get(n).performClick();
        // A short idle lets the navigation started by the click run before the caller checks the
        // next page.
        idle(100);
    }

    @Test
    public void bannerAndProviderNotes() throws Exception {
        newAccount("13816160012", "abc123", "网页");
        loginAs("13816160012", "abc123");
        // The banner pager is polled for, because it is not yet in place right after login.
        waitFor("banner", () -> v(R.id.vp_app_home_request_advertisement) != null);
        tapBanner(1);
        showsPage(BaseNetConfig.getBASE() + "h5/article_detail_bytype?articleType=rule", "平台规则", Um_Home_Request_List_Fgm.class);
        // Picture 0 opens a provider's detail page rather than a web page, so page() waits for
        // that fragment before its two notes are opened.
        tapBanner(0);
        page(Um_Secretary_Detail_Fgm.class);
        click(R.id.id_app_secretaty_lyo_service_explain);
        showsPage(BaseNetConfig.NET_URL_SERVOCE_EXPLAIN, "服务说明", Um_Secretary_Detail_Fgm.class);
        click(R.id.id_app_secretaty_lyo_reserve_explain);
        showsPage(BaseNetConfig.NET_URL_DESTINE_EXPLAIN, "预约须知", Um_Secretary_Detail_Fgm.class);
    }
}
