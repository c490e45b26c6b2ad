package com.dorrolia.social.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.BankPayBean;
import com.dorrolia.social.bean.PayResult;
import com.dorrolia.social.bean.WxPayInfo;
import com.dorrolia.social.bean.event.TCVodPlayerFragmentEvent;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.ToastUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayTestActivity extends AppCompatActivity {
	EditText txtParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_test);
		// The API object must be created and registered before any click, because wechatPayTest
		// hands this instance straight to PayUtils.
		wxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
		txtParam = (EditText) findViewById(R.id.txtParam);
		findViewById(R.id.btnPayWeChat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPay(1);
			}
		});
		findViewById(R.id.btnPay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPay(2);
			}
		});
		findViewById(R.id.btnBalance).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPay(3);
			}
		});//balance
		findViewById(R.id.btnBank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPay(4);
			}
		});
	}

	/**
	 * Empty input is ignored. Only types 1 (WeChat) and 2 (Alipay URI) lead to a payment call.
	 */
	private void startPay(int payType) {
		if (txtParam.getText().toString().isEmpty()) {
			return;
		}
		if (payType == 1) {
			wechatPayTest(txtParam.getText().toString());
		} else if (payType == 2) {
			aliyibao(txtParam.getText().toString());
		}
	}

	private void aliyibao(String s) {
		try {
			BankPayBean bankPayBean = GsonUtil.getObject(s, BankPayBean.class);
			// Nothing is launched unless retcode is 200 and both data and paymentParams are
			// present. Any exception from parsing or launching is swallowed by the catch below.
			if (bankPayBean.getRetcode() == 200) {
				if (bankPayBean.getData() != null && bankPayBean.getData().getPaymentParams() != null) {
					// The prepay token is appended as-is as the qrcode query value. ACTION_VIEW
					// then hands the URI to whichever installed app handles the alipays scheme.
					String aliPayQR = "alipays://platformapi/startapp?saId=10000007&qrcode=" + bankPayBean.getData().getPaymentParams().getPrePayTn();
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(aliPayQR));
					// If no app handles the scheme, startActivity throws
					// ActivityNotFoundException, which the surrounding catch absorbs.
					startActivity(intent);
				}
			}
		} catch (Exception e) {
		}
	}

	private IWXAPI wxapi;

	private void wechatPayTest(String s) {
		try {
			Gson gson = new Gson();
			WxPayInfo wxPayInfo = gson.fromJson(s, WxPayInfo.class);
			if (wxPayInfo.getRetcode() == 200) {
				if (wxPayInfo.getData() != null && wxPayInfo.getData().getPaymentParams() != null) {
					PayUtils.doWechatPay(this, wxPayInfo.getData().getPaymentParams(), wxapi);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void aliPayTest(final String orderInfo) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(PayTestActivity.this);
				// payV2 blocks until the Alipay flow ends, which is why it runs on payThread
				// rather than the UI thread.
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Log.i("msp", result.toString());
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				// The result map travels in msg.obj and is cast back in handleMessage.
				// SDK_PAY_FLAG tags which case handles it.
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Created on the main thread with no explicit Looper, so the toast and finish() in
	 * handleMessage run on the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					toast("支付成功");
					EventBus.getDefault().post(new TCVodPlayerFragmentEvent("2"));
					finish();
				} else {
					toast("支付失败");
				}
				break;
			}
			default:
				break;
			}
		}
	};

	public void toast(String s) {
		ToastUtil.show(s);
	}
}
