/*
 * Singleton that exposes three network calls as Observables. Each call is built from one
 * AppConfigInfoService and passed through the same two RxUtils transformers.
 */
package com.example.module_test;

import com.example.module_test.bean.AllFastOrderBean;
import com.example.module_test.bean.ConfigInfoBean;
import com.example.module_test.service.AppConfigInfoService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class TestDataManager extends BaseDataManager {
    /**
     * The field is static but assigned in the private constructor, so it is set once, when the
     * holder class builds the singleton.
     */
    private static AppConfigInfoService appConfigService;

    public static TestDataManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is loaded on the first getInstance call. The instance and its service are
     * therefore built lazily and only once, under JVM class initialisation.
     */
    private static class SingletonHolder {
        private static final TestDataManager instance = new TestDataManager();
    }

    private TestDataManager() {
        appConfigService = getService(AppConfigInfoService.class);
    }

    public Observable<ConfigInfoBean> requestAppConfig() {
        return appConfigService.requestAppConfig()
                .compose(RxUtils.sTransformer())
                .compose(RxUtils.switchSchedulers());
    }

    public Observable<ConfigInfoBean> requestAppConfigWithUrl() {
        // The full URL is passed on each call rather than taken from getBaseUrl.
        String url = "http://apitest.example/uc/v1/config/info";
        return appConfigService.requestAppConfigWithUrl(url)
                .compose(RxUtils.sTransformer())
                .compose(RxUtils.switchSchedulers());
    }

    public Observable<AllFastOrderBean> requestFastOrderList(int pageNum, int pageSize) {
        // For example, requestFastOrderList(1, 10) yields a map with pageNum=1 and pageSize=10.
        Map<String, Object> map = new HashMap<String, Object>() {
            {
                put("pageNum", pageNum);
                put("pageSize", pageSize);
            }
        };
        return appConfigService.requestFastOrderList(map)
                .compose(RxUtils.sTransformer())
                .compose(RxUtils.switchSchedulers());
    }
}
