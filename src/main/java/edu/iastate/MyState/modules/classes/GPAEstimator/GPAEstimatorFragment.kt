/*
 * Uses a GPAEstimate as the model and SharedPreferences as the store it shares with
 * ClassesFragment: previous credit hours and quality points as floats, and the course list as a
 * JSON string. onCreateView reads the stored totals, builds a new estimate, loads the courses into
 * it and draws the view. After that, text edits and grade picks write back to preferences and pass
 * the change to the estimate. View references are dropped in onDestroyView, while the estimate is
 * rebuilt on each onCreateView.
 */
package edu.iastate.MyState.modules.classes.GPAEstimator

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.classes.fragments.ClassesFragment

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Third page of the classes screen. Lists the current semester's courses that ClassesFragment
 * stored in preferences, lets the user pick an expected grade for each and enter the credit hours
 * and quality points earned before, and shows the semester and the new cumulative GPA.
 */
class GPAEstimatorFragment : MyStateFragment() {
    private var rootView: View? = null
    private var classList: LinearLayout? = null
    private var semesterGpaText: TextView? = null
    private var newGpaText: TextView? = null
    private var sharedPref: SharedPreferences? = null
    var estimate: GPAEstimate? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // With classList null, updateEstimationView returns early, so calls that arrive while
        // there is no view draw nothing.
        rootView = null
        classList = null
        semesterGpaText = null
        newGpaText = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_gpa_estimator, container, false)
        sharedPref = requireContext().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        classList = rootView!!.findViewById(R.id.gpa_class_list)
        semesterGpaText = rootView!!.findViewById(R.id.gpa_semester)
        newGpaText = rootView!!.findViewById(R.id.gpa_new)
        val prevCreditsInput = rootView!!.findViewById<EditText>(R.id.gpa_prev_credits)
        val prevQualPtsInput = rootView!!.findViewById<EditText>(R.id.gpa_prev_qual_pts)

        val prevCredits = sharedPref!!.getFloat(ClassesFragment.GPA_CREDIT_HOURS, 0f).toDouble()
        val prevQualPts = sharedPref!!.getFloat(ClassesFragment.GPA_QUALITY_PTS, 0f).toDouble()
        // Zero means nothing is stored, so the field stays empty instead of showing 0.0; a stored
        // 60 shows as "60.0".
        if (prevCredits > 0) prevCreditsInput.setText(prevCredits.toString())
        if (prevQualPts > 0) prevQualPtsInput.setText(prevQualPts.toString())
        // The fourth argument is the previous GPA: 180 quality points over 60 credits gives 3.0,
        // and zero credits gives 0.0 instead of a division by zero.
        estimate = GPAEstimate(this, prevCredits, prevQualPts, if (prevCredits > 0) prevQualPts / prevCredits else 0.0)
        // The estimate must exist before loadClasses, which adds each course to it.
        loadClasses()
        updateEstimationView()

        val prevWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // An empty or unreadable field counts as 0.
            override fun afterTextChanged(s: Editable?) {
                // Both fields are read whichever one changed, so one watcher serves both. For
                // example, credits "abc" with points "45" stores 0 and 45.
                val credits = prevCreditsInput.text.toString().toDoubleOrNull() ?: 0.0
                val qualPts = prevQualPtsInput.text.toString().toDoubleOrNull() ?: 0.0
                sharedPref!!.edit()
                    .putFloat(ClassesFragment.GPA_CREDIT_HOURS, credits.toFloat())
                    .putFloat(ClassesFragment.GPA_QUALITY_PTS, qualPts.toFloat())
                    .apply()
                estimate!!.updatePrevInfo(credits, qualPts)
            }
        }
        prevCreditsInput.addTextChangedListener(prevWatcher)
        prevQualPtsInput.addTextChangedListener(prevWatcher)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics?.reportScreen("GPA Calculator")
    }

    /**
     * Reads the {name, credits, grade} entries ClassesFragment.updateGPAInfo keeps under
     * GPA_JSON_COURSES.
     */
    private fun loadClasses() {
        try {
            val jCourses = JSONArray(sharedPref!!.getString(ClassesFragment.GPA_JSON_COURSES, "[]")!!)
            for (i in 0 until jCourses.length()) {
                val jo = jCourses.getJSONObject(i)
                // Credits are stored as strings, such as "3.0", and parsed back here.
                estimate!!.addClass(jo.getString("name"), jo.getString("credits").toDouble(), jo.getString("grade"))
            }
        } catch (e: JSONException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: NumberFormatException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun saveClasses() {
        val jCourses = JSONArray()
        for (info in estimate!!.classes) {
            val jo = JSONObject()
            jo.put("name", info.name)
            jo.put("credits", "" + info.credits)
            jo.put("grade", info.grade)
            jCourses.put(jo)
        }
        sharedPref!!.edit().putString(ClassesFragment.GPA_JSON_COURSES, jCourses.toString()).apply()
    }

    private fun pickGrade(index: Int) {
        // The course is captured when the dialog opens; its name and credits are passed back
        // unchanged with the chosen grade.
        val info = estimate!!.classes[index]
        AlertDialog.Builder(requireContext())
            .setTitle(info.name)
            .setItems(GRADES) { _, which ->
                estimate!!.editClass(index, info.name, info.credits, GRADES[which])
                // Saved after editClass, so the stored list holds the new grade.
                saveClasses()
            }
            .show()
    }

    /**
     * Called by GPAEstimate after every change: shows both GPAs and one row per class with its
     * grade.
     */
    fun updateEstimationView() {
        val estimate = estimate ?: return
        val list = classList ?: return
        // An empty GPA string from the estimate shows as "-".
        semesterGpaText?.text = "Semester GPA: " + estimate.semesterGPA.ifEmpty { "-" }
        newGpaText?.text = "Cumulative GPA: " + estimate.newGPA.ifEmpty { "-" }
        // Rows are rebuilt from scratch on each call, so each row's click index matches the
        // current class order.
        list.removeAllViews()
        for (i in estimate.classes.indices) {
            val info = estimate.classes[i]
            val liv = ListItemView(list.context)
            liv.setPrimaryText(info.name)
            liv.setSecondaryText("${info.credits} credits")
            (liv.addRightObject(ListItemView.RightEnums.LABEL) as TextView).text = info.grade
            liv.setOnClickListener { pickGrade(i) }
            list.addView(liv)
        }
    }

    companion object {
        val GRADES = arrayOf("A", "A-", "B+", "B", "B-", "C+", "C", "C-", "D+", "D", "D-", "F", "Pass/Not Pass")
    }
}
