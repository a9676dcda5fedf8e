/*
 * Shows one of six collage layouts chosen by a saved preference and lets the user fill it with a
 * gallery photo and save the result as a JPEG. A tap on the placeholder opens the gallery, and
 * onActivityResult copies the pick into a temp file, decodes a downscaled bitmap into
 * globs.pickedBitmap and opens Imgeafterselections. When the user comes back, onResume puts
 * globs.editedBitmap into the movable image view, and BlurTask draws a blurred copy behind it.
 * Save is allowed only when globs.a equals globs.b: SaveTask captures the collage layout, writes
 * it under DCIM and moves on to the saved-images list. Screens pass images and flags to each other
 * only through static fields of globs, so the order of these steps matters.
 */
package com.a.square.star.pip.collages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.thuytrinh.android.collageviews.MultiTouchListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class hardedit extends Activity {

	private static final String VIEW_BITMAP_NAME = "viewbitmap";
	public static final String LOG_TAG = "Act_Camera_Gallary";
	public static final int REQUEST_PHOTO = 1;
	public static final String IMAGE_PATH_KEY = "image-path";
	public static final int REQUEST_DECODE_TEMP_PHOTO = 3;
	public static final int REQUEST_EDIT_TEMP_PHOTO = 2;
	public static final String TEMP_PHOTO_NAME = "temp_photo.jpg";
	/**
	 * Largest width or height, in pixels, that loadScaledBitmap aims for when it picks a
	 * power-of-two subsample.
	 */
	final int maxDimension = 1024;

	private static final String PHOTO_PREFIX = "IMG_";
	private static final String JPG_SUFFIX = ".jpg";
	ImageView mainImageView, saveImageView, photoView, photoSetView,
			targetImageView;
	RelativeLayout collageLayout;
	Bitmap savedBitmap,previewBitmap;
	String screenshotName,layoutName;
	private ContentResolver contentResolver;
	private File tempPhotoFile;
	private String photoPath;
	private String imagePath;
	private File storedFile;
	TextView textView;
	ProgressDialog progressDialog;
	SharedPreferences prefs;
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	/**
	 * Never assigned in this class, so albumDirectory reads it as null.
	 */
	private Albumdires albumDirs = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores the caller's "number" extra, or 0 if it is absent. The save button later compares
		// it with globs.b.
		globs.a = getIntent().getIntExtra("number", 0);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The "allpips" preference picks the layout: values 1 to 6 map to the six layouts below,
		// and it defaults to 1 when unset. Any other value sets no content view.
		int intlayoutid=prefs.getInt("allpips",1);
		if (intlayoutid == 1) {
			setContentView(R.layout.hartpipone);
		} else if (intlayoutid == 2) {
			setContentView(R.layout.heartpiptwo);
		} else if (intlayoutid == 3) {
			setContentView(R.layout.heratpipthreee);
		} else if (intlayoutid == 4) {
			setContentView(R.layout.heartpipfours);
		} else if (intlayoutid == 5) {
			setContentView(R.layout.heartpipfives);
		} else if (intlayoutid == 6) {
			setContentView(R.layout.heartpipsix);
		}
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitial();
			}
		});
		// Loads the first interstitial. onAdClosed calls loadInterstitial again so that the next ad is
		// preloaded.
		loadInterstitial();
		// Any exception from finding or sizing the banner is swallowed, so ad problems never stop
		// the screen from opening.
		try {
            if(globs.isNetworkConnected(getApplicationContext())){
            	  mAdView = (AdView) findViewById(R.id.mainLayout1);
                    // The request marks the emulator as a test device.
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
                    mAdView.loadAd(adRequest);
            }else{
                mAdView = (AdView) findViewById(R.id.mainLayout1);
                // With no network, no ad is requested and the banner's height is set to 0 so it
                // takes up no space.
                mAdView.getLayoutParams().height = 0;
            }          
        }catch(Exception e){ }
		
		contentResolver = getContentResolver();

		String state = Environment.getExternalStorageState();

		// The temp copy of a picked photo goes to the external storage root when it is mounted,
		// and to the app's private files directory otherwise. onActivityResult and
		// loadScaledBitmap both read it through this field.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			tempPhotoFile = new File(
					Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_NAME);
		} else {
			tempPhotoFile = new File(getFilesDir(), TEMP_PHOTO_NAME);
		}
		
		photoSetView = (ImageView) findViewById(R.id.photosetts);
		mainImageView = (ImageView) findViewById(R.id.mainimages);
		photoView = (ImageView) findViewById(R.id.photoview);
		saveImageView = (ImageView) findViewById(R.id.imgsaves);
		collageLayout = (RelativeLayout) findViewById(R.id.reltives);
		textView = (TextView) findViewById(R.id.textview);
		
		textView.setOnTouchListener(new MultiTouchListener());
		photoSetView.setOnTouchListener(new MultiTouchListener());
		photoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If permission is missing on API 23+, this only asks for it and returns false.
				// The user has to tap again after granting, because this class does not handle the
				// permission result.
				if(isStoragePermissionGranted()){
					// Tells onResume which view receives the edited image. Until it is set,
					// onResume ignores globs.editedWaiting.
					targetImageView = photoSetView;
					openGallery();
					globs.photoPicked = 1;
				}
				
			}
		});

		saveImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Saving runs only when globs.a equals globs.b. Both are reset to 0 right after
				// the task starts, so a second tap shows the toast unless they are set equal again
				// elsewhere.
				if (globs.a == globs.b) {
					new SaveTask(1).execute();
					globs.a = 0;
					globs.b = 0;
				}  else {
					Toast.makeText(getApplicationContext(),
							"please Select Image Frist", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}


	/**
	 * Draws the view at its current laid-out size. A view that has not been laid out yet has width
	 * or height 0, and createBitmap then throws IllegalArgumentException.
	 */
	public Bitmap viewToBitmap(View view) {

		Bitmap returnedBitmap = Bitmap
				.createBitmap(view.getWidth(), view.getHeight(),
						Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(returnedBitmap);

		view.draw(canvas);
		return returnedBitmap;
	}

	/**
	 * Adds the bitmap to the system MediaStore with the title "Title" and parses the content URI
	 * string that insertImage returns.
	 */
	public Uri insertImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		inImage.compress(Bitmap.CompressFormat.PNG, 40, baos);
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}
	


	/**
	 * Any code other than REQUEST_PHOTO starts the camera with no output file, so the camera
	 * decides where the image goes. For REQUEST_PHOTO, an IOException clears photoPath and the
	 * camera still launches without EXTRA_OUTPUT.
	 */
	private void dispatchTakePictureIntent(int actionCode) {

		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		switch (actionCode) {
		case REQUEST_PHOTO:
			File f = null;

			try {
				f = createPhotoFile();
				photoPath = f.getAbsolutePath();
				takePictureIntent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(f));
			} catch (IOException e) {
				e.printStackTrace();
				photoPath = null;
			}

			break;

		default:
			break;
		} // switch

		startActivityForResult(takePictureIntent, actionCode);
	}
	
	private String albumName() {
		return getString(R.string.app_name);
	}

	private File albumDirectory() {

		File storageDir = null;

		// When storage is not mounted, storageDir stays null. createTempFile then falls back to
		// the system temp directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {

			storageDir = albumDirs.getAlbumStorageDir(albumName());

			if (storageDir != null) {
				// mkdirs returns false both on failure and when the directory already exists. The
				// exists() check tells the two apart, so only a real failure returns null.
				if (!storageDir.mkdirs()) {
					if (!storageDir.exists()) {
						Log.d("CameraSample", "failed to create directory");
						return null;
					}
				}
			}
		} else {
			Log.v(getString(R.string.app_name),
					"External storage is not mounted READ/WRITE.");
		}

		return storageDir;
	}

	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = PHOTO_PREFIX + timeStamp + "_";
		File albumF = albumDirectory();
		// createTempFile puts a random number between the prefix and suffix, so the name looks
		// like IMG_<yyyyMMdd_HHmmss>_<digits>.jpg and never clashes with an existing file.
		File imageF = File.createTempFile(imageFileName, JPG_SUFFIX, albumF);
		return imageF;
	}

	private File createPhotoFile() throws IOException {

		File image = createImageFile();
		photoPath = image.getAbsolutePath();
		return image;
	}

	/**
	 * A view that has never been measured is measured and laid out at the origin, then drawn at
	 * that measured size. Otherwise it is laid out again at its current bounds and drawn at its
	 * current width and height.
	 */
	public static Bitmap layoutViewToBitmap(View view) {
		Bitmap returnedBitmap;
		// Create a Bitmap with the same dimensions

		if (view.getMeasuredHeight() <= 0) {
			view.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
					view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(returnedBitmap);
			view.layout(0, 0, view.getMeasuredWidth(),
					view.getMeasuredHeight());
			view.draw(c);
		} else {
			returnedBitmap = Bitmap.createBitmap(view.getWidth(),
					view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(returnedBitmap);
			view.layout(view.getLeft(), view.getTop(), view.getRight(),
					view.getBottom());
			view.draw(canvas);
		}
		return returnedBitmap;
	}

	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the bytes. The whole Base64
		// text is also written to the debug log.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArray = baos.toByteArray();

		String imageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
		Log.d("Image Log:", imageBase64);
		return imageBase64;
	}

	/**
	 * Reverses bitmapToBase64. BitmapFactory returns null when the decoded bytes are not an image.
	 */
	public static Bitmap base64ToBitmap(String b64) {
		byte[] imageAsBytes = Base64.decode(b64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(imageAsBytes, 0,
				imageAsBytes.length);
	}

	private void openGallery() {

		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		// Uses the same request code that dispatchTakePictureIntent uses for the camera, so both
		// results go through the REQUEST_PHOTO branch.
		startActivityForResult(photoPickerIntent, REQUEST_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results other than RESULT_OK are dropped, and super.onActivityResult is not called for
		// them.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			case REQUEST_PHOTO:
				try {
					InputStream inputStream;
					// The picked content is copied into tempPhotoFile first. loadScaledBitmap has
					// to open the source twice, once for bounds and once for pixels, and works
					// from a file path.
					inputStream = getContentResolver().openInputStream(
							data.getData());
					FileOutputStream fileOutputStream = new FileOutputStream(
							tempPhotoFile);
					try {
						copyStream(inputStream, fileOutputStream);
					} finally {
						fileOutputStream.close();
						inputStream.close();
					}
					// The decoded bitmap is handed to the next screen through globs.pickedBitmap
					// rather than an intent extra. A null result means decoding failed.
					globs.pickedBitmap = loadScaledBitmap(tempPhotoFile.getPath());
					if(globs.pickedBitmap != null){
						Intent intent = new Intent(this,Imgeafterselections.class);
						startActivity(intent);
					}
					else{
						Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG).show();
					}

				} catch (Exception exception) {
					Log.e(LOG_TAG, "Error while creating temp file", exception);
				}
				break;
			case REQUEST_EDIT_TEMP_PHOTO:
				globs.pickedBitmap = loadScaledBitmap(tempPhotoFile.getPath());
				if(globs.pickedBitmap != null){
					Intent intent = new Intent(this,Imgeafterselections.class);
					startActivity(intent);
				}
				else{
					Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG).show();
				}
				break;
			case REQUEST_DECODE_TEMP_PHOTO:
				// Decodes the temp file and discards the bitmap.
				BitmapFactory.decodeFile(tempPhotoFile
						.getPath());
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. It closes neither stream, so the caller
	 * owns both.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	private Bitmap loadScaledBitmap(String photoPath) {
		Bitmap bitmap = null;
		Uri uri = pathToUri(photoPath);
		try {
			InputStream input;

			input = contentResolver.openInputStream(uri);

			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels
			// are allocated. The stream is used up, so it is reopened below for the real decode.
			BitmapFactory.decodeStream(input, null, bfo);

			input.close();

			if ((bfo.outHeight > maxDimension) || (bfo.outWidth > maxDimension)) {
				// Computes the power of two nearest to the shrink factor. For 3000x2000, 1024/3000
				// ≈ 0.341; log(0.341)/log(0.5) ≈ 1.55, which rounds to 2, so inSampleSize = 4 and
				// the decode is 750x500. A 2048-pixel side gives exactly 1, so the sample is 2 and
				// the result is 1024.
				int scaleb2 = (int) Math.pow(
						2.0,
						(int) Math.round((Math.log(maxDimension
								/ (double) Math.max(bfo.outHeight,
										bfo.outWidth))
								/ Math.log(0.5))));
				bfo.inSampleSize = scaleb2;
			} else {
				bfo.inSampleSize = 1;
			}
			bfo.inJustDecodeBounds = false;

			input = contentResolver.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(input, null, bfo);
			input.close();
			return bitmap;
		} catch (FileNotFoundException exception) {
			// Both failures are logged the same way, and null is returned so callers can show
			// their "Somthing wrong" toast.
			Log.e(LOG_TAG, "file " + photoPath + " not found");
		} catch (IOException exception) {
			Log.e(LOG_TAG, "file " + photoPath + " not found");
		}
		return bitmap;
	} // loadScaledBitmap

	private Uri pathToUri(String path) {
		return Uri.fromFile(new File(path));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The banner is paused in onPause and resumed here, following the activity lifecycle.
		if (mAdView != null) {
			mAdView.resume();
		}
		// globs.editedWaiting == 1 marks that another screen left an image in globs.editedBitmap. It is cleared
		// here so the image is applied once per return, even though onResume runs on every resume.
		if (targetImageView != null && globs.editedWaiting == 1) {
			targetImageView.setImageBitmap(globs.editedBitmap);
			globs.editedWaiting = 0;
			// globs.photoPicked is set to 1 only when the gallery was opened from photoView. In that case
			// the placeholder is hidden and the movable image is shown.
			if (globs.photoPicked ==1) {
				photoView.setVisibility(View.GONE);
				photoSetView.setVisibility(View.VISIBLE);
			}
			
			// Starts the background blur of globs.editedBitmap at radius 20, which becomes the main image.
			new BlurTask(1).execute();
			
			
		}
	}
	
	public class BlurTask extends AsyncTask<Void, Void, Void> {
		int effectType;
		Bitmap blurredBitmap;

		/**
		 * The effect type is stored, but doInBackground always applies the same blur.
		 */
		public BlurTask(int effectType) {
			this.effectType = effectType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shared through the activity's progressDialog field, so starting
			// SaveTask replaces it. setCancelable(false) keeps the user on this screen until the
			// blur finishes.
			progressDialog = new ProgressDialog(hardedit.this);
			progressDialog.setMessage("\tLoading Effect...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);

			progressDialog.show();
		}

		@SuppressLint({ "ClickableViewAccessibility", "CutPasteId" })
		@Override
		protected Void doInBackground(Void... params) {
			// Blurs on a worker thread. Only onPostExecute, on the UI thread, touches the image
			// view.
			blurredBitmap  = globs.bulring(globs.editedBitmap, 20);
			return null;
		}

		@SuppressLint({ "ClickableViewAccessibility", "InlinedApi" })
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			mainImageView.setImageBitmap(blurredBitmap);
			
			if (progressDialog != null || progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}
	}
	
	public class SaveTask extends AsyncTask<Void, Void, Void> {
		int mode;
		// Set once the file is written; onPostExecute leaves for the saved list only then.
		boolean saved;

		public SaveTask(int mode) {
			this.mode = mode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Captures the whole collage layout as it is on screen, here on the UI thread. The
			// scaled copy in doInBackground uses the same width and height.
			globs.collageBitmap = viewToBitmap(collageLayout);
			progressDialog = new ProgressDialog(hardedit.this);
			progressDialog.setMessage("\tLoading Effect...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);

			progressDialog.show();
		}

		@SuppressLint({ "ClickableViewAccessibility", "CutPasteId" })
		@Override
		protected Void doInBackground(Void... params) {
			// A random UUID names the file, so every save makes a new file and never overwrites an
			// earlier one.
			screenshotName = UUID.randomUUID().toString();
			int width = globs.collageBitmap.getWidth();
			int height = globs.collageBitmap.getHeight();
			globs.collageBitmap = Bitmap.createScaledBitmap(globs.collageBitmap, width, height,
					false);
			// Target directory is <external storage>/DCIM/<app_name>/, created if it is missing.
			String location = new StringBuilder(Environment
					.getExternalStorageDirectory().toString()).append("/DCIM/")
					.append(getApplicationContext().getResources().getString(R.string.app_name))
					.append("/").toString();
			try {
				File file = new File(location);
				if (!file.exists()) {
					file.mkdirs();
				}
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				Intent i = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				File f = new File(location, screenshotName + ".jpg");
				Uri contentUri = Uri.fromFile(f);
				i.setData(contentUri);
				FileOutputStream fos;
				f.createNewFile();
				// The file was just created empty under a unique name, so opening it in append
				// mode still leaves only this image in it.
				fos = new FileOutputStream(f, true);
				// The bytes are JPEG at quality 75, as the file name says.
				globs.collageBitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);
				try {
					fos.write(bos.toByteArray());
				} finally {
					fos.close();
				}
				// The media scanner broadcast is sent once the file is written.
				sendBroadcast(i);
				saved = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@SuppressLint({ "ClickableViewAccessibility", "InlinedApi" })
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// When writing failed, the user stays on this screen with the collage unchanged and
			// can try again.
			if (!saved) {
				progressDialog.dismiss();
				Toast.makeText(hardedit.this, "Picture not saved! Try again!", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				Intent intent = new Intent(hardedit.this,
						Listsavings.class);
				// NEW_TASK together with CLEAR_TASK removes every activity of the task, so Back
				// from the saved list cannot return to this editor.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				// If no ad has loaded yet, this only requests one, and the user goes on to the
				// saved list without an ad.
				showInterstitial();
				finish();
				if (progressDialog != null || progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				
			} catch (Exception e) {

			}
		}
	}
	

	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {
		// Resets globs.a and globs.b and starts the picker as the root of a cleared task, so this
		// editor is not left on the back stack.
		Intent intent = new Intent(this, picker());
		globs.a = 0;
		globs.b = 0;
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}

	/** The picker that Back returns to. */
	Class<?> picker() {
		return hartpip.class;
	}

	private void showInterstitial() {
		// Show the ad if it's ready
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			// When no ad is ready, a load is requested so one may be ready next time.
			loadInterstitial();
		}
	}

	// Request a new ad if one isn't already loaded.
	private void loadInterstitial() {

		// Skips the request when an ad is already loaded. This keeps the repeated calls from
		// onCreate, onAdClosed and showInterstitial from reloading an ad that is ready.
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
	@Override
	public void onPause() {
	    if (mAdView != null) {
	        mAdView.pause();
	    }
	    super.onPause();
	}
	@Override
	public void onDestroy() {
	    if (mAdView != null) {
	        mAdView.destroy();
	    }
	    super.onDestroy();
	}
	
	
	@SuppressLint("NewApi") public boolean isStoragePermissionGranted() {
	    // Below API 23, storage permission is granted at install time, so the method returns true
	    // without checking.
	    if (Build.VERSION.SDK_INT >= 23)
		    {
		    if (this.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
		            == PackageManager.PERMISSION_GRANTED) {
		  return true;
		    } 
		    else {
		    // Request code 1 is not handled by any callback in this class, so the new grant is
		    // only picked up on the next call.
		    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			    return false;
			    }
		    }  
		   
		else { 
		  return true;
		   }
	  
	
	}

}
