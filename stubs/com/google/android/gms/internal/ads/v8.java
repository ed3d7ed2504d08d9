// Stand-in for an error of the Google Mobile Ads SDK, which is not served here.
package com.google.android.gms.internal.ads;

public class v8 extends Exception {
}
