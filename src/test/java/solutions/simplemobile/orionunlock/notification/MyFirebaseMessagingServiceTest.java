package solutions.simplemobile.orionunlock.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.iid.FirebaseInstanceIdReceiver;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import solutions.simplemobile.orionunlock.App2Activity;
import solutions.simplemobile.orionunlock.R;
import solutions.simplemobile.orionunlock.TestHost;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The shadow lists what was posted to the system NotificationManager.
     */
    private static ShadowNotificationManager notifications(final Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void dataMessageRunsTheWorkerAndPostsNothing() throws Exception {
        Context context = TestHost.start();
        // SynchronousExecutor runs enqueued work on the calling thread, so the worker has finished
        // by the time onMessageReceived returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // A data-only message: one data pair and no notification part.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("door", "open").build());
        // WorkManager tags each request with its worker's class name, so this finds the work the
        // message enqueued.
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosByTag(MyWorker.class.getName()).get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.SUCCEEDED, work.get(0).getState());
        assertEquals(0, notifications(context).size());
        // On a phone the push comes in through Firebase's receiver; WorkManager schedules with SystemJobService.
        PackageManager packages = context.getPackageManager();
        // Pushes arrive as this broadcast. The first receiver the manifest offers for it must be
        // Firebase's.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName());
        assertEquals(FirebaseInstanceIdReceiver.class.getName(), packages.queryBroadcastReceivers(push, 0).get(0).activityInfo.name);
        assertNotNull(packages.resolveService(new Intent(context, SystemJobService.class), 0));
    }

    @Test
    public void notificationMessageIsPostedAndOpensTheApp() {
        Context context = TestHost.start();
        Bundle bundle = new Bundle();
        // "gcm.n.e" set to "1" marks the bundle as carrying a notification part. Its title and
        // body are taken from the gcm.notification keys.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.notification.title", "Door");
        bundle.putString("gcm.notification.body", "Opened by Ana");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(bundle));
        List<Notification> posted = notifications(context).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Door", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Opened by Ana", notification.extras.getString(Notification.EXTRA_TEXT));
        // Posted on the channel named by the app's default channel id string.
        assertEquals(context.getString(R.string.default_notification_channel_id), notification.getChannelId());
        // The pending intent's saved intent shows that tapping the notification opens
        // App2Activity.
        assertEquals(App2Activity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
