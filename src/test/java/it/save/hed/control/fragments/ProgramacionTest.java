/*
 * Checks the schedule list in Programacion, the tab Main opens on. Both days share list positions
 * 0 to 15: the shown day fills its half (0–7 for Jueves, 8–15 for Viernes), and the other half
 * collapses to empty zero-height rows. The tests read texts from the laid-out child rows, switch
 * days through the two day labels, open the speaker dialog by clicking a row, and finally inspect
 * the row layout that the adapter picks for each position.
 */
package it.save.hed.control.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import it.save.hed.R;
import it.save.hed.control.Main;
import it.save.hed.control.listas.ListaPonentes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgramacionTest {

    private final Main main = Robolectric.buildActivity(Main.class).setup().get();
    /**
     * Initialisers run in textual order, so main exists before rows() reads its list.
     */
    private final ListView list = rows();

    private ListView rows() {
        shadowOf(getMainLooper()).idle();
        ListView list = main.findViewById(R.id.lv);
        // Makes the shadow list create child views for the adapter's items; without it getChildAt
        // would find no rows to read.
        shadowOf(list).populateItems();
        return list;
    }

    private String text(int position, int id) {
        // Fails with an exception rather than an assertion when the row at that position lacks a
        // view with the id.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** A row of the other day is an empty view with no text and no height. */
    private boolean blank(int position) {
        View row = list.getChildAt(position);
        return row.getHeight() == 0 && row.findViewById(R.id.tv_nombre) == null && row.findViewById(R.id.tv_break) == null;
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        // The tap changes which day the adapter shows, so the children are created again before
        // being read.
        shadowOf(list).populateItems();
    }

    @Test
    public void juevesShowsItsHeaderSpeakersAndBreaks() {
        // Jueves layout: header at 0, speakers at odd positions 1, 3, 5 and 7, and breaks at 2, 4
        // and 6.
        assertEquals("Programación Jueves 27", text(0, R.id.tv_subtitulo));
        assertEquals("Konkretus", text(1, R.id.tv_nombre));
        assertEquals("Colombia", text(1, R.id.tv_pais));
        assertEquals("Diseño Mobiliario Urbano", text(1, R.id.tv_area));
        assertEquals("Jueves 27 - 9:00 AM", text(1, R.id.tv_fecha));
        assertEquals("Marco Ruiz", text(7, R.id.tv_nombre));
        // Row 3 is a speaker card, and cards carry a bitmap background.
        assertTrue(list.getChildAt(3).getBackground() instanceof BitmapDrawable);
        assertEquals("Break ", text(2, R.id.tv_break));
        assertEquals("- 10:30 AM ", text(2, R.id.tv_break_hora));
        assertEquals("Lunch ", text(4, R.id.tv_break));
        // Positions 8 to 15 belong to Viernes and must collapse while Jueves is shown.
        for (int position = 8; position < 16; position++) {
            assertTrue("row " + position, blank(position));
        }
    }

    @Test
    @Config(qualifiers = "es")
    public void lunchKeepsItsSpanishName() {
        assertEquals("Almuerzo ", text(4, R.id.tv_break));
    }

    @Test
    public void viernesShowsDay28AndJuevesBringsDay27Back() {
        TextView jueves = main.findViewById(R.id.tv_jueves);
        TextView viernes = main.findViewById(R.id.tv_viernes);
        tap(R.id.tv_viernes);
        // The chosen day label takes the accent colour and the other takes the dark one; tapping
        // Jueves below swaps them back.
        assertEquals(Color.parseColor("#FF4081"), viernes.getCurrentTextColor());
        assertEquals(Color.parseColor("#303F9F"), jueves.getCurrentTextColor());
        assertEquals("Programación Viernes 28", text(8, R.id.tv_subtitulo));
        assertEquals(" - 8:30 AM", text(8, R.id.tv_subtitulo_fecha));
        assertEquals("Pablo Torres", text(9, R.id.tv_nombre));
        assertEquals("Andrés Gómez", text(11, R.id.tv_nombre));
        // Viernes rows: header at 8 with its start time, speakers at 9 and 11, a break at 12, and
        // the closing row at 15.
        assertEquals("- 1:00 PM ", text(12, R.id.tv_break_hora));
        assertEquals("Clausura ", text(15, R.id.tv_break));
        for (int position = 0; position < 8; position++) {
            assertTrue("row " + position, blank(position));
        }

        tap(R.id.tv_jueves);
        assertEquals(Color.parseColor("#FF4081"), jueves.getCurrentTextColor());
        assertEquals(Color.parseColor("#303F9F"), viernes.getCurrentTextColor());
        assertEquals("Konkretus", text(1, R.id.tv_nombre));
        // Row 9, a Viernes speaker, must collapse again once Jueves is back.
        assertTrue(blank(9));
    }

    @Test
    public void tappingASpeakerOpensTheDialogAndVolverClosesIt() {
        // The header and break rows open nothing; getLatestDialog stays null because no dialog has
        // been shown in this test yet.
        for (int position : new int[]{0, 2, 4}) {
            list.performItemClick(list.getChildAt(position), position, 0);
            assertNull("row " + position, ShadowDialog.getLatestDialog());
        }
        list.performItemClick(list.getChildAt(3), 3, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Aramique", ((TextView) dialog.findViewById(R.id.tv_nombre_pon)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_descripcion_pon)).getText().toString().startsWith("Director de arte"));
        // The speaker's photo is checked by its decoded width, which must be 200.
        assertEquals(200, ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_foto_pon)).getDrawable()).getBitmap().getWidth());
        dialog.findViewById(R.id.btn_volver).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void positionsTakeTheirRoles() {
        ListaPonentes adapter = (ListaPonentes) list.getAdapter();
        adapter.setDia(0);
        for (int position = 0; position < adapter.getCount(); position++) {
            // Calls getView with no convertView, so every row is inflated fresh whatever was
            // shown. Worked cases: 13 is neither header nor card (odd but not below 13), so it is
            // the footer; 15 is neither, so it is a break row.
            View row = adapter.getView(position, null, list);
            boolean header = position == 0 || position == 8;
            boolean card = position % 2 == 1 && position < 13;
            boolean footer = position == 13;
            assertEquals("header " + position, header, row.findViewById(R.id.tv_subtitulo) != null);
            assertEquals("card " + position, card, row.findViewById(R.id.card_ponente) != null);
            assertEquals("break " + position, !header && !card && !footer, row.findViewById(R.id.tv_break) != null);
            assertEquals("footer " + position, footer, row.getMinimumHeight() > 0);
        }
    }
}
