package ru.melberen.androidapp.Utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import ru.melberen.androidapp.R

class MessageService : FirebaseMessagingService() {

    private val TAG = "FirebaseMessageService"

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)

        // Получен новый токен устройства (сам токен в лог не пишется)
        Log.d("TOKEN FCM", "New token received")

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // проверяем, содержит ли сообщение полезную нагрузку с данными уведомления
        if (remoteMessage.notification != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.notification!!.body)
            sendNotification(remoteMessage.notification!!.body)
        }

        // проверяем, содержит ли сообщение полезную нагрузку с данными
        if (remoteMessage.data.isNotEmpty()) {
            Log.e(TAG, "Data Payload: " + remoteMessage.data)
            // Any exception while handling the data payload is only logged, so a malformed push
            // does not crash the service.
            try {
                val json = remoteMessage.data
                handleDataMessage(json)
            } catch (e: Exception) {
                Log.e(TAG, "Exception: " + e.message)
            }

        }
    }

    // Обработчик входящих data- сообщений (push-уведомления)
    private fun handleDataMessage(json: Map<String, String>) {

        Log.e(TAG, "push json: $json")

        try {
            // Тип сообщения
            val type = json[TYPE_KEY]

            // ID поста
            val id = json[ID_KEY]

            Log.d(TAG, "TYPE = $type || id = $id")

        } catch (e: Exception) {
            Log.e(TAG, "Exception: " + e.message)
        }
    }

    // Показывает уведомление с текстом сообщения
    private fun sendNotification(messageBody: String?) {

        // The app name string is also the channel id. On Android 8 and above, a channel with this
        // id must exist or the notification is not shown; creating an existing channel again
        // changes nothing.
        val channelId = getString(R.string.app_name)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.applogo)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(messageBody)
            .setAutoCancel(true)

        // The fixed id 2 makes every new notification replace the one shown before it.
        notificationManager.notify(2 , notificationBuilder.build())
    }

    companion object{

        // Ключи из push message
        const val TYPE_KEY = "type"
        /**
         * These must match the keys in the data payload sent by the server.
         */
        const val ID_KEY = "postId"
    }
}
