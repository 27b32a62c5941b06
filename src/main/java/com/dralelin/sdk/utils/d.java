package com.dralelin.sdk.utils;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 崩溃日志：d_2 是当前应用，a 是全局未捕获异常处理器
 */
public class d {
    public static Application d_2;

    public static class a implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log.e("MTZXSDK", "uncaught exception in " + t.getName(), e);
            if (d_2 != null) {
                try (PrintWriter writer = new PrintWriter(new FileWriter(new File(d_2.getFilesDir(), "crash.log"), true))) {
                    e.printStackTrace(writer);
                } catch (IOException io) {
                    Log.e("MTZXSDK", "crash.log not written", io);
                }
            }
            if (previous != null) {
                previous.uncaughtException(t, e);
            }
        }
    }
}
