// Stand-in for the IM UI kit (vendor IM server, not served): background executor.
package com.tencent.qcloud.tim.uikit.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum ThreadHelper {
    INST;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
