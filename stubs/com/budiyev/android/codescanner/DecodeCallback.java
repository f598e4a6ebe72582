/*
 * Stand-in for com.budiyev.android.codescanner.DecodeCallback: not served here, and it is called
 * by a camera scanner, a device. CodeScanner.deliver hands it each decoded code; the method is
 * named as its implementation in the project (app.auth.QrCodeResultCallback) names it.
 */
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    /**
     * The library names this method onDecoded.
     */
    void onQrScanned(Result result);
}
