package app.auth;

import solutions.simplemobile.orionunlock.MainActivity;

public final class QrCodeResultCallback {
    public final String alreadyUser;

    public final MainActivity activity;

    public QrCodeResultCallback(final MainActivity activity, final String alreadyUser) {
        this.activity = activity;
        this.alreadyUser = alreadyUser;
    }

    public final void onQrScanned(final d.e.h.q it) {
        final MainActivity activity = this.activity;
        final String shouldContinue = this.alreadyUser;
        activity.runOnUiThread(new ValidateQrRunnable(it, activity, shouldContinue));
    }
}
