/*
 * Serves the six-entry category catalog. KEYS, ICONS and TITLES are parallel arrays read by one
 * shared index, so they must keep the same length and order, and every id handed out is that index
 * plus one.
 */
package catalog;

import greenbits.humorista.R;

import java.util.ArrayList;
import java.util.List;

import model.Category;

/**
 * The fixed category catalog. A category's id is its position here plus one; the joke data
 * names categories by these ids.
 */
public final class CategoryIcons {
    private static final String[] KEYS = {"animals", "doctors", "food", "kids", "school", "tech"};
    private static final int[] ICONS = {R.drawable.icon_animals, R.drawable.icon_doctors, R.drawable.icon_food,
            R.drawable.icon_kids, R.drawable.icon_school, R.drawable.icon_tech};
    private static final int[] TITLES = {R.string.category_animals, R.string.category_doctors, R.string.category_food,
            R.string.category_kids, R.string.category_school, R.string.category_tech};

    private CategoryIcons() {}

    public static List<Category> getAllCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        for (int i = 0; i < KEYS.length; i++) {
            // Ids run from 1 to 6, matching getIcon's range and the ids in the joke data.
            categories.add(new Category(i + 1, KEYS[i]));
        }
        return categories;
    }

    public static Integer getIconRes(String key) {
        // Goes through the id: "food" has index 2, so id 3 and ICONS[2]; an unknown key has index
        // -1, id 0, and so null.
        return getIcon(indexOf(key) + 1);
    }

    public static Integer getTitleRes(String key) {
        int index = indexOf(key);
        return index < 0 ? null : TITLES[index];
    }

    public static Integer getIcon(int id) {
        return id < 1 || id > KEYS.length ? null : ICONS[id - 1];
    }

    private static int indexOf(String key) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) {
                return i;
            }
        }
        return -1;
    }
}
