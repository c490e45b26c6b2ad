/*
 * Inflates the layout given by getFragmentView, binds the annotated views, and holds back setup in
 * lazyInit until the fragment is both created and marked visible. It also forwards network calls
 * and progress dialogs to the host BaseActivity captured in onAttach. lazyInit runs at most once
 * per created view, and onDestroyView resets the flags so that a recreated view runs it again.
 */
package com.dorrolia.social.common;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements BaseView {
    protected InputMethodManager inputMethodManager;
    /**
     * The inflated root, returned by getView in place of the framework's own view reference.
     */
    private View view;
    private boolean hasLoaded = false;

    private boolean isCreated = false;

    private boolean isVisibleToUser = false;
    BaseActivity activity;
    Unbinder unbinder;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    protected void hideSoftKeyboard() {
        // Skipped when the window's soft input state is hidden or when nothing has focus.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isCreated = true;
        view = inflater.inflate(getFragmentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        lazyLoad(view, savedInstanceState);
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad(view, null);
    }

    protected abstract int getFragmentView();

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    public abstract void lazyInit(View view, Bundle savedInstanceState);

    /**
     * Called from both onCreateView and setUserVisibleHint, so whichever call supplies the last
     * missing condition triggers lazyInit. For example, a visible hint that arrives before the
     * view exists is remembered, and onCreateView then calls lazyInit.
     */
    private void lazyLoad(View view, Bundle savedInstanceState) {
        if (isVisibleToUser && !hasLoaded && isCreated) {
            lazyInit(view, savedInstanceState);
            hasLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreated = false;
        hasLoaded = false;
        // unbinder is set only in onCreateView, so this step expects that the view was created.
        unbinder.unbind();
    }

    /**
     * 将文件内容转化成 Base64 字符串，失败时返回空字符串
     */
    public static String BaseFile(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            // Reads the whole file in one call into a buffer sized by its length, and
            // Base64.DEFAULT breaks the encoded output into lines.
            byte[] buffer = new byte[(int) file.length()];
            in.read(buffer);
            in.close();
            return Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * The request helpers do nothing when no activity was captured, while showProgress and
     * hideProgress call the activity directly.
     */
    protected void post(Map params, String url, int tag, NetCallBack callBack) {
        if (activity != null) {
            activity.post(params, url, tag, callBack);
        }
    }

    protected void postJson(Map params, String url, int tag, NetCallBack callBack) {
        if (activity != null) {
            activity.postJson(params, url, tag, callBack);
        }
    }

    protected void postFile(Map params, String url, int tag, File file, NetCallBack callBack) {
        if (activity != null) {
            activity.postFile(params, url, tag, file, callBack);
        }
    }

    protected void get(Map params, String url, int tag, NetCallBack callBack) {
        if (activity != null) {
            activity.get(params, url, tag, callBack);
        }
    }

    protected void showProgress(String tips) {
        activity.showProgress(tips);
    }

    protected void hideProgress() {
        activity.hideProgress();
    }
}
