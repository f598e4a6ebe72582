/*
 * Handles scanner errors by posting the shared do-nothing runnable to the UI thread, so an error
 * changes nothing on screen.
 */
package app.auth;

import com.budiyev.android.codescanner.ErrorCallback;

import solutions.simplemobile.orionunlock.MainActivity;

public final class UiThreadFailureListener implements ErrorCallback {

    public final MainActivity activity;

    public UiThreadFailureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception error) {
        activity.runOnUiThread(NoOpRunnable.instance);
    }
}
