// Stand-in for an error callback of the Google Mobile Ads SDK, which is not served here.
package com.google.android.gms.internal.ads;

public interface q8 {
    void a(v8 error);
}
