// Stand-in for Google Sign-In's account, which is not served here: G(String) reads an account from
// its stored JSON.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount {
    private GoogleSignInAccount() {}

    public static GoogleSignInAccount G(String json) throws JSONException {
        new JSONObject(json);
        return new GoogleSignInAccount();
    }
}
