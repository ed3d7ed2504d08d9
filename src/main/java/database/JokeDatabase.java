/*
 * Builds the SQLite joke store from a tab-separated asset on first creation and answers two kinds
 * of query: by a list of ids, and random by language and categories. Both go through query, which
 * appends a condition to one shared SELECT and turns each row into a Joke whose categories come
 * from the CategoryIcons catalog.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import catalog.CategoryIcons;
import model.Category;
import model.Joke;

/**
 * The jokes and their categories, loaded from the asset jokes.tsv when the database is created.
 * Each line of it is a language, the comma-separated category ids and the text, split by tabs.
 */
public class JokeDatabase extends SQLiteOpenHelper {
    /**
     * The inner join drops jokes with no category rows, and the GROUP_CONCAT column is per joke
     * only when the appended condition ends in GROUP BY jokes._id.
     */
    private static final String SELECT = "SELECT jokes._id, jokes.text, GROUP_CONCAT(joke_categories.category_id)"
            + " FROM jokes JOIN joke_categories ON joke_categories.joke_id = jokes._id ";

    private final Context context;

    public JokeDatabase(Context context) {
        // Version 1; onUpgrade does nothing, so raising it leaves the existing tables and rows as
        // they are.
        super(context, "jokes.db", null, 1);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE jokes (_id INTEGER PRIMARY KEY, language TEXT NOT NULL, text TEXT NOT NULL)");
        db.execSQL("CREATE TABLE joke_categories (joke_id INTEGER NOT NULL REFERENCES jokes (_id),"
                + " category_id INTEGER NOT NULL)");
        // Runs inside the helper's creating transaction, so an exception here rolls it back and no
        // half-filled tables remain; an IOException becomes SQLException, the type the loading
        // tasks catch.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open("jokes.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A line "en\t1,3\ttext" gives language en, category ids 1 and 3, and the text.
                // Fewer than three fields, as on a blank line, throws
                // ArrayIndexOutOfBoundsException, and a tab inside the text cuts it short.
                String[] fields = line.split("\t");
                ContentValues joke = new ContentValues();
                joke.put("language", fields[0]);
                joke.put("text", fields[2]);
                long jokeId = db.insertOrThrow("jokes", null, joke);
                for (String categoryId : fields[1].split(",")) {
                    ContentValues category = new ContentValues();
                    category.put("joke_id", jokeId);
                    category.put("category_id", Integer.parseInt(categoryId));
                    db.insertOrThrow("joke_categories", null, category);
                }
            }
        } catch (IOException e) {
            throw new SQLException("Cannot read the joke data", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The jokes with these ids, in the order given.
     */
    public List<Joke> getJokesByIds(Long... ids) {
        List<String> args = new ArrayList<>();
        for (Long id : ids) {
            args.add(String.valueOf(id));
        }
        Map<Long, Joke> found = new HashMap<>();
        // Ids not in the table are skipped, and a repeated id appears once per occurrence, since
        // the output loop walks ids: ids 5, 9, 2 with 9 absent give jokes 5 then 2.
        for (Joke joke : query("WHERE jokes._id IN (" + placeholders(ids.length) + ") GROUP BY jokes._id", args)) {
            found.put(joke.getId(), joke);
        }
        List<Joke> jokes = new ArrayList<>();
        for (Long id : ids) {
            if (found.containsKey(id)) {
                jokes.add(found.get(id));
            }
        }
        return jokes;
    }

    /**
     * Up to 10 random jokes in the language from any of the categories, leaving out the excluded
     * ids.
     */
    public List<Joke> getRandomJokes(String language, Category[] categories, List<Long> exclusions) {
        List<String> args = new ArrayList<>();
        args.add(language);
        for (Category category : categories) {
            args.add(String.valueOf(category.getId()));
        }
        for (Long id : exclusions) {
            args.add(String.valueOf(id));
        }
        // Argument order must match placeholder order: language, then categories, then exclusions.
        // Two categories and three exclusions give IN (?,?) and NOT IN (?,?,?) over six arguments.
        return query("WHERE jokes.language = ? AND jokes._id IN (SELECT joke_id FROM joke_categories"
                + " WHERE category_id IN (" + placeholders(categories.length) + ")) AND jokes._id NOT IN ("
                + placeholders(exclusions.size()) + ") GROUP BY jokes._id ORDER BY RANDOM() LIMIT 10", args);
    }

    private List<Joke> query(String condition, List<String> args) {
        List<Category> catalog = CategoryIcons.getAllCategories();
        List<Joke> jokes = new ArrayList<>();
        // getReadableDatabase opens the database and, on first use, creates it, so onCreate runs
        // here; try-with-resources closes the cursor.
        try (Cursor cursor = getReadableDatabase().rawQuery(SELECT + condition, args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                List<Category> categories = new ArrayList<>();
                for (String categoryId : cursor.getString(2).split(",")) {
                    // Id 1 maps to catalog index 0; an id outside 1 to 6 throws
                    // IndexOutOfBoundsException.
                    categories.add(catalog.get(Integer.parseInt(categoryId) - 1));
                }
                jokes.add(new Joke(cursor.getLong(0), cursor.getString(1), categories));
            }
        }
        return jokes;
    }

    private static String placeholders(int count) {
        // placeholders(3) is "?,?,?".
        return TextUtils.join(",", Collections.nCopies(count, "?"));
    }
}
