/*
 * Shows one directory result row for a department, a person or a course, with text and a tinted
 * circle icon taken from the model that was set. setField clears the row and then assigns through
 * one of the three property setters; each setter writes the shared text fields and redraws the
 * circle. The overridden sharedConstructor binds the child views those setters use and adds a
 * click listener that navigates through the delegate fragment.
 */
package edu.iastate.MyState.modules.directory.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.arlib.floatingsearchview.util.Util

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.LargeListItemView
import edu.iastate.MyState.modules.classes.model.Course
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections
import edu.iastate.MyState.modules.directory.model.Department
import edu.iastate.MyState.modules.directory.model.Person

import io.realm.RealmModel

import java.util.Locale

import kotlin.math.roundToInt

/**
 * Object used to display all three types of listitems, person, department, and course
 */
class DirectoryWidgetListItemView : LargeListItemView {
    var department: Department? = null
        @JvmName("setDepartmentProperty") set(value) {
            field = value
            primaryText = value?.nameInCamelCase()
            circle?.setBackgroundColor(resources.getColor(R.color.transparent))
            circle?.setImageBitmap(formatImage(R.drawable.my_departments_24dp, true), true)
        }

    var person: Person? = null
        /**
         * Puts the first name in the primary text and the last name in the tertiary text in normal
         * weight, and uses a non-inverted icon, so the colors are the reverse of the department
         * and course icons.
         */
        @JvmName("setPersonProperty") set(value) {
            field = value
            primaryText = person?.first
            tertiaryText = person?.last
            tertiary?.setTypeface(null, Typeface.NORMAL)
            circle?.setBackgroundColor(resources.getColor(R.color.transparent))
            circle?.setImageBitmap(formatImage(R.drawable.my_individual_circle_small_24dp, false), true)
        }

    var course: Course? = null
        @JvmName("setCourseProperty") set(value) {
            field = value

            //format primary name text
            val str = value?.instrName?.split(" ")?.toTypedArray()
            val nameCorrected = StringBuilder()
            // Title-cases each word of the instructor name: the first character stays as it is,
            // the rest is lowercased with the default locale, and empty pieces from repeated
            // spaces are skipped. For example, "SMITH JOHN" becomes "Smith John" once the trailing
            // space is trimmed.
            if (str != null && str.size > 0) {
                for (name in str) {
                    if (name.length < 1) {
                        continue
                    }
                    nameCorrected.append("${name[0]}${name.substring(1).lowercase(Locale.getDefault())} ")
                }
            }

            primaryText = nameCorrected.toString().trim { it <= ' ' }

            // There is no space between abbreviation and number, so COMS, 227 and A give "COMS227
            // Section A".
            secondaryText = "${course?.deptAbbrev}${course?.number} Section ${course?.secId}"
            circle?.setBackgroundColor(resources.getColor(R.color.transparent))
            circle?.setImageBitmap(formatImage(R.drawable.my_classes_24dp, true, Util.dpToPx(12).toFloat(), 1.2f), true)
        }
    private var delegate: MyStateFragment? = null

    constructor(context: Context) : super(context) {
        this.setDividerVisibility(View.GONE)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        this.setDividerVisibility(View.GONE)
    }

    fun setDepartment(value: Department?) { department = value }

    fun setPerson(value: Person?) { person = value }

    fun setCourse(value: Course?) { course = value }

    fun setDelegate(delegate: MyStateFragment?) {
        this.delegate = delegate
    }

    override fun sharedConstructor(context: Context?) {
        root = LayoutInflater.from(context).inflate(R.layout.view_list_item_medium, this)
        primary = root?.findViewById(R.id.primary)
        secondary = root?.findViewById(R.id.secondary)
        tertiary = root?.findViewById(R.id.tertiary)
        circle = root?.findViewById(R.id.circle)
        (circle?.parent?.parent as RelativeLayout).setBackgroundResource(0)
        circleText = root?.findViewById(R.id.circle_text)
        rightIcon = root?.findViewById(R.id.icon_right)
        divider = root?.findViewById(R.id.bottom_divider)
        closedView = root?.findViewById(R.id.closed_view)
        openView = root?.findViewById(R.id.open_view)
        // The three checks are independent, so each model that is set navigates in turn: person,
        // then department, then course.
        setOnClickListener {
            if (delegate != null) {
                if (person != null) {
                    delegate!!.navigate(DashboardFragmentDirections
                            .actionDashboardFragmentToPersonInfoFragment()
                            .setPersonData(person!!))
                }
                if (department != null) {
                    delegate!!.navigate(DashboardFragmentDirections
                            .actionDashboardFragmentToDepartmentInfoFragment()
                            .setDepartmentData(department!!))
                }
                // A course opens the instructor's person screen, built from the netid alone, and
                // only when the netid is present.
                if (course != null && course!!.instrNetid != null) {
                    delegate!!.navigate(DashboardFragmentDirections
                            .actionDashboardFragmentToPersonInfoFragment()
                            .setPersonData(Person(course!!.instrNetid!!)))
                }
            }
        }
    }

    /**
     * Fills the canvas with the secondary color and draws the icon in the primary color through
     * SRC_IN. It then draws it again through SRC_OUT in the secondary color, which only covers the
     * icon's transparent parts. invert swaps the two colors.
     */
    private fun formatImage(drawable: Int, invert: Boolean, padding: Float = 0f, scale: Float = 1f): Bitmap {
        val icon = BitmapFactory.decodeResource(context.resources, drawable)
        val paint = Paint()
        var primaryColor: Int
        var secondaryColor: Int
        if (invert) {
            primaryColor = resources.getColor(R.color.redLightWhiteDark)
            secondaryColor = resources.getColor(R.color.redDarkWhiteLight)
        } else {
            primaryColor = resources.getColor(R.color.redDarkWhiteLight)
            secondaryColor = resources.getColor(R.color.redLightWhiteDark)
        }
        paint.colorFilter = PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_IN)
        // The bitmap grows by twice the rounded padding in each dimension. For example, a 48 px
        // icon with 36 px padding gives a 120 x 120 bitmap with the icon drawn at (36, 36).
        val bitmap = Bitmap.createBitmap(icon.width + padding.roundToInt() * 2, icon.height + padding.roundToInt() * 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val fillPaint = Paint().apply {
            color = secondaryColor
        }
        canvas.drawPaint(fillPaint)
        canvas.drawBitmap(icon, padding, padding, paint)
        paint.colorFilter = PorterDuffColorFilter(secondaryColor, PorterDuff.Mode.SRC_OUT)
        canvas.drawBitmap(icon, padding, padding, paint)
        return bitmap
    }

    /**
     * The output is only padding_x wider and padding_y taller than Src, and Src is drawn offset by
     * that amount, so the faint fill shows only on the left and top.
     */
    fun pad(Src: Bitmap, padding_x: Int, padding_y: Int): Bitmap {
        var outputimage: Bitmap = Bitmap.createBitmap(Src.width + padding_x, Src.height + padding_y, Bitmap.Config.ARGB_8888)
        val can = Canvas(outputimage)
        can.drawARGB(12, 12, 12, 12)
        can.drawBitmap(Src, padding_x.toFloat(), padding_y.toFloat(), null)
        return outputimage
    }

    /* Clears all fields and sets them to null or empty*/
    fun clearAllFields() {
        // Each null assignment still runs its setter, and those setters write text and redraw the
        // circle, so the text resets must follow these lines.
        department = null
        person = null
        course = null
        primaryText = ""
        tertiaryText = ""
        secondaryText = ""
        tertiary?.setTypeface(Typeface.DEFAULT)
    }

    /* Sets a data object to view*/
    fun setField(value: RealmModel) {
        // Clearing first stops a reused row from keeping an earlier model; a model of any other
        // type leaves the row blank.
        clearAllFields()
        if (value is Course) {
            this.course = value
        }
        if (value is Department) {
            this.department = value
        }
        if (value is Person) {
            this.person = value
        }
    }

    companion object {
        /**
         * Returns a same-size copy in which every drawn pixel takes the given color but keeps its
         * own alpha.
         */
        fun tintImage(bitmap: Bitmap, color: Int): Bitmap {
            val paint = Paint()
            paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            val bitmapResult = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmapResult)
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
            return bitmapResult
        }
    }
}
