/*
 * Robolectric tests that drive the app's start, main screen, search, push clicks, personal menu
 * and usage logging against host.backend, an in-process backend whose tables (statlogs, keywords,
 * columns, appversions, app values) the tests both read and edit. setUp builds a new AppHost for
 * every test and tearDown stops it, so no test sees another's screens. Tests start screens through
 * the host, wait with settle, follow the intents the app started with follow or nextStarted, then
 * assert on visible texts, preferences and backend rows. The helpers logs and lastDetail filter
 * the statlogs table by log type, which is how the statistics assertions find what the app sent.
 */
package com.smart.chunjingxiaojin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smart.chunjingxiaojin.AppHost;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.ChannelActivity;
import com.smart.chunjingxiaojin.activity.MainActivity;
import com.smart.chunjingxiaojin.activity.MyActivity;
import com.smart.chunjingxiaojin.activity.NewsDetailActivity;
import com.smart.chunjingxiaojin.activity.NewsScanPicActivity;
import com.smart.chunjingxiaojin.activity.ShowWapActivity;
import com.smart.chunjingxiaojin.activity.TypeinforActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.SmartContent;
import com.smart.chunjingxiaojin.fragment.MyColFragment;
import com.smart.core.mycolinfo.view.DragGrid;
import com.smart.core.tools.PreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The start, the main screen, search, push, the personal menu's own rows and usage statistics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainJobsTest {
    /**
     * Built fresh in setUp; holds the backend, the current screen and the record of started
     * intents that the tests inspect.
     */
    private AppHost host;
    /**
     * The Robolectric application, used as the context for intents, broadcasts, permission grants
     * and system services.
     */
    private Application app;

    /**
     * Runs before every test, so each test works on its own AppHost and backend data.
     */
    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Stops the host after every test, including failed ones, before the next setUp creates a new
     * one.
     */
    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Puts the stored token in place before MainActivity starts, then waits 2000 ms so the
     * screen's loads have run before the caller inspects it.
     */
    private MainActivity main() throws Exception {
        host.useStoredToken();
        MainActivity main = (MainActivity) host.start(new Intent(app, MainActivity.class));
        host.settle(2000);
        return main;
    }

    /**
     * Scans every statlogs row in table order and keeps those whose integer "type" equals the
     * argument; the result is empty when the app sent no log of that type.
     */
    private List<JsonObject> logs(int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : host.backend.table("statlogs")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /**
     * Fails with the type in the message when no log of that type exists; otherwise returns the
     * logDetail of the last matching row, the one sent most recently.
     */
    private JsonObject lastDetail(int type) {
        List<JsonObject> all = logs(type);
        assertFalse("no log of type " + type, all.isEmpty());
        return all.get(all.size() - 1).getAsJsonObject("logDetail");
    }

    // ---- the start ----

    @Test
    public void laterStartFetchesTokenGreysScreensPlaysPicturesAndSkipOpensMain() throws Exception {
        // Marks this as a later start, so the first-start consent is not shown, and stores a token
        // while the in-memory token is emptied below; the check after settling shows that the
        // splash fetched the token again.
        PreferencesHelper.getInstance().setIsFirstOpen(false);
        PreferencesHelper.getInstance().saveApiToken(host.apitoken());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Setting ispale to 1 in the backend's app values makes the app store show mode 1, which
        // the grey-layer assertion at the end depends on.
        host.backend.values.get("app").addProperty("ispale", 1);
        MyApplication.getInstance().setApitoken("");

        Activity splash = host.start(host.launcher());
        host.settle(2500);
        assertEquals(host.apitoken(), MyApplication.getInstance().getApitoken());
        assertEquals(1, PreferencesHelper.getInstance().getShowMode());
        // the start video played (one second), then the start pictures with the skip button
        View pictures = splash.findViewById(R.id.splash_img);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        // The countdown button is enabled once the pictures show, so the click below is accepted
        // rather than ignored.
        assertTrue(splash.findViewById(R.id.splash_countProgress).isEnabled());
        splash.findViewById(R.id.splash_countProgress).performClick();
        assertTrue(splash.isFinishing());
        // follow reports that the splash started a screen and moves host.current to it, which must
        // be MainActivity.
        assertTrue(host.follow());
        assertTrue(host.current instanceof MainActivity);
        // grey mode: the screen is drawn through a zero-saturation layer
        assertEquals(View.LAYER_TYPE_HARDWARE, host.current.getWindow().getDecorView().getLayerType());
    }

    @Test
    public void startRulesDeclineEndsAppNoNetworkGoesStraightOnLastPictureOpensMain() throws Exception {
        // first start, consent declined: the app ends
        Activity splash = host.start(host.launcher());
        // the consent open when the system recreates the screen (a rotation) closes, as its answer is lost: the screen asks anew
        host.recreate(500);
        // Right after the recreation the consent button is not shown; after one more second the
        // screen has asked again and its decline button can be tapped.
        assertFalse(host.shows("不同意"));
        host.settle(1000);
        assertTrue(host.tap("不同意"));
        // Declining kills the process, and the first-open flag stays true, so the consent is asked
        // again on the next start.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(PreferencesHelper.getInstance().getIsFirstOpen());
        // Clears the recorded kill so the no-network start below does not inherit it.
        ShadowProcess.clearKilledProcesses();

        // no network: straight on to the main screen, nothing asked of the server
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Remembers how many backend requests were logged so far, so only the requests of the
        // offline start are checked below.
        int before = host.backend.log.size();
        splash = host.start(host.launcher());
        // The splash finishes during start itself, with no waiting, and its next intent names
        // MainActivity.
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        // Every request made after the offline start must not be a token fetch.
        for (String line : host.backend.log.subList(before, host.backend.log.size())) {
            assertFalse(line, line.contains("getapitoken"));
        }
    }

    @Test
    public void startPicturesRunToTheLastAndOpenMainWithoutSkip() throws Exception {
        // Same later-start setup as the first test, but without clearing the in-memory token and
        // without grey mode, and no skip is tapped.
        PreferencesHelper.getInstance().setIsFirstOpen(false);
        PreferencesHelper.getInstance().saveApiToken(host.apitoken());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = host.start(host.launcher());
        // video 1 s, then picture 1 for 3 s, picture 2 (the last) and 2 s more
        Activity main = host.runUntil(MainActivity.class, 12000);
        // runUntil waits up to 12000 ms for MainActivity, enough for the video, both pictures and
        // the final two seconds.
        assertTrue(splash.isFinishing());
        assertTrue(main instanceof MainActivity);
    }

    // ---- the main screen ----

    @Test
    public void tabsShowTheirFragmentsAndTheBroadcastSwitchesTabs() throws Exception {
        // The tab strip's child 0 holds one view per tab in index order; clicking child i selects
        // index i, as the asserts show: 0 视听, 1 官网, 2 首页, 3 爆料, 4 政务.
        MainActivity main = main();
        com.flyco.tablayout.CommonTabLayout tabs = main.findViewById(R.id.main_bottom);
        // The main screen opens on index 2, the 首页 tab.
        assertEquals(2, MainActivity.getCurIndex(main));
        // 首页: its channels and their news
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("首页") && texts.contains("要闻") && texts.contains("县委常委会召开会议 研究部署今冬明春重点工作"));

        // 官网: its sub-column tabs from the stand-in
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        host.settle(2000);
        assertEquals(1, MainActivity.getCurIndex(main));
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("政务") && texts.contains("乡镇"));

        // 政务: the service modules and their entries
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(4).performClick();
        host.settle(2000);
        assertEquals(4, MainActivity.getCurIndex(main));
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("快捷入口") && texts.contains("政务服务") && texts.contains("部门动态"));
        // The home headline must be gone, so the 政务 page replaced the home page instead of sharing
        // the screen with it.
        assertFalse(texts.contains("县委常委会召开会议 研究部署今冬明春重点工作"));

        // 视听: the first live channel and the sub-columns; 爆料: the circle tabs and their posts
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        host.settle(2000);
        assertEquals(0, MainActivity.getCurIndex(main));
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("纯净小金综合频道") && texts.contains("县台新闻") && texts.contains("微视频"));
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        host.settle(2000);
        assertEquals(3, MainActivity.getCurIndex(main));
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("随手拍") && texts.contains("晒美食") && texts.contains("夜市开张第一天"));

        // back to 政务; its entry "官方网站" sends homepage_turn_on with send_int 1, "我要爆料" with 3
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(4).performClick();
        host.settle(1000);
        // Clicking the 官方网站 entry moves both the screen's index and the tab bar's selection to 1;
        // the 乡镇 tab proves the 官网 page is shown.
        clickServiceEntry(main, "官方网站");
        assertEquals(1, MainActivity.getCurIndex(main));
        assertEquals(1, tabs.getCurrentTab());
        assertTrue(host.texts().contains("乡镇"));
        // The same action switches tabs directly: send_int 3 selects index 3 and 2 selects index
        // 2, while 7 leaves index 2 in place.
        Intent turn = new Intent("com.smatrt.motuo.bc.homepage_turn_on");
        turn.putExtra("send_int", 3);
        main.sendBroadcast(turn);
        host.settle(500);
        assertEquals(3, MainActivity.getCurIndex(main));
        turn.putExtra("send_int", 2);
        main.sendBroadcast(turn);
        host.settle(500);
        assertEquals(2, MainActivity.getCurIndex(main));
        // other values are ignored
        turn.putExtra("send_int", 7);
        main.sendBroadcast(turn);
        host.settle(500);
        assertEquals(2, MainActivity.getCurIndex(main));
    }

    @Test
    public void channelButtonEditsTheHomeTabsAndANewStartKeepsThem() throws Exception {
        // The home strip starts with the backend's columns in this order.
        MainActivity main = main();
        assertEquals(java.util.Arrays.asList("首页", "要闻", "本地", "活动"), homeTabs(main));
        // no change: back leaves the tabs, and nothing is handed back
        assertTrue(host.tap("@tab_channel1"));
        // The channel button opens ChannelActivity; backing out without changes must leave the
        // four tabs as they were.
        assertTrue(host.follow());
        assertTrue(host.current instanceof ChannelActivity);
        assertTrue(host.tap("@back"));
        assertTrue(host.returnIfFinished());
        assertEquals(java.util.Arrays.asList("首页", "要闻", "本地", "活动"), homeTabs(main));

        // 活动 to the other channels and back (it stays last), then dragged before 本地
        assertTrue(host.tap("@tab_channel1"));
        assertTrue(host.follow());
        assertTrue(host.tap("活动", 1000));
        // The first tap on 活动 moves it to the other-channels grid, which then holds one entry; the
        // second tap brings it back to the end of the user grid.
        assertEquals(1, ChannelActivity.getOtherGridView((ChannelActivity) host.current).getCount());
        assertTrue(host.tap("活动", 1000));
        // The user grid holds 首页, 要闻, 本地, 活动 at positions 0 to 3; a long click at 3 lifts 活动, and
        // a move plus up at the centre of child 2 drops it onto 本地's place.
        DragGrid grid = ChannelActivity.getUserGridView((ChannelActivity) host.current);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(3), 3, 3);
        View onto = grid.getChildAt(2);
        // Both synthetic events share one timestamp and metaState 0; only their action and
        // position matter to the drag.
        long now = android.os.SystemClock.uptimeMillis();
        float x = onto.getLeft() + onto.getWidth() / 2f, y = onto.getTop() + onto.getHeight() / 2f;
        grid.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        grid.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(host.tap("@back"));
        assertTrue(host.returnIfFinished());
        // After backing out, the home strip shows the dragged order 首页, 要闻, 活动, 本地.
        assertEquals(java.util.Arrays.asList("首页", "要闻", "活动", "本地"), homeTabs(main));

        // a new start keeps them; a column the server drops goes, one it adds joins at the end
        host.backend.where("columns", "id", "3").get(0).getAsJsonObject().addProperty("nav", 0);
        host.backend.where("columns", "id", "35").get(0).getAsJsonObject().addProperty("nav", 1);
        // A second main() starts a new MainActivity against the edited backend rows.
        main = main();
        assertEquals(java.util.Arrays.asList("首页", "要闻", "活动", "专题报道"), homeTabs(main));
    }

    /**
     * Walks the main screen's fragments and, for each MyColFragment, reads the titles of its
     * sliding tab strip in order; several such fragments would add their titles one after another.
     */
    private List<String> homeTabs(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyColFragment) {
                // Child 0 of mSlidingTab is the row of tab views, each read as a TextView.
                ViewGroup tabs = (ViewGroup) ((MyColFragment) f).mSlidingTab.getChildAt(0);
                for (int i = 0; i < tabs.getChildCount(); i++) {
                    titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
                }
            }
        }
        return titles;
    }

    /**
     * Collects every view under the window, looks through each shown GridView's laid-out children
     * for one containing the given text, and clicks the first match with its adapter item id.
     */
    private void clickServiceEntry(MainActivity main, String name) {
        List<View> all = new ArrayList<>();
        AppHost.all(main.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof GridView && v.isShown()) {
                GridView grid = (GridView) v;
                for (int i = 0; i < grid.getChildCount(); i++) {
                    if (AppHost.find(grid.getChildAt(i), name) != null) {
                        // performItemClick runs the grid's item listener as a real tap would, then
                        // the wait lets the resulting tab switch finish.
                        grid.performItemClick(grid.getChildAt(i), i, grid.getAdapter().getItemId(i));
                        host.settle(1000);
                        return;
                    }
                }
            }
        }
        // Reached only when no shown grid has a child with that text, for example when the 政务 tab
        // is not selected.
        throw new AssertionError("no entry " + name);
    }

    // ---- search ----

    @Test
    public void searchShowsHotWordsKeepsHistoryListsResultsAndOpensANews() throws Exception {
        // The hot words come sorted by search count, highest first.
        MainActivity main = main();
        // hot words, most searched first, feed bar 2 and rotate in the box
        assertEquals(java.util.Arrays.asList("乡村振兴", "文明城市", "防汛", "招聘", "疫苗接种"), MainActivity.getRecommend2Content(main));
        // The box's hint is one of the five hot words; after 3000 ms it moves to the next,
        // wrapping round, so a hint at index 4 is followed by index 0.
        String hint = main.top_search_layout.getcurrenttitle();
        int at = MainActivity.getRecommend2Content(main).indexOf(hint);
        assertTrue(hint, at >= 0);
        host.settle(3000);
        assertEquals(MainActivity.getRecommend2Content(main).get((at + 1) % 5), main.top_search_layout.getcurrenttitle());
        // Focusing the search box switches to search mode, where the history and hot words are
        // shown.
        main.top_search.requestFocus();
        host.settle(500);
        assertEquals(View.VISIBLE, main.search_scrollview.getVisibility());
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("纯净小金") && texts.contains("文明城市"));

        // A search lists only the matching news, shows the result area, puts the word first in the
        // saved history and raises its count in the keywords table to 1.
        main.top_search.setText("县台新闻");
        main.mian_search.performClick();
        host.settle(2000);
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("县台新闻 12月16日") && texts.contains("县台新闻 12月15日"));
        assertFalse(texts.contains("专题片《山水之间》"));
        assertEquals(View.VISIBLE, main.main_fl.getVisibility());
        assertEquals("县台新闻", PreferencesHelper.getInstance().getSearch().get(0));
        assertEquals(1, host.backend.where("keywords", "keyword", "县台新闻").get(0).getAsJsonObject().get("count").getAsInt());

        // a result opens its news
        assertTrue(host.tap("县台新闻 12月15日", 1000));
        // Tapping a result starts NewsDetailActivity with that news id in send_int.
        Intent open = host.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(117, open.getIntExtra("send_int", 0));

        // back leaves the results, then search mode
        main.mian_back.performClick();
        host.settle(500);
        // The first back returns from the results to the search screen, which still shows the word
        // in its history; the second leaves search mode and brings back the content and bottom
        // bar.
        assertEquals(View.VISIBLE, main.search_scrollview.getVisibility());
        assertEquals(View.GONE, main.main_fl.getVisibility());
        assertTrue(host.texts().contains("县台新闻"));
        main.mian_back.performClick();
        host.settle(500);
        assertEquals(View.GONE, main.search_scrollview.getVisibility());
        assertEquals(View.VISIBLE, main.main_fl.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void searchRulesHotWordFallbackHistoryOrderDeleteModeAndNoHits() throws Exception {
        MainActivity main = main();
        // Search mode must be open so the hot-word hint and the history lists exist.
        main.top_search.requestFocus();
        host.settle(500);
        // empty box: the hot word shown is searched
        String hint = main.top_search_layout.getcurrenttitle();
        // Reads the shown hot word's count before searching, so the check below expects one more,
        // e.g. 5 becomes 6.
        int count = host.backend.where("keywords", "keyword", hint).get(0).getAsJsonObject().get("count").getAsInt();
        main.mian_search.performClick();
        host.settle(1500);
        // With an empty box the hint is copied into the box and that word is searched.
        assertEquals(hint, main.top_search.getText().toString());
        assertEquals(count + 1, host.backend.where("keywords", "keyword", hint).get(0).getAsJsonObject().get("count").getAsInt());
        // a word with no hits shows no results
        main.top_search.setText("不存在的词");
        main.mian_search.performClick();
        host.settle(1500);
        // A word without hits must not fall back to showing the home news.
        assertFalse(host.texts().contains("县委常委会召开会议 研究部署今冬明春重点工作"));
        // a hot word of bar 2 searches it
        main.mian_back.performClick();
        host.settle(300);
        // Tapping a hot word of bar 2 searches it and puts it first in the saved history.
        assertTrue(host.tap("防汛", 1000));
        assertEquals("防汛", PreferencesHelper.getInstance().getSearch().get(0));
        // searching an earlier word again moves it to the front
        main.mian_back.performClick();
        host.settle(300);
        // Searching 乡村振兴 again moves it to the front and keeps a single copy, so history holds no
        // duplicates.
        assertTrue(host.tap("乡村振兴", 1000));
        List<String> saved = PreferencesHelper.getInstance().getSearch();
        assertEquals("乡村振兴", saved.get(0));
        assertEquals(1, java.util.Collections.frequency(saved, "乡村振兴"));

        // delete mode removes an entry from the history
        main.mian_back.performClick();
        host.settle(300);
        // onClick is called directly with the delete icon, which switches the history into delete
        // mode and shows the finish button.
        main.onClick(main.findViewById(R.id.iv_delete));
        host.settle(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_finish).getVisibility());
        androidx.recyclerview.widget.RecyclerView history = main.findViewById(R.id.rv_recommend_bar_history);
        int shown = history.getAdapter().getItemCount();
        // Position 0 holds 乡村振兴, searched last; deleting it drops one entry from the list, the
        // in-memory history and the saved preferences.
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_delete).performClick();
        host.settle(300);
        assertEquals(shown - 1, history.getAdapter().getItemCount());
        assertFalse(MainActivity.getHistoryContent(main).contains("乡村振兴"));
        assertFalse(PreferencesHelper.getInstance().getSearch().contains("乡村振兴"));
        // The finish button ends delete mode and hides itself.
        main.onClick(main.findViewById(R.id.tv_finish));
        assertEquals(View.GONE, main.findViewById(R.id.tv_finish).getVisibility());
    }

    // ---- push ----

    @Test
    public void pushClickOpensMainWithTheItemAndTheItemOpens() throws Exception {
        // The token is in place before the push opens MainActivity, which loads the pushed item.
        host.useStoredToken();
        // A notification click with custom content naming the item: value is the item id or page
        // address, ctype its kind and id the push id.
        Intent click = new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK);
        click.setPackage(app.getPackageName());
        click.putExtra(PushMessageReceiver.EXTRA_TITLE, "纯净小金");
        click.putExtra(PushMessageReceiver.EXTRA_DESCRIPTION, "全县新建高标准农田五万亩通过验收");
        click.putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"value\":\"102\",\"ctype\":\"1\",\"id\":\"5001\"}");
        // The receiver starts MainActivity from the application context, which on Android needs
        // FLAG_ACTIVITY_NEW_TASK, checked below.
        app.sendBroadcast(click);
        host.settle(300);
        Intent toMain = host.nextStarted();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue((toMain.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The host does not start the recorded intent on its own, so the test starts it and then
        // takes the last intent the main screen started.
        host.start(toMain);
        host.settle(1500);
        Intent open = null;
        for (Intent i = host.nextStarted(); i != null; i = host.nextStarted()) {
            open = i;
        }
        assertNotNull(open);
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(102, open.getIntExtra("send_int", 0));

        // a web page push (ctype 6) opens the page it names
        click.putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"value\":\"" + host.backend.baseUrl() + "/wap/notice.html\",\"ctype\":\"6\",\"id\":\"5002\"}");
        app.sendBroadcast(click);
        host.settle(300);
        host.start(host.nextStarted());
        host.settle(1500);
        open = host.nextStarted();
        assertEquals(ShowWapActivity.class.getName(), open.getComponent().getClassName());

        // a photo set push (ctype 2) opens the set on its pictures
        click.putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"value\":\"203\",\"ctype\":\"2\",\"id\":\"5003\"}");
        app.sendBroadcast(click);
        host.settle(300);
        host.start(host.nextStarted());
        host.settle(1500);
        assertTrue(host.follow());
        assertTrue(host.current instanceof NewsScanPicActivity);
        assertTrue(host.texts().toString(), host.texts().contains("1/3") && host.texts().contains("雪后的古镇街道"));

        // a news push of ctype 3 opens the news page, as a listed item of ctype 3 does
        click.putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"value\":\"102\",\"ctype\":\"3\",\"id\":\"5004\"}");
        app.sendBroadcast(click);
        host.settle(300);
        host.start(host.nextStarted());
        host.settle(1500);
        open = host.nextStarted();
        assertNotNull(open);
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(102, open.getIntExtra("send_int", 0));
    }

    // ---- the personal menu ----

    @Test
    public void cacheRowShowsSizeAndClearsIt() throws Exception {
        // Writes 1048576 + 524288 = 1572864 bytes into the image cache, which the row shows as
        // 1.50M.
        File dir = new File(SmartContent.APP_CACHE_PATH, "image_cache");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"))) {
            out.write(new byte[1048576 + 524288]);
        }
        MyActivity my = (MyActivity) host.start(new Intent(app, MyActivity.class));
        assertEquals("清理缓存 (1.50M)", my.my_cache_size.getText().toString());
        // storage not granted: the request is refused
        my.my_clean_cache.performClick();
        my.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要授予存储权限", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(dir, "a.jpg").exists());
        // granted: cleared
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        my.my_clean_cache.performClick();
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals("缓存大小(0M)", my.my_cache_size.getText().toString());
        assertFalse(new File(dir, "a.jpg").exists());
        // nothing left to clear
        my.my_clean_cache.performClick();
        assertEquals("没有缓存可以清理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateRowOffersTheNewerVersionOrSaysCurrent() throws Exception {
        // The token is stored so the version check request can be made.
        host.useStoredToken();
        MyActivity my = (MyActivity) host.start(new Intent(app, MyActivity.class));
        my.my_update.performClick();
        host.settle(1500);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("发现新版本 2.0.1") && texts.contains("修复了已知问题，新增政务服务入口。"));
        // Tapping 立即更新 starts an ACTION_VIEW intent on the newer version's package address under
        // the backend's base URL.
        assertTrue(host.tap("立即更新"));
        Intent download = host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(host.backend.baseUrl() + "/download/app-2.0.1.apk", download.getData().toString());

        // the stand-in's latest is this version: nothing to update
        for (Iterator<JsonElement> it = host.backend.table("appversions").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("versioncode").getAsInt() > 51) {
                it.remove();
            }
        }
        my.my_update.performClick();
        host.settle(1500);
        assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyGuideShowsVersionAndItsLinksOpenTheAgreements() throws Exception {
        // The token is stored before the menu opens the guide screen, which loads its text and
        // version.
        host.useStoredToken();
        MyActivity my = (MyActivity) host.start(new Intent(app, MyActivity.class));
        my.my_secret.performClick();
        assertTrue(host.follow());
        assertTrue(host.current instanceof TypeinforActivity);
        host.settle(500);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("隐私保护指引") && texts.contains("版本信息: V2.0.0"));

        // The link text holds exactly two clickable spans: the first opens the user agreement, the
        // second the privacy policy, each in a dialog.
        TextView links = host.current.findViewById(R.id.serect);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[0].onClick(links);
        host.settle(1500);
        assertTrue(host.texts().contains("用户协议"));
        // The dialog's WebView gets its page through loadDataWithBaseURL, whose data must hold the
        // agreement text.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.protocol_content);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("欢迎使用本县融媒体中心客户端"));
        // Closes the first dialog so ShadowDialog.getLatestDialog below returns the privacy
        // policy's.
        ShadowDialog.getLatestDialog().findViewById(R.id.protocol_close).performClick();
        host.settle(300);

        spans[1].onClick(links);
        host.settle(1500);
        assertTrue(host.texts().contains("隐私政策"));
        page = ShadowDialog.getLatestDialog().findViewById(R.id.protocol_content);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("我们仅在提供服务所必需的范围内"));
    }

    // ---- usage statistics ----

    @Test
    public void statisticsReachTheStandInStartLoginShareAndStop() throws Exception {
        MainActivity main = main();
        // Extra waiting lets the start log reach the backend.
        host.settle(1000);
        // Type 10 is the start log; its detail carries area id, app version, a device id and the
        // startNo that the stop log repeats.
        List<JsonObject> starts = logs(10);
        assertFalse(starts.isEmpty());
        JsonObject detail = starts.get(0).getAsJsonObject("logDetail");
        assertEquals("3226", detail.get("areaId").getAsString());
        assertEquals("2.0.0", detail.get("appVersion").getAsString());
        assertFalse(detail.get("deviceId").getAsString().isEmpty());

        // a login
        com.smart.core.cmsdata.model.v1_1.User.UserInfo user = new com.smart.core.cmsdata.model.v1_1.User.UserInfo();
        // Setting a current user sends a type 7 log whose userId is the user's sid.
        user.setSid("4de82c45b804d759b10fceb5c5204c57");
        user.setNick("张伟");
        MyApplication.getInstance().setCurrentUser(user);
        host.settle(1000);
        assertEquals("4de82c45b804d759b10fceb5c5204c57", logs(7).get(0).getAsJsonObject("logDetail").get("userId").getAsString());

        // a search
        main.top_search.setText("县台新闻");
        main.mian_search.performClick();
        host.settle(1000);
        // A search sends a type 8 log whose content is the searched word.
        assertEquals("县台新闻", lastDetail(8).get("content").getAsString());

        // the personal menu's share row, shared to QQ
        main.my_info.performClick();
        // The 我的 button opens MyActivity, whose share row opens the share sheet.
        assertTrue(host.follow());
        assertTrue(host.current instanceof MyActivity);
        ((MyActivity) host.current).my_share.performClick();
        host.settle(300);
        assertTrue(host.texts().contains("微信"));
        assertTrue(host.tap("QQ", 1000));
        host.settle(1000);
        // Sharing to one target sends exactly one type 4 log, named after the app.
        assertEquals(1, logs(4).size());
        assertEquals(app.getString(R.string.app_name), logs(4).get(0).getAsJsonObject("logDetail").get("sourceName").getAsString());

        // the app leaves on the 视听 tab
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(0)).getChildAt(0).performClick();
        // The 视听 tab is selected before leaving, which the later live play through backwatch
        // needs.
        host.settle(1500);
        // the app leaves the screen: stop is logged with the start's number
        // the app goes to the background: its screens are stopped
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(host.current);
        // Both the personal screen and the main screen are stopped, as when the app goes to the
        // background; exactly one type 11 log must follow, with the start log's startNo.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        host.settle(1000);
        List<JsonObject> stops = logs(11);
        // On failure the message prints every backend request, to show what was sent instead.
        assertEquals(host.backend.log.toString(), 1, stops.size());
        assertEquals(detail.get("startNo").getAsString(), stops.get(0).getAsJsonObject("logDetail").get("startNo").getAsString());

        // back in the app: a news page visited, commented on, liked and favoured
        host.start(new Intent(app, com.smart.chunjingxiaojin.activity.NewsDetailActivity.class).putExtra("send_int", 201));
        // News 201 is opened directly; the comment, like and favourite below each send their own
        // log.
        host.settle(1500);
        // The comment button opens a dialog whose text box is filled and sent.
        host.current.findViewById(R.id.tv_comment).performClick();
        host.settle(800);
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_content)).setText("口袋公园很方便");
        assertTrue(host.tap("发送"));
        host.current.findViewById(R.id.news_digg).performClick();
        host.settle(800);
        host.current.findViewById(R.id.news_fav).performClick();
        host.settle(800);
        // Types 1, 3, 5 and 2 must each have a latest log naming news 201; type 3 also carries the
        // news title.
        for (int type : new int[]{1, 3, 5, 2}) {
            assertEquals("201", lastDetail(type).get("sourceId").getAsString());
        }
        assertEquals("县城新增三处口袋公园", lastDetail(3).get("sourceName").getAsString());

        // a video news set to play
        host.start(new Intent(app, com.smart.chunjingxiaojin.activity.VodDetailActivity.class).putExtra("send_int", 204));
        // Opening video news 204 sends a type 9 play log named after the video.
        host.settle(1500);
        assertEquals("视频：县台新闻 12月14日", lastDetail(9).get("sourceName").getAsString());

        // a live play: 视听's backwatch opens the first channel's page
        main.findViewById(R.id.backwatch).performClick();
        // backwatch on the 視听 tab opens the first live channel's page, which sends a type 6 log
        // named after the channel.
        assertTrue(host.follow());
        host.settle(1000);
        assertEquals("纯净小金综合频道", lastDetail(6).get("sourceName").getAsString());

        // a log without its detail is refused by the statistics server
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(host.backend.baseUrl() + "/api/log/addUserOperateLog")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"type\":1}")).build()).execute();
        // A log posted straight to the statistics endpoint with only a type and no logDetail is
        // answered with code 400.
        assertTrue(r.body().string().contains("\"code\":400"));
    }
}
