/*
 * Hosts a FavoritesFragment under the toolbar. The fragment is added only on first creation, since
 * after recreation the fragment manager restores it.
 */
package greenbits.humorista.ui.activity;

import android.os.Bundle;

import greenbits.humorista.R;

import jokes.FavoritesFragment;
import screen.BaseActivity;

public class FavoritesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setToolbar(findViewById(R.id.toolbar));
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new FavoritesFragment()).commit();
        }
    }
}
