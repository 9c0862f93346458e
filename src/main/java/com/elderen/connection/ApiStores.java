/*
 * Declares the Retrofit endpoints the app calls, and every method returns the raw response body as
 * an RxJava Observable, so parsing is left to the caller. The {url} path methods resolve a
 * relative path against the Retrofit base URL, while the @Url methods take a full address, such as
 * a ConnetUtil concat constant.
 */
package com.elderen.connection;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.Map;

public interface ApiStores {

    /**
     * Interface fields are implicitly static and final, so this copies HTTPS_SERVER_MAIN once,
     * when the interface initializes, and never sees a later reassignment of it.
     */
    String BASEURL = ConnetUtil.HTTPS_SERVER_MAIN;

    /**
     * Overloads differ only in which parts of the request they fill: body, query map or header
     * map.
     */
    @POST("{url}")
    Observable<ResponseBody> executeBaseUrlPost(@Path("url") String url, @Body RequestBody body);

    @GET("{url}")
    Observable<ResponseBody> executeBaseUrlGet(@Path("url") String url, @Body RequestBody body);

    @GET("{url}")
    Observable<ResponseBody> executeBaseUrlGetNoParams(@Path("url") String url);

    @POST
    Observable<ResponseBody> executePost(@Url String url, @Body RequestBody body);

    @POST
    Observable<ResponseBody> executePost
            (
                    @Url String url,
                    @HeaderMap Map<String, String> headers,
                    @Body RequestBody body
            );

    @POST
    Observable<ResponseBody> executePost
            (
                    @Url String url,
                    @QueryMap Map<String, String> params,
                    @HeaderMap Map<String, String> headers
            );

    @GET
    Observable<ResponseBody> executeGet
            (
                    @Url String url,
                    @Body RequestBody body
            );

    @GET
    Observable<ResponseBody> executeGet
            (
                    @Url String url,
                    @QueryMap Map<String, String> params,
                    @HeaderMap Map<String, String> headers
            );

    @GET
    Observable<ResponseBody> executeGetNoParams
            (
                    @Url String url
            );

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile
            (
                    @Url String url
            );

    //文件上传
    @POST
    @Multipart
    Observable<ResponseBody> upLoadFile
            (
                    @Url String url,
                    @HeaderMap Map<String, String> headerMap,
                    @Part("image\"; filename=\"image.jpg") RequestBody requestBody
            );

}
