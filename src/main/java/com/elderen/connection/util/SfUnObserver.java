package com.elderen.connection.util;

import c.a.b.b_2;

/*自定义回调*/

public interface SfUnObserver<T> {
    public void onError(Throwable throwable);

    public void onSuccess(T t);

    public void onComplete();

    public void onCancel(b_2 d);
}
