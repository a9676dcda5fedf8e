/*
 * Holds process-wide static state, including counters, flags, bitmaps and configuration strings,
 * that activities read and overwrite directly. It also provides two static helpers: a connectivity
 * check used before loading ads, and a blur that returns a softened copy of a bitmap. The blur
 * runs two separable passes over packed ARGB pixels. A horizontal pass writes per-channel results
 * into three arrays, and a vertical pass reads those arrays and writes final pixels back. Each
 * pass keeps running sums over a circular window, so a pixel costs a constant number of steps
 * whatever the radius.
 */
package com.a.square.star.pip.collages;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class globs extends Application {

	/**
	 * These statics live for the whole process and no synchronization guards them, so any activity
	 * can overwrite a value another one relies on.
	 */
	public static int editedWaiting=0,aaa4=1;
	public static boolean aaa5=false;
	public static int aaa8=0,photoPicked=0;
	public static boolean aaa10=false;
	/**
	 * A static Bitmap keeps its pixel memory reachable until the field is set back to null.
	 */
	public static  Bitmap aaa11=null;
	public static int aaa12=1;
	public static  Bitmap bitmapnulls=null;
	public static int poss=1;
	public static boolean temp=false;
	public static String Adsby="Ads By Example Studio",Adsby1="Example Studio";
	public static int a=0,b=0;
	public static String exit="http://ads.example/api/getNetWork.php?Account_Id=12&Account_Type=exit",
			slash="http://ads.example/api/getNetWork.php?Account_Id=12&Account_Type=ticktostart",
			Banners="http://ads.example/api/getNetWork.php?Account_Id=12&Account_Type=horizontal",
			appicon="",
			link="market://details?id=",
			sameurl="market://details?id=",
			MoreApps="market://search?q=pub:Example+Studio";
	public static String package_name,name;
	public static int w,h;
	public static Bitmap editedBitmap,bitraj,bittingones,bitbit,bitpet;
	public static int eyetwo=0;
	public static Bitmap pickedBitmap=null;
	public static Bitmap collageBitmap=null;
	public static Bitmap tempreturebitmaps;
	public static boolean booltemstatic=false;
	
	public static Bitmap aaa3,bitfour;
    public static int width,height;
    public static int eyeleft = 0;
	
    
    /**
     * Returns true only when an active network exists and is connected or connecting; when
     * getActiveNetworkInfo returns null, meaning no active network, the result is false.
     */
    public static boolean isNetworkConnected(Context c) {
 	    ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
 	    NetworkInfo ni = cm.getActiveNetworkInfo();
 	   if (ni != null && ni.isConnectedOrConnecting()) {
 	      return true;
 	       }
 	      else{return false;}
 	        }
    
	

    
    // Stack blur of a copy of the bitmap; returns null for a radius below 1.
    public static Bitmap bulring(Bitmap sendbitmap, int criucleredius)
    {
        // The copy is mutable so setPixels can write into it at the end, and the caller's bitmap
        // is left untouched.
        Bitmap  boolbits = sendbitmap.copy(sendbitmap.getConfig(), true);

        if (criucleredius < 1) {
            return (null);
        }

        int runsfast, runningconst, rotatfunct, runingcirucly, divider;
        int wdth, hght, column;
        int rs, re, rout, gs, ge, gout, bs, be, bout;
        int riucsfc, runsfv;
        int wm, hm, convlution;

        // convlution briefly holds the pixel count, wdth times hght, to size the arrays; later it
        // is reused as the per-offset kernel weight.
        int[] roatsfr = new int[convlution = (wdth = boolbits.getWidth())
                * (hght = boolbits.getHeight())];
        boolbits.getPixels(roatsfr, 0, wdth, 0, 0, wdth, hght);

        wm = wdth - 1;
        hm = hght - 1;
        // divider is the window width; for example, radius 2 gives 5.
        divider = criucleredius + criucleredius + 1;

        int[] bd, gd, rd, dv, vmians;

        bd = new int[convlution];
        gd = new int[convlution];
        rd = new int[convlution];
        vmians = new int[Math.max(wdth, hght)];

        // dv divides a weighted sum by the total kernel weight. For radius 2, (5+1)>>1 is 3, so
        // the weight total is 9, which matches 1+2+3+2+1. The table then has 2304 entries with
        // dv[i] = i/9, and the largest sum, 255*9 = 2295, maps to 255.
        dv = new int[((divider + 1) >> 1) * ((divider + 1) >> 1) * 256];
        for (runingcirucly = 0; runingcirucly < ((divider + 1) >> 1) * ((divider + 1) >> 1) * 256; ++runingcirucly) {
            dv[runingcirucly] = (runingcirucly / (((divider + 1) >> 1) * ((divider + 1) >> 1)));
        }

        runsfast = 0;
        runningconst = 0;
        
		// Circular buffer with one RGB entry for each pixel currently inside the window.
		int[][] fullcircle= new int[divider][3];
        int reverRectconvertW = criucleredius + 1;

        // Horizontal pass: each row seeds its window, then slides it one column per output pixel.
        for (runingcirucly = 0; runingcirucly < hght; ++runingcirucly) {
            rs = gs = bs = re = ge = be = rout = gout = bout = 0;

            for(riucsfc = -criucleredius;riucsfc <= criucleredius;riucsfc++) {
					// Offsets past either end of the row are clamped to the first pixel or to
					// column wm, which repeats edge pixels.
					runsfv = roatsfr[runsfast + Math.min(wm, Math.max(riucsfc, 0))];
					int []channels = fullcircle[riucsfc + criucleredius];
					channels[0] = (runsfv & 0x00ff0000) >> 16;
					channels[1] = (runsfv & 0x0000ff00) >> 8;
					channels[2] = (runsfv & 0x000000ff) >> 0;
					// The weight is radius+1 minus the distance from the centre, giving 1,2,3,2,1
					// for radius 2.
					convlution = reverRectconvertW - Math.abs(riucsfc);
					rs += channels[0] * convlution;
					gs += channels[1] * convlution;
					bs += channels[2] * convlution;
					// rout sums the left half including the centre, which is weight that falls as
					// the window moves right; re sums the right half, which is weight that rises.
					if (riucsfc > 0) {
						re += channels[0];
						ge += channels[1];
						be += channels[2];
					} else {
						rout += channels[0];
						gout += channels[1];
						bout += channels[2];
					}
            }
            rotatfunct = criucleredius;

            for (column = 0; column < wdth; ++column) {
                // Each step stores the divided sums and slides the window. It drops the outgoing
                // half, removes the oldest buffer entry, adds the pixel radius+1 columns ahead to
                // re, then moves the new centre entry from re to rout.
                bd[runsfast] = dv[bs];
                gd[runsfast] = dv[gs];
                rd[runsfast] = dv[rs];

                rs -= rout;
                gs -= gout;
                bs -= bout;

                runsfv = ((rotatfunct - criucleredius) + divider) % divider;
                int []channels = fullcircle[runsfv];

                rout -= channels[0];
                gout -= channels[1];
                bout -= channels[2];


                if (runingcirucly == 0) {
                	// The clamped look-ahead column depends only on the column, so it is computed
                	// on the first row and reused for every later row.
                	vmians[column] = Math.min(column +criucleredius+1, wm);
                }
                runsfv = roatsfr[runningconst + vmians[column]];

                channels[0] = (runsfv & 0x00ff0000) >> 16;
                channels[1] = (runsfv & 0x0000ff00) >> 8;
                channels[2] = (runsfv & 0x000000ff) >> 0;

                re += channels[0];
                ge += channels[1];
                be += channels[2];

                rs += re;
                gs += ge;
                bs += be;

                rotatfunct = (rotatfunct + 1) % divider;
                channels = fullcircle[rotatfunct% divider];

                rout += channels[0];              
                gout += channels[1];

                bout += channels[2];

                re -= channels[0];
                ge -= channels[1];
                be -= channels[2];

                ++runsfast;
            }
            // runningconst tracks the index of the current row's first pixel.
            runningconst += wdth;
        }
        // Vertical pass: it reads the horizontal results from rd, gd and bd, so both passes blur
        // with the same kernel.
        for (column = 0; column < wdth; ++column) {
            rs = gs = bs = re = ge = be = rout = gout = bout = 0;
            int nextRangeY = -criucleredius * wdth;

            for(riucsfc = -criucleredius; riucsfc <= criucleredius;riucsfc++) {
					// Negative row offsets clamp to row 0, and nextRangeY stops advancing at hm,
					// so the window repeats the top and bottom rows past the edges.
					runsfast = column+(Math.max(0,nextRangeY)) ;
					int[] channels= fullcircle[riucsfc+ criucleredius];
					channels[0] = rd[runsfast];
					channels[1] = gd[runsfast];
					channels[2] = bd[runsfast];

					convlution = reverRectconvertW - Math.abs(riucsfc);
					rs += rd[runsfast] * convlution;
					gs += gd[runsfast] * convlution;
					bs += bd[runsfast] * convlution;

					if (riucsfc > 0) {
						re += channels[0];
						ge += channels[1];
						be += channels[2];
					} else {
						rout += channels[0];
						gout += channels[1];
						bout += channels[2];
					}

					if (riucsfc < hm) {
						nextRangeY += wdth;
					}
				}
            runsfast = column;
            rotatfunct = criucleredius;
            for (runingcirucly = 0; runingcirucly < hght; ++runingcirucly) {
				// Only RGB is replaced; the alpha byte of the original pixel is kept.
				roatsfr[runsfast] = (roatsfr[runsfast] & 0xff000000) | (dv[rs] << 16)| (dv[gs] << 8) | dv[bs];
                rs -= rout;
                gs -= gout;
                bs -= bout;

                runsfv = ((rotatfunct - criucleredius) + divider) % divider;
                int []channels = fullcircle[runsfv];

                rout -= channels[0];
                gout -= channels[1];
                bout -= channels[2];

    			if (column == 0) {
    				// Here vmians holds the pixel offset of the clamped row radius+1 below,
    				// computed on the first column and reused; its size of max(wdth, hght) fits
    				// both passes.
    				vmians[runingcirucly] = Math.min(runingcirucly+ reverRectconvertW, hm)*wdth;
    			}
    			runsfv = column + vmians[runingcirucly];

    			channels[0] = rd[runsfv];
    			channels[1] = gd[runsfv];
    			channels[2] = bd[runsfv];

                re += channels[0];
                ge += channels[1];
                be += channels[2];

                rs += re;
                gs += ge;
                bs += be;

                rotatfunct = (rotatfunct + 1) % divider;
    			channels = fullcircle[rotatfunct];

                rout += channels[0];
                gout += channels[1];
                bout += channels[2];

                re -= channels[0];
                ge -= channels[1];
                be -= channels[2];

                // Stepping by wdth moves down one row in the same column.
                runsfast += wdth;
            }
        }
        boolbits.setPixels(roatsfr, 0, wdth, 0, 0, wdth, hght);
        return (boolbits);
    }
}
