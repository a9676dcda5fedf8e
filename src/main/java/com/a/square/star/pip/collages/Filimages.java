package com.a.square.star.pip.collages;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.Random;

/**
 * The photo effects of Imgeafterselections. Each one returns a new bitmap computed from the pixels
 * of the one it is given, which stays unchanged; alpha is kept as it was.
 */
public class Filimages {

	/** Maps one ARGB pixel to its new value. */
	private interface PixelMap {
		int apply(int pixel);
	}

	private static Bitmap mapPixels(Bitmap source, PixelMap map) {
		int width = source.getWidth(), height = source.getHeight();
		// The whole bitmap is read into one array of width * height ints.
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = map.apply(pixels[i]);
		}
		// The result is always ARGB_8888, whatever the source's config.
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	private static int clamp(double value) {
		// Truncates rather than rounds, so 254.9 becomes 254; NaN passes both min and max and the
		// int cast makes it 0.
		return (int) Math.max(0, Math.min(255, value));
	}

	/** The pixel's alpha with new red, green and blue, each clamped to 0..255. */
	private static int argb(int pixel, double red, double green, double blue) {
		return Color.argb(Color.alpha(pixel), clamp(red), clamp(green), clamp(blue));
	}

	private static double luminance(int pixel) {
		// The weights sum to 1, so white stays 255; rgb(10, 20, 30) gives about 18.2.
		return 0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel);
	}

	/** Changes the pixel's hue, saturation and value through hsv, an array of those three. */
	private interface HsvMap {
		void apply(float[] hsv);
	}

	private static Bitmap mapHsv(Bitmap source, HsvMap map) {
		// One array per call, overwritten for every pixel.
		float[] hsv = new float[3];
		return mapPixels(source, p -> {
			Color.colorToHSV(p, hsv);
			map.apply(hsv);
			return Color.HSVToColor(Color.alpha(p), hsv);
		});
	}

	/** A 3x3 kernel run through ConvolutionMatrix: each channel is sum / factor + offset. */
	private static Bitmap convolve(Bitmap source, double[][] kernel, double factor, double offset) {
		ConvolutionMatrix matrix = new ConvolutionMatrix(ConvolutionMatrix.size);
		matrix.applyConfig(kernel);
		matrix.factor = factor;
		matrix.offset = offset;
		return ConvolutionMatrix.computeConvolution3x3(source, matrix);
	}

	/** Pixels darker than a third of full brightness turn black; the others keep their colour. */
	public Bitmap applyBlackFilter(Bitmap source) {
		// 85 is a third of 255; the mask keeps alpha and zeroes the colour.
		return mapPixels(source, p -> luminance(p) < 85 ? p & 0xFF000000 : p);
	}

	/** Raises one channel (type 1 red, 2 green, 3 blue) by the given percent. */
	public Bitmap applyBoostEffect(Bitmap source, int type, float percent) {
		// A percent of 50 gives 1.5, so green 20 becomes 30 for type 2.
		double boost = 1 + percent / 100.0;
		return mapPixels(source, p -> argb(p, Color.red(p) * (type == 1 ? boost : 1),
				Color.green(p) * (type == 2 ? boost : 1), Color.blue(p) * (type == 3 ? boost : 1)));
	}

	/** Adds the value to every channel. */
	public Bitmap applyBrightnessEffect(Bitmap source, int value) {
		return mapPixels(source, p -> argb(p, Color.red(p) + value, Color.green(p) + value,
				Color.blue(p) + value));
	}

	/** Keeps each channel in the proportion given out of 255: 255, 0, 0 keeps the red alone. */
	public Bitmap applyColorFilterEffect(Bitmap source, double red, double green, double blue) {
		return mapPixels(source, p -> argb(p, Color.red(p) * red / 255, Color.green(p) * green / 255,
				Color.blue(p) * blue / 255));
	}

	/** Rounds every channel down to a multiple of bitOffset, leaving fewer colours. */
	public Bitmap applyDecreaseColorDepthEffect(Bitmap source, int bitOffset) {
		// Integer division truncates: with 16, 30 becomes 16 and 10 becomes 0; a bitOffset of 0
		// throws ArithmeticException.
		return mapPixels(source, p -> argb(p, Color.red(p) / bitOffset * bitOffset,
				Color.green(p) / bitOffset * bitOffset, Color.blue(p) / bitOffset * bitOffset));
	}

	/** Spreads the channels away from the middle grey; a value of 100 makes the spread 4 times. */
	public Bitmap applyContrastEffect(Bitmap source, double value) {
		// A value of 0 gives 1 and leaves the picture as it is; -100 gives 0 and turns every
		// channel to 127.
		double contrast = Math.pow((100 + value) / 100, 2);
		return mapPixels(source, p -> argb(p, (Color.red(p) - 127.5) * contrast + 127.5,
				(Color.green(p) - 127.5) * contrast + 127.5, (Color.blue(p) - 127.5) * contrast + 127.5));
	}

	public Bitmap applyEmbossEffect(Bitmap source) {
		// The weights sum to 0, so a plain area becomes the offset, 127.
		return convolve(source, new double[][] { { -1, 0, -1 }, { 0, 4, 0 }, { -1, 0, -1 } }, 1, 127);
	}

	public Bitmap applyEngraveEffect(Bitmap source) {
		// The weights sum to 0, so a plain area becomes 95.
		return convolve(source, new double[][] { { -2, 0, 0 }, { 0, 2, 0 }, { 0, 0, 0 } }, 1, 95);
	}

	/** Random grey noise: every channel is or-ed with one random value per pixel. */
	public Bitmap applyFleaEffect(Bitmap source) {
		Random random = new Random();
		// Or-ing only sets bits, so no channel ever goes down; 255 * 0x010101 reaches only the low
		// 24 bits, leaving alpha.
		return mapPixels(source, p -> p | (random.nextInt(256) * 0x010101));
	}

	public Bitmap applyGaussianBlurEffect(Bitmap source) {
		// The weights sum to 16, the factor, so a plain area keeps its colour.
		return convolve(source, new double[][] { { 1, 2, 1 }, { 2, 4, 2 }, { 1, 2, 1 } }, 16, 0);
	}

	/** Each channel c becomes 255 * (c / 255) ^ (1 / gamma): a gamma above 1 lightens. */
	public Bitmap applyGammaEffect(Bitmap source, double red, double green, double blue) {
		// A gamma of 1 leaves a channel as it is; with 1.8, 10 becomes about 42.
		return mapPixels(source, p -> argb(p, 255 * Math.pow(Color.red(p) / 255.0, 1 / red),
				255 * Math.pow(Color.green(p) / 255.0, 1 / green),
				255 * Math.pow(Color.blue(p) / 255.0, 1 / blue)));
	}

	public Bitmap applyGreyscaleEffect(Bitmap source) {
		return mapPixels(source, p -> {
			double grey = luminance(p);
			return argb(p, grey, grey, grey);
		});
	}

	/** Multiplies every hue by the level, around the colour wheel. */
	public Bitmap applyHueFilter(Bitmap source, int level) {
		// Hue 120 with level 2 becomes 240; level 0 turns every hue to 0.
		return mapHsv(source, hsv -> hsv[0] = hsv[0] * level % 360);
	}

	public Bitmap applyInvertEffect(Bitmap source) {
		return mapPixels(source, p -> argb(p, 255 - Color.red(p), 255 - Color.green(p), 255 - Color.blue(p)));
	}

	/** Sharpens: each pixel less the mean of its neighbours. */
	public Bitmap applyMeanRemovalEffect(Bitmap source) {
		// The weights sum to 1, so a plain area keeps its colour.
		return convolve(source, new double[][] { { -1, -1, -1 }, { -1, 9, -1 }, { -1, -1, -1 } }, 1, 0);
	}

	/** Cuts the corners round with the given radius; outside them the picture is transparent. */
	public Bitmap applyRoundCornerEffect(Bitmap source, float round) {
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), round, round, paint);
		// The rounded shape must be drawn first: SRC_IN then keeps the photo only where it already
		// has coverage.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);
		return result;
	}

	/** Raises the saturation by the level: a level of 1 doubles it. */
	public Bitmap applySaturationFilter(Bitmap source, int level) {
		// Saturation runs 0..1, so it is capped at 1: 0.5 with level 1 becomes 1.
		return mapHsv(source, hsv -> hsv[1] = Math.min(1, hsv[1] * (1 + level)));
	}

	/** Greyscale, then depth times each weight added to its channel. */
	public Bitmap applySepiaToningEffect(Bitmap source, int depth, double red, double green, double blue) {
		return mapPixels(source, p -> {
			double grey = luminance(p);
			// With depth 10 and weights 1.5, 0.6, 0.12, the grey is raised by 15, 6 and 1.2.
			return argb(p, grey + depth * red, grey + depth * green, grey + depth * blue);
		});
	}

	/** Averages each pixel with its neighbours, the pixel itself weighted by the value. */
	public Bitmap applySmoothEffect(Bitmap source, double value) {
		// The factor equals the weights' sum, so a plain area keeps its colour and the offset adds
		// 1: 100 becomes 101.
		return convolve(source, new double[][] { { 1, 1, 1 }, { 1, value, 1 }, { 1, 1, 1 } }, value + 8, 1);
	}

	/** Keeps only the colour bits that the shade has: cyan takes the red away. */
	public Bitmap applyShadingFilter(Bitmap source, int shadingColor) {
		// Or-ing full alpha into the mask keeps the pixel's alpha whatever the shade's own alpha
		// is.
		return mapPixels(source, p -> p & (shadingColor | 0xFF000000));
	}

	/** Turns every hue round the colour wheel by the degree. */
	public Bitmap applyTintEffect(Bitmap source, int degree) {
		// Hue 0 turned by 120 becomes 120.
		return mapHsv(source, hsv -> hsv[0] = (hsv[0] + degree) % 360);
	}

	/** Writes the text at x, y (its baseline) in the colour, alpha and size given. */
	public Bitmap applyWaterMarkEffect(Bitmap source, String watermark, int x, int y, int color,
			int alpha, int size, boolean underline) {
		// Works on a mutable copy so the source is not drawn on.
		Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		// Set after the colour, so this alpha replaces the colour's own.
		paint.setAlpha(alpha);
		paint.setTextSize(size);
		paint.setUnderlineText(underline);
		new Canvas(result).drawText(watermark, x, y, paint);
		return result;
	}
}
