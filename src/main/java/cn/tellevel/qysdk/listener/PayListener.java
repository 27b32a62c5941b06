/*
 * Pay result callbacks, keyed by the game's order id; PayDialog's close button calls onCancel with
 * that id.
 */
package cn.tellevel.qysdk.listener;

public interface PayListener {
    void onSuccess(String sdkOrderId, String cpOrderId, String extraInfo);

    void onCancel(String cpOrderId);

    void onFailed(String cpOrderId, String code);
}
