/*
 * Tests DralelinSdk.init. A successful init reports code 1 and shows the server's notice in an
 * InitDialog along with a toast. A config without domain, or a server that rejects the appid,
 * reports code 2. A second init neither reports again nor replaces the stored activity. Tests that
 * change the shared server's notice or appid restore them in finally, so later tests see the
 * defaults.
 */
package com.dralelin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.dralelin.sdk.utils.AimiSDKConfigData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Properties;

import cn.tellevel.qysdk.dialogs.InitDialog;

public class InitTest extends SdkTestBase {

    @Test
    public void initSucceedsThroughUnionAndKyzhAndShowsTheNotice() throws Exception {
        server.notice = "维护公告";
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            DralelinSdk.getInstance().init(activity, game);
            await(() -> !told.isEmpty());
            assertEquals(Collections.singletonList("1 初始化成功"), told);
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(notice instanceof InitDialog && notice.isShowing());
            assertEquals("维护公告", shadowOf(notice).getMessage().toString());
            assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        } finally {
            server.notice = null;
        }
    }

    @Test
    public void initFailsWithoutAppidOrDomainOrWhenTheServerRefuses() throws Exception {
        Properties noDomain = new Properties();
        noDomain.setProperty("appid", "aimi1001");
        // Setting configData directly before init gives a config with appid but no domain, which
        // getVersionInfo treats as missing.
        DralelinSdk.getInstance().configData = new AimiSDKConfigData(noDomain);
        DralelinSdk.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), game);
        await(() -> !told.isEmpty());
        assertEquals(Collections.singletonList("2 初始化失败"), told);

        // The singletons are reset so the next init is not ignored as a repeat.
        resetSingletons();
        told.clear();
        // The real asset config is loaded again and only the server's expected appid differs, so
        // this refusal comes from the server.
        DralelinSdk.getInstance().configData = AimiPluginFactory.getInstance().loadConfig(Robolectric.buildActivity(Activity.class).get());
        server.appid = "other";
        try {
            DralelinSdk.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), game);
            await(() -> !told.isEmpty());
            assertEquals(Collections.singletonList("2 初始化失败"), told);
        } finally {
            server.appid = "qy1001";
        }
    }

    @Test
    public void aSecondInitIsIgnored() throws Exception {
        initSdk();
        Activity first = DralelinSdk.getInstance().getContext();
        DralelinSdk.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), game);
        // The probe shows that the second init added no result of its own: told holds only this
        // one entry.
        DralelinSdk.getInstance().onResult(3, "probe");
        await(() -> !told.isEmpty());
        assertEquals(Collections.singletonList("3 probe"), told);
        assertEquals(first, DralelinSdk.getInstance().getContext());
    }
}
