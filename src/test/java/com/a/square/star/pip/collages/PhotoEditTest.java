/*
 * Opens Imgeafterselections with an 8x8 photo of PHOTO's colour in globs.pickedBitmap. It checks
 * the two galleries, the overlay blend, one effect, the reset cell, and Save against Back. Results
 * are read from globs.editedBitmap, which imagesons must display as the very same bitmap object.
 */
package com.a.square.star.pip.collages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;

/** Job 11: the photo edit screen, started as an editor starts it with the photo in globs.pickedBitmap. */
public class PhotoEditTest extends ScreenTestBase {
    static final int PHOTO = Color.rgb(100, 150, 200);
    Imgeafterselections screen;
    Gallery overlays, effects;

    @Before
    public void openWithPhoto() {
        // The photo is one colour, so any pixel, such as (4, 4), shows what an overlay or effect
        // did to PHOTO.
        globs.pickedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        globs.pickedBitmap.eraseColor(PHOTO);
        screen = start(Imgeafterselections.class);
        overlays = screen.findViewById(R.id.galleryopens);
        effects = screen.findViewById(R.id.gallryseconds);
    }

    @Test
    public void eachButtonOpensItsGalleryClosesTheOtherAndASecondTapClosesIt() {
        screen.findViewById(R.id.photouppers).performClick();
        assertEquals(View.VISIBLE, overlays.getVisibility());
        screen.findViewById(R.id.photoeffects).performClick();
        assertEquals(View.VISIBLE, effects.getVisibility());
        assertEquals(View.GONE, overlays.getVisibility());
        screen.findViewById(R.id.photoeffects).performClick();
        assertEquals(View.GONE, effects.getVisibility());
        // Two taps on photouppers: open, then closed again.
        screen.findViewById(R.id.photouppers).performClick();
        screen.findViewById(R.id.photouppers).performClick();
        assertEquals(View.GONE, overlays.getVisibility());
    }

    @Test
    public void anOverlayIsBlendedAtAlpha50AndASecondReplacesTheFirst() {
        overlays.performItemClick(null, 0, 0);
        assertBlend(R.drawable.gllaxy1, globs.editedBitmap.getPixel(4, 4));
        // The check is against the photo alone, so the second overlay replaces the first instead
        // of stacking on it.
        overlays.performItemClick(null, 1, 0);
        assertBlend(R.drawable.gllaxy2, globs.editedBitmap.getPixel(4, 4));
        assertSame(globs.editedBitmap, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imagesons)).getDrawable()).getBitmap());
    }

    private void assertBlend(int overlay, int shown) {
        int top = BitmapFactory.decodeResource(app.getResources(), overlay).getPixel(0, 0);
        // Each expected channel is the photo moved 50 / 255 of the way toward the overlay's pixel.
        // With red 100 and an overlay red of 255 that is 100 + 155 * 50 / 255, about 130, with 2
        // allowed for rounding.
        assertEquals(Color.red(PHOTO) + (Color.red(top) - Color.red(PHOTO)) * 50 / 255.0, Color.red(shown), 2);
        assertEquals(Color.green(PHOTO) + (Color.green(top) - Color.green(PHOTO)) * 50 / 255.0, Color.green(shown), 2);
        assertEquals(Color.blue(PHOTO) + (Color.blue(top) - Color.blue(PHOTO)) * 50 / 255.0, Color.blue(shown), 2);
    }

    @Test
    public void anEffectRunsOnItsTaskAndTheFirstCellRestoresThePhoto() {
        // Cell 19 must give 255 minus each channel of PHOTO: 155, 105, 55. The effect runs on a
        // task, so idle() comes before the result is read.
        effects.performItemClick(null, 19, 0);
        idle();
        assertEquals(Color.rgb(155, 105, 55), globs.editedBitmap.getPixel(4, 4));
        assertSame(globs.editedBitmap, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imagesons)).getDrawable()).getBitmap());
        effects.performItemClick(null, 0, 0);
        idle();
        // Cell 0 puts back the picked photo itself, the same object rather than a copy.
        assertSame(globs.pickedBitmap, globs.editedBitmap);
    }

    @Test
    public void saveCountsAndClosesWhileBackStays() {
        screen.onBackPressed();
        // Back neither finishes nor saves; Save raises globs.b to 1 and finishes.
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.save).performClick();
        assertEquals(1, globs.b);
        assertTrue(screen.isFinishing());
    }
}
