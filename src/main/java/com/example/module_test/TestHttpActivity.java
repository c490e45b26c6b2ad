/*
 * Test screen with three buttons, each firing one TestDataManager request. The first gets the app
 * config through the service's own path, the second gets it through a full URL, and the third gets
 * page 1 of the fast order list with 10 items per page. Each request is tied to the activity
 * lifecycle and subscribed with an observer that prints the stack trace of any error.
 */
package com.example.module_test;

import android.os.Bundle;
import android.view.View;

import com.dorrolia.social.module_test.R;
import com.example.module_test.bean.AllFastOrderBean;
import com.example.module_test.bean.ConfigInfoBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TestHttpActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_http);

        // The listeners are set after setContentView, because findViewById finds nothing before
        // the layout is inflated.
        findViewById(R.id.btnTest1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bindUntilEvent, inherited from BaseAppActivity, ends the stream when the
                // activity reaches DESTROY, so no callback runs against a destroyed screen.
                TestDataManager.getInstance().requestAppConfig()
                        .compose(TestHttpActivity.this.<ConfigInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Observer<ConfigInfoBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ConfigInfoBean configInfoBean) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors, including failed requests, are only printed to the log,
                                // and the screen shows nothing.
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });

        findViewById(R.id.btnTest2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lifecycle binding and error handling as the first button. Only the request
                // differs, using the manager's fixed full URL.
                TestDataManager.getInstance().requestAppConfigWithUrl()
                        .compose(TestHttpActivity.this.<ConfigInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Observer<ConfigInfoBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ConfigInfoBean configInfoBean) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });

        findViewById(R.id.btnTest3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type argument given to bindUntilEvent must match the stream's element type,
                // here AllFastOrderBean.
                TestDataManager.getInstance().requestFastOrderList(1, 10)
                        .compose(TestHttpActivity.this.<AllFastOrderBean>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Observer<AllFastOrderBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(AllFastOrderBean allFastOrderBean) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // As with the other buttons, a failure here is only printed and
                                // the page request is not retried.
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }
}
