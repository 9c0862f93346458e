/*
 * Sends app requests through one lazily built Retrofit service. Parameters become a JSON body (or
 * a query map for GET), the raw reply is read and converted with Convert, and the result reaches
 * the caller's observer on the main thread. toObserver holds back results whose BaseBean status is
 * -1 and routes them to handleLoginExpired, which opens the login screen once per expiry through
 * the static loginLost flag. flowPostRequest keeps at most one cancellable request in the static
 * flowDisposable.
 */
package com.elderen.connection;

import android.content.Context;
import android.content.Intent;

import com.elderen.ApplicationConfig;
import com.elderen.activity.login.LoginActivity;
import com.elderen.bean.BaseBean;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.connection.util.Convert;
import com.elderen.connection.util.DownLoadCallback;
import com.elderen.connection.util.DownLoadManager;
import com.elderen.connection.util.SfObserver;
import com.elderen.connection.util.SfUnObserver;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求: Retrofit and RxJava over ApiStores. The parameters go out as a JSON body, the reply is parsed with
 * Gson into the caller's class and handed to the callback on the main thread. A reply with status -1 (the login
 * has expired) goes to handleLoginExpired instead.
 */
public class JDConnection {

    /** Set once an expired login has sent the user back to the login screen; a new login clears it. */
    public static boolean loginLost;

    private static ApiStores apiStores;
    // The one cancellable "flow" request: a new one, or disposableFlowPostRequest, cancels the last.
    private static Disposable flowDisposable;

    private static ApiStores getApiStores() {
        if (apiStores == null) {
            // Retrofit requires a base URL ending in '/', hence the added slash. No converter
            // factory is added, so the service methods yield raw ResponseBody and parse does the
            // conversion.
            apiStores = new Retrofit.Builder()
                    .baseUrl(ApiStores.BASEURL + "/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiStores.class);
        }
        return apiStores;
    }

    /**
     * A new map per call, so callers may add to it. A missing token gives an empty string and a
     * missing userId gives "0".
     */
    public static Map<String, String> getHeadMap() {
        Map<String, String> headers = new HashMap<>();
        headers.put("ver", "v1");
        headers.put("token", PrefsUtil.getStringOrEmpty("token"));
        headers.put("userId", "" + PrefsUtil.getInt(ApplicationConfig.appContext, "userId", 0));
        return headers;
    }

    public static <T> void connectPost(String url, Map<String, String> params, Class<T> cls, Map<String, String> headers, SfObserver<T> observer) {
        // This overload drops the Disposable in onSubscribe, so the request can't be cancelled
        // from outside.
        parse(getApiStores().executePost(url, headers, jsonBody(params)), cls).subscribe(toObserver(observer));
    }

    /**
     * Same request as above, but the SfUnObserver receives the Disposable through onCancel when
     * the subscription starts.
     */
    public static <T> void connectPost(String url, Map<String, String> params, Class<T> cls, Map<String, String> headers, SfUnObserver<T> observer) {
        parse(getApiStores().executePost(url, headers, jsonBody(params)), cls).subscribe(toObserver(observer));
    }

    public static <T> void connectGet(String url, Map<String, String> params, Class<T> cls, Map<String, String> headers, SfObserver<T> observer) {
        // A null params map becomes an empty one, so the service always gets a map.
        parse(getApiStores().executeGet(url, params == null ? new HashMap<String, String>() : params, headers), cls)
                .subscribe(toObserver(observer));
    }

    public static <T> void flowPostRequest(String url, Map<String, String> params, Class<T> cls, Map<String, String> headers, final SfObserver<T> observer) {
        // The previous flow request is disposed before the new one starts, so its observer gets no
        // further calls.
        disposableFlowPostRequest();
        connectPost(url, params, cls, headers, new SfUnObserver<T>() {
            @Override
            public void onError(Throwable throwable) {
                observer.onError(throwable);
            }

            @Override
            public void onSuccess(T t) {
                observer.onSuccess(t);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }

            @Override
            public void onCancel(Disposable d) {
                // onSubscribe runs when connectPost subscribes, before any reply, so
                // flowDisposable holds this request from then on.
                flowDisposable = d;
            }
        });
    }

    public static void disposableFlowPostRequest() {
        if (flowDisposable != null && !flowDisposable.isDisposed()) {
            flowDisposable.dispose();
        }
        // Cleared even when already disposed, so a second call does nothing.
        flowDisposable = null;
    }

    /**
     * The login has expired (status -1): shows the message, clears the stored token and opens the login screen,
     * once until the next login.
     */
    public static void handleLoginExpired(int status, String message) {
        // Any status other than -1 is ignored. While loginLost is set, further expired replies
        // also do nothing, so several failing requests open the login screen only once.
        if (status != -1 || loginLost) {
            return;
        }
        loginLost = true;
        ToastUtils.showToast(StringUtils.isEmpty(message) ? "登录已失效，请重新登录" : message);
        // With the token cleared, getHeadMap sends an empty token from now on.
        PrefsUtil.putString("token", "");
        Intent intent = new Intent(ApplicationConfig.appContext, LoginActivity.class);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // drops the existing back stack so the user can't go back to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ApplicationConfig.appContext.startActivity(intent);
    }

    /**
     * Downloads a file and writes it to the app's own files folder through DownLoadManager (on the io thread);
     * a failed request or write reaches onError once, else onCompleted follows; both on the main thread.
     */
    public static void fileDownload(final Context context, final String url, final DownLoadCallback callback) {
        getApiStores().downloadFile(url).map(new Function<ResponseBody, Boolean>() {
            @Override
            public Boolean apply(ResponseBody body) throws Exception {
                // Runs on an io thread because of the subscribeOn below, so the write never blocks
                // the main thread. An exception thrown here ends the chain in onError.
                return new DownLoadManager(callback).writeResponseBodyToDisk(context, body, url);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            // The written flag is not read; completion alone leads to onCompleted.
            @Override
            public void onNext(Boolean written) {
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onComplete() {
                callback.onCompleted();
            }
        });
    }

    private static RequestBody jsonBody(Map<String, String> params) {
        // Null params are sent as an empty map.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                Convert.toJson(params == null ? new HashMap<String, String>() : params));
    }

    /**
     * The network call and the conversion both run on an io thread; only delivery to the observer
     * happens on the main thread.
     */
    private static <T> Observable<T> parse(Observable<ResponseBody> call, final Class<T> cls) {
        return call.map(new Function<ResponseBody, T>() {
            @Override
            public T apply(ResponseBody body) throws Exception {
                try {
                    // body.string() reads the whole reply into memory. The finally closes the body
                    // even when conversion throws, and that exception reaches the observer's
                    // onError.
                    return Convert.fromJson(body.string(), cls);
                } finally {
                    body.close();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only BaseBean results are checked; any other class goes straight to onSuccess.
     */
    private static boolean loginExpired(Object result) {
        if (result instanceof BaseBean && ((BaseBean) result).getStatus() == -1) {
            handleLoginExpired(-1, ((BaseBean) result).getMessage());
            return true;
        }
        return false;
    }

    private static <T> Observer<T> toObserver(final SfObserver<T> observer) {
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(T t) {
                // An expired reply is held back here, but onComplete still follows, so the caller
                // sees onComplete without onSuccess.
                if (!loginExpired(t)) {
                    observer.onSuccess(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network and conversion failures both arrive here, already on the main thread.
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        };
    }

    private static <T> Observer<T> toObserver(final SfUnObserver<T> observer) {
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Handing over the Disposable lets the caller, such as flowPostRequest, cancel the
                // request.
                observer.onCancel(d);
            }

            @Override
            public void onNext(T t) {
                if (!loginExpired(t)) {
                    observer.onSuccess(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        };
    }
}
