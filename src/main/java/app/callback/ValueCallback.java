/*
 * Delivers one value; the managers here pass null on failure.
 */
package app.callback;

public interface ValueCallback<T> {
    void onValue(T result);
}
