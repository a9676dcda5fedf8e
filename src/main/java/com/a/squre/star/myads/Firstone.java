/*
 * Static fields holding parallel app URL and icon lists, the clicked position and its URL.
 */
package com.a.squre.star.myads;

import java.util.ArrayList;

public class Firstone {

	public static ArrayList<String> applicationurl;
	public static ArrayList<String> applicationicon;
	public static int position;
	public static String applicationurl_stirng;
}
