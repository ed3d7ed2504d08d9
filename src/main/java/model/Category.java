/*
 * Serializable category: a numeric id, one-based in the catalog, and a text key, both fixed.
 */
package model;

import java.io.Serializable;

public class Category implements Serializable {
    private final int id;
    private final String key;

    public Category(int id, String key) {
        this.id = id;
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
