package util;

import com.google.android.gms.ads.AdRequest;

import java.util.Objects;

public final class AdRequests {
    private AdRequests() {}

    public static AdRequest create() {
        return new AdRequest();
    }

    /**
     * A title resource is a string resource, so its id is returned as it is.
     */
    public static Integer stringResFor(Integer titleRes) {
        return Objects.requireNonNull(titleRes);
    }
}
