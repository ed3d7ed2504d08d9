/*
 * Drives a NetworkStateTracker through listener registration and connectivity broadcasts. Each
 * listener must get the current state once on being added and then every change. An unchanged
 * state must not be repeated, and nothing must change after the last listener is removed.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import listeners.StateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tasks.MainThreadTaskScheduler;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Changes the shadowed active network, then broadcasts and idles so the tracker's receiver
     * rereads it.
     */
    private void connectivityChanges(NetworkInfo.State state) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        shadowOf(network).setConnectionStatus(state);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listenersFollowTheNetworkWhileAnyIsRegistered() {
        NetworkStateTracker tracker = new NetworkStateTracker(context, new MainThreadTaskScheduler());
        List<String> calls = new ArrayList<>();
        StateListener<Boolean> first = state -> calls.add("first " + state);
        StateListener<Boolean> second = state -> calls.add("second " + state);
        tracker.addListener(first);
        // Adding the same listener again gives no second call, so "first true" appears once;
        // Robolectric's default active network is connected, hence true.
        tracker.addListener(first);
        tracker.addListener(second);
        assertEquals(List.of("first true", "second true"), calls);

        connectivityChanges(NetworkInfo.State.DISCONNECTED);
        assertEquals(List.of("first true", "second true", "first false", "second false"), calls);
        connectivityChanges(NetworkInfo.State.DISCONNECTED);
        // The same state twice gives no new calls.
        assertEquals(4, calls.size());

        tracker.setState(true);
        // setState hands delivery to the main-thread executor, so nothing arrives until the looper
        // idles.
        assertEquals(4, calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first true", "second true", "first false", "second false", "first true", "second true"), calls);

        tracker.removeListener(first);
        tracker.removeListener(second);
        connectivityChanges(NetworkInfo.State.DISCONNECTED);
        // With no listener left, the receiver is unregistered, so the broadcast leaves
        // currentState at true.
        assertEquals(true, tracker.currentState);
    }
}
