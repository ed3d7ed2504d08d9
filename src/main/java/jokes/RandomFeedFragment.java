/*
 * Feeds jokes from the chosen categories into the pager, with one database fetch per request. Each
 * fetch excludes the ids already loaded, and an empty result marks the end so loadMore stops.
 * Categories are set through setCategories and are saved and restored with the instance state.
 */
package jokes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import greenbits.humorista.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.Category;
import model.Joke;
import tasks.CategoryJokesTask;
import util.AnalyticsLogger;

public class RandomFeedFragment extends BaseJokeFragment {

    private List<Category> categories = Collections.emptyList();

    private void showError() {
        loading = false;
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null) {  //in case the fragment is no longer attached
            Toast.makeText(getActivity(), R.string.general_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void onJokesLoaded(List<Joke> jokes) {
        loading = false;
        progressBar.setVisibility(View.GONE);
        // An empty batch is treated as the end: once endReached is set, later loadMore calls skip
        // fetching.
        if (jokes.isEmpty()) {
            endReached = true;
        } else {
            adapter.addJokes(jokes);
        }
    }

    protected void loadJokes() {
        loading = true;
        Category[] categoryArray = new Category[categories.size()];
        categories.toArray(categoryArray);
        CategoryJokesTask.CategoryJokesCallback callback = new CategoryJokesTask.CategoryJokesCallback() {
            @Override
            public void onError() {
                showError();
            }

            @Override
            public void onJokesLoaded(List<Joke> jokes) {
                RandomFeedFragment.this.onJokesLoaded(jokes);
            }
        };
        List<Long> exclusions = new ArrayList<>();
        // Every loaded joke id is passed as an exclusion; after 20 jokes the next request carries
        // 20 ids.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            exclusions.add(adapter.getJoke(i).getId());
        }
        CategoryJokesTask.create(callback, language, exclusions, database).execute(categoryArray);
    }

    @Override
    protected void loadMore() {
        if (!loading && !endReached) {
            loadJokes();
            AnalyticsLogger.logEvent(analytics, "requesting_more_jokes", "random-feed");
        }
        // Shows the bar both for a fetch just started and for one still running when the last page
        // is selected again.
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);  //onStop hides the progress bar
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null) {
            //noinspection unchecked
            categories = (ArrayList<Category>) savedInstanceState.getSerializable("categories");
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("categories", new ArrayList<>(categories));
    }

    public void setCategories(List<Category> categories) {
        // An empty list is rejected, since loadJokes would then pass no categories to the task.
        if (categories.isEmpty()) {
            throw new RuntimeException("Must have at least one category.");
        }
        this.categories = categories;
    }

}
