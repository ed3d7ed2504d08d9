/*
 * AppCompat activity base whose setToolbar makes a Toolbar the support action bar.
 */
package screen;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class BaseActivity extends AppCompatActivity {
    protected void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
