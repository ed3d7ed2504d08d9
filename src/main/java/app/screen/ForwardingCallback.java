package app.screen;

import com.google.android.gms.internal.ads.q8;
import com.google.android.gms.internal.ads.v8;
import com.google.android.gms.internal.ads.vl0;

final class ForwardingCallback implements q8 {
    final vl0 target;

    ForwardingCallback(vl0 target) {
        this.target = target;
    }

    /**
     * Forwards each error unchanged to target, which is fixed at construction.
     */
    @Override
    public void a(v8 error) {
        this.target.f(error);
    }
}
