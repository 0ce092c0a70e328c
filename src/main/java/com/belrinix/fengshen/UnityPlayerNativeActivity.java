/*
 * Hosts the game: onCreate builds the Velrito_SDK adapter and initialises it with this activity
 * and the saved state, and each later lifecycle event, new intent and activity result runs the
 * framework step first and then the adapter's matching method.
 */
package com.belrinix.fengshen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrinix.fengshen.platforms.SDK_InterFace;
import com.belrinix.fengshen.platforms.Velrito_SDK;

/**
 * The game's activity. Unity's scripts reach the channel adapter through sdkInterFace; each
 * lifecycle call is forwarded to it.
 */
public class UnityPlayerNativeActivity extends Activity {
	public SDK_InterFace sdkInterFace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is built here, so sdkInterFace stays null until onCreate runs and must only
		// be read afterwards.
		sdkInterFace = new Velrito_SDK();
		sdkInterFace.InitSDK(this, savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		sdkInterFace.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdkInterFace.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdkInterFace.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdkInterFace.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		sdkInterFace.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sdkInterFace.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdkInterFace.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdkInterFace.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key does not finish the activity by default; the
		// adapter alone decides what happens.
		sdkInterFace.onBackPressed();
	}
}
