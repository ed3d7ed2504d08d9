package app.screen;

import com.google.android.gms.internal.ads.r8;
import com.google.android.gms.internal.ads.vl0;

final class CallbackAdapter extends vl0 implements r8 {
    @Override
    public void a(Object value) {
        // Hands the value unchanged to the inherited e.
        super.e(value);
    }
}
