/*
 * Reads a heartbeat reply and stores its data.switchAccountUrl in QuYouSdkConfig. A missing,
 * non-JSON or data-less reply leaves the stored value unchanged, and a missing key stores an empty
 * string.
 */
package cn.tellevel.qysdk.utils;

import cn.tellevel.qysdk.QuYouSdkConfig;

import org.json.JSONObject;

public class DealRespData {
    /**
     * Keeps the switchAccountUrl of a heartbeat reply.
     */
    public static void dealHeartbeatData(String response) {
        JSONObject json = JsonParser.stringToJsonObject(response);
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data != null) {
            QuYouSdkConfig.getInstance().setSwitchAccountUrl(data.optString("switchAccountUrl"));
        }
    }
}
