/*
 * Shows either a games page or an other-apps page in a WebView, chosen by the "pagina" string
 * extra of the launching intent. The value "juegos" selects the games URL and title from string
 * resources, and any other value selects the other-apps ones. JavaScript is enabled before the
 * page loads. The toolbar shows an up arrow whenever an action bar is available.
 */
package com.nortario.constantes;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

/**
 * Muestra en un WebView la página de otras apps o de juegos
 *
 */

public class OtherAppsActivity extends AppCompatActivity {

    private String pagina;
    private String paginaUrl;

    private WebView articleContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_other_apps);
        Toolbar toolbar = findViewById(R.id.otherapps_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The intent must carry extras with a "pagina" string; without them this line or the
        // equals test below hits a null reference.
        pagina = getIntent().getExtras().getString("pagina");
        articleContent = findViewById(R.id.lista_apps_page);
        articleContent.getSettings().setJavaScriptEnabled(true);
        articleContent.getSettings().setBuiltInZoomControls(false);

        if(pagina.equals("juegos")) {
            paginaUrl = getResources().getText(R.string.url_games).toString();
            this.setTitle(getResources().getText(R.string.action_juegos));
        } else {
            paginaUrl = getResources().getText(R.string.url_other_apps).toString();
            this.setTitle(getResources().getText(R.string.action_otras_apps));
        }
        // The page is loaded only here, so it is fetched once each time the activity is created.
        articleContent.loadUrl(paginaUrl);
    }
}
