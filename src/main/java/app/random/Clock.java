/*
 * Supplies a millisecond clock from a single Clock built by the platform support when the class
 * loads; DefaultClock is a serializable Clock that forwards every getMillis call to it.
 */
package app.random;

import java.io.Serializable;

import platform.PlatformSupport;

public abstract class Clock {
    public static final DefaultClock defaultInstance = new DefaultClock();
    private static final Clock instance = PlatformSupport.current.createClock();

    public static final class DefaultClock extends Clock implements Serializable {

        private DefaultClock() {}

        @Override
        public int getMillis() {
            return getInstance().getMillis();
        }
    }

    public static Clock getInstance() {
        return instance;
    }

    public abstract int getMillis();
}
