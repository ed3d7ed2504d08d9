/*
 * Checks, under Robolectric, that the started application has registered a ScreenStateReceiver
 * whose PresenceManager follows user-present and screen-off broadcasts, and that ads logging
 * appears for each delivered broadcast. It also checks that two callback wrappers settle their
 * futures.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.internal.ads.v8;
import com.google.android.gms.internal.ads.vl0;

import greenbits.humorista.HumoristaApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    private final Application application = RuntimeEnvironment.getApplication();

    private void broadcast(String action) {
        application.sendBroadcast(new Intent(action));
        // sendBroadcast only queues the intent; idling the main looper delivers it to the
        // receivers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startedAppFollowsPresenceAndInitializesAdsOnEachBroadcast() {
        assertTrue(application instanceof HumoristaApplication);
        ScreenStateReceiver receiver = null;
        // If none matches, receiver stays null and reading owner throws NullPointerException.
        for (ShadowApplication.Wrapper wrapper : shadowOf(application).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof ScreenStateReceiver) {
                receiver = (ScreenStateReceiver) wrapper.broadcastReceiver;
            }
        }
        PresenceManager presence = receiver.owner;
        // No broadcast has arrived yet, so the flag still has its default, false.
        assertFalse(presence.isPresent());
        broadcast(Intent.ACTION_USER_PRESENT);
        assertTrue(presence.isPresent());
        // Called directly since SCREEN_ON is not in the filter; the flag must not change.
        receiver.onReceive(application, new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(presence.isPresent());
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertFalse(presence.isPresent());

        List<String> ads = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            if (log.tag.equals("bl0") || log.tag.equals("MobileAds")) {
                ads.add(log.tag);
            }
        }
        // Two pairs, because only the two sent broadcasts reached the AdsBootReceiver registered
        // alongside; the direct onReceive call did not.
        assertEquals(List.of("bl0", "MobileAds", "bl0", "MobileAds"), ads);
    }

    @Test
    public void callbacksCompleteOrFailTheirFutures() throws Exception {
        CallbackAdapter adapter = new CallbackAdapter();
        adapter.a("value");
        assertEquals("value", adapter.get());

        vl0 target = new vl0();
        v8 error = new v8();
        new ForwardingCallback(target).a(error);
        // The target's get throws an ExecutionException whose cause is the exact object passed to
        // the forwarding callback.
        assertSame(error, assertThrows(ExecutionException.class, target::get).getCause());
    }
}
