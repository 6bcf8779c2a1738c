/*
 * Launches the app as the launcher would and prints the list screen to standard output, one entry
 * per constant. The language comes from the lang property, defaulting to en, and is set as the
 * default locale before the app context is read. The launch intent comes from the package manager,
 * so the manifest's launcher activity is built and cast to ConstanteListActivity.
 */
package com.nortario.constantes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the launcher activity in Robolectric and prints what the
 * list screen shows. -Dlang=es (or en, fr, de...) picks the device language.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Locale.setDefault(new Locale(System.getProperty("lang", "en")));
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ConstanteListActivity activity = (ConstanteListActivity) Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()
                + "   [banner: " + ((TextView) activity.findViewById(R.id.adView)).getText() + "]");
        RecyclerView list = activity.findViewById(R.id.constante_list);
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            ConstanteListActivity.SimpleItemRecyclerViewAdapter.ViewHolder row =
                    activity.adapter.createViewHolder(list, 0);
            activity.adapter.bindViewHolder(row, i);
            System.out.println(row.mIdView.getText() + "  " + row.mNombreView.getText() + "\n     "
                    + row.mValorView.getText());
        }
    }
}
