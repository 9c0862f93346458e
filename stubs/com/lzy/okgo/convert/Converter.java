// Replacement for the unserved OkGo library: only the members this app calls.
package com.lzy.okgo.convert;

import okhttp3.Response;

/** Turns an HTTP response into the caller's type. */
public interface Converter<T> {
    T convertResponse(Response response) throws Throwable;
}
