/*
 * Posts a high-priority notification that opens the given intent when tapped. On Android O and
 * later it first creates or updates one shared channel and posts to it; on older versions the
 * channel id is empty. The tap action is wrapped in a PendingIntent with request code 0.
 */
package app.util3

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import facebook.video.downloader.savefrom.fb.R

object NotificationHelper {
    fun showNotification(
        context: Context, notificationId: Int,
        title: String, text: String, channelDes: String, intent: Intent
    ) {
        // FLAG_IMMUTABLE is added only from M onward, and FLAG_UPDATE_CURRENT makes a repeat call
        // with a matching intent replace the extras of the existing pending intent.
        val pendingFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, pendingFlag)

        val notificationManager = NotificationManagerCompat.from(context.applicationContext)
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset its importance, though its
            // name and description are updated.
            val channel = NotificationChannel(
                "fb.channel.copy",
                "fb.channel.copy", NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = channelDes
                setShowBadge(true)
                setBypassDnd(true)
            }
            (context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                channel
            )
            "fb.channel.copy"
        } else {
            ""
        }

        val builder = NotificationCompat.Builder(context.applicationContext, channelId).apply {
            setContentTitle(title)
            setContentText(text)
            setSmallIcon(R.mipmap.ic_launcher)
            val bitmap = BitmapFactory.decodeResource(
                context.resources,
                R.mipmap.ic_launcher
            )
            setLargeIcon(bitmap)
            setContentIntent(pendingIntent)
            setDefaults(NotificationCompat.DEFAULT_ALL)
            setColor(Color.WHITE)
            setCategory(NotificationCompat.CATEGORY_SOCIAL)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            this.setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            setAutoCancel(true)
        }
        // Passing a notificationId that is already shown replaces that notification rather than
        // adding another.
        notificationManager.notify(notificationId, builder.build())
    }
}
