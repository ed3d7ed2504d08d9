// Stand-in for the Google Mobile Ads SDK's entry point, which is not served here: initializing
// writes to Logcat and does nothing else.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {
        Log.i("MobileAds", "initialize");
    }
}
