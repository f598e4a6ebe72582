/*
 * Stand-in for com.budiyev.android.codescanner.CodeScannerView: not served here, and it shows a
 * camera's preview, a device. A plain View, so that layouts can hold it.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class CodeScannerView extends View {
    public CodeScannerView(final Context context) {
        super(context);
    }

    public CodeScannerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
