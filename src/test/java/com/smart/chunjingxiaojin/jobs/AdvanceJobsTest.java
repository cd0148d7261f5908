/*
 * Drives the task follow-up screens end to end under Robolectric: each test signs in an account,
 * opens a screen by intent, taps or fills its views, and then checks toasts, the next started
 * intent and the rows left in the fake backend that `host` exposes. The `host` field carries
 * shared state across calls. Its current screen is what `texts`, `tap` and `shows` look at, so a
 * test puts back `host.current` whenever it goes back to a screen it opened earlier. Results of
 * pickers, cameras and choosers are fed back with `receiveResult` on the waiting activity's
 * shadow, because no other screen returns them. Private helpers at the end wrap the repeated
 * steps: opening the host screen with a fragment, finding that fragment, fetching a single row,
 * granting permissions, writing temporary files and tapping the column.
 */
package com.smart.chunjingxiaojin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.chunjingxiaojin.AppHost;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.TypeinforActivity;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.record.manager.AudioDialogFragment;
import com.smart.core.simultaneousadvance.*;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Task follow-up for officials: entry by role, supporters, tasks, households, visit records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdvanceJobsTest {
    /**
     * Test harness for the app: signs users in, starts screens, settles the main looper and holds
     * the fake backend with its tables and request log. A new one is made for each test.
     */
    private AppHost host;

    /**
     * Runs before each test, so every test starts with a fresh harness and a fresh backend.
     */
    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Signs requests with a stored token, so the tests need no login screen. `host.login` only
        // switches which account is current.
        host.useStoredToken();
    }

    /**
     * Stops the harness after each test, so a server or screen left over from one test cannot
     * answer the next.
     */
    @After
    public void tearDown() {
        host.stop();
    }

    // ---- jobs ----

    @Test
    public void columnLinkOpensTheScreenOfEachRole() throws Exception {
        // Extras are given as name and value pairs. This opens the column screen whose tap on the
        // label `tapColumn` looks for. Each role below taps this same screen.
        open(TypeinforActivity.class, "send_title", "便民服务", "send_int", 26000, "send_fragmenttype", "ZhengWuFragment", "send_int_string", 1);
        Activity column = host.current;
        // admin: the management home with supporters and tasks
        host.login(26001);
        // The account 26001 is routed to the host screen with the admin fragment. The routing is
        // checked on the started intent before that screen is actually started.
        Intent next = tapColumn(column);
        assertEquals(SimAdvTypeinforActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AdminFragment", next.getStringExtra("send_fragmenttype"));
        // Starting the screen makes it current, so the following `texts` read the admin home and
        // not the column.
        host.start(next, 2000);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("王建国") && texts.contains("刘芳") && texts.contains("2026年12月走访任务"));
        // leader: his own supporter page with his households
        host.login(26002);
        // `host.start` moved the current screen to the admin home, so the column is made current
        // again before the next tap. The same happens at each role change that opened a screen.
        host.current = column;
        next = tapColumn(column);
        assertEquals(GuiderDetailActivity.class.getName(), next.getComponent().getClassName());
        // Account 26002 gets the supporter page with supporter id 1. Its households are checked
        // next: two are listed and one of another supporter is not.
        assertEquals(1, next.getIntExtra("send_int", 0));
        host.start(next, 2000);
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("赵德明") && texts.contains("孙秀英") && !texts.contains("钱大伟"));
        // member: the household he belongs to, with its visit records
        host.login(26003);
        host.current = column;
        next = tapColumn(column);
        // Account 26003 is routed to the household page of household 1.
        assertEquals("FollowerDetailFragment", next.getStringExtra("send_fragmenttype"));
        assertEquals(1, next.getIntExtra("send_int", 0));
        host.start(next, 2000);
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("了解的困难诉求：柑橘销路不畅"));
        // a user without a role is told so, and nothing opens
        host.login(1001);
        host.current = column;
        // Nothing is started for an account without a role, so `tapColumn` returns null and only a
        // toast appears.
        assertEquals(null, tapColumn(column));
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        // a user without a bound phone is sent to bind one; nobody signed in is sent to sign in
        host.login(1002);
        // No screen opened after the previous tap, so the column is still current and needs no
        // reset.
        assertEquals(null, tapColumn(column));
        assertEquals("请到 我的—>个人信息—>绑定手机 完善信息", ShadowToast.getTextOfLatestToast());
        // With no current user the tap starts the login screen instead of any task screen.
        MyApplication.getInstance().setCurrentUser(null);
        assertEquals(UserLoginActivity.class.getName(), tapColumn(column).getComponent().getClassName());
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminOpensAndEditsATaskAndSearchesSupporters() throws Exception {
        // Each test signs in its own account, so the role checks of the first test do not carry
        // over.
        host.login(26001);
        // Opens the admin home the way `adv` describes. It is kept so the search icon and the add
        // menu can be used later, after the task screens.
        AppCompatActivity admin = (AppCompatActivity) adv(0, "AdminFragment", 1);
        assertTrue(host.tap("2026年12月走访任务"));
        Intent next = host.nextStarted();
        assertEquals("TaskDetailFragment", next.getStringExtra("send_fragmenttype"));
        AppCompatActivity detail = (AppCompatActivity) host.start(next, 1500);
        assertTrue(host.texts().toString(), host.texts().contains("走访联系户，宣传冬季防火安全"));
        // the more menu (admin only) offers the edit screen with the task
        detail.findViewById(R.id.task_more).performClick();
        // The more popup is reached through the fragment's static accessor, then its modify entry
        // is clicked directly.
        TaskDetailFragment.getMorePop((TaskDetailFragment) fragment(detail)).getContentView().findViewById(R.id.task_modify).performClick();
        EditTaskActivity edit = (EditTaskActivity) host.start(host.nextStarted(), 500);
        // The edit form is prefilled from the task, with its month written as year-month.
        assertEquals("2026-12", edit.task_push_time.getText().toString());
        edit.task_title.setText("");
        assertTrue(host.tap("提交"));
        // Submitting with an empty title is refused locally before any request, as the toast
        // shows.
        assertEquals("请输入任务标题", ShadowToast.getTextOfLatestToast());
        edit.task_title.setText("2026年12月走访任务");
        edit.task_detail.setText("走访联系户，检查取暖用电");
        edit.task_count.setText("3");
        assertTrue(host.tap("提交"));
        host.awaitToast("修改成功");
        // Reads the stored task row by id after the toast, to confirm that the edited text and
        // count reached the backend.
        JsonObject task = host.backend.byId("advtasks", "2");
        assertEquals("走访联系户，检查取暖用电", task.get("description").getAsString());
        assertEquals(3, task.get("count").getAsInt());
        // the month kept is the task's own (a day "00" read back as the month before)
        assertEquals(12, task.get("month").getAsInt());
        assertEquals(2026, task.get("year").getAsInt());

        // the search icon opens the supporter search; each keystroke asks again
        host.current = admin;
        admin.findViewById(R.id.center_search).performClick();
        next = host.nextStarted();
        assertEquals("SimAdvSearchFragment", next.getStringExtra("send_fragmenttype"));
        AppCompatActivity search = (AppCompatActivity) host.start(next, 1500);
        assertTrue(host.texts().toString(), host.texts().contains("王建国") && host.texts().contains("刘芳"));
        ((EditText) search.findViewById(R.id.top_search)).setText("刘");
        // After typing one character the list is asked again. Only the matching supporter stays
        // and the other drops out.
        host.settle(1500);
        assertTrue(host.texts().toString(), host.texts().contains("刘芳") && !host.texts().contains("王建国"));

        // the second button of the admin's menu adds a task, its month and finish time picked
        List<View> menu = ReflectionHelpers.getField(((AdminFragment) fragment(admin)).tab_channel, "buttons");
        menu.get(0).performClick();
        menu.get(2).performClick();
        AddTaskActivity adding = (AddTaskActivity) host.start(host.nextStarted(), 500);
        adding.task_detail.setText("走访联系户，了解春节需求");
        adding.task_count.setText("2");
        Thread.sleep(1000); // the pickers ignore taps less than a second apart
        adding.task_push_time.performClick();
        host.settle(300);
        // Accepts the month picker with its preselected value. The finish time below is accepted
        // the same way.
        assertTrue(host.tap("确定"));
        Thread.sleep(1000);
        adding.task_finish_time.performClick();
        host.settle(300);
        assertTrue(host.tap("确定"));
        // The form fills in the title from the picked month, so the test reads it back rather than
        // typing one.
        String title = adding.task_title.getText().toString();
        assertTrue(title, title.endsWith("月走访任务"));
        assertTrue(host.tap("提交"));
        host.awaitToast("添加成功");
        JsonObject added = host.lastRow("advtasks");
        assertEquals(title, added.get("title").getAsString());
        // The month is taken from the title itself. For "2026年12月走访任务", characters 5 to 7 are
        // "12", which must equal the stored month.
        assertEquals(Integer.parseInt(title.substring(5, 7)), added.get("month").getAsInt());
        assertEquals(2, added.get("count").getAsInt());
    }

    @Test
    public void adminAddsASupporterOfATownWhoIsThenShownAndEdited() throws Exception {
        host.login(26001);
        // The add-supporter form is started directly, without going through the admin menu.
        AddGuiderActivity add = (AddGuiderActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), AddGuiderActivity.class), 1500);
        // the town picker open when the system recreates the screen (a rotation) closes, as its list and choice are lost
        add.guider_town.performClick();
        host.settle(500);
        // Recreating the activity stands in for a rotation, and the returned instance replaces the
        // old one. The open town picker must not survive it.
        add = (AddGuiderActivity) host.recreate(1500);
        assertFalse(host.shows("确定"));
        add.guider_name.setText("李明");
        add.guider_phone.setText("13826000031");
        add.guider_work.setText("县交通运输局");
        assertTrue(host.tap("提交"));
        // Name, phone and work unit are filled in but no town is chosen, so submitting is refused
        // with the town prompt.
        assertEquals("请选择乡镇", ShadowToast.getTextOfLatestToast());
        add.guider_town.performClick();
        host.settle(500);
        assertTrue(host.texts().toString(), host.tap("东山镇"));
        assertTrue(host.tap("确定"));
        assertEquals("东山镇", add.guider_town.getText().toString());
        assertTrue(host.tap("提交"));
        host.awaitToast("增加成功");
        // `rowWith` requires exactly one row with the new phone, so a duplicate insert would fail
        // here.
        JsonObject row = rowWith("advsupporters", "phone", "13826000031");
        assertEquals("东山镇", row.get("areaname").getAsString());
        assertEquals("县交通运输局", row.get("company").getAsString());

        // his page, opened from the admin's list as a supporter row does
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuiderDetailActivity.class);
        // The same extras a supporter row in the admin list sends: the new supporter's id and the
        // flag value 1.
        intent.putExtra("send_int", row.get("id").getAsInt()).putExtra("send_int_string", 1);
        GuiderDetailActivity detail = (GuiderDetailActivity) host.start(intent, 1500);
        assertTrue(host.texts().toString(), host.texts().contains("李明"));
        detail.findViewById(R.id.guider_edit).performClick();
        EditGuideActivity edit = (EditGuideActivity) host.start(host.nextStarted(), 1500);
        assertEquals("县交通运输局", edit.guider_work.getText().toString());
        edit.guider_work.setText("县水务局");
        assertTrue(host.tap("提交"));
        host.awaitToast("修改成功");
        // The row object fetched before the edit is read again. The test therefore expects the
        // backend to update stored rows in place, and the town must stay as it was.
        assertEquals("县水务局", row.get("company").getAsString());
        assertEquals("东山镇", row.get("areaname").getAsString());

        // the quarterly report of his town (sector menu of a leader's page)
        intent = new Intent(RuntimeEnvironment.getApplication(), AddGuideRecordActivity.class);
        // Quarterly report form for a town. The town name comes in as `send_string`.
        intent.putExtra("send_int", 3).putExtra("send_string", "东山镇");
        AddGuideRecordActivity report = (AddGuideRecordActivity) host.start(intent, 500);
        report.zfqz.setText("12");
        report.cygb.setText("5");
        report.findViewById(R.id.arrow).performClick();
        // The quarter popup is read from the private field `morePop`. Choosing its third entry
        // must be stored as quarter 3.
        PopupWindow quarters = ReflectionHelpers.getField(report, "morePop");
        quarters.getContentView().findViewById(R.id.type_3).performClick();
        report.findViewById(R.id.guider_uoload).performClick();
        host.awaitToast("添加成功");
        JsonObject sent = host.lastRow("advquarterly");
        assertEquals(3, sent.get("quarterly").getAsInt());
        assertEquals("东山镇", sent.get("areaname").getAsString());
        // The value typed into `zfqz` is sent nested under `listdb` and then `zttjqk`, as a
        // number.
        assertEquals(12, sent.getAsJsonObject("listdb").getAsJsonObject("zttjqk").get("zfqz").getAsInt());
    }

    @Test
    public void leaderAddsAVisitWithPicturesVideoVoiceAndATaskThenEditsIt() throws Exception {
        host.login(26002);
        // Camera, audio and storage permissions are granted up front, so the pickers and the
        // recorder start without a permission prompt.
        grant();
        AppCompatActivity follower = (AppCompatActivity) adv(1, "FollowerDetailFragment", 2);
        follower.findViewById(R.id.add_interview).performClick();
        Intent next = host.nextStarted();
        // The add-visit intent carries the household id 1 from the page that opened it.
        assertEquals(1, next.getIntExtra("send_int", 0));
        AddInterviewActivity form = (AddInterviewActivity) host.start(next, 1000);
        // Picks a visit time first, because a form without one is refused (see the rules test).
        form.interview_time.performClick();
        host.settle(300);
        assertTrue(host.tap("确定"));
        assertFalse(form.interview_time.getText().toString().isEmpty());
        // two pictures from the album and a recorded video for the appeal, a voice note for the steps
        File pic1 = file("home1.jpg", "picture one");
        File pic2 = file("home2.jpg", "picture two");
        addCell(form.recycle_difficult);
        assertTrue(host.tap("从相册选择"));
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia(pic1.getPath()));
        picked.add(new ImageMedia(pic2.getPath()));
        // The album is answered with the result extra that `Boxing` defines: a list of two image
        // media built from the temporary files.
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
        host.settle(300);
        File clip = file("Video1.mp4", "video bytes");
        addCell(form.recycle_difficult);
        assertTrue(host.tap("拍摄视频"));
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        // The camera reports its own result code, `VIDEO_CAMERA_RESULT`, with the clip path under
        // `url`.
        shadowOf(form).receiveResult(camera.intent, AddInterviewActivity.VIDEO_CAMERA_RESULT, new Intent().putExtra("url", clip.getPath()));
        host.settle(300);
        // The grid holds two pictures and one video plus the trailing add cell, so 4 items. The
        // server later receives 3 appeal files.
        assertEquals(4, form.recycle_difficult.getAdapter().getItemCount());
        File voice = file("voice1.amr", "voice bytes");
        addCell(form.recycle_step);
        assertTrue(host.tap("录音"));
        AudioDialogFragment recorder = (AudioDialogFragment) form.getSupportFragmentManager().findFragmentByTag("Audio");
        // The recorder dialog is found by its tag and its private dismiss listener is called
        // directly, with the path of a prepared voice file.
        AudioDialogFragment.AudioDialogDismissListener done = ReflectionHelpers.getField(recorder, "mOnDismissListener");
        done.onDismiss(2f, voice.getPath());
        host.settle(300);
        // One voice note plus the add cell gives 2 items in the steps grid.
        assertEquals(2, form.recycle_step.getAdapter().getItemCount());

        // the task comes from the supporter's task list
        form.interview_title.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
        // The task chooser is opened for supporter 1, the supporter of this household.
        assertEquals(1, chooser.intent.getIntExtra("send_int", 0));
        Activity tasks = host.start(chooser.intent, 1500);
        assertTrue(host.texts().toString(), host.texts().contains("2026年11月走访任务"));
        View row = AppHost.find(tasks.getWindow().getDecorView(), "2026年11月走访任务");
        // Climbs from the text view up through its parents until a view holds the select control,
        // which is the row of that task.
        while (row.findViewById(R.id.task_select) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.task_select).performClick();
        tasks.findViewById(R.id.task_ok).performClick();
        // The chooser ran as a separate screen, so its result code and intent are handed to the
        // form by hand.
        shadowOf(form).receiveResult(chooser.intent, shadowOf(tasks).getResultCode(), shadowOf(tasks).getResultIntent());
        // The form is made current again, so later taps and settles act on it and not on the
        // chooser.
        host.current = form;
        host.settle(300);
        assertEquals("2026年11月走访任务", form.interview_title.getText().toString());

        form.interview_difficult.setText("屋顶漏雨");
        form.interview_step.setText("联系村里修缮");
        form.interview_feedback.setText("已修好");
        form.interview_tips.setText("下月回访");
        form.findViewById(R.id.interview_uoload).performClick();
        host.awaitToast("添加成功");
        JsonObject record = rowWith("advrecords", "appealtext", "屋顶漏雨");
        // The record is tied to household 1 and to task 1, the task picked from the chooser.
        assertEquals(1, record.get("targetid").getAsInt());
        assertEquals(1, record.get("taskid").getAsInt());
        JsonArray appeal = record.getAsJsonArray("appealfiles");
        assertEquals(3, appeal.size());
        // Each uploaded file is fetched back and compared with what was written, so the first
        // picture's bytes must arrive unchanged.
        assertEquals("picture one", new String(host.fetch(appeal.get(0).getAsString())));
        // The video keeps its `.mp4` extension after upload. The voice note is stored among the
        // step files, not the appeal files.
        assertTrue(appeal.get(2).getAsString().endsWith(".mp4"));
        assertEquals("video bytes", new String(host.fetch(appeal.get(2).getAsString())));
        assertEquals("voice bytes", new String(host.fetch(record.getAsJsonArray("solutionfiles").get(0).getAsString())));

        // the household's page lists it; its edit button opens it, kept files are sent again
        follower = (AppCompatActivity) adv(1, "FollowerDetailFragment", 2);
        assertTrue(host.texts().toString(), host.texts().contains("了解的困难诉求：屋顶漏雨"));
        // Starts from the record's appeal text and climbs to the row that holds its edit button.
        View edit = AppHost.find(follower.getWindow().getDecorView(), "了解的困难诉求：屋顶漏雨");
        while (edit.findViewById(R.id.interview_edit) == null) {
            edit = (View) edit.getParent();
        }
        edit.findViewById(R.id.interview_edit).performClick();
        EditInterviewActivity change = (EditInterviewActivity) host.start(host.nextStarted(), 1000);
        assertEquals("已修好", change.interview_feedback.getText().toString());
        change.interview_feedback.setText("已修好，住户满意");
        change.findViewById(R.id.interview_uoload).performClick();
        host.awaitToast("修改成功");
        // The row fetched after adding is checked again, so the edit must change that same record.
        assertEquals("已修好，住户满意", record.get("feedback").getAsString());
        // Changing only the feedback leaves the appeal file list exactly as it was, because the
        // kept files are sent again.
        assertEquals(appeal, record.getAsJsonArray("appealfiles"));
        // Still a single record with that appeal text: the edit updated the record and did not add
        // another.
        assertEquals(1, host.backend.where("advrecords", "appealtext", "屋顶漏雨").size());
    }

    @Test
    public void leaderAddsAHouseholdWithAvatarEditsItAndAMemberScoresAVisit() throws Exception {
        host.login(26002);
        grant();
        // The leader's own page: supporter 1, with the flag value 2.
        GuiderDetailActivity leader = (GuiderDetailActivity) open(GuiderDetailActivity.class, "send_int", 1, "send_int_string", 2);
        // Same reflective access as on the admin menu. The first entry is clicked before the
        // add-household item at index 1.
        List<View> menu = ReflectionHelpers.getField(leader.add_target, "buttons");
        menu.get(0).performClick();
        menu.get(1).performClick();
        Intent next = host.nextStarted();
        // The add form receives the supporter id that the new household will belong to.
        assertEquals(1, next.getIntExtra("send_int", 0));
        AddFollowerActivity add = (AddFollowerActivity) host.start(next, 500);
        // the avatar: a picture from the album, cropped
        add.guider_head_image.performClick();
        host.settle(300);
        assertTrue(host.tap("从相册中选择"));
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The album answers with a file URI. The form then starts a crop, which is read next.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("face.jpg", "face"))));
        ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        // The crop intent names the file it must write through `EXTRA_OUTPUT`.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the crop writes a JPEG where it was told
        try (java.io.FileOutputStream jpeg = new java.io.FileOutputStream(out.getPath())) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        }
        shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        host.settle(300);
        add.guider_name.setText("周桂兰");
        add.guider_phone.setText("13826000041");
        add.guider_work.setText("城关镇幸福村7组");
        // Choosing this household type is stored as type 4 in the row.
        assertTrue(host.tap("离职干部"));
        assertTrue(host.tap("提交"));
        host.awaitToast("增加成功");
        JsonObject row = rowWith("advtargets", "phone", "13826000041");
        assertEquals(4, row.get("type").getAsInt());
        assertEquals(1, row.get("supportid").getAsInt());
        assertEquals("城关镇幸福村7组", row.get("address").getAsString());
        String photo = row.get("photo").getAsString();
        // The last upload has the size of the cropped JPEG and not of the picked "face" file, so
        // the cropped output is what gets sent.
        assertEquals(new File(out.getPath()).length(), host.lastRow("uploads").get("size").getAsInt());
        // The photo URL stored in the row must answer HTTP 200 when opened.
        assertEquals(200, ((java.net.HttpURLConnection) new URL(photo).openConnection()).getResponseCode());

        // the leader's page lists the new household; its row opens the household's page
        open(GuiderDetailActivity.class, "send_int", 1, "send_int_string", 2);
        // Tapping the name in the list starts the household page for the new row's id.
        assertTrue(host.texts().toString(), host.tap("周桂兰"));
        next = host.nextStarted();
        assertEquals("FollowerDetailFragment", next.getStringExtra("send_fragmenttype"));
        assertEquals(row.get("id").getAsInt(), next.getIntExtra("send_int", 0));
        host.start(next, 1500);
        assertTrue(host.texts().toString(), host.texts().contains("住址：城关镇幸福村7组"));
        // editing with a new avatar whose crop is cancelled keeps the avatar it had
        host.current.findViewById(R.id.follower_edit).performClick();
        EditFollowerActivity edit = (EditFollowerActivity) host.start(host.nextStarted(), 500);
        edit.guider_head_image.performClick();
        host.settle(300);
        assertTrue(host.tap("从相册中选择"));
        pick = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("face2.jpg", "face2"))));
        crop = shadowOf(edit).getNextStartedActivityForResult();
        // Cancelling the crop returns no data. The form must then keep the avatar the household
        // already has.
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        host.settle(300);
        edit.guider_tips.setText("独居");
        assertTrue(host.tap("提交"));
        host.awaitToast("修改成功");
        assertEquals("独居", row.get("remarks").getAsString());
        // The photo URL is unchanged after the edit, even though a new album picture was chosen.
        assertEquals(photo, row.get("photo").getAsString());

        // a member scores a visit of his household (once)
        host.login(26003);
        // The member opens household 1 with the flag value 3, which shows the visit records with
        // their scores.
        adv(1, "FollowerDetailFragment", 3);
        assertTrue(host.tap("未打分"));
        // Confirming without stars is refused with a toast, and the dialog stays open for the next
        // step.
        assertTrue(host.tap("确定"));
        assertEquals("请打分", ShadowToast.getTextOfLatestToast());
        View stars = ShadowDialog.getLatestDialog().findViewById(R.id.ratingbar);
        // A touch released at 70% of the rating bar's width and 5 pixels down must read as a score
        // of 4.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 5, 0));
        assertTrue(host.tap("确定"));
        host.awaitToast("打分成功");
        // The first visit record now carries the score 4, and the list shows it as a label.
        assertEquals(4, host.backend.byId("advrecords", "1").get("number").getAsInt());
        assertTrue(host.texts().toString(), host.texts().contains("4分"));
    }

    @Test
    public void leaderTransfersChosenHouseholdsToAnotherSupporter() throws Exception {
        host.login(26002);
        GuiderDetailActivity leader = (GuiderDetailActivity) open(GuiderDetailActivity.class, "send_int", 1, "send_int_string", 2);
        // Tapping the transfer label puts the list into selection mode. Confirming with nothing
        // chosen is refused.
        assertTrue(host.tap("转移联系户"));
        leader.my_turn.performClick();
        assertEquals("请选择联系户", ShadowToast.getTextOfLatestToast());
        host.settle(300);
        // Chooses one household, the one stored as target 2.
        assertTrue(host.tap("孙秀英"));
        leader.my_turn.performClick();
        Intent next = host.nextStarted();
        assertEquals("SimAdvGuiderSelectFragment", next.getStringExtra("send_fragmenttype"));
        // The chooser of supporters is opened from the captured intent and becomes current.
        open(next);
        assertTrue(host.texts().toString(), host.tap("刘芳"));
        assertTrue(host.tap("确定"));
        host.awaitToast("转移成功");
        // Only the chosen household moves to supporter 2. Household 1 stays with supporter 1.
        assertEquals(2, host.backend.byId("advtargets", "2").get("supportid").getAsInt());
        assertEquals(1, host.backend.byId("advtargets", "1").get("supportid").getAsInt());
    }

    // ---- rules ----

    @Test
    public void refusalsOfTheFormsAndTheServerAndDeletes() throws Exception {
        host.login(26001);
        // a phone another supporter has is refused with the server's message
        AddGuiderActivity add = (AddGuiderActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), AddGuiderActivity.class), 1500);
        // With only the name filled in, submitting stops at the phone check.
        add.guider_name.setText("刘芳");
        assertTrue(host.tap("提交"));
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        add.guider_phone.setText("13826000012");
        add.guider_work.setText("县教育局");
        add.guider_town.performClick();
        host.settle(500);
        assertTrue(host.tap("河西乡"));
        assertTrue(host.tap("确定"));
        assertTrue(host.tap("提交"));
        // The phone already belongs to another supporter, so the server refuses it and its message
        // is shown as the toast.
        host.awaitToast("该电话已存在");
        // Exactly one supporter still has that phone, so the refused form created no row.
        assertEquals(1, host.backend.where("advsupporters", "phone", "13826000012").size());

        // a visit record needs its time first
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddInterviewActivity.class);
        intent.putExtra("send_int", 1).putExtra("send_int_string", 1);
        host.start(intent, 500);
        // Submitting a fresh visit form with nothing filled in stops at the time check first.
        host.current.findViewById(R.id.interview_uoload).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

        // the admin deletes a supporter from his list and a task from its page, each after asking
        adv(0, "AdminFragment", 1);
        // Climbs from the supporter's name to its card, whose click offers the delete option.
        View row = AppHost.find(host.current.getWindow().getDecorView(), "刘芳");
        while (row.findViewById(R.id.cardview1) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.cardview1).performClick();
        host.settle(300);
        assertTrue(host.tap("删除"));
        host.awaitToast("删除成功");
        // The deleted supporter's row is gone from the backend, and the list no longer shows the
        // name.
        assertEquals(null, host.backend.byId("advsupporters", "2"));
        assertFalse(host.texts().toString(), host.texts().contains("刘芳"));
        // Opens the page of task 1 directly, with the flag value 1 as in the admin list.
        AppCompatActivity detail = (AppCompatActivity) adv(1, "TaskDetailFragment", 1);
        detail.findViewById(R.id.task_more).performClick();
        TaskDetailFragment.getMorePop((TaskDetailFragment) fragment(detail)).getContentView().findViewById(R.id.task_delete).performClick();
        host.settle(300);
        assertTrue(host.tap("删除"));
        host.awaitToast("删除成功");
        assertEquals(null, host.backend.byId("advtasks", "1"));
        // the admin home is the admin's: a leader gets nothing from it
        host.login(26002);
        adv(0, "AdminFragment", 1);
        assertFalse(host.texts().toString(), host.texts().contains("王建国"));
        // The leader's request to the admin endpoint is still the last one logged, yet no admin
        // data reached the screen.
        assertTrue(host.backend.log.get(host.backend.log.size() - 1).contains("getadminshowinfo"));
    }

    // ---- helpers ----

    /** Opens the host screen with a fragment as NewsUtil.GoAdvTypeinforActivity does. */
    private Activity adv(int id, String fragment, int type) throws Exception {
        // The title is left empty. The id, fragment name and flag value go in the same extras the
        // column uses.
        return open(SimAdvTypeinforActivity.class, "send_title", "", "send_int", id, "send_fragmenttype", fragment, "send_int_string", type);
    }

    /**
     * Every host screen places its fragment in `seach_fl`, so this returns the shown fragment for
     * the reflective and static calls.
     */
    private static Fragment fragment(Activity a) {
        return ((AppCompatActivity) a).getSupportFragmentManager().findFragmentById(R.id.seach_fl);
    }

    /**
     * Fails the test unless exactly one row matches, so both a missing row and a duplicate show up
     * at once.
     */
    private JsonObject rowWith(String table, String field, String value) {
        JsonArray rows = host.backend.where(table, field, value);
        assertEquals(1, rows.size());
        return rows.get(0).getAsJsonObject();
    }

    /**
     * The permissions are granted on the application's shadow, so they apply to every screen
     * started afterwards.
     */
    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Each call makes a new temporary directory, so two files with the same name never overwrite
     * each other.
     */
    private File file(String name, String content) throws IOException {
        File f = new File(Files.createTempDirectory("device").toFile(), name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Taps the add cell (the last) of a file grid. */
    private void addCell(RecyclerView grid) {
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.tv_img).performClick();
        host.settle(300);
    }

    private Intent tapColumn(Activity column) throws InterruptedException {
        // the column ignores taps less than a second (of the clock) apart
        Thread.sleep(1000);
        // Waits for the column screen to load before its label is looked for. The assert prints
        // all texts if the label is absent.
        host.settle(500);
        assertTrue(host.texts().toString(), host.tap("两联一进"));
        host.settle(1500);
        // Returns the intent started by the tap, or null when the tap only showed a toast.
        return host.nextStarted();
    }

    /**
     * The extras are name and value pairs turned into an intent by the harness. Each open waits
     * 1.5 seconds for the screen to load.
     */
    private Activity open(Class<? extends Activity> type, Object... extras) throws Exception {
        return host.start(host.intent(type, extras), 1500);
    }

    /**
     * For intents captured from a tap, such as the supporter chooser, which need the same wait.
     */
    private Activity open(Intent intent) throws Exception {
        return host.start(intent, 1500);
    }
}
