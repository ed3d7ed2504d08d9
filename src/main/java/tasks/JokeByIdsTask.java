/*
 * Runs getJokesByIds on AsyncTask's background thread with the ids passed to execute, then reports
 * on the main thread. It calls onError when an SQLException turned the result into null, and
 * otherwise onJokesLoaded with the jokes in the order of those ids.
 */
package tasks;

import android.database.SQLException;
import android.os.AsyncTask;

import java.util.List;

import database.JokeDatabase;
import model.Joke;

/**
 * Loads the jokes with the given ids, in the order given.
 */
public class JokeByIdsTask extends AsyncTask<Long, Void, List<Joke>> {
    public interface JokeByIdsCallback {
        void onError();

        void onJokesLoaded(List<Joke> jokes);
    }

    private final JokeDatabase database;
    private final JokeByIdsCallback callback;

    private JokeByIdsTask(JokeDatabase database, JokeByIdsCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    /**
     * A task instance runs only once, so each load needs a new one.
     */
    public static JokeByIdsTask create(JokeDatabase database, JokeByIdsCallback callback) {
        return new JokeByIdsTask(database, callback);
    }

    @Override
    protected List<Joke> doInBackground(Long... ids) {
        try {
            return database.getJokesByIds(ids);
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
