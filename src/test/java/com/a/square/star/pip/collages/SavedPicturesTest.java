/*
 * Checks the saved-pictures grid and its viewer against a folder that the @Before method fills
 * with two 30 x 20 JPEGs. The grid's adapter count follows the files on disk, and a cell tap
 * starts the viewer with the tapped position and bitmap left in globs. The viewer's delete, share
 * and back controls are traced through the alert dialogs and recorded intents that Robolectric
 * keeps. An empty folder and an unmounted card, set through ShadowEnvironment, cover the edge
 * cases.
 */
package com.a.square.star.pip.collages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 12-13: the grid of saved pictures and the viewer that deletes or shares one. */
public class SavedPicturesTest extends ScreenTestBase {
    /**
     * The files are in the order listFiles() gives. The delete test expects grid cell 0 to be
     * pictures[0], so it relies on the grid keeping this order.
     */
    File[] pictures;

    @Before
    public void twoSavedPictures() throws Exception {
        savedFolder().mkdirs();
        for (String name : new String[] {"first.png", "second.png"}) {
            // The width of 30 is what the tap test later reads back from globs.bitmapnulls.
            Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(savedFolder(), name))) {
                picture.compress(Bitmap.CompressFormat.JPEG, 75, out);
            }
        }
        pictures = savedFolder().listFiles();
    }

    static GridView grid(Listsavings screen) {
        return screen.findViewById(R.id.greidviews);
    }

    /** Opens the viewer as a tap on the grid's cell does. */
    Imgsaves view(Listsavings screen, int cell) {
        // performItemClick with no view and id 0 reaches the grid's item listener for that
        // position, as a tap would.
        grid(screen).performItemClick(null, cell, 0);
        return start(Imgsaves.class, started(screen, Imgsaves.class));
    }

    @Test
    public void theGridHasACellPerPictureAndATapShowsThatPicture() {
        Listsavings screen = start(Listsavings.class);
        assertEquals(2, grid(screen).getAdapter().getCount());
        Imgsaves viewer = view(screen, 1);
        // The tapped position goes to globs.poss and its decoded bitmap to globs.bitmapnulls. The
        // viewer must show that very bitmap.
        assertEquals(1, globs.poss);
        assertEquals(30, globs.bitmapnulls.getWidth());
        assertEquals(globs.bitmapnulls, ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.imags)).getDrawable()).getBitmap());
    }

    @Test
    public void deleteAsksFirstThenDeletesThatPictureAndTheGridLosesItsCell() {
        // The grid is kept as a controller so that it can be taken through stop and restart after
        // the delete.
        ActivityController<Listsavings> list = Robolectric.buildActivity(Listsavings.class).setup();
        Imgsaves viewer = view(list.get(), 0);
        viewer.findViewById(R.id.zoomtwo).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Alert", shadowOf(ask).getTitle().toString());
        // The negative button must leave both files on disk.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, savedFolder().list().length);

        viewer.findViewById(R.id.zoomtwo).performClick();
        // The positive button deletes only the picture of cell 0 and finishes the viewer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(pictures[0].exists());
        assertTrue(pictures[1].exists());
        assertTrue(viewer.isFinishing());
        // After stop, restart and resume, the grid must show one cell for the one file left.
        list.pause().stop().restart().start().resume();
        assertEquals(1, grid(list.get()).getAdapter().getCount());
    }

    @Test
    public void shareStartsAChooserForTheImageAndAText() {
        Imgsaves viewer = view(start(Listsavings.class), 0);
        viewer.findViewById(R.id.zoomthree).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent as EXTRA_INTENT. Its stream must be a content
        // Uri, not a file Uri, and its text must contain the package name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
    }

    @Test
    public void backOnTheGridAsksBeforeGoingHomeAndBackOnTheViewerReturnsToTheGrid() {
        Listsavings screen = start(Listsavings.class);
        Imgsaves viewer = view(screen, 0);
        // Back on the viewer must start the grid again, not only finish.
        viewer.onBackPressed();
        started(viewer, Listsavings.class);

        // Back on the grid first shows a dialog, and only its positive button starts MainActivity.
        screen.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to go home ?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        started(screen, MainActivity.class);
    }

    @Test
    public void withNoPicturesTheGridIsEmptyAndStaysUp() {
        // Deleting both files leaves the folder in place but empty.
        for (File picture : pictures) {
            picture.delete();
        }
        Listsavings screen = start(Listsavings.class);
        assertEquals(0, grid(screen).getAdapter().getCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withStorageUnmountedTheGridAndViewerSayNoCardAndStayUp() {
        // With the card unmounted, the grid shows the toast and stays empty both after setup and
        // after a restart. A viewer started with no extras must also stay open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ActivityController<Listsavings> list = Robolectric.buildActivity(Listsavings.class).setup();
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid(list.get()).getAdapter().getCount());
        list.pause().stop().restart().start().resume();
        assertEquals(0, grid(list.get()).getAdapter().getCount());
        assertFalse(start(Imgsaves.class).isFinishing());
    }
}
