/*
 * Debug launcher screen whose three buttons each open a different activity: the payment test
 * screen, the app's normal entry dispatcher, or the HTTP test screen from module_test.
 */
package com.dorrolia.social.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.JumpDispatchActivity;
import com.example.module_test.TestHttpActivity;

public class TestActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		findViewById(R.id.btnPayTest).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TestActivity.this, PayTestActivity.class));
			}
		});

		findViewById(R.id.btnMain).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Enters the app through JumpDispatchActivity, the same dispatcher a normal launch
				// would go through.
				startActivity(new Intent(TestActivity.this, JumpDispatchActivity.class));
			}
		});
		findViewById(R.id.btnTest).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TestActivity.this, TestHttpActivity.class));
			}
		});
	}
}
