/*
 * Returns the Random kept in this object's own RandomStorage, after passing it to
 * NullChecks.checkNotNullValue labelled with its source expression.
 */
package app.random;

import runtime.NullChecks;

import java.util.Random;

public final class ThreadLocalRandomHolder extends RandomSource {
    private final RandomStorage storage = new RandomStorage();

    @Override
    public Random getRandom() {
        Random random = storage.get();
        NullChecks.checkNotNullValue(random, "storage.get()");
        return random;
    }
}
