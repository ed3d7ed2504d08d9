package app.random;

import java.util.Random;

/**
 * Gives each thread its own Random.
 */
final class RandomStorage extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
