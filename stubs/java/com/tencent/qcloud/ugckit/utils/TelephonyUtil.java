// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): reports phone call state changes.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.qcloud.ugckit.UGCKit;

public class TelephonyUtil {
    private static final TelephonyUtil INSTANCE = new TelephonyUtil();
    private OnTelephoneListener mListener;
    private PhoneStateListener mPhoneStateListener;

    public static TelephonyUtil getInstance() {
        return INSTANCE;
    }

    public void setOnTelephoneListener(OnTelephoneListener listener) {
        mListener = listener;
    }

    public void initPhoneListener() {
        if (mPhoneStateListener != null) {
            return;
        }
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                OnTelephoneListener listener = mListener;
                if (listener == null) {
                    return;
                }
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    listener.onRinging();
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    listener.onOffhook();
                } else {
                    listener.onIdle();
                }
            }
        };
        listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void uninitPhoneListener() {
        if (mPhoneStateListener != null) {
            listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener = null;
        }
    }

    private void listen(PhoneStateListener listener, int events) {
        TelephonyManager manager = (TelephonyManager) UGCKit.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (manager != null) {
                manager.listen(listener, events);
            }
        } catch (SecurityException ignored) {
            // Without the phone-state permission no call events arrive.
        }
    }

    public interface OnTelephoneListener {
        void onRinging();

        void onOffhook();

        void onIdle();
    }
}
