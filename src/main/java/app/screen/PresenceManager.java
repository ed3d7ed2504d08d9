/*
 * Keeps whether the user is present. start registers two receivers on the application context,
 * both for user-present and screen-off broadcasts.
 */
package app.screen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tracks whether the user is present: unlocking marks present, the screen going off absent.
 */
public final class PresenceManager {
    /**
     * volatile, so a value written on one thread is seen by isPresent on any other.
     */
    private volatile boolean present;

    static void setPresent(PresenceManager manager, boolean present) {
        manager.present = present;
    }

    public boolean isPresent() {
        return present;
    }

    public void start(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        Context application = context.getApplicationContext();
        application.registerReceiver(new ScreenStateReceiver(this), filter);
        application.registerReceiver(new AdsBootReceiver(), filter);
    }
}
