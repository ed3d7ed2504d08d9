/*
 * Reads a saved Google sign-in account from the private shared preferences file
 * com.google.android.gms.signin. One instance per process is built on first request under
 * instanceLock, and every preference read goes through getStoredString under readLock.
 * getSavedAccount looks up the default account key, then reads and parses the record stored under
 * that key, returning null when any step finds nothing.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import common.Checks;

import org.json.JSONException;

public class SignInAccountCache {
    @GuardedBy("instanceLock") private static SignInAccountCache instance;
    private static final Lock instanceLock = new ReentrantLock();

    private final Lock readLock = new ReentrantLock();

    @GuardedBy("readLock") private final SharedPreferences prefs;

    SignInAccountCache(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static SignInAccountCache getInstance(Context context) {
        Checks.checkNotNull(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                // Keeping the application context avoids holding a caller's shorter-lived context;
                // contexts passed on later calls are not used.
                instance = new SignInAccountCache(context.getApplicationContext());
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    /**
     * Joins prefix and name with a colon, e.g. ("googleSignInAccount", "abc") gives
     * "googleSignInAccount:abc".
     */
    private static String makeKey(String prefix, String name) {
        StringBuilder sb = new StringBuilder(prefix.length() + 1 + String.valueOf(name).length());
        sb.append(prefix);
        sb.append(":");
        sb.append(name);
        return sb.toString();
    }

    public GoogleSignInAccount getSavedAccount() {
        String storedAccountKey = getStoredString("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(storedAccountKey)) {
            String storedString = getStoredString(makeKey("googleSignInAccount", storedAccountKey));
            if (storedString != null) {
                try {
                    // Malformed stored JSON is dropped and the method falls through to null.
                    return GoogleSignInAccount.G(storedString);
                } catch (JSONException ignored) {
                }
            }
        }
        return null;
    }

    protected final String getStoredString(String key) {
        this.readLock.lock();
        try {
            return this.prefs.getString(key, null);
        } finally {
            this.readLock.unlock();
        }
    }
}
