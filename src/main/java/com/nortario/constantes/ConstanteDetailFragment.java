/*
 * Shows the full details of one constant. onCreate looks the item up in Constantes.ITEM_MAP by the
 * id in its arguments and takes the device language. onCreateView then fills the title and comment
 * in that language, builds up to three "symbol = value·10^exp units" lines and an expression line
 * as HTML, and hides each row whose data is empty. Both activities create it with ARG_ITEM_ID set,
 * and the fragment lifecycle runs onCreate before onCreateView.
 */
package com.nortario.constantes;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Fragmento de detalle que contiene los datos de una constante seleccionada de la lista
 */
public class ConstanteDetailFragment extends Fragment {

    /**
     * Key under which the list activity and the detail activity pass the item id, both in the
     * Intent extras and in the fragment arguments.
     */
    public static final String ARG_ITEM_ID = "item_id";
    public String prefIdioma;
    public SharedPreferences prefs;
    /**
     * Static, with the default locale taken when the class loads; the default instance groups
     * digits and keeps at most three decimals, e.g. "299792458" becomes "299,792,458" and
     * "6.62607015" becomes "6.626" in English.
     */
    private static NumberFormat numFormat = NumberFormat.getInstance();

    /**
     * El elemento de contenido "constante" a mostrar
     */
    private ConstantItem mItem;

    /**
     * Constructor obligatorio, debe existir para permitir la re-creación de la vista del fragmento
     * por parte del FragmentManager al recuperar los fragmentos guardados
     */
    public ConstanteDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Revisa los argumentos guardados y carga el elemento especificado por la lista de
        // constantes definida en el HashMap
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            // If the id is not in the map, mItem stays null and onCreateView returns the layout
            // unfilled; this is also where Constantes is first touched if no other code has used
            // it yet.
            mItem = Constantes.ITEM_MAP.get(getArguments().getString(ARG_ITEM_ID));

            // Carga las preferencias del usuario
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // Obtener el idioma predeterminado del teléfono o tablet
            prefIdioma = Locale.getDefault().getLanguage().substring(0, 2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.constante_detail, container, false);
        String valor;
        Double aux;

        // Muestra los datos del elemento seleccionado en el fragmento de detalle
        if (mItem != null) {
            // Names and comments go through Html.fromHtml, so they may contain markup; any
            // language other than es, en, fr or de falls back to English.
            switch (prefIdioma) {
                case "es":
                    ((TextView) rootView.findViewById(R.id.detail_tituloConstante)).setText(
                            Html.fromHtml(mItem.simbolo + " - " + mItem.nombre_ES));
                    ((TextView) rootView.findViewById(R.id.detail_comentario)).setText(
                            Html.fromHtml(mItem.comentario_ES));
                    break;
                case "en":
                    ((TextView) rootView.findViewById(R.id.detail_tituloConstante)).setText(
                            Html.fromHtml(mItem.simbolo + " - " + mItem.nombre_EN));
                    ((TextView) rootView.findViewById(R.id.detail_comentario)).setText(
                            Html.fromHtml(mItem.comentario_EN));
                    break;
                case "fr":
                    ((TextView) rootView.findViewById(R.id.detail_tituloConstante)).setText(
                            Html.fromHtml(mItem.simbolo + " - " + mItem.nombre_FR));
                    ((TextView) rootView.findViewById(R.id.detail_comentario)).setText(
                            Html.fromHtml(mItem.comentario_FR));
                    break;
                case "de":
                    ((TextView) rootView.findViewById(R.id.detail_tituloConstante)).setText(
                            Html.fromHtml(mItem.simbolo + " - " + mItem.nombre_DE));
                    ((TextView) rootView.findViewById(R.id.detail_comentario)).setText(
                            Html.fromHtml(mItem.comentario_DE));
                    break;
                default:
                    ((TextView) rootView.findViewById(R.id.detail_tituloConstante)).setText(
                            Html.fromHtml(mItem.simbolo + " - " + mItem.nombre_EN));
                    ((TextView) rootView.findViewById(R.id.detail_comentario)).setText(
                            Html.fromHtml(mItem.comentario_EN));
                    break;
            }

            // ==== Valor_1 ===============================================
            valor = "";
            // If valor_1 does not parse, valor stays "" and the line shows only the symbol, any
            // exponent and the units.
            try {     // por si la cadena no es un número válido
                aux = Double.parseDouble(mItem.valor_1);
                valor = numFormat.format(aux);
            } catch (Exception e) {
            }

            String unidades = "";
            String cadena = mItem.simbolo + " = ";
            // The exponent is shown only when it is neither empty nor "0"; e.g. valor_1 "1.602",
            // pot10_1 "-19", udNum_1 "C" gives "e = 1.602·10<sup><small>-19</small></sup> C".
            if (!mItem.pot10_1.equals("") && !mItem.pot10_1.equals("0")) {
                cadena = cadena + valor + "·10<sup><small>" + mItem.pot10_1 + "</small></sup>";
            } else {
                // fromHtml returns a Spanned, which is concatenated as its plain text.
                cadena = cadena + Html.fromHtml(valor);
            }
            if (!mItem.udNum_1.equals("")) {
                unidades = mItem.udNum_1;
            }
            // With only a denominator the units start with the slash, e.g. "/s"; with both, udNum
            // "m" and udDenom "s" give "m/s".
            if (!mItem.udDenom_1.equals("")) {
                unidades = unidades + "/" + mItem.udDenom_1;
            }
            cadena = cadena + " " + unidades;

            ((TextView) rootView.findViewById(R.id.detail_valor_1)).setText(Html.fromHtml(cadena));

            // ==== Valor_2 ===============================================
            if (!mItem.valor_2.equals("")) {
                // Same construction as the first value; valor must be reset because it still holds
                // the previous row's number, which a failed parse would otherwise show again.
                valor = "";
                try {     // por si la cadena no es un número válido
                    aux = Double.parseDouble(mItem.valor_2);
                    valor = numFormat.format(aux);

                } catch (Exception e) {
                }

                unidades = "";
                cadena = mItem.simbolo + " = ";
                if (!mItem.pot10_2.equals("") && !mItem.pot10_2.equals("0")) {
                    cadena = cadena + valor + "·10<sup><small>" + mItem.pot10_2 + "</small></sup>";
                } else {
                    cadena = cadena + Html.fromHtml(valor);
                }
                if (!mItem.udNum_2.equals("")) {
                    unidades = mItem.udNum_2;
                }
                if (!mItem.udDenom_2.equals("")) {
                    unidades = unidades + "/" + mItem.udDenom_2;
                }
                cadena = cadena + " " + unidades;

                ((TextView) rootView.findViewById(R.id.detail_valor_2)).setText(Html.fromHtml(cadena));
            } else {
                // Ocultar la línea cuando el valor_2 está vacío
                rootView.findViewById(R.id.detail_linea_valor_2).setVisibility(View.GONE);
            }

            // ==== Valor_3 ===============================================
            if (!mItem.valor_3.equals("")) {
                // Same as the second value, with valor reset for the same reason.
                valor = "";
                try {     // por si la cadena no es un número válido
                    aux = Double.parseDouble(mItem.valor_3);
                    valor = numFormat.format(aux);
                } catch (Exception e) {
                }

                unidades = "";
                cadena = mItem.simbolo + " = ";
                if (!mItem.pot10_3.equals("") && !mItem.pot10_3.equals("0")) {
                    cadena = cadena + valor + "·10<sup><small>" + mItem.pot10_3 + "</small></sup>";
                } else {
                    cadena = cadena + Html.fromHtml(valor);
                }
                if (!mItem.udNum_3.equals("")) {
                    unidades = mItem.udNum_3;
                }
                if (!mItem.udDenom_3.equals("")) {
                    unidades = unidades + "/" + mItem.udDenom_3;
                }
                cadena = cadena + " " + unidades;

                ((TextView) rootView.findViewById(R.id.detail_valor_3)).setText(Html.fromHtml(cadena));
            } else {
                // Ocultar la línea cuando el valor_3 está vacío
                rootView.findViewById(R.id.detail_linea_valor_3).setVisibility(View.GONE);
            }

            // ==== Expresión ===============================================
            if (!mItem.expr_num.equals("")) {
                // E.g. expr_num "h" and expr_denom "2π" give "ħ = h/2π"; with expr_denom empty
                // only the numerator is shown.
                cadena = mItem.simbolo + " = " + mItem.expr_num;
                if (!mItem.expr_denom.equals("")) {
                    cadena = cadena + "/" + mItem.expr_denom;
                }
                ((TextView) rootView.findViewById(R.id.detail_valor_expr)).setText(Html.fromHtml(cadena));
            } else {
                // Ocultar el panel de la expresión cuando no hay expresión matemática
                rootView.findViewById(R.id.detail_ExpresionTitulo).setVisibility(View.GONE);
                // Both the expression title and its line are hidden, so no empty heading is left
                // behind.
                rootView.findViewById(R.id.detail_linea_expresion).setVisibility(View.GONE);
            }

        }

        // Returned even when mItem is null, in which case the views keep whatever the layout
        // defines.
        return rootView;
    }
}
