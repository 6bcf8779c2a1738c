/*
 * Checks the list screen in Robolectric: toolbar, banner, the nine constants with their formatted
 * value lines, and the toolbar search. start builds the activity and idles the main looper. row
 * scrolls to a position and returns a TextView from that row's holder, and other test classes
 * reuse both helpers. search types a query into the toolbar SearchView, then the tests read the
 * adapter's item count. Locale qualifiers switch which names are shown and searched.
 */
package com.nortario.constantes;

import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list, its search, the banner and the application class. */
@RunWith(RobolectricTestRunner.class)
public class ConstanteListActivityTest {

    /**
     * setupActivity runs create, start and resume; the idle afterwards lets pending layout and
     * posted work finish, so the RecyclerView has rows.
     */
    static ConstanteListActivity start() {
        ConstanteListActivity activity = Robolectric.setupActivity(ConstanteListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The holder is looked up only after scrolling and idling, because a row outside the laid-out
     * range has no holder and the call would return null.
     */
    static TextView row(ConstanteListActivity activity, int position, int viewId) {
        RecyclerView list = activity.findViewById(R.id.constante_list);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void listShowsEveryConstantWithItsValueLine() {
        ConstanteListActivity activity = start();
        // Confirms that the running application object is a ConstantesApp.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ConstantesApp);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Constantes", toolbar.getTitle());
        assertNotNull(toolbar.getLogo());
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());

        // The default English data has nine rows. Positions 0, 1 and 4 cover a plain value, a
        // value with a negative power of ten and one with a positive power.
        assertEquals(9, activity.adapter.getItemCount());
        assertEquals("1", row(activity, 0, R.id.listItemID).getText().toString());
        assertEquals("Speed of light in vacuum", row(activity, 0, R.id.listItemNombre).getText().toString());
        assertEquals("c = 299,792,458 m/s", row(activity, 0, R.id.listItemValor).getText().toString());
        // The value line is kept as a CharSequence because it carries spans; toString drops them,
        // so the exponent is checked separately.
        CharSequence g = row(activity, 1, R.id.listItemValor).getText();
        assertEquals("G = 6.674·10-11 m3/kg·s2", g.toString());
        Spanned spanned = (Spanned) g;
        // The first SuperscriptSpan must cover exactly "-11"; sup[0] throws if the text has no
        // such span.
        SuperscriptSpan[] sup = spanned.getSpans(0, g.length(), SuperscriptSpan.class);
        assertEquals("-11", g.subSequence(spanned.getSpanStart(sup[0]), spanned.getSpanEnd(sup[0])).toString());
        assertEquals("NA = 6.022·1023 /mol", row(activity, 4, R.id.listItemValor).getText().toString());
    }

    /**
     * setQuery with submit false changes the text without submitting, so filtering is checked as
     * the user types. Idling lets any posted filter results reach the adapter before counts are
     * read.
     */
    static void search(ConstanteListActivity activity, String text) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(
                toolbar.getMenu().findItem(R.id.action_search));
        searchView.setQuery(text, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "es")
    public void spanishSearchIgnoresAccentsAndEmptyQueryShowsAll() {
        ConstanteListActivity activity = start();
        assertEquals("Velocidad de la luz en el vacío", row(activity, 0, R.id.listItemNombre).getText().toString());

        // "numero" without an accent finds "Número", so accents are ignored. Upper-case "CONSTANTE
        // DE" matching five rows shows case is ignored too. An unmatched query gives zero, and an
        // empty one restores all nine.
        search(activity, "numero");
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("Número de Avogadro", row(activity, 0, R.id.listItemNombre).getText().toString());
        search(activity, "CONSTANTE DE");
        assertEquals(5, activity.adapter.getItemCount());
        search(activity, "xyz");
        assertEquals(0, activity.adapter.getItemCount());
        search(activity, "");
        assertEquals(9, activity.adapter.getItemCount());
    }

    @Test
    @Config(qualifiers = "it")
    public void otherLanguagesShowAndSearchEnglishNames() {
        ConstanteListActivity activity = start();
        search(activity, "constant");
        assertEquals(6, activity.adapter.getItemCount());
        assertEquals("Gravitational constant", row(activity, 0, R.id.listItemNombre).getText().toString());
    }
}
