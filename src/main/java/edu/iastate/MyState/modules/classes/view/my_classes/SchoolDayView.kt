package edu.iastate.MyState.modules.classes.view.my_classes

import android.content.Context
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.modules.classes.fragments.ClassesFragmentDirections
import edu.iastate.MyState.modules.classes.fragments.my_classes.ScheduleFragment
import edu.iastate.MyState.modules.classes.model.ClassesDataProvider
import edu.iastate.MyState.modules.classes.model.Course
import edu.iastate.MyState.modules.classes.model.DayOfWeek
import edu.iastate.MyState.modules.classes.model.SectionTime
import edu.iastate.MyState.modules.classes.model.Semester

import io.realm.Realm
import io.realm.RealmList
import io.realm.kotlin.where

/**
 * A view representing a day in a [ScheduleFragment], with a layout specific to the [ScheduleFragment].
 */
class SchoolDayView(context: Context, var dayOfWeek: DayOfWeek, private var fragment: ScheduleFragment) :
    RelativeLayout(context) {
    private var root: View? = null
    private var classesContainer: RelativeLayout? = null
    private val courseTimeViews = ArrayList<CourseTimeView>()
    var sectionTimes = RealmList<SectionTime>()
    /**
     * These are sentinel values: any real time makes addSectionTime narrow them. If no times are
     * added, earliest stays 24 and latest stays 0.
     */
    private var earliestHour = 24
    private var latestHour = 0
    private var hourHeight = 0
    private var dayBuilt = false
    private var selectedViews: ArrayList<CourseTimeView>? = null

    /**
     * Returns the left divider of this day.
     */
    val divider: FrameLayout
        get() = root!!.findViewById(R.id.day_divider_left)

    /**
     * Returns the block containing all the views representing hours of the day.
     */
    val hoursBlock: LinearLayout
        get() = root!!.findViewById(R.id.hours_block)

    init {
        sharedConstructor(context, fragment)
    }

    /**
     * Inflates the child views. This view requires extra parameters to draw, so it is not
     * constructed from an attribute set.
     *
     * @param context of the fragment or activity constructed in
     * @param fragment the [ScheduleFragment] showing this day view
     */
    private fun sharedConstructor(context: Context, fragment: ScheduleFragment) {
        root = LayoutInflater.from(context).inflate(R.layout.view_class_day, this)
        this.classesContainer = root!!.findViewById(R.id.classes_overlay_wrapper)
        this.fragment = fragment
        // The day itself takes no clicks; only the overlays on the course views have listeners.
        this.isClickable = false
        this.setDayName(dayOfWeek.dayName!!)
        selectedViews = ArrayList()
    }

    /**
     * Adds a course time to the SchoolDayView. All sections are added before building the day views.
     *
     * @param courseTime time to add
     */
    fun addSectionTime(courseTime: SectionTime) {
        // Times are only collected here. Nothing is drawn until buildDay runs.
        this.sectionTimes.add(courseTime)
        if (courseTime.startHour < earliestHour) {
            earliestHour = courseTime.startHour
        }
        if (courseTime.endHour > latestHour) {
            latestHour = courseTime.endHour
        }
    }

    /**
     * Builds the day. In week view each day is drawn with the hours allotted for the entire week
     * (so each day is drawn the same amount of hours as each other day). Also adds the hour blocks
     * to the hours layout and the course time views to the classes container.
     */
    fun buildDay(
        weekView: Boolean,
        earliestOfWeek: Int,
        latestOfWeek: Int,
        wrapperPixelHeight: Int,
        semester: Semester
    ) {
        // The guard makes the build run once; later calls with other hours or heights change
        // nothing, so views are never added twice.
        if (!dayBuilt) {
            // Views are created in this sorted order, which is also the order later used for
            // overlap checks.
            this.sectionTimes = sortCourseTimes()
            if (weekView) {
                setDayName(dayOfWeek.abbrev!!)
                removeHeaderViewPadding()
                // In week view the day's own range is replaced by the week's, so every column has
                // the same hour rows and a given time lines up across days.
                earliestHour = earliestOfWeek
                latestHour = latestOfWeek
            }

            // This must run before the loop below, because it sets hourHeight, which the margins
            // and heights of the course views depend on.
            buildHourBlocks(weekView, wrapperPixelHeight, semester)

            for (courseTime in sectionTimes) {
                val courseTimeView = CourseTimeView(root!!.context, fragment.realm, courseTime, true)

                // Offset in minutes from the top hour row. For example, with earliestHour 8 and a
                // start of 9:30, the offset is (9 - 8) * 60 + 30 = 90 minutes.
                courseTimeView.setTopMargin(
                    (courseTime.startHour - earliestHour) * 60 + courseTime.startMinute,
                    hourHeight
                )
                courseTimeView.setHeight(courseTime.length, hourHeight)
                courseTimeView.setPadding(0, 0, 0, 0)

                courseTimeViews.add(courseTimeView)
                classesContainer!!.addView(courseTimeView)
            }
            // Listeners are set only after every view exists, since each view's overlaps are found
            // by comparing it against the whole list.
            setOnClickListeners()
            dayBuilt = true
        }
    }

    /**
     * Sets the click listeners of the course views. A course overlapping other courses opens a
     * popup listing all of them; otherwise its course is selected in the fragment.
     */
    private fun setOnClickListeners() {
        val realm = fragment.realm

        for (selectedCourse in courseTimeViews) {
            val key = selectedCourse.courseKey
            val clickedOverlay = selectedCourse.findViewById<RelativeLayout>(R.id.coursetime_overlay)
            // The overlap list is rebuilt from scratch for each view, so it holds only other views
            // of this day.
            selectedCourse.overlaps = ArrayList()

            for (view in courseTimeViews) {
                if (selectedCourse == view) {
                    continue  // Don't compare to yourself
                }

                val selectedTime = realm.where<SectionTime>().equalTo(
                    "sectionTimeKey",
                    selectedCourse.sectionTimeKey
                ).findFirst()
                val viewTime = realm.where<SectionTime>().equalTo(
                    "sectionTimeKey",
                    view.sectionTimeKey
                ).findFirst()

                if (selectedTime == null || viewTime == null) {
                    continue
                }

                // Two times overlap when each starts in an hour before the other's end hour. For
                // example, 9:00–10:50 and 10:00–11:50 match because 9 < 11 and 10 < 10 is false,
                // so that pair falls to the minute checks below instead.
                if (selectedTime.startHour < viewTime.endHour && viewTime.startHour < selectedTime.endHour) {
                    selectedCourse.overlaps!!.add(view)
                } else if (selectedTime.startHour == viewTime.endHour
                    && selectedTime.startMinute < viewTime.endMinute
                    && (selectedTime.endHour > viewTime.endHour || selectedTime.endMinute > viewTime.endMinute)
                ) {
                    selectedCourse.overlaps!!.add(view)
                } else if (viewTime.startHour == selectedTime.endHour
                    && viewTime.startMinute < selectedTime.endMinute
                    && (viewTime.endHour > selectedTime.endHour || viewTime.endMinute > selectedTime.endMinute)
                ) {
                    selectedCourse.overlaps!!.add(view)
                }
            }

            if (selectedCourse.overlaps!!.size > 0) {
                clickedOverlay.setOnClickListener {
                    // The clicked view is added so the popup lists it next to its conflicts. The
                    // contains check stops repeated clicks from adding it again.
                    if (!selectedCourse.overlaps!!.contains(selectedCourse)) {
                        selectedCourse.overlaps!!.add(selectedCourse)
                    }
                    val sortedOverlaps = sortCourseTimes(selectedCourse.overlaps!!, realm)
                    // The sorted list is reversed before it is shown.
                    sortedOverlaps.reverse()
                    overlapPopup(sortedOverlaps, realm)
                }
                // Views with conflicts get only the popup listener and never the direct course
                // selection below.
                continue
            }
            clickedOverlay.setOnClickListener { fragment.selectViewsForCourse(key) }
        }
    }

    /**
     * Creates a PopupWindow listing all the sections that a user clicked on.
     *
     * @param courseTimeViews list of all the course sections to display to the user to choose from
     * @param realm reference for fetching course section data
     */
    fun overlapPopup(courseTimeViews: ArrayList<CourseTimeView>, realm: Realm) {
        // The dim window is shown before the popup so it sits underneath it, and it is dismissed
        // together with the popup.
        val dimPopup = dimBackground()
        val overLayout =
            LayoutInflater.from(context).inflate(R.layout.view_course_overlap, null, false) as LinearLayout
        val popupTitle = overLayout.findViewById<TextView>(R.id.course_overlap_title)
        popupTitle.text = dayOfWeek.dayName

        val popup = PopupWindow(context)
        popup.isFocusable = true
        popup.contentView = overLayout

        popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.setAnimationStyle(R.style.PopupWindowAnimation)
        popup.showAtLocation(this, Gravity.CENTER, 0, 0)
        popup.setOnDismissListener { dimPopup.dismiss() }

        var i = 0
        val length = courseTimeViews.size
        while (i < length) {
            val view = courseTimeViews[i]
            val time = realm.where<SectionTime>().equalTo("sectionTimeKey", view.sectionTimeKey).findFirst()
            val course = realm.where<Course>().equalTo("courseKey", view.courseKey).findFirst()
            // A view whose section time or course is missing from Realm is left out of the popup
            // rather than failing.
            if (time == null || course == null) {
                i++
                continue
            }
            val courseTimeView = CourseTimeView(context, realm, time, true)
            courseTimeView.setBackgroundColor(resources.getColor(R.color.colorSurface))
            // The view is given a fixed height of 96 dp, converted to pixels.
            courseTimeView.setHeight(dpToPx(96), -1)
            overLayout.addView(courseTimeView)
            courseTimeView.setColor(courseTimeView.color)
            val overlay = courseTimeView.findViewById<RelativeLayout>(R.id.coursetime_overlay)
            overlay.setOnClickListener {
                openDetail(courseTimeView)
                // The popup closes once navigation to the detail screen has been started.
                popup.dismiss()
            }
            i++
        }
    }

    /**
     * Shows a PopupWindow stretched across the entire screen that dims the background
     */
    private fun dimBackground(): PopupWindow {
        val dimLayout = LayoutInflater.from(context).inflate(R.layout.view_dim, null) as FrameLayout
        dimLayout.setBackgroundColor(resources.getColor(R.color.dim_background))
        val dim = PopupWindow(dimLayout)
        dim.isFocusable = false
        dim.animationStyle = R.style.PopupWindowAnimation
        dim.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dim.showAtLocation(this, Gravity.NO_GRAVITY, 0, 0)
        return dim
    }

    /**
     * Calculates the width each day should be, according to the number of days in the week [daysInWeek].
     * If the current day is 'Monday', the day is widened by the left margin of the classes overlay;
     * other days drop the margins of the classes container.
     *
     * @param daysInWeek number of days in the week to draw
     */
    fun setDayWidth(daysInWeek: Int) {
        val dayWidth: Int
        // The Monday column carries the hour labels (other days hide them in week view), so it
        // keeps the container margin and is widened by it. Other columns drop the margin.
        if (dayOfWeek.dayName != "Monday") {
            val lParams = classesContainer!!.layoutParams as LayoutParams
            lParams.setMargins(0, 0, 0, 0)

            dayWidth = getDayWidth(daysInWeek)
        } else {
            dayWidth = getDayWidth(daysInWeek) +
                resources.getDimension(R.dimen.class_overlay_margin_left).toInt()
        }

        val dayLayout = root!!.findViewById<RelativeLayout>(R.id.class_day)
        dayLayout.layoutParams.width = dayWidth
    }

    /**
     * @param daysInWeek number of days in the week that are being displayed
     * @return the width of one day column: the shorter side of the screen, less the overlay's left
     * margin, divided by [daysInWeek]
     */
    private fun getDayWidth(daysInWeek: Int): Int {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)

        // The shorter screen side is used, so columns are the same width in portrait and
        // landscape. For example, on a 1080x1920 screen with a 60 px margin and 5 days, each
        // column is (1080 - 60) / 5 = 204 px.
        if (metrics.heightPixels > metrics.widthPixels) {
            return (metrics.widthPixels - resources.getDimension(R.dimen.class_overlay_margin_left).toInt()) / daysInWeek
        } else {
            return (metrics.heightPixels - resources.getDimension(R.dimen.class_overlay_margin_left).toInt()) / daysInWeek
        }
    }

    /**
     * Draws the hours with one view per hour, from the earliest to the latest hour of the day.
     *
     * @param wrapperPixelHeight height available for drawing the day. This is used to calculate
     * the height of the hour blocks so they can be displayed on all screen sizes nicely.
     */
    private fun buildHourBlocks(weekView: Boolean, wrapperPixelHeight: Int, semester: Semester) {
        val hours = root!!.findViewById<LinearLayout>(R.id.hours_block)

        val headerHeight = resources.getDimensionPixelSize(R.dimen.classes_day_header_height)
        // The space left for hour rows is the wrapper height less the header and padding on both
        // sides.
        val dayWrapperHeight = wrapperPixelHeight - headerHeight - resources.getDimensionPixelSize(R.dimen.classes_day_view_padding) * 2

        // The range is inclusive, so 8 through 17 gives 10 rows. When the range is empty, as with
        // the 24/0 sentinels, the height falls back to one eighth of the space and the loop below
        // adds no rows.
        hourHeight = if ((latestHour + 1) - earliestHour > 0) {
            dayWrapperHeight / (latestHour + 1 - earliestHour)
        } else {
            dayWrapperHeight / 8
        }

        for (i in earliestHour..latestHour) {
            val hourBlockView = HourBlockView(context, "$i")
            // The hour divider is hidden when a course is running across that hour boundary, so
            // the block appears continuous.
            if (checkIfCourse(i, semester)) {
                hourBlockView.hideDivider()
            }
            // In week view only the Monday column shows hour labels.
            if (dayOfWeek.dayName != "Monday" && weekView) {
                hourBlockView.hideTime()
            }
            hours.addView(hourBlockView)
            hourBlockView.setHeight(hourHeight)
        }
    }

    /**
     * Checks if a course of this day is in progress at a specified hour (after its start hour,
     * up to and including its end hour)
     * @param hour to check if a course is happening
     * @param semester containing all courses/sections
     * @return true if a course is found
     */
    private fun checkIfCourse(hour: Int, semester: Semester): Boolean {
        val courses = semester.courses
        for (course in courses) {
            for (section in course!!.sections!!) {
                for (time in section!!.times) {
                    // An hour counts only if it is after the start hour and at or before the end
                    // hour. Times that start and end in the same hour never hide a divider.
                    if (hour <= time.startHour || hour > time.endHour || time.startHour == time.endHour) {
                        continue
                    }

                    // Meeting days are matched by substring against this day's trimmed
                    // abbreviation.
                    if (time.meetDays?.trim { it <= ' ' }?.contains(dayOfWeek.abbrev!!.trim { it <= ' ' }) == true) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Day header of a specified day, so all classes overlay views do not have to draw the day name
     * over their view.
     *
     * @param day name of the day ("Monday", etc) or the abbreviation in week view
     */
    private fun setDayName(day: String) {
        val header = root!!.findViewById<ListHeaderView>(R.id.day_header)
        header.setHeaderName(day)
    }

    /**
     * Removes the padding of the header view so the days in a week view can be smaller.
     */
    private fun removeHeaderViewPadding() {
        val headerView = root!!.findViewById<ListHeaderView>(R.id.day_header)
        headerView.setTextPadding(0, 0, 0, 0)
        headerView.setTextGravity(Gravity.CENTER)
    }

    /**
     * Sets the color of the header text
     */
    fun setHeaderTextColor(color: Int) {
        val headerView = root!!.findViewById<ListHeaderView>(R.id.day_header)
        headerView.setTextColor(ContextCompat.getColor(context, color))
    }

    /**
     * Sets whether the header text is bold
     */
    fun setHeaderTextBold(set: Boolean) {
        val headerView = root!!.findViewById<ListHeaderView>(R.id.day_header)
        headerView.setTypeface(if (set) Typeface.BOLD else Typeface.NORMAL)
    }

    /**
     * Sorts the section times of this day by [SectionTime.startHour].
     */
    private fun sortCourseTimes(): RealmList<SectionTime> {
        val sortedTimes = RealmList<SectionTime>()
        val pickTimes = RealmList<SectionTime>()
        pickTimes.addAll(sectionTimes)

        var earliest = 24
        var earliestTime: SectionTime?

        for (x in sectionTimes.indices) {
            // Each pass removes exactly one entry from pickTimes, so the result has as many
            // entries as sectionTimes.
            earliestTime = pickTimes[0]

            for (i in pickTimes.indices) {
                if (pickTimes[i]!!.startHour > sectionTimes[x]!!.startHour) {
                    if (pickTimes[i]!!.startHour <= earliest) {
                        earliest = pickTimes[i]!!.startHour
                        earliestTime = pickTimes[i]
                    }
                }
            }
            sortedTimes.add(earliestTime)
            pickTimes.remove(earliestTime)
        }
        return sortedTimes
    }

    /**
     * Sorts a list of Course Time views, used for the popup dialog of clicking a conflict view.
     * Like the function above, but takes a list of course time views instead of the section
     * times of this day.
     *
     * @param viewList list of courses to sort
     * @param realm reference to Realm database for fetching section time data
     */
    private fun sortCourseTimes(
        viewList: ArrayList<CourseTimeView>,
        realm: Realm
    ): ArrayList<CourseTimeView> {
        val sortedViews = ArrayList<CourseTimeView>()
        val pickViews = ArrayList(viewList)

        var earliest = 24
        var earliestView: CourseTimeView

        for (x in viewList.indices) {
            if (courseTimeViews.size > x - 1) {
                earliestView = pickViews[0]

                for (i in pickViews.indices) {
                    val times = realm.where<SectionTime>().equalTo(
                        "sectionTimeKey",
                        courseTimeViews[x].sectionTimeKey
                    ).findFirst()
                    if (times!!.startHour > times.startHour) {
                        if (times.startHour <= earliest) {
                            earliest = times.startHour
                            earliestView = pickViews[i]
                        }
                    }
                }
                sortedViews.add(earliestView)
                pickViews.remove(earliestView)
            }
        }
        return sortedViews
    }

    /**
     * Navigates to the [SectionDetailFragment] for a section of a course.
     *
     * @param view to click on
     */
    private fun openDetail(view: CourseTimeView) {
        val context = context
        val provider = ClassesDataProvider.getInstance(context)
        val course = provider.getCourse(view.courseKey, fragment.realm, false)

        // A course missing from the provider shows the same error toast as a failed navigation.
        course?.let {
            try {
                fragment.navigate(
                    ClassesFragmentDirections.actionClassesFragmentToSectionDetailFragment().setCourse(it)
                )
            } catch (e: Exception) {
                // A navigation failure is logged and recorded in Crashlytics, and a toast is shown
                // instead of crashing.
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Toast.makeText(
                    context,
                    "There was an error retrieving course information.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
            ?: Toast.makeText(
                context,
                "There was an error retrieving course information.",
                Toast.LENGTH_LONG
            ).show()
    }

    /**
     * Converts a dp value to pixels to set the height of the course time view
     */
    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    }

    private fun pxFromDp(dp: Float): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }
}
