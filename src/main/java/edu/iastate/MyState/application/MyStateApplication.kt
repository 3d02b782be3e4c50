/*
 * Application-wide setup plus static helpers for bitmaps, Custom Tabs detection and test
 * detection. At startup onCreate publishes the instance and configures Realm and the shared
 * Picasso. On Android O and later it also registers the audio streaming notification channel.
 * attachBaseContext installs MultiDex before any of that runs.
 */
package edu.iastate.MyState.application

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import edu.iastate.MyState.tools.AudioStreamingTools.StreamingSession

import io.realm.Realm
import io.realm.RealmConfiguration

class MyStateApplication : MultiDexApplication() {
    companion object {
        /**
         * Works on bounds already read into options. For example, a 2000x1000 image with a
         * requested 400x300 has halves of 1000x500. Those halves still reach 400x300 at a factor
         * of 1, but at 2 the height is 250, below 300, so the result is 2.
         */
        fun calculateInSampleSize(options: BitmapFactory.Options, requiredWidth: Int, requiredHeight: Int): Int {
            // Raw height and width of image
            val height = options.outHeight
            val width = options.outWidth
            // Stays 1 when the image already fits in both dimensions.
            var inSampleSize = 1
            if (height > requiredHeight || width > requiredWidth) {
                val halfHeight = height / 2
                val halfWidth = width / 2

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while (inSampleSize != 0 && halfHeight / inSampleSize >= requiredHeight && halfWidth / inSampleSize >= requiredWidth) {
                    inSampleSize *= 2
                }
            }
            return inSampleSize
        }

        fun decodeSampledBitmapFromResource(res: Resources?, resId: Int, reqWidth: Int, reqHeight: Int): Bitmap {
            // First decode with inJustDecodeBounds=true to check dimensions
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // This first pass only fills outWidth and outHeight without allocating pixels, and the
            // sample size depends on those values.
            BitmapFactory.decodeResource(res, resId, options)
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeResource(res, resId, options)
        }

        fun isChromeCustomTabsSupported(context: Context): Boolean {
            val serviceIntent = Intent(SERVICE_ACTION)
            serviceIntent.setPackage(CHROME_PACKAGE)
            // Asks for any service handling the Custom Tabs action inside the Chrome package.
            // Supported means at least one match.
            val resolveInfos = context.packageManager.queryIntentServices(serviceIntent, 0)
            return !(resolveInfos == null || resolveInfos.isEmpty())
        }

        /**
         * The result is computed once, from whether the Espresso class can be loaded in this
         * process.
         */
        val isRunningTest: Boolean by lazy {
            try {
                Class.forName("androidx.test.espresso.Espresso")
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }

        private const val CHROME_PACKAGE: String = "com.android.chrome"
        private const val SERVICE_ACTION: String = "android.support.customtabs.action.CustomTabsService"

        /**
         * Stays null until onCreate runs.
         */
        var instance: MyStateApplication? = null
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Realm.init(applicationContext)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder()
                .name(Realm.DEFAULT_REALM_NAME)
                .schemaVersion(2)
                .deleteRealmIfMigrationNeeded()
                .build())

        val builder = Picasso.Builder(this)
        // Gives the shared Picasso an effectively unbounded disk cache.
        builder.downloader(OkHttp3Downloader(this, Int.MAX_VALUE.toLong()))
        val built = builder.build()
        built.setLoggingEnabled(true)
        // Later Picasso.get() calls use this configured instance.
        Picasso.setSingletonInstance(built)

        //Build Audio Notification Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = StreamingSession.Companion.kureChannelName
            val description = StreamingSession.Companion.kureChannelDescription
            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel = NotificationChannel(StreamingSession.Companion.notificationChannelId, name, importance)
            // The channel is silent and shows no badge, so audio playback notifications stay
            // unobtrusive.
            mChannel.setSound(null, null)
            // Configure the notification channel.
            mChannel.setShowBadge(false)
            mChannel.description = description
            val mNotificationManager = getSystemService("notification") as NotificationManager
            mNotificationManager.createNotificationChannel(mChannel)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs this early so classes from secondary dex files can load before onCreate.
        MultiDex.install(this)
    }

}
