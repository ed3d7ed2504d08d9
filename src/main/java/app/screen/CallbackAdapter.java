package app.screen;

import com.google.android.gms.internal.ads.r8;
import com.google.android.gms.internal.ads.vl0;

final class CallbackAdapter extends vl0 implements r8 {
    CallbackAdapter(CallbackHolder callbackHolder) {}

    @Override
    public final void a(Object obj) {
        // Hands obj unchanged to the inherited e; the constructor argument is ignored.
        super.e(obj);
    }
}
