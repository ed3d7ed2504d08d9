/*
 * Launches the app as Android does and checks that the launcher is MainActivity, titled Humorista.
 * Its rows must be All and Favorites first, then the categories in alphabetical order of their
 * shown titles.
 */
package greenbits.humorista.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import greenbits.humorista.MainScreenLauncher;
import greenbits.humorista.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tall screen lets the RecyclerView lay out every row as a child for rowLabels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MainActivityTest {
    @Test
    public void startShowsAllFavoritesThenCategoriesByShownTitle() throws Exception {
        Activity activity = MainScreenLauncher.launch();
        assertTrue(activity instanceof MainActivity);
        assertEquals("Humorista", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(Arrays.asList("All", "Favorites", "Animals", "Computers", "Doctors", "Food", "Kids", "School"),
                MainScreenLauncher.rowLabels(activity));
    }
}
