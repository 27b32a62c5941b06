/*
 * Drives the whole example under Robolectric: it starts a StandInServer, shows the splash, builds
 * GameActivity from the intent the splash started, and then plays a player's steps, waiting after
 * each one for the answer the SDK reports. Answers reach the shared events list through the
 * listener set on DralelinSdk. awaitEvent polls that list while idling the main looper and clears
 * it once a prefix is seen, so every step must await before the next one acts. The stub system
 * property picks one of three scripts, and the finally block stops polling and the server however
 * the run ends.
 */
package com.dralelin.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;

import com.dralelin.sdk.AimiSdkAccount;
import com.dralelin.sdk.DralelinSdk;
import com.dralelin.sdk.YouQiaSplashActivity;
import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.platform.AimiSdkResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.listener.ExitListener;
import standin.StandInServer;

/**
 * The start: the stand-in server, the splash, then the example game, which inits, logs in, submits
 * its role and pays on its own; then a player's further steps. -Dstub=refuse starts the server with
 * another appid (init refused), -Dstub=web makes it answer pay orders with a web pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /**
     * Filled by SDK callbacks and read by the await loop; a copy-on-write list can be added to
     * while a stream walks it and cleared between steps.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private static void say(String line) {
        System.out.println("[run] " + line);
    }

    /**
     * Checks the condition first, then on each miss fails once 10 seconds have passed, runs what
     * is queued on the main looper, and sleeps 20 ms. Without the idle() the replies HttpUtils
     * posts to the main looper would never run, and no event would arrive.
     */
    private static void await(String what, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer: " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Matching is by prefix: "pay" is met by any pay code, and "result 2" is also met by "result
     * 29". Clearing afterwards drops every stored event, including any that arrived alongside the
     * match.
     */
    private void awaitEvent(String prefix) throws Exception {
        await(prefix, () -> events.stream().anyMatch(e -> e.startsWith(prefix)));
        events.clear();
    }

    @Test
    public void run() throws Exception {
        String mode = System.getProperty("stub", "");
        StandInServer server = new StandInServer(18311, mode.equals("refuse") ? "not-this-game" : "qy1001");
        server.webPay = mode.equals("web");
        try {
            long start = SystemClock.uptimeMillis();
            ActivityController<YouQiaSplashActivity> splash = Robolectric.buildActivity(YouQiaSplashActivity.class).setup();
            // The intent the splash started is handed to GameActivity below, so the game starts as
            // the splash asked.
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            say("splash shown for " + (SystemClock.uptimeMillis() - start) + " ms, then starts " + next.getComponent().getClassName());
            // Each answer becomes a short string for awaitEvent to match; for example, a pay
            // result with code 20 becomes "pay 20".
            DralelinSdk.getInstance().setSDKListener(new AimiSdkResultListener() {
                public void onResult(int code, String msg) { events.add("result " + code); }
                public void onLoginResult(AimiLoginResult result) { events.add("login"); }
                public void onPayResult(AimiPayResult result) { events.add("pay " + result.getCode()); }
                public void onSwitchAccountResult(int code, AimiLoginResult result, String msg) { events.add("result " + code); }
            });
            // setup() runs create, start and resume, so the game's own init, login, role submit
            // and first pay are set going here.
            ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, next).setup();
            if (mode.equals("refuse")) {
                awaitEvent("result 2");
                return;
            }
            if (mode.equals("web")) {
                await("pay dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // Prints the URL that the dialog's WebView last loaded, then closes the dialog the
                // way a player would.
                say("pay dialog shows " + shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadedUrl() + "; player closes it");
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                // Closing goes through PayDialog's negative button to the pay listener's onCancel;
                // the run expects that to arrive as pay code 20.
                awaitEvent("pay 20");
                return;
            }
            // The first pay follows the game's automatic login after a successful init.
            awaitEvent("pay");
            say("player logs out, then logs in again");
            AimiSdkAccount.getInstance().logout();
            awaitEvent("result 8");
            AimiSdkAccount.getInstance().login();
            awaitEvent("pay");
            say("the union server refuses the next login");
            // Changed for one login only and restored right after it, so the later steps meet the
            // game's appid again.
            server.appid = "not-this-game";
            AimiSdkAccount.getInstance().login();
            awaitEvent("result 5");
            server.appid = "qy1001";
            say("player presses back and cancels");
            game.get().onBackPressed();
            // Clicks the negative button of the latest dialog, the one the back press opened; the
            // run expects result 29 for it.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            awaitEvent("result 29");
            say("player presses back and confirms (the game's exit listener would end the process; here it only prints)");
            // Replaces QuYouSdk's exit listener, so the positive button now adds "exit" instead of
            // calling whatever listener was set before.
            QuYouSdk.getInstance().setExitListener(new ExitListener() {
                public void onSuccess() { events.add("exit"); say("exit confirmed"); }
                public void onFailed(String code) { }
            });
            game.get().onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            awaitEvent("exit");
            say("the server drops the session; the game goes to the background and back");
            // The token comes from the user stored by the last login; the pause and resume that
            // follow are what this step waits on to bring result 8.
            server.drop(QuYouSdkConfig.getInstance().getUserBean().getToken());
            game.pause().resume();
            awaitEvent("result 8");
            say("done");
        } finally {
            // Runs even when an await throws, so the polling thread and the server do not outlive
            // the test.
            QuYouSdk.getInstance().stopPolling();
            server.stop();
        }
    }
}
