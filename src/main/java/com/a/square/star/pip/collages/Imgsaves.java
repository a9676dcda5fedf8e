/*
 * Shows one saved picture full size and lets the user delete or share it. The picture arrives
 * through the shared static globs.bitmapnulls, and its grid position arrives through globs.poss;
 * Listsavings sets both before it starts this screen. onCreate lists the app's DCIM folder again
 * so that this position can be turned back into a file path for deletion. It then wires the delete
 * and share buttons. Deleting and pressing back both lead to Listsavings, which lists the folder
 * again so its grid matches what is on disk.
 */
package com.a.square.star.pip.collages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Imgsaves extends Activity {
    ImageView imgs,imageviewones,imageviewtwo;
    /**
     * Absolute paths and plain names of the folder's entries, in listFiles order; the delete
     * handler indexes the paths with globs.poss.
     */
    private String []filestrnamestrings;
    private String [] strnamestrings;
    private File [] Preivetfiles;
    File albumFolder;
    GridViewADA gridadapters;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagessavingseconds);
        globs.package_name = "market://details?id=" +
                getPackageName();
        // The listener requests a new interstitial each time one is closed, so one stays ready;
        // loadInterstitial skips the request while an ad is already loaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        loadInterstitial();
        try {
            // With a network, the banner loads a request that also marks the emulator as a test
            // device; without one, its height is set to 0 so it takes no space. If the check
            // itself throws, the exception is swallowed and mAdView can stay null, which the
            // lifecycle methods check.
            if(globs.isNetworkConnected(getApplicationContext())) {
                mAdView = (AdView) findViewById(R.id.mainLayout1);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .build();
                mAdView.loadAd(adRequest);
            }
            else{
                mAdView=(AdView) findViewById(R.id.mainLayout1);
                mAdView.getLayoutParams().height=0;
            }
        }
        catch (Exception e){

        }
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        } else {
            // The folder is the external storage root plus DCIM and the app name, the same path
            // Listsavings lists; mkdirs creates it when it is missing.
            albumFolder= new File(Environment.getExternalStorageDirectory()+File.separator+"/DCIM/"+getApplicationContext().getResources().getString(R.string.app_name)+"/");
            albumFolder.mkdirs();
        }
        // When storage is not mounted, albumFolder is never assigned and nothing is listed.
        if (albumFolder != null && albumFolder.isDirectory()) {
            Preivetfiles= albumFolder.listFiles();
            // Null when the folder can't be read, as in Listsavings.
            if (Preivetfiles == null)
                Preivetfiles = new File[0];
            filestrnamestrings = new String[Preivetfiles.length];
            strnamestrings= new String[Preivetfiles.length];
            for (int i = 0; i < Preivetfiles.length; i++) {
                filestrnamestrings[i] =Preivetfiles[i].getAbsolutePath();
                strnamestrings[i] =Preivetfiles[i].getName();
            }
        }
        imageviewtwo = (ImageView) findViewById(R.id.zoomtwo);
        imageviewones = (ImageView) findViewById(R.id.zoomthree);
        imgs=(ImageView) findViewById(R.id.imags);
        imgs.setImageBitmap(globs.bitmapnulls);
        // Delete button: asks for confirmation first; Yes removes the file from storage and closes
        // this screen, and No only dismisses the dialog.
        imageviewtwo.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                try {
                    AlertDialog pubalertdialog = new AlertDialog.Builder(
                            Imgsaves.this, AlertDialog.THEME_HOLO_LIGHT).create();
                    pubalertdialog.setTitle("Delete Alert");
                    pubalertdialog.setMessage("Do you really want to delete this Photo?");
                    pubalertdialog.setCancelable(false);
                    pubalertdialog.setButton("Yes",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // globs.poss is the grid position tapped in Listsavings, so it picks
                            // the same file only while both listings of the folder come out in the
                            // same order; tapping the third cell, for example, sets poss to 2 and
                            // deletes filestrnamestrings[2].
                            File files = new File(filestrnamestrings[globs.poss]);
                            files.delete();
                            // Listsavings stays below this screen in the back stack, so finishing
                            // returns to it and its onRestart drops the deleted file from the
                            // grid.
                            finish();
                        }
                    });
                    pubalertdialog.setButton2("No",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    pubalertdialog.show();
                }
                catch (Exception ef){

                }
            }
        });
        imageviewones.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Share button: sends the picture as a JPEG stream, with a text line holding
                    // the store link for this package. Each tap inserts a fresh copy of the bitmap
                    // into the media store through getImageUri, and any failure ends in the toast.
                    String s = "PIP Collage https://play.google.com/store/apps/details?id=" + Imgsaves.this.getPackageName();
                    Intent intents =
                            new Intent(
                                    Intent.ACTION_SEND);
                    intents.setType("image/jpeg");
                    intents.putExtra(
                            Intent.EXTRA_STREAM,
                            getImageUri(
                                    getApplicationContext(),
                                    globs.bitmapnulls));
                    intents.putExtra(
                            Intent.EXTRA_TEXT, s);
                    startActivity(Intent.createChooser(intents,
                            "Share image using"));
                } catch (Exception e) {
                    Toast.makeText(Imgsaves.this, "Could not share this Photo!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Saves the bitmap into the media store and returns its content Uri. insertImage returns null
     * on failure, and Uri.parse then throws, which the share handler catches and tells the user.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bosd = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bosd);
        String pathd = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(pathd);
    }
    /**
     * Returning to this screen shows globs.bitmapnulls again, picking up any picture set there
     * while this activity was stopped.
     */
    protected void onRestart() {
        super.onRestart();
        imgs.setImageBitmap(globs.bitmapnulls);
    }
    @SuppressLint("InlinedApi")
    public void onBackPressed() {
        // Rather than only popping back, starts Listsavings as a new task with the old task
        // cleared, so the list is rebuilt from onCreate, and this screen is finished.
        super.onBackPressed();
        Intent iss = new Intent(this,Listsavings.class);
        iss.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        iss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(iss);
        finish();
    }
    /**
     * Grid adapter over file paths: each getView inflates a new row and decodes the whole file at
     * full size, without reusing convertView; getItem returns null and every item id is 0.
     */
    public class GridViewADA extends BaseAdapter {

        private  Context contrect;
        String[] strobjlines;

        public GridViewADA(Context contexts, String[] objlists) {
            contrect = contexts;
            strobjlines = objlists;
        }
        @SuppressLint({ "ViewHolder", "InflateParams" })
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflatervies = (LayoutInflater) contrect.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewf=new View(contrect);
            viewf=inflatervies.inflate(R.layout.listreowimages, null);
            ImageView imagevies=(ImageView) viewf.findViewById(R.id.image_folder);
            Bitmap bmpes = BitmapFactory.decodeFile(strobjlines[position]);
            imagevies.setImageBitmap(bmpes);
            return viewf;
        }
        @Override
        public int getCount() {
            return strobjlines.length;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
    /**
     * Requests an interstitial only when none is loaded, so repeated calls, such as the one from
     * the closed listener, start no second request for a ready ad.
     */
    private void loadInterstitial() {
        if (!mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
    @Override
    public void onPause() {
        // The banner is paused before the activity pauses; the null check covers the case where
        // the ad setup threw before mAdView was assigned.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumed only after the activity itself has resumed, mirroring the order in onPause.
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
