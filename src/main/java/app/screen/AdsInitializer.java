/*
 * Starts the Mobile Ads SDK for a given context through one static call.
 */
package app.screen;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

final class AdsInitializer {
    private AdsInitializer() {}

    static void initialize(Context context) {
        MobileAds.initialize(context);
    }
}
