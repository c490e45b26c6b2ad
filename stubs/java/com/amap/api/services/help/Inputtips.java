// Stand-in for the AMap search SDK (vendor server, not rebuilt): no server here, every search reports no results.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private static final int SERVICE_UNAVAILABLE = 1804;

    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the query and posts an empty tip list with code 1804 to the main thread.
     */
    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(new ArrayList<Tip>(), SERVICE_UNAVAILABLE);
                }
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
