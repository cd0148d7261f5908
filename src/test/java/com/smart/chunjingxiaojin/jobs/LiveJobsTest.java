/*
 * Exercises the live TV and radio screens under Robolectric against AppHost's backend: the live
 * list tab of the main screen, the channel page, the radio player and its programme picker, the
 * full-screen players and the video tab's lists. Each test builds a new host with the stored
 * token, and only the tests that comment or count a viewer log in. A test reaches a screen either
 * by tapping through to it or by building the intent extras the app passes (send_int, send_object,
 * bean, index, send_string), with channels() turning backend rows into the objects those extras
 * carry. Asserts read both the views (stream URLs, toasts, row texts) and the backend's tables and
 * request log.
 */
package com.smart.chunjingxiaojin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smart.chunjingxiaojin.AppHost;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.LiveActivity;
import com.smart.chunjingxiaojin.activity.LiveFragmentActivity;
import com.smart.chunjingxiaojin.activity.MainActivity;
import com.smart.chunjingxiaojin.activity.PlayVideoActivity;
import com.smart.chunjingxiaojin.activity.PlayVodActivity;
import com.smart.chunjingxiaojin.activity.RadioPlayActivity;
import com.smart.chunjingxiaojin.activity.TypeinforActivity;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.fragment.LivelistFragment;
import com.smart.chunjingxiaojin.fragment.MediaListFragment;
import com.smart.chunjingxiaojin.fragment.PicLiveFragment;
import com.smart.chunjingxiaojin.fragment.ShiPingFragment;
import com.smart.core.cmsdata.model.v1_1.LiveList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Live TV and radio: the live list tab, the channel page with its guide and comments, radio, players. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveJobsTest {
    /**
     * A user id for the tests that log in; stored comments and replies carry it as sid.
     */
    static final String ZHANGWEI = "4de82c45b804d759b10fceb5c5204c57";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // No login here, so commentingNeedsALoginAndText starts as a guest and each other test
        // logs in only if it needs to.
        host.useStoredToken();
    }

    @After
    public void tearDown() {
        // Stops the host after every test.
        host.stop();
    }

    @Test
    public void liveListTabPlaysFirstChannelGoesFullScreenOpensColumnsAndBackwatch() throws Exception {
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The click goes to the parent of tab 0's title view, the view that carries the tab's
        // click; the settle gives the tab's requests time to answer.
        CommonTabLayout tabs = host.current.findViewById(R.id.main_bottom);
        ((View) tabs.getTitleView(0).getParent()).performClick();
        host.settle(3000);
        List<String> texts = host.texts();
        // the header shows the first live channel; the grid the sub-columns of column 13
        assertTrue(texts.toString(), texts.contains("纯净小金综合频道"));
        assertTrue(texts.toString(), texts.contains("县台新闻") && texts.contains("微视频") && texts.contains("广播节目"));

        // test_player is the header's player; its poster mask starts playback.
        View header = host.current.findViewById(R.id.test_player);
        header.findViewById(R.id.mp_poster_mask_play).performClick();
        host.settle(200);
        VideoView video = header.findViewById(R.id.mp_player_view);
        // The stream URL is built from the backend's base URL, so playback points at the running
        // backend.
        assertEquals(host.backend.baseUrl() + "/live/tv1/index.m3u8", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        // a pull-to-refresh while the channel plays redraws the grid and leaves the tab as it was
        LivelistFragment live = ReflectionHelpers.getField(host.current, "mLivelistFragment");
        AppHost.pull(live.getView().findViewById(R.id.swipe_refresh_layout));
        host.settle(500);
        assertTrue(host.current.findViewById(R.id.main_bottom).isShown());

        // full screen hides the main screen's bars, leaving it shows them again
        header.findViewById(R.id.mp_bar_fullscreen).performClick();
        host.settle(200);
        // Full screen hides main_bottom; the second click below brings it back.
        assertFalse(host.current.findViewById(R.id.main_bottom).isShown());
        header.findViewById(R.id.mp_bar_fullscreen).performClick();
        host.settle(200);
        assertTrue(host.current.findViewById(R.id.main_bottom).isShown());

        // a sub-column of type 1 opens its news list, one of type 0 its video list
        assertTrue(host.tap("县台新闻"));
        Intent column = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TypeinforActivity.class.getName(), column.getComponent().getClassName());
        // 131 is the id the 县台新闻 sub-column hands on, with FragmentColNews as the type of its news
        // list.
        assertEquals(131, column.getIntExtra("send_int", 0));
        assertEquals("FragmentColNews", column.getStringExtra("send_fragmenttype"));
        assertTrue(host.tap("微视频"));
        column = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("ListvodFragment", column.getStringExtra("send_fragmenttype"));
        // the video column lists its programmes, each opening its videos
        Activity main = host.current;
        // Starts the video column screen from the captured intent, then taps a programme and
        // follows to its video list.
        host.start(column, 1500);
        assertTrue(host.texts().toString(), host.texts().contains("家乡风物") && host.texts().contains("乡村人物"));
        assertTrue(host.tap("家乡风物"));
        assertTrue(host.follow());
        host.settle(1000);
        assertTrue(host.texts().toString(), host.texts().contains("微视频：家乡的柑橘熟了"));
        // Puts the main screen back as host.current so the backwatch button is looked up there and
        // not on the video list.
        host.current = main;

        // backwatch: the first channel is TV, so the channel page opens with the TV channels only
        host.current.findViewById(R.id.backwatch).performClick();
        assertTrue(host.follow());
        assertTrue(host.current instanceof LiveActivity);
        @SuppressWarnings("unchecked")
        List<LiveList.Liveinfor> sent = (List<LiveList.Liveinfor>) host.current.getIntent().getSerializableExtra("send_object");
        // The 3 TV channels are handed on, the third 乡村振兴频道, with index 0 for the first.
        assertEquals(3, sent.size());
        assertEquals("乡村振兴频道", sent.get(2).getTitle());
        assertEquals(0, host.current.getIntent().getIntExtra("send_int", -1));
    }

    @Test
    public void aRefreshTheServerRefusesEndsAndFreesTheList() throws Exception {
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        CommonTabLayout tabs = host.current.findViewById(R.id.main_bottom);
        ((View) tabs.getTitleView(0).getParent()).performClick();
        host.settle(3000);
        LivelistFragment live = null;
        // Scans every fragment of the activity; the last LivelistFragment found wins, and live
        // stays null if there is none.
        for (Fragment f : ((FragmentActivity) host.current).getSupportFragmentManager().getFragments()) {
            live = f instanceof LivelistFragment ? (LivelistFragment) f : live;
        }
        SwipeRefreshLayout refresh = live.getView().findViewById(R.id.swipe_refresh_layout);
        // column 13 is gone, so the stand-in answers the sub-column request with status 0
        JsonArray columns = host.backend.table("columns");
        // Walks backwards so removing an entry does not shift the ones still to check; every
        // column with id 13 is removed.
        for (int i = columns.size() - 1; i >= 0; i--) {
            if (columns.get(i).getAsJsonObject().get("id").getAsInt() == 13) {
                columns.remove(i);
            }
        }
        AppHost.pull(refresh);
        host.settle(2000);
        // the spinner stops and the list takes touches again
        assertFalse(refresh.isRefreshing());
        // The fragment's static isRefreshing must read false as well, not only the spinner.
        assertFalse(LivelistFragment.isRefreshing(live));
    }

    @Test
    public void backwatchOpensTheRadioScreenWhenTheFirstChannelIsRadio() throws Exception {
        // the station lists its radio first
        JsonArray lives = host.backend.table("lives");
        // Moves the entry at index 3 to the front: it is taken out, the rest copied, the table
        // emptied in place and refilled radio first, so the same JsonArray the backend holds is
        // reordered rather than replaced.
        JsonElement radio = lives.remove(3);
        JsonArray others = lives.deepCopy();
        while (lives.size() > 0) {
            lives.remove(0);
        }
        lives.add(radio);
        lives.addAll(others);
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        CommonTabLayout tabs = host.current.findViewById(R.id.main_bottom);
        ((View) tabs.getTitleView(0).getParent()).performClick();
        host.settle(3000);
        assertTrue(host.texts().toString(), host.texts().contains("交通音乐广播"));
        host.current.findViewById(R.id.backwatch).performClick();
        // The click only records the started intent; host.start launches it and settles 300.
        host.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 300);
        assertTrue(host.current instanceof RadioPlayActivity);
        @SuppressWarnings("unchecked")
        List<LiveList.Liveinfor> sent = (List<LiveList.Liveinfor>) host.current.getIntent().getSerializableExtra("bean");
        // The radio screen gets only the 2 radio channels, the first with id 4, at index 0, and
        // plays fm2.
        assertEquals(2, sent.size());
        assertEquals(4, sent.get(0).getId());
        assertEquals(0, host.current.getIntent().getIntExtra("index", -1));
        assertRadioPlays("/live/fm2/index.m3u8");
    }

    @Test
    public void channelPagePlaysItsChannelGuideRecordingsAndSwitchesChannel() throws Exception {
        host.login(ZHANGWEI);
        // startLive(1) opens the second of the TV channels.
        Activity live = startLive(1);
        VideoView video = live.findViewById(R.id.mp_player_view);
        // opened on the second TV channel
        assertEquals(host.backend.baseUrl() + "/live/tv2/index.m3u8", shadowOf(video).getVideoURIString());
        // Opening the channel counts one hit on lives row 2 and adds one views row for it.
        assertEquals(1, host.backend.byId("lives", "2").get("hits").getAsInt());
        assertEquals(1, host.backend.where("views", "liveid", "2").size());

        // yesterday's guide: every programme is over and has its recording
        assertTrue(host.tap("昨天"));
        host.settle(1500);
        // LocalDate.toString gives the ISO form yyyy-MM-dd, the form the playbill request and the
        // recording paths carry.
        String day = LocalDate.now().minusDays(1).toString();
        // The request log must hold a getplaybill call for channel 2 with yesterday's date.
        assertTrue(host.backend.log.toString(), host.backend.log.stream().anyMatch(l -> l.contains("getplaybill") && l.contains("day=" + day) && l.contains("id=2")));
        assertTrue(host.texts().toString(), host.tapRow("08:00 电视剧：山河岁月"));
        // The 08:00 programme's recording plays from /record/2/<day>/3.mp4.
        assertEquals(host.backend.baseUrl() + "/record/2/" + day + "/3.mp4", shadowOf(video).getVideoURIString());

        // share offers the share targets for the channel
        live.findViewById(R.id.iv_top_more).performClick();
        host.settle(300);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // a share to QQ is reported for the channel
        share.findViewById(R.id.view_share_qq).performClick();
        host.settle(500);
        assertTrue(host.backend.log.toString(), host.backend.log.stream().anyMatch(l -> l.contains("sharenews") && l.contains("id=2")));
        share.dismiss();

        // switching to the first channel plays its stream and shows its guide
        host.tap("换台");
        ListView channels = live.findViewById(R.id.live_listview);
        // performItemClick on the first child picks channel 0 as a tap would.
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        host.settle(2000);
        assertEquals(host.backend.baseUrl() + "/live/tv1/index.m3u8", shadowOf(video).getVideoURIString());
        // Row 1 gets its first hit from the switch.
        assertEquals(1, host.backend.byId("lives", "1").get("hits").getAsInt());
        host.tap("节目单");
        // the guide opens on the programme on air and lists the day's first one too
        assertTrue(host.listed(live).toString(), host.listed(live).contains("00:00 重播：县新闻联播"));
    }

    @Test
    public void liveCommentsPageCommentLikeDeleteAndReply() throws Exception {
        host.login(ZHANGWEI);
        // Opens the first TV channel, lives id 1, so the comments and the new one belong to it.
        Activity live = startLive(0);
        live.findViewById(R.id.comment_btn).performClick();
        host.settle(500);
        RecyclerView list = live.findViewById(R.id.live_commentlayout).findViewById(R.id.recycle);
        // the newest eight comments, then the next page on scrolling
        assertTrue(host.texts().toString(), host.texts().contains("晚间新闻几点开始？//@李娜:每晚22点"));
        // The adapter holds a load-more footer, so 8 comments make 9 items.
        assertEquals(8, list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 5000);
        host.settle(1500);
        // the last page is short: the load-more footer goes
        assertEquals(10, list.getAdapter().getItemCount());

        // a comment is stored and, waiting for review, shown to its writer
        live.findViewById(R.id.live_comment_edittext).performClick();
        host.settle(300);
        // The input dialog is found by its fragment tag comment.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) live).getSupportFragmentManager().findFragmentByTag("comment");
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_comment_content)).setText("今晚的节目真精彩");
        dialog.getDialog().findViewById(R.id.dialog_comment_send).performClick();
        host.settle(1000);
        assertEquals("评论成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject stored = host.backend.where("comments", "content", "今晚的节目真精彩").get(0).getAsJsonObject();
        assertEquals(ZHANGWEI, stored.get("sid").getAsString());
        assertEquals(1, stored.get("liveid").getAsInt());
        // pulled down, the list shows it to its writer
        SwipeRefreshLayout pull = live.findViewById(R.id.live_commentlayout).findViewById(R.id.swipe_refresh_layout);
        // Calls the refresh listener held in SwipeRefreshLayout's private mListener directly, so
        // the list reloads without a drag gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        host.settle(1000);

        // like another's comment
        row(list, "新闻播得及时").findViewById(R.id.tv_like_count).performClick();
        host.settle(1000);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, host.backend.where("commentdiggs", "commentid", "5004").size());
        // delete one's own comment, after the confirmation
        row(list, "今晚的节目真精彩").findViewById(R.id.tv_delete).performClick();
        // Delete first asks for confirmation; its positive button carries out the deletion.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.backend.where("comments", "content", "今晚的节目真精彩").size());
        // tapping a comment opens its replies; a reply is stored and listed there
        row(list, "新闻播得及时").findViewById(R.id.tv_reply).performClick();
        host.settle(500);
        // The reply dialog sits in the child fragment manager of the fragment in
        // live_commentlayout, and its input in the reply dialog's own child manager under tag
        // reply.
        DialogFragment replies = (DialogFragment) ((FragmentActivity) live).getSupportFragmentManager().findFragmentById(R.id.live_commentlayout)
                .getChildFragmentManager().findFragmentByTag("ReplyDialogFragment");
        replies.getDialog().findViewById(R.id.tv_comment).performClick();
        host.settle(300);
        DialogFragment input = (DialogFragment) replies.getChildFragmentManager().findFragmentByTag("reply");
        ((EditText) input.getDialog().findViewById(R.id.dialog_comment_content)).setText("同感，播得真快");
        input.getDialog().findViewById(R.id.dialog_comment_send).performClick();
        host.settle(1000);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        JsonObject reply = host.backend.where("replies", "content", "同感，播得真快").get(0).getAsJsonObject();
        // The reply is stored against comment 5004 and the logged-in user, and the reply list then
        // holds that one row.
        assertEquals(5004, reply.get("commentid").getAsInt());
        assertEquals(ZHANGWEI, reply.get("sid").getAsString());
        RecyclerView replyList = replies.getDialog().findViewById(R.id.rv_reply);
        assertEquals(1, replyList.getAdapter().getItemCount());
    }

    @Test
    public void radioPlaysChannelAndProgrammePickerReturnsDayAndProgramme() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioPlayActivity.class);
        intent.putExtra("index", 1);
        // Index 1 of the 2 radio channels is fm2, lives id 4.
        intent.putExtra("bean", channels(12));
        Activity radio = host.start(intent, 300);
        // the audio service plays the channel
        assertRadioPlays("/live/fm2/index.m3u8");
        assertTrue(host.texts().contains("交通音乐广播"));
        assertEquals(1, host.backend.byId("lives", "4").get("hits").getAsInt());
        assertTrue(host.tap("暂停"));
        // Pause stops the application's audio service, not a player owned by this screen.
        assertFalse(MyApplication.getAudioService().isPlaying());
        assertTrue(host.tap("播放"));
        host.settle(100);
        assertRadioPlays("/live/fm2/index.m3u8");

        radio.findViewById(R.id.radio_program).performClick();
        // The picker is started for a result; its send_int is the channel id, 4.
        Intent pick = shadowOf(radio).getNextStartedActivityForResult().intent;
        assertEquals(4, pick.getIntExtra("send_int", 0));
        Activity list = host.start(pick);
        host.settle(1000);
        assertTrue(host.tap("昨天"));
        host.settle(1500);
        ViewPager days = list.findViewById(R.id.view_pager);
        // 昨天 moves the pager to page 1.
        assertEquals(1, days.getCurrentItem());
        // the frame that ends the page's slide (no frames are drawn here)
        days.computeScroll();
        host.settle(300);
        assertTrue(host.texts().toString(), host.tapRow("09:00 交通资讯"));
        // Picking a row finishes the picker with result code 118 and send_int 1, matching pager
        // page 1.
        assertTrue(list.isFinishing());
        assertEquals(118, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(1, result.getIntExtra("send_int", -1));

        // the service now holds yesterday's programmes: it plays the one picked, then the next
        host.current = radio;
        // receiveResult hands the picker's result to the radio screen as the system would on
        // return.
        shadowOf(radio).receiveResult(pick, 118, result);
        host.settle(300);
        String day = LocalDate.now().minusDays(1).toString();
        assertRadioPlays("/record/4/" + day + "/2.mp4");
        // After a further settle the next programme, 3.mp4, plays, so the service moves on without
        // another tap.
        host.settle(1000);
        assertRadioPlays("/record/4/" + day + "/3.mp4");

        // a video player closes the radio
        Intent vod = new Intent(RuntimeEnvironment.getApplication(), PlayVodActivity.class);
        vod.putExtra("send_string", host.backend.baseUrl() + "/vod/1302.mp4");
        host.start(vod, 300);
        // Starting PlayVodActivity leaves no audio service.
        assertNull(MyApplication.getAudioService());
    }

    @Test
    public void fullScreenPlayersPlayPauseSeekAndBack() throws Exception {
        for (Class<?> type : new Class<?>[]{PlayVideoActivity.class, PlayVodActivity.class}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            // Each class gets its own URL from its simple name, so a URL left over from the first
            // pass would fail the second.
            String url = host.backend.baseUrl() + "/vod/" + type.getSimpleName() + ".mp4";
            intent.putExtra("send_string", url);
            Activity player = host.start(intent, 300);
            VideoView video = player.findViewById(R.id.mp_player_view);
            assertEquals(url, shadowOf(video).getVideoURIString());
            assertTrue(type.getSimpleName(), video.isPlaying());
            player.findViewById(R.id.mp_bar_play_pause).performClick();
            assertFalse(video.isPlaying());
            SeekBar bar = player.findViewById(R.id.mp_bar_progress);
            bar.setProgress(500);
            // setProgress alone does not call the listener's onStopTrackingTouch, so it is called
            // by hand; the player seeks to 500 and resumes.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            assertEquals(500, video.getCurrentPosition());
            assertTrue(video.isPlaying());
            player.findViewById(R.id.smallvideo_close).performClick();
            host.settle(200);
            assertTrue(player.isFinishing());
        }
    }

    @Test
    public void commentingNeedsALoginAndText() throws Exception {
        Activity live = startLive(0);
        // sendComment2 is called directly with the text, bypassing the input dialog.
        LiveActivity.sendComment2((LiveActivity) live, "没登录也想评论");
        host.settle(300);
        assertEquals("登陆后才能评论", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        host.login(ZHANGWEI);
        // Blank text after login is refused as empty, so whitespace alone counts as empty.
        LiveActivity.sendComment2((LiveActivity) live, "  ");
        host.settle(1000);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // the second channel takes no comments
        live.findViewById(R.id.comment_btn).performClick();
        ListView channels = live.findViewById(R.id.live_listview);
        // Picks the second TV channel, which takes no comments: its comment button goes and a send
        // is refused with nothing stored.
        channels.performItemClick(channels.getChildAt(1), 1, 1);
        host.settle(1500);
        assertEquals(View.GONE, live.findViewById(R.id.comment_btn).getVisibility());
        LiveActivity.sendComment2((LiveActivity) live, "好");
        host.settle(1000);
        assertEquals("该频道不允许评论", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.backend.where("comments", "content", "好").size());
    }

    @Test
    public void videoTabLivingChannelsDayGuideAndVodThenColumnLists() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveFragmentActivity.class);
        // send_int 2 asks for the second TV channel, tv2.
        intent.putExtra("send_int", 2);
        Activity living = host.start(intent);
        host.settle(2000);
        List<String> texts = host.texts();
        // the two channels of the station and the on-demand tab; the channel asked for plays
        assertTrue(texts.toString(), texts.contains("纯净小金综合频道") && texts.contains("纯净小金综艺频道") && texts.contains("栏目点播"));
        VideoView video = living.findViewById(R.id.mp_player_view);
        assertEquals(host.backend.baseUrl() + "/live/tv2/index.m3u8", shadowOf(video).getVideoURIString());
        assertTrue(host.listed(living).toString(), host.listed(living).contains("06:30 早安县城"));
        // yesterday's recording of a programme
        assertTrue(host.tap("昨天"));
        host.settle(1500);
        assertTrue(host.tapRow("06:30 早安县城"));
        String day = LocalDate.now().minusDays(1).toString();
        // Yesterday's 06:30 programme is recording 2 of channel 2.
        assertEquals(host.backend.baseUrl() + "/record/2/" + day + "/2.mp4", shadowOf(video).getVideoURIString());
        // the on-demand tab hides the player and shows the banner of column 10
        assertTrue(host.tap("栏目点播"));
        // The on-demand tab hides test_player and shows vod_fl.
        assertFalse(living.findViewById(R.id.test_player).isShown());
        assertTrue(living.findViewById(R.id.vod_fl).isShown());
        assertTrue(host.texts().toString(), host.texts().contains("航拍：冬日里的县城"));

        // the media and picture-live lists of a column (the picture-live one under its player header)
        for (Fragment list : new Fragment[]{MediaListFragment.newInstance(2, false, 1), PicLiveFragment.newInstance(2, false, 1)}) {
            showFragment(list);
            assertTrue(host.texts().toString(), host.texts().contains("县委常委会召开会议 研究部署今冬明春重点工作"));
        }
        // After the picture-live list, the screen holds a test_player, its player header.
        assertNotNull(host.current.findViewById(R.id.test_player));
    }

    @Test
    public void videoTabStripAndGridOpenTheirScreens() throws Exception {
        Activity tab = showFragment(ShiPingFragment.newInstance());
        // the strip of channels and the grid of the circle's videos (zone 2)
        assertTrue(host.texts().toString(), host.texts().contains("纯净小金综合频道") && host.texts().contains("一分钟看完龙舟赛"));
        // a TV channel opens the channel page with the TV channels, a radio one the radio screen
        RecyclerView strip = tab.findViewById(R.id.news_center);
        // Scrolled first so position 1 has a view holder before it is clicked.
        strip.scrollToPosition(1);
        host.settle(100);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("send_int", -1));
        // Position 1 is a TV channel: the channel page gets index 1 of the 3 TV channels.
        assertEquals(3, ((List<?>) next.getSerializableExtra("send_object")).size());
        strip.scrollToPosition(3);
        host.settle(100);
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RadioPlayActivity.class.getName(), next.getComponent().getClassName());
        // Position 3 is a radio channel: the radio screen gets index 1, the 交通音乐广播 entry of the
        // radio list.
        assertEquals(1, next.getIntExtra("index", -1));
        assertEquals("交通音乐广播", ((List<LiveList.Liveinfor>) next.getSerializableExtra("bean")).get(1).getTitle());
        // a video of the grid plays in the small-video player
        assertTrue(host.tap("一分钟看完龙舟赛"));
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The grid video opens with send_int 1 and plays /video/z7022.mp4.
        assertEquals(1, next.getIntExtra("send_int", -1));
        Activity player = host.start(next, 300);
        VideoView video = player.findViewById(R.id.mp_player_view);
        assertEquals(host.backend.baseUrl() + "/video/z7022.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }

    // ---- helpers ----

    /** Shows a list fragment nothing opens, in the column screen's frame, as a caller would. */
    private FragmentActivity showFragment(Fragment fragment) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeinforActivity.class);
        // An empty send_fragmenttype is passed, and the given fragment is then put into seach_fl
        // by the test itself.
        intent.putExtra("send_fragmenttype", "");
        intent.putExtra("send_title", "要闻");
        FragmentActivity a = (FragmentActivity) host.start(intent);
        // commitNow runs the replace at once, so the fragment's view exists before the settle
        // starts.
        a.getSupportFragmentManager().beginTransaction().replace(R.id.seach_fl, fragment).commitNow();
        host.settle(2000);
        return a;
    }

    /** The audio service plays this stream of the stand-in. */
    private void assertRadioPlays(String path) {
        // Reads the service's private mPlayer by reflection; with no audio service running this
        // fails.
        MediaPlayer player = ReflectionHelpers.getField(MyApplication.getAudioService(), "mPlayer");
        // Compares against a DataSource built from the full URL, the form Robolectric's
        // MediaPlayer shadow records.
        assertEquals(DataSource.toDataSource(host.backend.baseUrl() + path), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    /** The channels of a kind as the live list hands them on (11 TV, 12 radio). */
    private ArrayList<LiveList.Liveinfor> channels(int ctype) {
        ArrayList<LiveList.Liveinfor> list = new ArrayList<>();
        // Picks lives rows whose ctype equals the given number as text; 11 gives the 3 TV
        // channels, 12 the 2 radio ones.
        for (com.google.gson.JsonElement e : host.backend.where("lives", "ctype", String.valueOf(ctype))) {
            // Replaces the {base} placeholder in each row's JSON with the backend's base URL
            // before Gson reads it, so stream URLs point at the running backend.
            String json = e.toString().replace("{base}", host.backend.baseUrl());
            list.add(new Gson().fromJson(json, LiveList.Liveinfor.class));
        }
        return list;
    }

    private Activity startLive(int index) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        // Opens the channel page at this index of the TV channels and waits 1500 for its first
        // requests.
        intent.putExtra("send_int", index);
        intent.putExtra("send_object", channels(11));
        Activity live = host.start(intent);
        host.settle(1500);
        return live;
    }

    /** The comment row that shows this text, scrolled to. */
    private View row(RecyclerView list, String content) {
        // Scrolls to each adapter position in turn so rows past the screen get laid out; a row
        // matches when any of its texts starts with content.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            host.settle(100);
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                List<String> texts = new ArrayList<>();
                collect(child, texts);
                for (String t : texts) {
                    if (t.startsWith(content)) {
                        return child;
                    }
                }
            }
        }
        // Reached only when no position yields a match.
        throw new AssertionError("no row " + content);
    }

    private static void collect(View view, List<String> texts) {
        // Visibility is not checked, so a hidden TextView's text can match too.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
