/*
 * Handles incoming Firebase Cloud Messaging messages: it logs each message's fields, records an
 * analytics event tagged with the payload's action value, then shows a notification that opens
 * MainActivity with the payload as extras. The token and sent callbacks only log.
 */
package com.synerix.android.fbdownloader.fcm

import android.content.Intent
import android.os.Bundle
import android.util.Log

import app.util.DebugConfig

import com.synerix.android.fbdownloader.App
import com.synerix.android.fbdownloader.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import app.util3.NotificationHelper

import kotlin.random.Random

class FCMService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val channelId = message.notification?.channelId
        Log.d(
            "FCMService", StringBuilder(
                "onMessageReceived:\nchannelId: $channelId from: ${
                    message.from
                } from: ${message.notification?.eventTime} messageId: ${
                    message.messageId
                } data: ${message.data} body: ${message.notification?.body} clickAction: "
            ).append(message.notification?.clickAction).toString()
        )
        // Analytics runs only when App.instance is non-null; otherwise the event is skipped but
        // the notification is still shown.
        App.instance?.let {
            val bundle = Bundle()
            // A payload without an "action" key stores null under "type".
            bundle.putString("type", message.data["action"])
            FirebaseAnalytics.getInstance(it).logEvent("fcm_receive_msg", bundle)
            if (DebugConfig.DEBUG) {
                Log.d("Fb::", "EventAgent logEvent[fcm_receive_msg], bundle=$bundle")
            }
        }
        val intent = Intent(this, MainActivity::class.java)
        val extra = Bundle()
        extra.putInt("fcm_key", 0x20210831)
        // Every data entry is copied as a string extra after the fixed fcm_key int, so a data key
        // named fcm_key would replace that int.
        for (key in message.data.keys) {
            extra.putString(key, message.data[key])
        }
        intent.putExtras(extra)
        // A numeric channel id doubles as the notification id; otherwise a random one is used
        val notifyId =
            channelId?.toIntOrNull() ?: Random.nextInt()

        // A missing title, body or sender becomes an empty string.
        NotificationHelper.showNotification(
            this@FCMService,
            notifyId,
            message.notification?.title ?: "",
            message.notification?.body ?: "",
            message.from ?: "",
            intent
        )
    }

    override fun onMessageSent(msgId: String) {
        Log.d("FCMService", "onMessageSent")
    }


    /**
     * The new token is only logged here.
     */
    override fun onNewToken(newToken: String) {
        Log.d("FCMService", "onNewToken: $newToken")
    }
}
