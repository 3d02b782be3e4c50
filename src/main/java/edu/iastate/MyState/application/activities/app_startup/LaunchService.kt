package edu.iastate.MyState.application.activities.app_startup

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.location.Location
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.DataProvider.DownloadManager

/**
 * Foreground service that downloads all API data at startup and stops when done or after
 * LAUNCH_SERVICE_STOP_TIME.
 */
class LaunchService : Service() {
    lateinit var downloadManager: DownloadManager
    private var location: Location? = null

    override fun onCreate() {
        super.onCreate()
        downloadManager = DownloadManager.getInstance(this)
        Log.i("Launch Service", "Inside oncreate")
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        /*

            Using an intent, we can determine which action to perform
            by assigning an action to the intent before starting it again.
         */
        val action = intent.action
        // Read before the action check so a start command carries its location into the download.
        location = intent.getParcelableExtra<Location?>(LOCATION_STRING)
        when (action) {
            ACTION_STOP_FOREGROUND_SERVICE -> stopForegroundService()
            ACTION_START_FOREGROUND_SERVICE -> startForegroundService()
        }
        // Not restarted by the system if killed; the next launch starts it again.
        return START_NOT_STICKY
    }

    private fun startForegroundService() {
        /*

            If the service is already running, don't run it again.
            Switch isRunning to true and start the service.
       */
        if (isRunning) {
            return
        }

        isRunning = true

        // Channels exist only from Android O; createNotificationChannel does nothing if the
        // channel already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Creates a notification channel on the user's device if there isn't one.

            val notificationChannel =
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(notificationChannel)
        }

        /*

            Build a basic notification without a special layout
            and call 'startForeground' to run the service in the foreground.
         */
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
        builder.setSmallIcon(R.drawable.baseline_arrow_drop_down_black_24)
        builder.setContentText("MyState API retrieval")
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        val notification = builder.build()
        // Must be called soon after the service is started as foreground or the system stops the
        // app; id 1 must be non-zero.
        startForeground(1, notification)
        // Location is set before the download starts so the requests can use it; it may be null.
        downloadManager.setUserLocation(location)

        //Download all data from the API.
        DownloadAsync().execute()
        /*

            Set the service to stop after a certain time in case of no
            Internet connection.
        */
        setTimeout()
    }

    /**
     * Stops after 30000 ms (30 seconds) even if the download never completes, for example with no
     * connection.
     */
    private fun setTimeout() {
        // Handler() binds to the looper of the calling thread, here the main thread.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                stopForegroundService()
            }
        }, LAUNCH_SERVICE_STOP_TIME.toLong())
    }

    internal fun stopForegroundService() {
        /*
            Switch isRunning to false and stop the service.
         */
        Log.i("Launch Service", "Stopping")
        // Cleared first so a later start command is accepted even if stopping is called twice,
        // once by completion and once by the timeout.
        isRunning = false
        stopForeground(true)
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also reset here so the flag is cleared if the system destroys the service without going
        // through stopForegroundService.
        isRunning = false
    }

    private inner class DownloadAsync : AsyncTask<Void?, Void?, Void?>() {
        override fun doInBackground(vararg params: Void?): Void? {
            // The download runs synchronously on the background thread; onComplete stops the
            // service early, before the timeout.
            downloadManager.loadAllDataSynchronously(object : DownloadManager.DataDownloaded {
                override fun onComplete() {
                    stopForegroundService()
                }
            })
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
        }
    }

    companion object {
        const val LOCATION_STRING: String = "key stores location comes in intent extra"
        const val LAUNCH_SERVICE_RUNNING: String =
            "Shared prefs key to determine if launch service is running"
        const val ACTION_START_FOREGROUND_SERVICE: String =
            "ACTION_START_FOREGROUND_SERVICE"
        const val ACTION_STOP_FOREGROUND_SERVICE: String =
            "ACTION_STOP_FOREGROUND_SERVICE"

        var isRunning = false
        private const val LAUNCH_SERVICE_STOP_TIME = 30000
        private const val CHANNEL_NAME = "My Background Service"
        private const val CHANNEL_ID = "Launch Channel"
    }
}
