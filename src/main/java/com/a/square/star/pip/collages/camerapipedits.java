/*
 * Builds a picture-in-picture collage screen: the user picks a gallery photo, a separately edited
 * version is shown as a movable overlay, a blurred copy fills the background, and the composed
 * layout is saved as a JPEG. The stored "allpips" preference picks one of six layouts, and the
 * views are then looked up from it. A picked image is copied into tempFile, decoded at reduced
 * size by decodeScaledBitmap, and passed through globs.pickedBitmap to Imgeafterselections. When
 * the user comes back, onResume shows globs.editedBitmap and starts BlurTask. The save button runs
 * SaveTask, which renders relativeLayout, writes it under DCIM, and opens Listsavings.
 */
package com.a.square.star.pip.collages;

import android.Manifest;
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

public class camerapipedits extends Activity {

    public static final String IMAGE_PATH_KEY = "image-path";
    public static final String LOG_TAG = "Act_Camera_Gallary";
    private static final String IMAGE_PREFIX = "IMG_";
    private static final String JPG_SUFFIX = ".jpg";
    /**
     * Name of the single scratch file that every gallery pick overwrites; onCreate decides which
     * directory holds it.
     */
    public static final String TEMP_PHOTO_NAME = "temp_photo.jpg";
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; openGallery uses
     * REQUEST_PHOTO, so that case reads the picked content URI from the returned intent.
     */
    public static final int REQUEST_DECODE_TEMP_PHOTO = 3;
    public static final int REQUEST_EDIT_TEMP_PHOTO = 2;
    public static final int REQUEST_PHOTO = 1;

    ImageView photoSetView, mainImageView;
    ImageView photoView;

    Bitmap bitmapTwenty;
    private File imageFile;
    String imageFileName;
    /**
     * Shared by BlurTask and SaveTask: each creates a new dialog here in onPreExecute and
     * dismisses it in onPostExecute.
     */
    ProgressDialog progressDialog;
    ImageView saveImageView;
    Bitmap bitmapSaved;
    private static final String VIEW_BITMAP_NAME = "viewbitmap";

    RelativeLayout relativeLayout;
    TextView textView;
    String name;
    ImageView targetImageView;

    /**
     * Scratch file set once in onCreate; onActivityResult writes picks into it and
     * decodeScaledBitmap reads it back by path.
     */
    private File tempFile;
    private String imagePath;
    private ContentResolver contentResolver;
    /**
     * Pixel threshold for decodeScaledBitmap; only images whose longer side exceeds it are sampled
     * down.
     */
    final int maxSize = 1024;
    private AdView mAdView;
    private String currentPhotoPath;
    SharedPreferences sharedPreferences;
    private InterstitialAd mInterstitialAd;
    private Albumdires albumDirs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "number" extra, or 0 when absent, goes into globs.a; the save button compares it
        // with globs.b.
        globs.a = getIntent().getIntExtra("number", 0);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to layout 1 when the preference was never written. For a value outside 1 to 6,
        // no content view is set, and every findViewById below depends on one of these layouts.
        int aquiretion = sharedPreferences.getInt("allpips", 1);
        if (aquiretion == 1) {
            setContentView(R.layout.cameraonepip);

        } else if (aquiretion == 2) {

            setContentView(R.layout.camerapiptwos);

        } else if (aquiretion == 3) {

            setContentView(R.layout.camerapipthree);

        } else if (aquiretion == 4) {

            setContentView(R.layout.camerapipfours);

        } else if (aquiretion == 5) {

            setContentView(R.layout.camerapipfives);

        } else if (aquiretion == 6) {

            setContentView(R.layout.camerapipsix);

        }
        // The listener reloads the interstitial each time one is closed, so showInterstitial
        // usually finds an ad ready after a save.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        loadInterstitial();

        // Both branches look up the same banner view; when offline, its height is set to 0 so it
        // takes no space. Any exception here is ignored, so ad setup cannot stop the screen from
        // opening.
        try {
            if (globs.isNetworkConnected(getApplicationContext())) {
                mAdView = (AdView) findViewById(R.id.mainLayout1);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
                mAdView.loadAd(adRequest);
            } else {
                mAdView = (AdView) findViewById(R.id.mainLayout1);
                mAdView.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
        }

        contentResolver = getContentResolver();

        // The scratch file goes at the root of external storage when it is mounted, otherwise in
        // the app's private files directory.
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {

            File imgDir = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_NAME);
            tempFile = imgDir;
        } else {
            tempFile = new File(getFilesDir(), TEMP_PHOTO_NAME);
        }

        photoSetView = (ImageView) findViewById(R.id.photosetts);
        mainImageView = (ImageView) findViewById(R.id.mainimages);
        photoView = (ImageView) findViewById(R.id.photoview);
        saveImageView = (ImageView) findViewById(R.id.imgsaves);
        relativeLayout = (RelativeLayout) findViewById(R.id.reltives);
        textView = (TextView) findViewById(R.id.textview);
        // The text and overlay image can be dragged and resized by touch; SaveTask captures them
        // wherever they are left.
        textView.setOnTouchListener(new MultiTouchListener());
        photoSetView.setOnTouchListener(new MultiTouchListener());

        photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the permission is not yet held, this triggers the system request and
                // returns false, so the tap does nothing and the user must tap again after
                // granting.
                boolean t = isStoragePermissionGranted();
                if (t) {
                    // Remembers which view onResume should fill with the edited bitmap.
                    targetImageView = photoSetView;
                    openGallery();
                    // globs.photoPicked records that the pick came from this button, so onResume knows to
                    // swap photoView for photoSetView.
                    globs.photoPicked = 1;
                }
            }
        });

        saveImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saving starts only when globs.a equals globs.b. Both are reset to 0 right after
                // the task is queued, before it finishes.
                if (globs.a == globs.b) {
                    new SaveTask(1).execute();
                    globs.a = 0;
                    globs.b = 0;
                } else {
                    Toast.makeText(getApplicationContext(), "please Select Image Frist", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Inserts the bitmap into the MediaStore image collection under the title "Title" and turns
     * the returned location string into a Uri.
     */
    public Uri insertImageUri(Context c, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 40, baos);
        String path = MediaStore.Images.Media.insertImage(c.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Starts the camera app; its result comes back to onActivityResult under the same actionCode.
     */
    private void dispatchTakePictureIntent(int actionCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only REQUEST_PHOTO gets an EXTRA_OUTPUT file. If creating that file fails, the camera
        // still starts but without an output path, and currentPhotoPath is null.
        switch (actionCode) {
            case REQUEST_PHOTO:
                File f = null;
                try {
                    f = setPhotoFile();
                    currentPhotoPath = f.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                } catch (IOException e) {
                    e.printStackTrace();
                    currentPhotoPath = null;
                }
                break;

            default:
                break;

        }
        startActivityForResult(takePictureIntent, actionCode);
    }

    private String getAlbumName() {
        return getString(R.string.app_name);
    }

    /**
     * Returns the album directory for the app name, or null when external storage is not mounted
     * or the directory cannot be created. mkdirs returns false for a directory that already
     * exists, so the exists check separates that case from a real failure.
     */
    private File getAlbumDirectory() {
        File storageDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageDir = albumDirs.getAlbumStorageDir(getAlbumName());
            if (storageDir != null) {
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
        // createTempFile appends generated digits between the prefix and ".jpg", so two files made
        // in the same second still get distinct names. A null album directory makes it fall back
        // to the system temporary directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = IMAGE_PREFIX + timeStamp + "_";
        File albumF = getAlbumDirectory();
        File imageF = File.createTempFile(imageFileName, JPG_SUFFIX, albumF);
        return imageF;
    }

    private File setPhotoFile() throws IOException {
        File f = createImageFile();
        currentPhotoPath = f.getAbsolutePath();
        return f;
    }

    /**
     * Convert a View to bitmap
     *
     * @param view view that to generate bitmap
     * @return a Bitmap
     */
    public static Bitmap layoutViewToBitmap(View view) {
        Bitmap screenshot;
        //For Toolbar, or other self-measure views,
        // you should use the following code to layout
        // your views before drawing the cache
        if (view.getMeasuredHeight() <= 0) {
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            screenshot = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenshot);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(canvas);
        } else {
            // An already measured view is drawn at its current width and height, and layout is
            // reapplied with its existing bounds so nothing moves.
            screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenshot);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(canvas);
        }
        return screenshot;
    }

    /**
     * convert bitmap base 64
     *
     * @param bitmap
     * @return base64 of that bimap
     */

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect here. The whole encoded string is
        // also written to the debug log.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        String base64Img = Base64.encodeToString(byteArray, Base64.DEFAULT);
        Log.d("Image Log:", base64Img);
        return base64Img;
    }

    /**
     * convert base 64 to bitmap
     *
     * @param input
     * @return the decoded bitmap
     */
    public static Bitmap base64ToBitmap(String input) {
        // Flag 0 is Base64.DEFAULT, which matches how bitmapToBase64 encodes.
        byte[] decodedBytes = Base64.decode(input, 0);
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    private void openGallery() {
        // The chosen image comes back as a content URI in onActivityResult under REQUEST_PHOTO.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Cancelled or failed results are ignored entirely, including the call to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO:
                    try {
                        // The picked content is copied into tempFile first, so decoding can reopen
                        // it twice from a plain file path.
                        InputStream inputStream = getContentResolver().openInputStream(imageReturnedIntent.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        try {
                            copyStream(inputStream, fileOutputStream);
                        } finally {
                            fileOutputStream.close();
                            inputStream.close();
                        }
                        // The decoded bitmap is handed to Imgeafterselections through globs.pickedBitmap.
                        // A null result means the file could not be opened or decoded.
                        globs.pickedBitmap = decodeScaledBitmap(tempFile.getPath());
                        if (globs.pickedBitmap != null) {
                            Intent resultIntent = new Intent(this, Imgeafterselections.class);
                            startActivity(resultIntent);
                        } else
                            Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG).show();

                    } catch (Exception exception) {
                        Log.e(LOG_TAG, "Error while creating temp file", exception);
                    }
                    break;
                case REQUEST_EDIT_TEMP_PHOTO:
                    // Decodes whatever tempFile now holds and sends it to the same editing screen
                    // as a fresh pick.
                    globs.pickedBitmap = decodeScaledBitmap(tempFile.getPath());
                    if (globs.pickedBitmap != null) {
                        Intent resultIntent = new Intent(this, Imgeafterselections.class);
                        startActivity(resultIntent);
                    } else
                        Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG).show();
                    break;
                case REQUEST_DECODE_TEMP_PHOTO:
                    BitmapFactory.decodeFile(tempFile.getPath());
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        }
    }


    /**
     * Copies in chunks of up to 1024 bytes until read returns -1. A 2500-byte source takes writes
     * of 1024, 1024 and 452. Neither stream is closed here; the caller owns them.
     */
    public static void copyStream(InputStream copystream, OutputStream copyoutputstream) throws IOException {
        byte[] arrayOfByte = new byte[1024];
        while (true) {

            int value = copystream.read(arrayOfByte);
            if (value == -1) {
                break;
            }
            copyoutputstream.write(arrayOfByte, 0, value);
        }
    }

    /**
     * Two passes over the file: the first reads only the dimensions, and the second decodes with a
     * power-of-two inSampleSize. Returns null if the file cannot be opened.
     */
    private Bitmap decodeScaledBitmap(String filePath) {
        Uri temp = pathToUri(filePath);
        InputStream inputStream;

        try {
            inputStream = contentResolver.openInputStream(temp);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            int scale = 1;
            // The exponent is the rounded base-2 log of maxSize divided by the longer side. For
            // 4000x3000: 1024/4000 = 0.256, log ratio 1.97, rounded to 2, scale 4, decoded at
            // 1000x750. Rounding can leave the result above maxSize: 2500 gives 0.41, ratio 1.29,
            // scale 2, 1250 pixels.
            if (options.outHeight > maxSize || options.outWidth > maxSize) {
                double scaleVal = (double) maxSize / (double) Math.max(options.outHeight, options.outWidth);
                scale = (int) Math.pow(2, (int) Math
                        .round(Math.log(scaleVal) / Math.log(0.5)));
            }
            BitmapFactory.Options finalOptions = new BitmapFactory.Options();
            finalOptions.inSampleSize = scale;
            inputStream = contentResolver.openInputStream(temp);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null,
                    finalOptions);
            inputStream.close();
            return bitmap;
        } catch (FileNotFoundException exception) {
            Log.e(LOG_TAG, "file " + filePath + " not found");
        } catch (IOException exception) {
            Log.e(LOG_TAG, "file " + filePath + " not found");
        }
        return null;
    }

    /**
     * A file Uri lets contentResolver.openInputStream read a local path the same way it reads a
     * content URI.
     */
    private Uri pathToUri(String path) {
        return Uri.fromFile(new File(path));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pause in onPause and destroy in onDestroy; each is skipped when no banner
        // was found.
        if (mAdView != null) {
            mAdView.resume();
        }
        // Applies the edited result only once. globs.editedWaiting is cleared as soon as globs.editedBitmap is
        // shown, so returning to this screen again does not redo the blur.
        if (targetImageView != null) {
            if (globs.editedWaiting == 1) {
                targetImageView.setImageBitmap(globs.editedBitmap);
                globs.editedWaiting = 0;
                if (globs.photoPicked == 1) {
                    photoView.setVisibility(View.GONE);
                    photoSetView.setVisibility(View.VISIBLE);
                }
                // The background is produced off the UI thread from the same globs.editedBitmap
                // that was just placed in targetImageView.
                new BlurTask(1).execute();
            }
        }
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onBackPressed() {
        // Resets globs.a and globs.b, then starts camerapip as a new task with the old one
        // cleared, so Back cannot return here.
        Intent intent = new Intent(camerapipedits.this, camerapip.class);
        globs.a = 0;
        globs.b = 0;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * When no ad is ready, nothing is shown; a load is started for next time instead.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            loadInterstitial();
        }
    }

    /**
     * Must run after mInterstitialAd is created in onCreate; it skips the request when an ad is
     * already loaded.
     */
    private void loadInterstitial() {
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

    // Called before the activity is destroyed
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    public boolean isStoragePermissionGranted() {
        // On API 23 and later, the permission is checked at runtime under request code 1; the
        // method does not wait for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Shows a non-cancelable dialog, blurs globs.editedBitmap in the background, and puts the
     * result into mainImageView on the UI thread.
     */
    public class BlurTask extends AsyncTask<Void, Void, Void> {
        Bitmap blurredBitmap;
        int mode;

        public BlurTask(int mode) {
            super();
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(camerapipedits.this);
            progressDialog.setMessage("\tLoading Effect...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @SuppressLint({"ClickableViewAccessibility",
                "CutPasteId"})
        @Override
        protected Void doInBackground(Void... params) {
            // blurredBitmap is written here off the UI thread and read only in onPostExecute,
            // which AsyncTask runs after this returns.
            blurredBitmap = globs.bulring(globs.editedBitmap, 20);
            return null;
        }

        @SuppressLint({"ClickableViewAccessibility",
                "InlinedApi"})
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mainImageView.setImageBitmap(blurredBitmap);
            if (progressDialog != null || progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }

    /**
     * Captures the layout on the UI thread, encodes and writes it in the background, and then
     * either reports failure or leaves for the saved list.
     */
    public class SaveTask extends AsyncTask<Void, Void, Void> {
        int mode;
        // Set once the file is written; onPostExecute leaves for the saved list only then.
        boolean saved;

        public SaveTask(int mode) {
            super();
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Renders the whole composed layout, including the moved and scaled overlay and text,
            // into one bitmap of the layout's current size, here on the UI thread.
            globs.collageBitmap = viewToBitmap(relativeLayout);
            progressDialog = new ProgressDialog(camerapipedits.this);
            progressDialog.setMessage("\tLoading Effect...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @SuppressLint({"ClickableViewAccessibility", "CutPasteId"})
        @Override
        protected Void doInBackground(Void... params) {
            // A random UUID gives each save its own file name, so earlier pictures are never
            // overwritten.
            imageFileName = UUID.randomUUID().toString();
            int width = globs.collageBitmap.getWidth();
            int height = globs.collageBitmap.getHeight();
            globs.collageBitmap = Bitmap.createScaledBitmap(globs.collageBitmap, width, height, false);
            // Target directory is DCIM/<app name>/ under external storage, built from the app_name
            // string resource.
            String screenshotsLocation = Environment.getExternalStorageDirectory().toString() +
                    "/DCIM/" + getApplicationContext().getResources().getString(R.string.app_name) + "/";
            FileOutputStream fo;
            try {
                File file = new File(screenshotsLocation);

                if (!file.exists()) {
                    // The mkdirs result is not checked; if the directory cannot be created, the
                    // file calls below throw, the exception is caught, and saved stays false.
                    file.mkdirs();
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File files = new File(screenshotsLocation, imageFileName + ".jpg");
                Uri uri = Uri.fromFile(files);
                mediaScanIntent.setData(uri);
                files.createNewFile();
                // Opened in append mode, but the file name is new each time, so the file starts
                // empty.
                fo = new FileOutputStream(files, true);
                // The whole JPEG at quality 75 is built in memory first and then written with one
                // call.
                globs.collageBitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
                try {
                    fo.write(bytes.toByteArray());
                } finally {
                    fo.close();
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

        @SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!saved) {
                progressDialog.dismiss();
                Toast.makeText(camerapipedits.this, "Picture not saved! Try again!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {

                // Opens the saved-pictures list as a new task with the old one cleared, shows an
                // interstitial if one is ready, and finishes this screen. Any exception in this
                // block is swallowed.
                Intent mainintent = new Intent(camerapipedits.this,
                        Listsavings.class);
                mainintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainintent);
                showInterstitial();
                camerapipedits.this.finish();

                if (progressDialog != null || progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }

        }
    }

    public Bitmap viewToBitmap(View view) {
        // Unlike layoutViewToBitmap, this assumes the view has already been laid out. Its width and
        // height must both be above 0 for createBitmap to succeed.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

}
