/*
 * Checks a scanned QR text on the UI thread and routes the user. A valid code saves its database
 * path and a verified flag to preferences, then opens SkipActivity for an already-registered user
 * or LoginSignUp otherwise, releases the scanner and finishes. An invalid code shows a snackbar
 * whose OK action closes the scanner screen.
 */
package app.auth;

import android.content.Intent;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.Result;

import app.auth.session.SessionState;

import solutions.simplemobile.orionunlock.LoginSignUp;
import solutions.simplemobile.orionunlock.MainActivity;
import solutions.simplemobile.orionunlock.SkipActivity;

public final class ValidateQrRunnable implements Runnable {
    public final Result result;

    public final String alreadyUser;

    public final MainActivity activity;

    public ValidateQrRunnable(final Result result, final MainActivity activity, final String alreadyUser) {
        this.result = result;
        this.activity = activity;
        this.alreadyUser = alreadyUser;
    }

    @Override
    public final void run() {
        // the first 16 characters are the header, the rest is the database path
        final boolean longEnough = result.getText().length() >= 16;
        final String qrDbPath = longEnough ? result.getText().substring(16) : "";
        final String header = longEnough ? result.getText().substring(0, 16) : "";

        // For example, a 20-character text whose first 16 characters start with "H", end with "!"
        // and contain "yy" is valid, and its last 4 characters become the path; a text under 16
        // characters gives empty parts and is rejected.
        if (longEnough
            && header.startsWith("H")
            && header.endsWith("!")
            && header.contains("yy"))
        {
            activity.getSharedPref().edit()
                    .putString("dbpath", qrDbPath)
                    .putBoolean("qrverified", true)
                    .apply();
                // Only the exact text "true" counts as an existing user; null or any other value
                // goes to sign-up.
                if ("true".equals(alreadyUser)) {
                    SessionState.dbPath = qrDbPath;
                    SessionState.uid = activity.uid;
                    activity.getSharedPref().edit().putString("already_user", "true").apply();
                    activity.getSharedPref().edit().putString("dbpath", qrDbPath).apply();
                    activity.getSharedPref().edit().putBoolean("qrverified", true).apply();
                    activity.getSharedPref().edit().putString("uid", activity.uid).apply();

                    final Intent intent = new Intent(activity, SkipActivity.class);
                    intent.putExtra("db", qrDbPath);
                    // qrverified is a String here but a boolean for LoginSignUp, so each screen
                    // must read it with the matching type.
                    intent.putExtra("qrverified", "true");
                    intent.putExtra("uid", activity.uid);
                    // The chosen intent is kept on the activity and started from there below.
                    activity.intent = intent;
                } else {
                    final Intent intent = new Intent(activity, LoginSignUp.class);
                    intent.putExtra("db", qrDbPath);
                    intent.putExtra("qrverified", true);
                    activity.intent = intent;
                }

            activity.startActivity(activity.intent);
            activity.codeScanner.releaseResources();
            activity.finish();
        }
        else {
            final Snackbar snackbar = Snackbar.make(activity.main_layout, "invalid qr code", Snackbar.LENGTH_LONG);
            final FinishOnClickListener finishListener = new FinishOnClickListener(activity);
            // attach an "OK" action that closes the scanner screen
            snackbar.setAction("OK", finishListener);
            snackbar.show();
        }
    }
}
