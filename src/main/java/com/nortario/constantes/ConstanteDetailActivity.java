/*
 * Hosts the detail screen when the list layout has only one pane. It loads an ad banner, installs
 * the toolbar with an Up button, and on first creation adds a ConstanteDetailFragment to the
 * container, passing on the item id it received in its Intent under ARG_ITEM_ID. Pressing Up is
 * treated as a Back press.
 */
package com.nortario.constantes;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class ConstanteDetailActivity extends AppCompatActivity {
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constante_detail);

        // Inicializa AdMob
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Carga el banner
        mAdView = findViewById(R.id.adViewDet);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);

        // Habilita el botón "Arriba"
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Only on first creation; after recreation the FragmentManager restores the fragment
        // already there, so adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            // Crea el fragmento detalle y lo agrega al Activity
            // usando una transacción de fragmento
            Bundle arguments = new Bundle();
            arguments.putString(ConstanteDetailFragment.ARG_ITEM_ID,
                    getIntent().getStringExtra(ConstanteDetailFragment.ARG_ITEM_ID));
            ConstanteDetailFragment fragment = new ConstanteDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.constante_detail_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Goes back to the previous screen instead of starting the list activity again.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
