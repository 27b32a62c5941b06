/*
 * Writes one string into a private SharedPreferences file reached through the SDK's current
 * activity, saving it in the background with apply.
 */
package cn.tellevel.qysdk.utils;

import android.content.Context;

import cn.tellevel.qysdk.QuYouSdk;

public class LwCommonUtils {
    /**
     * Saves a value in the SharedPreferences file of that name.
     */
    public static void putString(String file, String key, String value) {
        QuYouSdk.getInstance().getActivity().getSharedPreferences(file, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
