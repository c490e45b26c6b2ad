/*
 * Retrofit declarations of three POST calls, each returning an Observable; with Retrofit's RxJava
 * adapter, nothing is sent until the Observable is subscribed.
 */
package com.example.module_test.service;

import com.example.module_test.bean.AllFastOrderBean;
import com.example.module_test.bean.ConfigInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AppConfigInfoService {

    @POST("uc/v1/config/info")
    Observable<ConfigInfoBean> requestAppConfig();

    @POST
    Observable<ConfigInfoBean> requestAppConfigWithUrl(@Url String url);

    @POST("uc/v1/serve/notice/order/listNew")
    Observable<AllFastOrderBean> requestFastOrderList(@Body Map<String, Object> params);
}
