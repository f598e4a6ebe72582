/*
 * Stand-in for com.budiyev.android.codescanner.AutoFocusMode: not served here, and it sets a
 * camera, a device. Only the mode the project uses.
 */
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    SAFE
}
