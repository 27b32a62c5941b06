/*
 * Application subclass that hooks process start and lifecycle into DralelinSdk. It records itself
 * in a static field that getInstance returns, and that field stays null until onCreate has run. It
 * also contains a check that compares the current process's name with the package name.
 */
package com.dralelin.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Forwards application lifecycle events to DralelinSdk, always after the matching super call.
 */
public class DralelinApplicaton extends YouQiaProxyApplication {

    public static DralelinApplicaton mlt = null;

    /**
     * Scans the running processes for this pid; if none matches, the empty name is returned.
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();

        String processName = "";

        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;

    }

    public static DralelinApplicaton getInstance() {
        return mlt;
    }

    /**
     * True when the current process name equals the package name; an exception is treated as the
     * main process.
     */
    private boolean isMainProcess(Context context) {
        try {
            String mainProName = context.getPackageName();
            String currProName = getCurrentProcessName(context);
            return mainProName.equals(currProName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void attachBaseContext(Context base) {

        super.attachBaseContext(base);
        // Runs before onCreate, so the SDK's MultiDex install, crash handler and config loading
        // happen before the application's own onCreate.
        DralelinSdk.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mlt = this;
        DralelinSdk.getInstance().onAppCreate(this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DralelinSdk.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DralelinSdk.getInstance().onTerminate();
    }
}
