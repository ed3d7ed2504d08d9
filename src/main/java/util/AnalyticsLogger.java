/*
 * Logs a Firebase Analytics event whose bundle carries only the given id, under the ITEM_ID
 * parameter.
 */
package util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsLogger {
    private AnalyticsLogger() {}

    public static void logEvent(FirebaseAnalytics analytics, String event, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        analytics.logEvent(event, bundle);
    }
}
