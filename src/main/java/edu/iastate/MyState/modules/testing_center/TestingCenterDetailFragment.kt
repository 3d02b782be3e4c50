/*
 * Shows the detail screen for one testing center by resolving the center and then filling an empty
 * vertical layout with sections. onCreateView calls captureTransitionData, and only if a center is
 * found does it call buildViews. buildViews adds the webcam header, a seats section that refreshes
 * asynchronously, an hours table parsed from JSON, location, an optional description and a link
 * row. shouldHideHeader is shared by hideContentHeaderImage and buildHeader. While the toolbar
 * background is not visible, onResume and onPause both reset its alpha to startAlpha.
 */
package edu.iastate.MyState.modules.testing_center

import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.DrawerActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.ScrollView
import edu.iastate.MyState.modules.directory.view.Triple
import edu.iastate.MyState.modules.map.SlidableContentFragment
import edu.iastate.MyState.modules.map.fragments.MapFragment
import edu.iastate.MyState.modules.map.view.LocationActionsView
import edu.iastate.MyState.modules.testing_center.model.TestingCenter
import edu.iastate.MyState.modules.testing_center.model.TestingCenterDataProvider
import edu.iastate.MyState.modules.testing_center.view.WebcamView

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class TestingCenterDetailFragment : MyStateFragment(), SlidableContentFragment {
    private var rootView: View? = null
    var mapFragment: MapFragment? = null
    private var headerImage: WebcamView? = null
    var scrollView: ScrollView? = null
    private var linearLayout: LinearLayout? = null
    private var thisToolbar: Toolbar? = null
    private var distanceCell: LocationActionsView? = null
    private var testingCenter: TestingCenter? = null
    /**
     * Drawable alpha runs from 0 to 255. This value is written to the toolbar background on resume
     * and pause whenever isToolbarBackgroundVisible is false.
     */
    private val startAlpha = 250
    /**
     * Read only by buildHeader while the views are built. Setting it after that changes nothing
     * unless hideContentHeaderImage also hides the view directly.
     */
    private var shouldHideHeader: Boolean = false
    /**
     * Kept so the refreshSeats callbacks can update the seats text. It stays null when the center
     * has no seat info.
     */
    private var seatsText : TextView? = null
    lateinit var testingCenterDataProvider: TestingCenterDataProvider
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This must be assigned before buildViews, because refreshSeats uses the lateinit
        // provider.
        testingCenterDataProvider = TestingCenterDataProvider.getInstance(requireContext())
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_testing_center_detail, container, false)
        scrollView = rootView?.findViewById(R.id.empty_linear_layout_scroll_view)
        linearLayout = rootView?.findViewById(R.id.empty_linear_layout)
        // Assumes the host activity is a DrawerActivity; any other host throws ClassCastException
        // here.
        thisToolbar = (activity as DrawerActivity).toolbar
        headerImage = rootView?.findViewById(R.id.webcam_view_header)
        // If no center can be resolved, the empty inflated layout is returned. buildViews would
        // fail on testingCenter!!, so it must not run.
        if (captureTransitionData()) {
            buildViews()
        }
        return rootView
    }

    //  Return if the transitionData exists and can be used
    private fun captureTransitionData(): Boolean {
        if (arguments != null) {
            val args = TestingCenterDetailFragmentArgs.fromBundle(requireArguments())
            val testingCenterId = args.testingCenterId
            // A center passed in the navigation args wins. Otherwise Realm is queried for the
            // first object whose "id" equals the passed id, and findFirst gives null when none
            // matches.
            testingCenter =
                if (args.testingCenter != null) args.testingCenter else realm.where(
                    TestingCenter::class.java
                ).equalTo("id", testingCenterId).findFirst()

            // A null title leaves the fragment's existing title unchanged.
            if (testingCenter?.title != null)
                title = testingCenter?.title!!

            return testingCenter != null
        } else {
            return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to the fragment title when no center was resolved.
        toolbarHelper?.setUpTitleBar(rootView as ViewGroup, testingCenter?.title ?: title)
        toolbarHelper?.setContentScrollerForTitleBar(scrollView!!)
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        if (thisToolbar != null) {
            if (!isToolbarBackgroundVisible)
                // Alpha is reset only while the toolbar background is meant to be hidden.
                thisToolbar!!.background.alpha = startAlpha
            // Handles the call to display the back arrow if the fragment is for the bottom in the stack
            enableBackButtonForDeepestLevelFragment()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the subtitle on the shared action bar so it does not remain on the next screen.
        supportActionBar?.subtitle = null
        if (!isToolbarBackgroundVisible)
            // Unlike onResume, thisToolbar is not null-checked here.
            thisToolbar!!.background.alpha = startAlpha
    }

    private fun refreshWebcam() {
        headerImage?.refreshWebcam()
    }

    //  Build all of the view elements and set the data
    private fun buildViews() {
        //  Header
        buildHeader()

        //  Seat info
        if (testingCenter!!.isSeatsInfoAvailable) {
            // The seats text first shows the cached seatsSubstring and is then replaced when
            // refreshSeats completes.
            linearLayout!!.addView(buildListHeader("Seats"))
            // apply stores the view in seatsText before refreshSeats runs, because its callbacks
            // write to that field.
            linearLayout!!.addView(buildTextView(testingCenter!!.seatsSubstring).apply { seatsText = this })
            refreshSeats()
        }

        //  Hours
        linearLayout!!.addView(buildListHeader("Hours"))
        linearLayout!!.addView(buildHoursView())
        linearLayout!!.addView(buildListHeader("Location"))
        linearLayout!!.addView(buildDistanceView())
        linearLayout!!.addView(addDivider())
        // The Description section is added only when infoString is non-empty.
        if (testingCenter!!.infoString != "") {
            linearLayout!!.addView(buildListHeader("Description"))
            linearLayout!!.addView(buildTextView(testingCenter!!.infoString))
        }
        //  Generic link
        linearLayout!!.addView(buildMoreInfoView())
    }

    private fun refreshSeats           () {
        // On success the text is read again from testingCenter.seatsSubstring; on error a fixed
        // message replaces it.
        testingCenterDataProvider.loadSeatingInfo(context, testingCenter, object : DataProvider.Callback {
            override fun onSuccess() {
                seatsText!!.text = testingCenter!!.seatsSubstring
            }

            override fun onError() {
                seatsText!!.text = "Seating info unavailable"
            }
        })
    }

    private fun addDivider(): View {
        val divider = View(context)
        // Full-width line, 2 pixels high.
        divider.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2)
        divider.setBackgroundColor(resources.getColor(R.color.divider))
        return divider
    }

    private fun buildDistanceView(): View {
        return LocationActionsView(context, testingCenter!!.campusLocation, this)
    }

    /**
     * Builds a header row of field titles in JSON field order, then one row per entry. Column 0 of
     * each entry row shows a shortened day name.
     */
    private fun buildHoursView(): View {
        val table = TableLayout(context)
        table.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorSurface))
        table.isStretchAllColumns = true

        val row = TableRow(context)
        row.setBackgroundColor(getColor(R.color.colorSurface))
        row.layoutParams = row.generateLayoutParams(null)
        row.setVerticalGravity(Gravity.CENTER)
        val triple = parseHoursInfo()
        // When parsing fails, the table is returned with no rows.
        if (triple != null) {
            for (i in triple.first.indices) {
                val cellTextView = TextView(context)
                // Odd-numbered columns in the header row get the surface background.
                if (i % 2 == 1)
                    cellTextView.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorSurface
                        )
                    )
                // The header cell text is the title looked up by field id.
                cellTextView.text = triple.second[triple.first[i]]
                cellTextView.gravity = Gravity.CENTER
                cellTextView.setTextColor(getColor(R.color.textColorPrimary))
                // A width of 0 together with isStretchAllColumns lets the table size the columns
                // rather than the text width.
                cellTextView.width = 0
                cellTextView.minLines = 2
                row.addView(cellTextView)
            }
            table.addView(row)

            for (h in triple.third.indices) {
                val dateMap = triple.third[h]
                val tableRow = TableRow(context)
                tableRow.setBackgroundColor(0x20999999)
                // Odd-numbered entry rows get a different background from even ones, so the rows
                // alternate.
                if (h % 2 == 1)
                    tableRow.setBackgroundColor(0x40999999)
                for (i in triple.first.indices) {
                    val cellTextView = TextView(context)
                    cellTextView.gravity = Gravity.CENTER
                    cellTextView.minLines = 2
                    cellTextView.setTextColor(
                        if (i == 0)
                            getColor(R.color.textColorPrimary)
                        else
                            getColor(R.color.textColorPrimaryHighlight)
                    )
                    if (i % 2 == 1)
                        cellTextView.setBackgroundColor(0x20999999)
                    if (i == 0)
                        // Column 0 is treated as the day name, so "Monday" becomes "Mon".
                        cellTextView.text = getShortenedDay(dateMap[triple.first[i]])
                    else
                        cellTextView.text = dateMap[triple.first[i]]
                    tableRow.addView(cellTextView)
                }
                table.addView(tableRow)
            }
        }
        return table
    }


    /**
     * Parses hoursJson into three parts: the ordered field ids, a map from field id to title, and
     * one map from field id to value per entry. For example, fields
     * [{"id":"day","title":"Day"},{"id":"open","title":"Open"}] with entries
     * [{"day":"Monday","open":"8-5"}] give (["day","open"], {day=Day, open=Open}, [{day=Monday,
     * open=8-5}]).
     */
    private fun parseHoursInfo():
            Triple<Array<String>, HashMap<String, String>, ArrayList<HashMap<String, String>>>? {
        var daysData: Triple<Array<String>, HashMap<String, String>, ArrayList<HashMap<String, String>>>? =
            null
        try {
            val daysTitleMap = HashMap<String, String>()
            val daysInfoMap = ArrayList<HashMap<String, String>>()
            val json = JSONObject(testingCenter!!.hoursJson)
            val daysTitleArr = json.getJSONArray("fields")
            val daysInfoArr = json.getJSONArray("entries")
            // Sized to the field count and filled in JSON order, so the table columns follow the
            // order of "fields".
            val daysArr = Array(daysTitleArr.length()) { "" }

            for (i in 0 until daysTitleArr.length()) {
                val dateObject = daysTitleArr.getJSONObject(i)
                daysArr[i] = dateObject.getString("id")
                daysTitleMap[dateObject.getString("id")] = dateObject.getString("title")
            }

            for (i in 0 until daysInfoArr.length()) {
                daysInfoMap.add(HashMap<String, String>())
                for (j in daysArr.indices)
                    // getString throws JSONException when an entry lacks a field id, and then the
                    // whole result is null.
                    daysInfoMap[i][daysArr[j]] = daysInfoArr.getJSONObject(i).getString(daysArr[j])
            }

            daysData = Triple(daysArr, daysTitleMap, daysInfoMap)
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return daysData
    }


    private fun buildHeader(): View? {
        // When hidden, the header is removed and the root view's top padding is set to 0.
        if (shouldHideHeader) {
            headerImage!!.visibility = View.GONE
            rootView!!.setPadding(
                rootView!!.paddingLeft,
                0,
                rootView!!.paddingRight,
                rootView!!.paddingBottom
            )
            return headerImage
        } else {
            headerImage!!.setWebcamUrl(testingCenter!!.webcamUrl)
            // Tapping the header reloads the webcam image.
            headerImage!!.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: android.view.View) {
                    refreshWebcam()
                }
            })
            return headerImage
        }
    }


    private fun buildListHeader(headerName: String): View {
        val listHeaderView = ListHeaderView(requireActivity())
        listHeaderView.setHeaderName(headerName)
        listHeaderView.setBackgroundColor(getColor(R.color.colorHeader))
        listHeaderView.setTextColor(getColor(R.color.headerTextColorPrimary))

        return listHeaderView
    }

    private fun buildMoreInfoView(): View {
        val moreInfo = ListItemView(requireContext())
        moreInfo.setPrimaryText("More Information")
        (moreInfo.addRightObject(ListItemView.RightEnums.IMAGE) as ImageView).apply {
            this.setImageDrawable(getDrawable(R.drawable.my_link_circle_small_24dp))
            this.setColorFilter(getColor(R.color.textColorPrimary), PorterDuff.Mode.SRC_IN)
        }
        moreInfo.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorSurface))

        //  OnClick launch the browser
        moreInfo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse("http://www.testing-center.example")
                startActivity(i)
            }
        })

        return moreInfo
    }

    private fun buildTextView(text: String): TextView {
        val description = TextView(activity)
        description.textSize = 18f
        description.text = text
        description.setTextColor(getColor(R.color.textColorPrimary))
        description.setBackgroundColor(getColor(R.color.colorSurface))
        // Uses 16dp of padding on every side.
        description.setPadding(dpToPxWithResources(16), dpToPxWithResources(16), dpToPxWithResources(16), dpToPxWithResources(16))

        return description
    }

    /**
     * Matching ignores case because the input is lowercased with the default locale. "SUNDAY"
     * gives "Sun", while an unknown string such as "Holiday" is returned unchanged. A null day
     * throws because of the !!.
     */
    fun getShortenedDay(day: String?): String? {
        when (day!!.lowercase(Locale.getDefault())) {
            "sunday" -> return "Sun"
            "monday" -> return "Mon"
            "tuesday" -> return "Tue"
            "wednesday" -> return "Wed"
            "thursday" -> return "Thu"
            "friday" -> return "Fri"
            "saturday" -> return "Sat"
            else -> return day
        }
    }

    /**
     * Records the flag for a later buildHeader call and also hides the header at once if it
     * already exists.
     */
    override fun hideContentHeaderImage() {
        shouldHideHeader = true
        if (headerImage != null)
            headerImage!!.visibility = View.GONE
    }

    /**
     * Returns null before onCreateView has run.
     */
    override fun getScrollingView(): View? {
        return scrollView
    }
}
