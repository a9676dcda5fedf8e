/*
 * Drives the PIP screens in Robolectric with the helpers of ScreenTestBase. Each test starts a
 * screen, clicks a control, and checks which screen it asked to start next. The walk helper builds
 * each next screen from the intent just recorded, so a whole path from home to the saved grid runs
 * as a user would take it. The editor checks also read bitmaps the screens leave in fields of
 * globs and decode the written file to check its size and pixels, and the last test checks
 * globs.bulring on its own.
 */
package com.a.square.star.pip.collages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Jobs 8-10: the hub, the four pickers and the four collage editors. */
public class PipsTest extends ScreenTestBase {

    @Test
    public void hubOpensEachPickerAndBackGoesHome() {
        // controls and pickers are parallel arrays, so the i-th hub control must open the i-th
        // picker class.
        int[] controls = {R.id.pip_classic, R.id.pip_camera, R.id.pip_glass, R.id.pip_heart};
        Class<?>[] pickers = {apppip.class, camerapip.class, glasspip.class, hartpip.class};
        for (int i = 0; i < controls.length; i++) {
            // A fresh hub for each control means each started() check sees only that click's
            // start.
            AllPIPs hub = start(AllPIPs.class);
            hub.findViewById(controls[i]).performClick();
            started(hub, pickers[i]);
        }
        AllPIPs hub = start(AllPIPs.class);
        // Back on the hub must start MainActivity and also finish the hub.
        hub.onBackPressed();
        started(hub, MainActivity.class);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void pickersStoreTheTileNumberAndOpenTheirEditor() {
        pick(apppip.class, R.id.allpip15, 5, allinpipedit.class);
        pick(camerapip.class, R.id.glassthress, 3, camerapipedits.class);
        pick(glasspip.class, R.id.glasssix, 6, glassedit.class);
        pick(hartpip.class, R.id.glasstwo, 2, hardedit.class);
    }

    /**
     * The default of 0 in both reads makes a missing preference or extra fail, since every
     * expected value here (5, 3, 6, 2 and 1) is nonzero.
     */
    private void pick(Class<? extends Activity> picker, int tile, int number, Class<?> editor) {
        Activity screen = start(picker);
        screen.findViewById(tile).performClick();
        assertEquals(number, PreferenceManager.getDefaultSharedPreferences(app).getInt("allpips", 0));
        assertEquals(1, started(screen, editor).getIntExtra("number", 0));
        // A second, fresh picker is used for Back, because the first one's single recorded start
        // was already taken by started().
        Activity again = start(picker);
        again.onBackPressed();
        started(again, AllPIPs.class);
    }

    @Test
    public void classicEditorFromHomeToSavedPictures() throws Exception {
        walk(R.id.pip_classic, apppip.class, R.id.allpip121, allinpipedit.class, R.layout.classpipeleven);
    }

    @Test
    public void cameraEditorFromHomeToSavedPictures() throws Exception {
        walk(R.id.pip_camera, camerapip.class, R.id.glassfives, camerapipedits.class, R.layout.camerapipfives);
    }

    @Test
    public void glassEditorFromHomeToSavedPictures() throws Exception {
        walk(R.id.pip_glass, glasspip.class, R.id.glassthress, glassedit.class, R.layout.glasspipthree);
    }

    @Test
    public void heartEditorFromHomeToSavedPictures() throws Exception {
        walk(R.id.pip_heart, hartpip.class, R.id.glasssix, hardedit.class, R.layout.heartpipsix);
    }

    /** Home, let's go, hub, picker, editor, pick, edit, save, saved grid; then Back. */
    private <T extends Activity> void walk(int hubControl, Class<? extends Activity> picker, int tile,
            Class<T> editorClass, int layout) throws Exception {
        grantStorage();
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.img_letsgo).performClick();
        // Building each screen from its predecessor's recorded intent carries along any extras set
        // on the way, such as the editor's "number".
        AllPIPs hub = start(AllPIPs.class, started(home, AllPIPs.class));
        hub.findViewById(hubControl).performClick();
        Activity pickerScreen = start(picker, started(hub, picker));
        pickerScreen.findViewById(tile).performClick();
        Intent editIntent = started(pickerScreen, editorClass);
        // The editor is built by hand rather than with start() so that its controller can be kept
        // for the pause and resume further on.
        ActivityController<T> controller = Robolectric.buildActivity(editorClass, editIntent).setup();
        idle();
        T editor = controller.get();
        // The editor must show the layout that matches the tile: the layout width and height of
        // its frame must equal those in that layout inflated on its own.
        assertArrayEquals(frameSize(LayoutInflater.from(app).inflate(layout, null)), frameSize(editor.getWindow().getDecorView()));

        // Saving before a photo is picked must only show a toast; list() gives null when the
        // folder is not there, so the save must not even create it.
        editor.findViewById(R.id.imgsaves).performClick();
        assertEquals("please Select Image Frist", ShadowToast.getTextOfLatestToast());
        assertNull(savedFolder().list());

        // With write permission denied, tapping the photo place must start nothing but the
        // permission request; once it is granted, the same tap starts the pick.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.photoview).performClick();
        assertOnlyPermissionAsked(editor);
        grantStorage();
        editor.findViewById(R.id.photoview).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick is answered with a file Uri to the 2048 x 1536 photo of bigPhoto().
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bigPhoto())));
        Imgeafterselections photoEdit = start(Imgeafterselections.class, started(editor, Imgeafterselections.class));
        // The picked photo reaches globs.pickedBitmap at 1024 wide, half its 2048 pixels.
        assertEquals(1024, globs.pickedBitmap.getWidth());
        photoEdit.findViewById(R.id.save).performClick();
        assertTrue(photoEdit.isFinishing());

        // The edited photo shows once the editor is paused and resumed: the photo view holds
        // globs.editedBitmap itself, and the background holds a radius-20 blur of it.
        controller.pause().resume();
        idle();
        ImageView photo = editor.findViewById(R.id.photosetts);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.photoview).getVisibility());
        assertSame(globs.editedBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        ImageView background = editor.findViewById(R.id.mainimages);
        // sameAs compares pixels, so this holds only if bulring gives equal pixels for equal
        // input.
        assertTrue(globs.bulring(globs.editedBitmap, 20).sameAs(((BitmapDrawable) background.getDrawable()).getBitmap()));

        View text = editor.findViewById(R.id.textview);
        // The text is dragged 100 pixels up. The saved picture must then have near-white pixels in
        // the view's laid-out place moved up by 100, and none in the place itself.
        drag(text, 0, -100);
        editor.findViewById(R.id.imgsaves).performClick();
        idle();
        File[] saved = savedFolder().listFiles();
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        View collage = editor.findViewById(R.id.reltives);
        // The saved picture has exactly the size of the collage view.
        assertEquals(collage.getWidth(), picture.getWidth());
        assertEquals(collage.getHeight(), picture.getHeight());
        assertTrue(whitePixels(picture, text, -100) > 20);
        assertEquals(0, whitePixels(picture, text, 0));
        Listsavings grid = start(Listsavings.class, started(editor, Listsavings.class));
        assertEquals(1, ((GridView) grid.findViewById(R.id.greidviews)).getAdapter().getCount());

        // Back on a freshly started editor must lead to its picker.
        Activity again = start(editorClass, editIntent);
        again.onBackPressed();
        started(again, picker);
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndStaysInTheEditor() throws Exception {
        // A plain file where the saved folder belongs keeps pictures from being written there, so
        // each editor's save must fail.
        savedFolder().getParentFile().mkdirs();
        savedFolder().createNewFile();
        for (Class<? extends Activity> editorClass : Arrays.asList(allinpipedit.class, camerapipedits.class, hardedit.class)) {
            Activity editor = start(editorClass, new Intent(app, editorClass).putExtra("number", 1));
            globs.b = 1;
            editor.findViewById(R.id.imgsaves).performClick();
            idle();
            assertEquals("Picture not saved! Try again!", ShadowToast.getTextOfLatestToast());
            // A failed save starts no screen and leaves the editor open.
            assertNull(shadowOf(editor).getNextStartedActivity());
            assertFalse(editor.isFinishing());
        }
    }

    /** The size of the frame, the second view of the saved collage. */
    private static int[] frameSize(View screen) {
        // These are the declared layout params, not measured sizes, so MATCH_PARENT or
        // WRAP_CONTENT codes are compared as they are.
        ViewGroup.LayoutParams frame = ((ViewGroup) screen.findViewById(R.id.reltives)).getChildAt(1).getLayoutParams();
        return new int[] {frame.width, frame.height};
    }

    /** A picked photo of 2048 x 1536: its left half dark blue, its right half dark red. */
    private File bigPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(2048, 1536, Bitmap.Config.ARGB_8888);
        // No channel of either colour goes above 90, so no pixel of the photo counts as near white
        // in whitePixels.
        photo.eraseColor(Color.rgb(20, 40, 90));
        Paint red = new Paint();
        red.setColor(Color.rgb(90, 20, 40));
        new Canvas(photo).drawRect(1024, 0, 2048, 1536, red);
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void drag(View view, float dx, float dy) {
        // A down at (10, 10), then a move and up at (10 + dx, 10 + dy), all at time 0, make a
        // one-finger drag by dx, dy.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
    }

    /** Near-white pixels of the picture inside the view's laid-out place, shifted down by dy. */
    private static int whitePixels(Bitmap picture, View view, int dy) {
        int count = 0;
        // Rows are clipped to the picture, since a shift of -100 can take the top above 0. For
        // example, top 300, bottom 350 and dy -100 scan rows 200 to 249.
        for (int y = Math.max(0, view.getTop() + dy); y < Math.min(picture.getHeight(), view.getBottom() + dy); y++) {
            for (int x = view.getLeft(); x < view.getRight(); x++) {
                int p = picture.getPixel(x, y);
                // A pixel counts only if all three channels are above 200.
                count += Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void stackBlurSoftensAnEdgeKeepsAPlainColourAndLeavesItsInput() {
        Bitmap edge = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        edge.eraseColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(edge).drawRect(10, 0, 20, 10, white);
        Bitmap before = edge.copy(Bitmap.Config.ARGB_8888, false);
        // A radius of 0 gives null.
        assertNull(globs.bulring(edge, 0));

        // In a picture black on columns 0 to 9 and white on 10 to 19, column 0 lies more than 3
        // pixels from the edge and stays pure black. Columns 9 and 10 mix both sides, and 9 stays
        // darker than 10.
        Bitmap blurred = globs.bulring(edge, 3);
        assertEquals(Color.BLACK, blurred.getPixel(0, 5));
        int left = Color.red(blurred.getPixel(9, 5)), right = Color.red(blurred.getPixel(10, 5));
        assertTrue(left > 0 && left < right && right < 255);
        // The input is unchanged, so bulring writes its result into another bitmap.
        assertTrue(edge.sameAs(before));

        Bitmap plain = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.rgb(30, 60, 90));
        // Averaging equal pixels gives the same colour, so every pixel checked on the diagonal,
        // corners included, keeps rgb(30, 60, 90) exactly.
        Bitmap plainBlurred = globs.bulring(plain, 5);
        for (int x = 0; x < 8; x++) {
            assertEquals(Color.rgb(30, 60, 90), plainBlurred.getPixel(x, x));
        }
    }
}
