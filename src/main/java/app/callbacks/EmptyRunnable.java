/*
 * Shared no-op Runnable whose private constructor leaves INSTANCE as its only object.
 */
package app.callbacks;

public final class EmptyRunnable implements Runnable {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    private EmptyRunnable() {
    }

    @Override
    public final void run() {
    }
}
