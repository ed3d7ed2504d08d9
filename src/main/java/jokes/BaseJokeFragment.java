/*
 * Shows jokes one per page in a horizontal pager and keeps the user's favorite joke ids in shared
 * preferences, leaving how jokes are fetched to subclasses through loadJokes and loadMore.
 * onCreateView builds the pager and adapter first, then reads the language setting and stored
 * favorites, and then either calls loadJokes or refills the adapter from the saved "dataset" list.
 * Selecting the last page calls loadMore, and each page change decides which of the add or remove
 * favorite menu items is shown. Favorite changes update both the ordered list and the id set, save
 * the list as JSON and rebind the affected page.
 */
package jokes;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import greenbits.humorista.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import catalog.CategoryIcons;
import database.JokeDatabase;
import model.Category;
import model.Joke;
import util.AdRequests;
import util.AnalyticsLogger;

public abstract class BaseJokeFragment extends Fragment {

    protected ViewPager2 pager;
    protected JokeAdapter adapter;
    protected ProgressBar progressBar;
    protected String language;
    protected FirebaseAnalytics analytics;
    protected JokeDatabase database;
    /**
     * Favorite ids in the order they were added; this list is what gets saved as JSON and what
     * FavoritesFragment pages through.
     */
    protected List<Long> favorites = new ArrayList<>();
    /**
     * Holds the same ids as favorites, kept as a set so isFavorite is a hash lookup rather than a
     * list scan.
     */
    protected Set<Long> favoriteIds = new HashSet<>();
    /**
     * Set while a subclass fetch is running; both subclasses check it in loadMore so a second
     * fetch is not started.
     */
    protected boolean loading = false;
    protected boolean endReached = false;
    /**
     * Both items stay null until onCreateOptionsMenu runs, which is why updateFavoriteIcons
     * returns early when either is null.
     */
    private MenuItem addFavoriteItem;
    private MenuItem removeFavoriteItem;

    private void addFavorite(Joke joke) {
        favorites.add(joke.getId());
        favoriteIds.add(joke.getId());
        saveFavorites();
        int index = adapter.indexOfJoke(joke.getId());
        adapter.notifyItemChanged(index);
        AnalyticsLogger.logEvent(analytics, "mark_joke_as_favorite", Long.toString(joke.getId()));
    }

    private boolean isFavorite(Joke joke) {
        return favoriteIds.contains(joke.getId());
    }

    /**
     * canScrollHorizontally(-1) is false on the first page, so the button does nothing there.
     */
    private void showPreviousJoke(View view) {
        if (pager.canScrollHorizontally(-1)) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    private void showNextJoke(View view) {
        if (pager.canScrollHorizontally(1)) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    /**
     * When nothing is stored, the default is the serialized empty list, so a first run parses to
     * an empty favorites list. The parsed list replaces favorites and its ids are added to
     * favoriteIds. A stored value that cannot be parsed ends in a RuntimeException.
     */
    private void loadFavorites() {
        SharedPreferences preferences = getActivity().getSharedPreferences("favorite_jokes", Context.MODE_PRIVATE);
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            favorites = objectMapper.readValue(preferences.getString("favorites", objectMapper.writeValueAsString(new ArrayList<>())), TypeFactory.defaultInstance().constructCollectionType(List.class, Long.class));
            favoriteIds.addAll(favorites);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Acts on the page the pager currently shows, then refreshes the menu so the remove item takes
     * the place of the add item.
     */
    private void addCurrentToFavorites() {
        if (adapter.getItemCount() == 0) {
            return;  //adapter still empty
        }
        addFavorite(adapter.getJoke(pager.getCurrentItem()));
        updateFavoriteIcons();
    }

    private void removeCurrentFromFavorites() {
        if (adapter.getItemCount() == 0) {
            return;  //adapter still empty
        }
        Joke joke = adapter.getJoke(pager.getCurrentItem());
        removeFavorite(joke);
        updateFavoriteIcons();
    }

    /**
     * Shares the current joke's text followed by a store link through the system chooser; nothing
     * happens before the first jokes arrive.
     */
    private void shareCurrent() {
        if (adapter.getItemCount() == 0) {
            return; //adapter still empty
        }
        Joke joke = adapter.getJoke(pager.getCurrentItem());
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, joke.getText() + "\n\nhttps://play.google.com/store/apps/details?id=greenbits.humorista");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share)));
    }

    private void setupNavButtons(View rootView) {
        rootView.findViewById(R.id.previous).setOnClickListener((view) -> showPreviousJoke(view));
        rootView.findViewById(R.id.next).setOnClickListener((view) -> showNextJoke(view));
    }

    /**
     * Shows exactly one of the two items: remove when the current joke is a favorite, and add
     * otherwise or when no jokes are loaded.
     */
    private void updateFavoriteIcons() {
        if (addFavoriteItem == null || removeFavoriteItem == null) {
            return;  //options menu still not initialized
        }
        if (adapter.getItemCount() == 0) {
            addFavoriteItem.setVisible(true);
            removeFavoriteItem.setVisible(false);
            return;  //no jokes are loaded
        }
        // After the last page is removed, the pager reports it until its next layout.
        int currentPage = Math.min(pager.getCurrentItem(), adapter.getItemCount() - 1);
        // Example: if the pager still reports page 2 after the list shrank to two jokes, min(2, 1)
        // selects page 1.
        Joke currentJoke = adapter.getJoke(currentPage);
        if (isFavorite(currentJoke)) {
            addFavoriteItem.setVisible(false);
            removeFavoriteItem.setVisible(true);
        } else {
            addFavoriteItem.setVisible(true);
            removeFavoriteItem.setVisible(false);
        }
    }

    /**
     * Called from onCreateView only when there is no saved state; both subclasses set loading and
     * add the fetched jokes to the adapter.
     */
    protected abstract void loadJokes();

    /**
     * Called by the page callback every time the last loaded page is selected, so it can run
     * repeatedly while a fetch is already in progress.
     */
    protected abstract void loadMore();

    /**
     * favorites.remove receives the boxed id, so it removes the first matching id by value, not by
     * position. FavoritesFragment overrides this to drop the page before calling here.
     */
    protected void removeFavorite(Joke joke) {
        favorites.remove(joke.getId());
        favoriteIds.remove(joke.getId());
        saveFavorites();
        int index = adapter.indexOfJoke(joke.getId());
        adapter.notifyItemChanged(index);
    }

    /**
     * Serializes the whole ordered list and writes it with apply under the same key that
     * loadFavorites reads, replacing the previous value.
     */
    protected void saveFavorites() {
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            String json = objectMapper.writeValueAsString(favorites);
            getActivity().getSharedPreferences("favorite_jokes", Context.MODE_PRIVATE).edit()
                    .putString("favorites", json).apply();
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        this.database = new JokeDatabase(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.joke, menu);
        MenuItem shareIcon = menu.findItem(R.id.action_share);
        MenuItemCompat.setIconTintList(shareIcon, ColorStateList.valueOf(Color.WHITE));
        this.addFavoriteItem = menu.findItem(R.id.action_add_to_favorites);
        MenuItemCompat.setIconTintList(this.addFavoriteItem, ColorStateList.valueOf(Color.WHITE));
        this.removeFavoriteItem = menu.findItem(R.id.action_remove_from_favorites);
        MenuItemCompat.setIconTintList(this.removeFavoriteItem, ColorStateList.valueOf(Color.WHITE));
        // The menu can be created after jokes are already loaded, so visibility is set here as
        // well as on page changes.
        updateFavoriteIcons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.joke_read_fragment, container, false);
        // Must run first: it creates the adapter that loaded jokes and the restored dataset are
        // added to.
        setupPager(rootView);
        setupNavButtons(rootView);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        this.language = sharedPreferences.getString(getActivity().getResources().getString(R.string.pref_language_key), "en");
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        // Favorites load before any jokes so that isFavorite gives the right answer for the first
        // page.
        loadFavorites();
        if (savedInstanceState == null) {
            progressBar.setVisibility(View.VISIBLE);
            loadJokes();
        } else {
            @SuppressWarnings("unchecked")
            ArrayList<Joke> jokes = Objects.requireNonNull((ArrayList<Joke>) savedInstanceState.getSerializable("dataset"));
            adapter.addJokes(jokes);
        }
        this.analytics = FirebaseAnalytics.getInstance(getActivity());

        AdView mAdView = rootView.findViewById(R.id.admob_ad_view);
        mAdView.loadAd(AdRequests.create());

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_share) {
            shareCurrent();
        } else if (id == R.id.action_add_to_favorites) {
            addCurrentToFavorites();
        } else if (id == R.id.action_remove_from_favorites) {
            removeCurrentFromFavorites();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A new ArrayList of the loaded jokes is stored so the Bundle gets a Serializable
        // snapshot.
        outState.putSerializable("dataset", new ArrayList<>(adapter.jokes));
    }

    @Override
    public void onStop() {
        if (database != null) {
            database.close();
        }
        progressBar.setVisibility(View.GONE);
        super.onStop();
    }

    protected void setupPager(View rootView) {
        pager = rootView.findViewById(R.id.view_pager);
        // Example: with 10 jokes loaded, selecting position 9 calls loadMore.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateFavoriteIcons();
                if (position == adapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });

        // An adapter that already exists keeps its jokes across a recreated view and is attached
        // to the new pager.
        if (adapter == null) {
            adapter = new JokeAdapter();
        }
        pager.setAdapter(adapter);
    }

    class JokeAdapter extends RecyclerView.Adapter<JokeAdapter.JokeViewHolder> {

        private final List<Joke> jokes = new ArrayList<>();

        JokeAdapter() {
        }

        @Override
        public JokeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.joke_view, parent, false);
            return new JokeViewHolder(rootView);
        }

        /**
         * Item views are reused, so old category icons are removed first; a category whose icon
         * lookup returns null gets no icon.
         */
        private void bindJoke(JokeViewHolder jokeView, Joke joke) {
            TextView textView = jokeView.itemView.findViewById(R.id.info_text);
            textView.setText(joke.getText());

            LinearLayout iconsContainer = jokeView.itemView.findViewById(R.id.icons);
            iconsContainer.removeAllViews();

            // 10dp converted to pixels and truncated to int, e.g. 20px at display density 2.0.
            final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

            for (Category category : joke.getCategories()) {
                Integer id = CategoryIcons.getIcon(category.getId());
                if (id != null) {
                    ImageView icon = new ImageView(jokeView.itemView.getContext());
                    int size = getResources().getDimensionPixelSize(R.dimen.jokes_screen_category_size);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                    layoutParams.leftMargin = margin;
                    layoutParams.rightMargin = margin;
                    icon.setLayoutParams(layoutParams);
                    icon.setImageResource(id);
                    iconsContainer.addView(icon);
                }
            }
        }

        @Override
        public void onBindViewHolder(final JokeViewHolder holder, int position) {
            Joke joke = jokes.get(position);
            bindJoke(holder, joke);
        }

        @Override
        public int getItemCount() {
            return jokes.size();
        }

        /**
         * Only the new range is announced: with 10 jokes, adding 5 reports an insertion at
         * positions 10 through 14.
         */
        public void addJokes(List<Joke> jokes) {
            int startIndex = this.jokes.size();
            this.jokes.addAll(jokes);
            notifyItemRangeInserted(startIndex, jokes.size());
        }

        public Joke getJoke(int index) {
            return jokes.get(index);
        }

        /**
         * Linear search by id; returns -1 when no loaded joke has that id.
         */
        int indexOfJoke(long jokeId) {
            for (int i = 0; i < jokes.size(); i++) {
                if (jokes.get(i).getId() == jokeId) {
                    return i;
                }
            }
            return -1;
        }

        void removeJoke(int index) {
            jokes.remove(index);
            notifyItemRemoved(index);
        }

        class JokeViewHolder extends RecyclerView.ViewHolder {
            JokeViewHolder(View v) {
                super(v);
            }
        }
    }

}
