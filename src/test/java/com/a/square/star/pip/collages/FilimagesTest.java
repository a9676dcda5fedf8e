/*
 * Runs each Filimages effect on small one-colour bitmaps and checks chosen pixels, mostly the
 * centre one through pixel(). plain() keeps the input in given and an immutable copy in untouched,
 * and the @After check compares them, so each test also proves its input was left unchanged. A
 * test that never calls plain() would fail there on a null given.
 */
package com.a.square.star.pip.collages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Filimages' rules, by family, on small bitmaps; no effect may change the bitmap it is given. */
@RunWith(RobolectricTestRunner.class)
public class FilimagesTest {
    final Filimages effects = new Filimages();
    Bitmap given;
    Bitmap untouched;

    /** A bitmap of the given width and height in one colour, remembered to check it stays as it is. */
    Bitmap plain(int width, int height, int colour) {
        given = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        given.eraseColor(colour);
        untouched = given.copy(Bitmap.Config.ARGB_8888, false);
        return given;
    }

    int pixel(Bitmap picture) {
        // On a 3x3 bitmap this is (1, 1), the only pixel the 3x3 kernels set.
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    @After
    public void theGivenBitmapStaysAsItWas() {
        assertTrue(given.sameAs(untouched));
    }

    @Test
    public void colourPerPixelEffects() {
        Bitmap b = plain(3, 3, Color.rgb(10, 20, 30));
        assertEquals(Color.rgb(245, 235, 225), pixel(effects.applyInvertEffect(b)));
        int grey = pixel(effects.applyGreyscaleEffect(b));
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        assertEquals(Color.rgb(255, 255, 255), pixel(effects.applyBrightnessEffect(b, 250)));
        assertEquals(Color.rgb(10, 30, 30), pixel(effects.applyBoostEffect(b, 2, 50)));
        assertEquals(Color.rgb(10, 0, 0), pixel(effects.applyColorFilterEffect(b, 255, 0, 0)));
        // 10 / 16 * 16 = 0, while 20 and 30 both round down to 16.
        assertEquals(Color.rgb(0, 16, 16), pixel(effects.applyDecreaseColorDepthEffect(b, 16)));
        // Contrast is (200 / 100)^2 = 4, so (10 - 127.5) * 4 + 127.5 = -342.5 clamps to 0, and
        // green and blue fall below 0 too.
        assertEquals(Color.rgb(0, 0, 0), pixel(effects.applyContrastEffect(b, 100)));
        // 255 * (10 / 255)^(1 / 1.8) is about 42.
        assertTrue(Color.red(pixel(effects.applyGammaEffect(b, 1.8, 1.8, 1.8))) > 10);
        // Luminance 2.99 + 11.74 + 3.42 = 18.15 is below 85, so only the alpha byte is kept.
        assertEquals(Color.BLACK, pixel(effects.applyBlackFilter(b)));
        // Cyan has no red bits, so the mask clears red and keeps 20 and 30.
        assertEquals(Color.rgb(0, 20, 30), pixel(effects.applyShadingFilter(b, Color.CYAN)));
        int sepia = pixel(effects.applySepiaToningEffect(b, 10, 1.5, 0.6, 0.12));
        // From grey 18.15, depth 10 adds 15, 6 and 1.2, giving 33, 24 and 19.
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
    }

    @Test
    public void lightPixelsKeepTheirColourUnderTheBlackFilter() {
        Bitmap b = plain(3, 3, Color.rgb(200, 100, 100));
        // Luminance 59.8 + 58.7 + 11.4 = 129.9 is at least 85.
        assertEquals(Color.rgb(200, 100, 100), pixel(effects.applyBlackFilter(b)));
    }

    @Test
    public void hueAndSaturationEffects() {
        Bitmap b = plain(3, 3, Color.rgb(200, 100, 100));
        float[] hsv = new float[3];
        Color.colorToHSV(pixel(effects.applyTintEffect(b, 120)), hsv);
        assertEquals(120, hsv[0], 1);
        Color.colorToHSV(pixel(effects.applySaturationFilter(b, 1)), hsv);
        // Saturation (200 - 100) / 200 = 0.5 is doubled by level 1 to 1.
        assertEquals(1, hsv[1], 0.01);
        Color.colorToHSV(pixel(effects.applyHueFilter(plain(3, 3, Color.rgb(100, 200, 100)), 2)), hsv);
        assertEquals(240, hsv[0], 1);
    }

    @Test
    public void kernelsKeepAPlainAreaAndSoftenOrMarkAnEdge() {
        Bitmap b = plain(6, 5, Color.rgb(100, 100, 100));
        // (2, 2) is an interior pixel, and the Gaussian weights sum to 16, so 1600 / 16 = 100.
        assertEquals(Color.rgb(100, 100, 100), effects.applyGaussianBlurEffect(b).getPixel(2, 2));
        assertEquals(Color.rgb(100, 100, 100), effects.applyMeanRemovalEffect(b).getPixel(2, 2));
        // 108 * 100 / 108 plus offset 1 gives 101.
        assertEquals(Color.rgb(101, 101, 101), effects.applySmoothEffect(b, 100).getPixel(2, 2));
        // The emboss and engrave weights each sum to 0, which leaves only their offsets, 127 and
        // 95.
        assertEquals(Color.rgb(127, 127, 127), effects.applyEmbossEffect(b).getPixel(2, 2));
        assertEquals(Color.rgb(95, 95, 95), effects.applyEngraveEffect(b).getPixel(2, 2));

        Bitmap edge = plain(6, 5, Color.BLACK);
        // The edits go to a copy, so given, the all-black input, stays untouched.
        edge = edge.copy(Bitmap.Config.ARGB_8888, true);
        for (int y = 0; y < 5; y++) {
            for (int x = 3; x < 6; x++) {
                edge.setPixel(x, y, Color.WHITE);
            }
        }
        // Output (2, 2) reads columns 1 to 3. Column 3 is white with weights 1, 2, 1, so red is 4
        // * 255 / 16 = 63.
        int softened = Color.red(effects.applyGaussianBlurEffect(edge).getPixel(2, 2));
        assertTrue(softened > 0 && softened < 255);
        // The centre is black with three white neighbours, so -3 * 255 clamps to 0.
        assertEquals(0, Color.red(effects.applyMeanRemovalEffect(edge).getPixel(2, 2)));
    }

    @Test
    public void fleaNoiseOnlyLightensPixels() {
        Bitmap b = plain(4, 4, Color.rgb(10, 20, 30));
        Bitmap noisy = effects.applyFleaEffect(b);
        for (int x = 0; x < 4; x++) {
            int p = noisy.getPixel(x, x);
            assertTrue(Color.red(p) >= 10 && Color.green(p) >= 20 && Color.blue(p) >= 30);
        }
    }

    @Test
    public void roundCornersMakeTheCornerTransparent() {
        Bitmap round = effects.applyRoundCornerEffect(plain(40, 40, Color.RED), 15);
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(Color.RED, round.getPixel(20, 20));
    }

    @Test
    public void theWatermarkChangesPixelsOnlyWhereItsTextIsDrawn() {
        Bitmap marked = effects.applyWaterMarkEffect(plain(60, 40, Color.BLACK), "II", 5, 30, Color.GREEN, 255, 24, false);
        int changedLeft = 0;
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 60; x++) {
                if (marked.getPixel(x, y) != Color.BLACK) {
                    // Text drawn from (5, 30) at size 24 must stay left of x 40 and above y 32.
                    assertTrue(x < 40 && y < 32);
                    changedLeft++;
                }
            }
        }
        assertTrue(changedLeft > 0);
        // plain() resets given here, and an empty string draws nothing.
        assertTrue(effects.applyWaterMarkEffect(plain(8, 8, Color.BLACK), "", 2, 6, Color.GREEN, 80, 24, false).sameAs(given));
    }
}
