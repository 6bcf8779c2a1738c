/*
 * Narrows a list of constant items to those whose name, in the device's language, contains the
 * search text, and hands the matches to the list adapter for redisplay. The language code is read
 * once in the constructor from the default locale. performFiltering uses it to pick the Spanish,
 * English, French or German name, falling back to English for any other code. Matches go into one
 * reused list, which publishResults then passes to the adapter before notifying it. Only Spanish
 * searches get a second, accent-insensitive try through SinTildes.
 */
package com.nortario.constantes;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filtro para el searchView
 *
 */

public class ListFilter extends Filter {

    /**
     * Receives the filtered list in publishResults and is told to redraw.
     */
    private ConstanteListActivity.SimpleItemRecyclerViewAdapter adapter;

    /**
     * Full list that every search scans from start to end; this class never modifies it.
     */
    private List<ConstantItem> constantList;
    /**
     * Reused across searches: it is cleared at the start of each filtering pass and handed to the
     * adapter as the same list object.
     */
    private List<ConstantItem> filteredConstantList;
    /**
     * Two-letter language code fixed at construction, for example "es" for a Spanish locale, so a
     * locale change afterwards is not seen by an existing filter.
     */
    public String prefIdioma;

    public ListFilter(List<ConstantItem> constantList, ConstanteListActivity.SimpleItemRecyclerViewAdapter adapter) {
        this.adapter = adapter;
        this.constantList = constantList;
        this.filteredConstantList = new ArrayList<>();

        /* Se toman solo los dos primeros caracteres del código de idioma */
        prefIdioma = Locale.getDefault().getLanguage().substring(0,2);
    }

    @Override
    protected FilterResults performFiltering(CharSequence strSearch) {
        filteredConstantList.clear();
        final FilterResults results = new FilterResults();
        // Only the search text is lowercased; item names are both trimmed and lowercased before
        // the contains test. Typing "Planck" therefore matches a stored "planck", and an empty
        // search matches every item because contains("") is true.
        String strSearchLowerTilde = strSearch.toString().toLowerCase();
        for (final ConstantItem item : constantList) {
            if (prefIdioma.equals("es")) {
                // Se comprueba primero sin eliminar las tildes de la cadena de búsqueda
                if (item.nombre_ES.toLowerCase().trim().contains(strSearchLowerTilde)) {
                    filteredConstantList.add(item);
                } else {
                    // Se comprueba otra vez eliminando las tildes de la cadena de búsqueda,
                    // y también del nombre de la constante
                    String strSearchNoTilde = SinTildes(strSearchLowerTilde);
                    // Second try with accents removed on both sides. For example, "electron" does
                    // not match "masa del electrón" on the first test, but after SinTildes the
                    // name becomes "masa del electron" and the search matches.
                    if (SinTildes(item.nombre_ES.toLowerCase().trim()).contains(strSearchNoTilde)) {
                        filteredConstantList.add(item);
                    }
                }
            } else if (prefIdioma.equals("en")) {
                if (item.nombre_EN.toLowerCase().trim().contains(strSearchLowerTilde)) {
                    filteredConstantList.add(item);
                }
            } else if (prefIdioma.equals("fr")) {
                if (item.nombre_FR.toLowerCase().trim().contains(strSearchLowerTilde)) {
                    filteredConstantList.add(item);
                }
            } else if (prefIdioma.equals("de")) {
                if (item.nombre_DE.toLowerCase().trim().contains(strSearchLowerTilde)) {
                    filteredConstantList.add(item);
                }
            } else {
                // Cualquier otro caso, se muestra en inglés
                if (item.nombre_EN.toLowerCase().trim().contains(strSearchLowerTilde)) {
                    filteredConstantList.add(item);
                }
            }
        }
        // The count is always the size of the list just built.
        results.values = filteredConstantList;
        results.count = filteredConstantList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Uses the field directly rather than results.values, although both refer to the same
        // list.
        adapter.setList(filteredConstantList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces only the five acute-accented vowels, in lower and upper case, for example "Ácido"
     * becomes "Acido". Other marks such as ñ or ü stay unchanged.
     */
    protected String SinTildes(String cadena) {
        String resultado;
        resultado = cadena.replace("á", "a");
        resultado = resultado.replace("Á", "A");
        resultado = resultado.replace("é", "e");
        resultado = resultado.replace("É", "E");
        resultado = resultado.replace("í", "i");
        resultado = resultado.replace("Í", "I");
        resultado = resultado.replace("ó", "o");
        resultado = resultado.replace("Ó", "O");
        resultado = resultado.replace("ú", "u");
        resultado = resultado.replace("Ú", "U");
        return resultado;
    }
}
