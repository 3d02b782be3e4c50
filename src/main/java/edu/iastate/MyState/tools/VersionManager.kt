/*
 * Runs version-upgrade tasks and refreshes cached bus route data. The constructor reads the
 * installed version code and the code saved at the last migration, then registers the tasks.
 * migrate first clears the Realm route cache when its saved date is older than today. Only if the
 * version changed does it then sort the tasks by version code and run those whose condition
 * matches the version jump. Finally it saves the current code, so the next call returns early.
 */
package edu.iastate.MyState.tools

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.modules.cyride.model.BusRouteInfo
import edu.iastate.MyState.modules.cyride.model.NewBusRoute

import io.realm.Realm

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * Allows the app to trigger custom code after being upgraded or
 * downgraded to different versions. Tasks are registered against
 * version codes and run in order of those version codes.
 */
class VersionManager(private val context: Context) : Comparator<VersionManager.Dependency> {
    var currentVersionName: String? = null
    /**
     * This is -1 when no migration has been saved yet, so a first install runs every direct task
     * whose version code is at or below the current one.
     */
    var previousVersionCode = 0
    var currentVersionCode = 0
    /**
     * Created in init only after the package lookup succeeds.
     */
    private var dependencies: LinkedList<Dependency>? = null
    private fun addDependencies() {

        // Tasks are run one-by-one, in order of their version codes.
        val task: Runnable
        // Sets a boolean flag in the shared preferences file. add(16, task) makes it run when an
        // upgrade crosses version code 16.
        task = Runnable {
                context.getSharedPreferences(
                        "default shared preferences",
                        Context.MODE_PRIVATE
                ).edit()
                        .putBoolean("show_whats_new_010/5/2021", true)
                        .apply()
        }
        // Tasks use transitional dependencies when they only need to run
        // when transitioning from one specific app version to another.
        // Direct dependencies run the task if the version upgrade
        // traverses the version code listed as a dependency.
        add(16, task)
    }

    /**
     * Registers a direct dependency, which runs when the version jump passes over versionCode.
     */
    private fun add(versionCode: Int, task: Runnable) {
        dependencies!!.add(
                Dependency(
                        versionCode,
                        task
                )
        )
    }

    /**
     * Registers a transitional dependency, which runs only for the exact change from prevVersion
     * to newVersion.
     */
    private fun add(prevVersion: Int, newVersion: Int, task: Runnable) {
        dependencies!!.add(
                TransitionalDependency(
                        prevVersion,
                        newVersion,
                        task
                )
        )
    }

    /**
     * Checks the cached CyRide data, then performs the tasks needed
     * when moving to a new version and stores the current version
     * code in shared preferences.
     */
    fun migrate() {
        Log.d("Version Manager", "Beginning version migration.")
        checkCyrideData()
        // Both codes stay 0 if the package lookup in init failed, so in that case this returns
        // before the task list is used.
        if (previousVersionCode == currentVersionCode) {
            // app's version has not changed - return early
            return
        }
        // Collections.sort is stable, so tasks that share a version code keep their registration
        // order.
        Collections.sort(dependencies, this)
        for (dependency in dependencies!!) {
            if (dependency.shouldRunTask()) {
                dependency.runTask()
            }
        }
        val prefs = context.getSharedPreferences(
                VERSION_MANAGER,
                Context.MODE_PRIVATE
        )
        // The code is saved after the tasks, so if a task throws, the old code is kept and the
        // tasks run again on the next migrate.
        prefs.edit().putInt(VERSION_CODE, currentVersionCode).apply()
    }

    private fun checkCyrideData() {
        if (context == null) {
            return
        }
        val prefs = context.getSharedPreferences(
                "default shared preferences",
                Context.MODE_PRIVATE
        )
        // This is midnight today, so a date parsed from a day-only string compares equal on the
        // same day and earlier on any previous day.
        val todayCal = Calendar.getInstance()
        todayCal[Calendar.HOUR_OF_DAY] = 0
        todayCal[Calendar.MINUTE] = 0
        todayCal[Calendar.SECOND] = 0
        todayCal[Calendar.MILLISECOND] = 0
        val today = todayCal.time
        val dateFormat = SimpleDateFormat(
                "MMMM d, yyyy",
                Locale.US
        )
        var cacheDate: Date
        try {
            // The cache date is stored as text in the format above, and an empty value means no
            // date has been saved.
            var dateString: String? = prefs.getString(CYRIDE_REALM_SHARED_PREF, "")
            if (dateString!!
                            .isEmpty()
            ) {
                // When no date is saved, today's date is recorded and any cached route data is
                // cleared.
                prefs
                        .edit()
                        .putString(
                                CYRIDE_REALM_SHARED_PREF,
                                dateFormat
                                        .format(today)
                        )
                        .apply()
                clearChachedData()
            }
            cacheDate = dateFormat.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
            // If the saved date cannot be parsed, the error is reported and the cache is cleared
            // without rewriting the saved date.
            FirebaseCrashlytics.getInstance().recordException(e)
            clearChachedData()
            return
        }
        val d1 = dateFormat.format(cacheDate)
        val d2 = dateFormat.format(today)
        // The cache is cleared at most once per day: after a clear the saved date equals today, so
        // it no longer counts as before it.
        if (cacheDate.before(today)) {
            prefs.edit().putString(CYRIDE_REALM_SHARED_PREF, dateFormat.format(today))
                    .apply()
            clearChachedData()
        }
    }

    private fun clearChachedData() {
        // Both route tables are emptied inside one write transaction on the default Realm.
        val realm = Realm.getDefaultInstance()
        if (realm != null) {
            realm.beginTransaction()
            realm.where(BusRouteInfo::class.java).findAll().deleteAllFromRealm()
            Realm.getDefaultInstance().where(NewBusRoute::class.java).findAll().deleteAllFromRealm()
            realm.commitTransaction()
        }
    }

    private fun makePrefsChanges(prefs: SharedPreferences) {
        // Only when the flag for the current version is already set does this drop the previous
        // version's flag and write the current one again.
        if (prefs.getBoolean(PREFS_CHANGES + currentVersionCode, false)) {
            val edit = prefs.edit()
            edit.remove(PREFS_CHANGES + previousVersionCode)
            edit.putBoolean(PREFS_CHANGES + currentVersionCode, true)
            edit.apply()
        }
    }

    /**
     * A direct dependency runs when previousVersionCode < versionCode <= currentVersionCode. For
     * example, going from 14 to 17 runs a task at 16, while going from 16 to 17 does not.
     */
    open inner class Dependency(var versionCode: Int, var dependencyTask: Runnable) {
        open fun shouldRunTask(): Boolean {
            return previousVersionCode < versionCode && versionCode <= currentVersionCode
        }

        fun runTask() {
            dependencyTask.run()
        }

        /**
         * Two direct dependencies are equal when their version codes match, and the task is not
         * compared.
         */
        override fun equals(obj: Any?): Boolean {
            if (obj !is Dependency) {
                return false
            }
            return obj.versionCode == versionCode
        }

    }

    /**
     * The versionCode field holds the target version, so sorting places this dependency by the
     * version being moved to.
     */
    inner class TransitionalDependency(var previousVersion: Int, curr: Int, task: Runnable) : Dependency(curr, task) {
        /**
         * For example, when registered as (15, 17) it runs for an upgrade from 15 to 17 but not
         * for one from 14 to 17.
         */
        override fun shouldRunTask(): Boolean {
            return previousVersion == previousVersionCode && versionCode == currentVersionCode
        }

        /**
         * Equal only to another transitional dependency with the same from and to codes.
         */
        override fun equals(obj: Any?): Boolean {
            return if (obj is TransitionalDependency) {
                obj.previousVersion == previousVersion && obj.versionCode == versionCode
            } else false
        }

    }

    override fun compare(lhs: Dependency, rhs: Dependency): Int {
        // Orders by ascending version code, and a negative result puts lhs first.
        return lhs.versionCode - rhs.versionCode
    }

    companion object {
        private const val VERSION_MANAGER = "version_manager"
        private const val VERSION_CODE = "version_code"
        private const val CYRIDE_REALM_SHARED_PREF = "cached route data"
        private const val PREFS_CHANGES = "prefs changes for version "
    }

    init {
        // getPackageInfo throws NameNotFoundException when the package is not found. The error is
        // then reported and no tasks are registered.
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            currentVersionName = info.versionName
            currentVersionCode = info.versionCode
            previousVersionCode = context
                    .getSharedPreferences(
                            VERSION_MANAGER,
                            Context.MODE_PRIVATE
                    )
                    .getInt(VERSION_CODE, - 1)
            dependencies = LinkedList()
            addDependencies()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
