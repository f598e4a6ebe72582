/*
 * Stand-in for com.budiyev.android.codescanner.ErrorCallback: not served here, and it is called
 * by a camera scanner, a device, when the camera fails. There is no camera here to fail.
 */
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Exception error);
}
