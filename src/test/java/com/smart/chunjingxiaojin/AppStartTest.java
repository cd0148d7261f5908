package com.smart.chunjingxiaojin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.chunjingxiaojin.activity.MainActivity;
import com.smart.chunjingxiaojin.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The start: from the launcher, through the consent and the start pictures, to the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void launcherReachesMainScreenWithItsTabsAndHomeNews() throws Exception {
        host.start(host.launcher());
        // tap returns false when no shown view carries the text, so this fails if the consent
        // dialog never appears.
        assertTrue("consent shown on first start", host.tap("同意"));
        // Waits at most 30 s of app time, in 500 ms steps, following each activity the app starts
        // until one is a MainActivity.
        Activity main = host.runUntil(MainActivity.class, 30000);
        assertTrue(main instanceof MainActivity);
        host.settle(3000);
        // the token the stand-in issued, decrypted by the app
        assertEquals(host.backend.values.get("app").get("apitoken").getAsString(),
                MyApplication.getInstance().getApitoken());

        CommonTabLayout tabs = main.findViewById(R.id.main_bottom);
        // Child 0 of the tab layout holds one view per tab, so this counts five tabs.
        assertEquals(5, ((ViewGroup) tabs.getChildAt(0)).getChildCount());
        assertEquals("官网", tabs.getTitleView(1).getText().toString());
        List<String> texts = host.texts();
        // the home tab shows the stand-in's columns and news
        assertTrue(texts.toString(), texts.contains("首页"));
        assertTrue(texts.toString(), texts.contains("县委常委会召开会议 研究部署今冬明春重点工作"));
    }
}
