/*
 * One shared instance whose createClock returns a new ThreadLocalRandomHolder on each call.
 */
package platform;

import app.random.Clock;
import app.random.ThreadLocalRandomHolder;

public class PlatformSupport {
    public static final PlatformSupport current = new PlatformSupport();

    public Clock createClock() {
        return new ThreadLocalRandomHolder();
    }
}
