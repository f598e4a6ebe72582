package app.auth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import solutions.simplemobile.orionunlock.App2Activity;

/**
 * The "Update" button handler opens this app's store page, looked up by package name.
 */
public final class StorePageClickListener implements DialogInterface.OnClickListener {
    public final App2Activity activity;

    public StorePageClickListener(App2Activity app2Activity) {
        this.activity = app2Activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The application context serves only the availability check; every launch goes through
        // the activity.
        Context applicationContext = activity.getApplicationContext();
        Intent intent;
        // Both branches try the market:// link first; only the web/app-market fallback differs.
        if (GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(applicationContext, 12451000) == ConnectionResult.SUCCESS) {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
                return;
            } catch (ActivityNotFoundException unused) {
                // With Play services present, the fallback is the https store page, which a
                // browser can open.
                intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            }
        } else {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
                return;
            } catch (ActivityNotFoundException unused2) {
                intent = new Intent("android.intent.action.VIEW", Uri.parse("market://com.huawei.appmarket.applink?appId=" + activity.getPackageName()));
            }
        }
        // This launch is outside both try blocks, so if no app handles the fallback,
        // ActivityNotFoundException reaches the caller.
        activity.startActivity(intent);
    }
}
