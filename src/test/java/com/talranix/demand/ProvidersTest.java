package com.talranix.demand;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import utils.DecodeUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 10 to 13: browse providers, a provider's profile and album, favourites, evaluations. */
public class ProvidersTest extends AppTestBase {

    private ListView list(View root, int id) {
        return ((BaseRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    /** Nicknames of the provider rows on the home list. */
    private List<String> names() {
        List<String> out = new ArrayList<>();
        ListView l = list(top().getView(), R.id.lv_um_home);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (l.getAdapter().getItem(i) instanceof AccountEntity) out.add(((AccountEntity) l.getAdapter().getItem(i)).getNickName());
        return out;
    }

    private void waitNames(String... expect) {
        waitFor(Arrays.toString(expect), () -> Arrays.asList(expect).equals(names()));
    }

    static View find(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), s);
                if (f != null) return f;
            }
        return null;
    }

    /** Taps the view with that text, or its nearest ancestor that takes taps. */
    private void tap(View root, String label) {
        View cell = find(root, label);
        while (!cell.hasOnClickListeners()) cell = (View) cell.getParent();
        cell.performClick();
        idle(100);
    }

    /** The home list row that shows that provider, scrolled into view. */
    private View row(String nick) {
        ListView l = list(top().getView(), R.id.lv_um_home);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (l.getAdapter().getItem(i) instanceof AccountEntity && nick.equals(((AccountEntity) l.getAdapter().getItem(i)).getNickName())) {
                l.setSelection(i);
                idle(200);
                return l.getChildAt(i - l.getFirstVisiblePosition());
            }
        throw new AssertionError("no row " + nick);
    }

    private Um_Home_Request_List_Fgm home(String phone) throws Exception {
        newAccount(phone, "abc123", "阿明");
        Um_Home_Request_List_Fgm home = loginAs(phone, "abc123");
        waitNames("小雅", "小美");
        return home;
    }

    private void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 60, 400, 400};
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, acts[i], 50, ys[i], 0));
        idle(100);
    }

    /** Logs a seed provider in through the server; returns {id, token}. */
    static String[] provider(String phone) throws Exception {
        JSONObject a = call("user/login", null, null, "acct", phone, "pswd", DecodeUtil.getMD5("123456")).getJSONObject("data");
        return new String[]{a.getString("id"), a.getString("token")};
    }

    @Test
    public void browsesProviders() throws Exception {
        home("13811111001");
        click(R.id.lyo_app_home_request_orderby);
        tap(v(R.id.opv_app_orderby), "最新加入");
        waitNames("小美", "阿杰", "小雅");
        click(R.id.lyo_app_home_request_orderby);
        tap(v(R.id.opv_app_orderby), "人气最高");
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
        AccountEntity me = AccountEntity.getEntity();
        call("svc/addSvcFavorite", "" + me.getId(), me.getToken(), "id", "" + me.getId(), "favSource", "2", "favId", "101");
        assertTrue(!find(row("小雅"), "★").isShown());
        pullDown(v(R.id.lv_um_home));
        waitFor("refresh", () -> find(row("小雅"), "★").isShown());
        // load more at the end of the list: the next page is empty
        BaseRefreshListView bl = v(R.id.lv_um_home);
        bl.getRefreshableView().setSelection(names().size());
        waitFor("no more", () -> find(bl.getFooter(), "没有更多了") != null);
        assertEquals(3, names().size());

        // the banner: the first ad is a provider's
        bl.getRefreshableView().setSelection(0);
        idle(200);
        bl.findViewById(R.id.iv_um_advertisement).performClick();
        page(Um_Secretary_Detail_Fgm.class);
        waitFor("profile", () -> find(top().getView(), "小雅") != null);
    }
}
