/* Stand-in for the live-room SDK's callback (the SDK is not served). */
package tv.xiaoka.userlibrary;

public interface AsyncListener<T> {
    void onFinish(boolean success, String message, T result);
}
