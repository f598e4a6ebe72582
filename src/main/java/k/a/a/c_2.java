package k.a.a;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

import solutions.simplemobile.orionunlock.App2Activity;
import solutions.simplemobile.orionunlock.R;

public final class c_2 implements OnCompleteListener<Void> {
    public final App2Activity activity;

    public c_2(App2Activity app2Activity) {
        this.activity = app2Activity;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<Void> task) {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        String string = activity.getString(R.string.msg_subscribed);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_subscribed)");
        if (!task.isSuccessful()) {
            string = activity.getString(R.string.msg_subscribe_failed);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_subscribe_failed)");
        }
        Log.d("TAG", string);
    }
}
