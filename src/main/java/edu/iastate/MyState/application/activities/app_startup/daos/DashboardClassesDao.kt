/*
 * Loads the class schedule for a dashboard widget and keeps the courses to display in one Courses
 * record with id 0 in the default Realm. downloadData makes sure that record exists and then calls
 * getDataAndPopulateUI with download set to true. For login method 0 that fetches the schedule
 * through ClassesDataProvider, and the success callback runs getDataAndPopulateUI again with
 * download false to read the saved data from Realm. The read pass fills Courses with today's
 * section times, then tomorrow's if today has none, then the "Mon" entries if tomorrow is also
 * empty, and finally reports through the callback. downloadAsync runs the same sequence on an
 * AsyncTask thread, and classesDataProvider is shared state that both passes set lazily.
 */
package edu.iastate.MyState.application.activities.app_startup.daos

import android.content.Context
import android.os.AsyncTask
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.classes.model.ClassesDataProvider
import edu.iastate.MyState.modules.classes.model.SectionTime
import edu.iastate.MyState.modules.dashboard.models.Courses

import io.realm.Realm
import io.realm.RealmResults
import io.realm.exceptions.RealmException

import java.util.Calendar

class DashboardClassesDao(ctx: Context) : DashboardWidgetDao(ctx) {

    /**
     * Set by downloadClassSchedule or lazily on the read pass. It stays null if
     * ClassesDataProvider.getInstance returns null, and then no day lookups happen.
     */
    var classesDataProvider: ClassesDataProvider? = null

    /**
     * Returning true means downloadData always takes the refresh branch.
     */
    override fun isOutOfDate(): Boolean {
        return true
    }

    /**
     * Ensures the id 0 Courses record exists and then starts a load with download true. The
     * callback gets onComplete(false) on a provider error, otherwise onComplete(true) after the
     * read pass.
     */
    override fun downloadData(callback: DashboardWidgetCallback?) {
        if (isOutOfDate()) {
            createCoursesObject()

            getDataAndPopulateUI(true, callback)
        } else {
            callback!!.onComplete(false)
        }
    }

    /**
     * Nothing is recorded here, since isOutOfDate consults no stored state.
     */
    override fun setUpdated() {

    }

    /**
     * The callback must be non-null because the !! throws before the task is created. The work
     * runs getDataAndPopulateUI with download true off the calling thread.
     */
    fun downloadAsync(callback: DashboardWidgetCallback?) {
        PopulateAsync(true, callback!!).execute()
    }

    /**
     * Creates the Courses row with primary key 0 only when none exists, so repeated calls do not
     * hit a duplicate-key failure in createObject.
     */
    private fun createObject(realm: Realm) {
        if (realm.where(Courses::class.java).equalTo("id", 0).count() == 0L) {
            realm.createObject(Courses::class.java, 0)
        }
    }

    /**
     * Outside a transaction the creation is queued with executeTransactionAsync on a background
     * Realm. Inside one, it joins the open transaction, because Realm does not allow nested
     * beginTransaction calls.
     */
    private fun createCoursesObject() {
        val realm = Realm.getDefaultInstance()
        if (!realm.isInTransaction) {
            realm.executeTransactionAsync(Realm.Transaction { actual_realm ->
                createObject(actual_realm)
            })
        } else {
            createObject(realm)
        }
    }

    /**
     * When getInstance returns null, no load starts and the callback is not invoked.
     */
    private fun downloadClassSchedule(token: String, callback: DashboardWidgetCallback?) {
        classesDataProvider = ClassesDataProvider.getInstance(context)
        if (classesDataProvider != null) {
            val classCallback = object : DataProvider.Callback {
                override fun onSuccess() {
                    Log.d("Classes", "Classes loaded")
                    // The second pass uses download false so it reads the freshly saved Realm data
                    // instead of downloading again.
                    getDataAndPopulateUI(false, callback)
                }

                override fun onError() {
                    callback!!.onComplete(false)
                }
            }
            classesDataProvider!!.loadData(context, token, classCallback)
        }
    }

    /**
     * Returns the single id 0 record, or null if the asynchronous creation transaction has not
     * committed yet.
     */
    fun getCourses(): Courses? {
        return Realm.getDefaultInstance().where(Courses::class.java).equalTo("id", 0).findFirst()
    }


    private fun getDataAndPopulateUI(download: Boolean, callback: DashboardWidgetCallback?) {
        if (context == null) {
            callback!!.onComplete(false)
        }

        val token = OnboardingTools.getOnboardingToken(context)
        val login_method = OnboardingTools.getLoginMethod(context)

        // Only this combination goes to the network. For example, download true with any login
        // method other than 0 reads Realm directly.
        if (download && login_method == 0)
        {
            downloadClassSchedule(token, callback)
        } else { //assume data is already saved to realm
            try {
                val realm = Realm.getDefaultInstance()
                val sectionTimeResults = realm.where(SectionTime::class.java).findAll()

                // When no SectionTime rows are stored at all, Courses is left as it was and the
                // callback still receives true.
                if (sectionTimeResults.size != 0) {

                    //today or tomorrow
                    val DAY_OF_WEEK = arrayOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")


                    val today = Calendar.getInstance()

                    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1
                    // indexes DAY_OF_WEEK. For example, Wednesday gives 4 - 1 = 3, which is "Wed".
                    val day = today.get(Calendar.DAY_OF_WEEK) - 1

                    if (classesDataProvider == null) {
                        classesDataProvider = ClassesDataProvider.getInstance(context)
                    }
                    var results: RealmResults<SectionTime>? = null
                    if (classesDataProvider != null) {
                        results = classesDataProvider!!
                                .getSectionTimesForDay(DAY_OF_WEEK[day], today.time)
                    }
                    // Replaces the contents of Courses with today's valid section times, so the
                    // empty check below decides whether tomorrow is needed.
                    timeFilter(results)

                    try {
                        if (results != null && results.isEmpty()) {

                            // The date moves forward one day to match the next weekday, and (day +
                            // 1) % 7 wraps Saturday (6) around to Sunday (0).
                            today.add(Calendar.DAY_OF_YEAR, 1)//tomorrow

                            var sectionTimes = classesDataProvider!!
                                    .getSectionTimesForDay(DAY_OF_WEEK[(day + 1) % 7], today.time)

                            for (index in sectionTimes.indices) {
                                val s = sectionTimes[index]

                                val mRealm = Realm.getDefaultInstance()
                                mRealm.beginTransaction()
                                try {
                                    // The list position is written into id before saving, and
                                    // copyToRealmOrUpdate matches rows by that key.
                                    s!!.id = index
                                    mRealm.copyToRealmOrUpdate(s)
                                    mRealm.commitTransaction()
                                } catch (e: Throwable) {
                                    if (mRealm.isInTransaction) {
                                        mRealm.cancelTransaction()
                                    }
                                    throw e
                                } finally {
                                    mRealm.close()
                                }
                                FirebaseCrashlytics.getInstance().log("Closed Realm instance")

                                val concreteCourses = getCourses()
                                // getCourses opens a default instance on each call and returns the
                                // record from it.
                                concreteCourses!!.addCourse(s)
                            }

                            //if tomorrow is empty, fall back to Monday's classes
                            if (getCourses()!!.isEmpty()) {
                                getCourses()!!.clear()
                                today.add(Calendar.DAY_OF_YEAR, 1)
                                val friday_classes = classesDataProvider!!
                                        .getSectionTimesForDay(DAY_OF_WEEK[1])
                                for (i in friday_classes.indices) {
                                    val sectionTime = friday_classes[i]!!
                                    // Only loaded, still-valid managed objects are copied. Others
                                    // are skipped without affecting the index i used as id.
                                    if (sectionTime.isLoaded && sectionTime.isValid) {

                                        val mRealm = Realm.getDefaultInstance()
                                        mRealm.beginTransaction()
                                        try {
                                            if (sectionTime.isValid) {
                                                sectionTime.id = i
                                            }
                                            mRealm.copyToRealmOrUpdate(sectionTime)
                                            mRealm.commitTransaction()
                                        } catch (e: Throwable) {
                                            if (mRealm.isInTransaction) {
                                                mRealm.cancelTransaction()
                                            }
                                            throw e
                                        } finally {
                                            mRealm.close()
                                        }
                                        FirebaseCrashlytics.getInstance().log("Closed Realm instance")

                                        if (getCourses()!!.isValid) {
                                            getCourses()!!.addCourse(sectionTime)
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: java.lang.NullPointerException) {
                        // A NullPointerException from any of the !! dereferences above is logged
                        // and reported, and execution continues on to onComplete(true).
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }

                }
            } catch (error: RealmException) {
                // Realm and argument errors are reported instead of propagated, so the callback
                // below still receives true.
                Log.e("Classes", "Realm schema failure")
                error.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(error)
            } catch (fault: IllegalArgumentException) {
                fault.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(fault)
            }

            //Finished populating the UI
            callback!!.onComplete(true)
        }
    }

    /**
     * Clears Courses and then adds every valid section in results. Null or empty results leave
     * Courses empty.
     */
    private fun timeFilter(results: RealmResults<SectionTime>?) {
        if (getCourses() != null)
            getCourses()!!.clear()

        if (results != null && !results.isEmpty()) {

            val now = Calendar.getInstance()
            val curr_hr = now.get(Calendar.HOUR_OF_DAY)
            val curr_min = now.get(Calendar.MINUTE)

            for (sectionTime in results) {
                if (!sectionTime.isValid)
                    continue
                getCourses()!!.addCourse(sectionTime)
            }
        }

    }

    private fun setClassesDownloadedBoolean(setMe: Boolean) {
        // Stores the flag in the private "default shared preferences" file. commit writes it
        // synchronously and returns success.
        val settings = context
                .getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        if (settings != null) {
            settings
                    .edit()
                    ?.putBoolean("boolean for Have student's classes been donwloaded? ", setMe)
                    ?.commit()
        }
    }

    /**
     * Declared inner so doInBackground can call the enclosing DAO's getDataAndPopulateUI. On the
     * network branch, completion then comes from the provider callback.
     */
    private inner class PopulateAsync(private val download: Boolean, private val callback: DashboardWidgetCallback) : AsyncTask<Void, Void, Void>() {

        override fun doInBackground(vararg voids: Void): Void? {
            getDataAndPopulateUI(download, callback)
            return null
        }
    }

}
