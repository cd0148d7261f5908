package com.smart.chunjingxiaojin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.backend.BackendStandIn;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.cmsdata.model.v1_1.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part, for the start and the tests: starts the backend stand-in and points the app at
 * it, starts activities as the system would, lets time and the network go on, taps what a user
 * taps, and shows what is on screen.
 */
public class AppHost {
    public final BackendStandIn backend;
    public Activity current;
    /** The controller of the activity started last, as the system keeps it. */
    private ActivityController<? extends Activity> controller;
    /** The activities under the current one, the latest first. */
    private final Deque<Activity> under = new ArrayDeque<>();
    /** Videos playing on screen, with the app time they have played. */
    private final Map<VideoView, Long> videos = new HashMap<>();
    /** The source each video on screen was last prepared for. */
    private final Map<VideoView, Object> prepared = new HashMap<>();

    public AppHost() throws IOException {
        backend = BackendStandIn.start(0);
        System.setProperty("smart.backend", backend.baseUrl());
        // The device plays every video as one second long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A service the app binds is created and bound as the system would (the manifest's services)
        System.setProperty("robolectric.bindRealServices", "true");
        // A device has an Android ID (the statistics SDK sends it as the device id)
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    public void stop() {
        backend.stop();
    }

    /** Starts an activity as an Intent would. */
    public Activity start(Intent intent) throws ClassNotFoundException {
        return start(intent, 1000);
    }

    /** Starts an activity as an Intent would and lets it run for this much of its time. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent, long millis) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        settle(millis);
        return current;
    }

    /** Recreates the activity started last as the system does on rotation, and lets it run for this much of its time. */
    public Activity recreate(long millis) {
        current = controller.recreate().get();
        settle(millis);
        return current;
    }

    public Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** An intent for this activity with these extras, given as name, value pairs. */
    public Intent intent(Class<? extends Activity> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            String name = (String) extras[i];
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra(name, (Integer) extras[i + 1]);
            } else if (extras[i + 1] instanceof Boolean) {
                intent.putExtra(name, (Boolean) extras[i + 1]);
            } else if (extras[i + 1] instanceof String) {
                intent.putExtra(name, (String) extras[i + 1]);
            } else {
                intent.putExtra(name, (Serializable) extras[i + 1]);
            }
        }
        return intent;
    }

    /** The api token the stand-in hands out to the app. */
    public String apitoken() {
        return backend.values.get("app").get("apitoken").getAsString();
    }

    /** Gives the app the stand-in's api token, as the start leaves it once it has fetched one. */
    public void useStoredToken() {
        MyApplication.getInstance().setApitoken(apitoken());
    }

    /** Signs the stand-in's user with this sid in, as the login screen leaves it; returns the user kept. */
    public User.UserInfo login(String sid) {
        JsonObject row = backend.where("users", "sid", sid).get(0).getAsJsonObject();
        User.UserInfo user = new User.UserInfo();
        user.setSid(sid);
        user.setUid(row.get("uid").getAsInt());
        user.setName(row.get("name").getAsString());
        user.setNick(row.get("nick").getAsString());
        user.setGroupid(row.get("groupid").getAsInt());
        user.setIsmobilerz(row.get("ismobilerz").getAsInt());
        MyApplication.getInstance().setCurrentUser(user);
        return user;
    }

    /** Signs the stand-in's user with this uid in, as login(sid) does. */
    public User.UserInfo login(int uid) {
        JsonObject row = backend.where("users", "uid", String.valueOf(uid)).get(0).getAsJsonObject();
        return login(row.get("sid").getAsString());
    }

    /** Whether the app asked the stand-in for something with this path. */
    public boolean logged(String path) {
        for (String line : new ArrayList<>(backend.log)) {
            if (line.contains(path)) {
                return true;
            }
        }
        return false;
    }

    /** The last row of a table of the stand-in. */
    public JsonObject lastRow(String table) {
        JsonArray rows = backend.table(table);
        assertTrue(table + " has rows", rows.size() > 0);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /** The bytes served at this URL ({base} standing for the stand-in's address). */
    public byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url.replace("{base}", backend.baseUrl())).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Lets the app run for this much of its time, answering the network in real time. */
    public void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            playVideos(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's part of a VideoView: a started video plays for a second, then completes. */
    private void playVideos(long millis) {
        if (current == null) {
            return;
        }
        List<View> views = new ArrayList<>();
        for (View root : roots()) {
            all(root, views);
        }
        for (View view : views) {
            if (!(view instanceof VideoView)) {
                continue;
            }
            ShadowVideoView video = shadowOf((VideoView) view);
            video.setDuration(1000);
            prepare((VideoView) view, video);
            if (video.getCurrentVideoState() != ShadowVideoView.START) {
                videos.remove(view);
                continue;
            }
            long played = videos.getOrDefault(view, 0L) + millis;
            videos.put((VideoView) view, played);
            if (played >= 1000 && video.getOnCompletionListener() != null) {
                ((VideoView) view).stopPlayback();
                video.getOnCompletionListener().onCompletion(null);
            }
        }
    }

    /** The device's part of a VideoView given a new source: it prepares it and says so. */
    private void prepare(VideoView view, ShadowVideoView video) {
        Uri uri = ReflectionHelpers.getField(video, "uri");
        if (uri == null || prepared.get(view) == uri || video.getOnPreparedListener() == null) {
            return;
        }
        prepared.put(view, uri);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(view.getContext(), uri);
            player.prepare();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        video.getOnPreparedListener().onPrepared(player);
        // a started video shows its first frame, and says so to the view's info listener
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(view, "mOnInfoListener");
        if (info != null && video.getCurrentVideoState() == ShadowVideoView.START) {
            info.onInfo(player, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    /** Taps the row of a list (ListView and the like) on screen that shows this text, as a user would. */
    public boolean tapRow(String text) {
        for (View root : roots()) {
            View view = findOnScreen(root, text);
            while (view != null && !(view.getParent() instanceof AdapterView)) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                clickRow(view);
                settle(500);
                return true;
            }
        }
        return false;
    }

    private static void clickRow(View row) {
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static View findOnScreen(View view, String text) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findOnScreen(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Adds this view and every view under it to the list, in view order. */
    public static void all(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The next activity the app started, taken off the list (null if none is left). */
    public Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Goes to the activity the current one started, if any. */
    public boolean follow() throws ClassNotFoundException {
        return follow(1000);
    }

    /** Goes to the activity the current one started, if any, and lets it run for this much of its time. */
    public boolean follow(long millis) throws ClassNotFoundException {
        Intent next = nextStarted();
        if (next == null) {
            return false;
        }
        if (current != null) {
            under.push(current);
        }
        start(next, millis);
        return true;
    }

    /**
     * Once the current activity has finished without starting another, shows the one under it
     * again and hands it the result when it started the finished one for a result, as the system
     * does; whether it went back.
     */
    public boolean returnIfFinished() {
        if (!current.isFinishing() || under.isEmpty()) {
            return false;
        }
        Activity done = current;
        current = under.pop();
        ShadowInstrumentation system = shadowOf(ShadowInstrumentation.getInstrumentation());
        Object request = ReflectionHelpers.callInstanceMethod(system, "getTargetAndRequestCodeForIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, done.getIntent()));
        if (ReflectionHelpers.<Integer>getField(request, "requestCode") >= 0) {
            shadowOf(current).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
        settle(1000);
        return true;
    }

    /** Lets the app go on until an activity of this class is shown, at most this long. */
    public Activity runUntil(Class<? extends Activity> type, long millis) throws ClassNotFoundException {
        for (long t = 0; t < millis && !type.isInstance(current); t += 500) {
            settle(500);
            follow();
        }
        return current;
    }

    /** The roots of what is shown: the activity, then the dialog over it. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(current.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    /** Taps the shown view whose text is this, as a user would. */
    public boolean tap(String text) {
        return tap(text, 500);
    }

    /**
     * Taps the shown view whose text is this ("@name": whose id is R.id.name), as a user would, and
     * lets the app run for this much of its time.
     */
    public boolean tap(String text, long millis) {
        for (View root : roots()) {
            View view = text.startsWith("@")
                    ? root.findViewById(current.getResources().getIdentifier(text.substring(1), "id", current.getPackageName()))
                    : find(root, text);
            if (view != null && view.isShown()) {
                // the tap goes to the innermost clickable view under the finger, or the list row under it
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
                    target = (View) target.getParent();
                }
                if (!target.isClickable() && target.getParent() instanceof AdapterView) {
                    clickRow(target);
                } else {
                    (target.isClickable() ? target : view).performClick();
                }
                settle(millis);
                return true;
            }
        }
        return false;
    }

    /** The first shown TextView under this view whose text is this (null if none). */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this class under this view, the view itself included (null if none). */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A pull to refresh: the layout shows it refreshes and its refresh listener is told, as the gesture does. */
    public static void pull(SwipeRefreshLayout refresh) {
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }

    /** The texts of every row of the screen's lists, shown or scrolled away (a guide opens on the programme on air). */
    public List<String> listed(Activity activity) {
        List<View> views = new ArrayList<>();
        all(activity.getWindow().getDecorView(), views);
        List<String> texts = new ArrayList<>();
        for (View v : views) {
            if (v instanceof ListView) {
                ListView list = (ListView) v;
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    collect(list.getAdapter().getView(i, null, list), texts);
                }
            }
        }
        return texts;
    }

    /** Whether this text is shown. */
    public boolean shows(String text) {
        return texts().contains(text);
    }

    /** Puts this text in the current screen's field with this id, as typing does. */
    public void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
    }

    /** Lets the app go on until it shows this toast, at most 15 s of its time (the stand-in answers in real time). */
    public void awaitToast(String text) {
        for (int t = 0; t < 15000 && !text.equals(ShadowToast.getTextOfLatestToast()); t += 100) {
            settle(100);
        }
        assertEquals(backend.log.toString(), text, ShadowToast.getTextOfLatestToast());
    }

    /** The texts shown, in view order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Writes what is shown as PNGs (the activity, and the dialog over it) under target/screens. */
    public File screenshot(String name) throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        File first = null;
        int i = 0;
        for (View root : roots()) {
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, name + (i++ == 0 ? "" : "-dialog") + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (first == null) {
                first = file;
            }
        }
        return first;
    }
}
