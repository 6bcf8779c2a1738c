/*
 * Drives the list screen in Robolectric to check the constant detail. On a default-width screen a
 * row tap starts ConstanteDetailActivity, which is then built from that same intent. At 900dp
 * width the detail fragment appears in the list activity's own container and no activity is
 * started. openDetail reuses ConstanteListActivityTest.start, so each call builds a fresh list
 * activity. Every UI step is followed by idling the main looper, so layout and fragment
 * transactions finish before views are read.
 */
package com.nortario.constantes;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Detail on a phone, and detail beside the list on a wide screen. */
@RunWith(RobolectricTestRunner.class)
public class ConstanteDetailTest {

    /**
     * Scrolling first makes the RecyclerView lay out a holder for the position.
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so without the
     * scroll and idle a far row such as 8 would fail with a null pointer.
     */
    static void tapRow(ConstanteListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.constante_list);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The second idle lets the click's effects, a started intent or a fragment transaction,
        // settle before callers inspect them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ConstanteDetailActivity openDetail(int position) {
        ConstanteListActivity list = ConstanteListActivityTest.start();
        tapRow(list, position);
        // On a narrow screen the tap must start the detail activity rather than show a fragment;
        // getNextStartedActivity returns that recorded intent.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ConstanteDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Building the detail from the captured intent carries over whatever extras the list put
        // in, so the detail shows the tapped constant.
        ConstanteDetailActivity detail = Robolectric.buildActivity(ConstanteDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /**
     * Casts without checking, so the id must belong to a TextView under root; an id that is not
     * found gives a null pointer.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tapOpensDetailWithValueLinesAndUpGoesBack() {
        // Position 2 in the default English list has two value lines and no expression, so the
        // third line and both expression rows are expected to be GONE.
        ConstanteDetailActivity detail = openDetail(2);
        // The banner lives in the activity layout outside the fragment, so it is found from the
        // decor view; AdView.loadAd sets its text to "Ad".
        assertEquals("Ad", text(detail.getWindow().getDecorView(), R.id.adViewDet));
        View root = detail.getSupportFragmentManager().findFragmentById(R.id.constante_detail_container).getView();
        assertEquals("h - Planck constant", text(root, R.id.detail_tituloConstante));
        assertEquals("Quantum of action; exact in the SI.", text(root, R.id.detail_comentario));
        assertEquals("h = 6.626·10-34 J·s", text(root, R.id.detail_valor_1));
        assertEquals(View.VISIBLE, root.findViewById(R.id.detail_linea_valor_2).getVisibility());
        assertEquals("h = 4.136·10-15 eV·s", text(root, R.id.detail_valor_2));
        assertEquals(View.GONE, root.findViewById(R.id.detail_linea_valor_3).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.detail_ExpresionTitulo).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.detail_linea_expresion).getVisibility());

        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detailShowsExpressionAndLinesWithoutPower() {
        // Position 8 has values with no power of ten, so each line shows only number and unit, and
        // it has an expression row.
        View root = openDetail(8).getSupportFragmentManager()
                .findFragmentById(R.id.constante_detail_container).getView();
        assertEquals("R = 8.314 J/mol·K", text(root, R.id.detail_valor_1));
        assertEquals("R = 0.082 atm·L/mol·K", text(root, R.id.detail_valor_2));
        assertEquals(View.VISIBLE, root.findViewById(R.id.detail_linea_expresion).getVisibility());
        // Text is compared through toString, so span styling in the expression is dropped and only
        // its characters are checked.
        assertEquals("R = NAkB", text(root, R.id.detail_valor_expr));

        root = openDetail(7).getSupportFragmentManager()
                .findFragmentById(R.id.constante_detail_container).getView();
        assertEquals("ε0 = 1/μ0c2", text(root, R.id.detail_valor_expr));
    }

    /**
     * The w900dp qualifier makes Robolectric pick wide-screen resources, where the list activity
     * hosts the detail container itself.
     */
    @Test
    @Config(qualifiers = "w900dp")
    public void wideScreenShowsDetailBesideTheList() {
        ConstanteListActivity activity = ConstanteListActivityTest.start();
        tapRow(activity, 1);
        Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.constante_detail_container);
        assertEquals("G - Gravitational constant", text(first.getView(), R.id.detail_tituloConstante));
        assertEquals("G = 6.674·10-11 m3/kg·s2", text(first.getView(), R.id.detail_valor_1));

        // Tapping another row replaces the shown detail, so the fragment is looked up again rather
        // than reusing first.
        tapRow(activity, 0);
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.constante_detail_container).getView();
        assertEquals("c - Speed of light in vacuum", text(root, R.id.detail_tituloConstante));
        assertEquals("c = 299,792,458 m/s", text(root, R.id.detail_valor_1));
        // Null confirms that neither tap started an activity in the two-pane layout.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
