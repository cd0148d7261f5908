/*
 * Drives the circle screens through AppHost under Robolectric, tapping views as a user would and
 * checking both what the screen shows and what lands in host.backend's tables. setUp gives each
 * test a fresh AppHost with the stored token and no current user, so a test acts as a guest until
 * it calls host.login, and tearDown stops the host. The helpers build intents from alternating
 * extra keys and values, read a backend row into the app's CircleItem.Circle bean, fetch bound
 * RecyclerView rows, and collect the pager fragments of a circle home. When a second screen is
 * started, host.current is set back to the first one before the test carries on with it.
 */
package com.smart.chunjingxiaojin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smart.chunjingxiaojin.AppHost;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.MainActivity;
import com.smart.chunjingxiaojin.activity.ScanPictureActivity;
import com.smart.chunjingxiaojin.activity.TypeinforActivity;
import com.smart.chunjingxiaojin.activity.UploadVodActivity;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.circle.CircleFragment;
import com.smart.core.circle.CircleReplyActivity;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.circle.LivingVideoFragment;
import com.smart.core.circle.Smallvideo;
import com.smart.core.circle2.Circle2Activity;
import com.smart.core.circle2.Circle3ReplyActivity;
import com.smart.core.circle2.CircleFragment2;
import com.smart.core.circle2.FragmentCircle2;
import com.smart.core.circle2.LivingVideoFragment2;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.core.xwmcenter.XWMUploadImgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The community circle: home, post detail and comments, zone circles, the other circle, small video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CircleJobsTest {
    /**
     * Session id used to log in and to find this user's rows by their sid field in the likes,
     * views and comment-like tables.
     */
    static final String ZHANGWEI = "4de82c45b804d759b10fceb5c5204c57";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.useStoredToken();
        // Clears any user left over from another test, so every test starts as a guest unless it
        // logs in.
        MyApplication.getInstance().setCurrentUser(null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Builds the intent with host.intent, passing extras as alternating key and value (for example
     * "send_int", 8), and hands 2500 to host.start as its wait.
     */
    private Activity open(Class<? extends Activity> type, Object... extras) throws Exception {
        return host.start(host.intent(type, extras), 2500);
    }

    /** A post as the feed hands it on (the stand-in's answer read into the app's bean). */
    private CircleItem.Circle post(String api, int id) {
        // Looks the row up by its id as a string, so post("zoneinfo", 7001) reads zoneinfo row
        // 7001.
        JsonObject row = host.backend.byId(api, String.valueOf(id));
        // Rows hold media paths with a {base} marker, and swapping in baseUrl() before Gson reads
        // the row gives the absolute URLs that the picture and video checks compare against.
        return new Gson().fromJson(row.toString().replace("{base}", host.backend.baseUrl()), CircleItem.Circle.class);
    }

    private static View row(RecyclerView list, int position) {
        // Only rows that are bound on screen have a holder, so callers scroll a row into view
        // first; an unbound row fails with its position as the message.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Swipes the list up to its end, as a user pages on. */
    private void scrollToEnd(RecyclerView list) {
        // 20000 pixels overshoots every list here, so the scroll stops at the last row, which lets
        // the list ask for its next page.
        list.scrollBy(0, 20000);
        host.settle(1500);
    }

    private JsonObject rowWith(String table, String field, String value) {
        // A linear scan that returns the first row whose field, read as a string, equals value, or
        // null if none does; every row must carry the field, because get returns null for a
        // missing one.
        for (JsonElement e : host.backend.table(table)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<Fragment> pages(Fragment pagerHost, int pager) {
        // The pager is read only to check that it has at least one page; the list holds every
        // child fragment of pagerHost in fragment manager order, which need not follow tab order.
        androidx.viewpager.widget.ViewPager vp = pagerHost.getView().findViewById(pager);
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : pagerHost.getChildFragmentManager().getFragments()) {
            out.add(f);
        }
        assertTrue(vp.getAdapter().getCount() > 0);
        return out;
    }

    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        // Returns the first fragment of the given class, or null, so callers can pick a tab's page
        // whatever its index.
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void circleHomeShowsTabsFeedsPagingLikesGalleryAndVideos() throws Exception {
        host.login(ZHANGWEI);
        MainActivity main = (MainActivity) open(MainActivity.class);
        // The fourth item of the bottom bar opens the circle home, and its tabs and first posts
        // must show once it loads.
        CommonTabLayout tabs = main.findViewById(R.id.main_bottom);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        host.settle(2000);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("随手拍") && texts.contains("小视频") && texts.contains("晒美食"));
        // pinned post first, then the newest
        assertTrue(texts.toString(), texts.contains("【置顶】随手拍征集：拍下身边的美好瞬间"));
        assertTrue(texts.toString(), texts.contains("夜市开张第一天"));

        FragmentCircle home = null;
        // There is no break, so if several FragmentCircle instances are attached, the last one is
        // kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCircle) {
                home = (FragmentCircle) f;
            }
        }
        assertNotNull(home);
        List<Fragment> pages = pages(home, R.id.view_pager);
        CircleFragment feed = find(pages, CircleFragment.class);
        RecyclerView list = feed.mRecyclerView;
        // The 8 posts of the first page plus one footer row.
        assertEquals(8 + 1, list.getAdapter().getItemCount());
        // the next page after the last post held
        scrollToEnd(list);
        // The end-of-list scroll must request getzoneinfolistmore, and that page adds one post,
        // giving 9 plus the footer.
        assertTrue(host.logged("getzoneinfolistmore"));
        assertEquals(9 + 1, list.getAdapter().getItemCount());

        // like the pinned post, then take it back
        list.scrollToPosition(0);
        host.settle(300);
        // Row 0 is pinned post 7001; the like is stored in zonediggs under this user's sid, and
        // the post's count rises to 13, which the row then shows.
        row(list, 0).findViewById(R.id.bottom_good_image).performClick();
        host.settle(800);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(rowWith("zonediggs", "sid", ZHANGWEI));
        assertEquals(13, host.backend.byId("zoneinfo", "7001").get("diggs").getAsInt());
        assertTrue(host.texts().contains("13"));
        // A second tap on the same icon takes the like back, leaving no zonediggs row for the
        // user.
        row(list, 0).findViewById(R.id.bottom_good_image).performClick();
        host.settle(800);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.backend.where("zonediggs", "sid", ZHANGWEI).size());

        // a picture opens the gallery on the post's pictures
        GridView grid = row(list, 0).findViewById(R.id.circle_gridviwe);
        // Child 1 is the post's second picture, so the gallery gets index 1 and the matching URL
        // at position 1 of send_strings.
        grid.getChildAt(1).performClick();
        host.settle(300);
        Intent gallery = host.nextStarted();
        assertEquals(ScanPictureActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("send_int", -1));
        assertTrue(gallery.getStringArrayExtra("send_strings")[1].endsWith("/img/z7001b.png"));
        host.start(gallery, 500);
        // The gallery counter is 1-based, so index 1 shows as 2 over the number of pictures.
        assertTrue(host.texts().toString(), host.texts().contains("2/" + gallery.getStringArrayExtra("send_strings").length));
        // The gallery was started straight from its intent, so the main screen is made current
        // again before the feed is used.
        host.current = main;

        // a video post opens the player
        for (int i = 1; i < 9; i++) {
            list.scrollToPosition(i);
            host.settle(100);
            View video = row(list, i).findViewById(R.id.rl_video);
            if (video != null) {
                video.performClick();
                break;
            }
        }
        host.settle(500);
        Dialog player = ShadowDialog.getLatestDialog();
        assertTrue(player instanceof PlayVideoDialog);
        assertTrue(player.isShowing());
        VideoView played = AppHost.find(player.getWindow().getDecorView(), VideoView.class);
        // The dialog's VideoView must be given a served /video/ URL and be in the started state.
        assertTrue(shadowOf(played).getVideoURIString(), shadowOf(played).getVideoURIString().startsWith(host.backend.baseUrl() + "/video/"));
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(played).getCurrentVideoState());
        player.dismiss();

        // a pull to refresh reloads the first page
        AppHost.pull(feed.mRefreshLayout);
        host.settle(1500);
        assertEquals(8 + 1, list.getAdapter().getItemCount());
        assertFalse(feed.mRefreshLayout.isRefreshing());

        // the video tab is a grid; a video opens the small-video player
        LivingVideoFragment videos = find(pages, LivingVideoFragment.class);
        RecyclerView grid2 = videos.mRecyclerView;
        // 3 videos plus the footer; tapping the first passes its post to Smallvideo as
        // send_object.
        assertEquals(3 + 1, grid2.getAdapter().getItemCount());
        row(grid2, 0).performClick();
        Intent small = host.nextStarted();
        assertEquals(Smallvideo.class.getName(), small.getComponent().getClassName());
        assertEquals("广场舞大赛决赛片段", ((CircleItem.Circle) small.getSerializableExtra("send_object")).getContent());
    }

    @Test
    public void postDetailListsCommentsAndTakesCommentLikeDeleteAndReply() throws Exception {
        host.login(ZHANGWEI);
        // Opens post 7001's detail with the bean passed in; opening it must report a view, which
        // raises hits to 521 and adds a zoneviews row for the user.
        Activity a = open(CircleReplyActivity.class, "send_boolean", false, "send_object", post("zoneinfo", 7001));
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("回复"));
        assertTrue(texts.toString(), texts.contains("【置顶】随手拍征集：拍下身边的美好瞬间"));
        assertTrue(texts.toString(), texts.contains("照片拍得真好"));
        // the view is reported and counted
        assertEquals(521, host.backend.byId("zoneinfo", "7001").get("hits").getAsInt());
        assertNotNull(rowWith("zoneviews", "sid", ZHANGWEI));

        RecyclerView list = a.findViewById(R.id.recycle);
        // The first scroll fetches the next comment page, and the second reaches the end of what
        // that page added, where the oldest comment shows.
        scrollToEnd(list);
        assertTrue(host.logged("getzonecommentmore"));
        scrollToEnd(list);
        assertTrue(host.texts().toString(), host.texts().contains("第一个评论"));

        // a comment shorter than two characters is refused, a written one stored
        EditText input = a.findViewById(R.id.comment_edittext);
        // An empty text is refused with the two-character message; a longer one is stored against
        // post 7001 and the box is cleared.
        input.setText("");
        a.findViewById(R.id.comment_send).performClick();
        host.settle(300);
        assertEquals("评论字数不能小于两个字", ShadowToast.getTextOfLatestToast());
        input.setText("拍得很有意境");
        a.findViewById(R.id.comment_send).performClick();
        host.settle(800);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        JsonObject mine = rowWith("comments", "content", "拍得很有意境");
        assertNotNull(mine);
        assertEquals(7001, mine.get("newsid").getAsInt());
        assertEquals("", input.getText().toString());
        // a pull to refresh shows it
        SwipeRefreshLayout refresh = a.findViewById(R.id.swipe_refresh_layout);
        // The new comment only appears after a reload.
        AppHost.pull(refresh);
        host.settle(1500);
        list.scrollToPosition(0);
        host.settle(500);
        assertTrue(host.texts().toString(), host.texts().contains("拍得很有意境"));

        // like another's comment (李娜's newest), then delete one's own (the one just written)
        list.scrollToPosition(0);
        host.settle(500);
        int first = -1;
        int own = -1;
        // Among bound comment rows (those with a name view), a visible delete button marks the
        // user's own comment; first is the first comment by someone else and own is the first own
        // one, and each stays -1 if no such row is bound.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h == null || h.itemView.findViewById(R.id.tv_name) == null) {
                continue;
            }
            boolean mineShown = h.itemView.findViewById(R.id.tv_delete).getVisibility() == View.VISIBLE;
            if (!mineShown && first < 0) {
                first = i;
            }
            if (mineShown && own < 0) {
                own = i;
            }
        }
        row(list, first).findViewById(R.id.tv_like_count).performClick();
        host.settle(800);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The liked comment must be 7101, stored under this user's sid in commentdiggs.
        assertEquals(ZHANGWEI, rowWith("commentdiggs", "commentid", "7101").get("sid").getAsString());

        // Delete asks for confirmation first; the positive button removes the row from the
        // comments table and from the list.
        row(list, own).findViewById(R.id.tv_delete).performClick();
        host.settle(300);
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle(800);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, host.backend.byId("comments", mine.get("id").getAsString()));
        assertFalse(host.texts().contains("拍得很有意境"));

        // a tap on a comment opens its replies; a reply is stored
        row(list, own < first ? first - 1 : first).performClick();
        host.settle(1000);
        // The replies dialog is a DialogFragment tagged ReplyDialogFragment, held by the fragment
        // in reply_frame, and opening it must fetch the comment's replies.
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.reply_frame)
                .getChildFragmentManager().findFragmentByTag("ReplyDialogFragment");
        assertNotNull(dialog);
        assertTrue(host.logged("getcommentreplys"));
        // The comment action opens a second dialog, read as the latest one; its text is stored as
        // a reply to comment 7101.
        dialog.getDialog().findViewById(R.id.tv_comment).performClick();
        host.settle(500);
        EditText reply = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_content);
        reply.setText("在城北公园");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_send).performClick();
        host.settle(1000);
        JsonObject stored = rowWith("replies", "content", "在城北公园");
        assertNotNull(stored);
        assertEquals(7101, stored.get("commentid").getAsInt());
    }

    @Test
    public void zoneColumnOpensItsCircleWithAllTabSubTypesAndVideos() throws Exception {
        // a column page listing two zone columns (type 2, "zone:7" and "zone:8")
        open(TypeinforActivity.class, "send_title", "圈子", "send_int", 50, "send_fragmenttype", "ZhengWuFragment", "send_int_string", 1);
        // host.tap returns whether the text was found and tapped; the column must start
        // Circle2Activity for zone 7.
        assertTrue(host.texts().toString(), host.tap("城关圈子"));
        Intent zone = host.nextStarted();
        assertEquals(Circle2Activity.class.getName(), zone.getComponent().getClassName());
        assertEquals(7, zone.getIntExtra("send_int", 0));
        // This start passes no wait, so the screen is settled separately before it is read.
        Activity a = host.start(zone);
        host.settle(1500);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("城关圈子"));
        assertTrue(texts.toString(), texts.contains("全部") && texts.contains("社区") && texts.contains("视频"));
        // 全部: every post of the zone, newest first
        assertTrue(texts.toString(), texts.contains("城关社区志愿者清理小广告"));
        // The circle body is a FragmentCircle2 in seach_fl, whose pages give one CircleFragment2
        // per feed tab and a LivingVideoFragment2 for video.
        FragmentCircle2 circles = (FragmentCircle2) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        List<Fragment> pages = pages(circles, R.id.view_pager);
        List<CircleFragment2> feeds = new ArrayList<>();
        for (Fragment f : pages) {
            if (f instanceof CircleFragment2) {
                feeds.add((CircleFragment2) f);
            }
        }
        assertEquals(2, feeds.size());
        // pages() keeps fragment manager order, so the check takes the 全部 and 社区 counts in either
        // order: 4 and 3, or 3 and 4.
        int[] counts = {feeds.get(0).mRecyclerView.getAdapter().getItemCount(), feeds.get(1).mRecyclerView.getAdapter().getItemCount()};
        // 全部 holds 3 posts, 社区 2 (plus the footer each)
        assertTrue(counts[0] + "," + counts[1], (counts[0] == 4 && counts[1] == 3) || (counts[0] == 3 && counts[1] == 4));
        // the video page of sub-type 72 plays its video in the small-video player
        LivingVideoFragment2 videos = find(pages, LivingVideoFragment2.class);
        // One video plus the footer.
        assertEquals(1 + 1, videos.mRecyclerView.getAdapter().getItemCount());
        row(videos.mRecyclerView, 0).performClick();
        Intent small = host.nextStarted();
        assertEquals(Smallvideo.class.getName(), small.getComponent().getClassName());
        assertEquals("城关镇宣传片", ((CircleItem.Circle) small.getSerializableExtra("send_object")).getContent());

        // a zone without sub-types shows its one 全部 tab
        Activity b = open(Circle2Activity.class, "send_title", "青山圈子", "send_int", 8);
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("全部") && texts.contains("青山乡的梯田收割了"));
        assertFalse(texts.toString(), texts.contains("社区"));
    }

    @Test
    public void otherCircleHasItsOwnFeedDetailCommentsAndXwmUploads() throws Exception {
        host.login(ZHANGWEI);
        // XWMTypeActivity hosts CircleFragment3 for zone 9, and its feed must load through the
        // Zone_xsd interface.
        Activity a = open(XWMTypeActivity.class, "send_title", "文明实践", "send_int", 9, "send_fragmenttype", "CircleFragment3", "send_int_string", 1);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("垃圾分类小课堂") && texts.contains("文明实践站开展书法进社区活动"));
        assertTrue(host.logged("/subsys/Zone_xsd/getzoneinfolist"));

        // the upload buttons open the XWM upload screens with the zone
        a.findViewById(R.id.circle_upload).performClick();
        host.settle(500);
        assertTrue(host.tap("上传图片"));
        Intent upload = host.nextStarted();
        assertEquals(XWMUploadImgActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(9, upload.getIntExtra("send_int", 0));
        assertEquals("circle", upload.getStringExtra("send_string"));
        a.findViewById(R.id.circle_upload).performClick();
        host.settle(500);
        assertTrue(host.tap("上传视频"));
        assertEquals(com.smart.core.xwmcenter.XWMUploadVodActivity.class.getName(), host.nextStarted().getComponent().getClassName());

        // a like goes to the other circle's own interface
        RecyclerView feed = a.findViewById(R.id.recycle);
        // The liked post must be 7091 of zoneinfo_xsd: the like goes to Zone_xsd/diggzone, is
        // stored with api zone_xsd, and brings the count to 5.
        row(feed, 2).findViewById(R.id.bottom_good_image).performClick();
        host.settle(800);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.logged("/subsys/Zone_xsd/diggzone"));
        assertEquals("zone_xsd", rowWith("zonediggs", "sid", ZHANGWEI).get("api").getAsString());
        assertEquals(5, host.backend.byId("zoneinfo_xsd", "7091").get("diggs").getAsInt());

        // a post opens its detail in the other circle's reply screen
        RecyclerView list = a.findViewById(R.id.recycle);
        // Tapping the post text opens Circle3ReplyActivity; starting it must call viewzone and
        // raise 7091's hits to 67.
        row(list, 2).findViewById(R.id.circle_text_content).performClick();
        Intent detail = host.nextStarted();
        assertEquals(Circle3ReplyActivity.class.getName(), detail.getComponent().getClassName());
        Activity d = host.start(detail);
        host.settle(1500);
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("书法写得真漂亮") && texts.contains("下次我也报名"));
        assertTrue(host.logged("/subsys/Zone_xsd/viewzone"));
        assertEquals(67, host.backend.byId("zoneinfo_xsd", "7091").get("hits").getAsInt());
        EditText input = d.findViewById(R.id.comment_edittext);
        // A single character is refused just as an empty text is, and the stored comment carries
        // kind zone_xsd.
        input.setText("好");
        d.findViewById(R.id.comment_send).performClick();
        host.settle(300);
        assertEquals("评论字数不能小于两个字", ShadowToast.getTextOfLatestToast());
        input.setText("活动很有意义");
        d.findViewById(R.id.comment_send).performClick();
        host.settle(800);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zone_xsd", rowWith("comments", "content", "活动很有意义").get("kind").getAsString());
    }

    @Test
    public void smallVideoPlaysTheCircleVideoAndReturnsToTheGrid() throws Exception {
        // The circle home, hosted in TypeinforActivity as a FragmentCircle inside seach_fl.
        Activity a = open(TypeinforActivity.class, "send_title", "圈子", "send_int", 0, "send_fragmenttype", "FragmentCircle", "send_int_string", 1);
        FragmentCircle home = (FragmentCircle) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        LivingVideoFragment videos = find(pages(home, R.id.view_pager), LivingVideoFragment.class);
        // Plays the second video and then the first, both from the same grid.
        for (int i : new int[]{1, 0}) {
            row(videos.mRecyclerView, i).performClick();
            Intent intent = host.nextStarted();
            CircleItem.Circle given = (CircleItem.Circle) intent.getSerializableExtra("send_object");
            // The small player starts with a short wait; host.current is set back to the grid at
            // the end of each pass, so the next row's tap and started intent come from the grid.
            Activity small = host.start(intent, 100);
            VideoView video = AppHost.find(small.getWindow().getDecorView(), VideoView.class);
            // the served video, prepared, started and shown (the loading and first-load bars go)
            assertEquals(given.getMediaurl(), shadowOf(video).getVideoURIString());
            assertTrue(given.getMediaurl(), given.getMediaurl().startsWith(host.backend.baseUrl() + "/video/"));
            assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
            assertEquals(View.GONE, small.findViewById(R.id.mp_loading).getVisibility());
            assertEquals(View.GONE, small.findViewById(R.id.mp_first_load).getVisibility());
            // Close must finish the player while the grid screen stays open.
            small.findViewById(R.id.smallvideo_close).performClick();
            host.settle(300);
            assertTrue(small.isFinishing());
            host.current = a;
        }
        assertFalse(a.isFinishing());
        // a post without a video is told so
        open(Smallvideo.class, "send_object", post("zoneinfo", 7002), "send_int", 0);
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCircleHomeWithoutZoneTypesOpensWithNoTabs() throws Exception {
        // Sets home to 0 on every zones row before the screen loads, so no zone is offered as a
        // home tab.
        host.backend.table("zones").forEach(z -> ((JsonObject) z).addProperty("home", 0));
        Activity a = open(TypeinforActivity.class, "send_title", "圈子", "send_int", 0, "send_fragmenttype", "FragmentCircle", "send_int_string", 1);
        FragmentCircle home = (FragmentCircle) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        // Reads the adapter directly, because pages() would fail its at-least-one-page check; the
        // screen must open with 0 pages and not close itself.
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) home.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
        assertFalse(a.isFinishing());
    }

    @Test
    public void guestsAreAskedToLogInAndTheServerKeepsItsRules() throws Exception {
        // a guest's like and upload are refused before any request
        Activity a = open(TypeinforActivity.class, "send_title", "圈子", "send_int", 0, "send_fragmenttype", "FragmentCircle", "send_int_string", 1);
        FragmentCircle guestHome = (FragmentCircle) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        CircleFragment feed = find(pages(guestHome, R.id.view_pager), CircleFragment.class);
        RecyclerView list = feed.mRecyclerView;
        // No one is logged in, so both the like and the upload are refused by toast, and no
        // diggzone request shows in the log.
        row(list, 0).findViewById(R.id.bottom_good_image).performClick();
        host.settle(300);
        assertEquals("登录后才能点赞", ShadowToast.getTextOfLatestToast());
        feed.circle_upload.performClick();
        host.settle(300);
        assertEquals("登录后才能发布内容", ShadowToast.getTextOfLatestToast());
        assertFalse(host.logged("diggzone"));

        // a guest's comment sends him to the login screen
        Activity d = open(CircleReplyActivity.class, "send_boolean", true, "send_object", post("zoneinfo", 7002));
        ((EditText) d.findViewById(R.id.comment_edittext)).setText("好地方");
        d.findViewById(R.id.comment_send).performClick();
        host.settle(300);
        assertEquals(UserLoginActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        assertFalse(host.logged("commentzone"));

        // a logged-in user's video upload from the video grid goes to the video upload screen
        host.login(ZHANGWEI);
        Activity v = open(TypeinforActivity.class, "send_title", "圈子", "send_int", 0, "send_fragmenttype", "FragmentCircle", "send_int_string", 1);
        FragmentCircle home = (FragmentCircle) ((FragmentActivity) v).getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        LivingVideoFragment videos = find(pages(home, R.id.view_pager), LivingVideoFragment.class);
        videos.circle_upload.performClick();
        host.settle(500);
        assertTrue(host.tap("上传视频"));
        Intent upload = host.nextStarted();
        assertEquals(UploadVodActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(2, upload.getIntExtra("send_int", 0));
    }
}
