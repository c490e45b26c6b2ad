/*
 * A single shared instance keeps a map from full request URLs to cache settings. addCacheMethod
 * fills the map by scanning a service interface for methods that carry both a Cache annotation and
 * a POST, GET, PUT or DELETE annotation. getCache looks settings up by that same URL string, so
 * registration must happen before lookups can succeed. Separately, getUrl uses reflection on
 * Retrofit's internal classes to turn a service method object and its arguments into an OkHttp
 * Request.
 */
package com.cz.kit.http.cache;

import com.cz.kit.http.cache.anno.Cache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * 获取请求地址和Cache注解的实现类
 */
public class RetrofitCache {

    /**
     * volatile makes the double-checked locking in getInstance work: another thread cannot see the
     * reference before the constructor has finished.
     */
    private volatile static RetrofitCache mRetrofit;

    private RetrofitCache() {
    }

    /**
     * 使用单例获取RetrofitCache实例
     * @return RetrofitCache实例
     */
    public static RetrofitCache getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (mRetrofit == null) {
            synchronized (RetrofitCache.class) {
                if (mRetrofit == null) {
                    mRetrofit = new RetrofitCache();
                }
            }
        }
        return mRetrofit;
    }

    /**
     * 获取请求地址
     * @param serviceMethod ServiceMethod
     * @param args          请求参数
     * @return 构建出的请求，失败时为 null
     */
    public Request getUrl(Object serviceMethod, Object[] args) {
        Request request = null;
        try {
            // Any exception thrown while building is printed and swallowed, so callers see only
            // null on failure.
            request = buildRequestUrl(serviceMethod, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    private Request buildRequestUrl(Object serviceMethod, Object[] args)
            throws Exception {

        String serviceClassName = serviceMethod.getClass().getName();

        // The class name must match exactly. In that case the private requestFactory field is read
        // and the rest of the method works on that inner object.
        if (serviceClassName.equals("retrofit2.HttpServiceMethod")) {
            //通过反射从HttpServiceMethod得到RequestFactory对象
            Class httpServiceMethod = Class.forName("retrofit2.HttpServiceMethod");
            Field mRequestFactory = httpServiceMethod.getDeclaredField("requestFactory");
            mRequestFactory.setAccessible(true);
            serviceMethod = mRequestFactory.get(serviceMethod);
            serviceClassName = serviceMethod.getClass().getName();
        }

        // 根据对象类型选择 RequestFactory.create 或 ServiceMethod.toRequest 构建请求
        Method build;
        // getDeclaredMethod finds only methods declared on that exact class. If the method is
        // missing, NoSuchMethodException goes up to getUrl, which returns null.
        if (serviceClassName.equals("retrofit2.RequestFactory")) {
            Class requestFactoryClass = Class.forName("retrofit2.RequestFactory");
            build = requestFactoryClass.getDeclaredMethod("create", Object[].class);
        } else {
            Class requestBuilderClass = Class.forName("retrofit2.ServiceMethod");
            build = requestBuilderClass.getDeclaredMethod("toRequest", Object[].class);
        }
        build.setAccessible(true);
        Request url;
        try {
            // The arguments are wrapped in a new one-element array so that invoke passes the whole
            // args array as the single Object[] parameter instead of spreading it. A failure here
            // returns null without printing anything.
            url =  ((Request) build.invoke(serviceMethod, new Object[]{args}));
        }catch (Exception e){
            return null;
        }
        return url;
    }


    /**
     * Keys are baseUrl plus the HTTP annotation path. For example, baseUrl "api/" with a method
     * marked GET("user") is stored as "api/user", so lookups must use the exact same string.
     */
    private Map<String, CacheConfig> mUrlMap = new HashMap<>();


    /**
     * 通过URL获取缓存配置
     * @param apiUrl 接口路径
     * @return 配置注解对象
     */
    public CacheConfig getCache(String apiUrl) {
        // Returns null both when the map is null and when no entry exists for the URL.
        if (mUrlMap != null) {
            CacheConfig cacheConfig = mUrlMap.get(apiUrl);
            if (cacheConfig != null) {
                return cacheConfig;
            }
        }
        return null;
    }

    /**
     * 添加需要缓存的方法
     *
     * @param service  接口
     * @param baseUrl  BaseUrl地址
     * @param <T> 类型
     */
    public <T> void addCacheMethod(Class<T> service, String baseUrl) {
        // getMethods returns public methods, including inherited ones, in no fixed order.
        Method[] methods = service.getMethods();
        for (Method method : methods) {
            // apiUrl stays null for a method with none of the four HTTP annotations, so that
            // method is skipped.
            String apiUrl = null;
            Cache cache = method.getAnnotation(Cache.class);
            POST post = method.getAnnotation(POST.class);
            GET get = method.getAnnotation(GET.class);
            PUT put = method.getAnnotation(PUT.class);
            DELETE delete = method.getAnnotation(DELETE.class);

            CacheConfig cacheConfig = null;
            if (cache != null) {
                cacheConfig = new CacheConfig(cache);
            }

            // If several HTTP annotations are present, POST wins over GET, then PUT, then DELETE.
            // Only the winner's path forms the key.
            if (post != null) {
                apiUrl = baseUrl + post.value();
            } else if (get != null) {
                apiUrl = baseUrl + get.value();
            } else if (put != null) {
                apiUrl = baseUrl + put.value();
            } else if (delete != null) {
                apiUrl = baseUrl + delete.value();
            }

            // An entry is stored only when both a URL and a cache config exist. The containsKey
            // check keeps the first config for a URL, so a repeated call, or two methods with the
            // same path, never overwrites it.
            if (apiUrl != null && cacheConfig != null && !mUrlMap.containsKey(apiUrl)) {
                mUrlMap.put(apiUrl, cacheConfig);
            }
        }
    }
}
