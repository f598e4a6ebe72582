/*
 * Stand-in for com.budiyev.android.codescanner.CodeScanner: not served here, and it drives a
 * camera, a device. There is no camera: the camera's part (a run or a test) hands each decoded
 * com.google.zxing.Result to deliver(result), which passes it to the decode callback while the
 * preview runs; in SINGLE mode the preview stops after one result. The camera settings (camera,
 * formats, focus, flash) have no device to drive here, and no camera error can arise.
 */
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CodeScanner {
    public static final List<BarcodeFormat> ALL_FORMATS =
            Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    private ScanMode scanMode = ScanMode.SINGLE;

    private DecodeCallback decodeCallback;

    private boolean previewActive;

    public CodeScanner(final Context context, final CodeScannerView view) {
    }

    public void setCamera(final int cameraId) {
    }

    public void setFormats(final List<BarcodeFormat> formats) {
    }

    public void setAutoFocusMode(final AutoFocusMode autoFocusMode) {
    }

    public void setScanMode(final ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public void setAutoFocusEnabled(final boolean autoFocusEnabled) {
    }

    public void setFlashEnabled(final boolean flashEnabled) {
    }

    public void setDecodeCallback(final DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void setErrorCallback(final ErrorCallback errorCallback) {
    }

    public void startPreview() {
        previewActive = true;
    }

    public void releaseResources() {
        previewActive = false;
    }

    /**
     * The camera's part: a decoded code. Dropped unless the preview runs.
     */
    public void deliver(final Result result) {
        if (!previewActive) {
            return;
        }
        if (scanMode == ScanMode.SINGLE) {
            previewActive = false;
        }
        if (decodeCallback != null) {
            // Called on the caller's thread here. The library calls it from its decoder thread.
            decodeCallback.onQrScanned(result);
        }
    }
}
