package solutions.simplemobile.orionunlock;

import android.app.Activity;

/**
 * Closes the app from the given screen: it and every screen of the app below it in the task are
 * finished. The process itself is left to the system.
 */
public final class AppCloser {

    /**
     * Holds only the static close method, so it is never instantiated.
     */
    private AppCloser() {
    }

    public static void close(final Activity activity) {
        activity.finishAffinity();
    }
}
