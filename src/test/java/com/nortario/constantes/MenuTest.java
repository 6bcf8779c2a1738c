/*
 * Exercises entries of the list screen's toolbar menu in Robolectric. choose starts a fresh list
 * activity, clicks one item and returns the intent it started. open also checks that the intent
 * names the expected class and builds that activity from it. Share gives a chooser wrapping a
 * plain-text send. The other-apps and games entries both open OtherAppsActivity with different
 * titles and pages. About opens AboutActivity.
 */
package com.nortario.constantes;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list screen's menu: share, other apps, games and about. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The assert requires the click to be handled; the returned intent is null if the item started
     * nothing.
     */
    static Intent choose(int menuItem) {
        ConstanteListActivity list = ConstanteListActivityTest.start();
        assertTrue(shadowOf(list).clickMenuItem(menuItem));
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Generic over the activity class, so one helper serves OtherAppsActivity and AboutActivity.
     * The class-name check comes before building, so a wrong target fails as an assertion rather
     * than as a start error.
     */
    static <T extends AppCompatActivity> T open(Class<T> type, int menuItem) {
        Intent intent = choose(menuItem);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Up navigates to the manifest's parent; Robolectric records no navigateUpTo, so the target is checked. */
    static void upGoesBack(AppCompatActivity activity) {
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(ConstanteListActivity.class.getName(),
                activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void shareOpensChooserForTheAppLink() {
        // The send intent is wrapped in a chooser, so the inner ACTION_SEND is read from
        // EXTRA_INTENT.
        Intent chooser = choose(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is compared with the string resource itself, so the check follows
        // whatever link the resources hold.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_app_link),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherAppsLoadsItsPageAndUpGoesBack() {
        // The title and the last URL loaded into the WebView tell which of the two pages was
        // requested.
        OtherAppsActivity activity = open(OtherAppsActivity.class, R.id.action_otras_apps);
        assertEquals("Other apps", activity.getTitle().toString());
        WebView page = activity.findViewById(R.id.lista_apps_page);
        assertEquals(activity.getString(R.string.url_other_apps), shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        upGoesBack(activity);
    }

    @Test
    public void gamesLoadsTheGamesPage() {
        // Same activity as other apps, so only the title and URL differ; Up is not checked again
        // here.
        OtherAppsActivity activity = open(OtherAppsActivity.class, R.id.action_juegos);
        assertEquals("Games", activity.getTitle().toString());
        WebView page = activity.findViewById(R.id.lista_apps_page);
        assertEquals(activity.getString(R.string.url_games), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsTheAboutTextAndUpGoesBack() {
        AboutActivity activity = open(AboutActivity.class, R.id.action_about);
        // findViewsWithText matches contained text without regard to case, so a second view
        // holding the same words would break the count of one.
        for (int text : new int[] {R.string.app_name, R.string.about_text}) {
            ArrayList<View> shown = new ArrayList<>();
            activity.findViewById(android.R.id.content).findViewsWithText(
                    shown, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, shown.size());
        }
        upGoesBack(activity);
    }
}
