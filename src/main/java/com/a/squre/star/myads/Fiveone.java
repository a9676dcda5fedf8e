/*
 * Shows a grid of app icons built from a remote JSON list, where tapping an icon opens its link.
 * onCreate sets up two buttons: one closes this screen and the other returns to MainActivity in a
 * cleared task. When globs.isNetworkConnected reports a connection, onCreate then starts get_data.
 * get_data fills the static Firstone.applicationurl and Firstone.applicationicon lists in step on
 * a background thread, and its completion step binds the icons to the grid through adapter. Clicks
 * look up the URL at the tapped row's index, so the two lists must keep the same length and order.
 */
package com.a.squre.star.myads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.a.square.star.pip.collages.MainActivity;
import com.a.square.star.pip.collages.R;
import com.a.square.star.pip.collages.globs;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fiveone  extends Activity
{
	adapter adapterexit;
	GridView mainGrid;
	String icon,link;
	Button button1,button2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fiveone);
		
		// If setting up the buttons fails, onCreate returns early and no data is fetched.
		try
		{
		   // This app's own store link: the list below swaps an entry with it for globs.link.
		   globs.sameurl = "market://details?id=" + getPackageName();
			button1 = (Button) findViewById(R.id.barniklo);
			button2 = (Button) findViewById(R.id.Pachafaro);
			
			button1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					finish();
				}
			});
			
			button2.setOnClickListener(new View.OnClickListener() {
				
				@SuppressLint("InlinedApi")
				@Override
				public void onClick(View v) 
				{
					Intent Exit = new Intent(getApplicationContext(), MainActivity.class);
					Exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Exit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(Exit);
					finish();
				}
			});
		}
		catch(Exception e)
		{
			return;
		}
		
		try
		{
			if(globs.isNetworkConnected(getApplicationContext()))
			{
                          // permitAll lifts strict mode checks on the calling thread before the
                          // task starts.
                          StrictMode.ThreadPolicy policei = new StrictMode.ThreadPolicy.Builder()
		                                        .permitAll().build();
		                         StrictMode.setThreadPolicy(policei);
                          new get_data().execute();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Please Cheack Your Internet Connection !!!" ,
				               		  Toast.LENGTH_SHORT).show();
			}
		}
		catch(Exception e)
        {
		
        }
	}
	
	/**
	 * Binds the icon list to the grid; it is called from onPostExecute on the UI thread after
	 * get_data has replaced the lists.
	 */
	private void set_data1()
	{
		try
		{
			mainGrid = (GridView) findViewById(R.id.gridads);
			
			adapterexit = new adapter(Firstone.applicationicon);
			
			mainGrid.setAdapter(adapterexit);
			
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * doInBackground ignores its arguments and returns null; only the completion callback is used.
	 */
	public class get_data extends AsyncTask<String, String, String>
	{
		final String TAG = "AsyncTaskParseJson.java";
		JSONArray jsonARRAY = null;

		@Override
		protected void onPreExecute() 
		{
           
		}

		@Override
		protected String doInBackground(String... arg0)
		{
			try
			{
				Sixone get_string = new Sixone();
				JSONObject jobject = null;

				// A null result from Sixone.fromjson leaves both lists empty, so the grid shows
				// nothing.
				jobject = get_string.fromjson(globs.exit);

				// New lists are created before parsing, so after a JSON parse failure set_data1
				// still gets lists, holding the entries parsed before the failure.
				Firstone.applicationurl = new ArrayList<String>();
				Firstone.applicationicon = new ArrayList<String>();
				if(jobject!=null)
				{                              
                                            jsonARRAY = jobject.getJSONArray("Applications");

					                        for (int i = 0; i < jsonARRAY.length(); i++) 
					                        {
						                            JSONObject c = jsonARRAY.getJSONObject(i);

						                            // Each entry adds exactly one URL and one icon,
						                            // which keeps the lists parallel. For example, if
						                            // entry 2's ap_link matches globs.sameurl (case
						                            // ignored), index 2 gets globs.link and
						                            // globs.appicon instead of that entry's own values.
						                            if(globs.sameurl.equalsIgnoreCase(c.getString("ap_link")))
						                            {
						                            	Firstone.applicationurl.add(globs.link);
						                            	Firstone.applicationicon.add(globs.appicon);
						                            }
						                            else
						                            {
						                            
                                                                                 Firstone.applicationurl.add(c.getString("ap_link"));
                                                                                 Firstone.applicationicon.add(c.getString("ap_icon"));
						                            }
                                            }
                                    
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			
			return null;
		}

		/**
		 * Runs on the UI thread, so the grid can be set up here.
		 */
		protected void onPostExecute(String strFromDoInBg)
		{
			
			try
			{
				set_data1();
			}
			catch (Exception exception)
			{
				
			}

		}
	}
	
	public class adapter  extends BaseAdapter
	{
		 /**
		  * The same list object as Firstone.applicationicon; getView reads the icons from that
		  * static field directly.
		  */
		 private ArrayList<String> arraylist;
		 
		 public adapter(ArrayList<String> cat)
		 {
			 arraylist=cat;
		 }

		 public int getCount() 
		 {
			 return arraylist.size();
		 }

		 /**
		  * Rows are not looked up through the adapter; the click handler uses the view tag
		  * instead.
		  */
		 public Object getItem(int position)
		 {
			 return null;
		 }

		 public long getItemId(int position) 
		 {
			 return 0;
		 }
		 
		@SuppressLint({ "ViewHolder", "InflateParams" })
		public View getView(final int position, View convertView, ViewGroup parent)
		{
		// A new row is inflated on each call rather than reusing convertView.
		View v=convertView;
		 try
		 {
			 LayoutInflater li=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 v=li.inflate(R.layout.sixone, null);
			
             ImageView imgView=(ImageView) v.findViewById(R.id.appicon);
			 // The icon is a square of globs.width/2.1 pixels, truncated; with a width of 1080 it
			 // comes out at 514 by 514.
			 imgView.getLayoutParams().width=(int) (globs.width/2.1);
			 imgView.getLayoutParams().height=(int)(globs.width/2.1);
			 Picasso.with(Fiveone.this).load(Firstone.applicationicon.get(position)).into(imgView);
			
			 // The row index is kept in the tag so that the click handler created for this row can
			 // read it back.
			 v.setTag(position);
			 
			 v.setOnClickListener(new View.OnClickListener() 
			 {
				 @Override
			     public void onClick(View v) 
			     {
					try
					{
						Firstone.position = (Integer) v.getTag();
						// The URL is taken from the parallel list at the same index as the icon.
						Firstone.applicationurl_stirng = Firstone.applicationurl.get(Firstone.position);
                                                Intent ads_intent = new Intent(Intent.ACTION_VIEW,Uri.parse(Firstone.applicationurl_stirng));
	                              	                                try
                                                                       {
                                                                                     // ActivityNotFoundException means no app can handle
                                                                                     // the link, so a toast is shown instead.
                                                                                     startActivity(ads_intent);
                                                                       }
                                                                        catch (ActivityNotFoundException e)
                                                                         {
	                                                                	Toast.makeText(Fiveone.this, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
	                                                                	                }
					}
					catch(Exception e)
					{
						
					}

				 }
			 });
		 }
		 catch(Exception e)
		 {
		
		 }
		 return v;
		}
	}
}
