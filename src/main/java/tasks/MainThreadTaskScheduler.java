package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs its work on the main thread.
 */
public class MainThreadTaskScheduler implements TaskScheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public Executor getExecutor() {
        return handler::post;
    }
}
