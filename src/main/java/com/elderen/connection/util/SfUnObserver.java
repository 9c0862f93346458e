/*
 * Same callbacks as SfObserver, plus onCancel with the request's RxJava Disposable.
 */
package com.elderen.connection.util;

import io.reactivex.disposables.Disposable;

/*自定义回调*/

public interface SfUnObserver<T> {
    public void onError(Throwable throwable);

    public void onSuccess(T t);

    public void onComplete();

    public void onCancel(Disposable d);
}
