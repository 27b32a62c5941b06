/*
 * Wraps org.json parsing so callers get null instead of an exception; a failed parse is logged
 * through FLogUtils together with the text that could not be read.
 */
package cn.tellevel.qysdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    /**
     * null when the text is missing or not a JSON object
     */
    public static JSONObject stringToJsonObject(String text) {
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            FLogUtils.getInstance().e("not a JSON object: " + text);
            return null;
        }
    }
}
