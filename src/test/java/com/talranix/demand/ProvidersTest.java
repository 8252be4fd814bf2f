/*
 * Tests a requester browsing providers on the home list, the sort, category and filter menus,
 * pull-to-refresh, the end of paging, the banner, a provider's profile and album, favourites kept
 * in step across screens, and the evaluation tabs. names and row read the list through its
 * adapter, keeping only AccountEntity items; row also scrolls the wanted provider into view. home
 * makes a fresh requester and waits for the first list. evaluated builds a finished, rated order
 * entirely through server calls, and tab reads one evaluation tab. pullDown sends a synthetic drag
 * so the refresh code runs as it would for a finger.
 */
package com.talranix.demand;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.base.library.fragment.Um_Photo_View_Fgm;
import com.base.library.view.BaseRefreshListView;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.fragment.Um_Evaluate_List_Fgm;
import com.talranix.demand.fragment.Um_Favorite_List_Fgm;
import com.talranix.demand.fragment.Um_Home_Request_List_Fgm;
import com.talranix.demand.fragment.Um_Photos_Fgm;
import com.talranix.demand.fragment.Um_Secretary_Detail_Fgm;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.DemandServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 10 to 13: browse providers, a provider's profile and album, favourites, evaluations. */
public class ProvidersTest extends AppTestBase {

    /** Nicknames of the provider rows on the home list. */
    private List<String> names() {
        // Adapter items that are not AccountEntity are skipped, so banners and other rows never
        // appear in the result.
        List<String> out = new ArrayList<>();
        ListView l = list(R.id.lv_um_home);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (l.getAdapter().getItem(i) instanceof AccountEntity) out.add(((AccountEntity) l.getAdapter().getItem(i)).getNickName());
        return out;
    }

    private void waitNames(String... expect) {
        // The names must match in exact order, not just as a set.
        waitFor(Arrays.toString(expect), () -> Arrays.asList(expect).equals(names()));
    }

    /** The home list row that shows that provider, scrolled into view. */
    private View row(String nick) {
        ListView l = list(R.id.lv_um_home);
        View[] row = new View[1];
        // Retried until it succeeds. A row outside the visible range is scrolled to first, then
        // the child is found by subtracting the first visible position. The wait ends only when
        // that child shows the nickname, so a recycled child that still holds another row fails
        // and is retried.
        waitFor("row " + nick, () -> {
            for (int i = 0; i < l.getAdapter().getCount(); i++)
                if (l.getAdapter().getItem(i) instanceof AccountEntity && nick.equals(((AccountEntity) l.getAdapter().getItem(i)).getNickName())) {
                    if (i < l.getFirstVisiblePosition() || i > l.getLastVisiblePosition()) l.setSelection(i);
                    row[0] = l.getChildAt(i - l.getFirstVisiblePosition());
                    return row[0] != null && find(row[0], nick) != null;
                }
            return false;
        });
        return row[0];
    }

    private Um_Home_Request_List_Fgm home(String phone) throws Exception {
        // A fresh requester each time keeps favourites and evaluations from other tests out of
        // this one.
        newAccount(phone, "abc123", "阿明");
        Um_Home_Request_List_Fgm home = loginAs(phone, "abc123");
        // star providers first (their order follows their ratings, which other tests change)
        waitFor("star providers", () -> names().size() == 2 && names().containsAll(Arrays.asList("小雅", "小美")));
        return home;
    }

    private void pullDown(BaseRefreshListView v) {
        // The list is scrolled to the top and left idle before the drag, since the pull only
        // starts at the top.
        v.getRefreshableView().setSelection(0);
        waitFor("list at top", () -> !top().hasOperateConflict() && !v.isLoading() && v.getRefreshableView().getFirstVisiblePosition() == 0);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, moves to 60 and 400, then up at 400, each 20 ms apart at x 50: a downward
        // drag of 390 pixels.
        float[] ys = {10, 60, 400, 400};
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, acts[i], 50, ys[i], 0));
        idle(100);
    }

    @Test
    public void browsesProviders() throws Exception {
        home("13811111001");
        click(R.id.lyo_app_home_request_orderby);
        tap(v(R.id.opv_app_orderby), "最新加入");
        waitNames("小美", "阿杰", "小雅");
        click(R.id.lyo_app_home_request_orderby);
        tap(v(R.id.opv_app_orderby), "人气最高");
        // Only the first place is checked for this sort.
        waitFor("most viewed", () -> names().size() == 3 && names().get(0).equals("小雅"));
        click(R.id.lyo_app_home_request_orderby);
        tap(v(R.id.opv_app_orderby), "距离最近");
        waitNames("小雅", "阿杰", "小美");
        click(R.id.lyo_app_home_request_category);
        tap(v(R.id.opv_app_category), "旅游向导");
        waitNames("阿杰");
        assertEquals("旅游向导", text(R.id.tv_app_home_request_category));
        click(R.id.lyo_app_home_request_category);
        tap(v(R.id.opv_app_category), "全部类别");
        waitNames("小雅", "阿杰", "小美");
        click(R.id.lyo_app_home_request_filter);
        tap(v(R.id.opv_app_gender), "女");
        tap(v(R.id.opv_app_age), "30岁以上");
        click(R.id.btn_app_home_request_filter);
        waitNames("小美");
        click(R.id.lyo_app_home_request_filter);
        click(R.id.btn_app_home_request_clear);
        click(R.id.btn_app_home_request_filter);
        waitNames("小雅", "阿杰", "小美");

        // pull to refresh brings what the server holds now: a favourite kept by another client
        me("svc/addSvcFavorite", "id", "" + AccountEntity.getEntity().getId(), "favSource", "2", "favId", "101");
        assertTrue(!find(row("小雅"), "★").isShown());
        pullDown((BaseRefreshListView) v(R.id.lv_um_home));
        waitFor("refresh", () -> find(row("小雅"), "★").isShown());
        // load more at the end of the list: the next page is empty
        BaseRefreshListView bl = v(R.id.lv_um_home);
        View noMore = find(bl.getFooter(), "没有更多了");
        // The "no more" footer is hidden before the list reaches its end.
        assertTrue(noMore == null || noMore.getVisibility() != View.VISIBLE);
        // Selecting a position one past the last name scrolls to the end and asks for the next
        // page.
        bl.getRefreshableView().setSelection(names().size());
        waitFor("no more", () -> find(bl.getFooter(), "没有更多了") != null && find(bl.getFooter(), "没有更多了").getVisibility() == View.VISIBLE);
        // The empty page adds no rows.
        assertEquals(3, names().size());

        // the banner: the first ad is a provider's; it and the row avatars show the server's pictures
        bl.getRefreshableView().setSelection(0);
        idle(200);
        // waitPicture waits until the view shows the given colour, so each picture is matched by
        // its colour.
        waitPicture(bl.findViewById(R.id.iv_um_advertisement), 0xFF2196F3);
        waitPicture(row("小雅").findViewById(R.id.iv_um_head), 0xFFE91E63);
        waitPicture(row("小美").findViewById(R.id.iv_um_head), 0xFF9C27B0);
        bl.findViewById(R.id.iv_um_advertisement).performClick();
        page(Um_Secretary_Detail_Fgm.class);
        see("小雅");
    }

    @Test
    public void opensProfileAndAlbum() throws Exception {
        home("13811111101");
        row("小雅").findViewById(R.id.um_home_list_data).performClick();
        page(Um_Secretary_Detail_Fgm.class);
        see("擅长商务陪同与翻译");
        // Each text is found on the profile and must be visible; the text is the assertion
        // message.
        for (String t : new String[]{"小雅", "24岁 · 165cm · 48kg · 本科 · 娱乐传媒", "商务陪同", "会议翻译", "会英语", "酒量好", "南山区"})
            assertTrue(t, find(top().getView(), t).isShown());
        // nine ID images are kept; the profile shows eight
        assertEquals(8, ((ViewGroup) v(R.id.gv_um_certification)).getChildCount());
        waitPicture(((ViewGroup) v(R.id.gv_um_certification)).getChildAt(0), 0xFF795548);
        waitPicture(v(R.id.iv_um_head), 0xFFE91E63);

        click(R.id.tv_um_secretary_img);
        page(Um_Photos_Fgm.class);
        waitFor("album", () -> v(R.id.iv_um_myphotoes_head) != null);
        ViewGroup grid = (ViewGroup) v(R.id.lv_um_myphotoes);
        waitPicture(grid.findViewById(R.id.iv_um_myphotoes_head), 0xFFFF9800);
        grid.findViewById(R.id.iv_um_myphotoes_head).performClick();
        page(Um_Photo_View_Fgm.class);
        android.support.v4.view.ViewPager pager = v(R.id.vp_photo_view);
        // The photo viewer pages through the provider's whole album, 2 photos.
        waitFor("album pager", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
    }

    private boolean star(String nick) {
        return find(row(nick), "★").isShown();
    }

    private void heart(String nick) {
        // settle runs first so the click lands on a row that has finished updating.
        settle();
        row(nick).findViewById(R.id.um_home_lyo_favorite).performClick();
    }

    /**
     * Favourite ids this user holds in the server's fav records. Both sides are compared as
     * strings, so the number types in the records do not matter.
     */
    private List<String> favs(long me) {
        List<String> out = new ArrayList<>();
        for (java.util.Map<String, Object> f : DemandServer.records("fav"))
            if (("" + me).equals("" + f.get("userId"))) out.add("" + f.get("favId"));
        return out;
    }

    @Test
    public void keepsFavourites() throws Exception {
        home("13811111201");
        long me = AccountEntity.getEntity().getId();
        heart("小雅");
        waitFor("added", () -> star("小雅"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The server holds exactly one favourite, provider 101, the one just hearted.
        assertEquals(Arrays.asList("101"), favs(me));
        heart("小雅");
        waitFor("cancelled", () -> !star("小雅"));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favs(me).size());
        heart("小雅");
        waitFor("added again", () -> star("小雅"));

        row("小美").findViewById(R.id.um_home_list_data).performClick();
        page(Um_Secretary_Detail_Fgm.class);
        waitFor("profile", () -> find(top().getView(), "小美") != null && !top().hasOperateConflict());
        click(R.id.lyo_top_menu);
        // On a profile, the selected state of the top menu shows that the provider is a favourite.
        waitFor("menu", () -> v(R.id.lyo_top_menu).isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        page(Um_Home_Request_List_Fgm.class);
        // Back on the home list, the row shows the favourite made on the profile.
        waitFor("home row", () -> star("小美"));

        openMy(R.id.lyo_um_my_favorite, Um_Favorite_List_Fgm.class);
        ListView fl = list(R.id.lv_um_favorite_client);
        waitFor("favourite rows", () -> find(fl, "小雅") != null && find(fl, "小美") != null && !top().hasOperateConflict());
        // A long press on the row asks for confirmation before the favourite is removed.
        for (int i = 0; i < fl.getChildCount(); i++) if (find(fl.getChildAt(i), "小雅") != null) fl.getChildAt(i).performLongClick();
        idle(100);
        assertEquals("确定取消收藏吗？", text(R.id.tv_block_message));
        click(R.id.btn_block_sure);
        waitFor("removed", () -> find(fl, "小雅") == null);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // Only provider 103 remains as a favourite.
        assertEquals(Arrays.asList("103"), favs(me));

        tap(fl, "小美");
        page(Um_Secretary_Detail_Fgm.class);
        waitFor("profile", () -> v(R.id.lyo_top_menu).isSelected() && !top().hasOperateConflict());
        click(R.id.lyo_top_menu);
        waitFor("menu", () -> !v(R.id.lyo_top_menu).isSelected());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        page(Um_Favorite_List_Fgm.class);
        waitFor("list emptied", () -> find(fl, "小美") == null);
        assertEquals(0, favs(me).size());
        main.onBackPressed();
        page(Um_Home_Request_List_Fgm.class);
        click(R.id.lyo_um_home_order);
        // After the order control is clicked, neither home row shows a star, so the list follows
        // changes made on the other screens.
        waitFor("home rows kept in step", () -> !star("小雅") && !star("小美"));
    }

    /** A new requester books the provider, pays from the wallet, the provider serves, and the requester rates it. */
    static void evaluated(String phone, String providerPhone, int stars, String comment) throws Exception {
        // Each step needs the state left by the one before: post a request aimed at the provider,
        // the provider signs up, the wallet is funded with exactly the 300 paid, the job is begun,
        // ended and confirmed, and only then can it be rated. The same star count is given for all
        // three ratings.
        JSONObject a = newAccount(phone, "abc123", "评价人"), s = provider(providerPhone);
        String id = a.getString("id"), sid = s.getString("id");
        long now = System.currentTimeMillis() / 1000;
        as(a, "req/postRequest", "userId", id, "fromTime", "" + (now + 3600), "endTime", "" + (now + 7200), "reqMoney", "300", "targetIds", sid);
        String req = as(a, "req/getReqList", "userId", id).getJSONArray("data").getJSONObject(0).getString("id");
        as(s, "svc/signupReq", "id", sid, "reqId", req);
        String sign = as(a, "req/getReqSignupList", "userId", id).getJSONArray("data").getJSONObject(0).getString("id");
        payPass(a, "654321");
        DemandServer.credit(phone, 300);
        as(a, "req/generateReqPaymentApp", "userId", id, "reqIds", req, "signIds", sign, "amount", "300", "paySource1", "0", "payPswd", "654321");
        as(s, "svc/svcBeginOrEndJob", "id", sid, "signupId", sign, "type", "begin");
        as(s, "svc/svcBeginOrEndJob", "id", sid, "signupId", sign, "type", "end");
        as(a, "req/confirmWork", "userId", id, "ids", sign);
        as(a, "req/reqEvalSvc", "evalUserId", id, "signId", sign, "complexEvalEvel", "" + stars,
                "serviceEvalEvel", "" + stars, "professionalEvalEvel", "" + stars, "evalComment", comment);
    }

    /** Comments on the evaluation tab at that index, once it has loaded. */
    private List<String> tab(int i) {
        // Taps the tab label, then reads the list of the pager page at the same index.
        Um_Evaluate_List_Fgm f = (Um_Evaluate_List_Fgm) top();
        tap(f.getView().findViewById(R.id.tab_um_evaluate), new String[]{"全部", "好评", "中评", "差评"}[i]);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v(R.id.pag_um_evaluate);
        View sub = ((obj.CTabPagerAdapter) pager.getAdapter()).getItem(i).getView();
        ListView l = ((BaseRefreshListView) sub.findViewById(R.id.lv_um_feedback)).getRefreshableView();
        // The tab has loaded once its list has more than one item or shows the empty note.
        waitFor("tab " + i, () -> l.getAdapter().getCount() > 1 || find(sub, "暂无评价") != null);
        List<String> out = new ArrayList<>();
        for (int k = 0; k < l.getAdapter().getCount(); k++)
            if (l.getAdapter().getItem(k) instanceof com.talranix.demand.entities.EvaluateEntity)
                out.add(((com.talranix.demand.entities.EvaluateEntity) l.getAdapter().getItem(k)).getEvalComment());
        // With no comments, the empty note must be visible.
        if (out.isEmpty()) assertTrue(find(sub, "暂无评价").isShown());
        return out;
    }

    @Test
    public void readsEvaluations() throws Exception {
        evaluated("13811111302", "13900000003", 5, "非常细心");
        evaluated("13811111303", "13900000003", 1, "迟到了");
        home("13811111301");
        View mei = row("小美");
        assertTrue("her own score and finished orders", find(mei, "60.0分") != null && find(mei, "2单") != null);
        mei.findViewById(R.id.um_home_lyo_evalute).performClick();
        page(Um_Evaluate_List_Fgm.class);
        // Newest first: the 1-star comment added second comes before the 5-star one. The good tab
        // holds the 5-star one, the middle tab nothing and the bad tab the 1-star one.
        assertEquals(Arrays.asList("迟到了", "非常细心"), tab(0));
        assertTrue(find(top().getView(), "非常细心").isShown());
        assertEquals(Arrays.asList("非常细心"), tab(1));
        assertEquals(0, tab(2).size());
        assertEquals(Arrays.asList("迟到了"), tab(3));
        assertEquals("the first tab, dropped by the pager, shows again", Arrays.asList("迟到了", "非常细心"), tab(0));
        main.onBackPressed();
        page(Um_Home_Request_List_Fgm.class);
        openMy(R.id.lyo_app_my_evaluate, Um_Evaluate_List_Fgm.class);
        // The new requester's own evaluation list is empty.
        assertEquals(0, tab(0).size());
        // offline, a refresh fails, and the list is ready to be refreshed again
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v(R.id.pag_um_evaluate);
        BaseRefreshListView list = ((obj.CTabPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.lv_um_feedback);
        server.stop();
        // The server field is set to null after stopping, so the refresh finds no server and
        // fails; server() in the finally block starts one again for what follows.
        server = null;
        try {
            pullDown(list);
            // The failed refresh must still end its loading state.
            waitFor("the failed refresh", () -> !list.isLoading());
        } finally {
            server();
        }
    }
}
