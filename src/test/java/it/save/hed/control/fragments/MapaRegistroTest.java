/*
 * Drives the map and registration tabs of Main. select() switches tabs, drains the looper and
 * clears the activities started so far, so a later getNextStartedActivity sees only what the
 * tested click starts. The map test polls because the image view decodes its source in the
 * background. The registration tests either register a browser for the page URL or leave none, to
 * see whether the button starts a view intent.
 */
package it.save.hed.control.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import it.save.hed.R;
import it.save.hed.control.Main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapaRegistroTest {

    private final Main main = Robolectric.buildActivity(Main.class).setup().get();

    private void select(int tab) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        shadowOf(getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
    }

    @Test
    public void mapaLoadsTheEventMap() throws InterruptedException {
        select(2);
        SubsamplingScaleImageView map = main.findViewById(R.id.iv_mapa);
        // Polls up to 100 times with 50 ms sleeps, about five seconds, idling the looper each time
        // so that the decoded size posted back is delivered; getSWidth stays 0 until then.
        for (int wait = 0; wait < 100 && map.getSWidth() <= 0; wait++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(800, map.getSWidth());
        assertEquals(600, map.getSHeight());
    }

    @Test
    public void registroOpensThePageInABrowser() {
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.university.example/eventos/inscripcion.php?sched_conf_id=232"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Robolectric's package manager resolves no activity for an intent unless one is added, so
        // this makes the page resolvable; the last test leaves it out and expects nothing to
        // start.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(page, browser);
        select(3);
        main.findViewById(R.id.btn_pre).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(page.getData(), started.getData());
    }

    @Test
    public void registroWithoutABrowserStartsNothing() {
        select(3);
        main.findViewById(R.id.btn_pre).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The click must neither start an activity nor end Main when no browser can take the page.
        assertFalse(main.isFinishing());
    }
}
