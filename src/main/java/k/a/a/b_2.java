package k.a.a;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.GooglePlayServicesUtilLight;

import kotlin.jvm.internal.Intrinsics;

import solutions.simplemobile.orionunlock.App2Activity;

public final class b_2 implements DialogInterface.OnClickListener {
    public final App2Activity activity;

    public b_2(App2Activity app2Activity) {
        this.activity = app2Activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        App2Activity app2Activity = this.activity;
        Intrinsics.checkNotNullParameter(app2Activity, "this$0");
        Context applicationContext = app2Activity.getApplicationContext();
        Intent intent;
        // Both branches try the market:// link first; only the web/app-market fallback differs.
        if (GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(applicationContext, 12451000) == 0) {
            try {
                app2Activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + ((Object) app2Activity.getPackageName()))));
                return;
            } catch (ActivityNotFoundException unused) {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", app2Activity.getPackageName())));
            }
        } else {
            try {
                app2Activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + ((Object) app2Activity.getPackageName()))));
                return;
            } catch (ActivityNotFoundException unused2) {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("market://com.huawei.appmarket.applink?appId=", app2Activity.getPackageName())));
            }
        }
        // This launch is outside both try blocks, so if no app handles the fallback,
        // ActivityNotFoundException reaches the caller.
        app2Activity.startActivity(intent);
    }
}
