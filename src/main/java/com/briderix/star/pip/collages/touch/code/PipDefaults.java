/*
 * Mutable static defaults: a float angel1 plus integer position and size values.
 */
package com.briderix.star.pip.collages.touch.code;

public class PipDefaults {

	public static float angel1 = 90.0f;
	public static int x1 = 50;
	public static int y1 = 50;
	public static int width1 = 250;
	public static int height1 = 250;
}
