/*
 * Shows the app's preferences, from R.xml.preferences, in a PreferenceFragment that is added only
 * on first creation and restored by the fragment manager afterwards.
 */
package greenbits.humorista.ui.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import greenbits.humorista.R;

import screen.BaseActivity;

public class SettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setToolbar(findViewById(R.id.toolbar));
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new SettingsFragment()).commit();
        }
    }

    /**
     * Public and static so the framework can re-create it by class after recreation.
     */
    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
