// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): downloads background music and reports to its listener.
package com.tencent.qcloud.ugckit.module.effect.bgm;

import java.util.ArrayList;

public class TCMusicManager {
    private static final TCMusicManager INSTANCE = new TCMusicManager();
    private LoadMusicListener mListener;

    public static TCMusicManager getInstance() {
        return INSTANCE;
    }

    public void setOnLoadMusicListener(LoadMusicListener listener) {
        mListener = listener;
    }

    public void downloadMusicInfo(String name, String musicId, int position, String url) {
        BgmDownloader.download(name, position, url, new BgmDownloader.Progress() {
            @Override
            public void onProgress(int position, int percent) {
                LoadMusicListener listener = mListener;
                if (listener != null) {
                    listener.onDownloadProgress(position, percent);
                }
            }

            @Override
            public void onSuccess(int position, String path) {
                LoadMusicListener listener = mListener;
                if (listener != null) {
                    listener.onBgmDownloadSuccess(position, path);
                }
            }

            @Override
            public void onFail(int position, String msg) {
                LoadMusicListener listener = mListener;
                if (listener != null) {
                    listener.onDownloadFail(position, msg);
                }
            }
        });
    }

    public interface LoadMusicListener {
        /**
         * Nothing in this stub loads a music list, so onBgmList is never called. The kit's
         * TCMusicManager fetches the list and reports it through this callback.
         */
        void onBgmList(ArrayList<TCMusicInfo> musicInfoList);

        void onBgmDownloadSuccess(int position, String filePath);

        void onDownloadFail(int position, String errorMsg);

        void onDownloadProgress(int position, int progress);
    }
}
