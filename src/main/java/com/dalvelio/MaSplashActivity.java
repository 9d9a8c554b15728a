package com.dalvelio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class MaSplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ma_splash);

		// The splash shows for 1200 ms, then hands over to the index screen.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Back during the delay finishes the splash, and then the index is not opened.
				if (isFinishing()) {
					return;
				}
				Intent index = new Intent(MaSplashActivity.this, MaIndexActivity.class);
				startActivity(index);
				// Finishing here keeps Back from returning to the splash.
				finish();
			}
		}, 1200);
	}
}
