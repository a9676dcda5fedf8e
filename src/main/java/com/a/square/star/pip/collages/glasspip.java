/*
 * Shows six tappable image views that each start the same editing activity after storing which
 * view was tapped. Each tap writes its index, 1 to 6, under "allpips" in the default shared
 * preferences. It then launches glassedit in a fresh task with the extra "number" set to 1, tries
 * to show an interstitial ad, and finishes this screen. A banner ad loads only when
 * globs.isNetworkConnected reports a network, and the lifecycle callbacks pause, resume and
 * destroy that banner. The interstitial is preloaded in onCreate and reloaded after every close,
 * and Back replaces this screen with AllPIPs.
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

public class glasspip extends Activity{
    /**
     * The six views map, in order, to the stored values 1 through 6.
     */
    ImageView glass1,glass12,glass13,glass14,glass15,glass16;
SharedPreferences sprfgalss;
    /**
     * Stays null if the banner lookup in onCreate throws, which is why every lifecycle callback
     * null-checks it.
     */
    private AdView mAdView; 
    private InterstitialAd mInterstitialAd;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glasspip);
        
        // The interstitial is built before the first loadInterstitial call so its first load starts here.
        // Reloading on close keeps an ad ready for the next tap.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        loadInterstitial();  

        // Any exception during banner setup is swallowed, so a failed lookup leaves the screen
        // without a banner instead of crashing.
        try{
            if(globs.isNetworkConnected(getApplicationContext())){
		        // Look up the AdView as a resource and load a request.
		        mAdView = (AdView) findViewById(R.id.mainLayout1);
		        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();                 
		        // Start loading the ad in the background.
		        mAdView.loadAd(adRequest);
	
		        }else{
			            mAdView = (AdView) findViewById(R.id.mainLayout1);
			            // With no network the banner is kept but collapsed to zero height, so it
			            // takes no layout space.
			            mAdView.getLayoutParams().height = 0;
		            }
        }catch(Exception e){}
           
		
        // Each click handler below writes its index into these default preferences before starting
        // the next activity.
        sprfgalss=PreferenceManager.getDefaultSharedPreferences(this);
        
        glass1=(ImageView)findViewById(R.id.glassone);
        glass12=(ImageView)findViewById(R.id.glasstwo);
        glass13=(ImageView)findViewById(R.id.glassthress);
        glass14=(ImageView)findViewById(R.id.glassfours);
        glass15=(ImageView)findViewById(R.id.glassfives);
        glass16=(ImageView)findViewById(R.id.glasssix);
	    
        
        
	    glass1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SharedPreferences.Editor edittor=sprfgalss.edit();
				edittor.putInt("allpips", 1);
				// commit writes synchronously, so the value is stored before glassedit is started.
				edittor.commit();
				
				Intent is=new Intent(glasspip.this,glassedit.class);
				is.putExtra("number", 1);
				// NEW_TASK together with CLEAR_TASK makes glassedit the root of a new task and
				// removes this screen and anything beneath it from the back stack.
				is.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(is);
				
                // The ad is attempted after the launch; if none is loaded, showInterstitial only
                // requests one, and finish then closes this screen either way.
                showInterstitial();
				finish();
				
			}
		});
         
	    glass12.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SharedPreferences.Editor edittor=sprfgalss.edit();
				// Same flow as the first view, differing only in the stored value 2; the "number"
				// extra is 1 for all six views.
				edittor.putInt("allpips", 2);
				edittor.commit();
				
				Intent is=new Intent(glasspip.this,glassedit.class);
				is.putExtra("number", 1);
				is.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(is);
				
                showInterstitial();
				finish();
				
			}
		});
	     
	    glass13.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SharedPreferences.Editor edittor=sprfgalss.edit();
				edittor.putInt("allpips", 3);
				edittor.commit();
				
				Intent is=new Intent(glasspip.this,glassedit.class);
				is.putExtra("number", 1);
				is.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(is);
				
				showInterstitial();
				finish();
				
			}
		});
        
	    glass14.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SharedPreferences.Editor edittor=sprfgalss.edit();
				edittor.putInt("allpips", 4);
				edittor.commit();
				
				Intent is=new Intent(glasspip.this,glassedit.class);
				is.putExtra("number", 1);
				is.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(is);
				
				showInterstitial();
				finish();
				
			}
		});
	     
	    glass15.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SharedPreferences.Editor edittor=sprfgalss.edit();
				edittor.putInt("allpips", 5);
				edittor.commit();
				
				Intent is=new Intent(glasspip.this,glassedit.class);
				is.putExtra("number", 1);
				is.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(is);
				
				showInterstitial();
				finish();
				
			}
		});
        
	    glass16.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SharedPreferences.Editor edittor=sprfgalss.edit();
				edittor.putInt("allpips", 6);
				edittor.commit();
				
				Intent is=new Intent(glasspip.this,glassedit.class);
				is.putExtra("number", 1);
				is.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(is);
				
				showInterstitial();
				finish();
				
			}
		});
        
   
        
    }
    
    
    
    @SuppressLint("InlinedApi")
	@Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and AllPIPs is then started as the root of a
        // new task.
        super.onBackPressed();
        Intent i=new Intent(this,AllPIPs.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
    
    /**
     * A tap with no loaded ad proceeds without one and only starts a new load.
     */
    private void showInterstitial() {
        // Show the ad if it's ready, otherwise request a new one.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            loadInterstitial();
        }
    }

    /**
     * Skipping the request while an ad is loaded means the calls from onCreate, onAdClosed and
     * showInterstitial never replace an ad that is ready to show.
     */
    private void loadInterstitial() {
        // Request a new ad if one isn't already loaded.
        if (!mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
    
    
    @Override
    public void onPause() {
    	// The banner is paused before the superclass call and resumed after it.
    	if (mAdView != null) {
    		mAdView.pause();
    	}
    	super.onPause();
    	
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	if (mAdView != null) {
    		mAdView.resume();
    	}
    }
    
    @Override
    public void onDestroy() {
    	// Destroying the banner releases its resources along with the activity.
    	if (mAdView != null) {
    		mAdView.destroy();
    	}
    	super.onDestroy();
    }

}
