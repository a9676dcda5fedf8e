/*
 * Shows the picked image full screen and lets the user blend one of twenty overlay images over it
 * or run one of 32 effects, then saves by closing the screen. Every overlay and effect starts from
 * the unedited bitmapsfirst, so a new choice replaces the previous one rather than stacking on it.
 * Effects run in the callings background task, which writes the shared field bitmaps; its
 * onPostExecute then copies that into globs.editedBitmap and the preview on the UI thread. Two
 * galleries take turns being visible and are toggled by their buttons. Banner and interstitial ads
 * are loaded alongside and follow the activity lifecycle.
 */
package com.a.square.star.pip.collages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Reads its input from globs.pickedBitmap and leaves its output in globs.editedBitmap, so a caller
 * must set the first before starting this screen.
 */
public class Imgeafterselections extends Activity {

	Gallery overlayGallery, effectGallery;
	ImageView photoImage, overlaysButton, effectsButton, save;
	/**
	 * A single field shared by every callings task; each task replaces it with a new dialog in
	 * onPreExecute.
	 */
	ProgressDialog progressDialog;
	int inteffects = 1;
	/**
	 * bitmaps carries a task's result from the background thread to onPostExecute; bitmapsfirst is
	 * the untouched source that every edit reads from.
	 */
	Bitmap bitmaps = null, bitmapsfirst;

	/**
	 * Full-size overlay images, indexed by the overlay gallery's tapped position, so order must
	 * match overlayThumbnails.
	 */
	int[] overlays = { R.drawable.gllaxy1, R.drawable.gllaxy2,
			R.drawable.gllaxy3, R.drawable.gllaxy4, R.drawable.gllaxy5,
			R.drawable.gllaxy6, R.drawable.gllaxy7, R.drawable.gllaxy8,
			R.drawable.gllaxy9, R.drawable.gllaxy10, R.drawable.gllaxy11,
			R.drawable.gllaxy12, R.drawable.gllaxy13, R.drawable.gllaxy14,
			R.drawable.gllaxy15, R.drawable.gllaxy16, R.drawable.gllaxy17,
			R.drawable.gllaxy18, R.drawable.gllaxy19, R.drawable.gllaxy20 };

	int[] overlayThumbnails = { R.drawable.gal1, R.drawable.gal2, R.drawable.gal3,
			R.drawable.gal4, R.drawable.gal5, R.drawable.gal6, R.drawable.gal7,
			R.drawable.gal8, R.drawable.gal9, R.drawable.gal10,
			R.drawable.gal11, R.drawable.gal12, R.drawable.gal13,
			R.drawable.gal14, R.drawable.gal15, R.drawable.gal16,
			R.drawable.gal17, R.drawable.gal18, R.drawable.gal19,
			R.drawable.gllaxy20 };

	/**
	 * Position n in this array is the thumbnail for effect code n + 1 in effectsettings, so its 32
	 * entries line up with codes 1 to 32.
	 */
	int[] effectThumbnails = { R.drawable.effect1, R.drawable.effect2,
			R.drawable.effect2, R.drawable.effect3, R.drawable.effect4,
			R.drawable.effect5, R.drawable.effect6, R.drawable.effect7,
			R.drawable.effect8, R.drawable.effect9, R.drawable.effect10,
			R.drawable.effect11, R.drawable.effect12, R.drawable.effect13,
			R.drawable.effect14, R.drawable.effect15, R.drawable.effect16,
			R.drawable.effect17, R.drawable.effect18, R.drawable.effect19,
			R.drawable.effect1, R.drawable.effect20, R.drawable.effect21,
			R.drawable.effect22, R.drawable.effect23, R.drawable.effect24,
			R.drawable.effect24, R.drawable.effect26, R.drawable.effect27,
			R.drawable.effect28, R.drawable.effect29, R.drawable.effect30 };

	/**
	 * Holds the filter methods that doInBackground calls; each takes bitmapsfirst and returns a
	 * new bitmap.
	 */
	Filimages intafiles = new Filimages();
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView, so these two
		// calls must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.imagesphotoselectons);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		// Requests a new interstitial each time one is closed, so the next one is already loading.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitial();

			}
		});
		loadInterstitial();

		// Any exception in the ad setup is swallowed, so a missing or failing banner does not stop
		// the editor from being built below.
		try {
			if (globs.isNetworkConnected(getApplicationContext())) {
				mAdView = (AdView) findViewById(R.id.mainLayout1);
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(
						AdRequest.DEVICE_ID_EMULATOR).build();
				mAdView.loadAd(adRequest);
			} else {
				mAdView = (AdView) findViewById(R.id.mainLayout1);
				ViewGroup.LayoutParams params = mAdView.getLayoutParams();
				// Offline, the banner's height is set to zero so it takes no room in the layout.
				params.height = 0;
			}
		} catch (Exception e) {
		}

		// The image to edit arrives through globs.pickedBitmap. bitmapsfirst keeps it unchanged as the
		// source for every later overlay and effect, while globs.editedBitmap holds the current result.
		globs.editedWaiting = 1;
		globs.editedBitmap = globs.pickedBitmap;
		bitmapsfirst = globs.editedBitmap;

		save = (ImageView) findViewById(R.id.save);
		photoImage = (ImageView) findViewById(R.id.imagesons);
		overlaysButton = (ImageView) findViewById(R.id.photouppers);
		effectsButton = (ImageView) findViewById(R.id.photoeffects);

		// The preview starts with the unedited image; until a gallery item is tapped, saving
		// returns the picked bitmap itself.
		photoImage.setImageBitmap(globs.editedBitmap);

		// Button Click
		overlaysButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hiding the other gallery first means at most one gallery is visible after any
				// tap, and a second tap on the same button hides both.
				effectGallery.setVisibility(v.GONE);

				if (overlayGallery.getVisibility() == v.GONE) {
					overlayGallery.setVisibility(v.VISIBLE);
				} else {
					effectGallery.setVisibility(v.GONE);
					overlayGallery.setVisibility(v.GONE);
				}
			}
		});

		// Button click
		effectsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overlayGallery.setVisibility(v.GONE);
				if (effectGallery.getVisibility() == v.GONE) {
					effectGallery.setVisibility(v.VISIBLE);
				} else {
					overlayGallery.setVisibility(v.GONE);
					effectGallery.setVisibility(v.GONE);
				}
			}
		});

		overlayGallery = (Gallery) findViewById(R.id.galleryopens);
		overlayGallery.setAdapter(new Imageselectioniadap(Imgeafterselections.this,
				overlayThumbnails));
		overlayGallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped position indexes overlays, not overlayThumbnails which feeds the thumbnails.
				// Both hold 20 entries, so thumbnail n overlays full image n.
				applyOverlay(overlays[position]);
			}
		});

		// Gallery effects
		effectGallery = (Gallery) findViewById(R.id.gallryseconds);
		effectGallery.setAdapter(new Imageselectioniadap(
				Imgeafterselections.this, effectThumbnails));

		effectGallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Hands the raw position on; effectsettings turns it into an effect code and
				// starts a background task.
				effectsettings(position);
			}
		});

		// save button
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Counts saves in shared state before closing the screen. The edited image stays
				// in globs.editedBitmap for the caller to read.
				globs.b++;
				finish();
			}
		});

	}

	// OVERLAY EFFECT-------------
	public void applyOverlay(int overlayId) {

		// Blends at alpha 50 of 255, so the overlay contributes about a fifth of each pixel's
		// colour over the photo.
		Bitmap overlay;
		try {
			overlay = BitmapFactory.decodeResource(getResources(),
					overlayId);

			globs.editedBitmap = overlayBitmaps(bitmapsfirst, overlay, 50);
			photoImage.setImageBitmap(globs.editedBitmap);

		} catch (NullPointerException e) {

			Toast.makeText(Imgeafterselections.this,
					"Something wrong! Try again!", Toast.LENGTH_SHORT).show();
			finish();
		} catch (OutOfMemoryError e) {
			Toast.makeText(Imgeafterselections.this,
					"Something wrong! Try again!", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	// -----------------EFFECTS-------------------

	public void effectsettings(int effectno) {

		// Maps gallery position n to effect code n + 1, so positions 0 to 31 select codes 1 to 32.
		// effectThumbnails holds 32 thumbnails, one per code; adding a thumbnail needs a matching branch
		// here and in doInBackground. Any other position does nothing.
		if (effectno == 0) {
			// Example: tapping the sixth thumbnail gives position 5, which starts callings(6), the
			// brightness effect with 80.
			new callings(1).execute();
		} else if (effectno == 1) {
			new callings(2).execute();
		} else if (effectno == 2) {
			new callings(3).execute();
		} else if (effectno == 3) {
			new callings(4).execute();
		} else if (effectno == 4) {
			new callings(5).execute();
		} else if (effectno == 5) {
			new callings(6).execute();
		} else if (effectno == 6) {
			new callings(7).execute();
		} else if (effectno == 7) {
			new callings(8).execute();
		} else if (effectno == 8) {
			new callings(9).execute();
		} else if (effectno == 9) {
			new callings(10).execute();
		} else if (effectno == 10) {
			new callings(11).execute();
		} else if (effectno == 11) {
			new callings(12).execute();
		} else if (effectno == 12) {
			new callings(13).execute();
		} else if (effectno == 13) {
			new callings(14).execute();
		} else if (effectno == 14) {
			new callings(15).execute();
		} else if (effectno == 15) {
			new callings(16).execute();
		} else if (effectno == 16) {
			new callings(17).execute();
		} else if (effectno == 17) {
			new callings(18).execute();
		} else if (effectno == 18) {
			new callings(19).execute();
		} else if (effectno == 19) {
			new callings(20).execute();
		} else if (effectno == 20) {
			new callings(21).execute();
		} else if (effectno == 21) {
			new callings(22).execute();
		} else if (effectno == 22) {
			new callings(23).execute();
		} else if (effectno == 23) {
			new callings(24).execute();
		} else if (effectno == 24) {
			new callings(25).execute();
		} else if (effectno == 25) {
			new callings(26).execute();
		} else if (effectno == 26) {
			new callings(27).execute();
		} else if (effectno == 27) {
			new callings(28).execute();
		} else if (effectno == 28) {
			new callings(29).execute();
		} else if (effectno == 29) {
			new callings(30).execute();
		} else if (effectno == 30) {
			new callings(31).execute();
		} else if (effectno == 31) {
			new callings(32).execute();
		}

	}

	// ------Call Effects
	public class callings extends AsyncTask<Void, Void, Void> {
		/**
		 * The effect code chosen in effectsettings; doInBackground branches on it, and any value
		 * outside 1 to 32 leaves bitmaps unchanged.
		 */
		int intcheckingeffects = 0;

		public callings(int intint) {
			super();
			intcheckingeffects = intint;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background work, so the dialog is up while the
			// filter is computed. Being non-cancelable, back does not dismiss it early.
			progressDialog = new ProgressDialog(Imgeafterselections.this);
			progressDialog.setMessage("\tLoading Effect...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Code 1 copies the original back, which acts as a reset and also drops any overlay
			// applied earlier.
			if (intcheckingeffects == 1) {
				bitmaps = bitmapsfirst;
			}

			// BLACK
			else if (intcheckingeffects == 2) {

				bitmaps = intafiles.applyBlackFilter(bitmapsfirst);
			}

			// BOOST
			else if (intcheckingeffects == 3) {
				// Codes 3 to 5 call the same boost method and differ only in the two numeric
				// arguments.
				bitmaps = intafiles.applyBoostEffect(bitmapsfirst, 1, 40);
			} else if (intcheckingeffects == 4) {
				bitmaps = intafiles.applyBoostEffect(bitmapsfirst, 2, 30);
			} else if (intcheckingeffects == 5) {
				bitmaps = intafiles.applyBoostEffect(bitmapsfirst, 3, 67);
			}

			// Brightness
			else if (intcheckingeffects == 6) {

				bitmaps = intafiles.applyBrightnessEffect(bitmapsfirst, 80);

			}

			// COLORFILTER
			else if (intcheckingeffects == 7) {
				// Codes 7 to 9 differ only in which of the three colour arguments is 255 while the
				// other two are 0.
				bitmaps = intafiles.applyColorFilterEffect(bitmapsfirst, 255,
						0, 0);
			} else if (intcheckingeffects == 8) {
				bitmaps = intafiles.applyColorFilterEffect(bitmapsfirst, 0,
						255, 0);
			} else if (intcheckingeffects == 9) {
				bitmaps = intafiles.applyColorFilterEffect(bitmapsfirst, 0, 0,
						255);
			}

			// DecreaseColorDepth
			else if (intcheckingeffects == 10) {
				bitmaps = intafiles.applyDecreaseColorDepthEffect(bitmapsfirst,
						64);
			} else if (intcheckingeffects == 11) {
				bitmaps = intafiles.applyDecreaseColorDepthEffect(bitmapsfirst,
						32);
			}

			// contrast
			else if (intcheckingeffects == 12) {
				bitmaps = intafiles.applyContrastEffect(bitmapsfirst, 70);
			}

			// Emboss
			else if (intcheckingeffects == 13) {
				bitmaps = intafiles.applyEmbossEffect(bitmapsfirst);
			}

			// EngraveEffect
			else if (intcheckingeffects == 14) {
				bitmaps = intafiles.applyEngraveEffect(bitmapsfirst);
			}

			// FleaEffect
			else if (intcheckingeffects == 15) {
				bitmaps = intafiles.applyFleaEffect(bitmapsfirst);
			}

			// Gaussian Blur
			else if (intcheckingeffects == 16) {
				bitmaps = intafiles.applyGaussianBlurEffect(bitmapsfirst);
			}

			// Gamma
			else if (intcheckingeffects == 17) {
				bitmaps = intafiles.applyGammaEffect(bitmapsfirst, 1.8, 1.8,
						1.8);
			}

			// GREYSCALE
			else if (intcheckingeffects == 18) {
				bitmaps = intafiles.applyGreyscaleEffect(bitmapsfirst);
			}

			// HueFilter
			else if (intcheckingeffects == 19) {
				bitmaps = intafiles.applyHueFilter(bitmapsfirst, 2);
			}

			// INVERT
			else if (intcheckingeffects == 20) {
				bitmaps = intafiles.applyInvertEffect(bitmapsfirst);
			}

			// MeanRemovalEffect
			else if (intcheckingeffects == 21) {
				bitmaps = intafiles.applyMeanRemovalEffect(bitmapsfirst);
			}

			// RoundCornerEffect
			else if (intcheckingeffects == 22) {
				bitmaps = intafiles.applyRoundCornerEffect(bitmapsfirst, 45);
			}

			// Saturation
			else if (intcheckingeffects == 23) {
				bitmaps = intafiles.applySaturationFilter(bitmapsfirst, 1);
			}

			// SepiaToningEffect
			else if (intcheckingeffects == 24) {
				// Codes 24 to 26 share the first argument 10 and vary only the three decimal
				// factors.
				bitmaps = intafiles.applySepiaToningEffect(bitmapsfirst, 10,
						1.5, 0.6, 0.12);
			} else if (intcheckingeffects == 25) {
				bitmaps = intafiles.applySepiaToningEffect(bitmapsfirst, 10,
						0.88, 2.45, 1.43);
			} else if (intcheckingeffects == 26) {
				bitmaps = intafiles.applySepiaToningEffect(bitmapsfirst, 10,
						1.2, 0.87, 2.1);
			}

			// SMOOTH
			else if (intcheckingeffects == 27) {
				bitmaps = intafiles.applySmoothEffect(bitmapsfirst, 100);
			}

			// SHADINGFILTER
			else if (intcheckingeffects == 28) {
				// Codes 28 to 30 use one shading method with a different colour constant each.
				bitmaps = intafiles.applyShadingFilter(bitmapsfirst,
						Color.CYAN);
			} else if (intcheckingeffects == 29) {
				bitmaps = intafiles.applyShadingFilter(bitmapsfirst,
						Color.YELLOW);
			} else if (intcheckingeffects == 30) {
				bitmaps = intafiles.applyShadingFilter(bitmapsfirst,
						Color.GREEN);
			}

			// Tint
			else if (intcheckingeffects == 31) {
				bitmaps = intafiles.applyTintEffect(bitmapsfirst, 100);
			}

			// WaterMarkEffect
			else if (intcheckingeffects == 32) {
				bitmaps = intafiles.applyWaterMarkEffect(bitmapsfirst, "",
						200, 200, Color.GREEN, 80, 24, false);
			}

			// The result travels through the field bitmaps rather than the return value, which is
			// why onPostExecute ignores its result parameter.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The result is published on the UI thread; globs.editedBitmap then holds whatever the most
			// recently finished task produced.
			globs.editedBitmap = bitmaps;
			photoImage.setImageBitmap(globs.editedBitmap);
			if (progressDialog != null || progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}

	}

	// ---------------- Over laying function-----------------------

	public static Bitmap overlayBitmaps(Bitmap base, Bitmap overlay,
			int alpha) {

		int width, height;

		// The output takes base's size. A 1080 by 1920 base gives an ARGB_8888 result of 1080 ×
		// 1920 × 4 = 8,294,400 bytes, plus a scaled overlay of the same size.
		width = base.getWidth();
		height = base.getHeight();

		// This is created before the try block. If a later allocation runs out of memory, the
		// error goes on to the caller, which closes the screen.
		Bitmap result = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		try {
			// Passing false turns off bilinear filtering, so a 720 by 1280 overlay scaled 1.5
			// times on each axis to 1080 by 1920 uses the nearest source pixel.
			Bitmap scaledOverlay = Bitmap.createScaledBitmap(overlay, width, height,
					false);
			Canvas canvas = new Canvas(result);
			// Base is drawn first with no paint so it is fully opaque, and the translucent overlay
			// is then composited on top of it.
			canvas.drawBitmap(base, 0, 0, null);
			Paint overlayPaint = new Paint(); // creating overlay paint
			overlayPaint.setAlpha(alpha); // seting transperency of overlay image
			canvas.drawBitmap(scaledOverlay, 0, 0, overlayPaint);

		} catch (OutOfMemoryError e) {
			throw e;
		}

		return result;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	// Back press is ignored on this screen
	@Override
	public void onBackPressed() {
	}

	/**
	 * Makes a new request only when no interstitial is loaded, so a call while one is already
	 * loaded does nothing.
	 */
	private void loadInterstitial() {
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	@Override
	public void onPause() {
		// mAdView stays null if the ad setup in onCreate threw before assigning it, hence the
		// checks here and in onResume and onDestroy.
		if (mAdView != null)
			mAdView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null)
			mAdView.resume();
	}

	@Override
	public void onDestroy() {
		// The banner is destroyed before super.onDestroy so it is released while the activity is
		// still being torn down.
		if (mAdView != null)
			mAdView.destroy();
		super.onDestroy();
	}

}
