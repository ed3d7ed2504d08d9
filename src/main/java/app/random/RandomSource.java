/*
 * A Clock whose getMillis returns the next int from getRandom().
 */
package app.random;

import java.util.Random;

public abstract class RandomSource extends Clock {
    public abstract Random getRandom();

    @Override
    public int getMillis() {
        return getRandom().nextInt();
    }
}
