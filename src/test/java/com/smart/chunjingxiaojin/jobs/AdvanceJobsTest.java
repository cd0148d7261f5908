package com.smart.chunjingxiaojin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.smart.chunjingxiaojin.AppHost;
import com.smart.chunjingxiaojin.activity.TypeinforActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.simultaneousadvance.GuiderDetailActivity;
import com.smart.core.simultaneousadvance.SimAdvTypeinforActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.List;

/** Task follow-up for officials: entry by role, supporters, tasks, households, visit records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdvanceJobsTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        MyApplication.getInstance().setApitoken(host.backend.values.get("app").get("apitoken").getAsString());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    // ---- jobs ----

    @Test
    public void columnLinkOpensTheScreenOfEachRole() throws Exception {
        open(TypeinforActivity.class, "send_title", "便民服务", "send_int", 26000, "send_fragmenttype", "ZhengWuFragment", "send_int_string", 1);
        Activity column = host.current;
        // admin: the management home with supporters and tasks
        login(26001);
        Intent next = tapColumn(column);
        assertEquals(SimAdvTypeinforActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AdminFragment", next.getStringExtra("send_fragmenttype"));
        host.start(next, 2000);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("王建国") && texts.contains("刘芳") && texts.contains("2026年12月走访任务"));
        // leader: his own supporter page with his households
        login(26002);
        host.current = column;
        next = tapColumn(column);
        assertEquals(GuiderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("send_int", 0));
        host.start(next, 2000);
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("赵德明") && texts.contains("孙秀英") && !texts.contains("钱大伟"));
        // member: the household he belongs to, with its visit records
        login(26003);
        host.current = column;
        next = tapColumn(column);
        assertEquals("FollowerDetailFragment", next.getStringExtra("send_fragmenttype"));
        assertEquals(1, next.getIntExtra("send_int", 0));
        host.start(next, 2000);
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("了解的困难诉求：柑橘销路不畅"));
        // a user without a role is told so, and nothing opens
        login(1001);
        host.current = column;
        assertEquals(null, tapColumn(column));
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private void login(int uid) {
        JsonObject row = null;
        for (com.google.gson.JsonElement u : host.backend.table("users")) {
            if (u.getAsJsonObject().get("uid").getAsInt() == uid) {
                row = u.getAsJsonObject();
            }
        }
        User.UserInfo user = new User.UserInfo();
        user.setUid(uid);
        user.setSid(row.get("sid").getAsString());
        user.setIsmobilerz(row.get("ismobilerz").getAsInt());
        MyApplication.getInstance().setCurrentUser(user);
    }

    private Intent tapColumn(Activity column) {
        host.settle(1000);
        assertTrue(host.texts().toString(), tapItem("两联一进"));
        host.settle(1500);
        return nextStarted();
    }

    private Activity open(Class<? extends Activity> type, Object... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
            }
        }
        return host.start(intent, 1500);
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void awaitToast(String text) {
        for (int t = 0; t < 10000 && !text.equals(ShadowToast.getTextOfLatestToast()); t += 100) {
            host.settle(100);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the innermost clickable view around the text, as a finger on it would. */
    private boolean tapItem(String text) {
        for (View root : host.roots()) {
            View v = withText(root, text);
            while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            if (v != null) {
                v.performClick();
                host.settle(500);
                return true;
            }
        }
        return false;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
