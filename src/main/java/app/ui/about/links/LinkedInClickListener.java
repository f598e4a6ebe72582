/*
 * Opens a LinkedIn page, preferring the app's deep link and switching the same intent to a web URL
 * when no installed activity resolves the deep link.
 */
package app.ui.about.links;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import java.util.List;

import solutions.simplemobile.orionunlock.ui.about.AboutFragment;

public final class LinkedInClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    /**
     * @param fragment the fragment that opens the link.
     */
    public LinkedInClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("linkedin://example-studio"));
        Context context = fragment.getContext();
        PackageManager packageManager;
        List<ResolveInfo> list;
        // If the fragment has no context or no PackageManager, list stays null and the deep link
        // is launched without any check.
        if (context != null && (packageManager = context.getPackageManager()) != null) {
            // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
            // matching what startActivity would pick for this intent.
            list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } else {
            list = null;
        }
        // no app handles the deep link: fall back to the web page
        if (list != null && list.size() == 0) {
            intent.setData(Uri.parse("http://www.linkedin.com/company/" + "example-studio"));
        }
        fragment.startActivity(intent);
    }
}
