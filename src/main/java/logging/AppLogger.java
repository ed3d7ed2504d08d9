package logging;

import android.util.Log;

/**
 * Writes to Logcat under tags that all begin with the app's prefix.
 */
public class AppLogger {
    private static final AppLogger instance = new AppLogger();

    public static String makeTag(String name) {
        return "Humorista-" + name;
    }

    public static AppLogger get() {
        return instance;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
