/*
 * Builds the home screen: a grid whose first entry opens all categories, the second opens
 * favorites, then one entry per category ordered by its displayed title. Each entry is a ListItem
 * whose type code picks both how CategoryAdapter binds the row and what a click does. A click
 * sends JokesActivity the chosen categories as a list under "category", or opens
 * FavoritesActivity, after logging a select-content analytics event. The options menu leads to
 * SettingsActivity.
 */
package greenbits.humorista.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import greenbits.humorista.R;
import greenbits.humorista.ui.settings.SettingsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import model.Category;
import catalog.CategoryIcons;
import screen.BaseActivity;
import util.AnalyticsLogger;

public class MainActivity extends BaseActivity {
    /**
     * Set in onCreate and used by row clicks to log which entry was chosen.
     */
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setToolbar(findViewById(R.id.toolbar));
        setTitle(R.string.app_name);

        analytics = FirebaseAnalytics.getInstance(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The column count comes from an integer resource, so it can differ between resource
        // configurations.
        recyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.num_categories_per_row)));
        CategoryAdapter adapter = new CategoryAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class, so it can reach the activity's assets, resources, analytics and
     * startActivity.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        /**
         * Loaded once per adapter and applied to every view holder's label when the holder is
         * created.
         */
        private final Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/pilkiusromeus.ttf");
        /**
         * Built once when the adapter is made: All at position 0, Favorites at 1, then the sorted
         * categories from 2, so adapter positions index straight into this list.
         */
        private final List<ListItem> items = new ArrayList<ListItem>() {{
            this.add(new AllItem());
            this.add(new FavoritesItem());
            for (Category category : getSortedCategories()) {
                add(new CategoryItem(category));
            }
        }};

        private void bindCategory(CategoryViewHolder viewHolder, CategoryItem item) {
            // A category key with no icon or title resource throws NullPointerException here
            // instead of binding a row.
            int icon = Objects.requireNonNull(CategoryIcons.getIconRes(item.category.getKey()));
            viewHolder.icon.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, icon));
            int title = Objects.requireNonNull(CategoryIcons.getTitleRes(item.category.getKey()));
            viewHolder.label.setText(title);
        }

        private void bindAllItem(CategoryViewHolder viewHolder) {
            ImageViewCompat.setImageTintList(viewHolder.icon, null);
            viewHolder.icon.setImageDrawable(ContextCompat.getDrawable(viewHolder.itemView.getContext(), R.drawable.humorista_icon_foreground));
            viewHolder.label.setText(R.string.all);
        }

        private void bindFavoritesItem(CategoryViewHolder viewHolder) {
            // The red filter is cleared in onBindViewHolder before every bind, so a recycled
            // holder does not carry it to another row.
            viewHolder.icon.setColorFilter(Color.RED);
            viewHolder.icon.setImageDrawable(ContextCompat.getDrawable(viewHolder.itemView.getContext(), R.drawable.heart));
            viewHolder.label.setText(R.string.favorites);
        }

        private List<Category> getSortedCategories() {
            // Copied so the sort does not reorder the list returned by CategoryIcons.
            List<Category> categories = new ArrayList<>(CategoryIcons.getAllCategories());
            Collections.sort(categories, this::compareCategories);
            return categories;
        }

        /**
         * Orders by the displayed titles ignoring case, so titles "apple" and "Banana" give a
         * negative result and "apple" comes first; the order follows the active language's
         * strings.
         */
        private int compareCategories(Category a, Category b) {
            return getResources().getString(CategoryIcons.getTitleRes(a.getKey()))
                    .compareToIgnoreCase(getResources().getString(CategoryIcons.getTitleRes(b.getKey())));
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            ListItem item = this.items.get(position);
            holder.icon.clearColorFilter();
            // A type code outside 1 to 3 matches no case and leaves the holder with only its
            // filter cleared.
            switch(item.getViewType()) {
                case 1:
                    this.bindCategory(holder, (CategoryItem) item);
                    break;
                case 2:
                    this.bindAllItem(holder);
                    break;
                case 3:
                    this.bindFavoritesItem(holder);
                    break;
            }
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same category layout, so viewType is not read.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Two fixed entries plus one per category, since the list is not changed after
            // construction.
            return items.size();
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView label;

            CategoryViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.image);
                label = itemView.findViewById(R.id.name);
                label.setTypeface(titleFont);

                // The listener is set once per holder and looks up its row by adapter position at
                // click time, so it still matches after the holder is rebound.
                itemView.setOnClickListener(v -> onItemClick(v));
            }

            private void onItemClick(View view) {
                // NO_POSITION gives no row to look up, so the click does nothing.
                int index = getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    Intent intent;
                    ListItem item = items.get(index);
                    String contentId;
                    switch(item.getViewType()) {
                        case 1:
                            Category category = ((CategoryItem) item).category;
                            // A single category still travels as a list, matching the
                            // all-categories case; the cast picks the Serializable overload of
                            // putExtra.
                            intent = new Intent(MainActivity.this, JokesActivity.class).putExtra("category", (Serializable) Collections.singletonList(category));
                            contentId = category.getKey();
                            break;
                        case 2:
                            intent = new Intent(MainActivity.this, JokesActivity.class).putExtra("category", (Serializable) CategoryIcons.getAllCategories());
                            contentId = "all";
                            break;
                        case 3:
                            intent = new Intent(MainActivity.this, FavoritesActivity.class);
                            contentId = "favorites";
                            break;
                        default:
                            // Only codes 1 to 3 have targets; any other code throws before
                            // anything is logged or started.
                            throw new RuntimeException("Unhandled view type " + item.getViewType());
                    }
                    // The content id is the category key, "all" or "favorites", logged before the
                    // new screen starts.
                    AnalyticsLogger.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT, contentId);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Each row kind reports a fixed code: 1 category, 2 all, 3 favorites; binding and clicks both
     * switch on it.
     */
    private interface ListItem {
        int getViewType();
    }

    private static final class CategoryItem implements ListItem {
        final Category category;
        private CategoryItem(Category category) {
            this.category = category;
        }
        @Override
        public int getViewType() {
            return 1;
        }
    }

    private static final class AllItem implements ListItem {
        @Override
        public int getViewType() {
            return 2;
        }
    }

    private static final class FavoritesItem implements ListItem {
        @Override
        public int getViewType() {
            return 3;
        }
    }
}
