package solutions.simplemobile.orionunlock.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import c.e0.n
import c.e0.u
import c.e0.x.g_2
import c.e0.x.l
import c.i.b.k_2
import com.google.firebase.messaging.FirebaseMessagingService
import d.e.d.e0.q0
import java.util.Collections
import solutions.simplemobile.orionunlock.App2Activity
import solutions.simplemobile.orionunlock.R

class MyFirebaseMessagingService : FirebaseMessagingService() {
    lateinit var pendingIntent: PendingIntent
/**
 * Called when message is received.
 *
 * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
 */
override fun e(remoteMessage: q0) {
    Log.d(
        "MyFirebaseMsgService",
        "From: " + remoteMessage.o.getString("from")
    )

    println("fcm received from " + remoteMessage.o.getString("from")+" data "+remoteMessage.J() +" id "
            + (remoteMessage.o
            .getString("google.message_id") ?: remoteMessage.o.getString("message_id")))
    println("notification "+remoteMessage.L()?.b)
    // Check if message contains a data payload.
    if (remoteMessage.J().isNotEmpty()) {
        Log.d(
            "MyFirebaseMsgService",
            "Message data payload: " + remoteMessage.J()
        )

          // One request for MyWorker is built, so the list is never empty and the check below
          // never throws.
          val work: u = n.a(MyWorker::class.java).a()
          // Throws instead of queueing silently when WorkManager was not set up.
          val workManager = l.a()
              ?: throw IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
          val requests = Collections.singletonList(work as n)
          if (requests.isEmpty()) {
              throw IllegalArgumentException("beginWith needs at least one OneTimeWorkRequest.")
          }
          // enqueue the work continuation
          g_2(workManager, requests).a()

    }

    // Check if message contains a notification payload.
    remoteMessage.L()?.let {
        Log.d(
            "MyFirebaseMsgService",
            "Message Notification Body: " + it.b
        )
        // toString turns a missing title or body into the text "null", not a Kotlin null.
        val title: String? = it.b.toString()
        val message: String? = it.a.toString()
        val intent = Intent(this, App2Activity::class.java)
        // CLEAR_TOP reuses an existing App2Activity in the task, dropping activities above it
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // From Android M the intent is marked immutable; older versions do not have that flag, so
        // only one-shot is used.
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                this,
                0 /* Request code */,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT
            )
        }

        println("aaaaaaaa ${getString(R.string.fcm_message)}")
        val channelId = getString(R.string.default_notification_channel_id) //get the channel_id from r.string class
        val defaultSoundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = k_2(this, channelId)
        notificationBuilder.s.icon = R.drawable.logo
        notificationBuilder.e(message)
        notificationBuilder.d(title)
        notificationBuilder.c(true)
        notificationBuilder.g(defaultSoundUri)
        // Tapping the notification opens App2Activity through the one-shot pending intent built
        // above.
        notificationBuilder.g = pendingIntent
        notificationBuilder.j = NotificationManager.IMPORTANCE_HIGH
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }
        // Id 0 is fixed, so each new notification replaces the previous one.
        notificationManager.notify(0, notificationBuilder.a())
    }

}


/**
 * Called if the FCM registration token is updated. This may occur if the security of
 * the previous token had been compromised. Note that this is called when the FCM registration
 * token is initially generated so this is where you would retrieve the token.
 */
override fun g(token: String) {
    Log.d(
        "MyFirebaseMsgService",
        "Refreshed token: $token"
    )

    sendRegistrationTokenToServer(token)
}

/**
 * Only logs the token; nothing is sent anywhere.
 */
private fun sendRegistrationTokenToServer(token: String) {
    // TODO: Implement this method to send token to your app server.
    Log.d(
        "MyFirebaseMsgService",
        "sendRegistrationTokenToServer($token)"
    )
}
}
