/*
 * Drives the points-shop screens end to end under Robolectric against the backend that AppHost
 * runs, checking what the screens show and what rows the backend tables hold afterwards. Each test
 * gets a new AppHost in setUp, logged in as one volunteer, and the host is stopped in tearDown.
 * The private helpers open a shop the way a user would, step to each newly started screen through
 * next(), and read row texts back. A test is therefore a chain of taps whose order matters: each
 * helper expects host.current to be the screen the previous step left. balance() sums the stored
 * ledger so a test can compare the points a screen shows with the points the backend holds.
 */
package com.smart.chunjingxiaojin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smart.chunjingxiaojin.AppHost;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.MyActivity;
import com.smart.chunjingxiaojin.activity.TypeinforActivity;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.creditshop.CreditShopActivity;
import com.smart.core.creditshop.ExchangeRecordActivity;
import com.smart.core.creditshop.GoodsInfoActivity;
import com.smart.core.creditshop.RecordInfoActivity;
import com.smart.core.sign.UserSignActivity;
import com.smart.core.xwmcenter.XWMGirdBannerItemView;
import com.smart.core.xwmcenter.XWMTypeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The points shops: my points, exchanging goods at a site, exchange records; the app's shop and the XWM centre's. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreditJobsTest {
    /** wangfang: a volunteer with 33 points in the ledger (seed-credit.json). */
    static final String WANGFANG = "0932dacd8fc2b76d4d21bc1094133559";
    /**
     * Shared by every helper: its current field is the screen the last step reached, and its
     * backend holds the tables the asserts read.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from a new host with the stored token set up
        // and then the volunteer logged in.
        host = new AppHost();
        host.useStoredToken();
        host.login(WANGFANG);
    }

    @After
    public void tearDown() {
        // Stops the host after every test, whether it passed or failed.
        host.stop();
    }

    /** Goes on to the screen the current one started. */
    private Activity next() throws Exception {
        // follow is given 1500 as its wait; if it reports false the test fails here with this
        // message, otherwise host.current is the newly started screen.
        assertTrue("a screen was started", host.follow(1500));
        return host.current;
    }

    /** The app's shop, as the 我的 page's 积分 row opens it. */
    private Activity myCredit() throws Exception {
        Activity my = host.start(new Intent(RuntimeEnvironment.getApplication(), MyActivity.class));
        // The row click only starts the shop screen, so next() is needed to make that screen
        // host.current.
        my.findViewById(R.id.my_credit).performClick();
        return next();
    }

    /** The XWM centre's shop, as its home grid's module (type 3, value 5) opens it. */
    private Activity xwmCredit() throws Exception {
        // A bare AppCompatActivity hosts the grid item view, so the XWM centre's module can be
        // opened without its home screen.
        AppCompatActivity home = Robolectric.setupActivity(AppCompatActivity.class);
        XWMGirdBannerItemView grid = new XWMGirdBannerItemView(home, R.layout.gird_gallery_item);
        ColInfoList.ColInfo module = new ColInfoList.ColInfo();
        module.setName("积分兑换");
        module.setType(3);
        module.setContent("5");
        grid.attachEntity_xwmhome(Collections.singletonList(module));
        home.setContentView(grid);
        // Runs the main looper's pending work so the grid lays out its rows; before layout
        // findViewHolderForAdapterPosition returns null and row() would fail.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row(grid.gridview, 0).performClick();
        return next();
    }

    private static View row(RecyclerView list, int position) {
        // Only rows that are laid out have a holder, so callers bring a position into view first;
        // a missing holder fails the test with the position in its message.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The texts of the shown rows of a list, one string per row. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Walks the attached children, not the adapter, so only rows laid out at that moment are
        // read, and index i need not equal the adapter position once the list has scrolled.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            StringBuilder s = new StringBuilder();
            collect(v, s);
            // A row with no visible text is dropped, which shifts the indices of later rows by
            // one; trim removes the space collect leaves after the last text.
            if (s.length() > 0) {
                out.add(s.toString().trim());
            }
        }
        return out;
    }

    private static void collect(View v, StringBuilder s) {
        // A GONE or INVISIBLE view is skipped together with its whole subtree, so hidden labels
        // never reach the row string.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Texts are joined with one space each, e.g. a row with a title, a date and -25
            // becomes "title date -25 " before trim.
            s.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), s);
            }
        }
    }

    private int balance() {
        int sum = 0;
        // Adds the credit field of every credits row with uid 1003, signed as stored; the tests
        // expect 33 at the start, 13 after a 20-point exchange and 8 after a 25-point one.
        for (JsonElement e : host.backend.where("credits", "uid", "1003")) {
            sum += e.getAsJsonObject().get("credit").getAsInt();
        }
        return sum;
    }

    /** Picks the site with this name in the site list and confirms. */
    private Activity pickSite(String name) throws Exception {
        RecyclerView sites = host.current.findViewById(R.id.recycle);
        // No upper bound: the loop ends at the matching row, and if the name is absent, row()
        // fails at the first position that has no holder.
        for (int i = 0; ; i++) {
            View v = row(sites, i);
            if (name.equals(text(v, R.id.task_title))) {
                v.performClick();
                break;
            }
        }
        // The short settle lets the selection take effect before 确定 is tapped; 确定 then starts the
        // shop screen that next() returns.
        host.settle(300);
        host.tap("确定");
        return next();
    }

    /** Opens the goods at this position of the shop and exchanges this many of it. */
    private Activity exchange(Activity shop, int position, int num) throws Exception {
        // Position is an adapter position of the shop's grid, so that goods row must already be
        // laid out.
        row(shop.findViewById(R.id.recycle), position).performClick();
        Activity goods = next();
        goods.findViewById(R.id.credit_exchange).performClick();
        host.settle(300);
        // The quantity dialog is taken as the latest dialog shown, so nothing else may open a
        // dialog between the exchange tap and this line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks goods_add num - 1 times: num 1 clicks it not at all, num 3 twice.
        for (int i = 1; i < num; i++) {
            dialog.findViewById(R.id.goods_add).performClick();
        }
        dialog.findViewById(R.id.goods_exchange).performClick();
        // The longer settle covers the exchange request; the goods screen is returned whether or
        // not the exchange succeeded, and callers read the toast to tell.
        host.settle(1500);
        return goods;
    }

    @Test
    public void myPointsShowsBalanceRecordsByTypeAndPages() throws Exception {
        Activity credit = myCredit();
        assertTrue(credit instanceof CreditActivity);
        assertEquals("兑积分", text(credit, R.id.title));
        // 33 is the volunteer's starting balance; the first record row is the newest, and a spend
        // ends with its negative value.
        assertEquals("33", text(credit, R.id.my_credit));
        RecyclerView list = credit.findViewById(R.id.recycle);
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("兑换图书兑换券x1 2026-11-20"));
        assertTrue(rows(list).get(0), rows(list).get(0).endsWith("-25"));
        // a page of 8, the next 3 when the list is swiped to its end
        list.scrollBy(0, 20000);
        // The settle after the first swipe lets the next page load; the second swipe then reaches
        // the rows that page added.
        host.settle(1500);
        list.scrollBy(0, 20000);
        host.settle(500);
        List<String> shown = rows(list);
        assertTrue(shown.toString(), shown.get(shown.size() - 1).startsWith("每日签到 2026-11-10"));
        // 11 = 8 rows of the first page + 3 of the second; with no footer the adapter count equals
        // the record count.
        assertEquals("no footer after the last page", 11, list.getAdapter().getItemCount());

        // the popup filters: 使用 shows the points spent, 获取 those earned
        host.tap("全部");
        // The tap on 全部 shows the filter popup; the application's Robolectric shadow returns the
        // latest popup shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.type_use).performClick();
        host.settle(1500);
        assertEquals("使用", text(credit, R.id.record_type));
        // Here the adapter still holds a footer, so 1 is taken off: 2 spent records.
        assertEquals(2, list.getAdapter().getItemCount() - 1);
        assertTrue(rows(list).get(1).startsWith("兑换环保购物袋x1"));
        // The type label now reads 使用, so that is the text tapped to reopen the same popup.
        host.tap("使用");
        pop.getContentView().findViewById(R.id.type_get).performClick();
        host.settle(1500);
        // 8 earned records once the footer is taken off, the newest a +5.
        assertEquals(8, list.getAdapter().getItemCount() - 1);
        assertTrue(rows(list).get(0), rows(list).get(0).endsWith("+5"));
    }

    @Test
    public void exchangeAtASiteSpendsPointsAndStock() throws Exception {
        myCredit();
        host.tap("积分兑换");
        Activity pick = next();
        assertTrue(pick instanceof TypeinforActivity);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("融媒体中心服务站") && texts.contains("城南社区便民点"));
        assertTrue("the XWM centre's sites are its own", !texts.contains("新时代文明实践站"));
        // Confirming with no site picked stays on this screen and only shows a toast.
        host.tap("确定");
        assertEquals("请选择站点", ShadowToast.getTextOfLatestToast());

        Activity shop = pickSite("融媒体中心服务站");
        assertTrue(shop instanceof CreditShopActivity);
        assertEquals("积分兑换(融媒体中心服务站)", text(shop, R.id.title));
        assertEquals("可用积分:33", text(shop, R.id.my_credit));
        assertTrue(host.texts().contains("环保购物袋"));
        assertTrue(host.texts().contains("剩余30件"));
        // the site's 9 goods: a page of 8, the last one when the grid is swiped to its end
        RecyclerView grid = shop.findViewById(R.id.recycle);
        // Swiping to the end loads the second page: 8 + 1 = 9 goods, and the count carries no
        // footer.
        grid.scrollBy(0, 20000);
        host.settle(1500);
        assertEquals(9, grid.getAdapter().getItemCount());
        assertTrue(host.texts().contains("视频会员月卡"));
        // Back to the top so row 0 has a holder for exchange().
        grid.scrollToPosition(0);
        host.settle(300);

        Activity goods = exchange(shop, 0, 1);
        assertTrue(goods instanceof GoodsInfoActivity);
        assertTrue(text(goods, R.id.goods_des).startsWith("环保购物袋   "));
        assertEquals("兑换成功,可以在兑换记录中查看", ShadowToast.getTextOfLatestToast());
        assertEquals("(剩余29件)", text(goods, R.id.goods_amount));
        // Worked through: 33 points less the goods' 20 gives 13, its stock drops from 30 to 29,
        // and a new exchanges row with id 3 records value 20 and status 0 under shop subsys.
        assertEquals(13, balance());
        assertEquals(29, host.backend.byId("creditgoods", "1").get("num").getAsInt());
        JsonObject record = host.backend.byId("creditexchanges", "3");
        assertEquals("subsys", record.get("shop").getAsString());
        assertEquals(20, record.get("value").getAsInt());
        assertEquals(0, record.get("status").getAsInt());
    }

    @Test
    public void exchangeRecordsAndDetail() throws Exception {
        Activity credit = myCredit();
        // live_share on the points screen opens the exchange records.
        credit.findViewById(R.id.live_share).performClick();
        Activity records = next();
        assertTrue(records instanceof ExchangeRecordActivity);
        assertEquals("兑换记录", text(records, R.id.title));
        RecyclerView list = records.findViewById(R.id.recycle);
        // The records list counts a footer, so one record is left for this shop.
        assertEquals("the app's shop shows its own records", 1, list.getAdapter().getItemCount() - 1);
        String row = rows(list).get(0);
        assertTrue(row, row.startsWith("环保购物袋 x1 共1件，合计使用积分：20 已领取 领取日期：2026-11-19"));
        row(list, 0).performClick();
        Activity info = next();
        assertTrue(info instanceof RecordInfoActivity);
        assertEquals("详情", text(info, R.id.title));
        assertEquals("已领取", text(info, R.id.goods_status));
        assertEquals(View.GONE, info.findViewById(R.id.goods_linear).getVisibility());
    }

    @Test
    public void xwmShopExchangesAVirtualGoodsAndShowsItsCodes() throws Exception {
        Activity credit = xwmCredit();
        assertTrue(credit instanceof com.smart.core.xwmcenter.xwmcreditshop.CreditActivity);
        assertEquals("33", text(credit, R.id.my_credit));
        host.tap("积分兑换");
        Activity pick = next();
        assertTrue(pick instanceof XWMTypeActivity);
        // The XWM site list does not include the app's site.
        assertTrue(!host.texts().contains("融媒体中心服务站"));
        // a site chosen, then the list reloaded: no site is chosen any more
        row(pick.findViewById(R.id.recycle), 0).performClick();
        // pull triggers the list's refresh; the test expects it to clear the choice made just
        // before.
        AppHost.pull(AppHost.find(pick.getWindow().getDecorView(), SwipeRefreshLayout.class));
        host.settle(1500);
        host.tap("确定");
        assertEquals("请选择站点", ShadowToast.getTextOfLatestToast());
        Activity shop = pickSite("新时代文明实践站");
        assertTrue(shop instanceof com.smart.core.xwmcenter.xwmcreditshop.CreditShopActivity);
        assertEquals("可用积分:33", text(shop, R.id.my_credit));
        // Position 1 of this shop: the balance falls from 33 to 8, so it cost 25, and creditgoods
        // row 12 is left with 1 in stock.
        Activity goods = exchange(shop, 1, 1);
        assertTrue(goods instanceof com.smart.core.xwmcenter.xwmcreditshop.GoodsInfoActivity);
        assertEquals("兑换成功,可以在兑换记录中查看", ShadowToast.getTextOfLatestToast());
        assertEquals(8, balance());
        assertEquals(1, host.backend.byId("creditgoods", "12").get("num").getAsInt());

        // the records of the XWM shop: the new one first, with its code
        credit.findViewById(R.id.live_share).performClick();
        Activity records = next();
        RecyclerView list = records.findViewById(R.id.recycle);
        // Two records once the footer is taken off, the one just made at row 0.
        assertEquals(2, list.getAdapter().getItemCount() - 1);
        row(list, 0).performClick();
        Activity info = next();
        assertTrue(info instanceof com.smart.core.xwmcenter.xwmcreditshop.RecordInfoActivity);
        assertEquals("已领取", text(info, R.id.goods_status));
        // The code shown is the first entry of the record's virtuals array, followed by a newline.
        String code = host.backend.byId("creditexchanges", "3").getAsJsonArray("virtuals").get(0).getAsString();
        assertEquals(code + "\n", text(info, R.id.goods_numbers));
    }

    @Test
    public void tooFewPointsOrNoStockRefusedAndSigningInEarnsPoints() throws Exception {
        Activity credit = myCredit();
        host.tap("积分兑换");
        next();
        Activity shop = pickSite("融媒体中心服务站");
        // 保温杯 costs 60 of the 33 points
        exchange(shop, 1, 1);
        assertEquals("积分不足，需要60积分，可用33积分", ShadowToast.getTextOfLatestToast());
        // 雨伞 is gone
        exchange(shop, 2, 1);
        assertEquals("商品已兑完", ShadowToast.getTextOfLatestToast());
        // Neither refusal spent points or stock, and the exchanges table still holds its 2 rows.
        assertEquals(33, balance());
        assertEquals(10, host.backend.byId("creditgoods", "2").get("num").getAsInt());
        assertEquals(2, host.backend.table("creditexchanges").size());

        // a day's sign-in earns 5 points, which the shop then offers
        Activity sign = host.start(new Intent(RuntimeEnvironment.getApplication(), UserSignActivity.class), 1500);
        sign.findViewById(R.id.sign_bt).performClick();
        host.settle(1500);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // Starting CreditActivity directly reloads the points: 33 + 5 = 38, with a 每日签到 +5 record
        // among the texts.
        host.start(new Intent(RuntimeEnvironment.getApplication(), CreditActivity.class), 1500);
        assertEquals("38", text(host.current, R.id.my_credit));
        assertTrue(host.texts().toString(), host.texts().contains("每日签到") && host.texts().contains("+5"));
    }
}
