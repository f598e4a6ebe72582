/*
 * Stand-in for com.budiyev.android.codescanner.ScanMode: not served here, and it steers a camera
 * scanner, a device. Only the mode the project uses: SINGLE stops the preview after one result.
 */
package com.budiyev.android.codescanner;

public enum ScanMode {
    /**
     * The library also has CONTINUOUS and PREVIEW.
     */
    SINGLE
}
