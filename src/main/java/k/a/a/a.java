package k.a.a;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import solutions.simplemobile.orionunlock.App2Activity;

public final class a implements DialogInterface.OnClickListener {
    public final App2Activity activity;

    public a(App2Activity app2Activity) {
        this.activity = app2Activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
