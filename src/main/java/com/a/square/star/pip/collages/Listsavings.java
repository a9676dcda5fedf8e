/*
 * Shows every entry in the app's DCIM folder as a full-screen grid of thumbnails and opens a
 * tapped one in Imgsaves. onCreate and onRestart both list the folder into strfilenames, share
 * that array through imgurls, and attach a fresh Imagadapters, which loads each thumbnail with
 * Picasso. A tap decodes the file into the shared static globs.bitmapnulls and stores its position
 * in globs.poss for Imgsaves, then shows an interstitial when one is loaded. Back leaves only
 * through a confirmation dialog that restarts MainActivity as a new task.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Listsavings extends Activity {
	private static final String KEY_TRANSITION_EFFECT = "transition_effect";
	private GridView gridviews;
	Gridviewsadapters adagrid;
	/**
	 * Absolute paths and names of the folder's entries, in listFiles order; grid positions index
	 * straight into these arrays.
	 */
	private String[] strfilenames;
	private String[] strnamesstrings;
	private File[] listfiles;
	File albumFolder;
    /**
     * The array the grid adapter reads; after each listing it points at strfilenames.
     */
    String[] imgurls;
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
    public static final int INDEX = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is removed and full screen is set before setContentView, because
		// requestWindowFeature must come before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gridsaves);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		// The closed listener requests a new interstitial so that a later tap has one ready.
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				loadInterstitial();
			}
		});
		loadInterstitial();
		try {
			// Same banner handling as Imgsaves: it loads with a network and collapses to height 0
			// without one, and exceptions are swallowed.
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
		// Turns on the confirmation dialog that onBackPressed checks.
		globs.temp = true;
		albumFolder = null;
		// When storage is not mounted, albumFolder stays null and the grid stays empty.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
		} else {
			// Same folder Imgsaves lists: external storage root, DCIM, then the app name; mkdirs
			// creates it when it is missing.
			albumFolder = new File(Environment.getExternalStorageDirectory()+File.separator+"/DCIM/"+getApplicationContext().getResources().getString(R.string.app_name)+"/");
			albumFolder.mkdirs();
		}
		if (albumFolder != null && albumFolder.isDirectory()) {
			listfiles = null;
			strfilenames = null;
			strnamesstrings = null;
			listfiles = albumFolder.listFiles();
			// listFiles gives null when the folder can't be read, e.g. without the storage permission.
			if (listfiles == null)
				listfiles = new File[0];
			strfilenames = new String[listfiles.length];
			strnamesstrings= new String[listfiles.length];
			for (int i = 0; i < listfiles.length; i++) {
				strfilenames[i] =listfiles[i].getAbsolutePath();
				strnamesstrings[i] =listfiles[i].getName();
			}
		}
        imgurls=null;
        // Imagadapters reads imgurls, so it must point at the new listing before the adapter is
        // set.
        imgurls = strfilenames;
		gridviews = (GridView) findViewById(R.id.greidviews);
		adagrid = null;
		adagrid = new Gridviewsadapters(this, strfilenames);
		gridviews.setAdapter(new Imagadapters());
		gridviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Decodes the tapped file at full size into the shared static that Imgsaves
					// displays; position 2, for example, reads strfilenames[2] and sets globs.poss
					// to 2, which Imgsaves uses to pick the file to delete. Any exception makes
					// the tap do nothing.
					globs.bitmapnulls = BitmapFactory.decodeFile(strfilenames[position]);
					globs.poss = position;
					Intent isw = new Intent(Listsavings.this, Imgsaves.class);
					// This list is not finished, so it stays below Imgsaves; when Imgsaves
					// finishes, control comes back here through onRestart.
					isw.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(isw);
					// Called after startActivity; when no ad is ready, it only requests one for a
					// later tap.
					showInterstitial();
				} catch (Exception e) {
				}
			}
		});
	}


	/**
	 * Writes the bitmap into the media store under the title Title and parses the content Uri
	 * string that insertImage returns; a null result makes Uri.parse throw.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		String savepaths = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(savepaths);
	}

	/**
	 * Lists the folder again on return, so a picture deleted in Imgsaves drops out of the grid.
	 * albumFolder keeps its earlier value, null if there was none, when storage is unmounted.
	 */
	protected void onRestart() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
		} else {
			albumFolder = null;
			albumFolder = new File(Environment.getExternalStorageDirectory()+File.separator+"/DCIM/"+getApplicationContext().getResources().getString(R.string.app_name)+"/");
			albumFolder.mkdirs();
		}
		if (albumFolder != null && albumFolder.isDirectory()) {
			listfiles = null;
			strfilenames = null;
			strnamesstrings = null;
			listfiles = albumFolder.listFiles();
			// listFiles gives null when the folder can't be read, e.g. without the storage permission.
			if (listfiles == null)
				listfiles = new File[0];
			strfilenames = new String[listfiles.length];
			strnamesstrings= new String[listfiles.length];
			for (int i = 0; i < listfiles.length; i++) {
				strfilenames[i] =listfiles[i].getAbsolutePath();
				strnamesstrings[i] =listfiles[i].getName();
			}
		}
        imgurls=null;
        imgurls = strfilenames;
		gridviews = (GridView) findViewById(R.id.greidviews);
		adagrid = null;
		adagrid = new Gridviewsadapters(this, strfilenames);
		// A new adapter instance makes the grid draw again from the relisted imgurls.
		gridviews.setAdapter(new Imagadapters());
		super.onRestart();
	}

	/**
	 * Adapter over file paths that inflates a new row and decodes each file at full size on every
	 * getView call; getItem returns null and every id is 0.
	 */
	public class Gridviewsadapters extends BaseAdapter {

		private Context contectxs;
		String[] strobjs;

		public Gridviewsadapters(Context contexts, String[] objlists) {
			contectxs = contexts;
			strobjs = objlists;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutinflets = (LayoutInflater) contectxs.getSystemService(LAYOUT_INFLATER_SERVICE);
			View viewd=new View(contectxs);
			viewd=layoutinflets.inflate(R.layout.listreowimages, null);
			ImageView imagedd=(ImageView) viewd.findViewById(R.id.image_folder);
			Bitmap bmpdd = BitmapFactory.decodeFile(strobjs[position]);
			imagedd.setImageBitmap(bmpdd);
			return viewd;
		}

		@Override
		public int getCount() {
			return strobjs.length;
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

	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {
		if (globs.temp)
			gotobackpressed();

	}

	private void gotobackpressed() {
		AlertDialog.Builder bildings = new AlertDialog.Builder(this);
		bildings.setMessage("Are you sure want to go home ?");
		bildings.setCancelable(true);
		bildings.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			@SuppressLint("InlinedApi")
			public void onClick(DialogInterface dialog, int id) {
				try {
					// Yes starts MainActivity as a new task with the current task cleared,
					// dropping this list and anything below it, then finishes; errors are
					// swallowed.
					Intent idfg = new Intent(Listsavings.this, MainActivity.class);
					idfg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(idfg);
					finish();
				} catch (Exception e) {
				}
			}
		});
		bildings.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
			}
		});
		AlertDialog alert11s = bildings.create();
		alert11s.show();
	}
	private void showInterstitial() {
		// Shows the interstitial only when it has finished loading; otherwise it asks for one, so
		// a later tap can show it.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			loadInterstitial();
		}
	}

	private void loadInterstitial() {
		// Skips the request while an ad is already loaded, so repeated calls don't ask again for a
		// ready ad.
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
	@Override
	public void onPause() {
		// The null check covers the case where the ad setup threw before mAdView was assigned.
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

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}
    /**
     * Grid adapter attached to gridviews; it reads the outer imgurls field on each call rather
     * than holding its own copy of the paths.
     */
    public class Imagadapters extends BaseAdapter {

        private LayoutInflater layinfletss = LayoutInflater.from(Listsavings.this);

        Imagadapters() {
        }

        @Override
        public int getCount() {
            // imgurls is null when storage was never mounted, and the grid is then empty.
            return imgurls == null ? 0 : imgurls.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int poss, View conviews, ViewGroup mama) {

            final ViewHolder hollls;

            // Recycled cells keep their ViewHolder in the tag, so only new cells inflate the
            // layout and look up their views.
            if (conviews == null) {

                conviews = layinfletss.inflate(R.layout.savegridviews, mama, false);
                hollls = new ViewHolder();
                assert conviews != null;
                hollls.imageView = (ImageView) conviews.findViewById(R.id.image);
                hollls.progressBar = (ProgressBar) conviews.findViewById(R.id.progress);
                conviews.setTag(hollls);
            } else {
                hollls = (ViewHolder) conviews.getTag();
            }
            // Picasso decodes the file off the main thread and sets it into the cell's ImageView;
            // a new request for a recycled ImageView replaces the one still pending for it.
            Picasso.with(Listsavings.this)
                    .load(new File(imgurls[poss]))
                    .into(hollls.imageView);
            return conviews;
        }
    }


    /**
     * Holds a cell's views so they are looked up once per inflated cell and then reused from the
     * tag.
     */
    static class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }

}
