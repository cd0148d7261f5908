/*
 * Runs the app's upload screens end to end under Robolectric: each test starts a screen through
 * AppHost, fills in text, chooses media through the BoxingActivity picker or VideoCameraActivity,
 * presses upload, then reads the row AppHost's backend stored and the list screen that shows it.
 * The test instance holds the shared state: a fresh host, the MediaRows provider registered for
 * the MediaStore authority, and a temp folder for media files. picture() and video() put files
 * into that folder and rows into the provider, and the picker reads those rows. pick and record
 * replay the activity a screen started for a result and hand the result back, so each must follow
 * the action that started it. Results that arrive later are awaited by settling 100 ms at a time
 * up to a bound.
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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.chunjingxiaojin.AppHost;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.MyActivity;
import com.smart.chunjingxiaojin.activity.MyBaoliaoActivity;
import com.smart.chunjingxiaojin.activity.TypeinforActivity;
import com.smart.chunjingxiaojin.activity.UploadAllActivity;
import com.smart.chunjingxiaojin.activity.UploadImgActivity;
import com.smart.chunjingxiaojin.activity.UploadVodActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.SmartContent;
import com.smart.core.circle.CircleFragment;
import com.smart.core.circle.LivingVideoFragment;
import com.smart.core.circle.Smallvideo;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.myhelp.MyHelpFragment;
import com.smart.core.myhelp.MyUploadHelpActivity;
import com.smart.core.record.manager.AudioDialogFragment;
import com.smart.core.simultaneousadvance.AddInterviewActivity;
import com.smart.core.videocut.VideoCameraActivity;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Tip-offs and uploads: pictures, video and voice, through the picker, stored by the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UploadJobsTest {
    /**
     * Session id put on the current user in setUp; stored rows are checked against it, and the
     * tip-off list tests expect only rows carrying it.
     */
    static final String SID = "4de82c45b804d759b10fceb5c5204c57";

    /**
     * Built anew in setUp and stopped in tearDown; its current activity is the one whose texts and
     * taps the helpers address.
     */
    private AppHost host;
    /**
     * JUnit makes a new test instance per test method, so each test starts with an empty media
     * store.
     */
    private final MediaRows media = new MediaRows();
    /**
     * Temp folder holding the media files a test creates; a new one per test.
     */
    private File dir;

    /**
     * Runs in this order: token, user, permissions, provider, then storage. The user must be set
     * before any screen starts, and permissions are granted up front so no screen stops to ask.
     */
    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.useStoredToken();
        User.UserInfo user = new User.UserInfo();
        user.setSid(SID);
        MyApplication.getInstance().setCurrentUser(user);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // attachInfo runs onCreate on the provider before it is registered; null means it gets no
        // ProviderInfo.
        media.attachInfo(app, null);
        // Registered under the MediaStore authority, so queries for both Images and Video external
        // content uris reach these rows.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        dir = Files.createTempDirectory("device").toFile();
        // the app keeps its media folder (SmartContent) from the first start of the process on
        ShadowEnvironment.setExternalStorageDirectory(new File(SmartContent.APP_CACHE_PATH).getParentFile().toPath());
    }

    /**
     * Stops the host after every test, including failing ones.
     */
    @After
    public void tearDown() {
        host.stop();
    }

    // ---- jobs ----

    @Test
    public void tipOffWithPicturesAndRecordedVideoIsStoredAndListedAsMine() throws Exception {
        // The two inserts set the picker's order: MediaRows lists newest first and cell 0 is the
        // camera cell, so cell 1 is street2.png and cell 2 is street1.png.
        picture("street1.png");
        picture("street2.png");
        UploadAllActivity upload = (UploadAllActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), UploadAllActivity.class));
        upload.input_title.setText("路灯不亮");
        upload.input_circle.setText("幸福路东段路灯一周没亮了");
        // The counter counts only the content field: "幸福路东段路灯一周没亮了" has 12 characters, giving
        // 12/500; the title is not counted.
        assertEquals("12/500", upload.total_length.getText().toString());

        // the add tile opens the picker, which lists the device's pictures; two are chosen
        clickGrid(upload.noScrollgridview, 0);
        // Both picture cells; pick waits until the picker lists at least three items.
        pick(upload, 1, 2);
        assertEquals(2, upload.selectedMedia.size());
        // Two pictures plus the add tile, which stays while fewer than six files are chosen.
        assertEquals(3, upload.noScrollgridview.getAdapter().getCount());

        // a video recorded through VideoCameraActivity
        upload.choose_video.performClick();
        host.settle(300);
        // The tap starts VideoCameraActivity for a result, which record() then plays through with
        // the given bytes.
        assertTrue(host.tap("拍摄视频"));
        record(upload, "clip".getBytes());
        // The recorded video is shown as a single view in mShowContent.
        assertEquals(1, upload.mShowContent.getChildCount());

        upload.upload_baoliao.performClick();
        // The expected toast has a trailing space and is matched as written.
        host.awaitToast("爆料成功 ");
        // A successful send clears the content field and the chosen media.
        assertEquals("", upload.input_circle.getText().toString());
        assertEquals(0, upload.selectedMedia.size());

        JsonObject row = host.lastRow("baoliao");
        assertEquals(SID, row.get("sid").getAsString());
        assertEquals("路灯不亮", row.get("title").getAsString());
        JsonArray attach = row.getAsJsonArray("attachlist");
        // Three attachments: the video, then the two pictures.
        assertEquals(3, attach.size());
        // The video comes first in attachlist, ahead of the images.
        assertEquals("video", attach.get(0).getAsJsonObject().get("filetype").getAsString());
        assertEquals("img", attach.get(1).getAsJsonObject().get("filetype").getAsString());
        // the files are served back under the stand-in's URL
        assertEquals("clip", new String(host.fetch(attach.get(0).getAsJsonObject().get("filepath").getAsString())));
        // Index 1 is the first picked picture, cell 1, which is street2.png, so the sizes match.
        assertEquals(new File(dir, "street2.png").length(), host.fetch(attach.get(1).getAsJsonObject().get("filepath").getAsString()).length);

        // 我的爆料 lists this user's tip-off, not another user's
        assertTrue(host.tap("我的爆料"));
        // After follow, the current activity must be the tip-off list the tap started.
        host.follow();
        assertTrue(host.current instanceof MyBaoliaoActivity);
        // Polls in 100 ms steps for up to 15 s until the list shows the new title.
        for (int t = 0; t < 15000 && !host.texts().contains("路灯不亮"); t += 100) {
            host.settle(100);
        }
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("路灯不亮"));
        assertTrue(texts.toString(), texts.contains("幸福路东段路灯一周没亮了"));
        assertFalse(texts.toString(), texts.contains("菜市场门口积水"));
        RecyclerView list = host.current.findViewById(R.id.recycle);
        // Row 0 is the newest tip-off, the one just sent, and its grid holds all three
        // attachments.
        GridView attachments = list.getChildAt(0).findViewById(R.id.baoliao_gridview);
        assertEquals(3, attachments.getAdapter().getCount());
    }

    /**
     * Help requests need a class. Sending without one is refused with a toast, and a valid request
     * shows up both in the help list and under 我的问政.
     */
    @Test
    public void helpRequestWithPicturesIsListedUnderTheChosenClass() throws Exception {
        picture("a.png");
        picture("b.png");
        // the help list (问政) and its upload button's 上传图片
        Activity list = host.start(typeinfor("问政", "MyHelpFragment"), 1500);
        // The help page sits in R.id.seach_fl of TypeinforActivity.
        MyHelpFragment help = (MyHelpFragment) ((FragmentActivity) list).getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        UploadImgActivity upload = (UploadImgActivity) uploadFrom(help.myhelp_upload, "上传图片");
        // The class chips are listed on the upload screen before any is chosen.
        assertTrue(host.texts().contains("环境卫生"));
        upload.input_circle.setText("小区垃圾无人清运");
        upload.upload.performClick();
        // Content alone is not enough; a class must be chosen first.
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());

        chip(upload.recyclerView_class, "环境卫生");
        clickGrid(upload.noScrollgridview, 0);
        pick(upload, 1, 2);
        upload.upload.performClick();
        host.awaitToast("上传成功");

        JsonObject row = host.lastRow("helps");
        // The chip picked by name is stored with classid 2.
        assertEquals(2, row.get("classid").getAsInt());
        assertEquals("环境卫生", row.get("classname").getAsString());
        assertEquals("小区垃圾无人清运", row.get("content").getAsString());
        assertEquals(2, row.getAsJsonArray("imgs").size());
        // imgs follows selection order: cell 1 is b.png and cell 2 is a.png, so index 1 is a.png.
        assertEquals(new File(dir, "a.png").length(), host.fetch(row.getAsJsonArray("imgs").get(1).getAsString()).length);

        // back in the list, a pull shows it first, under its class, with its two pictures
        View first = backAndPull(upload, list, help.mRefreshLayout, help.mRecyclerView, "小区垃圾无人清运");
        assertEquals("环境卫生", ((TextView) first.findViewById(R.id.myhelp_classname)).getText().toString());
        assertEquals(2, ((GridView) first.findViewById(R.id.myhelp_gridview)).getAdapter().getCount());
        // and 我的问政 lists it among this user's requests
        host.start(new Intent(RuntimeEnvironment.getApplication(), MyUploadHelpActivity.class), 1500);
        assertTrue(host.texts().toString(), host.texts().contains("小区垃圾无人清运"));
    }

    /**
     * Circle posts have no class: the class layout is hidden. An empty post is refused, and a sent
     * post is stored under the feed's zone.
     */
    @Test
    public void circlePostWithPicturesIsListedInItsCircle() throws Exception {
        picture("river1.png");
        picture("river2.png");
        Activity home = host.start(typeinfor("圈子", "FragmentCircle"), 1500);
        CircleFragment feed = page(home, CircleFragment.class);
        UploadImgActivity upload = (UploadImgActivity) uploadFrom(feed.circle_upload, "上传图片");
        // Circle uploads hide the class chooser entirely.
        assertEquals(View.GONE, upload.class_layout.getVisibility());
        upload.upload.performClick();
        // Neither content nor pictures are present, so sending is refused.
        assertEquals("请输入内容或者选择图片", ShadowToast.getTextOfLatestToast());
        upload.input_circle.setText("周末去河边散步");
        clickGrid(upload.noScrollgridview, 0);
        pick(upload, 1, 2);
        upload.upload.performClick();
        host.awaitToast("上传成功");
        JsonObject row = host.lastRow("zoneinfo");
        assertEquals(1, row.get("zoneid").getAsInt()); // 随手拍, the feed it was sent from
        assertEquals("周末去河边散步", row.get("content").getAsString());
        assertEquals(2, row.getAsJsonArray("imgs").size());

        // the feed, pulled, shows it below the pinned post, with its two pictures
        View shown = backAndPull(upload, home, feed.mRefreshLayout, feed.mRecyclerView, "周末去河边散步");
        // The circle row's own picture grid shows both pictures.
        assertEquals(2, ((GridView) shown.findViewById(R.id.circle_gridviwe)).getAdapter().getCount());
        assertTrue(host.texts().contains("【置顶】随手拍征集：拍下身边的美好瞬间"));
    }

    /**
     * A picked video with a bitrate tag is transcoded before upload, stored under the small-video
     * zone and played by Smallvideo from the grid.
     */
    @Test
    public void videoPickedIsCompressedUploadedAndPlayedFromTheCircleGrid() throws Exception {
        // A 4,500,000 bitrate tag; with it, the upload screen transcodes the pick, shown by its
        // toast and a changed path.
        File video = video("holiday.mp4", "big video".getBytes(), 4500000);
        Activity home = host.start(typeinfor("圈子", "FragmentCircle"), 1500);
        LivingVideoFragment grid = page(home, LivingVideoFragment.class);
        UploadVodActivity upload = (UploadVodActivity) uploadFrom(grid.circle_upload, "上传视频");
        upload.upload.performClick();
        // Sending with no video chosen is refused.
        assertEquals("请拍摄或者选择视频", ShadowToast.getTextOfLatestToast());

        clickGrid(upload.noScrollgridview, 0);
        assertTrue(host.tap("本地视频"));
        // Cell 0 is the video here; pick waits only for one listed item.
        pick(upload, 0);
        host.awaitToast("视频转码成功");
        assertEquals(1, upload.selectedFiles.size());
        // The chosen file is the transcoded output, not the picked original.
        assertFalse(video.getPath().equals(upload.selectedFiles.get(0)));

        upload.input_circle.setText("假日的河边");
        upload.upload.performClick();
        host.awaitToast("上传成功");
        JsonObject row = host.lastRow("zoneinfo");
        assertEquals(2, row.get("zoneid").getAsInt()); // 小视频
        assertEquals("假日的河边", row.get("content").getAsString());
        // The served file holds the picked video's bytes.
        assertEquals("big video", new String(host.fetch(row.get("mediaurl").getAsString())));
        // The upload request for this video is logged with type 2.
        assertEquals(2, host.lastRow("uploads").get("type").getAsInt());

        // the grid, pulled, shows it first; a tap plays the uploaded file
        View cell = backAndPull(upload, home, grid.mRefreshLayout, grid.mRecyclerView, "假日的河边");
        cell.performClick();
        // The cell tap starts Smallvideo; the intent is taken from the shadow and started by the
        // host.
        Intent small = shadowOf(home).getNextStartedActivity();
        assertEquals(Smallvideo.class.getName(), small.getComponent().getClassName());
        Activity player = host.start(small, 300);
        VideoView view = player.findViewById(R.id.mp_player_view);
        // The player plays the very url stored in the row.
        assertEquals(row.get("mediaurl").getAsString(), shadowOf(view).getVideoURIString());
    }

    @Test
    public void videoWithoutABitrateTagIsTakenAsItIs() throws Exception {
        // -1 registers no bitrate metadata, so the retriever has no tag to read for this file.
        File video = video("plain.mp4", "plain".getBytes(), -1);
        Activity home = host.start(typeinfor("圈子", "FragmentCircle"), 1500);
        UploadVodActivity upload = (UploadVodActivity) uploadFrom(page(home, LivingVideoFragment.class).circle_upload, "上传视频");
        clickGrid(upload.noScrollgridview, 0);
        assertTrue(host.tap("本地视频"));
        pick(upload, 0);
        assertEquals(1, upload.selectedFiles.size());
        // With no tag, the chosen path is the original file.
        assertEquals(video.getPath(), upload.selectedFiles.get(0));
    }

    /**
     * A help video recorded with the camera is stored with its chip's class and listed with the
     * video layout.
     */
    @Test
    public void helpVideoRecordedIsListedAsAVideoRequest() throws Exception {
        Activity list = host.start(typeinfor("问政", "MyHelpFragment"), 1500);
        MyHelpFragment help = (MyHelpFragment) ((FragmentActivity) list).getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        UploadVodActivity upload = (UploadVodActivity) uploadFrom(help.myhelp_upload, "上传视频");
        upload.input_circle.setText("桥下积水很深");
        chip(upload.recyclerView_class, "城建交通");
        clickGrid(upload.noScrollgridview, 0);
        assertTrue(host.tap("拍摄视频"));
        // Plays VideoCameraActivity through, writing "water" as the clip.
        record(upload, "water".getBytes());
        assertEquals(1, upload.selectedFiles.size());
        upload.upload.performClick();
        host.awaitToast("上传成功");
        JsonObject row = host.lastRow("helps");
        // The chip named 城建交通 is stored with classid 1.
        assertEquals(1, row.get("classid").getAsInt());
        assertEquals("桥下积水很深", row.get("content").getAsString());
        assertEquals("water", new String(host.fetch(row.get("mediaurl").getAsString())));

        View shown = backAndPull(upload, list, help.mRefreshLayout, help.mRecyclerView, "桥下积水很深");
        assertEquals("城建交通", ((TextView) shown.findViewById(R.id.myhelp_classname)).getText().toString());
        assertNotNull(shown.findViewById(R.id.rl_video)); // shown as a video request
    }

    /**
     * A voice note held too briefly is refused. A longer hold dismisses the dialog with its length
     * and file, and the form's list gains an item.
     */
    @Test
    public void voiceRecorderReturnsLengthAndFile() throws Exception {
        // the follow-up form's 录音 choice records a voice note into its list
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddInterviewActivity.class);
        // Both extras are set to 1 for the form to start.
        intent.putExtra("send_int", 1).putExtra("send_int_string", 1);
        AddInterviewActivity form = (AddInterviewActivity) host.start(intent);
        // The form's choice dialog is reached through its static accessor and shown by hand.
        AddInterviewActivity.getChooseDialogDiff(form).show();
        host.settle(300);
        assertTrue(host.tap("录音"));
        // The tap adds the recorder under the tag "Audio".
        AudioDialogFragment dialog = (AudioDialogFragment) form.getSupportFragmentManager().findFragmentByTag("Audio");
        assertNotNull(dialog);
        final List<Object> got = new ArrayList<>();
        // The app's own listener is kept so the wrapper below can record the values and still
        // forward them; forwarding is what grows the form's list.
        AudioDialogFragment.AudioDialogDismissListener app = readListener(dialog);
        dialog.setOnDismissListener((seconds, filePath) -> {
            got.add(seconds);
            got.add(filePath);
            app.onDismiss(seconds, filePath);
        });
        int before = AddInterviewActivity.getAdapterDiff(form).getItemCount();
        // too short: refused, the dialog stays
        hold(dialog.audioRecordButton, 500);
        assertEquals("时间太短啦，请重新录制", ShadowToast.getTextOfLatestToast());
        assertTrue(got.isEmpty());
        hold(dialog.audioRecordButton, 1500);
        assertEquals(2, got.size());
        // The length arrives as a Float of seconds, at least the 1.5 s held.
        assertTrue((Float) got.get(0) >= 1.5f);
        assertTrue(((String) got.get(1)).endsWith(".amr"));
        // A long enough recording dismisses the dialog.
        assertFalse(dialog.isAdded());
        assertEquals(before + 1, AddInterviewActivity.getAdapterDiff(form).getItemCount());
    }

    /**
     * Reads the private mOnDismissListener by reflection; renaming that field breaks this test
     * with NoSuchFieldException.
     */
    private static AudioDialogFragment.AudioDialogDismissListener readListener(AudioDialogFragment dialog) throws Exception {
        java.lang.reflect.Field f = AudioDialogFragment.class.getDeclaredField("mOnDismissListener");
        f.setAccessible(true);
        return (AudioDialogFragment.AudioDialogDismissListener) f.get(dialog);
    }

    // ---- rules ----

    @Test
    public void myTipOffsArePagedAndLeadToANewOne() throws Exception {
        // the personal menu's 我的爆料 row opens the tip-off screen for a signed-in user
        Activity my = host.start(new Intent(RuntimeEnvironment.getApplication(), MyActivity.class));
        // With a signed-in user, the menu row starts UploadAllActivity.
        my.findViewById(R.id.my_baoliao).performClick();
        assertEquals(UploadAllActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());

        // Nine rows for SID are put straight into the backend table, with ids from nextId.
        for (int i = 1; i <= 9; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", host.backend.nextId("baoliao"));
            row.addProperty("sid", SID);
            row.addProperty("title", "爆料" + i);
            row.addProperty("content", "内容" + i);
            row.add("attachlist", new JsonArray());
            host.backend.table("baoliao").add(row);
        }
        Activity mine = host.start(new Intent(RuntimeEnvironment.getApplication(), MyBaoliaoActivity.class));
        RecyclerView list = mine.findViewById(R.id.recycle);
        for (int t = 0; t < 15000 && list.getAdapter().getItemCount() < 9; t += 100) {
            host.settle(100);
        }
        assertEquals(9, list.getAdapter().getItemCount()); // 8 tip-offs, newest first, and the load-more footer
        assertTrue(host.texts().contains("爆料9"));
        // Scrolling to the end makes the list ask for the next page; the loop keeps scrolling
        // while it waits.
        list.scrollBy(0, 100000);
        for (int t = 0; t < 15000 && list.getAdapter().getItemCount() < 10; t += 100) {
            host.settle(100);
            list.scrollBy(0, 100000);
        }
        // The backend log must show a request carrying id=3, the page request the scroll set off.
        assertTrue(host.backend.log.toString(), host.backend.log.toString().contains("id=3"));
        // the second page: the oldest of this user's tip-offs only, so the footer goes
        assertEquals(9, list.getAdapter().getItemCount());
        assertTrue(host.texts().toString(), host.texts().contains("爆料1"));

        // the upload button over the list opens the tip-off screen
        mine.findViewById(R.id.circle_upload).performClick();
        assertEquals(UploadAllActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The picker lists every device picture after the camera cell, caps the choice at six, and
     * drops a choice when it is tapped again.
     */
    @Test
    public void pickerListsDeviceMediaAndKeepsToItsLimit() throws Exception {
        for (int i = 1; i <= 7; i++) {
            picture("p" + i + ".png");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadImgActivity.class);
        // Starts UploadImgActivity with send_int 5 and send_string "circle".
        intent.putExtra("send_int", 5).putExtra("send_string", "circle");
        UploadImgActivity upload = (UploadImgActivity) host.start(intent);
        clickGrid(upload.noScrollgridview, 0);
        // Plays the picker like pick() but keeps it open, so its counter and toast can be checked.
        ShadowActivity.IntentForResult started = shadowOf(upload).getNextStartedActivityForResult();
        BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, started.intent).setup().get();
        host.current = picker;
        host.settle(500);
        RecyclerView grid = recycler(picker.getWindow().getDecorView());
        for (int t = 0; t < 10000 && grid.getAdapter().getItemCount() < 8; t += 100) {
            host.settle(100);
        }
        assertEquals(8, grid.getAdapter().getItemCount()); // the camera cell and 7 pictures
        for (int i = 1; i <= 7; i++) {
            // The seventh tap goes over the limit, so it is refused with the toast and the count
            // stays at 6/6.
            cell(grid, i).performClick();
        }
        assertEquals("最多只能选择6个", ShadowToast.getTextOfLatestToast());
        assertTrue(host.texts().contains("完成(6/6)"));
        cell(grid, 1).performClick(); // tapping a chosen one drops it
        assertTrue(host.texts().contains("完成(5/6)"));
        host.tap("完成(5/6)");
        // Hands the picker's result back to the upload screen, as pick() does.
        shadowOf(upload).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(5, upload.selectedMedia.size());
        // Five pictures plus the add tile, which comes back below six.
        assertEquals(6, upload.noScrollgridview.getAdapter().getCount());
    }

    /**
     * Checks the tip-off rules: blank text is refused, a long press removes the video, six files
     * are the limit, and the server refuses an unknown user.
     */
    @Test
    public void tipOffRulesEmptyTextRefusedLongPressDeletesVideoSixFilesAtMostAndServerChecks() throws Exception {
        UploadAllActivity upload = (UploadAllActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), UploadAllActivity.class));
        // Row count before any send, so the end can show that nothing was stored.
        int before = host.backend.table("baoliao").size();
        upload.input_title.setText("标题");
        // Whitespace-only content is refused, so the check trims before testing for empty.
        upload.input_circle.setText("   ");
        upload.upload_baoliao.performClick();
        host.settle(500);
        assertEquals("请输入爆料内容", ShadowToast.getTextOfLatestToast());

        // a picked video; a long press asks, and 确定 drops it
        video("v.mp4", "v".getBytes(), 1000);
        upload.choose_video.performClick();
        host.settle(300);
        assertTrue(host.tap("本地视频"));
        pick(upload, 0);
        assertEquals(1, upload.mShowContent.getChildCount());
        // A long press on the video view asks for confirmation; 确定 clears both the view and the
        // stored file path.
        upload.mShowContent.performLongClick();
        host.settle(300);
        assertTrue(host.tap("确定"));
        assertEquals(0, upload.mShowContent.getChildCount());
        assertEquals("", UploadAllActivity.getVideoUploadFile(upload));

        // six pictures fill the grid (the add tile goes), and no video can join them
        for (int i = 1; i <= 6; i++) {
            picture("s" + i + ".png");
        }
        clickGrid(upload.noScrollgridview, 0);
        // The video row is stored under the Video uri, so the picture picker does not list it;
        // cells 1 to 6 are the six pictures.
        pick(upload, 1, 2, 3, 4, 5, 6);
        // Six pictures and no add tile, because the grid is full.
        assertEquals(6, upload.noScrollgridview.getAdapter().getCount());
        upload.choose_video.performClick();
        // Six pictures use up the limit, so the video button is refused.
        assertEquals("最多选择6个文件", ShadowToast.getTextOfLatestToast());

        // the stand-in refuses a tip-off of a user it does not know, with its message
        User.UserInfo stranger = new User.UserInfo();
        stranger.setSid("nobody");
        // The backend knows no user with this sid, so it rejects the send with its message.
        MyApplication.getInstance().setCurrentUser(stranger);
        upload.input_circle.setText("有内容");
        upload.upload_baoliao.performClick();
        host.awaitToast("请先登录");
        // On failure the content is kept for another try, and no row is added.
        assertEquals("有内容", upload.input_circle.getText().toString());
        assertEquals(before, host.backend.table("baoliao").size());
    }

    // ---- the device's part ----

    /** Pictures on the device: a file and its MediaStore row. */
    private File picture(String name) throws IOException {
        // The file lives in the per-test folder, so tests can compare file sizes with the served
        // copies.
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Colour comes from the name's hash with the alpha byte forced to 0xff, so the pixels are
        // opaque and each name is drawn in its own colour.
        bitmap.eraseColor(name.hashCode() | 0xff000000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues v = new ContentValues();
        // The picker reads DATA for the path, SIZE for the size and MIME_TYPE for the type from
        // these values.
        v.put(MediaStore.Images.Media.DATA, file.getPath());
        v.put(MediaStore.Images.Media.SIZE, file.length());
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Goes through the registered MediaRows, which appends the row; later inserts are listed
        // first.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return file;
    }

    /**
     * Writes the raw bytes as a video file and its MediaStore row; a non-negative bitrate is also
     * registered as metadata for that path.
     */
    private File video(String name, byte[] bytes, int bitrate) throws IOException {
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        ContentValues v = new ContentValues();
        // No MIME_TYPE is stored for videos, only the path and size.
        v.put(MediaStore.Video.Media.DATA, file.getPath());
        v.put(MediaStore.Video.Media.SIZE, file.length());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        if (bitrate >= 0) {
            // Metadata is keyed by the file path data source, so the app reads this bitrate when
            // it opens the same path.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                    MediaMetadataRetriever.METADATA_KEY_BITRATE, String.valueOf(bitrate));
        }
        return file;
    }

    /** In the picker the caller started: taps these cells, then 完成, and hands the result back. */
    private void pick(Activity caller, int... cells) throws Exception {
        // The caller's next started-for-result must be the picker; otherwise the assertion fails
        // before anything is tapped.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(BoxingActivity.class.getName(), started.intent.getComponent().getClassName());
        // The picker is built from the caller's own intent, so it gets the caller's options, such
        // as the selection limit.
        BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, started.intent).setup().get();
        host.current = picker;
        host.settle(500);
        RecyclerView grid = recycler(picker.getWindow().getDecorView());
        // the picker reads the media store on a thread of its own
        for (int t = 0; t < 10000 && grid.getAdapter().getItemCount() <= cells[cells.length - 1]; t += 100) {
            host.settle(100);
        }
        for (int c : cells) {
            cell(grid, c).performClick();
        }
        // The done button's label carries the count, such as 完成(2/6), so it is found by its
        // prefix.
        for (String t : host.texts()) {
            if (t.startsWith("完成")) {
                host.tap(t);
                break;
            }
        }
        host.current = caller;
        // The result goes back with the original intent, so the caller's onActivityResult gets the
        // request code it used.
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        host.settle(300);
    }

    /** A list screen as its callers start it: TypeinforActivity with the fragment named. */
    private static Intent typeinfor(String title, String fragment) {
        // The extras TypeinforActivity reads to pick its title and fragment: send_title, send_int
        // 0, send_fragmenttype, and send_int_string 1.
        return new Intent(RuntimeEnvironment.getApplication(), TypeinforActivity.class).putExtra("send_title", title)
                .putExtra("send_int", 0).putExtra("send_fragmenttype", fragment).putExtra("send_int_string", 1);
    }

    /** The circle home's page of this kind (the first of it). */
    private static <T> T page(Activity home, Class<T> type) {
        // The circle home fragment sits in seach_fl, and its pages are its child fragments. The
        // first page of the type is returned; if none matches, an AssertionError is thrown.
        Fragment circles = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        for (Fragment f : circles.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** A list's upload button, then this choice of its dialog: the upload screen it starts. */
    private Activity uploadFrom(View button, String choice) throws Exception {
        // The list is kept before the click because the started intent is read from that
        // activity's shadow.
        Activity list = host.current;
        button.performClick();
        host.settle(300);
        assertTrue(host.tap(choice));
        // Starts the upload screen the dialog choice launched, through the host, which makes it
        // current.
        return host.start(shadowOf(list).getNextStartedActivity());
    }

    /** Leaves the upload screen, pulls the list to refresh it and gives the row showing this text. */
    private View backAndPull(Activity upload, Activity list, SwipeRefreshLayout refresh, RecyclerView rows, String text) throws Exception {
        // The exit button must finish the upload screen.
        upload.findViewById(R.id.exit).performClick();
        assertTrue(upload.isFinishing());
        // The list becomes current so that texts() reads from it while polling.
        host.current = list;
        AppHost.pull(refresh);
        for (int t = 0; t < 15000 && !host.texts().contains(text); t += 100) {
            host.settle(100);
        }
        // Only laid-out children are searched, so the row must be on screen after the refresh.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (shows(row, text)) {
                return row;
            }
        }
        throw new AssertionError(text + " not in " + host.texts());
    }

    /** VideoCameraActivity as the caller started it; the device's camera writes the clip. */
    private void record(Activity caller, byte[] clip) throws Exception {
        // The caller must have started the camera with request code 110.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(110, started.requestCode);
        VideoCameraActivity camera = Robolectric.buildActivity(VideoCameraActivity.class, started.intent).setup().get();
        // On setup the camera screen at once asks for ACTION_VIDEO_CAPTURE with an output uri.
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // the file behind the FileProvider uri the camera is given (roots as in xml/file_paths)
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The first path segment names the FileProvider root. It maps to the app's external files
        // folder for external_files, and to external storage otherwise.
        String root = out.getPathSegments().get(0);
        File base = "external_files".equals(root) ? camera.getExternalFilesDir(null) : android.os.Environment.getExternalStorageDirectory();
        // The substring drops the leading slash, the root and the slash after it. With
        // "/external_files/a.mp4", the root has 14 characters, so substring(16) gives "a.mp4".
        Files.write(new File(base, out.getPath().substring(root.length() + 2)).toPath(), clip);
        // The camera screen gets RESULT_OK from the capture, then its own result is handed to the
        // caller.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        shadowOf(caller).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        host.settle(300);
    }

    private void hold(View button, long millis) {
        long t = SystemClock.uptimeMillis();
        // The down event is sent now; the up event keeps the same downTime t, so the gesture spans
        // the hold.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the recorder times the press by the wall clock
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Lets the looper catch up on the held press before the release.
        host.settle(100);
        long u = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, u, MotionEvent.ACTION_UP, 10, 10, 0));
        host.settle(300);
    }

    /** Taps the class chip with this name. */
    private void chip(RecyclerView chips, String name) {
        // Only laid-out chips are searched; a name not on screen throws AssertionError.
        for (int i = 0; i < chips.getChildCount(); i++) {
            View child = chips.getChildAt(i);
            android.widget.TextView title = child.findViewById(R.id.tvChannel);
            if (name.contentEquals(title.getText())) {
                child.performClick();
                host.settle(100);
                return;
            }
        }
        throw new AssertionError("no chip " + name);
    }

    private void clickGrid(GridView grid, int position) {
        // A fresh view for the position is built through the adapter, and the position doubles as
        // the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        host.settle(300);
    }

    private View cell(RecyclerView grid, int position) {
        // Settling first lets the grid lay out; a cell that is not laid out yields no holder and
        // fails with NullPointerException.
        host.settle(100);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A depth-first search for a TextView whose text equals the given text exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first RecyclerView in depth-first order, or null when the tree has none.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = recycler(((android.view.ViewGroup) view).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The device's media store: rows inserted by the test, listed by the picker's queries. */
    public static class MediaRows extends ContentProvider {
        /**
         * Each entry holds the insert uri and its ContentValues; an entry's index plus one is its
         * id.
         */
        private final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection, which must not be null because its length
            // sizes each row.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Walks from the last insert backward, so the newest rows come first; rows inserted
            // under a different uri are skipped.
            for (int i = rows.size() - 1; i >= 0; i--) {
                Object[] r = rows.get(i);
                if (!r[0].equals(uri) || (args != null && args[0].equals(((ContentValues) r[1]).getAsString(MediaStore.MediaColumns.MIME_TYPE)))) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // _ID is computed as index plus one, matching the id that insert appended: the
                    // first insert returns uri/1 and is queried as _ID 1. Other columns come from
                    // the stored values, which gives null where a value is missing.
                    values[c] = MediaStore.MediaColumns._ID.equals(projection[c]) ? i + 1 : ((ContentValues) r[1]).get(projection[c]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new Object[]{uri, values});
            // rows.size() after the add is the new row's index plus one, the id query reports for
            // it.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
