/*
 * Checks that getInstance returns one instance whichever context wraps the application. Then
 * getSavedAccount must stay null until the default account id is set, non-empty, and names a JSON
 * entry stored under "googleSignInAccount:" plus that id.
 */
package app.signin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInAccountCacheTest {
    @Test
    public void savedAccountNeedsTheDefaultIdAndItsJson() {
        Context context = RuntimeEnvironment.getApplication();
        SignInAccountCache cache = SignInAccountCache.getInstance(new ContextWrapper(context));
        assertSame(cache, SignInAccountCache.getInstance(context));
        SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);

        assertNull(cache.getSavedAccount());
        // commit, not apply, so each value is written before the next read; an empty id still
        // gives null.
        preferences.edit().putString("defaultGoogleSignInAccount", "").commit();
        assertNull(cache.getSavedAccount());
        preferences.edit().putString("defaultGoogleSignInAccount", "abc").commit();
        assertNull(cache.getSavedAccount());
        // An entry that does not parse as JSON still gives null.
        preferences.edit().putString("googleSignInAccount:abc", "not json").commit();
        assertNull(cache.getSavedAccount());
        preferences.edit().putString("googleSignInAccount:abc", "{\"id\":\"abc\"}").commit();
        assertNotNull(cache.getSavedAccount());
    }
}
