/*
 * Decides whether the current user has passed real-name verification and prompts them when not.
 * Status is first read from the SharedPreferences key isAuthed. If it is not set, checkAuthStatus
 * queries the user-center API at most once per minute across all callers and caches only a
 * positive answer. Every result reaches the AuthStatusCallback on the main thread through
 * notifyResult. The prompt dialog is shown on the activity last passed to onActivityResumed, which
 * is held weakly.
 */
package com.dorrolia.social.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.common.net.NetRequest;
import com.dorrolia.social.common.net.OkHttpUtil;
import com.tencent.qcloud.ugckit.basic.CustomDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class AuthStatusRefresher {

	private static final long CHECK_DEBOUNCE_MS = 60 * 1000L;
	private static final int AUTHED = 1;
	private static final int MAX_UNAUTHED_MESSAGE_COUNT = 2;
	private static final String KEY_AUTH_STATUS = "isAuthed";
	private static final String KEY_USER_ID = "userId";
	private static final String KEY_UNAUTHED_MSG_PREFIX = "UnauthedMessageCount_";

	/**
	 * Time of the last check that got past the debounce. It starts at 0, so the first call in a
	 * process always proceeds.
	 */
	private static volatile long sLastAuthCheckTimeMs;
	/**
	 * Held weakly so the last resumed activity can still be collected; get() may return null.
	 */
	private static WeakReference<Activity> sTopActivityRef = new WeakReference<>(null);

	private AuthStatusRefresher() {
	}

	public static void onActivityResumed(Activity activity) {
		if (activity == null) {
			return;
		}
		sTopActivityRef = new WeakReference<>(activity);
	}



	public static boolean isLocallyAuthed(Context context) {
		int localStatus = (int) SharedPreferencesUtils.getParam(context, KEY_AUTH_STATUS, 0);
		return localStatus == AUTHED;
	}

	/**
	 * Joins the prefix, stored userId, target type and target id with underscores, turning nulls
	 * into empty strings. Example: userId 42, type "group" and id null give
	 * UnauthedMessageCount_42_group_.
	 */
	public static String buildUnauthedMessageCountKey(Context context, String targetType, String targetId) {
		return KEY_UNAUTHED_MSG_PREFIX
				+ (String) SharedPreferencesUtils.getParam(context, KEY_USER_ID, "")
				+ "_" + normalize(targetType) + "_" + normalize(targetId);
	}

	/**
	 * Returns true only when the cached status already says authed. Otherwise it returns false at
	 * once and starts an async check. If the server now says authed, a toast asks the user to
	 * retry the call; if not, the auth dialog appears.
	 */
	public static boolean interceptCallFromSdk(Context context, String authedToastText) {
		if (context == null) {
			return false;
		}
		if (isLocallyAuthed(context)) {
			return true;
		}
		final String toastText = TextUtils.isEmpty(authedToastText) ? "实名认证已通过，请重新发起通话" : authedToastText;
		checkAuthStatus(context, new AuthStatusCallback() {
			@Override
			public void onResult(boolean isAuthed) {
				if (isAuthed) {
					ToastUtil.show(toastText);
				} else {
					showAuthPop();
				}
			}
		});
		return false;
	}

	public static void checkAuthStatus(Context context, final AuthStatusCallback callback) {
		if (context == null) {
			notifyResult(callback, false);
			return;
		}
		Context appContext = context.getApplicationContext();

		if (isLocallyAuthed(appContext)) {
			notifyResult(callback, true);
			return;
		}

		// Debounce example: a check at t=0 stores the time, a call at t=30s reports false without
		// a request, and one at t=61s queries again. The lock makes the read and the update a
		// single step, so two threads cannot both pass.
		long now = System.currentTimeMillis();
		synchronized (AuthStatusRefresher.class) {
			if (now - sLastAuthCheckTimeMs < CHECK_DEBOUNCE_MS) {
				// 防抖内只读本地，默认未认证
				notifyResult(callback, false);
				return;
			}
			// The time is stored before the uid and network checks, so a call with no uid or no
			// network also uses up the minute.
			sLastAuthCheckTimeMs = now;
		}

		String uid = (String) SharedPreferencesUtils.getParam(appContext, KEY_USER_ID, "");
		if (TextUtils.isEmpty(uid) || !OkHttpUtil.isNetworkAvailable(appContext)) {
			notifyResult(callback, false);
			return;
		}

		HashMap<String, Object> params = new HashMap<>();
		params.put("uid", uid);
		NetRequest request = new NetRequest();
		request.url = "https://api.app.example/uc/v1/user/center/base/query";
		request.params = params;
		request.requestCode = 1017;

		try {
			// The subscriber's callbacks run on the main thread, because the last observeOn in the
			// chain decides where it is notified.
			OkHttpUtil.getResultBean(request, appContext)
					.observeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<String>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							// 接口异常时，按未认证处理
							notifyResult(callback, false);
						}

						@Override
						public void onNext(String s) {
							try {
								MyCenterBean myCenterBean = GsonUtil.getObject(s, MyCenterBean.class);
								if (myCenterBean != null && myCenterBean.getRetcode() == 200
										&& myCenterBean.getData() != null
										&& myCenterBean.getData().getIsAuthed() == AUTHED) {
									// Only a positive answer is stored, so later calls return true
									// without a request. A negative answer is never cached, and
									// the next check after the debounce asks the server again.
									SharedPreferencesUtils.setParam(appContext, KEY_AUTH_STATUS, AUTHED);
									notifyResult(callback, true);
								} else {
									notifyResult(callback, false);
								}
							} catch (Exception e) {
								notifyResult(callback, false);
							}
						}
					});
		} catch (Exception e) {
			notifyResult(callback, false);
		}
	}

	private static void notifyResult(final AuthStatusCallback callback, final boolean isAuthed) {
		if (callback == null) {
			return;
		}
		// Callbacks run inline when already on the main thread and are posted there otherwise, so
		// every onResult may touch views.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			callback.onResult(isAuthed);
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(isAuthed);
			}
		});
	}

	private static void showAuthPop() {
		// Re-posts itself so the dialog is always built on the main thread.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showAuthPop();
				}
			});
			return;
		}

		final Activity activity = getTopAliveActivity();
		// With no live activity to host the dialog, the same message is shown as a toast instead.
		if (activity == null) {
			ToastUtil.show("该功能仅对实名用户开放");
			return;
		}

		final CustomDialog customDialog = new CustomDialog(activity, R.style.customDialog,
				R.layout.medium_pop_with_title);
		customDialog.show();

		TextView tvCancel = (TextView) customDialog.findViewById(R.id.cancel);
		TextView tvOk = (TextView) customDialog.findViewById(R.id.ok);
		TextView tvContent = (TextView) customDialog.findViewById(R.id.tv_content);
		TextView tvTitle = (TextView) customDialog.findViewById(R.id.tv_title);

		tvOk.setText("立即实名");
		tvCancel.setText("暂不");
		tvTitle.setText("实名认证");
		tvContent.setText("该功能仅对实名用户开放");

		// Only opens the certification page. The cached status is not changed here, so a later
		// checkAuthStatus picks up the new state.
		tvOk.setOnClickListener(view -> {
			activity.startActivity(new Intent(activity, WebViewActivity.class)
					.putExtra("url", "https://h5.app.example/user/certification/index"));
			customDialog.dismiss();
		});
		tvCancel.setOnClickListener(view -> customDialog.dismiss());
	}

	private static Activity getTopAliveActivity() {
		Activity activity = sTopActivityRef == null ? null : sTopActivityRef.get();
		if (activity == null) {
			return null;
		}
		// A finishing activity cannot host a new dialog, so it is treated like a collected one.
		if (activity.isFinishing()) {
			return null;
		}
		return activity;
	}

	public static int getMaxUnauthedMessageCount() {
		return MAX_UNAUTHED_MESSAGE_COUNT;
	}

	private static String normalize(String value) {
		return value == null ? "" : value;
	}

	public interface AuthStatusCallback {
		void onResult(boolean isAuthed);
	}
}
