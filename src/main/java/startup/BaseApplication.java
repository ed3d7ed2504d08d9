package startup;

import android.app.Application;

import app.screen.PresenceManager;

/**
 * Startup work shared by the app: presence tracking begins here.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new PresenceManager().start(this);
    }
}
