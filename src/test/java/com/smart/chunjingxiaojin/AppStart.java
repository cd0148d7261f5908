package com.smart.chunjingxiaojin;

import android.content.ComponentName;
import android.content.Intent;

import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.tools.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app under Robolectric against the backend stand-in.
 * mvn -B test -Dtest=AppStart [-Dstart.activity=CLASS] [-Dstart.extras=key=value,...]
 *     [-Dstart.tap=text,...] [-Dstart.seconds=N]
 * Without start.activity it starts the manifest's launcher and follows every screen the app opens;
 * a screen started directly finds the api token that an earlier start would have stored;
 * start.tap taps the views with these texts (@name: with the id R.id.name), in order, as a user
 * would, once each is shown; a screen that finishes goes back to the one under it, with its result.
 * Each screen reached is written to target/screens/NN-Class.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        try {
            String activity = System.getProperty("start.activity", "");
            Intent intent = activity.isEmpty() ? host.launcher()
                    : new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), activity));
            if (!activity.isEmpty()) {
                // a screen started directly finds the api token an earlier start stored
                String token = host.backend.values.get("app").get("apitoken").getAsString();
                MyApplication.getInstance().setApitoken(token);
                PreferencesHelper.getInstance().saveApiToken(token);
            }
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    String value = pair.substring(eq + 1);
                    if (value.matches("-?\\d+")) {
                        intent.putExtra(pair.substring(0, eq), Integer.parseInt(value));
                    } else if (value.equals("true") || value.equals("false")) {
                        intent.putExtra(pair.substring(0, eq), Boolean.parseBoolean(value));
                    } else {
                        intent.putExtra(pair.substring(0, eq), value);
                    }
                }
            }
            String[] taps = System.getProperty("start.tap", "").split(",");
            int tapped = 0;
            long seconds = Long.getLong("start.seconds", 20);
            host.start(intent);
            int screen = 0;
            show(host, ++screen);
            for (long t = 0; t < seconds * 1000; t += 500) {
                host.settle(500);
                if (tapped < taps.length && !taps[tapped].isEmpty() && host.tap(taps[tapped])) {
                    System.out.println("tapped: " + taps[tapped++]);
                    show(host, ++screen);
                }
                if (host.follow()) {
                    host.settle(2000);
                    show(host, ++screen);
                }
                if (host.returnIfFinished()) {
                    show(host, ++screen);
                }
            }
            host.settle(1000);
            show(host, ++screen);
        } finally {
            host.stop();
        }
    }

    private static void show(AppHost host, int screen) throws Exception {
        String name = String.format("%02d-%s", screen, host.current.getClass().getSimpleName());
        System.out.println("== screen " + name + ": " + host.screenshot(name));
        for (String text : host.texts()) {
            System.out.println("   " + text);
        }
    }
}
