/*
 * Completion callback for a topic subscription task. It picks one of two string resources by
 * whether the task succeeded and writes it to the debug log under the tag "TAG"; nothing else
 * changes.
 */
package app.auth;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import solutions.simplemobile.orionunlock.App2Activity;
import solutions.simplemobile.orionunlock.R;

public final class TopicSubscribeListener implements OnCompleteListener<Void> {
    public final App2Activity activity;

    public TopicSubscribeListener(App2Activity app2Activity) {
        this.activity = app2Activity;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<Void> task) {
        // The success message is the default and is replaced only when the task failed.
        String string = activity.getString(R.string.msg_subscribed);
        if (!task.isSuccessful()) {
            string = activity.getString(R.string.msg_subscribe_failed);
        }
        Log.d("TAG", string);
    }
}
