/*
 * Dialog button handler that closes the given activity whichever button was pressed, because the
 * which argument is never examined.
 */
package app.auth;

import android.content.DialogInterface;

import solutions.simplemobile.orionunlock.App2Activity;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final App2Activity activity;

    public ExitClickListener(App2Activity app2Activity) {
        this.activity = app2Activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
