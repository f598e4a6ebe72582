/*
 * Closes the scanner screen when a view is clicked by finishing the held MainActivity; the
 * invalid-QR snackbar uses it as its action.
 */
package app.auth;

import android.view.View;

import solutions.simplemobile.orionunlock.MainActivity;

public final class FinishOnClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public FinishOnClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    final @Override
    public void onClick(View view) {
        activity.finish();
    }
}
