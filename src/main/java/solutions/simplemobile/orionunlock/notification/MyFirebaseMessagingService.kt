package solutions.simplemobile.orionunlock.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import solutions.simplemobile.orionunlock.App2Activity
import solutions.simplemobile.orionunlock.R

class MyFirebaseMessagingService : FirebaseMessagingService() {
    lateinit var pendingIntent: PendingIntent
/**
 * Called when message is received.
 *
 * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
 */
override fun onMessageReceived(remoteMessage: RemoteMessage) {
    Log.d(
        "MyFirebaseMsgService",
        "From: " + remoteMessage.from
    )

    println("fcm received from " + remoteMessage.from+" data "+remoteMessage.data +" id "
            + remoteMessage.messageId)
    println("notification "+remoteMessage.notification?.body)
    // Check if message contains a data payload.
    if (remoteMessage.data.isNotEmpty()) {
        Log.d(
            "MyFirebaseMsgService",
            "Message data payload: " + remoteMessage.data
        )

          val work = OneTimeWorkRequest.Builder(MyWorker::class.java).build()
          // Throws instead of queueing silently when WorkManager was not set up.
          // enqueue the work continuation
          WorkManager.getInstance(this).beginWith(work).enqueue()

    }

    // Check if message contains a notification payload.
    remoteMessage.notification?.let {
        Log.d(
            "MyFirebaseMsgService",
            "Message Notification Body: " + it.body
        )
        // A missing title or body stays null, and the notification leaves that line out.
        val title: String? = it.title
        val message: String? = it.body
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
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
        notificationBuilder.setSmallIcon(R.drawable.logo)
        notificationBuilder.setContentText(message)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSound(defaultSoundUri)
        // Tapping the notification opens App2Activity through the one-shot pending intent built
        // above.
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setPriority(NotificationManager.IMPORTANCE_HIGH)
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
        notificationManager.notify(0, notificationBuilder.build())
    }

}


/**
 * Called if the FCM registration token is updated. This may occur if the security of
 * the previous token had been compromised. Note that this is called when the FCM registration
 * token is initially generated so this is where you would retrieve the token.
 */
override fun onNewToken(token: String) {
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
