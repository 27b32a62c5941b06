/*
 * Stand-in for the third-party KyzhLib SDK (sign-in and billing), which cannot be had here; only
 * the members that the union plug-in calls. Not a defect: see README.
 */
package com.kyzh.sdk2.listener;

public interface PayListener {
    void success(String result);

    void error(String message);
}
