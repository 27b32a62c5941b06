/*
 * Tests the SDK's lifecycle hooks. onResume starts a heartbeat thread named PollingThread and
 * onPause ends it. A token the server has dropped ends the session with code 8 at the next
 * heartbeat. onDestroy removes the float button. The installed crash handler writes crash.log and
 * passes the exception on. DralelinApplicaton.getInstance is the running application.
 */
package com.dralelin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.dralelin.sdk.utils.AimiCrashLog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.tellevel.qysdk.QuYouSdkConfig;

public class LifecycleTest extends SdkTestBase {

    /**
     * Checks live threads by name only, so any thread called PollingThread counts.
     */
    private static boolean heartbeatRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("PollingThread") && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void resumeStartsTheHeartbeatAndPauseStopsIt() throws Exception {
        logIn();
        server.notice = "首充送500钻石";
        try {
            DralelinSdk.getInstance().onResume();
            // Waiting for the switch-account URL shows that a heartbeat reply was handled before
            // the checks below run.
            await(() -> QuYouSdkConfig.getInstance().getSwitchAccountUrl() != null);
        } finally {
            server.notice = null;
        }
        assertEquals("http://127.0.0.1:18311/qy/switch", QuYouSdkConfig.getInstance().getSwitchAccountUrl());
        // A notice in the heartbeat reply leaves told empty, so it produces no result code for the
        // game.
        assertTrue(told.isEmpty());
        assertTrue(heartbeatRunning());
        DralelinSdk.getInstance().onPause();
        // The thread may take time to stop, so the test waits instead of checking right away.
        await(() -> !heartbeatRunning());
    }

    @Test
    public void droppedTokenEndsTheSessionAtTheNextHeartbeat() throws Exception {
        Activity activity = logIn();
        // The server forgets the logged-in token, so the next heartbeat's check fails and the
        // session ends.
        server.drop(QuYouSdkConfig.getInstance().getUserBean().getToken());
        DralelinSdk.getInstance().onResume();
        await(() -> !told.isEmpty());
        assertEquals(Collections.singletonList("8 登出成功"), told);
        assertNull(QuYouSdkConfig.getInstance().getUserBean());
        assertTrue(LoginTest.floatButtons(activity).isEmpty());
    }

    @Test
    public void destroyRemovesTheFloat() throws Exception {
        Activity activity = logIn();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // After logIn the content view holds only the float button.
        assertEquals(1, content.getChildCount());
        DralelinSdk.getInstance().onDestroy();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void crashHandlerWritesCrashLogAndHandsOn() throws Exception {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        // The SDK must already have installed its handler as the process-wide default.
        assertTrue(installed instanceof AimiCrashLog.ExceptionHandler);
        List<Throwable> handedOn = new ArrayList<>();
        // This lambda is set before the new handler is built, so it becomes that handler's
        // previous and records the exception passed on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            new AimiCrashLog.ExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } finally {
            // Restored in finally so later tests keep the SDK's handler.
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        Application app = RuntimeEnvironment.getApplication();
        // crash.log is appended to, so earlier runs may leave extra text; contains allows for
        // that.
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "crash.log").toPath()), "UTF-8");
        assertTrue(log.contains("java.lang.IllegalStateException: boom"));
        assertEquals(1, handedOn.size());
    }

    @Test
    public void getInstanceIsTheRunningApplication() {
        assertSame(RuntimeEnvironment.getApplication(), DralelinApplicaton.getInstance());
    }
}
