/*
 * Shows one section meeting time as a colored block on a day's schedule. The Realm constructor
 * loads the user's color preference and a detached copy of the course by key, then sets the label
 * text and color. The caller then places the block with setHeight and setTopMargin. setTopMargin
 * applies the stored color, so the course must be set before the block is placed.
 */
package edu.iastate.MyState.modules.classes.view.my_classes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.modules.classes.ClassesUtil
import edu.iastate.MyState.modules.classes.model.Course
import edu.iastate.MyState.modules.classes.model.SectionTime
import edu.iastate.MyState.modules.classes.model.UserColorPreference
import io.realm.Realm

class CourseTimeView : RelativeLayout {
    @JvmField
    var overlaps: ArrayList<CourseTimeView>? = null
    private var root: View? = null
    private var classCode: TextView? = null
    private var wrapper: CardView? = null
    @JvmField
    var color: Int = 0
    /**
     * Set only when the course is found, so it stays null when the lookup fails.
     */
    var courseKey: String? = null
        private set
    var userColorPreference: UserColorPreference? = null

    var sectionTimeKey: String? = null
        private set
    private var selected: Boolean = false
    /**
     * Stays 0 until setHeight runs. The text-size check posted by setTextSize reads it later.
     */
    private var heightInmMins: Int = 0
    private val DP_TO_NUM: Double = 3.0

    constructor(context: Context, realm: Realm, sectionTime: SectionTime, showCourseName: Boolean) : super(
        context
    ) {
        sharedConstructor(context)

        sectionTimeKey = sectionTime.sectionTimeKey

        // findFirst gives null when no preference is stored, and setCourse then falls back to the
        // computed course color.
        userColorPreference = realm.where(UserColorPreference::class.java)
            .equalTo("key", sectionTime.courseKey).findFirst()

        // copyFromRealm rejects a null result with IllegalArgumentException, so a missing course
        // lands in the catch. The copy stays usable after the Realm closes.
        try {
            setCourse(
                realm.copyFromRealm(realm.where(Course::class.java)
                .equalTo("courseKey", sectionTime.courseKey).findFirst()), showCourseName
            )
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(e)

            // With a null course, courseKey, the label and color keep their defaults (color 0) and
            // only a toast is shown.
            setCourse(null, true)
        }
    }


    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context)
    }

    private fun sharedConstructor(context: Context) {
        // Inflating with this view as root attaches the layout's children to this view and returns
        // the view itself, so root is this.
        root = LayoutInflater.from(context).inflate(R.layout.view_class_overlay, this)
        root?.bringToFront()

        classCode = root?.findViewById<TextView?>(R.id.course_dept_num)
    }

    // Set the course and determine color.
    fun setCourse(course: Course?, showName: Boolean) {
        if (course != null) {
            courseKey = course.courseKey
            classCode!!.text = ClassesUtil.courseCode(course)

            // Runs only after the label text is set, since the posted check counts that text's
            // lines.
            setTextSize()

            // Setup the label's value and color
            if (userColorPreference != null) {
                // A stored user preference always wins over the computed course color.
                this.color = userColorPreference!!.color
            } else {
                color = ClassesUtil.colorForCourse(course)
            }
        } else {
            Toast.makeText(context, "Course not found.", Toast.LENGTH_SHORT).show()
        }
    }

    // The text size vary depending on the class duration:
    // If there happen to be more than 1 line with the shorter class duration,
    // then set the text size to 10.
    private fun setTextSize() {
        // post defers the check until after layout, so getLineCount reflects the wrapped text.
        // heightInmMins is also read at that point, so a setHeight call made before then still
        // counts. For example, a 50-minute class whose code wraps to two lines drops to 10sp.
        classCode!!.post(Runnable {
            if (classCode!!.getLineCount() > 1 && heightInmMins < 60) {
                classCode!!.setTextSize(10f)
            }
        })
    }

    // The height of the CourseTimeView is the duration in minutes
    // scaled by the pixel height of one hour.
    fun setHeight(heightInMinutes: Int, hourPixelHeight: Int) {
        heightInmMins = heightInMinutes

        val mm_to_px = resources.getDimension(R.dimen.course_time_height)

        val scale = context.resources.displayMetrics.density
        // The cast requires the overlay's parent to be a FrameLayout; any other parent makes it
        // throw ClassCastException.
        val params = root!!.findViewById<RelativeLayout>(R.id.coursetime_overlay)
            .layoutParams as FrameLayout.LayoutParams

        // Dividing by 60.0 avoids integer division. For example, 75 minutes at 200 px per hour
        // gives 1.25 × 200 = 250 px.
        params.height = ((heightInMinutes / 60.0) * hourPixelHeight).toInt()
        root!!.findViewById<RelativeLayout>(R.id.coursetime_overlay)
            .setLayoutParams(params)
    }

    // Top margin is the offset in minutes scaled by the pixel height of one hour
    fun setTopMargin(marginInMinutes: Int, hourPixelHeight: Int) {
        // These are RelativeLayout params and replace whatever the card had before.
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        // For example, a 30-minute offset at 200 px per hour gives 100 px plus the day view's
        // padding.
        val margin =
            ((marginInMinutes / 60.0) * hourPixelHeight) + resources.getDimensionPixelSize(R.dimen.classes_day_view_padding)
        // Leaves a 2dp inset on the left, right and bottom so that neighboring blocks don't touch.
        params.setMargins(
            OnboardingTools.convertDpToPx(2, root!!.context),
            margin.toInt(),
            OnboardingTools.convertDpToPx(2, root!!.context),
            OnboardingTools.convertDpToPx(2, root!!.context)
        )

        root!!.findViewById<CardView>(R.id.coursetime_overlay_wrapper)
            .setLayoutParams(params)

        // Reapplies the color field on every placement.
        setColor(color)
    }

    // Sets the course color from the one you see in the classes view
    // to a slightly transparent variation
    fun setColor(color: Int) {
        // The tint goes on the background image, not on the card. The argument is not stored in
        // the color field, so the next setTopMargin restores the field's value.
        wrapper = root!!.findViewById<CardView?>(R.id.coursetime_overlay_wrapper)

        val inner = root!!.findViewById<ImageView>(R.id.classes_background)
        inner.setBackgroundColor(ClassesUtil.getColorTransparent(color))
    }
}
