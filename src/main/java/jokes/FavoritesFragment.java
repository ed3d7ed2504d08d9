/*
 * Pages through the stored favorite ids ten at a time, fetching the matching jokes from the
 * database and appending them to the pager. nextIndex marks the first id not yet requested: it
 * moves forward when a request starts, moves back when a favorite is removed, and is saved across
 * recreation. Removing a favorite also removes its page, and an empty result shows the
 * no-favorites view.
 */
package jokes;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import greenbits.humorista.R;

import java.util.List;

import model.Joke;
import tasks.JokeByIdsTask;
import util.AnalyticsLogger;

public class FavoritesFragment extends BaseJokeFragment {

    private int nextIndex = 0;

    private void showError() {
        loading = false;
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null) {  //in case the fragment is no longer attached
            Toast.makeText(getActivity(), R.string.general_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void onFavoritesLoaded(List<Joke> jokes) {
        loading = false;
        progressBar.setVisibility(View.GONE);
        adapter.addJokes(jokes);
        // Shown when nothing is loaded even after this batch, as happens when no favorites are
        // stored.
        if (adapter.getItemCount() == 0) {
            getView().findViewById(R.id.no_favorites_view).setVisibility(View.VISIBLE);
        }
    }

    protected void loadJokes() {
        loading = true;
        int rangeStart = nextIndex;
        // Example: with 23 favorites and nextIndex 20, ids 20 to 22 are requested; with no
        // favorites the array is empty.
        int rangeEnd = Math.min(rangeStart + 10, favorites.size());
        Long[] jokeIds = new Long[rangeEnd - rangeStart];
        for (int i = 0; i < jokeIds.length; i++) {
            jokeIds[i] = favorites.get(rangeStart + i);
        }
        // Moved forward before the async fetch so loadMore already sees these ids as requested.
        nextIndex = rangeEnd;
        if (getActivity() != null) {  //fragment could be detached
            JokeByIdsTask.JokeByIdsCallback callback = new JokeByIdsTask.JokeByIdsCallback() {
                @Override
                public void onError() {
                    if (getActivity() != null) {   //fragment could be detached
                        showError();
                    }
                }

                @Override
                public void onJokesLoaded(List<Joke> jokes) {
                    if (getActivity() != null) {  //fragment could be detached
                        onFavoritesLoaded(jokes);
                    }
                }
            };
            JokeByIdsTask.create(database, callback).execute(jokeIds);
        }
    }

    protected void loadMore() {
        // endReached is never set in this class; the end is reached once nextIndex has covered
        // every favorite.
        if (!loading && !endReached && nextIndex < favorites.size()) {
            loadJokes();
            AnalyticsLogger.logEvent(analytics, "requesting_more_jokes", "favorites");
        }
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);  //onStop hides the progress bar
        }
    }

    @Override
    protected void removeFavorite(Joke joke) {
        // The removed joke is a loaded one, so the unread ids shift back by one: with 15 favorites
        // and 10 loaded, the next unread id moves from index 10 to 9.
        nextIndex--;
        int index = adapter.indexOfJoke(joke.getId());
        adapter.removeJoke(index);
        if (adapter.getItemCount() == 0) {
            getView().findViewById(R.id.no_favorites_view).setVisibility(View.VISIBLE);
        }
        super.removeFavorite(joke);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            nextIndex = savedInstanceState.getInt("next-index");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("next-index", nextIndex);
    }

}
