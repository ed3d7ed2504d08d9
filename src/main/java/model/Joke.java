/*
 * Serializable joke: an id, its text and its categories.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Joke implements Serializable {
    private final long id;
    private final String text;
    /**
     * Declared as ArrayList, a Serializable type, and filled by copying, so later changes to the
     * constructor's list don't reach it; getCategories returns this list itself.
     */
    private final ArrayList<Category> categories;

    public Joke(long id, String text, List<Category> categories) {
        this.id = id;
        this.text = text;
        this.categories = new ArrayList<>(categories);
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
