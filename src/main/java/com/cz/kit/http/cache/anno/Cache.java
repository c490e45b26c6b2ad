package com.cz.kit.http.cache.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * 添加该注解,根据实际情况读取缓存文件
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Cache {

    /**
     * 缓存时间,默认无限长
     */
    long time() default -1L;

    /**
     * 缓存时间单位
     */
    TimeUnit timeUnit() default TimeUnit.MILLISECONDS;

    /**
     * 是否每次都读取缓存
     * true: 调用方法后优先读去本地缓存,若缓存存在则不会走网络请求,注意在返回值中注明是缓存读取的
     * fales: 优先读去网络数据,若发生异常则读取此次缓存
     */
    boolean alwaysReadCache() default false;
}
