/*
 * Shared harness for the SDK tests. It runs one server on loopback port 18311 serving appid
 * qy1001, turns the game's callbacks into test state, and offers init and login helpers. Every
 * test runs in the same order: a new HTTP worker, the test itself, then stop polling, clear the
 * KyzhLib flags and null each singleton. Tests wait on told, loginResult or payResult with await,
 * which keeps running the main looper so posted callbacks are delivered.
 */
package com.dralelin.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.http.AimiHttp;
import com.dralelin.sdk.platform.AimiSdkResultListener;
import com.kyzh.sdk2.init.KyzhLib;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.http.HttpUtils;
import standin.StandInServer;

/**
 * Starts the stand-in server for each test class, records what the game is told, and resets the
 * SDK singletons after each test (Robolectric keeps static fields across tests).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Static because it is started once per class. Tests that change its public fields must put
     * them back.
     */
    protected static StandInServer server;
    /**
     * A copy-on-write list, so await can read it while a callback appends, without a
     * ConcurrentModificationException.
     */
    protected final List<String> told = new CopyOnWriteArrayList<>();
    protected AimiLoginResult loginResult;
    protected AimiPayResult payResult;
    protected final AimiSdkResultListener game = new AimiSdkResultListener() {
        // Stores code and message joined by one space, for example "5 登录失败". Pay and login results
        // go to their own fields instead.
        public void onResult(int code, String msg) { told.add(code + " " + msg); }
        public void onLoginResult(AimiLoginResult result) { loginResult = result; }
        public void onPayResult(AimiPayResult result) { payResult = result; }
        public void onSwitchAccountResult(int code, AimiLoginResult result, String msg) { told.add(code + " " + msg); }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(18311, "qy1001");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Robolectric ends each test with Application.onTerminate, which stops AimiHttp's worker. */
    @Before
    public void freshHttpWorker() throws Exception {
        reset(AimiHttp.class);
    }

    @After
    public void resetSingletons() throws Exception {
        // Polling is stopped before the singletons are nulled below.
        QuYouSdk.getInstance().stopPolling();
        KyzhLib.setPaid(false);
        KyzhLib.setLoginClosed(false);
        // Leaving these singletons set would carry one test's login, config or HTTP state into the
        // next, since static fields survive between tests.
        reset(DralelinSdk.class, AimiSdkAccount.class, AimiSdkPay.class, AimiOrderGate.class, AimiPluginFactory.class, YouQiaSDKAdapter.class,
                QuYouSdk.class, QuYouSdkConfig.class, HttpUtils.class);
    }

    /**
     * Nulls every static field whose declared type is exactly the class itself, for example a
     * static DralelinSdk field in DralelinSdk. Fields of any other type keep their values. A
     * static final field of that type would make set throw IllegalAccessException.
     */
    private static void reset(Class<?>... types) throws Exception {
        for (Class<?> type : types) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Idles the main looper until the condition holds; fails after 5 s. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 5000 ms. Each round runs the main looper's pending work
        // before checking the condition, so a condition already true returns on the first pass.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Inits the SDK from a plain activity, as a game does, and waits for code 1. */
    protected Activity initSdk() throws Exception {
        // setup() takes the activity through create, start and resume, as a running game would be.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DralelinSdk.getInstance().init(activity, game);
        DralelinSdk.getInstance().onCreate(null);
        // Any first message ends the wait. Clearing told afterwards means tests see only their own
        // messages.
        await(() -> !told.isEmpty());
        told.clear();
        return activity;
    }

    /** Inits and logs in through the whole chain. */
    protected Activity logIn() throws Exception {
        Activity activity = initSdk();
        AimiSdkAccount.getInstance().login();
        // Only a login result ends this wait, so a refused login runs into the 5 s timeout.
        await(() -> loginResult != null);
        return activity;
    }
}
