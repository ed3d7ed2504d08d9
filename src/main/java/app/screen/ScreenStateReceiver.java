/*
 * Maps screen broadcasts onto the presence flag of the PresenceManager passed at construction: a
 * user-present broadcast sets it true and screen-off sets it false.
 */
package app.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
    final PresenceManager owner;

    ScreenStateReceiver(PresenceManager presenceManager) {
        this.owner = presenceManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            PresenceManager.setPresent(this.owner, true);
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // Any other action, including screen-on, leaves the flag unchanged.
            PresenceManager.setPresent(this.owner, false);
        }
    }
}
