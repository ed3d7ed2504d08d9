/*
 * Runs getRandomJokes on AsyncTask's background thread, with the categories passed to execute and
 * the language and exclusions fixed at creation, then reports on the main thread. An SQLException
 * becomes a null result, which onPostExecute turns into onError; any list, even an empty one, goes
 * to onJokesLoaded.
 */
package tasks;

import android.database.SQLException;
import android.os.AsyncTask;

import java.util.List;

import database.JokeDatabase;
import model.Category;
import model.Joke;

/**
 * Loads up to 10 random jokes in one language from any of the given categories, leaving out the
 * excluded ids.
 */
public class CategoryJokesTask extends AsyncTask<Category, Void, List<Joke>> {
    public interface CategoryJokesCallback {
        void onError();

        void onJokesLoaded(List<Joke> jokes);
    }

    private final CategoryJokesCallback callback;
    private final String language;
    private final List<Long> exclusions;
    private final JokeDatabase database;

    private CategoryJokesTask(CategoryJokesCallback callback, String language, List<Long> exclusions,
                              JokeDatabase database) {
        this.callback = callback;
        this.language = language;
        // Stored as given, not copied, and read on the background thread while the task runs.
        this.exclusions = exclusions;
        this.database = database;
    }

    /**
     * Each task instance can be executed only once, so every load needs a new one.
     */
    public static CategoryJokesTask create(CategoryJokesCallback callback, String language, List<Long> exclusions,
                                           JokeDatabase database) {
        return new CategoryJokesTask(callback, language, exclusions, database);
    }

    @Override
    protected List<Joke> doInBackground(Category... categories) {
        try {
            return database.getRandomJokes(language, categories, exclusions);
        } catch (SQLException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Joke> jokes) {
        if (jokes == null) {
            callback.onError();
        } else {
            callback.onJokesLoaded(jokes);
        }
    }
}
