/*
 * Uploads one local image through the host BaseActivity's postFile, with this helper as the
 * network callback, and reduces every outcome to a single onUploadResult(code, msg) call.
 */
package com.dorrolia.social.tcg.common.upload;

import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 上传图片到文件服务，结果通过 OnUploadListener.onUploadResult 返回：
 * 成功时 code 为 0、msg 为图片地址，失败时 code 非 0、msg 为原因
 */
public class TCUploadHelper implements NetCallBack {

    private static final String UPLOAD_URL = "https://api.app.example/uc/v1/qiniu/upload";
    private static final int REQUEST_UPLOAD = 1022;

    private final BaseActivity mActivity;
    private final OnUploadListener mListener;

    public TCUploadHelper(BaseActivity activity, OnUploadListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void uploadPic(String path) {
        File file = path == null ? null : new File(path);
        // A null path or a missing file reports -1 at once, without sending any request.
        if (file == null || !file.exists()) {
            mListener.onUploadResult(-1, "文件不存在");
            return;
        }
        // Sent with no form fields; REQUEST_UPLOAD is passed as the request code.
        mActivity.postFile(new HashMap<String, Object>(), UPLOAD_URL, REQUEST_UPLOAD, file, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int code, String result) throws Exception {
        // Success needs all four: a transport success, a parsed bean, retcode 200 and non-null
        // data; then the url is returned with code 0. Otherwise the result is -1 with the server's
        // msg, or the fixed failure text when nothing was parsed.
        UploadSuccessBean bean = isSuccess ? (UploadSuccessBean) GsonUtil.getObject(result, UploadSuccessBean.class) : null;
        if (bean != null && bean.getRetcode() == 200 && bean.getData() != null) {
            mListener.onUploadResult(0, bean.getData().getUrl());
        } else {
            mListener.onUploadResult(-1, bean == null ? "上传失败" : bean.getMsg());
        }
    }

    @Override
    public void tokenTimeOut(int code) {
        mListener.onUploadResult(-1, "登录已过期");
    }

    public interface OnUploadListener {
        void onUploadResult(int code, String msg);
    }
}
