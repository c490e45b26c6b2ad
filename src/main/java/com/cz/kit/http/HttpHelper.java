/*
 * getInstance lazily creates one helper, which owns an OkHttpClient with connect and read timeouts
 * in seconds taken from HttpConfig. Each createApi call builds a fresh Retrofit around that same
 * client. Services for different base URLs therefore share its connection pool and timeouts.
 */
package com.cz.kit.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services (Gson bodies, RxJava 2 results) over one shared OkHttp client.
 */
public class HttpHelper {

    /**
     * volatile so that a thread seeing a non-null instance also sees its fully built client.
     */
    private static volatile HttpHelper instance;
    private final OkHttpClient client;

    private HttpHelper() {
        client = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.HTTP_CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(HttpConfig.HTTP_READ_TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    public static HttpHelper getInstance() {
        if (instance == null) {
            synchronized (HttpHelper.class) {
                // Checked again under the lock so two threads that both passed the first check
                // create only one helper.
                if (instance == null) {
                    instance = new HttpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Service bound to baseUrl; a missing trailing slash is added.
     */
    public <S> S createApi(Class<S> service, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
