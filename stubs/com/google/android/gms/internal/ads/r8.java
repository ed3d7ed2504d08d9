// Stand-in for a callback of the Google Mobile Ads SDK, which is not served here: takes a result.
package com.google.android.gms.internal.ads;

public interface r8 {
    void a(Object value);
}
