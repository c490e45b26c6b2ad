package com.dorrolia.social.common.net;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

//线程池管理类
public class ThreadPoolManger {

    private static volatile ThreadPoolManger manger;

    private static ThreadPoolExecutor poolExecutor;

    //用List把添加线程池的请求缓存起来。
    private List<Runnable> list;

    private ThreadPoolManger() {
        if (list == null) {
            list = new ArrayList<>();
        }
    }

    public static ThreadPoolManger getInstance() {
        if (manger == null) {
            synchronized (ThreadPoolManger.class) {
                if (manger == null) {
                    int cup = Runtime.getRuntime().availableProcessors();
                    // Core size is cpu+1 and the queue has no bound, so the cpu+1 threads run the
                    // tasks in turn and a burst waits in the queue instead of being rejected. Extra
                    // threads up to 2*cpu+1 start only once the queue is full, which it never is.
                    poolExecutor = new ThreadPoolExecutor(
                            cup + 1,
                            cup * 2 + 1,
                            1,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>()
                    );
                    manger = new ThreadPoolManger();

                }
            }
        }
        return manger;
    }

    /**
     * 添加任务
     *
     * @param runnable
     */
    public void addTask(Runnable runnable) {
        if (runnable != null) {
            list.add(runnable);
            poolExecutor.execute(runnable);
        }
    }

    /**
     * 移除列表里面的某个任务
     *
     * @param runnable
     */
    public boolean removeTask(Runnable runnable) {
        boolean isRemove = false;
        if (runnable != null) {
            // This succeeds only for a task still queued. Running or finished tasks return false.
            isRemove = poolExecutor.remove(runnable);
        }
        return isRemove;//汇报移除的结果
    }

    /**
     * 移除所有的任务
     *
     * @return
     */
    public boolean removeTaskAll() {
        // true only means tasks were once added. Running tasks keep going, and the list is not
        // cleared.
        if (list.size() == 0) {
            return false;
        }

        for (int i = 0; i < list.size(); i++) {//循环移除任务
            poolExecutor.remove(list.get(i));
        }
        return true;
    }
}
