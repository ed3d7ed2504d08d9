package app.random;

import runtime.NullChecks;

import java.util.Random;

/**
 * Fails at once, naming the expression, if storage returns null.
 */
public final class ThreadLocalRandomHolder extends RandomSource {
    private final RandomStorage storage = new RandomStorage();

    @Override
    public Random getRandom() {
        Object value = storage.get();
        NullChecks.checkNotNullValue(value, "implStorage.get()");
        return (Random) value;
    }
}
