/*
 * Fetches a user's class schedule through three APIs defined in remote config and rebuilds the
 * local Realm store of semesters, courses, sections and section times from it. loadData starts the
 * chain: the schedule response, requested with the user's token, becomes a course-details request
 * body plus an instructor contact map; the details response is written to Realm in one
 * transaction; then a catalog request for each course with an edition fills in its display title
 * and info. Each failure along the chain ends in the caller's DataProvider.Callback.onError when a
 * callback is given. Query helpers read section times by day and read courses either live or as
 * detached copies, and a companion singleton hands out one shared provider.
 */
package edu.iastate.MyState.modules.classes.model

import android.content.Context
import android.text.Html
import android.util.Log

import androidx.core.util.Pair

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.activities.app_startup.daos.DashboardClassesDao
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.util.DataParsingUtil
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults

import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Scanner

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Loads class schedule and course data from the remote APIs and stores it in realm.
 */
class ClassesDataProvider {
    /**
     * Each request step first asks this for the API definition at a key path under "classes"
     * before sending anything.
     */
    var remoteConfigManager: RemoteConfigManager
    /**
     * Used in parseCoursesAndUpdateRealm to read the entries kept across the table deletes and
     * then to add them back.
     */
    private val dao: DashboardClassesDao
    private val ctx: Context

    /**
     * Returns live results from the default Realm whose meetDays string contains day, in ascending
     * startHour order; the match is a substring test, so a day of "M" matches "MWF".
     */
    fun getSectionTimesForDay(day: String?): RealmResults<SectionTime> {
        return Realm.getDefaultInstance().where(SectionTime::class.java)
            .contains("meetDays", day)
            .findAll()
            .sort("startHour")
    }

    /**
     * Same day filter and ordering, further limited to times whose startDateObj is at or before
     * date and whose stopDateObj is at or after it, so both ends are inclusive.
     */
    fun getSectionTimesForDay(day: String?, date: Date?): RealmResults<SectionTime> {
        return Realm.getDefaultInstance().where(SectionTime::class.java)
            .lessThanOrEqualTo("startDateObj", date)
            .greaterThanOrEqualTo("stopDateObj", date)
            .contains("meetDays", day)
            .findAll()
            .sort("startHour")
    }

    /**
     * First step of the load chain. key is sent as the token parameter to the schedule API. A
     * usable response moves on to loadCourseDetails, while a config failure, a request error or an
     * unusable response each end in onError.
     */
    fun loadData(context: Context?, key: String, callback: DataProvider.Callback?) {
        remoteConfigManager.getConfig(
            Arrays.asList("classes", "schedule.api"),
            object : RemoteConfigManager.RemoteConfigCallback {
                override fun onSuccess(config: Any?, isDownloaded: Boolean) {
                    val info = config as ISURemoteConfigTypeAPI
                    val params: HashMap<String, Any> = HashMap()
                    params.put("token", key)

                    if (info == null) {
                        if (callback != null) {
                            callback.onError()
                        }
                        return
                    }
                    info.request(
                        params,
                        context,
                        VOLLEY_CLASSES_TAG,
                        object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                            override fun onSuccess(result: String) {
                                Log.e("Classes API Result", result)
                                // Null here means the response had no result array or a course
                                // lacked a required field.
                                val parsedInfo: Pair<String, HashMap<String, Pair<String, String>>>? =
                                    getJSONforCourseDetailRequest(result)
                                if (parsedInfo != null) {
                                    loadCourseDetails(parsedInfo, context, callback)
                                } else {
                                    if (callback != null) {
                                        callback.onError()
                                    }
                                }
                            }

                            override fun onError() {
                                if (callback != null) {
                                    callback.onError()
                                }
                            }

                            override fun onError(result: String) {
                                if (callback != null) {
                                    callback.onError()
                                }
                            }
                        })
                }

                // Reached when the schedule API definition can't be obtained.
                override fun onError() {
                    if (callback != null) {
                        callback.onError()
                    }
                }
            })
    }

    /**
     * Builds the request body for the course details api out of the schedule response.
     * Courses whose typeChange is "x" or "w" are skipped.
     *
     * @param response JSON string with a "result" array of the user's courses.
     * @return A pair of the request body and the instructor contact information for each course
     * keyed by department abbreviation and course number, or null if the response can't be used.
     */
    fun getJSONforCourseDetailRequest(response: String): Pair<String, HashMap<String, Pair<String, String>>>? {
        // Request body for the course details api and the instructor contact info per course
        var deptCode = ""
        var classNum = ""
        // Keyed by trimmed department plus course number, so "ABC" and "101" give "ABC101".
        // createObjectsAndSaveToRealm rebuilds the same key from the details response to attach
        // instructor name and email. A later course with the same key replaces the earlier pair.
        var contactInfoMap: HashMap<String, Pair<String, String>> = HashMap()
        val requestBody = JSONObject()
        val sections = JSONArray()
        try {
            val json = JSONObject(response)
            // A response without a result array yields null rather than an empty request body.
            val course = if (json.has("result")) json.getJSONArray("result") else null
            if (course == null) return null
            var i = 0
            val courseLenght = course.length()
            while (i < courseLenght) {
                val details = course.getJSONObject(i)
                // The value is trimmed and lowercased before the comparison, so " X " and "W" are
                // skipped as well.
                val typeChange = details.getString("typeChange").trim { it <= ' ' }.lowercase()
                if (typeChange != "x" &&
                    details.getString("typeChange").trim { it <= ' ' }.lowercase() != "w"
                ) {
                    deptCode = details.getString("departmentAbbreviation").trim { it <= ' ' }
                    classNum = details.getString("courseNumber").trim { it <= ' ' }
                    contactInfoMap[deptCode + classNum] = Pair(
                        details.getString("instructorName"),
                        details.getString("instructorEmail")
                    )
                    // Read Data in
                    val singleRequestObject = JSONObject()
                    singleRequestObject.put("semesterCode", details.getString("semesterCode"))
                    // The year is prefixed with "20", so a value of "24" is sent as "2024".
                    singleRequestObject.put(
                        "semesterYear",
                        "20" + details.getString("semesterYear")
                    )
                    // The request carries the untrimmed abbreviation and number, while the contact
                    // map key above uses trimmed ones.
                    singleRequestObject.put(
                        "departmentCode",
                        details.getString("departmentAbbreviation")
                    )
                    singleRequestObject.put("classNumber", details.getString("courseNumber"))
                    singleRequestObject.put("sectionId", details.getString("sectionIdentifier"))
                    sections.put(singleRequestObject)
                }
                i++
            }
            // If every course was skipped, the body still goes out with an empty
            // courseSectionRequests array.
            requestBody.put("courseSectionRequests", sections)
        } catch (e: JSONException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("Classes", "failed to form JSON request body for course details request", e)
            return null
        }
        return Pair(requestBody.toString(), contactInfoMap)
    }

    /**
     * Queries the course info api for the details of each course and then writes them
     * to the realm db.
     *
     * @param parsedInfo A pair  the first value is the request JSON String and the second is
     * the contact information for each course.
     * @param callback   Used to signal that this async method is complete.
     */
    fun loadCourseDetails(
        parsedInfo: Pair<String, HashMap<String, Pair<String, String>>>,
        context: Context?,
        callback: DataProvider.Callback?
    ) {
        // Second step: the body built from the schedule is sent to the details API under the
        // sections parameter, and the contact map travels unchanged to parseCoursesAndUpdateRealm.
        remoteConfigManager.getConfig(
            Arrays.asList("classes", "info.api"),
            object : RemoteConfigManager.RemoteConfigCallback {
                override fun onSuccess(config: Any?, isDownloaded: Boolean) {
                    val info = config as ISURemoteConfigTypeAPI
                    val params: HashMap<String, Any> = HashMap()
                    params.put("sections", parsedInfo.first)

                    // Request course details from the API
                    info.request(params, context,
                        VOLLEY_CLASSES_TAG,
                        object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                            override fun onSuccess(result: String) {
                                // Create objects out of the response and write them to the
                                // realm db
                                parseCoursesAndUpdateRealm(
                                    context,
                                    result,
                                    parsedInfo.second,
                                    callback
                                )
                            }

                            override fun onError() {
                                if (callback != null) {
                                    callback.onError()
                                }
                            }

                            override fun onError(result: String) {
                                if (callback != null) {
                                    callback.onError()
                                }
                            }
                        })
                }

                // Reached when the details API definition can't be obtained.
                override fun onError() {
                    if (callback != null) {
                        callback.onError()
                    }
                }
            })
    }

    /**
     * Replaces the stored semesters, courses, sections and section times with the ones in the
     * response and then requests display data for each course.
     * @param response  JSON string
     * @param callback
     */
    fun parseCoursesAndUpdateRealm(
        context: Context?,
        response: String,
        contactInfoMap: HashMap<String, Pair<String, String>>,
        callback: DataProvider.Callback?
    ) {
        // One transaction covers the deletes and all inserts, so once it commits the stored data
        // is the new schedule as a whole.
        val realm: Realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        // copyFromRealm detaches these entries so they stay readable after the deletes below clear
        // their tables.
        val displayDataToPreserve: ArrayList<SectionTime?> =
            realm.copyFromRealm(dao.getCourses()?.courses) as ArrayList<SectionTime?>
        // The four model tables are cleared outright rather than merged, so courses dropped from
        // the schedule are removed.
        realm.delete(SectionTime::class.java)
        realm.delete(Section::class.java)
        realm.delete(Course::class.java)
        realm.delete(Semester::class.java)

        // Put the previously stored entries back after the deletes above
        dao.getCourses()?.addCourses(displayDataToPreserve)
        createObjectsAndSaveToRealm(response, contactInfoMap, callback, realm)
        // createObjectsAndSaveToRealm cancels the transaction and reports onError on a JSON
        // failure. No open transaction here means that happened, so nothing is committed and no
        // display request or success report follows.
        if (!realm.isInTransaction) {
            realm.close()
            return
        }
        realm.commitTransaction()
        // Detached copies are used because the display requests finish after this Realm is closed;
        // each one writes its copy back in its own transaction.
        val courses: List<Course> = getAllCourses(false, realm)
        // indexOfLast gives -1 when no course has an edition; with editions on courses 0 and 2 of
        // three, it gives 2.
        val lastWithEdition = courses.indexOfLast { it.edition != null }
        var i = 0
        val coursesCount = courses.size
        while (i < coursesCount) {
            val course = courses[i]
            val edition: String? = course.edition
            if (edition != null) {
                // Only the last course with an edition carries the callback. Success is reported when
                // that request finishes, whether or not the earlier ones have finished.
                requestDisplayDataForCourse(
                    context, course, edition,
                    if (i == lastWithEdition) callback else null
                )
            }
            i++
        }
        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
        // With no course that has an edition no display request runs, so success is reported here instead.
        if (lastWithEdition == -1 && callback != null) {
            callback.onSuccess()
        }
    }

    /**
     * Parses the details response, a JSON array of courses, into Realm objects inside the caller's
     * open transaction. Semesters are matched by code and year and reused. Each course gets its
     * instructor pair from contactInfoMap and its position i, and its first section and that
     * section's times are linked under it. An IllegalArgumentException skips only that course,
     * while a JSONException anywhere cancels the whole transaction and reports onError.
     */
    private fun createObjectsAndSaveToRealm(
        response: String,
        contactInfoMap: HashMap<String, Pair<String, String>>,
        callback: DataProvider.Callback?,
        realm: Realm
    ) {
        try {
            var semester: Semester?
            val semesters: RealmList<Semester> = RealmList()
            val json = JSONArray(response)
            for (i in 0 until json.length()) {
                try {
                    val course = json.getJSONObject(i)
                    semester = getSemester(
                        semesters,
                        course.getString("semesterCode"),
                        course.getString("semesterYear")
                    )
                    if (semester == null) {
                        // The third argument is the semester's position in the order terms are
                        // first seen: 0 for the first, 1 for the next.
                        semester = Semester(course.getString("semesterCode"), course.getString("semesterYear"), semesters.size)
                        semesters.add(realm.copyToRealmOrUpdate(semester))
                    }
                    // Built the same way as the key in getJSONforCourseDetailRequest; a course
                    // with no match gets null contact details.
                    val courseKey: String = (course.getString("deptCode").trim { it <= ' ' }
                            + course.getString("classNumber").trim { it <= ' ' })
                    val details: Pair<String, String>? = contactInfoMap[courseKey]
                    val c = Course(course, details as Pair<String?, String?>?, i)
                    val realmCourse: Course = realm.copyToRealmOrUpdate(c)
                    val sections: JSONArray = course.getJSONArray("sections")
                    // Only the first section of each course is used
                    for (j in 0 until minOf(1, sections.length())) {
                        val section = sections.getJSONObject(j)
                        val realmCourseKey = realmCourse.courseKey
                        val s =
                            if (realmCourseKey != null) Section(section, realmCourseKey) else null
                        val realmSection: Section? = realm.copyToRealmOrUpdate(s)
                        // Section start and stop strings are parsed as yyyy-MM-dd and passed to
                        // the semester's earliest-start and latest-end updates.
                        val format =
                            SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        // semester is non-null here because it was either found or created above.
                        semester!!.updateEarliestStart(
                            DataParsingUtil.getDateForString(
                                realmSection?.startDate,
                                format
                            )
                        )
                        semester!!.updateLatestEnd(
                            DataParsingUtil.getDateForString(
                                realmSection?.stopDate,
                                format
                            )
                        )
                        // Every time entry of the section is stored and appended to the section's
                        // times list.
                        val times: JSONArray = section.getJSONArray("sectionTimes")
                        for (k in 0 until times.length()) {
                            val tmpSectionTime = if (realmSection != null) SectionTime(
                                times.getJSONObject(k),
                                realmSection
                            ) else null
                            val realmTime: SectionTime? = realm.copyToRealmOrUpdate(tmpSectionTime)
                            realmSection?.times?.add(realmTime)
                        }
                        realm.copyToRealmOrUpdate(realmSection) // TODO is this necessary?
                        realmCourse.sections?.add(realmSection)
                    }
                    realm.copyToRealmOrUpdate(realmCourse) // TODO is this necessary?
                    semester!!.addCourse(realmCourse)
                    realm.copyToRealmOrUpdate(semester) // TODO is this necessary?
                } catch (e: IllegalArgumentException) {
                    // Only this course is dropped; the loop goes on with the next one.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.e("Classes", "Failed to build course or one of course's sections", e)
                }
                realm.copyToRealm(semesters)
            }
        } catch (e: JSONException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("Classes", "Failed to build course objects and update realm", e)
            // parseCoursesAndUpdateRealm checks this cancellation through isInTransaction and
            // stops before committing.
            realm.cancelTransaction()
            if (callback != null) {
                callback.onError()
            }
        }
    }

    /**
     * Calls into the web to retrieve a display name and a long string of info for a given class
     * then saves those properties into the course
     * @param context
     * @param course
     * @param edition
     */
    private fun requestDisplayDataForCourse(
        context: Context?,
        course: Course,
        edition: String,
        callback: DataProvider.Callback?
    ) {
        // A missing abbreviation or number is written as "null"
        val displayTitle =
            course.deptAbbrev?.trim { it <= ' ' } + " " + course.number?.trim { it <= ' ' }
        // The catalog lookup uses the trimmed abbreviation and number joined by a space, such as
        // "ABC 101".
        sendDisplayDataRequest(
            displayTitle, edition, context,
            object : DisplayCallback {
                override fun onSuccess(displayTitle: String?, displayInfo: String?) {
                    // The course is a detached copy, so its new fields are saved by writing it
                    // back with copyToRealmOrUpdate in a fresh transaction on a new Realm
                    // instance.
                    val realm: Realm = Realm.getDefaultInstance()
                    realm.beginTransaction()
                    course.displayTitle = displayTitle
                    course.displayInfo = displayInfo
                    realm.copyToRealmOrUpdate(course)
                    realm.commitTransaction()
                    realm.close()
                    FirebaseCrashlytics.getInstance().log("Closed Realm instance")
                    // callback is non-null only for the last course with an edition.
                    if (callback != null) {
                        callback.onSuccess()
                    }
                }

                override fun onFail() {
                    if (callback != null) {
                        callback.onError()
                    }
                }
            })
    }

    /**
     * Retrieves the semester object that has the matched code and year from
     * the list of semester.
     *
     * @param semesters The list of semester to search. Should be unique.
     * @param code      The code to search.
     * @param year      The year to search.
     * @return Semester that contains the same code and year parameters or null if none match.
     */
    private fun getSemester(semesters: RealmList<Semester>, code: String, year: String): Semester? {
        // Linear scan; the first semester whose code and year both match is returned.
        for (semester in semesters) {
            if (semester.code == code && semester.year == year) {
                return semester
            }
        }
        return null
    }

    /**
     * This method requests the catalog info for a course and hands the result string to
     * classDataLoadResult.
     */
    fun getDisplayStrings(
        context: Context?,
        courseString: String,
        edition: String,
        classDataLoadResult: ClassScheduleDataResult?
    ) {
        // Third API: fetches catalog text for a course string and edition and hands it, unparsed,
        // to classDataLoadResult.
        remoteConfigManager.getConfig(
            Arrays.asList("classes", "catalog_info.api"),
            object : RemoteConfigManager.RemoteConfigCallback {
                override fun onSuccess(config: Any?, isDownloaded: Boolean) {
                    val info = config as ISURemoteConfigTypeAPI
                    val params: HashMap<String, Any> = HashMap()
                    params.put("courseString", courseString)
                    params.put("edition", edition)
                    info.request(params, context,
                        VOLLEY_CLASSES_TAG,
                        object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                            // All three request callbacks dereference the handler with !!, so it
                            // must be non-null whenever the API definition loads; only the config
                            // failure path checks it for null.
                            override fun onSuccess(result: String) {
                                classDataLoadResult!!.classDataLoaded(result)
                            }

                            override fun onError() {
                                classDataLoadResult!!.classDataFailure()
                            }

                            override fun onError(result: String) {
                                classDataLoadResult!!.classDataFailure()
                            }
                        })
                }

                override fun onError() {
                    if (classDataLoadResult != null) {
                        classDataLoadResult.classDataFailure()
                    }
                }
            })
    }

    /**
     * This method sends a request to the api
     */
    private fun sendDisplayDataRequest(
        displayName: String, edition: String,
        context: Context?, cb: DisplayCallback?
    ) {
        // Turns the raw catalog text from getDisplayStrings into a title and description for
        // DisplayCallback.
        getDisplayStrings(context, displayName, edition, object : ClassScheduleDataResult() {
            override fun classDataLoaded(data: String?) {
                try {
                    var courseName = ""; // Taken from the first line of the catalog text
                    var description = ""; // Last non-blank line after the first
                    // Html.fromHtml strips the markup so the text can be read line by line.
                    val cleanText: String = Html.fromHtml(data).toString()

                    val scanner = Scanner(cleanText)
                    scanner.useDelimiter("\\n\\n")
                    if (scanner.hasNextLine()) {
                        courseName = scanner.nextLine()

                        // First Line - keep the text between the first and the last period
                        if (courseName.indexOf('.') != -1) {
                            // i+1 accounts for period
                            val afterFirstPeriod: Int = courseName.indexOf('.') + 1

                            // For "ABC 101. Intro Course." the first period is at index 7 and the
                            // last at 21, so substring(8, 21), once trimmed, gives "Intro Course".
                            // With a single period the start passes the end, substring throws, and
                            // the catch below reports onFail.
                            val lastPeriod: Int = courseName.lastIndexOf('.')
                            courseName = courseName.substring(afterFirstPeriod, lastPeriod).trim { it <= ' ' }
                        }
                    }
                    // A line of only spaces is non-empty, so it still overwrites description and
                    // leaves an empty string after the trim.
                    while (scanner.hasNextLine()) {
                        val tmp: String = scanner.nextLine()
                        if (tmp != null && tmp.length != 0) {
                            description = tmp.trim { it <= ' ' }
                        }
                    }

                    if (cb != null) {
                        cb.onSuccess(courseName, description)
                    }
                } catch (e: Exception) {
                    // Any exception while parsing, including a bad substring range, becomes onFail
                    // and does not escape to the request callback.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.e("Classes", "failed to parse display data for course", e)
                    if (cb != null) {
                        cb.onFail()
                    }
                }
            }

            // Called for both a config lookup failure and a request error in getDisplayStrings.
            override fun classDataFailure() {
                if (cb != null) {
                    cb.onFail()
                }
            }
        })
    }

    /**
     * With managed true the results are live and bound to realm, usable only while it is open.
     * With false they are detached copies that outlive it, as parseCoursesAndUpdateRealm needs.
     */
    fun getAllCourses(managed: Boolean, realm: Realm): List<Course> {
        return if (managed) {
            realm.where(Course::class.java).findAll()
        } else {
            realm.copyFromRealm(realm.where(Course::class.java).findAll())
        }
    }

    /**
     * Looks up by courseKey and returns null when no course has that key, in either mode.
     */
    fun getCourse(courseKey: String?, realm: Realm, managed: Boolean): Course? {
        return if (managed) {
            realm.where(Course::class.java).equalTo("courseKey", courseKey)
                .findFirst()
        } else {
            val course: Course? = realm.where(Course::class.java)
                .equalTo("courseKey", courseKey).findFirst()
            if (course == null) null else realm.copyFromRealm(course)
        }
    }

    /**
     * Setting instance here makes the most recently constructed provider the one getInstance
     * returns, even when it was built directly.
     */
    constructor(ctx: Context) {
        remoteConfigManager = RemoteConfigManager.Companion.getInstance(ctx)
        this.ctx = ctx
        dao = DashboardClassesDao(ctx)
        instance = this
    }

    /**
     * Receives the result of one catalog lookup after it has been parsed into a title and a
     * description.
     */
    interface DisplayCallback {
        fun onSuccess(displayTitle: String?, displayInfo: String?)
        fun onFail()
    }

    /**
     * Receives the raw catalog text, or a failure, from getDisplayStrings.
     */
    abstract class ClassScheduleDataResult {
        abstract fun classDataLoaded(data: String?)
        abstract fun classDataFailure()
    }

    companion object {
        /**
         * Request tag shared by every request this provider sends.
         */
        private const val VOLLEY_CLASSES_TAG = "Classes Data"

        // Singleton
        private var instance: ClassesDataProvider? = null

        /**
         * Creates the provider on the first call and returns the stored one after that; ctx is
         * used only for that first creation.
         */
        fun getInstance(ctx: Context): ClassesDataProvider {
            instance =
                if (instance == null) ClassesDataProvider(ctx) else instance
            return instance!!
        }
    }
}
