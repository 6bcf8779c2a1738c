/*
 * Main screen: it lists every constant in a RecyclerView under an ad banner, filters the list as
 * the search text changes, and offers share, other apps, games and about actions in the menu.
 * Before anything touches Constantes, onCreate opens the raw XML resource into a static stream,
 * which ParserXML reads through getStreamXML when Constantes loads; creating the adapter with
 * Constantes.ITEMS is that first touch. The adapter's constructor stores a ListFilter in this
 * activity's filter field, and the search listener calls it. Tapping a row shows the details in a
 * fragment beside the list when the layout has a detail container, or in ConstanteDetailActivity
 * otherwise.
 */
package com.nortario.constantes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.InputStream;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Actividad principal con la lista de constantes.
 * Si el layout tiene contenedor de detalle, muestra el detalle en un segundo panel.
 */
public class ConstanteListActivity extends AppCompatActivity {

    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet
     * device.
     */
    private boolean mTwoPane;
    /**
     * Static so ParserXML can reach it through getStreamXML without holding a reference to the
     * activity.
     */
    private static InputStream streamXML;
    /**
     * Default-locale formatter shared by every row; the detail fragment uses its own formatter
     * built the same way.
     */
    private static NumberFormat numFormat = NumberFormat.getInstance();
    public String prefIdioma;
    public SharedPreferences prefs;
    public SimpleItemRecyclerViewAdapter adapter;
    /**
     * Contexto de la aplicación.
     */
    public static Context contextOfApplication;
    /**
     * Assigned by the adapter's constructor, not by the activity itself, so it is null until the
     * adapter exists; onCreate creates the adapter before the options menu is built.
     */
    ListFilter filter;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the theme is in place before any view is inflated.
        setTheme(R.style.AppTheme_NoActionBar);
        // Opened once, before Constantes is first touched by the adapter below; that first access
        // runs its static loading, which reads and closes it. A recreated activity opens none.
        if (streamXML == null) {
            streamXML = getResources().openRawResource(R.raw.constantes_nodes);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constante_list);

        // Inicializa AdMob
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Carga el banner
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Pone logo y título de la aplicación en la barra
        toolbar.setLogo(R.mipmap.ic_toolbar_icon);
        toolbar.setTitle(getTitle());

        // First use of Constantes, which loads every item from streamXML; it must come after the
        // stream is opened above.
        adapter = new SimpleItemRecyclerViewAdapter(Constantes.ITEMS);
        // Assigned only after Constantes has loaded, so on the first launch this field is still
        // null while that loading runs.
        contextOfApplication = getApplicationContext();

        // Establece los valores predeterminados de las preferencias la primera vez,
        // leídos de preferences.xml
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Obtener el idioma predeterminado del teléfono o tablet
        prefIdioma = Locale.getDefault().getLanguage().substring(0, 2);


        RecyclerView recyclerView = findViewById(R.id.constante_list);
        setupRecyclerView(recyclerView);

        // The detail container exists only in the two-pane layout, so its presence decides how row
        // taps behave.
        if (findViewById(R.id.constante_detail_container) != null) {
            // El contenedor de detalle sólo existe en el layout de dos paneles
            mTwoPane = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_activity_menu, menu);

        // The SearchView is the action view of the search menu item declared in
        // list_activity_menu.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returns false so the SearchView keeps its default submit handling; filtering has
                // already run on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtra la lista con cada cambio del texto de búsqueda
                filter.publishResults(newText, filter.performFiltering(newText));
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        Resources res;

        // Manejar los click de los items de la barra de opciones
        switch (item.getItemId()) {
            case R.id.action_share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                res = this.getResources();
                // The shared text comes from a string resource, while the subject is a fixed
                // literal.
                String shareBody = res.getString(R.string.share_app_link);

                String shareSubject = "Subject Here";
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);

                // A chooser lets the user pick the target app, titled with the share action's
                // text.
                this.startActivity(Intent.createChooser(intent, res.getText(R.string.action_share)));

                return true;
            case R.id.action_otras_apps:
                intent = new Intent(this, OtherAppsActivity.class);
                // Both this entry and the games entry open OtherAppsActivity and differ only in
                // the "pagina" extra, "apps" here and "juegos" below.
                intent.putExtra("pagina", "apps");
                startActivity(intent);
                return true;
            case R.id.action_juegos:
                intent = new Intent(this, OtherAppsActivity.class);
                intent.putExtra("pagina", "juegos");
                startActivity(intent);
                return true;
            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Static, so it returns null until the first onCreate has run.
     */
    public static Context getContextOfApplication() {
        return contextOfApplication;
    }

    /**
     * Null until the first onCreate. Because it is static, every caller shares one stream opened
     * from the raw resource, which ParserXML closes once it has read it.
     */
    public static InputStream getStreamXML() {
        return streamXML;
    }


    /**
     * Asigna el adaptador al RecyclerView
     */
    private void setupRecyclerView(@NonNull RecyclerView recyclerView) {

        recyclerView.setAdapter(adapter);
    }

    /**
     * RecyclerView item adapter
     */
    public class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> {

        /**
         * mValues is Constantes.ITEMS itself; mValuesFiltered starts as that same list, setList
         * replaces it, and only mValuesFiltered is read for counting and binding.
         */
        private final List<ConstantItem> mValues;
        private List<ConstantItem> mValuesFiltered;

        public SimpleItemRecyclerViewAdapter(List<ConstantItem> items) {
            mValues = items;
            mValuesFiltered = mValues;
            // The ListFilter is given the full list and this adapter; as a side effect, this sets
            // the outer activity's filter field.
            filter = new ListFilter(mValues, this);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.constante_list_content, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The bound item is kept in the holder so the click listener opens the item shown now,
            // even after the holder is recycled for another position.
            holder.mItem = mValuesFiltered.get(position);

            holder.mIdView.setText(mValuesFiltered.get(position).id);
            String valor;
            Double aux;
            String cadena;
            // Same language choice as the detail fragment: es, en, fr or de, and English for
            // anything else.
            switch (prefIdioma) {
                case "es":
                    holder.mNombreView.setText(mValuesFiltered.get(position).nombre_ES);
                    break;
                case "en":
                    holder.mNombreView.setText(mValuesFiltered.get(position).nombre_EN);
                    break;
                case "fr":
                    holder.mNombreView.setText(mValuesFiltered.get(position).nombre_FR);
                    break;
                case "de":
                    holder.mNombreView.setText(mValuesFiltered.get(position).nombre_DE);
                    break;
                default:
                    holder.mNombreView.setText(mValuesFiltered.get(position).nombre_EN);
                    break;
            }

            // ==== Valor_1 ===============================================
            valor = "";
            // On a parse failure valor stays "", e.g. an empty valor_1 with pot10_1 "24" shows
            // "symbol = 10^24 units".
            try {     // por si la cadena no es un número válido
                aux = Double.parseDouble(mValuesFiltered.get(position).valor_1);
                valor = numFormat.format(aux);
            } catch (Exception e) {
            }

            String unidades = "";
            if (!mValuesFiltered.get(position).udNum_1.equals("")) {
                unidades = mValuesFiltered.get(position).udNum_1;
            }
            if (!mValuesFiltered.get(position).udDenom_1.equals("")) {
                unidades = unidades + "/" + mValuesFiltered.get(position).udDenom_1;
            }

            // Mostrar la cadena resultante con formato Html; si hay potencia de 10 y el
            // Valor_1 está vacío, debe salir "CTE = 10^pot10_1"
            if (!mValuesFiltered.get(position).pot10_1.equals("")) {
                // Unlike the detail view, a pot10_1 of "0" is still shown here as "·10^0"; e.g.
                // valor "1.602", pot10 "-19", units "C" give "e =
                // 1.602·10<sup><small>-19</small></sup> C".
                cadena = mValuesFiltered.get(position).simbolo + " = ";
                if (!valor.equals("")) {
                    cadena = cadena + valor + "·";
                }
                cadena = cadena + "10<sup><small>" + mValuesFiltered.get(position).pot10_1
                        + "</small></sup> " + unidades;
                holder.mValorView.setText(Html.fromHtml(cadena));
            } else {
                // Without an exponent the row reads, for example, "c = 299,792,458 m/s".
                holder.mValorView.setText(Html.fromHtml(
                        mValuesFiltered.get(position).simbolo + " = " + valor + " " + unidades));
            }


            // Cuando se presiona se muestran los detalles (fragmento) o nueva ventana (activity)
            holder.mView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // replace rather than add, so the container only ever holds the fragment for
                    // the last tapped row.
                    if (mTwoPane) {
                        Bundle arguments = new Bundle();
                        arguments.putString(ConstanteDetailFragment.ARG_ITEM_ID, holder.mItem.id);
                        ConstanteDetailFragment fragment = new ConstanteDetailFragment();
                        fragment.setArguments(arguments);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.constante_detail_container, fragment)
                                .commit();
                    } else {
                        Context context = v.getContext();
                        Intent intent = new Intent(context, ConstanteDetailActivity.class);
                        intent.putExtra(ConstanteDetailFragment.ARG_ITEM_ID, holder.mItem.id);

                        context.startActivity(intent);
                    }
                }
            });
        }


        /**
         * Only swaps the list reference and notifies no observers, so the RecyclerView redraws
         * only when notifyDataSetChanged or a similar call follows.
         */
        public void setList(List<ConstantItem> mValuesFiltered) {
            this.mValuesFiltered = mValuesFiltered;
        }

        public void filterList(String text) {
            // Goes through filter(text) on the shared ListFilter, unlike the search listener,
            // which calls its two steps directly.
            filter.filter(text);
        }

        @Override
        public int getItemCount() {
            // Counts the filtered list, so rows removed by a search are not laid out.
            return mValuesFiltered.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public final View mView;
            public final TextView mIdView;
            public final TextView mNombreView;
            public final TextView mValorView;
            public ConstantItem mItem;


            public ViewHolder(View view) {
                super(view);
                mView = view;
                mIdView = view.findViewById(R.id.listItemID);
                mNombreView = view.findViewById(R.id.listItemNombre);
                mValorView = view.findViewById(R.id.listItemValor);

            }

            @Override
            public String toString() {
                // Appends the displayed name to the default holder description.
                return super.toString() + " '" + mNombreView.getText() + "'";
            }

        }
    }
}
