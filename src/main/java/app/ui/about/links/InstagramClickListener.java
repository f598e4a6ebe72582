/*
 * Opens an Instagram profile, first in the Instagram app and, when that app cannot take the link,
 * in whatever handles the plain web URL.
 */
package app.ui.about.links;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import solutions.simplemobile.orionunlock.ui.about.AboutFragment;

public final class InstagramClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    /**
     * @param fragment the fragment that opens the link.
     */
    public InstagramClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Uri uri = Uri.parse("http://instagram.com/_u/example.studio/");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Limiting the intent to this package makes startActivity throw ActivityNotFoundException
        // when the app is missing, which triggers the fallback below.
        intent.setPackage("com.instagram.android");
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Instagram app missing: open the profile in the browser
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/example.studio/")));
        }
    }
}
