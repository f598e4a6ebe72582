/*
 * Restarts the camera preview of the main activity's code scanner when its view is clicked, so
 * another QR code can be scanned.
 */
package app.auth;

import android.view.View;

import solutions.simplemobile.orionunlock.MainActivity;

public final class StartScanClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public StartScanClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    final @Override
    public void onClick(final View view) {
        activity.codeScanner.startPreview();
    }
}
