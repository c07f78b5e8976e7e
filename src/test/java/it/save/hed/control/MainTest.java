/*
 * Checks Main's tab shell: four tabs, with Programacion shown first, and each selection swapping
 * the fragment in the container and tinting only that tab's icon with the accent colour. It also
 * checks the storage permission request at start, the toast on the rationale path, and that back
 * finishes the activity.
 */
package it.save.hed.control;

import android.Manifest;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import it.save.hed.R;
import it.save.hed.control.fragments.Mapa;
import it.save.hed.control.fragments.Programacion;
import it.save.hed.control.fragments.Registro;
import it.save.hed.control.fragments.SubirFoto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own freshly
     * set-up activity; tabs reads from main, so these two fields must stay in this order.
     */
    private final Main main = Robolectric.buildActivity(Main.class).setup().get();
    private final TabLayout tabs = main.findViewById(R.id.tabs);

    /** Which tab icons carry the accent colour; the others carry the dark one. */
    private boolean[] accented() {
        PorterDuffColorFilter accent = new PorterDuffColorFilter(Color.parseColor("#FF4081"), PorterDuff.Mode.SRC_IN);
        PorterDuffColorFilter dark = new PorterDuffColorFilter(Color.parseColor("#303F9F"), PorterDuff.Mode.SRC_IN);
        boolean[] accented = new boolean[tabs.getTabCount()];
        for (int i = 0; i < accented.length; i++) {
            accented[i] = accent.equals(tabs.getTabAt(i).getIcon().getColorFilter());
            // An icon whose filter equals neither colour fails here, rather than counting as dark;
            // PorterDuffColorFilter equality compares both colour and mode.
            assertTrue(accented[i] || dark.equals(tabs.getTabAt(i).getIcon().getColorFilter()));
        }
        return accented;
    }

    private Class<?> shown() {
        // Fragment transactions are carried out through the main looper, so it is drained before
        // the container R.id.p is read.
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.p).getClass();
    }

    @Test
    public void startsOnProgramacionAndAsksForStorage() {
        assertEquals(4, tabs.getTabCount());
        assertEquals(Programacion.class, shown());
        assertArrayEquals(new boolean[]{true, false, false, false}, accented());
        // Only the first permission of the last request is checked, so a request that also asks
        // for other permissions still passes.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void asksAgainWithTheReasonAfterARefusal() {
        // Marks the permission as refused before, so a newly built activity takes the rationale
        // path: the toast plus a fresh request.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Main again = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(again).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("Storage access is needed to save your photos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectingATabShowsItsFragmentAndAccentsItsIcon() {
        Class<?>[] fragments = {Programacion.class, SubirFoto.class, Mapa.class, Registro.class};
        // Tab 0 is already selected at start, so it comes last; by then, selecting it must swap
        // Programacion back in from Registro.
        for (int i : new int[]{1, 2, 3, 0}) {
            tabs.getTabAt(i).select();
            assertEquals(fragments[i], shown());
            boolean[] expected = new boolean[4];
            expected[i] = true;
            assertArrayEquals(expected, accented());
        }
    }

    @Test
    public void backClosesTheApp() {
        tabs.getTabAt(2).select();
        // Drains the looper so the switch to tab 2 has completed before back is pressed.
        shown();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
