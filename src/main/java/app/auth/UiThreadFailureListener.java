package app.auth;

import solutions.simplemobile.orionunlock.MainActivity;

public final class UiThreadFailureListener implements d.b.a.a.f_2 {

    public final MainActivity activity;

    public UiThreadFailureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Exception it) {
        final MainActivity activity = this.activity;
        activity.runOnUiThread(NoOpRunnable.instance);
    }
}
