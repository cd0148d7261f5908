/*
 * Checks that the app's compiled resources load and that androidx.core can read them: a string, a
 * stateful colour list inflated through ResourcesCompat, and a receiver registered through
 * ContextCompat. Setting the plain Application keeps the app's own application class from running.
 */
package com.smart.chunjingxiaojin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The resources that aapt builds load, and androidx.core 1.9 runs on them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildResourcesTest {

    @Test
    public void appResourcesLoadAndCoreReadsItsStyleables() {
        // Wrapping the context in AppTheme lets the theme attributes inside the colour list
        // resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        assertEquals("纯净小金", context.getString(R.string.app_name));

        // core's own colour-state-list inflater reads ColorStateListItem_android_lStar
        ColorStateList tint = ResourcesCompat.getColorStateList(context.getResources(),
                androidx.appcompat.R.color.abc_tint_default, context.getTheme());
        assertTrue(tint.isStateful());

        // A one-slot array, because the anonymous receiver can only change state reached through
        // an effectively final reference.
        final int[] received = {0};
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received[0]++;
            }
        }, new IntentFilter("homepage_turn_on"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // setPackage makes the broadcast explicit to this package, so a receiver registered as not
        // exported still gets it.
        context.sendBroadcast(new Intent("homepage_turn_on").setPackage(context.getPackageName()));
        // Delivery is posted to the main looper, so the looper must idle before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received[0]);
    }
}
