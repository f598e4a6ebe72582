/*
 * Places a phone call from the about screen through the AboutFragment it holds; a click either
 * starts the call, when CALL_PHONE is granted, or requests that permission and places no call on
 * that click.
 */
package app.ui.about.links;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import solutions.simplemobile.orionunlock.ui.about.AboutFragment;

public final class CallClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    /**
     * @param fragment the fragment that starts the call.
     */
    public CallClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            // no call permission yet: ask for it unless a rationale should be shown
            Activity activity = fragment.requireActivity();
            // Below API M this test is always true and the request is made; from M on the request
            // is skipped when a rationale should be shown, and then the click has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? !activity.shouldShowRequestPermissionRationale("android.permission.CALL_PHONE") : true) {
                fragment.requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 42);
            }
        } else {
            fragment.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:+15550100")));
        }
    }
}
