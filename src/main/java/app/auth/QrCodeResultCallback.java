/*
 * Receives a decoded QR result and posts a ValidateQrRunnable to the activity's UI thread along
 * with the already-user flag, so the checks and screen changes run on the main thread.
 */
package app.auth;

import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

import solutions.simplemobile.orionunlock.MainActivity;

public final class QrCodeResultCallback implements DecodeCallback {
    public final String alreadyUser;

    public final MainActivity activity;

    public QrCodeResultCallback(final MainActivity activity, final String alreadyUser) {
        this.activity = activity;
        this.alreadyUser = alreadyUser;
    }

    public final void onQrScanned(final Result result) {
        activity.runOnUiThread(new ValidateQrRunnable(result, activity, alreadyUser));
    }
}
