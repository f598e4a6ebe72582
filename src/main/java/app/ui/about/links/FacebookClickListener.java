/*
 * Opens a Facebook page, preferring the Facebook app and falling back to a web address. It first
 * asks PackageManager for the installed app's version code to choose a deep link; if the package
 * is absent, only the web URL is set and the app URI stays empty. It then tries the app URI and
 * opens the web URL in the catch when that launch throws.
 */
package app.ui.about.links;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import solutions.simplemobile.orionunlock.ui.about.AboutFragment;

public final class FacebookClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    /**
     * @param fragment the fragment that opens the link.
     */
    public FacebookClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getContext();
        String appUri = "";
        PackageManager packageManager = fragment.requireContext().getPackageManager();
        String webUrl;
        try {
            // Throws NameNotFoundException when no package with this name is installed, which
            // sends control to the branch that sets the web URL.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            System.out.println("version code " + versionCode);
            webUrl = "";
            // app deep link, chosen by the installed Facebook version
            appUri = versionCode >= 3002850 ? "fb://facewebmodal/f?href=000000000000000" : "fb://page/000000000000000";
        } catch (PackageManager.NameNotFoundException e) {
            webUrl = "https://www.facebook.com/examplestudio";
        }
        try {
            System.out.println(appUri);
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appUri)));
        } catch (Exception e) {
            Log.e("TAG", "Application not intalled.");
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(webUrl)));
        }
    }
}
