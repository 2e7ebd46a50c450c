/*
 * Receives the outcome of HttpManager.post on the main thread: either the decoded object or the
 * failure body as a string.
 */
package com.valvivio.custom.Model;

public interface HttpRequestCallback {
    void onSuccess(Object message);

    void onFailed(String message);
}
