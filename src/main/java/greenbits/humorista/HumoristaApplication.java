/*
 * Application class whose startup is entirely BaseApplication's onCreate.
 */
package greenbits.humorista;

import startup.BaseApplication;

public class HumoristaApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
