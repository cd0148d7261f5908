/*
 * Robolectric tests that drive the app's news screens through AppHost: each test starts an
 * activity with intent extras, acts on its views or dialogs, lets the main looper run with settle,
 * then checks visible texts, toasts, the next started intent, and rows and requests in the backend
 * tables and log that AppHost exposes. setUp builds a new host before each test and tearDown stops
 * it afterwards. The private helpers open screens, click by view id, query backend tables, scroll
 * lists to trigger paging, tap list rows and read a web view's last URL. Within one test the steps
 * are ordered, because later checks rely on rows written by earlier steps.
 */
package com.smart.chunjingxiaojin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.chunjingxiaojin.AppHost;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** News reading: column pages, news detail of each kind, web pages, topics, local life. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsJobsTest {
    /**
     * Signed-in sid used to log in and to filter backend rows by author; it is only matched
     * against "sid" columns and appended to web URLs, never read for its content.
     */
    static final String ZHANGWEI = "4de82c45b804d759b10fceb5c5204c57";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A fresh host per test, so values such as host.current and host.backend always belong to
        // the running test.
        host = new AppHost();
        // Applied before any activity is started, so screens opened later by the test find the
        // stored token in place.
        host.useStoredToken();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when an assertion fails, so the host is stopped after failed
        // tests too.
        host.stop();
    }

    /**
     * Extras go in key, value order, as in open(NewsDetailActivity.class, "send_int", 201); the
     * 2500 is handed to host.start together with the built intent.
     */
    private Activity open(Class<? extends Activity> type, Object... extras) throws Exception {
        return host.start(host.intent(type, extras), 2500);
    }

    private void click(int id) {
        // The view is looked up in host.current, so after a start or recreate it acts on whichever
        // screen is now on top.
        host.current.findViewById(id).performClick();
        // Lets the click's requests, dialogs and toasts finish before the caller asserts on them.
        host.settle(800);
    }

    private JsonArray rows(String table, String field, String value) {
        // The value is passed as a String even for numeric ids, as in rows("shares", "newsid",
        // "201").
        return host.backend.where(table, field, value);
    }

    private void scrollToEnd(RecyclerView list) {
        // Four downward scrolls of 3000 px with a settle after each, so a load-more request
        // started by reaching the end can answer before the list is scrolled again.
        for (int i = 0; i < 4; i++) {
            list.scrollBy(0, 3000);
            host.settle(400);
        }
        // A longer final wait for the last requested page; tests call this twice when they need
        // the page after the first one.
        host.settle(1000);
    }

    /**
     * Text news item 201 with a signed-in user; the written comment is the one later liked and
     * deleted on reopening, so the steps must stay in this order.
     */
    @Test
    public void textNewsShowsCommentsPagesAndTakesCommentLikeFavouriteReadDelete() throws Exception {
        host.login(ZHANGWEI);
        Activity a = open(NewsDetailActivity.class, "send_int", 201);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("县城新增三处口袋公园"));
        // related news of the same column
        assertTrue(texts.toString(), texts.contains("县城集中供暖管网改造完成"));
        // the newest five comments, then the next page on scroll
        RecyclerView list = a.findViewById(R.id.rv_comment);
        // Brings the third comment row on screen so its text is laid out and seen by host.texts.
        list.scrollToPosition(2);
        host.settle(500);
        assertTrue(host.texts().toString(), host.texts().contains("还要建停车场"));
        scrollToEnd(list);
        scrollToEnd(list);
        // The log message is the whole request log, shown when the paging request is missing.
        assertTrue(host.backend.log.toString(), host.backend.log.toString().contains("getnewscommentmore"));
        // Five comments from the first page plus two from the next page give 7 entries in the
        // activity's comment list.
        assertEquals(7, NewsDetailActivity.getCommentList((NewsDetailActivity) a).size());

        // share: the sheet, then QQ reports the share
        click(R.id.news_share);
        // The share sheet is the latest dialog; its QQ entry records the share in the backend.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_share_qq).performClick();
        host.settle(1000);
        // The share row for news 201 carries type "0" for the QQ entry.
        assertEquals("0", ((JsonObject) rows("shares", "newsid", "201").get(0)).get("type").getAsString());

        // the comment box open when the system recreates the screen (a rotation) closes, as its sending is lost
        click(R.id.tv_comment);
        // recreate returns the new activity, so a is reassigned; the old reference points at the
        // destroyed instance.
        a = host.recreate(1500);
        // No "发送" button after recreation shows the comment dialog was not restored.
        assertFalse(host.shows("发送"));
        // an empty comment is refused, a written one stored
        click(R.id.tv_comment);
        // tap returns true only when a view with that text was found and tapped.
        assertTrue(host.tap("发送"));
        // The empty text is refused with a toast before anything reaches the backend.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_content);
        edit.setText("口袋公园很方便");
        assertTrue(host.tap("发送"));
        host.settle(1000);
        assertEquals("评论成功 积分 +2", ShadowToast.getTextOfLatestToast());
        // The loop keeps the last row whose content matches, since this sid may already have other
        // comments.
        JsonObject mine = null;
        for (Object o : rows("comments", "sid", ZHANGWEI)) {
            if (((JsonObject) o).get("content").getAsString().equals("口袋公园很方便")) {
                mine = (JsonObject) o;
            }
        }
        assertNotNull(mine);
        assertEquals(201, mine.get("newsid").getAsInt());

        // like and favourite the item
        int liked = rows("diggs", "sid", ZHANGWEI).size();
        // The baseline was counted before this first tap; the second tap on news_digg below must
        // bring the count back to it, so the like toggles.
        click(R.id.news_digg);
        assertTrue(a.findViewById(R.id.news_digg).isSelected());
        assertEquals(liked + 1, rows("diggs", "sid", ZHANGWEI).size());
        click(R.id.news_fav);
        assertTrue(a.findViewById(R.id.news_fav).isSelected());
        JsonArray favs = rows("favorites", "sid", ZHANGWEI);
        // The last favourite row is taken as the newest one, written by this tap.
        assertEquals(201, ((JsonObject) favs.get(favs.size() - 1)).get("newsid").getAsInt());
        click(R.id.news_digg);
        assertFalse(a.findViewById(R.id.news_digg).isSelected());
        assertEquals(liked, rows("diggs", "sid", ZHANGWEI).size());

        // the two-minute reading timer reports the read once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // The looper was advanced 121 s, one past the two-minute timer, and this settle lets the
        // report request finish; one readings row proves it fired once.
        host.settle(1000);
        assertEquals(1, rows("readings", "sid", ZHANGWEI).size());

        // opened again: the new comment first, with 删除 for its author; a like on it counts
        a = open(NewsDetailActivity.class, "send_int", 201);
        // The reopened screen is a new activity, so the list is looked up again.
        list = a.findViewById(R.id.rv_comment);
        list.scrollToPosition(2);
        host.settle(500);
        assertTrue(host.texts().toString(), host.texts().contains("口袋公园很方便"));
        int likedComments = rows("commentdiggs", "sid", ZHANGWEI).size();
        // The first view showing "0" is the new comment's like counter, which starts at zero;
        // tapping it adds one commentdiggs row.
        assertTrue(host.tap("0"));
        assertEquals(likedComments + 1, rows("commentdiggs", "sid", ZHANGWEI).size());
        assertTrue(host.tap("删除"));
        // The confirm button is searched inside the dialog's decor view, because the row and the
        // dialog both show the same text.
        AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        host.settle(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The comment is gone from the backend by content, and then from the screen.
        assertEquals(0, host.backend.where("comments", "content", "口袋公园很方便").size());
        assertFalse(host.texts().contains("口袋公园很方便"));
        host.screenshot("news-detail");
    }

    /** Taps the list row that shows this text, as a user taps a row. */
    private boolean tapRow(String text) {
        // Finds the view showing the text, then climbs parents until the direct child of a
        // RecyclerView, the row item view, so the click reaches the row's own listener.
        android.view.View v = AppHost.find(host.current.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (android.view.View) v.getParent();
        }
        // A null from find skips the loop and gives false, so callers can assert on the result.
        if (v == null) {
            return false;
        }
        v.performClick();
        host.settle(500);
        return true;
    }

    private Activity column(String fragmenttype, int id) throws Exception {
        // Opens TypeinforActivity for a column: send_int is the column id and send_fragmenttype
        // names the fragment that fills the screen.
        return open(com.smart.chunjingxiaojin.activity.TypeinforActivity.class, "send_title", "栏目",
                "send_int", id, "send_fragmenttype", fragmenttype, "send_int_string", 1);
    }

    @Test
    public void columnListPagesOnScrollRefreshesAndOpensItem() throws Exception {
        // Column 2 shown as a plain news list; the check is its first-page title.
        Activity a = column("FragmentColNews", 2);
        assertTrue(host.texts().toString(), host.texts().contains("县委常委会召开会议 研究部署今冬明春重点工作"));
        RecyclerView list = a.findViewById(R.id.recycle);
        scrollToEnd(list);
        // Reaching the end sends the load-more request, seen as getlminfomore in the log.
        assertTrue(host.backend.log.toString(), host.backend.log.toString().contains("getlminfomore"));
        scrollToEnd(list);
        assertTrue(host.texts().toString(), host.texts().contains("县政务服务中心推行周末不打烊"));

        // pull to refresh asks for the first page again
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = a.findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout keeps its listener in the private field mListener; reflection reads
        // it and calls onRefresh directly, as a pull gesture would.
        java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // Counts first-page requests before the refresh, so the check after it does not depend on
        // how many pages ran earlier.
        long pages = host.backend.log.stream().filter(l -> l.contains("getlminfolist")).count();
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        host.settle(1500);
        assertEquals(pages + 1, host.backend.log.stream().filter(l -> l.contains("getlminfolist")).count());

        // opening an item: the detail screen with its id, the view counted
        list.scrollToPosition(0);
        host.settle(500);
        // Scrolled back to the top first so the row is laid out and can be found.
        assertTrue(host.texts().toString(), tapRow("县农业农村局"));
        // The detail screen is only recorded as the next started intent, and its send_int must
        // carry the item's id 102.
        Intent next = host.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("send_int", 0));
        // The item's hits are read back from the backend after the tap, showing the open was
        // counted.
        assertEquals(206, host.backend.byId("news", "102").get("hits").getAsInt());
    }

    @Test
    public void columnTypesPickTheirPages() throws Exception {
        column("ZhengWuFragment", 32);
        assertTrue(host.texts().toString(), host.texts().contains("政务公开"));
        // Each case is type, style, modeltype and the expected fragment name; for example type 1,
        // style 1 gives HuoDongFragment with modeltype 0 but FragmentColNews with modeltype 4.
        String[][] cases = {{"0", "1", "0", "ZhengWuFragment"}, {"0", "5", "0", "ListvodFragment"}, {"0", "11", "0", "CountryTabFragment"},
                {"0", "99", "0", "HomeFragment"}, {"1", "0", "0", "FragmentColNews"}, {"1", "1", "0", "HuoDongFragment"},
                {"1", "1", "4", "FragmentColNews"}, {"1", "100", "0", "BigShopFragment"}, {"0", "3", "0", "SingleFragment"},
                {"0", "4", "0", "TianFuFragment"}, {"0", "8", "0", "XiangZhengTwoFragment"}, {"0", "12", "0", "FragmentCountryNews"},
                {"1", "2", "0", "LunYingFragment"}};
        for (String[] c : cases) {
            com.smart.core.cmsdata.model.v1_1.LmInforList.LmData lm = new com.smart.core.cmsdata.model.v1_1.LmInforList.LmData();
            lm.setId(31);
            lm.setName("视听");
            lm.setType(Integer.parseInt(c[0]));
            lm.setStyle(Integer.parseInt(c[1]));
            lm.setModeltype(Integer.parseInt(c[2]));
            // showLMActivity starts the column screen from the fake column; the column id 31 must
            // pass through unchanged as send_int.
            com.smart.core.tools.NewsUtil.showLMActivity(host.current, lm);
            Intent next = host.nextStarted();
            assertEquals(java.util.Arrays.toString(c), c[3], next.getStringExtra("send_fragmenttype"));
            assertEquals(31, next.getIntExtra("send_int", 0));
        }
        // each page type shows its column from the stand-in
        String[][] pages = {{"ListvodFragment", "31", "县台新闻 12月16日"}, {"HuoDongFragment", "4", "迎新年健步走活动本周六举行"},
                {"XiangZhengFragment", "30", "乡镇"}, {"CountryTabFragment", "30", "关于公开征求县城总体规划意见的公告"},
                {"HomeFragment", "31", "县台新闻 12月15日"}, {"BigShopFragment", "2", "乡村振兴在行动"},
                {"SingleFragment", "13", "县台新闻：全县冬修水利全面铺开"}, {"TianFuFragment", "32", "部门动态"},
                {"XiangZhengTwoFragment", "30", "政务"}, {"FragmentCountryNews", "30", "县电视台"},
                {"LunYingFragment", "2", "全县新建高标准农田五万亩通过验收"}};
        for (String[] p : pages) {
            column(p[0], Integer.parseInt(p[1]));
            assertTrue(p[0] + host.texts(), host.texts().contains(p[2]));
        }
    }

    @Test
    public void audioNewsShowsCommentsPagesAndTakesCommentReplyLikeFavouriteReadDelete() throws Exception {
        // Audio item 205, with the newest comment and the oldest one that appears only after
        // paging.
        mediaDetail(com.smart.chunjingxiaojin.activity.AudioDetailActivity.class, 205, "音频：乡村广播 第12期", "盼下一期", "广播听着亲切");
    }

    @Test
    public void videoNewsShowsCommentsPagesAndTakesCommentReplyLikeFavouriteReadDelete() throws Exception {
        // Video item 204, run through the same steps as the audio test.
        mediaDetail(com.smart.chunjingxiaojin.activity.VodDetailActivity.class, 204, "视频：县台新闻 12月14日", "多报道乡镇", "新闻很及时");
    }

    /**
     * An audio or video item's own screen, as the text news test runs its screen: the comments and
     * their next page, share, a comment, a reply from a tapped row, like and favourite, the reading
     * timer, and the user's comment liked and deleted when opened again. (The comment dialog's
     * empty-text rule is the text news test's: the same dialog.)
     */
    private void mediaDetail(Class<? extends Activity> type, int id, String title, String newest, String oldest) throws Exception {
        // Sign-in comes first: comments, likes, favourites and the reading timer all need a user.
        host.login(ZHANGWEI);
        Activity a = open(type, "send_int", id);
        assertTrue(host.texts().toString(), host.texts().contains(title));
        RecyclerView list = a.findViewById(R.id.rv_comment);
        list.scrollToPosition(2);
        host.settle(500);
        assertTrue(host.texts().toString(), host.texts().contains(newest));
        // The oldest comment is not on the first page; after two scrollToEnd calls it must appear.
        assertFalse(host.texts().contains(oldest));
        scrollToEnd(list);
        scrollToEnd(list);
        assertTrue(host.texts().toString(), host.texts().contains(oldest));

        click(R.id.news_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_share_qq).performClick();
        host.settle(1000);
        // Exactly one share row for this item shows the QQ entry reported once.
        assertEquals(1, rows("shares", "newsid", String.valueOf(id)).size());

        click(R.id.tv_comment);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_content)).setText("我的评论" + id);
        assertTrue(host.tap("发送"));
        host.settle(1000);
        assertEquals("评论成功 积分 +2", ShadowToast.getTextOfLatestToast());
        // The comment is found by its text, which includes the id, and must point at this item.
        assertEquals(id, ((JsonObject) rows("comments", "content", "我的评论" + id).get(0)).get("newsid").getAsInt());

        // a tapped row opens that comment's replies; a reply is stored on it
        list.scrollToPosition(1);
        host.settle(500);
        // Tapping the newest comment's row opens its reply dialog.
        assertTrue(tapRow(newest));
        host.settle(1000);
        // The reply dialog's own tv_comment opens a second, comment-writing dialog, which becomes
        // the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comment).performClick();
        host.settle(500);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_content)).setText("同感");
        // Send is looked up inside that dialog's decor view and clicked there.
        AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送").performClick();
        host.settle(1500);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // Replies are keyed by the comment's id, looked up from the newest comment's text.
        String commentid = ((JsonObject) rows("comments", "content", newest).get(0)).get("id").getAsString();
        assertEquals("同感", ((JsonObject) rows("replies", "commentid", commentid).get(0)).get("content").getAsString());

        int liked = rows("diggs", "sid", ZHANGWEI).size();
        click(R.id.news_digg);
        assertTrue(a.findViewById(R.id.news_digg).isSelected());
        assertEquals(liked + 1, rows("diggs", "sid", ZHANGWEI).size());
        click(R.id.news_fav);
        assertTrue(a.findViewById(R.id.news_fav).isSelected());
        JsonArray favs = rows("favorites", "sid", ZHANGWEI);
        assertEquals(id, ((JsonObject) favs.get(favs.size() - 1)).get("newsid").getAsInt());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        host.settle(1000);
        assertEquals(1, rows("readings", "sid", ZHANGWEI).size());

        // opened again: liked and favourited; the own comment first, liked, then deleted
        a = open(type, "send_int", id);
        // Both buttons come back selected, so the like and favourite state is loaded again when
        // the screen opens.
        assertTrue(a.findViewById(R.id.news_digg).isSelected() && a.findViewById(R.id.news_fav).isSelected());
        list = a.findViewById(R.id.rv_comment);
        list.scrollToPosition(2);
        host.settle(500);
        assertTrue(host.texts().toString(), host.texts().contains("我的评论" + id));
        String mine = ((JsonObject) rows("comments", "content", "我的评论" + id).get(0)).get("id").getAsString();
        // The own comment's like counter shows "0"; one tap must add exactly one commentdiggs row
        // for that comment.
        assertTrue(host.tap("0"));
        assertEquals(1, rows("commentdiggs", "commentid", mine).size());
        assertTrue(host.tap("删除"));
        AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        host.settle(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows("comments", "content", "我的评论" + id).size());
        assertFalse(host.texts().contains("我的评论" + id));
    }

    @Test
    public void photoSetAndGallery() throws Exception {
        // a photo set tapped in its column's list: its pictures with their captions, page by page
        Activity list = column("FragmentColNews", 3);
        ((RecyclerView) list.findViewById(R.id.recycle)).scrollBy(0, 1400);
        // The scroll brings the photo set row on screen before it is tapped.
        host.settle(300);
        assertTrue(host.texts().toString(), tapRow("图集：雪后古镇"));
        // Called after the tap so that the started photo screen becomes host.current.
        host.follow();
        host.settle(1000);
        // "1/3" is the page indicator of the first of three pictures, shown with its caption.
        assertTrue(host.texts().toString(), host.texts().contains("1/3"));
        assertTrue(host.texts().toString(), host.texts().contains("雪后的古镇街道"));
        ((androidx.viewpager.widget.ViewPager) host.current.findViewById(R.id.picture_content)).setCurrentItem(1);
        // Moving the ViewPager to item 1 changes the indicator to "2/3" and the caption to the
        // second picture's.
        host.settle(500);
        assertTrue(host.texts().toString(), host.texts().contains("2/3") && host.texts().contains("屋檐上的积雪"));
        // the gallery of a list of pictures, opened at the second
        com.smart.chunjingxiaojin.activity.ScanPictureActivity.startActivity(host.current,
                new String[]{host.backend.baseUrl() + "/img/a.png", host.backend.baseUrl() + "/img/b.png"}, 1);
        host.follow();
        host.settle(1000);
        assertTrue(host.texts().toString(), host.texts().contains("2/2"));
        // a photo set without pictures is not opened
        com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo empty = new com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo();
        // Id 203 with ctype 2 and no pictures set; showNewsContent answers with a toast instead of
        // a screen.
        empty.setId(203);
        empty.setCtype(2);
        com.smart.core.tools.NewsUtil.showNewsContent(list, empty);
        assertEquals("当前图集没有图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageLoadsTheUrlItsCallerGivesAndShares() throws Exception {
        // a web item tapped in its column's list: its page in the web view, titled, with share
        Activity list = column("FragmentColNews", 3);
        // The web item is near the end of column 3's list, so the list is scrolled to its end
        // first.
        scrollToEnd((RecyclerView) list.findViewById(R.id.recycle));
        assertTrue(host.texts().toString(), tapRow("网上办事大厅"));
        host.follow();
        host.settle(1000);
        assertTrue(host.texts().toString(), host.texts().contains("网上办事大厅"));
        // The web view loads the item's URL as given, with no sid while no user is signed in.
        assertEquals(host.backend.baseUrl() + "/web/banshi.html", loadedUrl());
        click(R.id.live_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_share_qq).performClick();
        host.settle(1000);
        // The share is recorded against item 209.
        assertEquals(1, rows("shares", "newsid", "209").size());

        // for a signed-in user the page is asked for with the user's sid
        host.login(ZHANGWEI);
        com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo item = new com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo();
        item.setId(209);
        item.setCtype(6);
        item.setTitle("网上办事大厅");
        // The URL already has a query, so the sid must be joined with "&": /web/banshi.html?t=1
        // becomes /web/banshi.html?t=1&sid= followed by the signed-in sid.
        item.setTurnurl(host.backend.baseUrl() + "/web/banshi.html?t=1");
        com.smart.core.tools.NewsUtil.showNewsContent(list, item);
        host.follow();
        host.settle(1000);
        assertEquals(host.backend.baseUrl() + "/web/banshi.html?t=1&sid=" + ZHANGWEI, loadedUrl());
    }

    /** The URL last loaded by the web view of the screen on top. */
    private String loadedUrl() {
        // Breadth-first walk of the view tree from the top screen's decor view, using the deque as
        // a queue.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(host.current.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof android.webkit.WebView) {
                // The first WebView met gives its shadow's last loaded URL.
                return shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        // Null when the screen holds no WebView.
        return null;
    }

    @Test
    public void topicListAndTopicPage() throws Exception {
        // Column id 0 with the topic list fragment.
        column("SubjectListFragment", 0);
        assertTrue(host.texts().toString(), host.texts().toString().contains("冬季安全提示"));
        // a tapped topic opens its page with its own news only
        assertTrue(tapRow("乡村振兴在行动"));
        // The topic page is only recorded as started, so the test starts that intent itself.
        Intent next = host.nextStarted();
        assertEquals("SubjectFragment", next.getStringExtra("send_fragmenttype"));
        host.start(next);
        host.settle(1500);
        assertTrue(host.texts().toString(), host.texts().contains("乡村振兴：返乡青年办起合作社"));
        // A title from another topic must be absent, so the page lists only its own topic's news.
        assertFalse(host.texts().contains("冬季安全：燃气使用注意事项"));
    }

    @Test
    public void localLifeListSearchWithHistoryAndDetail() throws Exception {
        // Local life for column 40; its first list shows the hotel entry.
        Activity a = open(com.smart.chunjingxiaojin.activity.LifeActivity.class, "send_int", 40);
        assertTrue(host.texts().toString(), host.texts().contains("县城宾馆"));
        EditText search = a.findViewById(R.id.life_search);
        // The search box gets focus first, as when a user taps it before searching.
        search.requestFocus();
        click(R.id.life_search_bt);
        // An empty search only shows a toast.
        host.awaitToast("请输入搜索内容");
        search.setText("烤鱼");
        click(R.id.life_search_bt);
        host.settle(1000);
        assertTrue(host.texts().toString(), host.texts().contains("河口烤鱼"));
        // the first search is sent once, when the search page is shown
        assertEquals(1, host.backend.log.stream().filter(l -> l.contains("side/searchinfolist") && l.contains("烤鱼")).count());
        assertFalse(host.texts().contains("县城宾馆"));
        // The search word is saved first in the stored search history.
        assertEquals("烤鱼", com.smart.core.tools.PreferencesHelper.getInstance().getLifeSearch().get(0));
        search.setText("客栈");
        click(R.id.life_search_bt);
        host.settle(1000);
        assertTrue(host.texts().toString(), host.texts().contains("古镇客栈"));
        // opened again: the history, newest first; a tapped entry is searched again and moves first
        a = open(com.smart.chunjingxiaojin.activity.LifeActivity.class, "send_int", 40);
        // Reopened: the two searches come back newest first.
        assertEquals(java.util.Arrays.asList("客栈", "烤鱼"), com.smart.core.tools.PreferencesHelper.getInstance().getLifeSearch().subList(0, 2));
        ((EditText) a.findViewById(R.id.life_search)).requestFocus();
        host.settle(500);
        // With the box focused the history entries are shown; tapping one searches it again.
        assertTrue(host.texts().toString(), host.tap("烤鱼"));
        host.settle(1000);
        assertTrue(host.texts().toString(), host.texts().contains("河口烤鱼"));
        // The tapped entry moves to the front of the history.
        assertEquals(java.util.Arrays.asList("烤鱼", "客栈"), com.smart.core.tools.PreferencesHelper.getInstance().getLifeSearch().subList(0, 2));

        // The life fragment for column 2 shows only its own entries.
        column("FragmentLife", 2);
        assertTrue(host.texts().toString(), host.texts().contains("古镇客栈"));
        assertFalse(host.texts().contains("老街豆花饭"));

        host.login(ZHANGWEI);
        // Life item 1 for a signed-in user; its comments include the shown review.
        open(com.smart.chunjingxiaojin.activity.LifeInfoActivity.class, "send_int", 1);
        assertTrue(host.texts().toString(), host.texts().contains("老街豆花饭"));
        assertTrue(host.texts().toString(), host.texts().toString().contains("服务很好"));
        click(R.id.news_digg);
        click(R.id.news_fav);
        JsonArray diggs = rows("diggs", "sid", ZHANGWEI);
        JsonObject digg = (JsonObject) diggs.get(diggs.size() - 1);
        // Likes and favourites on a life item are stored with typeid 29 and the item's id as
        // newsid.
        assertEquals(29, digg.get("typeid").getAsInt());
        assertEquals(1, digg.get("newsid").getAsInt());
        JsonArray favs = rows("favorites", "sid", ZHANGWEI);
        JsonObject fav = (JsonObject) favs.get(favs.size() - 1);
        assertEquals(29, fav.get("typeid").getAsInt());
        assertEquals(1, fav.get("newsid").getAsInt());
        click(R.id.tv_comment);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_content)).setText("豆花很嫩");
        assertTrue(host.tap("发送"));
        host.settle(1000);
        // The life comment's toast carries no points, unlike news comments.
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The stored comment is marked with kind "life".
        assertEquals("life", ((JsonObject) rows("comments", "content", "豆花很嫩").get(0)).get("kind").getAsString());
    }

    @Test
    public void replyToCommentAndLikeIt() throws Exception {
        host.login(ZHANGWEI);
        Activity a = open(NewsDetailActivity.class, "send_int", 201);
        RecyclerView list = a.findViewById(R.id.rv_comment);
        list.scrollToPosition(2);
        host.settle(500);
        // The row for this comment opens its reply dialog; the backend row for it has commentid
        // "7".
        assertTrue(tapRow("还要建停车场"));
        host.settle(1000);
        android.app.Dialog reply = ShadowDialog.getLatestDialog();
        assertTrue(reply.isShowing());
        // The reply dialog's like button stores a commentdiggs row holding the user's sid.
        reply.findViewById(R.id.reply_digg).performClick();
        host.settle(1000);
        assertTrue(rows("commentdiggs", "commentid", "7").toString().contains(ZHANGWEI));
        // The reply dialog's comment button opens the writing dialog, whose send is clicked inside
        // its own decor view.
        reply.findViewById(R.id.tv_comment).performClick();
        host.settle(500);
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_content);
        edit.setText("附近就有停车位");
        AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送").performClick();
        host.settle(1500);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The stored reply carries the author's sid and the typed text.
        JsonObject stored = (JsonObject) rows("replies", "commentid", "7").get(0);
        assertEquals(ZHANGWEI, stored.get("sid").getAsString());
        assertEquals("附近就有停车位", stored.get("content").getAsString());
    }

    @Test
    public void guanWangTabShowsItsSubColumns() throws Exception {
        open(com.smart.chunjingxiaojin.activity.MainActivity.class);
        // The tab's sub-column names and the text of its first page must be visible.
        assertTrue(host.tap("官网"));
        host.settle(2000);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("视听") && texts.contains("政务") && texts.contains("乡镇"));
        assertTrue(texts.toString(), texts.toString().contains("县台新闻"));
        // a web sub-column shows its page
        assertTrue(host.tap("网上办事"));
        host.settle(1500);
        assertEquals(host.backend.baseUrl() + "/web/banshi.html",
                shadowOf((android.webkit.WebView) host.current.findViewById(R.id.common_web_view)).getLastLoadedUrl());
    }

    @Test
    public void guanWangPageTurnedWithTheScreenLoadsItsOwnColumn() throws Exception {
        // a sub-column of 官网 shown as the centre's county page (type 0, style 7)
        JsonObject col = new JsonObject();
        // A new column under parent 30 with type 0 and style 7, added before MainActivity opens so
        // the tab lists it.
        col.addProperty("id", 24013);
        col.addProperty("parent", 30);
        col.addProperty("name", "乡村振兴");
        col.addProperty("type", 0);
        col.addProperty("style", 7);
        host.backend.table("columns").add(col);
        open(com.smart.chunjingxiaojin.activity.MainActivity.class);
        assertTrue(host.tap("官网"));
        host.settle(2000);
        assertTrue(host.tap("乡村振兴"));
        host.settle(1500);
        // the screen turns: the system restores the pager's page, which asks for its own column again
        int before = host.backend.log.size();
        host.recreate(3000);
        String asked = host.backend.log.subList(before, host.backend.log.size()).toString();
        // (?s) lets .* span line breaks; [,}] after the id requires it to end there, so
        // lmid=240130 would not match.
        assertTrue(asked, asked.matches("(?s).*/era/erac/getlminfolist \\{[^}]*lmid=24013[,}].*"));
        // The recreated page shows its own column's news and not another page's.
        assertTrue(host.texts().contains("美丽乡村建设让村民住上好房子"));
        assertFalse(host.texts().contains("新时代文明实践中心建设推进会召开"));
    }

    @Test
    public void detailRulesClosedCommentsLoginNeededReadingRewardOncePerDay() throws Exception {
        // news 101 is closed for comments; a guest is sent to log in to like it
        int diggs = host.backend.table("diggs").size();
        // Opened without sign-in: item 101 is closed for comments.
        open(NewsDetailActivity.class, "send_int", 101);
        assertTrue(host.texts().contains("县委常委会召开会议 研究部署今冬明春重点工作"));
        click(R.id.tv_comment);
        assertEquals("文章已关闭评论", ShadowToast.getTextOfLatestToast());
        // A guest tapping like gets a toast and the login screen, and no digg row is added.
        click(R.id.news_digg);
        assertEquals("登陆后才能点赞", ShadowToast.getTextOfLatestToast());
        Intent next = host.nextStarted();
        assertEquals(com.smart.chunjingxiaojin.activity.UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(diggs, host.backend.table("diggs").size());

        // a user who already had today's reading points gets no reading timer
        host.login(ZHANGWEI);
        // A reading row dated today, formatted yyyy-MM-dd in the default time zone, means the
        // day's reading points were already given.
        JsonObject read = new JsonObject();
        read.addProperty("id", 1);
        read.addProperty("sid", ZHANGWEI);
        read.addProperty("day", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        host.backend.table("readings").add(read);
        Activity a = open(NewsDetailActivity.class, "send_int", 202);
        // With that row present the reading progress view is hidden.
        assertEquals(android.view.View.GONE, a.findViewById(R.id.red_countProgress).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        host.settle(500);
        // Only the inserted row remains after more than two minutes, so no timer reported a read.
        assertEquals(1, host.backend.table("readings").size());
    }
}
