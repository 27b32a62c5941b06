/*
 * Callbacks that HttpUtils.post delivers on the main thread, with either a reply body or an error
 * text.
 */
package cn.tellevel.qysdk.http;

/**
 * 联运请求回调，在主线程上调用
 */
public interface HttpRespListener {
    /**
     * HTTP 200 的应答内容
     */
    boolean onSuccess(String data);

    void onFail(String data);
}
