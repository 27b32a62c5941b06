/*
 * Records crashes. Each uncaught exception is logged. When application is set, its stack trace is
 * also appended to crash.log in the app's files directory. It is then passed to the default
 * handler that existed when this ExceptionHandler was built, so the normal crash still happens.
 */
package com.dralelin.sdk.utils;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 崩溃日志：application 是当前应用，ExceptionHandler 是全局未捕获异常处理器
 */
public class AimiCrashLog {
    public static Application application;

    public static class ExceptionHandler implements Thread.UncaughtExceptionHandler {
        /**
         * Read when the instance is built, so it is whatever default handler was set before this
         * object existed.
         */
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log.e("MTZXSDK", "uncaught exception in " + t.getName(), e);
            if (application != null) {
                try (PrintWriter writer = new PrintWriter(new FileWriter(new File(application.getFilesDir(), "crash.log"), true))) {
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
