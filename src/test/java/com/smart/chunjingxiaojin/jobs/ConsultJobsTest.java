/*
 * Runs the consultation, message board, hotline wall, public help and convenience screens through
 * AppHost, tapping by visible text and checking both the texts shown and the rows host.backend
 * stores. Each test gets a new AppHost using the stored token, and tearDown stops it. A tap that
 * opens a screen is followed with next, which makes the new screen host.current and checks its
 * class, so later host calls read that screen. scrollToEnd pages the first list of the current
 * screen, and tapCell clicks a module through its grid's item listener.
 */
package com.smart.chunjingxiaojin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.AdapterView;
import com.smart.chunjingxiaojin.activity.LifeActivity;
import com.smart.chunjingxiaojin.activity.LiveActivity;
import com.smart.chunjingxiaojin.activity.MainActivity;
import com.smart.chunjingxiaojin.activity.RadioPlayActivity;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.smart.chunjingxiaojin.AppHost;
import com.google.gson.JsonArray;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.TypeinforActivity;
import com.smart.core.consult.AskConsultActivity;
import com.smart.core.consult.ConsultActivity;
import com.smart.core.consult.ConsultDetailActivity;
import com.smart.core.consult.ConsultPersonDetailActivity;
import com.smart.core.consult.MyConsultActivity;
import com.smart.core.leave_message.LeaveMessageDetailActivity;
import com.smart.core.leave_message.LeaveMessageDetailActivity_;
import com.smart.core.leave_message.LeaveMessageSearchActivity_;
import com.smart.core.myhelp.ClassHelpActivity;
import com.smart.core.myhelp.HelpInfoActivity;
import com.smart.core.myhelp.MyFollowHelpActivity;
import com.smart.core.myhelp.MyHelpActivity;
import com.smart.core.myhelp.MyUploadHelpActivity;
import com.smart.core.xwmcenter.BDMapActivity;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Consultations, message boards, the hotline platform and public help, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConsultJobsTest {
    /**
     * Session id passed to host.login and matched against the sid field of stored rows.
     */
    static final String ZHANGWEI = "4de82c45b804d759b10fceb5c5204c57";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.useStoredToken();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity open(Class<? extends Activity> type, Object... extras) throws Exception {
        // Extras are given as alternating key and value, for example "id", 1, and 1500 is the wait
        // handed to host.start.
        return host.start(host.intent(type, extras), 1500);
    }

    /** Goes to the screen the tap opened, and checks it is the expected one. */
    private Activity next(Class<? extends Activity> type) throws Exception {
        // host.follow must report that it followed a started screen; host.current must then be an
        // instance of type, and its class name serves as the failure message.
        assertTrue("a screen was opened", host.follow(1500));
        assertTrue(host.current.getClass().getName(), type.isInstance(host.current));
        return host.current;
    }

    /** Scrolls the (first) list of the screen to its end, as a swipe up does. */
    private void scrollToEnd() {
        // Only the list with id recycle on the current screen is paged.
        RecyclerView list = host.current.findViewById(R.id.recycle);
        // 30000 pixels overshoots every list here, so it reaches the last row and the next page is
        // requested.
        list.scrollBy(0, 30000);
        host.settle(1000);
        // and on to the end of what the next page added
        list.scrollBy(0, 30000);
        host.settle(500);
    }

    private JsonArray rows(String table, String field, String value) {
        // Rows of the table whose field equals value, as returned by host.backend.where.
        return host.backend.where(table, field, value);
    }

    private Intent typeinfor(String type, String title) {
        // Only the title and the fragment type are put, and together they choose the page that
        // TypeinforActivity shows.
        return new Intent(RuntimeEnvironment.getApplication(), TypeinforActivity.class)
                .putExtra("send_title", title).putExtra("send_fragmenttype", type);
    }

    // ---- 1. consultations ----

    @Test
    public void consultClassTabsListsPagesAndSystemAnswer() throws Exception {
        // The class tabs show first, and the first class's list holds its 8 newest questions, so
        // the 9th is absent until the end is reached.
        open(ConsultActivity.class);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("社保医保", "户籍办理", "教育入学")));
        // first page: the class's 8 newest questions; the 9th and 10th come with a swipe to the end
        assertTrue(texts.toString(), texts.contains("城乡居民医保每年什么时候缴费？"));
        assertTrue(!texts.contains("门诊慢特病怎样申请认定？"));
        scrollToEnd();
        assertTrue(host.texts().toString(), host.shows("门诊慢特病怎样申请认定？"));
        // The next page must be requested with getconsultlistmore for classid 1.
        assertTrue(host.backend.log.toString(), host.backend.log.stream().anyMatch(l -> l.contains("getconsultlistmore") && l.contains("classid=1")));

        // another class tab shows that class's questions
        assertTrue(host.tap("户籍办理", 800));
        host.settle(1500);
        assertTrue(host.texts().toString(), host.shows("新生儿怎样落户？"));

        // a question opens its system answer
        assertTrue(host.tap("新生儿怎样落户？", 800));
        // A question answered by the system opens ConsultDetailActivity, which shows the stored
        // answer.
        next(ConsultDetailActivity.class);
        assertTrue(host.texts().toString(), host.shows("持出生医学证明、父母户口簿到派出所办理。"));
    }

    @Test
    public void askPersonThenMyConsultationsWithLabelsAndAnswers() throws Exception {
        host.login(ZHANGWEI);
        open(ConsultActivity.class);
        assertTrue(host.tap("我要咨询", 800));
        // The ask screen must receive the current class id, 1, as its extra id.
        AskConsultActivity ask = (AskConsultActivity) next(AskConsultActivity.class);
        assertEquals(1, ask.getIntent().getIntExtra("id", 0));
        // The table size before submitting; it proves the empty question adds nothing and locates
        // the new row at that index.
        int before = host.backend.table("consults").size();
        // empty question refused, nothing sent
        assertTrue(host.tap("提交", 800));
        assertEquals("请输入要咨询的问题", ShadowToast.getTextOfLatestToast());
        assertEquals(before, host.backend.table("consults").size());

        host.type(R.id.edit_ques, "医保断缴三个月还能补缴吗");
        // The typed question is stored for this user as class 1 with status 0, and the field is
        // cleared.
        assertTrue(host.tap("提交", 800));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", ask.edit_ques.getText().toString());
        JsonObject stored = host.backend.table("consults").get(before).getAsJsonObject();
        assertEquals(ZHANGWEI, stored.get("sid").getAsString());
        assertEquals(1, stored.get("classid").getAsInt());
        assertEquals(0, stored.get("status").getAsInt());
        assertEquals("医保断缴三个月还能补缴吗", stored.get("consult").getAsString());

        // My consultations for class 1 label each question by its answer state and list only this
        // user's questions.
        open(MyConsultActivity.class, "id", 1);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("医保断缴三个月还能补缴吗"));
        assertTrue(texts.toString(), texts.contains("已解答") && texts.contains("!未解答"));
        host.screenshot("consult-mine");
        // none of the public questions: only the user's own
        assertTrue(!texts.contains("城乡居民医保每年什么时候缴费？"));

        // answered by a person: the person's answer; answered by the system: the system answer
        assertTrue(host.tap("外地户口孩子能在县城上户吗？", 800));
        // A question answered by a person opens ConsultPersonDetailActivity with the answer and
        // the answering office; one answered by the system opens ConsultDetailActivity.
        next(ConsultPersonDetailActivity.class);
        host.screenshot("consult-person");
        assertTrue(host.texts().toString(), host.shows("父母一方在县城有合法稳定住所的，可以申请随迁落户。"));
        assertTrue(host.shows("县公安局户政科"));
        open(MyConsultActivity.class);
        assertTrue(host.tap("医保缴费可以在手机上办吗？", 800));
        next(ConsultDetailActivity.class);
        assertTrue(host.texts().toString(), host.shows("可以，通过“四川税务”或银行手机应用缴纳。"));
    }

    @Test
    public void consultingNeedsLogin() throws Exception {
        // Without login, both buttons show the login toast, and a null next started activity shows
        // that no screen was opened.
        open(ConsultActivity.class);
        assertTrue(host.tap("我要咨询", 800));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(host.tap("我的咨询", 800));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- 2. leave a message ----

    @Test
    public void leaveMessageWithMapPickerStoredOnBothServers() throws Exception {
        host.login(ZHANGWEI);
        Activity page = host.start(typeinfor("LeaveMessageFragment", "留言"));
        host.settle(1000);
        // The locate button opens BDMapActivity.
        page.findViewById(R.id.locate).performClick();
        host.settle(500);
        // The request is peeked rather than consumed before next follows it, because it is needed
        // later to hand the map's result back.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity map = next(BDMapActivity.class);
        String address = ((TextView) map.findViewById(R.id.map_address)).getText().toString();
        assertTrue(host.tap("确定", 800));
        // Confirming ends the map with result code 2; the result is given to the form by hand
        // through receiveResult, the form is made current again, and it must show the picked
        // address.
        assertEquals(2, shadowOf(map).getResultCode());
        shadowOf(page).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        host.current = page;
        host.settle(500);
        assertEquals(address, ((EditText) page.findViewById(R.id.et_address)).getText().toString());
        host.screenshot("leave-form");

        // Every field is filled, and the location comes from the map.
        host.type(R.id.et_name, "张伟");
        host.type(R.id.et_id, "510100198801012345");
        host.type(R.id.et_phone, "13800000001");
        host.type(R.id.et_email, "zhangwei@example.com");
        host.type(R.id.et_message, "人民公园厕所没有照明");
        assertTrue(host.tap("提交", 800));
        host.settle(1000);
        assertTrue(ShadowToast.showedToast("提交成功"));
        // Exactly one hotmessages row holds the text, with the user's sid, the picked address, the
        // map's latitude within 1e-6, and the ID number.
        JsonArray mine = rows("hotmessages", "content", "人民公园厕所没有照明");
        assertEquals(1, mine.size());
        JsonObject m = mine.get(0).getAsJsonObject();
        assertEquals(ZHANGWEI, m.get("sid").getAsString());
        assertEquals(address, m.get("address").getAsString());
        assertEquals(shadowOf(map).getResultIntent().getDoubleExtra("latitude", 0), m.get("latitude").getAsDouble(), 1e-6);
        assertEquals("510100198801012345", m.get("idcard").getAsString());
        // the hotline platform got the same event
        JsonArray events = rows("hotline", "slnr", "人民公园厕所没有照明");
        assertEquals(1, events.size());
        assertEquals("张伟", events.get(0).getAsJsonObject().get("ljrxm").getAsString());

        // "查看留言": the hotline wall, the new event first
        assertTrue(host.tap("查看留言", 800));
        next(TypeinforActivity.class);
        host.settle(1000);
        host.screenshot("hotline-wall");
        assertTrue(host.texts().toString(), host.shows("查询") && host.shows("张伟"));
    }

    @Test
    public void leaveMessageFieldChecks() throws Exception {
        host.login(ZHANGWEI);
        host.start(typeinfor("LeaveMessageFragment", "留言"));
        int before = host.backend.table("hotmessages").size();
        // The checks run in order of name, then phone, then location; a 10-digit phone is refused
        // before location is checked, and no row is added.
        assertTrue(host.tap("提交", 800));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        host.type(R.id.et_name, "张伟");
        host.type(R.id.et_phone, "1380000000");
        assertTrue(host.tap("提交", 800));
        assertEquals("请输入真实手机号码", ShadowToast.getTextOfLatestToast());
        host.type(R.id.et_phone, "13800000001");
        host.type(R.id.et_id, "510100198801012345");
        host.type(R.id.et_message, "路灯不亮");
        assertTrue(host.tap("提交", 800));
        assertEquals("请先定位", ShadowToast.getTextOfLatestToast());
        host.settle(500);
        assertEquals(before, host.backend.table("hotmessages").size());
    }

    @Test
    public void myMessagesAndTheirReply() throws Exception {
        host.login(ZHANGWEI);
        // My messages list only this user's messages.
        host.start(typeinfor("LeaveMessageListFragment", "我的留言"));
        host.settle(1000);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("人民北路路灯坏了一周了，晚上出行不便。"));
        assertTrue(texts.contains("小区门口垃圾清运不及时。"));
        assertTrue(!texts.contains("建议增加公交班次。"));
        // A replied message shows its reply along with the labelled name and ID fields.
        assertTrue(host.tap("人民北路路灯坏了一周了，晚上出行不便。", 800));
        next(LeaveMessageDetailActivity.class);
        host.screenshot("leave-detail");
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("已转市政部门，路灯已于12月9日修复。"));
        assertTrue(texts.contains("姓名: 张伟"));
        assertTrue(texts.contains("身份证号: 510100198801012345"));
        assertTrue(texts.contains("人民北路路灯坏了一周了，晚上出行不便。"));
        // one not replied yet: no reply time
        host.start(typeinfor("LeaveMessageListFragment", "我的留言"));
        assertTrue(host.tap("小区门口垃圾清运不及时。", 800));
        Activity detail = next(LeaveMessageDetailActivity.class);
        assertTrue(host.texts().toString(), host.shows("小区门口垃圾清运不及时。"));
        // The message with no reply yet hides its reply time.
        assertEquals(View.GONE, detail.findViewById(R.id.replytime).getVisibility());
    }

    // ---- 3. the hotline wall, its search and an event ----

    @Test
    public void hotlineWallPagesAndOpensAnEvent() throws Exception {
        // The wall opens through the underscore fragment type, showing the latest events first at
        // 10 a page.
        host.start(typeinfor("LeaveMessageListFragment_", "查看留言"));
        host.settle(1000);
        // latest first, 10 a page: the oldest (2026-12-01) comes with the second page
        assertTrue(host.texts().toString(), host.shows("2026-12-11 09:20:00"));
        assertTrue(!host.shows("2026-12-01 09:10:00"));
        scrollToEnd();
        assertTrue(host.texts().toString(), host.shows("2026-12-01 09:10:00"));
        // The second page must be requested with pageindex=1.
        assertTrue(host.backend.log.toString(), host.backend.log.stream().anyMatch(l -> l.contains("pageindex=1")));
        // The oldest event opens LeaveMessageDetailActivity_ with its name, content and reply.
        assertTrue(host.tap("2026-12-01 09:10:00", 800));
        next(LeaveMessageDetailActivity_.class);
        host.screenshot("hotline-detail");
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("姓名: 王强"));
        assertTrue(texts.contains("反映道路积水的问题，请尽快处理。"));
        assertTrue(texts.contains("已派人处理，道路积水问题已解决。"));
    }

    @Test
    public void hotlineSearchByCodeAndPassword() throws Exception {
        Activity wall = host.start(typeinfor("LeaveMessageListFragment_", "查看留言"));
        assertTrue(host.tap("查询", 800));
        Activity search = next(LeaveMessageSearchActivity_.class);
        // A search with no code is refused, and a code with a wrong password finds nothing and
        // starts no screen.
        search.findViewById(R.id.search).performClick();
        assertEquals("请输入事件编码", ShadowToast.getTextOfLatestToast());
        host.type(R.id.search_dataid, "20263");
        host.type(R.id.search_docpass, "000000");
        search.findViewById(R.id.search).performClick();
        host.settle(1000);
        assertEquals("未查询到事件信息", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Only the password changes, and this time the event's detail opens.
        host.type(R.id.search_docpass, "314164");
        search.findViewById(R.id.search).performClick();
        host.settle(1000);
        next(LeaveMessageDetailActivity_.class);
        assertTrue(host.texts().toString(), host.shows("反映占道经营的问题，请尽快处理。"));
        assertTrue(host.shows("姓名: 刘芳"));
    }

    // ---- 4. public help ----

    @Test
    public void publicHelpListFollowClassAndDetail() throws Exception {
        host.login(ZHANGWEI);
        open(MyHelpActivity.class);
        assertTrue(host.texts().toString(), host.shows("希望增加便民服务中心的自助办事机。"));
        host.screenshot("help-list");
        // follow the newest request (no followers yet), then see it among the followed ones
        assertTrue(host.tap("0人关注", 800));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("helpfollows", "helpid", "6").size());
        assertTrue(host.shows("已关注"));
        // the next page with a swipe to the end
        assertTrue(!host.shows("县城东街红绿灯时间太短，老人过马路来不及。"));
        scrollToEnd();
        assertTrue(host.texts().toString(), host.shows("县城东街红绿灯时间太短，老人过马路来不及。"));

        // The followed list holds the followed requests and not those never followed; unfollowing
        // there removes the help 6 row.
        open(MyFollowHelpActivity.class);
        assertTrue(host.texts().toString(), host.shows("希望增加便民服务中心的自助办事机。"));
        assertTrue(host.shows("县城东街红绿灯时间太短，老人过马路来不及。"));
        assertTrue(!host.shows("河边有人倾倒建筑垃圾，请相关部门查处。"));
        // unfollow there
        assertTrue(host.tap("已关注", 800));
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows("helpfollows", "helpid", "6").size());

        // a class's list, and a request's detail with its reply
        open(MyHelpActivity.class);
        // The 民生服务 class opens ClassHelpActivity with only that class's requests, and a request
        // there opens HelpInfoActivity with its reply.
        assertTrue(host.tap("民生服务", 800));
        next(ClassHelpActivity.class);
        assertTrue(host.texts().toString(), host.shows("社区卫生服务中心周末能否开放？"));
        assertTrue(!host.shows("小区旁工地夜间施工噪音大。"));
        assertTrue(host.tap("社区卫生服务中心周末能否开放？", 800));
        next(HelpInfoActivity.class);
        host.screenshot("help-info");
        assertTrue(host.texts().toString(), host.shows("周六上午开放，周日暂不开放。"));

        // my requests: only the user's own
        open(MyUploadHelpActivity.class);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("河边有人倾倒建筑垃圾，请相关部门查处。"));
        assertTrue(!texts.contains("小区旁工地夜间施工噪音大。"));
    }

    @Test
    public void followingNeedsLogin() throws Exception {
        // As a guest, the follow tap shows a toast and helpfollows keeps its size.
        open(MyHelpActivity.class);
        int before = host.backend.table("helpfollows").size();
        assertTrue(host.tap("0人关注", 800));
        assertEquals("登录后才能关注", ShadowToast.getTextOfLatestToast());
        assertEquals(before, host.backend.table("helpfollows").size());
    }

    // ---- 5. convenience services ----

    /** Taps a module's cell as a finger does: the grid that holds it gets the item click. */
    private Intent tapCell(String text) {
        // Finds the view showing the text, then walks up until its parent is an AdapterView, so v
        // is the cell's root; if no ancestor is one, the walk reaches the window root and the cast
        // throws.
        View v = AppHost.find(host.current.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) v.getParent();
        // performItemClick runs the grid's item listener with the cell's position and id, which a
        // click on the text view alone does not reach.
        int position = grid.getPositionForView(v);
        grid.performItemClick(v, position, grid.getItemIdAtPosition(position));
        host.settle(800);
        // Returns the intent the tap started.
        return host.nextStarted();
    }

    @Test
    public void convenienceServicesOpenTheirScreens() throws Exception {
        host.start(typeinfor("BaikeFragment", "便民服务"));
        host.settle(800);
        List<String> texts = host.texts();
        host.screenshot("baike");
        // The header must show the hotline title and number, and both module groups.
        assertTrue(texts.toString(), texts.containsAll(List.of("县便民服务热线", "服务电话:0830-12345", "便民服务", "互动服务")));

        // the phone: a confirm dialog, then the call to the number the server gave
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        host.current.findViewById(R.id.iv_tel).performClick();
        host.settle(300);
        assertTrue(host.texts().toString(), host.shows("确认拨打此电话号码吗？"));
        assertTrue(host.tap("拨打"));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0830-12345", call.getDataString());

        // the message board, from the header and from its cell: the login screen first, the board once logged in
        assertTrue(host.tap("我要发布"));
        assertEquals("登录后才能留言", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Intent board = tapCell("我要留言");
        assertEquals("登录后才能留言", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), board.getComponent().getClassName());
        host.login(ZHANGWEI);
        board = tapCell("我要留言");
        assertEquals("LeaveMessageFragment", board.getStringExtra("send_fragmenttype"));
        assertTrue(host.tap("我要发布"));
        assertEquals("LeaveMessageFragment",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("send_fragmenttype"));

        // 生活服务 must open LifeActivity with send_int 40.
        Intent life = tapCell("生活服务");
        assertEquals(LifeActivity.class.getName(), life.getComponent().getClassName());
        assertEquals(40, life.getIntExtra("send_int", 0));
        // Each remaining cell opens its own screen: the consultation screen, the MyHelpFragment
        // page and the radio player.
        assertEquals(ConsultActivity.class.getName(), tapCell("在线咨询").getComponent().getClassName());
        assertEquals("MyHelpFragment", tapCell("问政").getStringExtra("send_fragmenttype"));
        assertEquals(RadioPlayActivity.class.getName(), tapCell("电台直播").getComponent().getClassName());
        // live TV: the channel list asked for, and the player opened on it
        Intent live = tapCell("电视直播");
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The started live screen must list the programme entry.
        Activity tv = host.start(live);
        host.settle(800);
        host.screenshot("baike-live");
        assertTrue(host.listed(tv).toString(), host.listed(tv).contains("06:30 早安县城"));

        // the life screen opens on the column sent
        host.start(life);
        host.settle(800);
        host.screenshot("baike-life");
        assertTrue(host.texts().toString(), host.shows("美食"));

        // the 政务 tab's modules (BianMingFragment) open theirs the same way
        MainActivity main = (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.settle(2000);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(0)).getChildAt(4).performClick();
        // After the fifth bottom tab is tapped, the same cells on that page open the same screens,
        // and 政务留言 opens the message form.
        host.settle(1000);
        assertEquals(ConsultActivity.class.getName(), tapCell("在线咨询").getComponent().getClassName());
        assertEquals("LeaveMessageFragment", tapCell("政务留言").getStringExtra("send_fragmenttype"));
        live = tapCell("电视直播");
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        tv = host.start(live);
        host.settle(800);
        assertTrue(host.listed(tv).toString(), host.listed(tv).contains("06:30 早安县城"));
    }
}
