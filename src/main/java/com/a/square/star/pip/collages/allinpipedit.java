/*
 * Builds a picture-in-picture collage screen. It picks one of twelve layouts from a stored
 * preference, lets the user choose a gallery photo, and saves the composed layout as a JPEG. A
 * chosen photo is copied to tempPhotoFile, downsampled by decodeSampledBitmap and handed to
 * Imgeafterselections through globs.pickedBitmap. The edited result comes back in
 * globs.editedBitmap, which onResume puts into targetImage and BlurTask blurs into mainImage.
 * SaveTask renders relativeLayout on the UI thread, writes it under DCIM in a folder named after
 * the app, then opens Listsavings. Banner and interstitial ads are set up in onCreate and follow
 * the activity lifecycle.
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

public class allinpipedit extends Activity {
	
	private File tempFile;
	String imageName;
	String randomFileName;
	Bitmap bitmapCache;
	Bitmap bitmapHolder;
	TextView textView;
	public static final String LOG_TAG = "Act_Camera_Gallary";
	 public static final int REQUEST_PHOTO = 1;
	private ContentResolver contentResolver;
	ProgressDialog progressDialog;
	SharedPreferences preferences;
	private File tempPhotoFile;
	private String photoPath;
	/**
	 * Longest side, in pixels, above which decodeSampledBitmap decodes a photo at reduced size.
	 */
	final int maxBitmapSize = 1024;
	private AdView mAdView;
	private String unusedPath;
	private static final String VIEW_BITMAP_NAME = "viewbitmap";
	public static final String IMAGE_PATH_KEY = "image-path";
	private InterstitialAd mInterstitialAd;
	private Albumdires albumDirectories = null;
	
	/**
	 * Name of the scratch copy of a picked photo. onCreate places it in the external storage root
	 * when that is mounted, otherwise in the app's private files directory.
	 */
	public static final String TEMP_PHOTO_NAME = "temp_photo.jpg";
	public static final int REQUEST_EDIT_TEMP_PHOTO = 2;
	private static final String PHOTO_NAME_PREFIX = "IMG_";
	private static final String JPEG_EXTENSION = ".jpg";
	public static final int REQUEST_DECODE_TEMP_PHOTO = 3;
	private static final int REQUEST_PERMISSION = 1;
	
	RelativeLayout relativeLayout ;
	
	ImageView mainImage , photoSettingsImage;
	ImageView photoViewImage , saveImage;
	/**
	 * View that receives globs.editedBitmap in onResume. Only the pick button sets it, so an edit
	 * that comes back before any pick is not shown.
	 */
	ImageView  targetImage;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout stays only when the stored preference is outside 1 to 12; any value in that
		// range replaces it below.
		setContentView(R.layout.allpipedits);
		
		
		
		// get Intent Value which type selecte by user (arry Numbr)
		Intent intent = getIntent();
		// Defaults to 0 when the caller sent no "number" extra.
		int id = intent.getIntExtra("number", 0);
		globs.a = id;
		
		// read preference from Apppip (main page of app) and check which layout you will select
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
	        // Defaults to 1, so with nothing stored the first layout is used.
	        int a = preferences.getInt("allpips", 1);
	        if (a == 1) {

			setContentView(R.layout.classpipone);

		} else if (a == 2) {
			setContentView(R.layout.classpiptwo);


		} else if (a == 3) {
			setContentView(R.layout.classpiptree);

		} else if (a == 4) {
			setContentView(R.layout.classpipfours);

		} else if (a == 5) {
			setContentView(R.layout.classpipfives);

		} else if (a == 6) {
			setContentView(R.layout.classpipsix);

		} else if (a == 7) {
			setContentView(R.layout.classpipsevens);

		} else if (a == 8) {
			setContentView(R.layout.classpipeightes);

		} else if (a == 9) {
			setContentView(R.layout.classpipnigne);

		} else if (a == 10) {
			setContentView(R.layout.classpipten);
		} else if (a == 11) {
			setContentView(R.layout.classpipeleven);

		} else if (a == 12) {
			setContentView(R.layout.classpiptwels);
		}
	        
	      // ad integration //
       mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        // Reloading when the ad closes keeps one ready for the next showInterstitial call after a
        // save.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
                public void onAdClosed() {
                loadInterstitial();
            }
        });

        loadInterstitial();
	     // Any exception while setting up the banner is swallowed, so the screen still opens
	     // without it.
	     try { 
             if (globs.isNetworkConnected(getApplicationContext())) {
     	        mAdView = (AdView) findViewById(R.id.mainLayout1);
     	        AdRequest adRequest = new AdRequest.Builder()
     	                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
     	        mAdView.loadAd(adRequest);
     	       } else {
        	        mAdView = (AdView) findViewById(R.id.mainLayout1);
        	        mAdView.getLayoutParams().height = 0;
        	       }
          } catch (Exception e) {
          }
        
        contentResolver = getContentResolver();
		
		String externalStorageState = Environment.getExternalStorageState();
		
		// Either branch gives a location for the scratch file, so the copy in onActivityResult has
		// a target whether or not external storage is mounted.
		if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
			
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_NAME);
		}
		
		
		else {
			
			tempPhotoFile = new File(getFilesDir(), TEMP_PHOTO_NAME);
		}
		
		
		
	        
	        
	        // These lookups run after the final setContentView, so every selectable layout has to
	        // define these ids, or the listener calls below throw.
	        photoSettingsImage = (ImageView)findViewById(R.id.photosetts);
	        mainImage = (ImageView)findViewById(R.id.mainimages);
	        photoViewImage = (ImageView) findViewById(R.id.photoview);
	        saveImage = (ImageView) findViewById(R.id.imgsaves);
	        relativeLayout = (RelativeLayout)findViewById(R.id.reltives);
	        textView = (TextView)findViewById(R.id.textview);
	        // Touch gestures on the text and on the overlay photo are handled by
	        // MultiTouchListener.
	        textView.setOnTouchListener(new MultiTouchListener());
	        photoSettingsImage.setOnTouchListener(new MultiTouchListener());
	        
	        photoViewImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// On API 23 and above, without write permission this only requests it and
					// returns false, so the user has to tap again after granting.
					if(isStoragePermissionGranted())
					{
						// Set before the gallery opens so onResume knows which view gets the
						// edited bitmap.
						targetImage = photoSettingsImage;
						openGallery();
						// globs.photoPicked = 1 tells onResume to swap photoViewImage for
						// photoSettingsImage once an edited image comes back.
						globs.photoPicked=1;
					}
				
					
				}
			});
	        

			saveImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					
					// The save starts only when globs.a equals globs.b. SaveTask's onPreExecute
					// runs inside execute, so the layout is captured before both values are reset
					// to 0.
					if (globs.a==globs.b ) {
							
						
						new SaveTask(1).execute();
						
						
						
						globs.a=0;
						globs.b=0;
					
					}
					else{
						Toast.makeText(getApplicationContext(), "please Select Image Frist", Toast.LENGTH_SHORT).show();
					}
											
				}
			});
	        
	        
	    
	}
	
	/**
	 * Draws the view at its current laid-out size into a new ARGB_8888 bitmap. The view must
	 * already be laid out, because createBitmap rejects a zero width or height.
	 */
	public Bitmap viewToBitmap(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c); 
        return b;

      }
	
	 /**
	  * Adds inImage to the MediaStore image collection under the title "Title" and parses the
	  * returned location string as a Uri.
	  */
	 public Uri insertImageUri(Context inContext, Bitmap inImage) {
	        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	        inImage.compress(Bitmap.CompressFormat.PNG,40,bytes);
	        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
	        return Uri.parse(path);
	    }
	 
	 
	 /**
	  * Only REQUEST_PHOTO attaches an output file; other codes start the camera without
	  * EXTRA_OUTPUT.
	  */
	 private void dispatchTakePictureIntent(int actionCode) {
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			switch(actionCode) {
			case REQUEST_PHOTO:
				// If the file cannot be created, photoPath is cleared and the camera starts
				// without an output file.
				File f = null;
				
				try {
					f = createPhotoFile();
					photoPath = f.getAbsolutePath();
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
				} catch (IOException e) {
					e.printStackTrace();
					f = null;
					photoPath = null;
				}
				break;

			default:
				break;			
			} // switch

			// The action code doubles as the request code, so onActivityResult can route the
			// result.
			startActivityForResult(takePictureIntent, actionCode);
		}
		
	
		
		
		//Photo album for this application
			private String getAlbumName() {
				return getString(R.string.app_name);
			}

			/**
			 * Returns the app's album folder on external storage, creating it if needed. It
			 * returns null when the folder can neither be made nor found, and also when storage is
			 * not mounted.
			 */
			private File getAlbumDirectory() {
					File storageDir = null;
					
					if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
						
						storageDir = albumDirectories.getAlbumStorageDir(getAlbumName());
						
						if (storageDir != null) {
							// mkdirs returns false when the folder already exists, so existence is
							// checked before this counts as a failure.
							if (! storageDir.mkdirs()) {
								if (! storageDir.exists()){
									Log.d("CameraSample", "failed to create directory");
									return null;
								}
							}
						}
						
					} else {
						Log.v(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
					}
					
					return storageDir;
			} // method getAlbumDirectory

			
			  @SuppressLint("SimpleDateFormat")
				private File createImageFile() throws IOException {
					  // Create an image file name
					  String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
					  // The name follows the pattern IMG_yyyyMMdd_HHmmss_ with the current time;
					  // createTempFile then adds a unique random part and the .jpg extension.
					  String imageFileName = PHOTO_NAME_PREFIX + timeStamp + "_";
					  File albumF = getAlbumDirectory();
					  // createTempFile guarantees a fresh file. With a null directory it falls
					  // back to the system temporary folder.
					  File imageF = File.createTempFile(imageFileName, JPEG_EXTENSION, albumF);
					  return imageF;
				  }
		
		 private File createPhotoFile() throws IOException {
				File photoFile = null;
				File image = createImageFile();
					photoFile = image;
					// photoPath is also set here, so it holds the new path whichever caller made
					// the file.
					photoPath = photoFile.getAbsolutePath();
				return photoFile;
			}
		

		 
		 
	 /**
	  * A view that has never been measured is measured with wrap-content values, laid out at 0,0
	  * and drawn at that size. Otherwise it is laid out again in its current bounds and drawn at
	  * its current width and height.
	  */
	 public static Bitmap layoutViewToBitmap(View v) {

		   	 Bitmap bmp;

		   	  if(v.getMeasuredHeight() <= 0) {
		   	      v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		   	       bmp = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		   	      Canvas c = new Canvas(bmp);
		   	      v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		   	      v.draw(c);
		   	       return bmp;
		   	    }

		           else
		   	     {


		   	  //Cause the view to re-layout
		   	       v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
		   	  //Create a bitmap backed Canvas to draw the view into
		           bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		           Canvas c = new Canvas(bmp);

		   	  //Now that the view is laid out and we have a canvas, ask the view to draw itself into the canvas
		            v.draw(c);
		   	      return bmp;
		   	      }
		   	     }
		
	 
	 /**
	  * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT inserts line
	  * breaks, and the whole encoded string is also written to the debug log.
	  */
	 public static String bitmapToBase64(Bitmap bitmap) {
		// getting the base64 string from bitmap .
		   ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		   bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		   byte[] byteArray = byteArrayOutputStream.toByteArray();
		   String imageEncoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
		   Log.d("Image Log:", imageEncoded);
		   return imageEncoded;
		}

	public static Bitmap base64ToBitmap(String encodedImage) {

		// getting the bitmap from base64 string .
		byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
		// Returns null when the decoded bytes are not an image. Base64.decode throws
		// IllegalArgumentException on malformed input.
		Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
		return decodedByte;
	   }
		
		
		
		private void openGallery() {
			
			Intent i = new Intent(Intent.ACTION_PICK);
			i.setType("image/*");
			startActivityForResult(i,REQUEST_PHOTO);
			
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			
			// Cancelled or failed results are dropped for every request code, and the superclass
			// call is skipped as well.
			if(RESULT_OK != resultCode ) {
				return;
			}
			
			switch(requestCode) {
	        
			case REQUEST_PHOTO:
				
				try {
					
					// The picked content is first copied into tempPhotoFile, because
					// decodeSampledBitmap works from a file path and opens it twice.
					final InputStream galleryInputStream = getContentResolver().openInputStream(data.getData());
					FileOutputStream photoOutputStream = new FileOutputStream(tempPhotoFile);
					try {
						copyStream(galleryInputStream, photoOutputStream);
					} finally {
						photoOutputStream.close();
						galleryInputStream.close();
					}
					// The decoded bitmap is passed to Imgeafterselections through globs.pickedBitmap, not
					// through the Intent.
					globs.pickedBitmap=decodeSampledBitmap(tempPhotoFile.getPath());
					// A null bitmap means the copy could not be decoded, so the user gets a toast
					// and stays on this screen.
					if (globs.pickedBitmap != null) {
						Intent ie = new Intent(allinpipedit.this,Imgeafterselections.class);
						startActivity(ie);
					}
					else {
						Toast.makeText(allinpipedit.this, "Somthing wrong", Toast.LENGTH_LONG).show();
					}
					
				} catch (Exception e) {
			        Log.e(LOG_TAG, "Error while creating temp file", e);
			    }
				
				break;
				
				
			case REQUEST_EDIT_TEMP_PHOTO:
				// Decodes tempPhotoFile as it stands, without copying anything into it first.
				globs.pickedBitmap=decodeSampledBitmap(tempPhotoFile.getPath());
				if (globs.pickedBitmap != null) {
					Intent ie = new Intent(allinpipedit.this,Imgeafterselections.class);
					startActivity(ie);
				}
				else {
					Toast.makeText(allinpipedit.this, "Somthing wrong", Toast.LENGTH_LONG).show();
				}
				
				break;
			
			case REQUEST_DECODE_TEMP_PHOTO:
				BitmapFactory.decodeFile(tempPhotoFile.getPath());
				break;

			default:
				break;
			}
			

			super.onActivityResult(requestCode, resultCode, data);
		}
		
		/**
		 * Copies in 1024-byte chunks until read returns -1. Neither stream is flushed or closed
		 * here, so the caller keeps ownership of both.
		 */
		public static void copyStream(InputStream input, OutputStream output) throws IOException {

	        byte[] buffer = new byte[1024]; // Adjust if you want
	        int bytesRead;
	        while ((bytesRead = input.read(buffer)) != -1)
	        {
	            output.write(buffer, 0, bytesRead);
	        }
	    }
		
		
		/**
		 * Reads the image twice. The first pass uses inJustDecodeBounds to get the size without
		 * allocating pixels, and the second decodes with the chosen inSampleSize. Returns null if
		 * the file cannot be opened.
		 */
		private Bitmap decodeSampledBitmap(String pathName) {
			
			Uri uri = getUriFromPath(pathName);
			Bitmap bitmapResult = null;
			
			try {
				
				InputStream inputStreamForBounds = contentResolver.openInputStream(uri);
				
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
		    	
				BitmapFactory.decodeStream(inputStreamForBounds, null, options);
				inputStreamForBounds.close();
				
				final int imageHeight = options.outHeight;
				final int imageWidth = options.outWidth;
				
				int inSampleSize = 1;
				
				// Images no larger than maxBitmapSize on either side decode at full size with
				// inSampleSize 1.
				if ((imageHeight > maxBitmapSize) || (imageWidth > maxBitmapSize)) {
					
					// power-of-two sample size that brings the larger side near maxBitmapSize
					final int halfHeight = imageHeight;
					final int halfWidth = imageWidth;
					// Rounds log2(longer side / 1024). For 4000x3000, log2(3.906) = 1.97 rounds to
					// 2, giving inSampleSize 4 and a 1000x750 result. Because of rounding, a
					// 2800-wide image gets 1.45, then 1, giving inSampleSize 2 and a width of
					// 1400, which is still above the limit.
					final int iterations = (int)Math.round(Math.log(maxBitmapSize / (double) Math.max(halfHeight, halfWidth)) / Math.log(0.5));
					inSampleSize = (int)Math.pow(2, iterations);
					
					
				}
				
				BitmapFactory.Options photoBitmapOptions = new BitmapFactory.Options();
				photoBitmapOptions.inSampleSize = inSampleSize;
				 		
				InputStream inputStream = contentResolver.openInputStream(uri);
				
				bitmapResult = BitmapFactory.decodeStream(inputStream, null, photoBitmapOptions);
				inputStream.close();
				
				return bitmapResult;
				
				
			}
			
			
			catch (FileNotFoundException fileNotFoundException) {
				Log.e(LOG_TAG, "file " + pathName + " not found");
			} catch (IOException ioException) {
				Log.e(LOG_TAG, "file " + pathName + " not found");
			}
			

		
		return null;
		}
		
		
		private Uri getUriFromPath(String path) {
			
			 File photoFile = new File(path);
			 // A file Uri lets contentResolver open the local file the same way it opens a content
			 // Uri.
			 Uri photoFileUri = Uri.fromFile(photoFile);
			return photoFileUri;
			
		}
		
		@Override
			protected void onResume() {
			
			super.onResume();
			if (mAdView != null) {
				mAdView.resume();
			}
			
			// globs.editedWaiting = 1 marks that an edited bitmap waits in globs.editedBitmap; it is reset to 0 so
			// it is applied once.
			if(targetImage != null && globs.editedWaiting == 1)
			{
				
				targetImage.setImageBitmap(globs.editedBitmap);
				globs.editedWaiting=0;
				
				if(globs.photoPicked == 1)
				{
					
					photoViewImage.setVisibility(View.GONE);
					photoSettingsImage.setVisibility(View.VISIBLE);
					
				}
				
				
				// BlurTask reads globs.editedBitmap on a background thread, so that bitmap has to
				// stay set until the task finishes.
				new BlurTask(1).execute();

				
			}
			

		}
	
	
		
		@SuppressLint("InlinedApi")
	@Override
		public void onBackPressed() {
			
			// Resets globs.a and globs.b, restarts apppip as the only activity in a new task, and
			// closes this screen.
			Intent id = new Intent(allinpipedit.this,apppip.class);
			globs.a=0;
			globs.b=0;
			id.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			id.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(id);
			finish();
	
		}
		
		
		

	    /**
	     * Shows the interstitial only if one has finished loading. Otherwise it starts a load, and
	     * nothing is shown this time.
	     */
	    private void showInterstitial() {
	        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
	            mInterstitialAd.show();
	        }
	        else{
	        	loadInterstitial();
	        }
	    }
	    
	    private void loadInterstitial() {
	        // Skips the request when an ad is already loaded, so repeated calls do not replace it.
	        // It must run after onCreate has created mInterstitialAd.
	        if (!mInterstitialAd.isLoaded()) {
	            AdRequest adRequest = new AdRequest.Builder()
	                    .build();
	            mInterstitialAd.loadAd(adRequest);
	        }
	    }
	
	    @Override
	    public void onPause() {
	        if (mAdView != null) {
	            // Pausing the banner with the activity stops its work while the screen is hidden;
	            // onResume resumes it.
	            mAdView.pause();
	        }
	        super.onPause();
	    }

	    /** Called before the activity is destroyed. */
	    @Override
	    public void onDestroy() {
	        if (mAdView != null) {
	            // The banner is destroyed before the activity goes away; mAdView is null when
	            // setup threw before it was found.
	            mAdView.destroy();
	        }
	        super.onDestroy();
	    }
	
	  /**
	   * Blurs globs.editedBitmap with radius 20 off the UI thread and shows the result in mainImage.
	   */
	  public   class BlurTask  extends AsyncTask<Void,Void, Void>{
			
			
			int effectType;			
			/**
			 * Written in doInBackground and read in onPostExecute, which AsyncTask runs on the UI
			 * thread after the background work completes.
			 */
			Bitmap effectBitmap;
			
			
			
			
			public BlurTask(int effectType) {
				
				this.effectType = effectType;
			}

			@Override
			protected void onPreExecute() {
				
				super.onPreExecute();
				// The dialog is stored in the shared progressDialog field, so starting another
				// task replaces this reference.
				progressDialog = new ProgressDialog(allinpipedit.this);
				progressDialog.setMessage("\tLoading Effect...");
				progressDialog.setIndeterminate(true);
				// Not cancelable, so the user waits until onPostExecute dismisses it.
				progressDialog.setCancelable(false);
				progressDialog.show();
				
			}

			@SuppressWarnings("deprecation")
			@SuppressLint({ "ClickableViewAccessibility", "CutPasteId" })
			@Override
			protected Void doInBackground(Void... params) {
				
					effectBitmap=globs.bulring(globs.editedBitmap, 20);
				
				return null;
			}
			
			
			
			@SuppressLint({ "ClickableViewAccessibility", "InlinedApi" })
			@Override
			protected void onPostExecute(Void result) {
				
				super.onPostExecute(result);
				
				// mainImage shows the blurred copy, while targetImage shows the unblurred edit.
				mainImage.setImageBitmap(effectBitmap);
				
				
				if (progressDialog != null || progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			
			}
			
		}
	
	  
	  
	  /**
	   * Saves the rendered layout as a JPEG with a random UUID name under DCIM/<app name>/ on
	   * external storage, then opens Listsavings.
	   */
	  public   class SaveTask  extends AsyncTask<Void,Void, Void>{
			
			
			int type;			
			// Set once the file is written; onPostExecute leaves for the saved list only then.
			boolean saved;

			public SaveTask(int type) {
				
				this.type = type;
			}

			@Override
			protected void onPreExecute() {
				
				super.onPreExecute();
				// viewToBitmap reads view sizes and draws the view, so it runs here on the UI thread.
				globs.collageBitmap = 	viewToBitmap(relativeLayout);
				progressDialog = new ProgressDialog(allinpipedit.this);
				progressDialog.setMessage("\tLoading Effect...");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.show();
				
			}

			@SuppressWarnings("deprecation")
			@SuppressLint({ "ClickableViewAccessibility", "CutPasteId" })
			@Override
			protected Void doInBackground(Void... params) {
				
		// Stored in the activity field, so the last saved name stays readable after the task ends.
		randomFileName = UUID.randomUUID().toString();
				
		int width = globs.collageBitmap.getWidth();
		int height = globs.collageBitmap.getHeight();

		globs.collageBitmap = Bitmap.createScaledBitmap(globs.collageBitmap, width, height, false);
		// Resolves to <external storage root>/DCIM/<app_name>/, the same folder for every save.
		String SCREENSHOTS_LOCATIONS = Environment
				.getExternalStorageDirectory().toString()
				+ "/" + Environment.DIRECTORY_DCIM + "/"
				+ getApplicationContext().getResources().getString(R.string.app_name) + "/";

		try {
			// Create a File Object for the Screenshot Locations
			File fileLocation = new File(SCREENSHOTS_LOCATIONS); 
			
			// If the folder cannot be made, the file steps below throw IOException, which leaves
			// saved false and leads to the failure toast.
			if (!fileLocation.exists()) { // If it doesn't exists, then create it
				fileLocation.mkdirs();
			}

			ByteArrayOutputStream byteArrayOutputStream = 
					new ByteArrayOutputStream();

			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			// The bytes written below are JPEG at quality 75.
			File file = new File(SCREENSHOTS_LOCATIONS,randomFileName +".jpg" );
			
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			
			
			// A UUID name makes a clash unlikely. createNewFile returns false rather than throwing
			// when the file already exists.
			file.createNewFile();

			FileOutputStream fileOutputStream = 
					new FileOutputStream(file, true);

			// The whole JPEG is built in memory first and then written to the file in one call.
			globs.collageBitmap
			.compress(
					Bitmap.CompressFormat.JPEG, // Specify the output format of the compressed image
							75, 
							byteArrayOutputStream);

			byte[] byteArray = byteArrayOutputStream
					.toByteArray();

			// The file stream is closed even if the write throws, and the IOException still
			// reaches the outer catch.
			try {
				fileOutputStream.write(byteArray);
			} finally {
				fileOutputStream.close();
			}
			// The scan goes out once the file is written, so it indexes the whole picture.
			sendBroadcast(mediaScanIntent);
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
			protected void onPostExecute(Void results) {
				
				super.onPostExecute(results);
				// On failure the dialog is closed and the user stays here to try again.
				if (!saved) {
					progressDialog.dismiss();
					Toast.makeText(allinpipedit.this, "Picture not saved! Try again!", Toast.LENGTH_SHORT).show();
					return;
				}
				
		 		// Listsavings starts in a fresh task, the interstitial is offered over it, and
		 		// this activity finishes. Any exception in these steps is ignored.
		 		try {
		 			Intent ie = new Intent(allinpipedit.this,Listsavings.class);
		 			ie.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		 			startActivity(ie);
		 			showInterstitial();
		 			finish();
		 			
		 			
		 		if (progressDialog != null || progressDialog.isShowing()) {
		 		      progressDialog.dismiss();
		 		    }
		 		} catch (Exception e) {
		 			
		 		}
				
		 		
			}
			
		}
			  /**
	 *Permission
	 */


@SuppressLint("NewApi")
public boolean isStoragePermissionGranted() {

    // Below API 23 storage permission is granted at install time, so the result there is true.
    boolean state = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    if (Build.VERSION.SDK_INT >= 23) {
        if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
           
            state = true;
        } else {
           
            // The request is asynchronous and its answer is not awaited, so this call returns
            // false even if the user grants the permission.
            ActivityCompat.requestPermissions(allinpipedit.this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION);
            state = false;
        }
    } else {
      
       

        state = true;
    }
    return state;
}
	  
}
