/*
 * Keeps one current value of type T and shares it with registered listeners, while subclasses read
 * the value and start or stop watching its source. The first listener added triggers readState and
 * onTrackerActive, and removing the last one triggers onTrackerInactive. setState records a
 * changed value under the lock and notifies a snapshot of the listeners on the scheduler's
 * executor.
 */
package app.tracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import listeners.StateListener;
import logging.AppLogger;
import tasks.TaskScheduler;

public abstract class ConstraintTracker<T> {
    private static final String tag = AppLogger.makeTag("ConstraintTracker");

    private final Object lock = new Object();
    protected final TaskScheduler taskExecutor;
    protected final Context context;
    /**
     * The set ignores a listener added twice and keeps listeners in the order added, which is the
     * order they are notified.
     */
    private final Set<StateListener<T>> listeners = new LinkedHashSet<>();

    T currentState;

    ConstraintTracker(Context context, TaskScheduler taskExecutor) {
        this.context = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public void addListener(StateListener<T> listener) {
        synchronized (lock) {
            if (listeners.add(listener)) {
                if (listeners.size() == 1) {
                    currentState = readState();
                    AppLogger.get().log(
                            tag,
                            String.format("%s: initial state = %s", getClass().getSimpleName(), currentState)
                    );
                    onTrackerActive();
                }
                // A newly added listener gets the current value at once on the calling thread,
                // while the lock is held.
                listener.onStateChanged(currentState);
            }
        }
    }

    public abstract T readState();

    public void removeListener(StateListener<T> listener) {
        synchronized (lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                onTrackerInactive();
            }
        }
    }

    public void setState(T state) {
        synchronized (lock) {
            // An equal value, or null replacing null, causes no update and no notification.
            if (currentState == state || (currentState != null && currentState.equals(state))) {
                return;
            }
            currentState = state;
            final List<StateListener<T>> listenersCopy = new ArrayList<>(listeners);

            taskExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    for (StateListener<T> listener : listenersCopy) {
                        listener.onStateChanged(currentState);
                    }
                }
            });
        }
    }

    public abstract void onTrackerActive();

    public abstract void onTrackerInactive();
}
