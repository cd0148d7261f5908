/*
 * Robolectric tests that drive the XWM centre's screens the way a user would, using a fresh
 * AppHost for each test. The host starts activities from intents, taps views by their shown text
 * and hands back the intents a screen started. It also exposes a backend whose request log and
 * tables the assertions read. Each test starts as a guest with the needed permissions granted, and
 * signs in through login() only where a screen needs a user. The private helpers open screens,
 * follow started ones, feed WebView and list events, and run the media picker and its result back
 * into the calling screen.
 */
package com.smart.chunjingxiaojin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.chunjingxiaojin.AppHost;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.TypeinforActivity;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.xwmcenter.XWMHomeActivity;
import com.smart.core.xwmcenter.XWMNewsDetailActivity;
import com.smart.core.xwmcenter.XWMOrderActivity;
import com.smart.core.xwmcenter.XWMSearchActivity;
import com.smart.core.xwmcenter.XWMShowWapActivity;
import com.smart.core.xwmcenter.XWMSpeakActivity;
import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.core.xwmcenter.XWMUploadImgActivity;
import com.smart.core.xwmcenter.XWMUploadVodActivity;
import com.smart.core.xwmcenter.XWMVodDetailActivity;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/** The XWM centre's content: home, columns, search, web and video news, 有事您说话, uploads to the other circle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class XwmContentJobsTest {
    /**
     * Passed to host.login by login(); the speak test expects the signed-in user's row to carry
     * uid 1001.
     */
    static final String ZHANGWEI = "4de82c45b804d759b10fceb5c5204c57";
    /**
     * Created anew in setUp and stopped in tearDown, so no screen, log entry or table row carries
     * over between tests.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.useStoredToken();
        // Clearing the current user makes every test begin as a guest, which is why 有事您说话 first
        // leads to the login screen.
        MyApplication.getInstance().setCurrentUser(null);
        // Granted up front so that the recording, camera, storage and location flows run without
        // permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Signs the stand-in's user in as the login screen leaves it. */
    private void login(int groupid) {
        // The group is set on the user that login returns; the home test uses 2 to reach the speak
        // screen's 志愿服务 link, and the other tests use 1.
        host.login(ZHANGWEI).setGroupid(groupid);
    }

    private Activity open(Class<? extends Activity> type, Object... extras) throws Exception {
        // Extras go as alternating key and value pairs, such as "send_int", 24102; 2500 is the
        // same limit that follow() uses.
        return host.start(host.intent(type, extras), 2500);
    }

    /** A screen of the centre as XWMNewsUtil.GoXWMTypeActivity opens it. */
    private Activity type(String fragment, int id, int hasbanner) throws Exception {
        // The title is always 文明, and the fragment name picks what XWMTypeActivity shows
        // (XWMFragment, XWMFragmentClassRoom, XWMFragmentColNews, CircleFragment3). The banner
        // flag travels as an int under send_int_string.
        return open(XWMTypeActivity.class, "send_title", "文明", "send_int", id, "send_fragmenttype", fragment, "send_int_string", hasbanner);
    }

    /** Goes on to the screen the current one started. */
    private Activity follow() throws Exception {
        // Fails the test if no started screen was reached within the limit; otherwise host.current
        // is that screen.
        assertTrue(host.follow(2500));
        return host.current;
    }

    private void assertShown(String... texts) {
        List<String> shown = host.texts();
        for (String t : texts) {
            // The match is on whole texts, not substrings; on failure the message lists everything
            // that was shown.
            assertTrue(t + " in " + shown, shown.contains(t));
        }
    }

    /** The device's web engine: the article's page has loaded. */
    private void pageLoaded(Activity a) {
        android.webkit.WebView w = AppHost.find(a.getWindow().getDecorView(), android.webkit.WebView.class);
        // The shadow WebView does not run pages, so the client's onPageFinished is called by hand
        // with the loaded URL; the detail tests check the related and comment requests only after
        // this call.
        shadowOf(w).getWebViewClient().onPageFinished(w, w.getUrl());
        host.settle(1000);
    }

    private void scrollToEnd(RecyclerView list) {
        for (int i = 0; i < 4; i++) {
            // Four scrolls of 3000 px each, 12000 px in all, each followed by a settle so that a
            // page request can return before the next scroll.
            list.scrollBy(0, 3000);
            host.settle(400);
        }
    }

    // ---- jobs ----

    @Test
    public void homeShowsModulesAndNewsPagesAndOpensModulesAsTheUserMay() throws Exception {
        Activity a = open(XWMHomeActivity.class);
        assertShown("首页", "文明实践", "志愿风采", "理论宣讲", "有事您说话", "新时代文明实践中心建设推进会召开");
        // logged matches the path in the backend's request log, so this checks that both the
        // navigation and the first news page were requested.
        assertTrue(host.logged("/era/erac/getindexnavlist") && host.logged("/era/erac/getindexinfo"));
        // the news list pages on by the last id held
        RecyclerView list = a.findViewById(R.id.recycle);
        scrollToEnd(list);
        // Scrolling to the end must request the next page, and the row asserted next comes only
        // from that page.
        assertTrue(host.logged("/era/erac/getindexinfomore"));
        assertShown("敬老院里的重阳节");

        // a column module opens its screen by value, style and banner flag
        list.scrollToPosition(0);
        // Back at the top, the module row is laid out again and can be tapped.
        host.settle(300);
        assertTrue(host.tap("理论宣讲"));
        Intent col = host.nextStarted();
        assertEquals("XWMFragmnetHome", col.getStringExtra("send_fragmenttype"));
        // The defaults given to getIntExtra differ from the expected values (0 against 24011, 1
        // against 0), so a missing extra fails the test.
        assertEquals(24011, col.getIntExtra("send_int", 0));
        assertEquals(0, col.getIntExtra("send_int_string", 1));
        assertTrue(host.tap("文明课堂"));
        assertEquals("XWMFragmentClassRoom", host.nextStarted().getStringExtra("send_fragmenttype"));

        // 有事您说话 asks a guest to log in; a volunteer (group 2) goes straight to the orders
        assertTrue(host.tap("有事您说话"));
        assertEquals(UserLoginActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        // Once signed in with group 2, the same tap opens XWMSpeakActivity instead of the login
        // screen.
        login(2);
        assertTrue(host.tap("有事您说话"));
        assertEquals(XWMSpeakActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        assertTrue(host.tap("志愿服务"));
        assertEquals(XWMOrderActivity.class.getName(), host.nextStarted().getComponent().getClassName());

        // a news row opens its detail and reports the view
        assertTrue(host.tap("新时代文明实践中心建设推进会召开"));
        Intent detail = host.nextStarted();
        assertEquals(XWMNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(24101, detail.getIntExtra("send_int", 0));
        // The view report is asynchronous; after it the item's hits read 121, one credit toast
        // appears and exactly one 阅读文明资讯 credits row exists.
        host.settle(800);
        assertEquals(121, host.backend.byId("xwmnews", "24101").get("hits").getAsInt());
        assertEquals("阅读 积分 +1", ShadowToast.getTextOfLatestToast());
        assertEquals(1, host.backend.where("credits", "title", "阅读文明资讯").size());
    }

    @Test
    public void columnsShowGridTabsCountyClassroomAndNewsLists() throws Exception {
        // the centre as the app's columns open it (NewsUtil/ModulerUtil, style 6): sub-columns as a grid under a banner
        open(TypeinforActivity.class, "send_title", "文明实践", "send_int", 24010, "send_fragmenttype", "XWMFragment", "send_int_string", 1);
        assertShown("理论宣讲", "乡村振兴", "文明网");
        // The request must carry hasbanner=1; the whole log is the failure message.
        assertTrue(host.backend.log.toString(), host.logged("hasbanner=1"));
        assertTrue(host.tap("理论宣讲"));
        Activity home = follow();
        // its sub-columns as tabs, the first one's news
        assertShown("政策解读", "身边榜样", "新时代文明实践中心建设推进会召开", "视频：文明实践志愿服务走进社区");
        // Tapping a tab loads that tab's news, which is why the settle comes before the assertion.
        assertTrue(host.tap("身边榜样"));
        host.settle(1000);
        assertShown("身边榜样：三十年义务护林的老党员");

        // the county page: its news and classes
        type("XWMFragment", 24010, 1);
        assertTrue(host.tap("乡村振兴"));
        follow();
        assertShown("美丽乡村建设让村民住上好房子", "文明乡风专题网页", "美丽乡村");
        // a class opens the news of that class only
        assertTrue(host.tap("美丽乡村"));
        follow();
        assertShown("美丽乡村建设让村民住上好房子");
        // The web item belongs to another class, so its absence shows that the list is filtered by
        // the tapped class.
        assertFalse(host.texts().contains("文明乡风专题网页"));

        // the classroom: the column's lessons in a grid
        type("XWMFragmentClassRoom", 24012, 0);
        assertShown("道德讲堂第一讲：孝老爱亲", "法治课堂：民法典与百姓生活", "道德讲堂第二讲：诚实守信");

        // a news column with its banner; a row opens the video detail
        type("XWMFragmentColNews", 24020, 1);
        assertShown("志愿者清扫河道守护碧水", "视频：爱心助考志愿服务");
        assertTrue(host.tap("视频：爱心助考志愿服务"));
        // A video row opens XWMVodDetailActivity with the item's id as send_int.
        Intent vod = host.nextStarted();
        assertEquals(XWMVodDetailActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals(24110, vod.getIntExtra("send_int", 0));
    }

    @Test
    public void searchShowsTheNewsOfTheWordsTypedAndRefusesAnEmptyOne() throws Exception {
        Activity a = open(XWMSearchActivity.class);
        a.findViewById(R.id.life_search_bt).performClick();
        // With the box empty the click only toasts this prompt.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.life_search)).setText("志愿");
        a.findViewById(R.id.life_search_bt).performClick();
        host.settle(1500);
        assertShown("视频：文明实践志愿服务走进社区", "志愿者清扫河道守护碧水", "视频：爱心助考志愿服务");
        // The 重阳 story lacks the word 志愿, so it must not be listed.
        assertFalse(host.texts().contains("敬老院里的重阳节"));
        ((EditText) a.findViewById(R.id.life_search)).setText("重阳");
        a.findViewById(R.id.life_search_bt).performClick();
        host.settle(1500);
        assertShown("敬老院里的重阳节");
        // A second search replaces the list rather than adding to it.
        assertFalse(host.texts().contains("志愿者清扫河道守护碧水"));
    }

    @Test
    public void videoNewsPlaysAndTakesCommentsLikeFavouriteAndShare() throws Exception {
        login(1);
        // Signed in first, because this test later writes comment, like, favourite and share rows.
        Activity a = open(XWMVodDetailActivity.class, "send_int", 24102);
        assertShown("视频：文明实践志愿服务走进社区");
        pageLoaded(a);
        assertTrue(host.logged("/era/erac/getrelatelist") && host.logged("/era/erac/getnewsuserinfo"));
        // the related news, five comments, then the sixth on scroll
        RecyclerView list = a.findViewById(R.id.rv_comment);
        // Position 1 brings the related news and the first comments into view.
        list.scrollToPosition(1);
        host.settle(500);
        assertShown("新时代文明实践中心建设推进会召开", "文明实践就在身边");
        scrollToEnd(list);
        // The sixth comment only arrives from the comment-more request that scrolling to the end
        // sets off.
        assertTrue(host.logged("/era/erac/getnewscommentmore"));
        assertShown("志愿者辛苦了");

        a.findViewById(R.id.tv_comment).performClick();
        host.settle(500);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_content)).setText("视频拍得真好");
        assertTrue(host.tap("发送"));
        host.settle(1000);
        JsonObject c = host.lastRow("comments");
        assertEquals("视频拍得真好", c.get("content").getAsString());
        // The row records the kind xwmnews and the item id, so comments on XWM news are kept apart
        // from others.
        assertEquals("xwmnews", c.get("kind").getAsString());
        assertEquals(24102, c.get("newsid").getAsInt());

        a.findViewById(R.id.news_digg).performClick();
        host.settle(800);
        a.findViewById(R.id.news_fav).performClick();
        host.settle(800);
        assertEquals(1, host.backend.where("xwmdiggs", "newsid", "24102").size());
        assertEquals(1, host.backend.where("xwmfavorites", "newsid", "24102").size());
        // A second like click undoes the first, taking the like rows from 1 to 0, while the
        // favourite row stays.
        a.findViewById(R.id.news_digg).performClick();
        host.settle(800);
        assertEquals(0, host.backend.where("xwmdiggs", "newsid", "24102").size());

        a.findViewById(R.id.news_share).performClick();
        host.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_share_qq).performClick();
        host.settle(1000);
        // Sharing to QQ through the share dialog stores a share row whose type is "0".
        assertEquals("0", host.lastRow("xwmshares").get("type").getAsString());
    }

    @Test
    public void textAndWebNewsOpenTheirDetailAndPage() throws Exception {
        // a text item: its detail; a comment on a closed item is refused
        Activity text = open(XWMNewsDetailActivity.class, "send_int", 24101);
        assertShown("新时代文明实践中心建设推进会召开");
        pageLoaded(text);
        ((RecyclerView) text.findViewById(R.id.rv_comment)).scrollToPosition(1);
        host.settle(500);
        assertShown("视频：文明实践志愿服务走进社区");
        // The text detail fetches its content through getnewsdetail rather than the list data.
        assertTrue(host.logged("/era/erac/getnewsdetail"));
        open(XWMVodDetailActivity.class, "send_int", 24108);
        host.current.findViewById(R.id.tv_comment).performClick();
        // Item 24108 has comments closed, so the comment button only toasts and no dialog is used.
        assertEquals("文章已关闭评论", ShadowToast.getTextOfLatestToast());

        // a web item: its page address comes from the stand-in
        WapOpinion wap = new WapOpinion(true, false, "", "", "", "文明乡风专题网页", 24105);
        Activity web = open(XWMShowWapActivity.class, "send_object", wap);
        assertTrue(host.logged("/era/erac/getlinkdetail"));
        android.webkit.WebView view = AppHost.find(web.getWindow().getDecorView(), android.webkit.WebView.class);
        // The address loaded is the one the backend's link detail returns, resolved against its
        // base URL.
        assertEquals(host.backend.baseUrl() + "/img/xwmtopic.png", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void liveItemPlaysItsStreamWithItsCommentsAndTakesOne() throws Exception {
        login(1);
        open(XWMTypeActivity.class, "send_title", "志愿风采", "send_int", 24020, "send_fragmenttype", "XWMFragmentColNews", "send_int_string", 0);
        RecyclerView list = AppHost.find(host.current.getWindow().getDecorView(), RecyclerView.class);
        // The live item sits far down the column's list, so the list is scrolled to the end before
        // the tap.
        scrollToEnd(list);
        assertTrue(host.tap("直播：文明实践志愿服务月启动仪式"));
        Activity live = follow();
        assertTrue(host.logged("/era/erac/getzbacdetail"));
        assertShown("直播：文明实践志愿服务月启动仪式", "直播很精彩");
        live.findViewById(R.id.live_comment_edittext).performClick();
        host.settle(500);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_content)).setText("为志愿者加油");
        assertTrue(host.tap("发送"));
        // Live comments are accepted pending review; the row's newsid, 24113, is the live item's
        // id.
        host.awaitToast("评论成功，请等待审核");
        assertEquals(24113, host.lastRow("comments").get("newsid").getAsInt());
    }

    @Test
    public void speakSendsTheRequestWithVoicePictureAndVideoAndListsItAsMine() throws Exception {
        login(1);
        XWMSpeakActivity a = (XWMSpeakActivity) open(XWMSpeakActivity.class);
        // the service type from the picker
        a.findViewById(R.id.volunteer_service).performClick();
        host.settle(500);
        // Value 1 in the service picker is 法律援助, as the text check below confirms once url_ok is
        // pressed.
        AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.url_ok).performClick();
        host.settle(300);
        assertEquals("法律援助", a.volunteer_service.getText().toString());

        a.volunteer_name.setText("张伟");
        a.volunteer_phone.setText("13800000001");
        a.volunteer_codeid.setText("11010519491231002X");
        a.speak_context.setText("邻里纠纷需要法律咨询");
        a.findViewById(R.id.volunteer_signup).performClick();
        // With name, phone, ID card and type all valid, the location is the only check left; the
        // refusal test shows the field checks that come before it.
        assertEquals("请先定位", ShadowToast.getTextOfLatestToast());

        // the place from the map
        a.findViewById(R.id.locate).performClick();
        host.settle(500);
        // peek leaves the intent queued, so nextStarted still returns it, and it is kept as the
        // request to answer.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity map = host.start(host.nextStarted());
        host.settle(1000);
        assertTrue(host.tap("确定"));
        // The map screen's result is handed back to the speak screen by hand, and current is set
        // back so that later taps reach the speak screen.
        shadowOf(a).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        host.current = a;
        host.settle(300);
        String address = a.volunteer_addr.getText().toString();
        assertFalse(address.isEmpty());

        // a voice recording: press, speak, release
        View button = a.findViewById(R.id.bt_record);
        long t = SystemClock.uptimeMillis();
        // The up event is stamped 2000 ms after the down, and the sleep moves the clock on by the
        // same amount between them.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        SystemClock.sleep(2000);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        host.settle(300);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_record).getVisibility());
        // The recording's path is the first entry in uploadPaths; bytes are written to it so the
        // upload has content.
        File voice = a.uploadPaths.isEmpty() ? null : new File(a.uploadPaths.get(0));
        assertNotNull(voice);
        Files.write(voice.toPath(), "voice".getBytes());
        // one picture from the device, one video from the camera
        UploadJobsTest.MediaRows media = new UploadJobsTest.MediaRows();
        media.attachInfo(RuntimeEnvironment.getApplication(), null);
        // Registered as the MediaStore provider, so the picker's queries see the row inserted
        // below.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File pic = new File(dir, "p.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, pic.getPath());
        v.put(MediaStore.Images.Media.SIZE, pic.length());
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The row gives the picker the 8x8 PNG's path, size and mime type.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        File clip = new File(dir, "c.mp4");
        Files.write(clip.toPath(), "clip".getBytes());
        // The album choice goes through the picker, and pick returns its result to the speak
        // screen.
        choose(a, R.id.btn_album);
        pick(a);
        choose(a, R.id.btn_takevideo);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(VideoCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera result comes back with code 3 and the clip's path under url, which the speak
        // screen adds as its video.
        shadowOf(a).receiveResult(camera.intent, 3, new Intent().putExtra("url", clip.getPath()));
        host.settle(300);

        a.findViewById(R.id.volunteer_signup).performClick();
        host.awaitToast("提交成功,请等待审核");
        JsonObject row = host.lastRow("services");
        // The row must carry the signed-in user's uid, the chosen type, the text, the address from
        // the map and the ID card.
        assertEquals(1001, row.get("uid").getAsInt());
        assertEquals("法律援助", row.get("type").getAsString());
        assertEquals("邻里纠纷需要法律咨询", row.get("remark").getAsString());
        assertEquals(address, row.get("address").getAsString());
        assertEquals("11010519491231002X", row.get("idcard").getAsString());
        for (String f : new String[]{"voicefile", "picfile", "vodfile"}) {
            // Each of the voice, picture and video fields must hold an upload address, so all
            // three files were sent.
            assertTrue(f + row, row.get(f).getAsString().contains("/uploads/file?id="));
        }

        // my requests list it
        a.findViewById(R.id.my_turn).performClick();
        follow();
        // The list shows the type and text run together, and the status with its surrounding
        // spaces as an exact text.
        assertShown("法律援助邻里纠纷需要法律咨询", " 未接单 ");
    }

    @Test
    public void speakRefusesMissingOrWrongFieldsBeforeSending() throws Exception {
        login(1);
        XWMSpeakActivity a = (XWMSpeakActivity) open(XWMSpeakActivity.class);
        // Counted first, so the test can show at the end that no request row was added.
        int before = host.backend.table("services").size();
        a.findViewById(R.id.volunteer_signup).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        a.volunteer_name.setText("张伟");
        // Seven digits is refused as not a real phone number.
        a.volunteer_phone.setText("1380000");
        a.findViewById(R.id.volunteer_signup).performClick();
        assertEquals("请输入真实手机号码", ShadowToast.getTextOfLatestToast());
        a.volunteer_phone.setText("13800000001");
        // This number differs from the accepted one only in its last character, yet it is refused.
        a.volunteer_codeid.setText("110105194912310021");
        a.findViewById(R.id.volunteer_signup).performClick();
        assertEquals("请输入真实身份证号码", ShadowToast.getTextOfLatestToast());
        a.volunteer_codeid.setText("11010519491231002X");
        a.findViewById(R.id.volunteer_signup).performClick();
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
        // The four refusals add no row and send no needservice request.
        assertEquals(before, host.backend.table("services").size());
        assertFalse(host.logged("needservice"));
    }

    @Test
    public void uploadsFromTheOtherCircleAreStoredAndListedThere() throws Exception {
        login(1);
        // send_int 9 is the zone the post is stored under, as the zoneid check shows.
        XWMUploadImgActivity img = (XWMUploadImgActivity) open(XWMUploadImgActivity.class, "send_int", 9, "send_string", "circle");
        img.findViewById(R.id.upload).performClick();
        // Refused when there is neither text nor a picture.
        assertEquals("请输入内容或者选择图片", ShadowToast.getTextOfLatestToast());
        ((EditText) img.findViewById(R.id.input_circle)).setText("社区书屋开放啦");
        img.findViewById(R.id.upload).performClick();
        host.awaitToast("上传成功");
        JsonObject post = host.lastRow("zoneinfo_xsd");
        assertEquals("社区书屋开放啦", post.get("content").getAsString());
        assertEquals(9, post.get("zoneid").getAsInt());

        // a video recorded with the camera, with its text
        XWMUploadVodActivity vod = (XWMUploadVodActivity) open(XWMUploadVodActivity.class, "send_int", 9, "send_string", "circle");
        vod.findViewById(R.id.upload).performClick();
        // A video upload needs a video, even if it has text.
        assertEquals("请拍摄或者选择视频", ShadowToast.getTextOfLatestToast());
        android.widget.GridView grid = vod.findViewById(R.id.noScrollgridview);
        // The first grid tile opens the choice dialog whose take-video button starts the camera.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_takevideo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(vod).getNextStartedActivityForResult();
        // The camera is started with request code 110, and the result below answers it.
        assertEquals(110, camera.requestCode);
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "reading.mp4");
        Files.write(clip.toPath(), "reading".getBytes());
        // VIDEO_CAMERA_RESULT with the clip's path under url is what the screen takes as a
        // recorded video.
        shadowOf(vod).receiveResult(camera.intent, XWMUploadVodActivity.VIDEO_CAMERA_RESULT, new Intent().putExtra("url", clip.getPath()));
        host.settle(300);
        ((EditText) vod.findViewById(R.id.input_circle)).setText("书屋里的朗读会");
        // Cleared so that awaitToast cannot match the 上传成功 left over from the picture upload.
        ShadowToast.reset();
        vod.findViewById(R.id.upload).performClick();
        host.awaitToast("上传成功");
        post = host.lastRow("zoneinfo_xsd");
        assertEquals("书屋里的朗读会", post.get("content").getAsString());
        assertTrue(post.toString(), post.get("mediaurl").getAsString().contains("/uploads/file?id="));

        // both are listed in the other circle
        type("CircleFragment3", 9, 1);
        assertShown("社区书屋开放啦", "书屋里的朗读会");
    }

    /** The add tile of the speak screen's files, then a button of the choice it offers. */
    private void choose(XWMSpeakActivity a, int button) {
        RecyclerView files = a.speak_files;
        // The add tile is the last child of the file list; its tv_img opens the dialog whose
        // button is pressed next.
        files.getChildAt(files.getChildCount() - 1).findViewById(R.id.tv_img).performClick();
        host.settle(300);
        // The button is btn_album or btn_takevideo in this test.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        host.settle(300);
    }

    /** In the picker the screen started: the first picture, then 完成, and the result back. */
    private void pick(Activity caller) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(BoxingActivity.class.getName(), started.intent.getComponent().getClassName());
        // The picker is built by hand from the intent the screen started, so the test can drive it
        // and read its result.
        BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, started.intent).setup().get();
        host.current = picker;
        RecyclerView grid = AppHost.find(picker.getWindow().getDecorView(), RecyclerView.class);
        // The grid is polled every 100 ms for up to 10000 ms until it has at least two items,
        // since position 1 is clicked.
        for (int t = 0; t < 10000 && grid.getAdapter().getItemCount() < 2; t += 100) {
            host.settle(100);
        }
        grid.getLayoutManager().findViewByPosition(1).performClick();
        host.settle(300);
        for (String t : host.texts()) {
            // The done button is matched by its prefix, since its label can carry more than 完成.
            if (t.startsWith("完成")) {
                host.tap(t);
            }
        }
        host.current = caller;
        // Current is restored before the picker's result is delivered, so that later taps go to
        // the caller.
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        host.settle(300);
    }
}
