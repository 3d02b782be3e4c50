/*
 * Produces one UUID per install and keeps it in memory and in a private preferences file. The
 * first call looks in the preferences file. If nothing is stored, it derives a UUID from the
 * Android ID, or makes a random one, and saves it. Later calls return the cached value without
 * locking.
 */
package edu.iastate.MyState.tools

import android.content.Context
import android.provider.Settings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.UUID

object DeviceUuidFactory {
    const val PREFS_FILE = "device_id.xml"
    const val PREFS_DEVICE_ID = "device_id"

    /**
     * Process-wide cache; null until the first successful getDeviceUuid call fills it.
     */
    internal var uuid: UUID? = null
    fun getDeviceUuid(context: Context): UUID? {
        if (uuid == null) {
            // Double-checked locking: the second null test inside the lock stops two threads that
            // both saw null from each computing and storing a UUID.
            synchronized(DeviceUuidFactory::class.java) {
                if (uuid == null) {
                    val prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                    val id = prefs.getString(PREFS_DEVICE_ID, null)
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        uuid = UUID.fromString(id)
                    } else {
                        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

                        // Use the Android ID unless it's the known broken value, in which case
                        // fall back on a random UUID which we store to a prefs file
                        try {
                            // When the Android ID equals this constant, a random UUID is used in
                            // its place; once saved, it stays stable across later calls.
                            if ("9774d56d682e549c" != androidId) {
                                val charset = Charset.forName("utf8")
                                // Name-based UUID, so the same Android ID always maps to the same
                                // UUID, even after the preferences file is cleared.
                                uuid = UUID.nameUUIDFromBytes(androidId.toByteArray(charset))
                            } else {
                                uuid = UUID.randomUUID()
                            }
                        } catch (e: UnsupportedEncodingException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                            throw RuntimeException(e)
                        }

                        // Write the value out to the prefs file
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply()
                    }
                }
            }
        }
        return uuid
    }
}
