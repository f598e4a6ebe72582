/*
 * A Runnable whose run does nothing, shared through one static instance.
 */
package app.auth;

public final class NoOpRunnable implements Runnable {

    public static final NoOpRunnable instance;

    static {
        instance = new NoOpRunnable();
    }

    @Override
    public final void run() {
        // pass
    }
}
