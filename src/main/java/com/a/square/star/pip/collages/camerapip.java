/*
 * Shows six frame thumbnails for the camera flow. A tap stores its index, 1 to 6, under the same
 * "allpips" key in the same default preferences that apppip writes, so whichever screen was used
 * last decides the value. The tap then opens camerapipedits as the root of a cleared task and
 * closes this screen. Ads work as in apppip: the banner loads only when globs.isNetworkConnected
 * is true and is given zero height otherwise, and an interstitial is preloaded, reloaded on close
 * and shown after a tap when ready. Back leads to AllPIPs.
 */
package com.a.square.star.pip.collages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class camerapip extends Activity {
	/**
	 * Thumbnail views for frames 1 to 6; camraa6 is the sixth and stores index 6.
	 */
	ImageView camera1,camera2,camera3,camera4,camera5,camraa6;
	/**
	 * Same default shared preferences store that apppip writes its selection to.
	 */
	SharedPreferences camreagalss;

	/**
	 * Created in onCreate before loadInterstitial is first called, since that method does not
	 * check for null.
	 */
	private InterstitialAd mInterstitialAd;
	// The AdView, defined in XML.
	private AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camerapip);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitial();
			}
		});


		loadInterstitial();

		// A failure while setting up the banner is caught and ignored, which leaves the screen
		// usable and mAdView possibly null.
		try
		{
			if (globs.isNetworkConnected(getApplicationContext()))
			{
				mAdView = (AdView) findViewById(R.id.mainLayout1);

				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.build();

				mAdView.loadAd(adRequest);
			}
			else
			{
				mAdView = (AdView) findViewById(R.id.mainLayout1);
				ViewGroup.LayoutParams params = mAdView.getLayoutParams();
				// The zero height is set during onCreate, so it applies at the first layout and
				// the unloaded banner takes no space.
				params.height = 0;
			}
		}
		catch (Exception e)
		{

		}
		camreagalss=PreferenceManager.getDefaultSharedPreferences(this);
		
		camera1=(ImageView)findViewById(R.id.glassone);
		camera2=(ImageView)findViewById(R.id.glasstwo);
		camera3=(ImageView)findViewById(R.id.glassthress);
		camera4=(ImageView)findViewById(R.id.glassfours);
		camera5=(ImageView)findViewById(R.id.glassfives);
		camraa6=(ImageView)findViewById(R.id.glasssix);
		
		// All six handlers share this sequence and differ only in the stored index, 1 through 6,
		// while "number" stays 1. For example, camera4 stores allpips=4 and sends number=1.
		camera1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=camreagalss.edit();
				registar.putInt("allpips", 1);
				// The synchronous commit saves the index before camerapipedits is started.
				registar.commit();
				Intent cam=new Intent(camerapip.this, camerapipedits.class);
				cam.putExtra("number", 1);
				// Clears the task so camerapipedits becomes its root; together with finish, this
				// picker is no longer behind it.
				cam.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				cam.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(cam);
				// Runs after the edit screen is started; with no loaded ad, this only requests
				// one.
				showInterstitial();
				finish();
			}
		});
		camera2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=camreagalss.edit();
				registar.putInt("allpips", 2);
				registar.commit();
				Intent cam=new Intent(camerapip.this, camerapipedits.class);
				cam.putExtra("number", 1);
				cam.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				cam.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(cam);
				showInterstitial();
				finish();
			}
		});
		camera3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=camreagalss.edit();
				registar.putInt("allpips", 3);
				registar.commit();
				Intent cam=new Intent(camerapip.this, camerapipedits.class);
				cam.putExtra("number", 1);
				cam.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				cam.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(cam);
				showInterstitial();
				finish();
			}
		});
		camera4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=camreagalss.edit();
				registar.putInt("allpips", 4);
				registar.commit();
				Intent cam=new Intent(camerapip.this, camerapipedits.class);
				cam.putExtra("number", 1);
				cam.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				cam.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(cam);
				showInterstitial();
				finish();
			}
		});
		camera5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=camreagalss.edit();
				registar.putInt("allpips", 5);
				registar.commit();
				Intent cam=new Intent(camerapip.this, camerapipedits.class);
				cam.putExtra("number", 1);
				cam.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				cam.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(cam);
				showInterstitial();
				finish();
			}
		});
		camraa6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=camreagalss.edit();
				registar.putInt("allpips", 6);
				registar.commit();
				Intent cam=new Intent(camerapip.this, camerapipedits.class);
				cam.putExtra("number", 1);
				cam.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				cam.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(cam);
				showInterstitial();
				finish();
			}
		});
	}
	@Override
	@SuppressLint("InlinedApi")
	public void onBackPressed() {
		
		// super finishes this activity; AllPIPs then starts as the root of a new, cleared task.
		super.onBackPressed();
		Intent d = new Intent(camerapip.this,AllPIPs.class);
		d.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		d.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(d);
        finish();
	
		
	}
	/**
	 * Shows the ad only when isLoaded is true; otherwise it starts a load for a later tap.
	 */
	private void showInterstitial() {
		// Show the ad if it's ready, otherwise request a new one.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

			mInterstitialAd.show();

		}
	else
		{

			loadInterstitial();
		}
	}


	/**
	 * The isLoaded guard keeps a ready ad from being replaced by a new request.
	 */
	private void loadInterstitial() {
		// Request a new ad if one isn't already loaded.
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();


			mInterstitialAd.loadAd(adRequest);

		}

	}
	@Override
	public void onPause()
	{
		// Pauses the banner before super while the screen goes out of view.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume()
	{


		// The banner resumes only after super, the mirror of onPause.
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}

	}
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

}
