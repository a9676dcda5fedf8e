/*
 * Runs the home screen. On create it sets up an interstitial ad and a banner, and stores the
 * screen size in shared globs fields. When online it starts FetchApplications, whose background
 * step fills the shared Firstone.applicationurl and Firstone.applicationicon lists from a JSON
 * object; onPostExecute then binds those lists to a grid through ApplicationAdapter. Two buttons
 * open other screens only after the storage permission check passes, then show the interstitial
 * and close this activity. Back navigation depends on connectivity: online it starts a fresh task
 * at Fiveone, offline it asks before exiting.
 */
package com.a.square.star.pip.collages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.squre.star.myads.Firstone;
import com.a.squre.star.myads.Fiveone;
import com.a.squre.star.myads.Sixone;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    GridView applicationGrid;
    ApplicationAdapter adapter;
    String appicon, applink;
    /**
     * The lifecycle methods check this for null before forwarding pause, resume and destroy to it.
     */
    private AdView mAdView;
    /**
     * Created once in onCreate, and its listener reloads it after each close, so a fresh ad can be
     * ready for the next showInterstitial call.
     */
    private InterstitialAd mInterstitialAd;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);

        globs.package_name = "market://details?id=" + getPackageName();

        // Intersitial Ads
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        // First load; loadInterstitial skips the request if an ad is already loaded.
        loadInterstitial();

        // When offline, no banner is requested and its height is set to zero so it takes no space
        // in the layout.
        try {
            if (globs.isNetworkConnected(getApplicationContext()) == true) {
                mAdView = (AdView) findViewById(R.id.mainLayout1);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .build();
                mAdView.loadAd(adRequest);

            } else {
                mAdView = (AdView) findViewById(R.id.mainLayout1);
                mAdView.getLayoutParams().height = 0;
            }
        } catch (Exception e) {

        }


        // Screen size in pixels goes into shared globs fields; ApplicationAdapter sizes each icon
        // from globs.width.
        Display d = getWindowManager().getDefaultDisplay();
        Point s = new Point();
        d.getSize(s);
        globs.width = s.x;
        globs.height = s.y;

        GridView grid = (GridView) findViewById(R.id.gridviews);
        ImageView Asquare = (ImageView) findViewById(R.id.Asquare);
        // The Asquare image starts hidden and is shown only in the offline branch below.
        Asquare.setVisibility(View.GONE);
        try {
            if (globs.isNetworkConnected(getApplicationContext()) == true) {
                StrictMode.ThreadPolicy policys = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policys);
                // The fetch runs as an AsyncTask, so the grid is filled later in onPostExecute
                // rather than here.
                new FetchApplications().execute();
                TextView txt_adsbyasqure = (TextView) findViewById(R.id.txt_adsbyasqure);
                txt_adsbyasqure.setText(globs.Adsby);
                grid.setVisibility(View.VISIBLE);
                Asquare.setVisibility(View.GONE);
            } else {
                // Offline, the grid gets no adapter, and the label shows globs.Adsby1 instead of
                // globs.Adsby.
                TextView txt_adsbyasqure = (TextView) findViewById(R.id.txt_adsbyasqure);
                txt_adsbyasqure.setText(globs.Adsby1);
                Asquare.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Please Cheack Your Internet Connection !!!",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }

        findViewById(R.id.img_moreapps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent moreapps = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(globs.MoreApps));
                // If no activity can handle the URI, the ActivityNotFoundException is caught and
                // the tap does nothing.
                try {
                    startActivity(moreapps);
                } catch (ActivityNotFoundException anfe) {

                }
            }
        });
        findViewById(R.id.img_mycreativity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isStoragePermissionGranted returns false while it asks for the permission, so
                // the first tap only triggers the request and the user must tap again once it is
                // granted.
                if (isStoragePermissionGranted() == true) {
                    Intent mycreativity = new Intent(MainActivity.this, Listsavings.class);
                    startActivity(mycreativity);
                    showInterstitial();
                    // The next activity starts before the interstitial is shown, and finishing
                    // here removes this screen from the back stack.
                    finish();
                }
            }
        });

        findViewById(R.id.img_letsgo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStoragePermissionGranted() == true) {
                    Intent letsgo = new Intent(MainActivity.this, AllPIPs.class);
                    startActivity(letsgo);
                    showInterstitial();
                    finish();
                }
            }
        });
    }

    /**
     * Full-screen, transparent-background dialog shown after a denied storage request; touching
     * outside it does not close it.
     */
    private void permission_Dialog() {
        final Dialog permission_Dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        permission_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permission_Dialog.setContentView(R.layout.dialog_for_permission_);
        permission_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        permission_Dialog.setCanceledOnTouchOutside(false);

        Button btn_later = (Button) permission_Dialog.findViewById(R.id.after_buttons);
        Button btn_letdothis = (Button) permission_Dialog.findViewById(R.id.now_buttons);

        btn_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permission_Dialog.dismiss();
            }
        });

        btn_letdothis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's system settings page so the permission can be granted by hand;
                // nothing waits for a result, so the next button tap checks the permission again.
                permission_Dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Please Give Permission First !!!",
                        Toast.LENGTH_SHORT).show();
            }
        });
        permission_Dialog.show();
    }

    /**
     * Only the first result is checked, since each request here asks for one permission; a denial
     * opens permission_Dialog whatever the request code.
     */
    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers no results
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            permission_Dialog();
        }
    }

    /**
     * Below API 23 permissions are granted at install, so it returns true. From 23 on, if the
     * permission is missing it starts an asynchronous request with code 1 and returns false at
     * once; the answer arrives later in onRequestPermissionsResult.
     */
    @SuppressLint("NewApi")
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]
                                {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Binds the shared icon list to the grid; it runs from onPostExecute on the main thread after
     * the lists are filled, and each call creates a new adapter.
     */
    private void showApplications() {
        try {
            applicationGrid = ((GridView) findViewById(R.id.gridviews));
            adapter = new ApplicationAdapter(Firstone.applicationicon);
            applicationGrid.setAdapter(adapter);
        } catch (Exception e) {

        }
    }

    /**
     * Grid adapter over a list of icon URLs; the cell count is the list size, and a click looks up
     * the link at the same position in Firstone.applicationurl.
     */
    public class ApplicationAdapter extends BaseAdapter {
        private ArrayList<String> cList;

        public ApplicationAdapter(ArrayList<String> c_List) {
            cList = c_List;
        }

        public int getCount() {
            return cList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(final int position, View convertView, ViewGroup parent) {
            View View = convertView;
            try {
                View = ((LayoutInflater) getSystemService(
                        LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sixone, null);
                ImageView thumbIMAGE = (ImageView) View.findViewById(R.id.appicon);
                // Icons are square at the screen width divided by 3.1, truncated by the int cast;
                // a 1080 px wide screen gives 1080 / 3.1 = 348.38, so 348 px.
                thumbIMAGE.getLayoutParams().width = (int) (globs.width / 3.1);
                thumbIMAGE.getLayoutParams().height = (int) (globs.width / 3.1);
                // Reads Firstone.applicationicon directly; showApplications passes that same list
                // as cList, so the index matches getCount.
                Picasso.with(MainActivity.this).load(Firstone.applicationicon.get(position)).into(thumbIMAGE);
                // The tag is a boxed Integer, and Integer.hashCode returns its value, so the click
                // handler recovers the position from it.
                View.setTag(position);
                View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Firstone.position = v.getTag().hashCode();
                            // The position and its link are written to shared Firstone fields
                            // before the store intent starts.
                            Firstone.applicationurl_stirng = Firstone.applicationurl.get(Firstone.position);
                            Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(Firstone.applicationurl_stirng));
                            try {
                                startActivity(i1);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(MainActivity.this, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            } catch (Exception e) {

            }
            return View;
        }
    }

    /**
     * doInBackground builds the two lists off the main thread; onPostExecute then binds them on
     * the main thread.
     */
    public class FetchApplications extends AsyncTask<String, String, String> {
        final String TAG = "AsyncTaskParseJson.java";
        JSONArray jArray = null;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                Sixone jp = new Sixone();
                // Sixone.fromjson is given globs.slash; a null result leaves both new lists empty,
                // so the grid shows no cells.
                JSONObject json = jp.fromjson(globs.slash);
                // Both lists are replaced before parsing, so they are never null afterwards; a
                // JSONException stops the loop, keeping the entries added before it.
                Firstone.applicationurl = new ArrayList<String>();
                Firstone.applicationicon = new ArrayList<String>();
                if (json != null) {
                    jArray = json.getJSONArray("Applications");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject c = jArray.getJSONObject(i);
                        // An entry whose ap_link equals globs.sameurl, ignoring case, is replaced
                        // by globs.link and globs.appicon. Each entry adds exactly one URL and one
                        // icon, which keeps the two lists index-aligned for the click lookup.
                        if (globs.sameurl.equalsIgnoreCase(c.getString("ap_link"))) {
                            Firstone.applicationurl.add(globs.link);
                            Firstone.applicationicon.add(globs.appicon);
                        } else {
                            Firstone.applicationurl.add(c.getString("ap_link"));
                            Firstone.applicationicon.add(c.getString("ap_icon"));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result is not used; onPostExecute reads the shared lists instead.
            return null;
        }

        protected void onPostExecute(String strFromDoInBg) {
            try {
                showApplications();
            } catch (Exception e) {
            }
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onBackPressed() {
        // Online, Fiveone starts with NEW_TASK and CLEAR_TASK so it becomes the root of a fresh
        // task, and this activity finishes. Offline, a cancelable dialog asks first, and only Yes
        // finishes the activity.
        try {
            if (globs.isNetworkConnected(getApplicationContext()) == true) {
                Intent start = new Intent(this, Fiveone.class);
                start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(start);
                finish();
            } else {
                AlertDialog.Builder alearbox = new AlertDialog.Builder(
                        MainActivity.this);
                alearbox.setMessage("Are you sure want to Exit ?");
                alearbox.setCancelable(true);
                alearbox.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    finish();
                                } catch (Exception e) {
                                }
                            }
                        });
                alearbox.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert11 = alearbox.create();
                alert11.show();
            }
        } catch (Exception e) {
        }
    }
    // Show the Google Ad
    private void showInterstitial() {
        // If no ad is ready, nothing is shown and a load starts instead, so the caller's
        // navigation never waits for an ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        // Skips the request when an ad is already loaded, so repeated calls do not replace a ready
        // ad.
        if (mInterstitialAd.isLoaded() != true) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * The banner is paused before super.onPause, resumed after super.onResume and destroyed before
     * super.onDestroy, following the activity's own lifecycle order.
     */
    @Override
    public void onPause() {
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
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
