// Stand-in for a settable future of the Google Mobile Ads SDK, which is not served here: e(value)
// completes it, f(error) fails it.
package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

public class vl0 extends CompletableFuture<Object> {
    public boolean e(Object value) {
        return complete(value);
    }

    public boolean f(Throwable error) {
        return completeExceptionally(error);
    }
}
