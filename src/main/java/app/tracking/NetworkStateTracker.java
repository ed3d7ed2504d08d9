/*
 * Tracks whether the active network is connected. While the tracker is active, a connectivity
 * broadcast receiver rereads the state and hands it to setState, which the ConstraintTracker base
 * handles.
 */
package app.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import tasks.TaskScheduler;

/**
 * The state is whether the active network is connected.
 */
public class NetworkStateTracker extends ConstraintTracker<Boolean> {
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setState(readState());
        }
    };

    public NetworkStateTracker(Context context, TaskScheduler taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public Boolean readState() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False both when there is no active network and when one exists but is not connected.
        return info != null && info.isConnected();
    }

    @Override
    public void onTrackerActive() {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onTrackerInactive() {
        // Must follow onTrackerActive; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        context.unregisterReceiver(receiver);
    }
}
