// Stand-in for an internal class of the Google Mobile Ads SDK, which is not served here: i()
// writes to Logcat that it ran.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class bl0 {
    private bl0() {}

    public static void i() {
        Log.i("bl0", "i");
    }
}
