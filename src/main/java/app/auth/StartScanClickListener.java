package app.auth;

import android.view.View;

import com.budiyev.android.codescanner.CodeScanner;

import solutions.simplemobile.orionunlock.MainActivity;

public final class StartScanClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public StartScanClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    final @Override
    public void onClick(final View it) {
        final MainActivity activity = this.activity;
        final CodeScanner codeScanner = activity.codeScanner;
        codeScanner.startPreview();
    }
}
