/*
 * Shows a screen of six image choices along with a banner ad and an interstitial ad. Tapping a
 * choice saves its index, 1 to 6, under "allpips" in the default shared preferences, starts
 * hardedit in a cleared task and closes this screen. The interstitial gets a listener that reloads
 * it on close before its first load, so a new ad is requested after each one is dismissed. Each
 * tap tries to show that ad. Pressing back goes to AllPIPs in a cleared task instead, and the
 * banner is paused, resumed and destroyed along with the activity.
 */
package com.a.square.star.pip.collages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class hartpip extends Activity {

	/**
	 * The six tappable images, matched in order to the stored values 1 through 6.
	 */
	ImageView hart1 , hart12 , hart13 , hart14 , hart15 , hart16;
	SharedPreferences hartspf;
	private AdView mAdView;
	/**
	 * Created once in onCreate, and loadInterstitial dereferences it without a check, so it must
	 * be assigned before any load call.
	 */
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hartpip);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		// Requests the next ad as soon as the shown one is closed, so a later tap has one ready to
		// show.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitial();
			}
		});
		loadInterstitial();

		// Exceptions here are ignored so a banner problem does not stop the screen from loading;
		// the lifecycle methods null-check mAdView.
		try
        {
                if(globs.isNetworkConnected(getApplicationContext()))
                {
                        mAdView = (AdView) findViewById(R.id.mainLayout1);
                        // The emulator is registered as a test device, so runs on it receive test
                        // ads.
                        AdRequest adRequest = new AdRequest.Builder()

                                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)

                                .build();

                        mAdView.loadAd(adRequest);
                }
                else
                {
                	mAdView = (AdView) findViewById(R.id.mainLayout1);
                	// Without a connection the banner's height is set to zero so that it takes no
                	// space in the layout.
                	mAdView.getLayoutParams().height = 0;
                }
        }
        catch(Exception e)
        {

        }

		// The chosen image index is written to these default preferences under the key allpips.
		hartspf = PreferenceManager.getDefaultSharedPreferences(this);

		hart1 = (ImageView) findViewById(R.id.glassone);
		hart12 = (ImageView) findViewById(R.id.glasstwo);
		hart13 = (ImageView) findViewById(R.id.glassthress);
		hart14 = (ImageView) findViewById(R.id.glassfours);
		hart15 = (ImageView) findViewById(R.id.glassfives);
		hart16 = (ImageView) findViewById(R.id.glasssix);
		
		hart1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				SharedPreferences.Editor editor = hartspf.edit();
				editor.putInt("allpips", 1);
				// commit writes synchronously, so the value is stored before the next screen is
				// started.
				editor.commit();

				Intent id = new Intent(hartpip.this , hardedit.class);
				id.putExtra("number", 1);
				// Clearing the task removes this screen and any earlier ones from the back stack.
				id.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(id);
				// Tries the interstitial after starting hardedit; if no ad has loaded yet, it
				// requests one instead.
				showInterstitial();
				finish();
			}
		});
		
		hart12.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				SharedPreferences.Editor editor = hartspf.edit();
				// Same as the first image except that the stored value is 2; each later listener
				// stores its own index.
				editor.putInt("allpips", 2);
				editor.commit();

				Intent id = new Intent(hartpip.this , hardedit.class);
				id.putExtra("number", 1);
				id.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(id);
				showInterstitial();
				finish();
			}
		});
		
		hart13.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				SharedPreferences.Editor editor = hartspf.edit();
				editor.putInt("allpips", 3);
				editor.commit();

				Intent id = new Intent(hartpip.this , hardedit.class);
				id.putExtra("number", 1);
				id.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(id);
				showInterstitial();
				finish();
			}
		});
		
		hart14.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				SharedPreferences.Editor editor = hartspf.edit();
				editor.putInt("allpips", 4);
				editor.commit();

				Intent id = new Intent(hartpip.this , hardedit.class);
				id.putExtra("number", 1);
				id.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(id);
				showInterstitial();
				finish();
			}
		});
		
		hart15.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				SharedPreferences.Editor editor = hartspf.edit();
				editor.putInt("allpips", 5);
				editor.commit();

				Intent id = new Intent(hartpip.this , hardedit.class);
				id.putExtra("number", 1);
				id.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(id);
				showInterstitial();
				finish();
			}
		});
		
		hart16.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				SharedPreferences.Editor editor = hartspf.edit();
				editor.putInt("allpips", 6);
				editor.commit();

				Intent id = new Intent(hartpip.this , hardedit.class);
				id.putExtra("number", 1);
				id.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(id);
				showInterstitial();
				finish();
			}
		});
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {
		// The default back handling finishes this activity, and the code then still starts AllPIPs
		// as a fresh task.
		super.onBackPressed();

		Intent idd = new Intent(hartpip.this ,AllPIPs.class);
		idd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		idd.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(idd);
		finish();
	}
	
	private void showInterstitial ()
	{
    	// When no ad is ready, a load is requested so that a later call can show it.
    	if (mInterstitialAd != null && mInterstitialAd.isLoaded())
    	{
    		mInterstitialAd.show();
    	}
    	else
    	{
    		loadInterstitial();
    	}
	}
    private void loadInterstitial()
    {
        // Requests an ad only when none is loaded yet.
        if (!mInterstitialAd.isLoaded())
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

	@Override
	public void onPause()
	{
		// The banner is paused before the activity pauses, resumed after it resumes and destroyed
		// in onDestroy; each call is skipped when setup never assigned mAdView.
		if (mAdView!=null)
		{
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (mAdView!=null)
		{
			mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView!=null)
		{
			mAdView.destroy();
		}
		super.onDestroy();
	}
}
