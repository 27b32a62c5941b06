/*
 * Checks startup and helper code that needs no login. It covers the splash screen's delayed start
 * of the activity named by the aimi_main meta-data, BaseSDKUtils hashing, meta-data reading and
 * device id, and the channel values read from the SDK config.
 */
package com.dralelin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.provider.Settings;

import com.dralelin.app.uitls.BaseSDKUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends SdkTestBase {

    @Test
    public void splashStartsTheGameActivityAfterThreeSeconds() {
        ActivityController<YouQiaSplashActivity> splash = Robolectric.buildActivity(YouQiaSplashActivity.class).create();
        // The start time is read after create, so the elapsed-time assertion shows the game
        // activity started at least 3000 ms of looper uptime later.
        long created = SystemClock.uptimeMillis();
        // Nothing may be started right after create. The hand-off only happens once the delay has
        // passed.
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        splash.start().resume().visible();
        assertTrue(SystemClock.uptimeMillis() - created >= 3000);
        assertEquals("com.dralelin.example.GameActivity",
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself, so back does not return to it.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void baseUtilsHashAndReadMetaData() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // toMD5 gives lowercase hex. getDeviceId below gives the same digest of ANDROID_ID "abc"
        // in uppercase.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", BaseSDKUtils.toMD5("abc"));
        assertEquals("com.dralelin.example.GameActivity", BaseSDKUtils.getMetaParam(activity, "aimi_main"));
        // A missing meta-data key gives an empty string, not null.
        assertEquals("", BaseSDKUtils.getMetaParam(activity, "no_such_key"));

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        assertEquals("900150983CD24FB0D6963F7D28E17F72", BaseSDKUtils.getDeviceId(activity));
        // With an empty ANDROID_ID, getDeviceId gives 32 random uppercase hex digits, different on
        // each call.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        String random = BaseSDKUtils.getDeviceId(activity);
        assertTrue(random.matches("[0-9A-F]{32}"));
        assertNotEquals(random, BaseSDKUtils.getDeviceId(activity));
    }

    @Test
    public void channelComesFromTheConfig() {
        assertEquals("1001", DralelinSdk.getInstance().getCurrChannel());
        assertEquals("youqia", DralelinSdk.getInstance().getCurrChannelName());
        // With no config, both channel getters give empty strings rather than null.
        DralelinSdk.getInstance().configData = null;
        assertEquals("", DralelinSdk.getInstance().getCurrChannel());
        assertEquals("", DralelinSdk.getInstance().getCurrChannelName());
    }
}
