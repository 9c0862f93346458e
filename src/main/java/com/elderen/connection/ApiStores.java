package com.elderen.connection;

import c.a.h;

import d.ac;
import d.ae;

import f.a.a_2;
import f.a.f_2;
import f.a.j;
import f.a.l;
import f.a.o;
import f.a.q;
import f.a.s;
import f.a.u;
import f.a.w;
import f.a.x;

import java.util.Map;

public interface ApiStores {

    /**
     * Interface fields are implicitly static final, so this copies the value once when the
     * interface initializes. Later assignments to ConnetUtil.HTTPS_SERVER_MAIN do not reach it.
     */
    String BASEURL = ConnetUtil.HTTPS_SERVER_MAIN;

    @o(a = "{url}")
    h<ae> executeBaseUrlPost(@s(a = "url") String url, @a_2 ac body);

    @f_2(a = "{url}")
    h<ae> executeBaseUrlGet(@s(a = "url") String url, @a_2 ac body);

    @f_2(a = "{url}")
    h<ae> executeBaseUrlGetNoParams(@s(a = "url") String url);

    @o
    h<ae> executePost(@x String url, @a_2 ac body);

    @o
    h<ae> executePost
            (
                    @x String url,
                    @j Map<String, String> headers,
                    @a_2 ac body
            );

    /**
     * This overload and the one above differ only in the third parameter type. A call with a
     * literal null third argument is ambiguous and does not compile unless the null is cast.
     */
    @o
    h<ae> executePost
            (
                    @x String url,
                    @u Map<String, String> params,
                    @j Map<String, String> headers
            );

    @f_2
    h<ae> executeGet
            (
                    @x String url,
                    @a_2 ac body
            );

    @f_2
    h<ae> executeGet
            (
                    @x String url,
                    @u Map<String, String> params,
                    @j Map<String, String> headers
            );

    @f_2
    h<ae> executeGetNoParams
            (
                    @x String url
            );

    @w
    @f_2
    h<ae> downloadFile
            (
                    @x String ur
            );

    //文件上传
    @o
    @l
    h<ae> upLoadFile
            (
                    @x String url,
                    @j Map<String, String> headerMap,
                    @q(a = "image\"; filename=\"image.jpg") ac requestBody
            );

}
