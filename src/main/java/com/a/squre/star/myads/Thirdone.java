/*
 * Static holders for an app link list, icon list, position and link.
 */
package com.a.squre.star.myads;

import java.util.ArrayList;

public class Thirdone {

	public static ArrayList<String> applink;
	public static ArrayList<String> appicon;
	public static int position;
	public static String applinkstring;
}
