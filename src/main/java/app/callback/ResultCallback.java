/*
 * Reports a request's outcome: a result, a failure, or a coded error.
 */
package app.callback;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure();

    void onError(int code, String message);
}
