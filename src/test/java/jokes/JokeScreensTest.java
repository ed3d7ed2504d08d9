/*
 * Exercises the joke, favorites and settings screens end to end under Robolectric, starting each
 * test from the launched main screen. Screens are reached by clicking a row or menu item, reading
 * the intent it started and building that activity, since Robolectric records started activities
 * without running them. Results are read back through the fragment's adapter, the pager, the
 * toolbar menu, stored preferences, Logcat and the joke table itself. Robolectric gives each test
 * a fresh application, so favorites and the database file do not carry over between tests.
 */
package jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import database.JokeDatabase;
import greenbits.humorista.MainScreenLauncher;
import greenbits.humorista.R;
import greenbits.humorista.ui.activity.FavoritesActivity;
import greenbits.humorista.ui.activity.JokesActivity;
import greenbits.humorista.ui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The joke screens, opened from the main screen as a user opens them. Each AsyncTask runs inline
 * and its result arrives when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class JokeScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Set before launch, so tasks started while the main screen comes up also run inline.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        main = MainScreenLauncher.launch();
    }

    /**
     * Clicks every row whose label matches; with none, getNextStartedActivity returns null and the
     * component lookup throws NullPointerException.
     */
    private ActivityController<? extends Activity> open(String row) {
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (((TextView) child.findViewById(R.id.name)).getText().toString().equals(row)) {
                child.performClick();
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Only the Favorites row opens FavoritesActivity; every other row, All included, opens
        // JokesActivity.
        Class<? extends Activity> screen = row.equals("Favorites") ? FavoritesActivity.class : JokesActivity.class;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        // Delivers the first load's onPostExecute before callers inspect the screen.
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BaseJokeFragment fragment(Activity activity) {
        // Both joke screens are expected to put a BaseJokeFragment in the container; any other
        // fragment type fails the cast.
        return (BaseJokeFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private static List<Long> shownIds(Activity activity) {
        BaseJokeFragment fragment = fragment(activity);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            ids.add(fragment.adapter.getJoke(i).getId());
        }
        return ids;
    }

    private static void pageToEnd(Activity activity) {
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        // The item count is reread on each pass, so pages added by a batch delivered during idle
        // are walked as well.
        while (pager.getCurrentItem() < pager.getAdapter().getItemCount() - 1) {
            activity.findViewById(R.id.next).performClick();
            idle();
        }
    }

    private static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static boolean logged(String tag, String text) {
        // Substring match on any message logged under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    private String favoritesJson() {
        // Null until something has been saved; otherwise the stored JSON array text, such as
        // [5,3].
        return context.getSharedPreferences("favorite_jokes", Context.MODE_PRIVATE).getString("favorites", null);
    }

    private Set<Long> idsInLanguage(String language) {
        Set<Long> ids = new HashSet<>();
        // Opens its own helper on the same jokes.db, so the expected ids come straight from the
        // table rather than through the app's queries.
        try (JokeDatabase database = new JokeDatabase(context); Cursor cursor = database.getReadableDatabase()
                .rawQuery("SELECT _id FROM jokes WHERE language = ?", new String[]{language})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    @Test
    public void categoryRowShowsJokesOfThatCategoryWithIconsAndBanner() {
        Activity jokes = open("Animals").get();
        BaseJokeFragment fragment = fragment(jokes);
        assertTrue(fragment.adapter.getItemCount() > 0);
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            // Every joke on the Animals screen must carry the animals key among its categories,
            // not necessarily as its only one.
            assertTrue(fragment.adapter.getJoke(i).getCategories().stream().anyMatch(c -> c.getKey().equals("animals")));
        }
        LinearLayout icons = jokes.findViewById(R.id.icons);
        // One icon view per category of the joke on the first page.
        assertEquals(fragment.adapter.getJoke(0).getCategories().size(), icons.getChildCount());
        assertTrue(logged("FirebaseAnalytics", "select_content Bundle[{item_id=animals}]"));
        // Opening a category logs select_content with the category key and loads the banner ad.
        assertTrue(logged("AdView", "loadAd"));
    }

    @Test
    public void allPagesThroughEveryCategoryInBatchesUntilAnEmptyOne() {
        Activity jokes = open("All").get();
        assertTrue(logged("FirebaseAnalytics", "item_id=all"));
        // The first batch is full, matching LIMIT 10 in the random query.
        assertEquals(10, shownIds(jokes).size());
        ViewPager2 pager = jokes.findViewById(R.id.view_pager);
        jokes.findViewById(R.id.next).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        jokes.findViewById(R.id.previous).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());

        // After two passes to the end, the shown jokes must be every English joke, from all six
        // categories, with endReached set.
        pageToEnd(jokes);
        pageToEnd(jokes);
        List<Long> ids = shownIds(jokes);
        assertEquals(idsInLanguage("en"), new HashSet<>(ids));
        // Equal sizes of list and set mean no joke came twice across batches.
        assertEquals(ids.size(), new HashSet<>(ids).size());
        Set<String> categories = new HashSet<>();
        for (int i = 0; i < ids.size(); i++) {
            fragment(jokes).adapter.getJoke(i).getCategories().forEach(c -> categories.add(c.getKey()));
        }
        assertEquals(6, categories.size());
        assertTrue(fragment(jokes).endReached);
        assertTrue(logged("FirebaseAnalytics", "requesting_more_jokes Bundle[{item_id=random-feed}]"));
    }

    @Test
    public void failedLoadShowsGeneralErrorToast() {
        // A directory at the database path makes opening jokes.db fail, and mkdirs returning true
        // shows the path was free. The resulting SQLException reaches onError, which shows the
        // general error toast.
        assertTrue(context.getDatabasePath("jokes.db").mkdirs());
        open("All");
        assertEquals(context.getString(R.string.general_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageChosenInSettingsDecidesTheJokes() {
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.container);
        ListPreference language = (ListPreference) fragment.findPreference(context.getString(R.string.pref_language_key));
        // en is the preference's value before any change.
        assertEquals("en", language.getValue());
        // Set before opening All, so the new screen reads es when it loads.
        language.setValue("es");

        Activity jokes = open("All").get();
        // Shown ids must equal exactly the Spanish ids in the table.
        assertEquals(idsInLanguage("es"), new HashSet<>(shownIds(jokes)));
    }

    @Test
    public void favoriteAddAndRemoveSwapTheMenuItemsAndPersist() {
        Activity jokes = open("All").get();
        Menu menu = menu(jokes);
        long id = fragment(jokes).adapter.getJoke(0).getId();
        assertTrue(menu.findItem(R.id.action_add_to_favorites).isVisible());
        assertFalse(menu.findItem(R.id.action_remove_from_favorites).isVisible());

        // Adding swaps which of the two menu items is visible, stores the id as a one-element JSON
        // array and logs mark_joke_as_favorite with that id.
        menu.performIdentifierAction(R.id.action_add_to_favorites, 0);
        assertFalse(menu.findItem(R.id.action_add_to_favorites).isVisible());
        assertTrue(menu.findItem(R.id.action_remove_from_favorites).isVisible());
        assertEquals("[" + id + "]", favoritesJson());
        assertTrue(logged("FirebaseAnalytics", "mark_joke_as_favorite Bundle[{item_id=" + id + "}]"));

        menu.performIdentifierAction(R.id.action_remove_from_favorites, 0);
        assertTrue(menu.findItem(R.id.action_add_to_favorites).isVisible());
        // Removing the only favorite leaves an empty array, not a missing key.
        assertEquals("[]", favoritesJson());
    }

    @Test
    public void favoritesScreenListsSavedOrderTenAtATimeAndRemoves() {
        List<Long> saved = new ArrayList<>();
        for (long id = 12; id >= 1; id--) {
            saved.add(id);
        }
        // Stored newest-first as "[12,11,...,1]"; List.toString puts spaces after commas, which
        // are stripped to match the saved format.
        context.getSharedPreferences("favorite_jokes", Context.MODE_PRIVATE).edit()
                .putString("favorites", saved.toString().replace(" ", "")).commit();
        ActivityController<? extends Activity> controller = open("Favorites");
        // The favorites screen first shows the first 10 saved ids in stored order.
        assertEquals(saved.subList(0, 10), shownIds(controller.get()));

        controller.recreate();
        idle();
        // Recreation keeps the same 10.
        assertEquals(saved.subList(0, 10), shownIds(controller.get()));
        pageToEnd(controller.get());
        // Paging to the end loads the last two, giving all 12 in order.
        assertEquals(saved, shownIds(controller.get()));

        menu(controller.get()).performIdentifierAction(R.id.action_remove_from_favorites, 0);
        // Removal acts on the current joke, the last one, id 1. remove(11) takes index 11, which
        // holds that id, since an int argument picks the index overload.
        saved.remove(11);
        assertEquals(saved, shownIds(controller.get()));
        // The stored JSON drops it too: [12,11,...,2].
        assertEquals(saved.toString().replace(" ", ""), favoritesJson());
    }

    @Test
    public void favoritesScreenWithNoneShowsTheNoFavoritesView() {
        Activity favorites = open("Favorites").get();
        // With nothing stored, the no-favorites view is shown.
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.no_favorites_view).getVisibility());
    }

    @Test
    public void shareOffersTheJokeAndTheStoreLink() {
        Activity jokes = open("All").get();
        menu(jokes).performIdentifierAction(R.id.action_share, 0);
        Intent chooser = shadowOf(jokes).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The sent text is the current joke, a blank line, then the app's store link.
        assertEquals(fragment(jokes).adapter.getJoke(0).getText()
                + "\n\nhttps://play.google.com/store/apps/details?id=greenbits.humorista", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void recreationKeepsTheJokesAndTheCategories() {
        ActivityController<? extends Activity> controller = open("Animals");
        List<Long> shown = shownIds(controller.get());
        controller.recreate();
        idle();
        // Recreation keeps the Animals jokes in the same order.
        assertEquals(shown, shownIds(controller.get()));

        controller = open("All");
        controller.recreate();
        idle();
        pageToEnd(controller.get());
        // After recreating All and paging once to the end, 15 jokes are shown.
        assertEquals(15, shownIds(controller.get()).size());
    }
}
