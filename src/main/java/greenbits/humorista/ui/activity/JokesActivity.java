package greenbits.humorista.ui.activity;

import android.os.Bundle;

import greenbits.humorista.R;

import java.util.List;

import jokes.RandomFeedFragment;
import model.Category;
import screen.BaseActivity;

/**
 * Reads the jokes of the categories given under the "category" extra.
 */
public class JokesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setToolbar(findViewById(R.id.toolbar));
        // After recreation the fragment manager restores the fragment with its state.
        if (savedInstanceState == null) {
            RandomFeedFragment fragment = new RandomFeedFragment();
            @SuppressWarnings("unchecked")
            List<Category> categories = (List<Category>) getIntent().getSerializableExtra("category");
            fragment.setCategories(categories);
            getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
