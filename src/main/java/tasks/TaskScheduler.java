/*
 * Supplies the Executor that a component's work is posted to.
 */
package tasks;

import java.util.concurrent.Executor;

public interface TaskScheduler {
    Executor getExecutor();
}
