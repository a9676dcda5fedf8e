/*
 * Shows a grid of twelve frame thumbnails. Tapping one stores its index, 1 to 12, under the
 * "allpips" key of the default shared preferences, opens allinpipedit as the root of a cleared
 * task and closes this screen. A banner ad is requested in onCreate only when
 * globs.isNetworkConnected returns true; otherwise the banner's height is zeroed. The banner is
 * paused, resumed and destroyed along with the activity lifecycle. An interstitial is preloaded at
 * creation, reloaded each time it closes and shown after a tap if it has loaded, and Back leads to
 * AllPIPs.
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

public class apppip extends Activity {
	/**
	 * Default shared preferences of the app; each tap writes the chosen frame index here before
	 * the edit screen is started.
	 */
	SharedPreferences allpips;
	/**
	 * Thumbnail views, where imN stores index N, though the view ids do not follow N: im2 is
	 * allpip12 and im10 is allpip120.
	 */
	ImageView im1,im2,im3,im4,im5,im6,im7,im8,im9,im10,im11,im12;

	/**
	 * Full-screen ad shared by every tap handler; it must be created before the first
	 * loadInterstitial call, which uses it without a null check.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * Banner from the layout; it stays null if the try block in onCreate fails before assigning
	 * it, which is why the lifecycle methods check it.
	 */
	private AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allinallpips);

		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

		// Requests a new ad once the user dismisses one, so a later tap can find an ad already
		// loaded instead of only starting a load.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitial();
			}
		});
		loadInterstitial();






		// Any exception during banner setup is caught and ignored, so the screen still opens,
		// possibly with mAdView left null.
		try
		{
			if (globs.isNetworkConnected(getApplicationContext()))
			{
				mAdView = (AdView) findViewById(R.id.mainLayout1);
				// DEVICE_ID_EMULATOR marks emulator runs as test devices, so they receive test
				// ads.
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.build();
				mAdView.loadAd(adRequest);

			}
			else
			{
				mAdView = (AdView) findViewById(R.id.mainLayout1);
				// The height is changed on the existing params object during onCreate, before the
				// first layout pass, so the unloaded banner takes no space when offline.
				ViewGroup.LayoutParams params = mAdView.getLayoutParams();
				params.height = 0;
			}
		}
		catch (Exception e)
		{

		}
		allpips= PreferenceManager.getDefaultSharedPreferences(apppip.this);
		
		im1=(ImageView)findViewById(R.id.allpip1);
		im2=(ImageView)findViewById(R.id.allpip12);
		im3=(ImageView)findViewById(R.id.allpip13);
		im4=(ImageView)findViewById(R.id.allpip14);
		im5=(ImageView)findViewById(R.id.allpip15);
		im6=(ImageView)findViewById(R.id.allpip16);
		im7=(ImageView)findViewById(R.id.allpip17);
		im8=(ImageView)findViewById(R.id.allpip18);
		im9=(ImageView)findViewById(R.id.allpip19);
		im10=(ImageView)findViewById(R.id.allpip120);
		im11=(ImageView)findViewById(R.id.allpip121);
		im12=(ImageView)findViewById(R.id.allpip122);
		
		// All twelve handlers repeat these steps and differ only in the stored index; the "number"
		// extra is 1 for all of them, so only the preference value tells the choices apart.
		im1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=allpips.edit();
				registar.putInt("allpips", 1);
				// commit writes synchronously, so the index is on disk before the edit screen is
				// started; apply would return before the write finished.
				registar.commit();
				Intent i=new Intent(apppip.this, allinpipedit.class);
				i.putExtra("number", 1);
				// NEW_TASK with CLEAR_TASK removes every activity in the task and makes the edit
				// screen its root; CLEAR_TOP is added on top of those flags.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				// Called after startActivity; if no ad has loaded yet, this only starts a load and
				// nothing is shown for this tap.
				showInterstitial();
				finish();
			}
		});
		
		// Same flow as im1 with index 2. Tapping the second thumbnail stores allpips=2 and still
		// sends number=1.
		im2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=allpips.edit();
				registar.putInt("allpips", 2);
				registar.commit();
				Intent i=new Intent(apppip.this, allinpipedit.class);
				i.putExtra("number", 1);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(i);
				showInterstitial();
				finish();
			}
		});
		im3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=allpips.edit();
				registar.putInt("allpips", 3);
				registar.commit();
				Intent i=new Intent(apppip.this, allinpipedit.class);
				i.putExtra("number", 1);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				showInterstitial();
				finish();
			}
		});
		im4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=allpips.edit();
				registar.putInt("allpips", 4);
				registar.commit();
				Intent i=new Intent(apppip.this, allinpipedit.class);
				i.putExtra("number", 1);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				showInterstitial();
				finish();
			}
		});
		im5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=allpips.edit();
				registar.putInt("allpips", 5);
				registar.commit();
				Intent i=new Intent(apppip.this, allinpipedit.class);
				i.putExtra("number", 1);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				showInterstitial();
				finish();
			}
		});
		im6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=allpips.edit();
				registar.putInt("allpips", 6);
				registar.commit();
				Intent i=new Intent(apppip.this, allinpipedit.class);
				i.putExtra("number", 1);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				showInterstitial();
				finish();
			}
		});
		im7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=allpips.edit();
				registar.putInt("allpips", 7);
				registar.commit();
				Intent i=new Intent(apppip.this, allinpipedit.class);
				i.putExtra("number", 1);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				showInterstitial();
				finish();
			}
		});
		im8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=allpips.edit();
				registar.putInt("allpips", 8);
				registar.commit();
				Intent i=new Intent(apppip.this, allinpipedit.class);
				i.putExtra("number", 1);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				showInterstitial();
				finish();
			}
		});
		im9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=allpips.edit();
				registar.putInt("allpips", 9);
				registar.commit();
				Intent i=new Intent(apppip.this, allinpipedit.class);
				i.putExtra("number", 1);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				showInterstitial();
				finish();
			}
		});
		im10.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=allpips.edit();
				registar.putInt("allpips", 10);
				registar.commit();
				Intent i=new Intent(apppip.this, allinpipedit.class);
				i.putExtra("number", 1);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				showInterstitial();
				finish();
			}
		});
		im11.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=allpips.edit();
				registar.putInt("allpips", 11);
				registar.commit();
				Intent i=new Intent(apppip.this, allinpipedit.class);
				i.putExtra("number", 1);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				showInterstitial();
				finish();
			}
		});
		im12.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Editor registar=allpips.edit();
				registar.putInt("allpips", 12);
				registar.commit();
				Intent i=new Intent(apppip.this, allinpipedit.class);
				i.putExtra("number", 1);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				showInterstitial();
				finish();
			}
		});
	}
	@Override
	@SuppressLint("InlinedApi")
	public void onBackPressed() {
		
		// The default handling finishes this activity first; AllPIPs is then started as the root
		// of a fresh task, so Back lands there rather than on whatever launched this screen.
		super.onBackPressed();
		Intent sis = new Intent(apppip.this,AllPIPs.class);
		sis.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		sis.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(sis);
        finish();

	
		
	}
	/**
	 * Shows the ad only when isLoaded is true; otherwise it falls through to loadInterstitial, so
	 * a tap with nothing ready just starts a request.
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
	 * Skips the request when an ad is already loaded, so the calls from onCreate, onAdClosed and
	 * showInterstitial never replace a ready ad. Unlike the banner request, this one names no test
	 * device.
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
		// Pauses the banner before super so its ad activity stops while the screen is hidden.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume()
	{


		// super runs first and then the banner resumes, the reverse of the order used in onPause.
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
