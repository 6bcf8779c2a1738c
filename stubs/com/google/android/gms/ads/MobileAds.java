// Stand-in for the ad service's MobileAds (no registry here serves it): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** The stand-in has no ad service to start, so there is nothing to set up. */
    public static void initialize(Context context, String applicationCode) {
    }
}
