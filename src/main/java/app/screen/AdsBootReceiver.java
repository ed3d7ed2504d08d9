/*
 * On any broadcast, calls bl0.i() and then AdsInitializer.initialize with the receiving context;
 * the intent's action is never checked.
 */
package app.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.bl0;

final class AdsBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        bl0.i();
        AdsInitializer.initialize(context);
    }
}
