/*
 * Opens the company website in whatever activity handles a VIEW intent for its HTTPS URL, started
 * from the AboutFragment it holds; no fallback is tried.
 */
package app.ui.about.links;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import solutions.simplemobile.orionunlock.ui.about.AboutFragment;

public final class WebClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    /**
     * @param fragment the fragment that opens the link.
     */
    public WebClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Uri uri = Uri.parse("https://company.example/");
        fragment.startActivity(new Intent("android.intent.action.VIEW", uri));
    }
}
