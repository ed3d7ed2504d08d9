/*
 * Callback receiving each new state value of type T.
 */
package listeners;

public interface StateListener<T> {
    void onStateChanged(T state);
}
