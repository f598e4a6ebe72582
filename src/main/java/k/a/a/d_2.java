package k.a.a;

import android.app.Activity;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import solutions.simplemobile.orionunlock.App2Activity;
import solutions.simplemobile.orionunlock.R;

public final class d_2 implements d.e.a.c.m.d_2 {
    public final App2Activity activity;

    public d_2(App2Activity app2Activity) {
        this.activity = app2Activity;
    }

    @Override // d.e.a.c.m.d_2
    public final void a(d.e.a.c.m.i_2 task) {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        String string = activity.getString(R.string.msg_subscribed);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_subscribed)");
        if (!task.p()) {
            string = activity.getString(R.string.msg_subscribe_failed);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_subscribe_failed)");
        }
        Log.d("TAG", string);
    }
}
