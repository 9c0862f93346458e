/*
 * Gets one request's result: a value, an error, and completion.
 */
package com.elderen.connection.util;

/*自定义回调*/

public interface SfObserver<T> {
    void onError(Throwable throwable);

    void onSuccess(T t);

    void onComplete();

}
