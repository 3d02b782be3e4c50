/*
 * Receives FCM messages and saves the body of each notification payload in private shared
 * preferences under a fixed key. Each new body overwrites the one stored before it.
 */
package edu.iastate.MyState.application.services

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.firebase.messaging.RemoteMessage

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    private val sharedPrefs: SharedPreferences?
        get() = applicationContext?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // The property has a custom getter, so it is copied to a local to allow the smart cast
        // after the null check.
        val sharedPrefs = sharedPrefs
        // Data-only messages, which have no notification part, are ignored.
        if (remoteMessage.notification != null && sharedPrefs != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.notification!!.body)
            sharedPrefs.edit().putString(MESSAGE_RECIEVED, remoteMessage.notification!!.body).apply()
        }
    }

    companion object {

        private const val TAG = "MyFirebaseMsgService"

        const val MESSAGE_RECIEVED = "stores the message received from FCM"
    }
}
