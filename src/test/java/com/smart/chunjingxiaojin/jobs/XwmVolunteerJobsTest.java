/*
 * Drives the XWM centre's volunteer screens end to end under Robolectric as seeded users, and
 * checks what the screens show and toast and the rows the in-memory backend ends up holding. Each
 * test gets a new AppHost in setUp and logs a user in by uid. It reaches a screen through
 * module(), which taps a one-entry module grid, or through open(), which starts an activity from
 * an intent with extras. It then types, clicks and follows the activity each step starts. The
 * helpers all act on host.current, so a test that starts an activity by hand, as the map flow
 * does, must set host.current back itself.
 */
package com.smart.chunjingxiaojin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smart.chunjingxiaojin.AppHost;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.simultaneousadvance.UploadBean;
import com.smart.core.xwmcenter.AddWishActivity;
import com.smart.core.xwmcenter.BDMapActivity;
import com.smart.core.xwmcenter.BDNaviGuideActivity;
import com.smart.core.xwmcenter.DesireActivity;
import com.smart.core.xwmcenter.DesireDetailActivity;
import com.smart.core.xwmcenter.LoveListActivity;
import com.smart.core.xwmcenter.RecruitInfoActivity;
import com.smart.core.xwmcenter.VolunteerPointActivity;
import com.smart.core.xwmcenter.XWMGirdBannerItemView;
import com.smart.core.xwmcenter.XWMOrderActivity;
import com.smart.core.xwmcenter.XWMOrderTakingActivity;
import com.smart.core.xwmcenter.XWMRequestDetailActivity;
import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.core.xwmcenter.XWMVolunteerActivity;
import com.smart.core.xwmcenter.XWMVolunteerEditActivity;
import com.smart.core.xwmcenter.XWMVolunteerStatusActivity;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The XWM centre's volunteering: registration, wishes, service orders, hours, violations, activities, map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class XwmVolunteerJobsTest {
    /**
     * Seeded user uids, compared below with uid fields: ZHANGWEI has no volunteer registration
     * yet, WANGFANG is an approved volunteer and ZHAOLI's registration was rejected, and the tests
     * rely on these states.
     */
    static final int ZHANGWEI = 1001;
    static final int WANGFANG = 1003;
    static final int ZHAOLI = 25010;

    /**
     * Recreated for each test in setUp; its current field is the activity every helper below works
     * on.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.useStoredToken();
    }

    @After
    public void tearDown() {
        host.stop();
        // The map tests set these properties to fake a location; clearing them keeps one test's
        // place from reaching the next.
        for (String p : new String[] {"baidu.location.lat", "baidu.location.lng", "baidu.location.addr"}) {
            System.clearProperty(p);
        }
    }

    /** The XWM home's module grid with one feature module (type 3, its value), tapped as a user would. */
    private Activity module(String title, String value) throws Exception {
        // A bare Activity serves only as the screen that holds the grid.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        XWMGirdBannerItemView grid = new XWMGirdBannerItemView(home, R.layout.gird_gallery_item);
        // title and value are spliced into the JSON text unescaped, so neither may hold a double
        // quote or backslash; type 3 with value as content is the feature module the grid turns
        // into a tappable entry.
        ColInfoList.ColInfo col = new Gson().fromJson("{\"id\":1,\"type\":3,\"style\":0,\"name\":\"" + title + "\",\"content\":\"" + value + "\"}", ColInfoList.ColInfo.class);
        grid.attachEntity_xwmhome(Collections.singletonList(col));
        home.setContentView(grid);
        // Making the home current lets the following tap and follow start from it.
        host.current = home;
        host.settle(300);
        // Fails the test at once when the title is not shown.
        assertTrue(host.tap(title));
        host.settle(500);
        // follow moves host.current to the started activity. Which screen that is depends on the
        // signed-in user as well as on value: value 4 reaches XWMVolunteerStatusActivity for
        // ZHAOLI but LoveListActivity for WANGFANG.
        host.follow();
        return host.current;
    }

    /**
     * extras alternate key and value, as in "send_int", 0; the started activity is returned.
     */
    private Activity open(Class<? extends Activity> type, Object... extras) throws Exception {
        return host.start(host.intent(type, extras), 1000);
    }

    /**
     * findViewById gives null when the id is not on host.current's layout, and performClick then
     * throws.
     */
    private void click(int id) {
        host.current.findViewById(id).performClick();
        host.settle(600);
    }

    /**
     * Null when no toast has been shown yet.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private JsonObject row(String table, int id) {
        // Rows are looked up by string id, hence the conversion from int.
        return host.backend.byId(table, String.valueOf(id));
    }

    private JsonObject volunteer(int uid) {
        // First volunteers row whose uid matches; a uid with no row throws here instead of giving
        // null.
        return (JsonObject) host.backend.where("volunteers", "uid", String.valueOf(uid)).get(0);
    }

    /**
     * Substring match over every shown text, for rows whose text joins the wanted words with a
     * label or other fields.
     */
    private boolean showsPart(String part) {
        for (String t : host.texts()) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the shown text that holds this part (list titles lead with a label). */
    private void tapPart(String part) {
        // Only the first matching text is tapped, so part should be unique on the screen.
        for (String t : host.texts()) {
            if (t.contains(part)) {
                assertTrue(host.tap(t));
                return;
            }
        }
        throw new AssertionError("not shown: " + part + " in " + host.texts());
    }

    @Test
    public void newUserRegistersAsVolunteerAndThenWaitsForReview() throws Exception {
        host.login(ZHANGWEI);
        // With no volunteer row yet, value 2 opens the registration form.
        assertTrue(module("志愿者接单", "2") instanceof XWMVolunteerActivity);
        // a picker open when the system recreates the screen (a rotation) closes, as its choice has nowhere to go
        click(R.id.volunteer_political);
        host.recreate(1000);
        // No confirm button left means the picker dialog did not survive the recreation.
        assertFalse(host.shows("确定"));
        host.tap("提交");
        // An empty form is checked name first.
        assertEquals("请输入姓名", toast());
        host.type(R.id.volunteer_name, "张伟");
        host.type(R.id.volunteer_peopleid, "51010019700101251");
        host.tap("提交");
        // 17 digits are refused; the 18-digit number typed next passes.
        assertEquals("请输入真实的身份证号", toast());
        host.type(R.id.volunteer_peopleid, "510100197001012517");
        host.type(R.id.volunteer_phone, "13800000001");
        // Confirming the address picker's preselected choice gives 城关镇东街社区, which the stored
        // address joins with the 5号 typed below.
        click(R.id.volunteer_addr);
        assertTrue(host.tap("确定"));
        host.type(R.id.volunteer_exaddr, "5号");
        // Each picker is confirmed with its preselected choice; for the organisation that is
        // 县文明实践中心, stored below as orgid 1.
        for (int picker : new int[] {R.id.volunteer_political, R.id.volunteer_qualifications, R.id.volunteer_job, R.id.volunteer_organization}) {
            click(picker);
            assertTrue(host.tap("确定"));
        }
        assertEquals("县文明实践中心", ((TextView) host.current.findViewById(R.id.volunteer_organization)).getText().toString());
        host.tap("提交");
        assertEquals("报名成功", toast());
        JsonObject v = volunteer(ZHANGWEI);
        // A submitted registration is stored with type 99, the state the status screen then shows
        // without a rejection notice.
        assertEquals(99, v.get("type").getAsInt());
        assertEquals("510100197001012517", v.get("certcode").getAsString());
        assertEquals(1, v.get("orgid").getAsInt());
        assertEquals("城关镇东街社区5号", v.get("address").getAsString());
        // the grid now finds the registration waiting for review
        assertTrue(module("志愿者接单", "2") instanceof XWMVolunteerStatusActivity);
        assertTrue(host.shows("张伟"));
        assertFalse(host.shows("志愿者信息已被驳回"));
    }

    @Test
    public void rejectedRegistrationIsEditedAndAnApprovedVolunteerReachesOrders() throws Exception {
        host.login(ZHAOLI);
        // ZHAOLI's stored registration is rejected, so value 4 lands on the status screen with the
        // rejection and its reason.
        assertTrue(module("服务排行", "4") instanceof XWMVolunteerStatusActivity);
        assertTrue(host.shows("志愿者信息已被驳回"));
        assertTrue(host.shows("身份证号码与姓名不符"));
        host.tap("修改资料");
        host.follow();
        assertTrue(host.current instanceof XWMVolunteerEditActivity);
        // The edit form is filled from the stored registration.
        assertEquals("510100199002022544", ((EditText) host.current.findViewById(R.id.volunteer_peopleid)).getText().toString());
        host.type(R.id.volunteer_peopleid, "510100199002022545");
        host.tap("提交");
        assertEquals("报名成功", toast());
        // Resubmitting sets type back to 99, awaiting review again.
        assertEquals(99, volunteer(ZHAOLI).get("type").getAsInt());
        assertEquals("510100199002022545", volunteer(ZHAOLI).get("certcode").getAsString());
        // an approved volunteer whose cached group is not yet 2 is sent to the order taking
        host.login(WANGFANG);
        // The cached user is forced to group 1 so that the assertion below shows the order screen
        // rewriting it to 2.
        MyApplication.getInstance().getCurrentUser().setGroupid(1);
        assertTrue(module("违规记录", "3") instanceof XWMOrderActivity);
        assertEquals(2, MyApplication.getInstance().getCurrentUser().getGroupid());
    }

    @Test
    public void volunteerClaimsAndFinishesAWish() throws Exception {
        host.login(WANGFANG);
        assertTrue(module("微心愿", "7") instanceof DesireActivity);
        // The wish list leaves out the bicycle wish, which WANGFANG already holds, as the claimed
        // list at the end of this test shows.
        assertTrue(host.shows("孩子想要一套课外读物"));
        assertTrue(host.shows("希望有人教老人用智能手机"));
        assertFalse(host.shows("想要一台旧自行车"));
        host.tap("孩子想要一套课外读物");
        host.follow();
        assertTrue(host.current instanceof DesireDetailActivity);
        assertTrue(host.tap("认领心愿"));
        // The second tap on 认领 confirms the claim before it is sent.
        assertTrue(host.tap("认领"));
        host.settle(1000);
        assertEquals("认领成功", toast());
        // Claiming sets wish 25001 to status 1 and records the claimer in vuid; finishing below
        // moves it to 2.
        assertEquals(1, row("wishes", 25001).get("status").getAsInt());
        assertEquals(WANGFANG, row("wishes", 25001).get("vuid").getAsInt());
        assertTrue(host.shows("志愿者王芳认领了心愿"));
        assertTrue(host.tap("完成心愿"));
        assertTrue(host.tap("是的，已完成"));
        host.settle(1000);
        assertEquals("操作成功", toast());
        assertEquals(2, row("wishes", 25001).get("status").getAsInt());
        // the wishes I claimed
        module("微心愿", "7");
        // yijiedan opens the wishes this volunteer has claimed, finished or not.
        click(R.id.yijiedan);
        host.follow();
        assertTrue(host.shows("孩子想要一套课外读物"));
        assertTrue(host.shows("想要一台旧自行车"));
        assertFalse(host.shows("希望有人教老人用智能手机"));
    }

    @Test
    public void userMakesAWishAtAPlaceOnTheMap() throws Exception {
        // The map shows this address once it opens, as the check after it proves; the permission
        // grant and enabled GPS provider let locating start.
        System.setProperty("baidu.location.addr", "四川省成都市锦江区春熙路");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        host.login(ZHANGWEI);
        module("微心愿", "7");
        host.tap("我的心愿");
        host.follow();
        // ZHANGWEI's own wishes hold the seeded book wish but not yet the one made below.
        assertTrue(host.shows("孩子想要一套课外读物"));
        assertFalse(host.shows("想去县科技馆参观"));
        module("微心愿", "7");
        click(R.id.wish);
        host.follow();
        Activity form = host.current;
        assertTrue(form instanceof AddWishActivity);
        host.tap("提交");
        assertEquals("请输入姓名", toast());
        host.type(R.id.volunteer_name, "张伟");
        host.type(R.id.volunteer_phone, "13800000001");
        host.type(R.id.volunteer_codeid, "510100197001012511");
        host.type(R.id.speak_context, "想去县科技馆参观");
        host.tap("提交");
        // With name, phone, id number and text all given, the missing location is what still
        // blocks the submit.
        assertEquals("请先定位", toast());
        click(R.id.locate);
        // Robolectric only records startActivityForResult, so the test starts the map itself from
        // the recorded intent.
        Intent toMap = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity map = host.start(toMap, 1500);
        assertTrue(map instanceof BDMapActivity);
        assertTrue(host.shows("四川省成都市锦江区春熙路"));
        click(R.id.map_ok);
        // The map's result code and intent are handed back to the form by hand, as the system
        // would deliver them to onActivityResult.
        shadowOf(form).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // host.current still points at the map; the form must be current again for the submit tap.
        host.current = form;
        host.settle(300);
        host.tap("提交");
        assertEquals("提交成功", toast());
        JsonObject wish = null;
        // The new wish is found by its remark; the last matching row wins, and no match leaves
        // wish null so the next line fails.
        for (JsonElement w : host.backend.table("wishes")) {
            if ("想去县科技馆参观".equals(w.getAsJsonObject().get("remark").getAsString())) {
                wish = w.getAsJsonObject();
            }
        }
        assertEquals("四川省成都市锦江区春熙路", wish.get("address").getAsString());
        assertEquals(ZHANGWEI, wish.get("uid").getAsInt());
        // MySendWishFragment under DesireDetailActivity is the same 我的心愿 list reached by tap at
        // the start.
        open(DesireDetailActivity.class, "send_title", "我的心愿", "send_int", 0, "send_fragmenttype", "MySendWishFragment");
        assertTrue(host.shows("想去县科技馆参观"));
    }

    @Test
    public void volunteerTakesAndFinishesAServiceRequestEarningHoursAndPoints() throws Exception {
        host.login(WANGFANG);
        assertTrue(module("志愿者接单", "2") instanceof XWMOrderActivity);
        // Waiting requests are listed; the library request is missing because WANGFANG already
        // holds it, as 我的服务 below shows.
        assertTrue(showsPart("家里水管漏水，需要帮忙修理"));
        assertTrue(showsPart("母亲需要人陪同去县医院复查"));
        assertFalse(showsPart("村里图书室需要整理图书"));
        tapPart("城关镇东街社区3栋"); // the title is a link text that keeps its taps
        host.follow();
        assertTrue(host.current instanceof XWMOrderTakingActivity);
        click(R.id.volunteer_signup);
        assertEquals("接单成功", toast());
        // Taking the request sets its status to 1.
        assertEquals(1, row("services", 25001).get("status").getAsInt());
        // my services: the request taken before, finished with a text and a picture
        open(XWMTypeActivity.class, "send_int", 0, "send_fragmenttype", "XWMMyServiceFragment", "send_title", "我的服务", "send_int_string", 1);
        assertTrue(showsPart("家里水管漏水，需要帮忙修理"));
        tapPart("青山乡青山村");
        host.follow();
        assertTrue(host.current instanceof XWMRequestDetailActivity);
        // 25003 is the library request at 青山乡青山村, already taken by this volunteer.
        assertTrue(host.shows("已接单"));
        // Points are read before finishing so the final assertion checks the gain, not the seeded
        // total.
        int points = balance(WANGFANG);
        host.tap("完成");
        // Finishing without text is refused before any upload.
        assertEquals("请上传文字说明", toast());
        host.type(R.id.speak_context, "图书已分类上架");
        java.io.File pic = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "shelf.png");
        java.nio.file.Files.write(pic.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // The picture goes straight into the screen's private upload list by reflection, skipping
        // the image picker.
        ArrayList<UploadBean> files = ReflectionHelpers.getField(host.current, "allList_file");
        files.add(new UploadBean(pic.getPath(), 0));
        host.tap("完成");
        host.settle(1500);
        assertEquals("操作成功", toast());
        JsonObject done = row("services", 25003);
        // Finishing sets status 2 and stores the text and the one uploaded file.
        assertEquals(2, done.get("status").getAsInt());
        assertEquals("图书已分类上架", done.get("finishtxt").getAsString());
        assertEquals(1, done.getAsJsonArray("finishfile").size());
        // taken an hour and a half ago: two hours, 10 points each
        assertEquals(points + 20, balance(WANGFANG));
    }

    private int balance(int uid) {
        // Sums the credit of every credits row of the uid; 0 when there are none.
        int sum = 0;
        for (JsonElement c : host.backend.where("credits", "uid", String.valueOf(uid))) {
            sum += c.getAsJsonObject().get("credit").getAsInt();
        }
        return sum;
    }

    @Test
    public void requesterRatesAFinishedServiceAndAVolunteerGivesOneBack() throws Exception {
        host.login(ZHANGWEI);
        // ZHANGWEI's own requests; the one at 城关镇南门村 is 25004, seeded as finished with its finish
        // text.
        open(XWMTypeActivity.class, "send_int", 0, "send_fragmenttype", "XWMMyApplyFragment", "send_title", "我的需求", "send_int_string", 1);
        tapPart("城关镇南门村");
        host.follow();
        assertTrue(host.shows("已完成"));
        assertTrue(host.shows("已搬运完毕"));
        host.tap("评价");
        // the rating open when the system recreates the screen (a rotation) closes, as its rating would go nowhere
        host.recreate(1000);
        // No confirm button left means the rating dialog was closed by the recreation.
        assertFalse(host.shows("确定"));
        host.tap("评价");
        assertTrue(host.tap("确定"));
        // Confirming with no comment is refused before the rating is sent.
        assertEquals("请输入评价", toast());
        // The rating dialog is the second root view, after the activity's own window.
        android.view.View stars = host.roots().get(1).findViewById(R.id.ratingbar);
        // A touch at the far right edge of the bar selects the top rating, stored below as 5.
        float x = stars.getWidth() - 1;
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, 5, 0));
        ((EditText) host.roots().get(1).findViewById(R.id.et_score)).setText("很及时，谢谢");
        assertTrue(host.tap("确定"));
        host.settle(1000);
        assertEquals("评价成功", toast());
        JsonObject rated = row("services", 25004);
        assertEquals(5, rated.get("result").getAsInt());
        // Rating moves the request from finished, status 2, to 3.
        assertEquals(3, rated.get("status").getAsInt());
        assertEquals("很及时，谢谢", rated.get("resultcontent").getAsString());
        // the volunteer gives the request taken back: it waits again
        host.login(WANGFANG);
        open(XWMRequestDetailActivity.class, "send_int", 25003, "send_int_string", 2, "type", 1);
        host.tap("撤单");
        host.settle(1000);
        assertEquals("撤单成功", toast());
        // Giving a taken request back returns it to status 0, waiting for a volunteer.
        assertEquals(0, row("services", 25003).get("status").getAsInt());
    }

    @Test
    public void hoursRankingAndMyPoints() throws Exception {
        host.login(WANGFANG);
        assertTrue(module("服务排行", "4") instanceof LoveListActivity);
        host.settle(1000);
        List<String> texts = host.texts();
        // The ranking order is checked through the positions of the two names among the shown
        // texts.
        assertTrue(texts.indexOf("陈刚") < texts.indexOf("刘敏"));
        assertTrue(host.shows("10时"));
        assertTrue(host.shows("王芳"));
        host.tap("年榜");
        host.settle(1000);
        // The yearly tab shows each volunteer's 编号 code.
        assertTrue(host.shows("编号:ZY025003"));
        click(R.id.collect_edit);
        host.follow();
        assertTrue(host.current instanceof VolunteerPointActivity);
        // WANGFANG's totals on the points screen: 2 hours and 20 points.
        assertTrue(host.shows("2时"));
        assertTrue(host.shows("20分"));
    }

    @Test
    public void violationsAndActivitiesWithSignUp() throws Exception {
        // My place for the navigation screen; tearDown clears these.
        System.setProperty("baidu.location.lat", "30.60");
        System.setProperty("baidu.location.lng", "104.10");
        System.setProperty("baidu.location.addr", "四川省成都市锦江区春熙路");
        host.login(WANGFANG);
        // Without the group 1 forced in the rejected-registration test, value 3 opens the
        // violation list instead of the order screen.
        assertTrue(module("违规记录", "3") instanceof XWMTypeActivity);
        assertTrue(showsPart("报名活动后无故缺席"));
        assertTrue(showsPart("服务迟到30分钟"));
        assertTrue(module("志愿招募", "6") instanceof XWMTypeActivity);
        assertTrue(showsPart("敬老院慰问演出"));
        tapPart("社区环境清洁志愿活动");
        host.follow();
        assertTrue(host.current instanceof RecruitInfoActivity);
        // The sign-up count starts at 0 and reads 1 under 我的活动 once this volunteer has joined.
        assertTrue(host.shows("已报名:0人"));
        host.tap("我要报名");
        assertEquals("报名成功", toast());
        host.tap("我要报名");
        // A second sign-up by the same volunteer is refused.
        assertEquals("您已报名该活动", toast());
        // my activities
        open(XWMTypeActivity.class, "send_int", 0, "send_fragmenttype", "XWMMyJoinFragment", "send_title", "我的活动", "send_int_string", 1);
        assertTrue(showsPart("社区环境清洁志愿活动"));
        tapPart("社区环境清洁志愿活动");
        host.follow();
        assertTrue(host.shows("已报名:1人"));
        // navigation from my location to the activity
        click(R.id.live_share);
        host.follow();
        assertTrue(host.current instanceof BDNaviGuideActivity);
        host.settle(1000);
        // The toast names the address given by the baidu.location.addr property.
        assertEquals("定位:四川省成都市锦江区春熙路", toast());
        // the biking route from my place (the location setting) to the activity's fits the map
        Object map = ((com.baidu.mapapi.map.MapView) host.current.findViewById(R.id.bmapView)).getMap();
        // The map's private center field is read by reflection to see where the route was fitted.
        com.baidu.mapapi.model.LatLng centre = ReflectionHelpers.getField(map, "center");
        // The centre is the midpoint of my place and the activity's at 30.572, 104.066: (30.60 +
        // 30.572) / 2 = 30.586 and (104.10 + 104.066) / 2 = 104.083.
        assertEquals((30.60 + 30.572) / 2, centre.latitude, 1e-6);
        assertEquals((104.10 + 104.066) / 2, centre.longitude, 1e-6);
        
    }

    @Test
    public void onlyApprovedVolunteersClaimTakeAndSignUp() throws Exception {
        host.login(ZHAOLI);
        // ZHAOLI's registration is rejected, so each volunteer action below is refused with the
        // same toast.
        open(DesireDetailActivity.class, "send_title", "", "send_int", 25002, "send_fragmenttype", "DesireRecordFragment");
        host.tap("认领心愿");
        host.tap("认领");
        host.settle(1000);
        assertEquals("请先注册成为志愿者", toast());
        // The refused claim leaves wish 25002 at status 0, unclaimed.
        assertEquals(0, row("wishes", 25002).get("status").getAsInt());
        open(RecruitInfoActivity.class, "send_int", 25001, "type", 0);
        host.tap("我要报名");
        assertEquals("请先注册成为志愿者", toast());
        // a request another volunteer has taken, and an activity no longer recruiting
        host.login(WANGFANG);
        open(XWMOrderTakingActivity.class, "send_int", 25003);
        click(R.id.volunteer_signup);
        // Request 25003 is no longer waiting, so taking it is refused.
        assertEquals("该需求已被接单", toast());
        open(RecruitInfoActivity.class, "send_int", 25002, "type", 0);
        host.tap("我要报名");
        // Activity 25002 no longer recruits, so sign-up is refused.
        assertEquals("活动已停止招募", toast());
    }
}
