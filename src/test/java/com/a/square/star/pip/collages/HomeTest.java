/*
 * Drives MainActivity under Robolectric with its promotion list served from a local address. It
 * covers online and offline start, the promotion grid and its link swap, More Apps, and the
 * storage permission gate before Creativity and Let's Go. It also covers the refusal dialog and
 * Back, which opens the exit screen online and asks for confirmation offline. promotions() runs
 * before each test and sets the globs these screens read.
 */
package com.a.square.star.pip.collages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.a.squre.star.myads.Firstone;
import com.a.squre.star.myads.Fiveone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 1-6: the home screen, its promotion grid, its three buttons and its Back. */
public class HomeTest extends ScreenTestBase {
    /**
     * The second ap_link equals the globs.sameurl set below, so it is the entry MainActivity
     * swaps.
     */
    static final String TWO_APPS = "{\"Applications\":["
            + "{\"ap_link\":\"market://details?id=other.app\",\"ap_icon\":\"http://127.0.0.1:9/other.png\"},"
            + "{\"ap_link\":\"market://details?id=this.app\",\"ap_icon\":\"http://127.0.0.1:9/this.png\"}]}";

    @Before
    public void promotions() throws Exception {
        // Each test starts from this served list; unreachablePromotionAddressLeavesGridEmpty
        // overrides slash afterwards.
        globs.slash = serve(TWO_APPS);
        globs.sameurl = "market://details?id=this.app";
        globs.link = "market://details?id=replacement";
        globs.appicon = "http://127.0.0.1:9/replacement.png";
    }

    @Test
    public void startOnlineShowsGridAndAdsByText() {
        MainActivity home = start(MainActivity.class);
        // Online, the Adsby text shows and the grid replaces Asquare.
        assertEquals(globs.Adsby, ((TextView) home.findViewById(R.id.txt_adsbyasqure)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.gridviews).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.Asquare).getVisibility());
    }

    @Test
    public void startOfflineShowsAsquareAndAsksForConnection() {
        offline();
        MainActivity home = start(MainActivity.class);
        // Offline swaps in Adsby1, shows Asquare, shows a toast and collapses the banner to zero
        // height.
        assertEquals(globs.Adsby1, ((TextView) home.findViewById(R.id.txt_adsbyasqure)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.Asquare).getVisibility());
        assertEquals("Please Cheack Your Internet Connection !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, home.findViewById(R.id.mainLayout1).getLayoutParams().height);
    }

    @Test
    public void promotionGridComesFromJsonAndATapOpensThatLink() {
        MainActivity home = start(MainActivity.class);
        GridView grid = home.findViewById(R.id.gridviews);
        // Two cells, one per Applications entry, in the served order.
        assertEquals(2, grid.getAdapter().getCount());
        // The entry that links to this app itself is swapped for globs.link and globs.appicon.
        assertEquals(Arrays.asList("market://details?id=other.app", globs.link), Firstone.applicationurl);
        assertEquals(Arrays.asList("http://127.0.0.1:9/other.png", globs.appicon), Firstone.applicationicon);

        // Cell 1 is the swapped entry, so its tap opens globs.link rather than this.app's link.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(globs.link, view.getDataString());

        // With checkActivities(true), Robolectric throws when no activity can take an intent, as
        // for other.app's market link here, and the screen answers with this toast.
        shadowOf(app).checkActivities(true);
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals("You don't have Google Play installed OR Internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachablePromotionAddressLeavesGridEmpty() throws Exception {
        globs.slash = closedAddress();
        MainActivity home = start(MainActivity.class);
        // A failed fetch leaves the adapter empty and the screen open.
        assertEquals(0, ((GridView) home.findViewById(R.id.gridviews)).getAdapter().getCount());
        assertFalse(home.isFinishing());
    }

    @Test
    public void moreAppsOpensTheStoreSearch() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.img_moreapps).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // More Apps opens globs.MoreApps in an ACTION_VIEW intent.
        assertEquals(globs.MoreApps, more.getDataString());
    }

    @Test
    public void creativityAndLetsGoAskForStorageFirst() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.img_mycreativity).performClick();
        // Before the grant, the click requests WRITE_EXTERNAL_STORAGE with request code 1.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertOnlyPermissionAsked(home);

        grantStorage();
        home.findViewById(R.id.img_mycreativity).performClick();
        // Once the permission is granted, Creativity opens Listsavings and finishes home, so a
        // fresh MainActivity is started for Let's Go.
        started(home, Listsavings.class);
        assertTrue(home.isFinishing());

        MainActivity again = start(MainActivity.class);
        again.findViewById(R.id.img_letsgo).performClick();
        started(again, AllPIPs.class);
    }

    @Test
    public void refusedPermissionShowsDialogWithLaterAndSettings() {
        MainActivity home = start(MainActivity.class);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A refusal is delivered straight to the callback with request code 1.
        home.onRequestPermissionsResult(1, storage, new int[] {PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // after_buttons dismisses the dialog without starting anything.
        dialog.findViewById(R.id.after_buttons).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        home.onRequestPermissionsResult(1, storage, new int[] {PackageManager.PERMISSION_DENIED});
        // now_buttons opens this app's details page in system Settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.now_buttons).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The details URI is package: followed by this app's package name.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void backOnlineOpensTheExitScreen() {
        MainActivity home = start(MainActivity.class);
        // Online, Back opens Fiveone and finishes home.
        home.onBackPressed();
        started(home, Fiveone.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOfflineAsksBeforeExit() {
        offline();
        MainActivity home = start(MainActivity.class);
        home.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Offline, Back shows this confirmation instead of opening Fiveone.
        assertEquals("Are you sure want to Exit ?", shadowOf(ask).getMessage().toString());
        // The negative button leaves home running; the positive one below finishes it.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }
}
