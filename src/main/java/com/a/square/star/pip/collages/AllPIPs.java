/*
 * Shows a banner ad and four frame buttons. A tap starts the matching picker and finishes this
 * hub, while Back starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes too. The banner's
 * pause, resume and destroy calls follow the activity's own lifecycle.
 */
package com.a.square.star.pip.collages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Hub of the four frame pickers; Back goes home.
 */
public class AllPIPs extends Activity implements View.OnClickListener {
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allpips);

		// Offline, the banner is collapsed to zero height instead of being loaded.
		mAdView = (AdView) findViewById(R.id.mainLayout1);
		if (globs.isNetworkConnected(getApplicationContext())) {
			mAdView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
		} else {
			mAdView.getLayoutParams().height = 0;
		}

		findViewById(R.id.pip_classic).setOnClickListener(this);
		findViewById(R.id.pip_camera).setOnClickListener(this);
		findViewById(R.id.pip_glass).setOnClickListener(this);
		findViewById(R.id.pip_heart).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Defaults to apppip, so pip_classic, the one listener without a branch of its own,
		// reaches it.
		Class<?> picker = apppip.class;
		if (v.getId() == R.id.pip_camera) {
			picker = camerapip.class;
		} else if (v.getId() == R.id.pip_glass) {
			picker = glasspip.class;
		} else if (v.getId() == R.id.pip_heart) {
			picker = hartpip.class;
		}
		// Each picker's Back opens a new hub, so this one is finished.
		startActivity(new Intent(this, picker));
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent home = new Intent(this, MainActivity.class);
		// CLEAR_TOP removes any activities above an existing MainActivity instead of stacking a
		// second home on top.
		home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(home);
		finish();
	}

	@Override
	public void onPause() {
		// The ad pauses first here and resumes last in onResume, so it brackets the activity's
		// resumed state.
		mAdView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mAdView.resume();
	}

	@Override
	public void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	}
}
