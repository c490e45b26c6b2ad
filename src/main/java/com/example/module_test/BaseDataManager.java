/*
 * Base class for request managers. It builds API service objects through the shared HttpHelper,
 * using the base URL that getBaseUrl returns.
 */
package com.example.module_test;

import com.cz.kit.http.HttpHelper;

public class BaseDataManager {
    protected HttpHelper httpHelper;

    protected <S> S getService(Class<S> service) {
        return httpHelper.createApi(service, getBaseUrl());
    }

    protected String getBaseUrl() {
        return "http://apitest.example";
    }

    public BaseDataManager() {
        this.httpHelper = HttpHelper.getInstance();
    }
}
