/*
 * Returns a new default AdRequest on every call.
 */
package util;

import com.google.android.gms.ads.AdRequest;

public final class AdRequests {
    private AdRequests() {}

    public static AdRequest create() {
        return new AdRequest();
    }
}
