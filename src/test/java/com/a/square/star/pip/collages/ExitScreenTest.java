/*
 * Checks the exit screen Fiveone with promotions served from HomeTest.TWO_APPS: one cell per
 * entry, a tapped cell opening its link in an ACTION_VIEW intent, barniklo ending the screen and
 * Pachafaro going home. Also checks that Sixone parses a served body and returns null for a closed
 * address or non-JSON text.
 */
package com.a.square.star.pip.collages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.a.squre.star.myads.Fiveone;
import com.a.squre.star.myads.Sixone;

import org.junit.Test;


/** Job 7: the exit screen, and Sixone, which fetches both screens' promotion lists. */
public class ExitScreenTest extends ScreenTestBase {

    @Test
    public void exitGridOpensLinksAndItsButtonsEndOrGoHome() throws Exception {
        // The list served behind globs.exit yields the two grid cells checked below.
        globs.exit = serve(HomeTest.TWO_APPS);
        Fiveone exit = start(Fiveone.class);
        GridView grid = exit.findViewById(R.id.gridads);
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent view = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=other.app", view.getDataString());

        exit.findViewById(R.id.barniklo).performClick();
        assertTrue(exit.isFinishing());
        // barniklo starts nothing, unlike Pachafaro below.
        assertNull(shadowOf(exit).getNextStartedActivity());

        Fiveone again = start(Fiveone.class);
        // Starting Fiveone stores this app's own store link in globs.sameurl.
        assertEquals("market://details?id=" + app.getPackageName(), globs.sameurl);
        again.findViewById(R.id.Pachafaro).performClick();
        started(again, MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void sixoneReadsJsonAndGivesNullForAnUnreachableAddressOrABodyThatIsNotJson() throws Exception {
        assertEquals(2, new Sixone().fromjson(serve(HomeTest.TWO_APPS)).getJSONArray("Applications").length());
        assertNull(new Sixone().fromjson(closedAddress()));
        // The first server is stopped before the second serve call.
        server.stop(0);
        assertNull(new Sixone().fromjson(serve("<html>not json</html>")));
    }
}
