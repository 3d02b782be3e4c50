/*
 * Shows the details of one course section and lets the user recolor the course. `onCreateView`
 * binds the views and resolves the course and its first section from the navigation arguments. It
 * then loads campus map data, and success or failure both lead to `buildViews`, which fills the
 * header, the meeting rows and the instructor row. `onViewCreated` builds two menus: a list of
 * color swatches, and an RGB slider menu opened from the swatch list. Both menus store the chosen
 * color in Realm through `setCourseColor`. `onDestroyView` detaches the menus, drops the view
 * references and clears `isMeetingsBuilt`, so a recreated view starts fresh.
 */
package edu.iastate.MyState.modules.classes.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.popup.MyStatePopup
import edu.iastate.MyState.application.activities.popup.Popup
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.LoadingView
import edu.iastate.MyState.application.views.MyStateMenu
import edu.iastate.MyState.application.views.MyStateMenu.MenuPivotPoint
import edu.iastate.MyState.application.views.MyStateMenu.MyStateItemType
import edu.iastate.MyState.application.views.MyStateMenu.MyStateMenuAdapterBase
import edu.iastate.MyState.application.views.MyStateMenu.MyStateMenuItem
import edu.iastate.MyState.application.views.MyStateMenu.MyStateMenuVH
import edu.iastate.MyState.application.views.MyStateMenu.MyStateMenuVHRadio
import edu.iastate.MyState.application.views.MyStateMenu.OnMenuClosedListener
import edu.iastate.MyState.application.views.MyStateMenu.OnMenuItemSelectedListener
import edu.iastate.MyState.application.views.MyStateMenuBuilder
import edu.iastate.MyState.modules.classes.ClassesUtil
import edu.iastate.MyState.modules.classes.model.Course
import edu.iastate.MyState.modules.classes.model.Section
import edu.iastate.MyState.modules.classes.model.UserColorPreference
import edu.iastate.MyState.modules.directory.model.Person
import edu.iastate.MyState.modules.map.model.CampusLocation
import edu.iastate.MyState.modules.map.model.CampusMapDataProvider
import edu.iastate.MyState.tools.SharedPreferencesArray

import io.realm.Realm
import io.realm.RealmObject

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class SectionDetailFragment : MyStateFragment() {

    /**
     * Swatch colors, mostly in #AARRGGBB form with mixed-case hex digits, so matching them against
     * `savedColor` ignores case. The last entry is checked in the swatch menu whenever no earlier
     * entry matches the saved color. In the selection listener only positions 0 to 12 apply a
     * color directly; any other position opens the slider menu.
     */
    private val colors = arrayOf(
            "#ffc8102e", "#fff1be48", "#ff3e4827", "#ff76881d", "#ffa2a569",
            "#ff003d4c", "#ff006ba6", "#ff7a99aC",
            "#ff7c2529", "#ff9a3324", "#ffbe531C",
            "#ff6e6259", "#ffaca39a", "#ffffff"
    )

    /**
     * Assigned from `context` in `onCreateView` and cleared in `onDestroyView`. Meeting rows and
     * their click handlers dereference it with `!!`, so they depend on the view still existing.
     */
    var thisContext: Context? = null
    /**
     * Either a Realm query result or the object passed in the arguments, which is why `onResume`,
     * `setCourseColor` and the menu listener check `RealmObject.isValid` before using it.
     */
    var course: Course? = null
    /**
     * Always the first element of `course.sections`. `buildHeader` and `buildSectionTimes` read it
     * with `!!`.
     */
    var section: Section? = null
    /**
     * While false, each navigation to the map first appends the building's title to the "current
     * locations" string array in shared preferences.
     */
    var isPinned = false

    private var rootView: View? = null
    private var meetingsLayout: LinearLayout? = null
    private var loading: LoadingView? = null
    private var headerView: LinearLayout? = null
    private var courseNumber: TextView? = null
    private var courseName: TextView? = null
    private var sectionNumber: ListItemView? = null
    private var numCredits: ListItemView? = null
    private var instructorItem: ListItemView? = null
    private var meetingDates: ListItemView? = null
    private var paintBrush: ImageView? = null
    private var sectionView: LinearLayout? = null
    private var errorText: TextView? = null

    /**
     * Assigned in `onCreateView` before `loadCampusData` uses it.
     */
    private lateinit var dataProvider: CampusMapDataProvider
    /**
     * Swatch menu anchored at the paint brush. Both menus are created in `setUpSubMenu` and are
     * detached and nulled in `onDestroyView`.
     */
    private var menu: MyStateMenu? = null
    /**
     * RGB slider menu. When it closes, the slider color is persisted.
     */
    private var colorPickerMenu: MyStateMenu? = null

    /**
     * When true, `buildSectionTimes` returns early so rows are not added twice. Only adding a row
     * that has a building sets it. `onDestroyView` and any failure while building clear it.
     */
    private var isMeetingsBuilt = false

    /**
     * Detaching the menus releases their attachment to the old view. Resetting `isMeetingsBuilt`
     * lets the next view rebuild the meeting rows into its new layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        menu?.detach()
        colorPickerMenu?.detach()
        isMeetingsBuilt = false
        rootView = null
        thisContext = null
        headerView = null
        meetingsLayout = null
        loading = null
        colorPickerMenu = null
        menu = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The order matters here. `dataProvider` must be set before `loadCampusData`, and
     * `captureTransitionData` must run before it too, because the load callback calls
     * `buildViews`, which reads `course` and `section`.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        thisContext = context
        val context = requireContext()
        dataProvider = CampusMapDataProvider.getInstance(context)
        rootView = inflater.inflate(R.layout.view_course_section, container, false)
        loading = rootView?.findViewById(R.id.loading_view)
        meetingsLayout = rootView?.findViewById(R.id.meetings_layout)
        headerView = rootView?.findViewById(R.id.section_detail_header)
        courseNumber = rootView?.findViewById(R.id.course_number)
        courseName = rootView?.findViewById(R.id.course_name)
        sectionNumber = rootView?.findViewById(R.id.section_item)
        numCredits = rootView?.findViewById(R.id.credits_item)
        instructorItem = rootView?.findViewById(R.id.instructor_item)
        meetingDates = rootView?.findViewById(R.id.meeting_dates_item)
        paintBrush = rootView?.findViewById(R.id.paint_brush)
        sectionView = rootView?.findViewById(R.id.section_detail_view)
        errorText = rootView?.findViewById(R.id.section_error_txt)
        paintBrush?.setOnClickListener { openMenu() }

        captureTransitionData()
        loadCampusData()

        title = "Class Schedule"
        return rootView
    }

    /**
     * A `courseKey` argument takes precedence over a passed `Course` object. If the key matches no
     * stored course, both fields stay null and no error is shown here. An empty section list makes
     * `get(0)` throw, and the catch shows the error on the loading view.
     */
    private fun captureTransitionData() {
        try {
            val args = SectionDetailFragmentArgs.fromBundle(requireArguments())
            val courseKey = args.courseKey
            if (courseKey != null) {
                // Querying by key gives a managed object, so later color changes can be written to
                // it inside a transaction.
                val course = getRealm()?.where(Course::class.java)?.equalTo("courseKey", args.courseKey)?.findFirst()
                if (course != null) {
                    this.course = course
                    section = if (this.course?.sections?.get(0) != null) this.course?.sections?.get(0) else null
                }
            } else if (args.course != null) {
                course = args.course
                section = if (course?.sections?.get(0) != null) {
                    course?.sections?.get(0)
                } else {
                    null
                }
            } else {
                // Neither a key nor a course object was passed.
                loading?.error("Error, no course to display")
            }
        } catch (e: IndexOutOfBoundsException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            loading?.error("Error, no course to display")
        }
    }

    /**
     * An index failure while building the menus is recorded and swallowed, so the detail view
     * still shows.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(false)
        try {
            setUpSubMenu()
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * An unmanaged course from the arguments also passes `isValid`. A deleted managed object fails
     * the check and is left untouched.
     */
    override fun onResume() {
        super.onResume()
        enableBackButtonForDeepestLevelFragment()
        val course = course
        if (course != null && RealmObject.isValid(course)) {
            actionBarColor = course.color
        }
    }

    /**
     * Clears any subtitle so it does not carry over to the next screen.
     */
    override fun onPause() {
        super.onPause()
        val supportActionBar = supportActionBar
        supportActionBar?.subtitle = null
    }

    /**
     * Throws if `course` is null. The course is queried again by key so that the `run` block's
     * receiver is the managed copy in this Realm; if no copy is found, nothing is written.
     */
    private fun setCourseColor(color: Int) {
        val realm = getRealm()
        if (!RealmObject.isValid(course!!)) {
            return
        }

        // The preference and the course's own color are written in one transaction so that both
        // record the same value.
        realm.where(Course::class.java)?.equalTo("courseKey", course!!.courseKey)?.findFirst()?.run {
            realm.beginTransaction()
            realm.insertOrUpdate(UserColorPreference(courseKey, color))
            // The managed object's field can only be changed inside the open write transaction; a
            // write outside one would throw.
            this.color = color
            realm.commitTransaction()
        }
    }

    /**
     * Resolves the course the same way as `captureTransitionData`. A stored `UserColorPreference`
     * for the course key wins over `course.color`. `toHexString` gives lowercase digits, so an
     * opaque 0xff006ba6 becomes "#ff006ba6". Returns an empty string when no course is found.
     */
    private val savedColor: String
        get() {
            val args = SectionDetailFragmentArgs.fromBundle(requireArguments())
            var course: Course? = null
            if (args.courseKey != null) {
                course = getRealm()?.where(Course::class.java)?.equalTo("courseKey", args.courseKey)?.findFirst()
            } else if (args.course != null) {
                course = args.course
            } else {
                loading!!.error("Error, no course to display")
            }
            if (course == null) {
                return ""
            }
            var userColorPreference: UserColorPreference? = null

            getRealm()?.let {
                userColorPreference = it.where(UserColorPreference::class.java)?.equalTo("key", course.courseKey)?.findFirst()
            }

            val color = userColorPreference?.color ?: course.color
            return String.format("#%s", Integer.toHexString(color))
        }

    /**
     * Reveals the section view and hides the error text only if all three steps succeed. A
     * `NullPointerException` from any `!!` switches the screen to the error text instead.
     * `buildSectionTimes` handles its own exceptions and does not reach this catch.
     */
    private fun buildViews() {
        try {
            buildHeader()
            buildSectionTimes()
            if (course!!.instrNetid != null) {
                buildInstructorView()
            }
            sectionView!!.visibility = View.VISIBLE
            errorText!!.visibility = View.GONE
            loading!!.hide(true)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            loading?.hide(true)
            sectionView?.visibility = View.GONE
            errorText?.visibility = View.VISIBLE
        }
    }

    /**
     * Adds one `ListItemView` per meeting time. The primary text is the uppercased section type
     * and the secondary text is the time string. An empty `times` list hides the meetings layout.
     */
    private fun buildSectionTimes() {
        if (isMeetingsBuilt) {
            return
        }

        try {
            if (section!!.times.isEmpty()) {
                meetingsLayout!!.visibility = View.GONE
                return
            }
            meetingsLayout!!.visibility = View.VISIBLE
            for (time in section!!.times) {
                val timeView = ListItemView(thisContext!!)
                timeView.setBackgroundColor(resources.getColor(R.color.colorSurface))
                var sectionTypeString = ClassesUtil.getSectionTypeString(time.type).uppercase()
                timeView.setPrimaryText(sectionTypeString)
                timeView.setPrimaryTextSize(14)
                timeView.setPrimaryTextColor(resources.getColor(R.color.textColorPrimaryHighlight))
                timeView.setSecondaryText(ClassesUtil.getTimePrimaryDisplayString(time))
                timeView.setSecondaryTextColor(resources.getColor(R.color.textColorPrimary))

                // Only meetings with a non-blank building get the address, directions icon and map
                // click. A null building is treated as blank.
                if (time.building?.trim()?.isNotEmpty() == true) {
                    // `campusLocation` can be null. In that case a null title is appended to the
                    // list and a null location is passed to the map.
                    val instance = CampusMapDataProvider.getInstance(thisContext!!)
                    val campusLocation = instance.getCampusLocationsForBuildingCode(time.building, false, Realm.getDefaultInstance())

                    // Set up Address text view in view
                    val address = TextView(thisContext)
                    // `trimIndent` leaves two lines, the building then the room. For example,
                    // building "ABC" and room "101" give "ABC\n101".
                    address.text = """
                        ${time.building}
                        ${time.roomNum}
                        """.trimIndent()
                    address.setTextColor(resources.getColor(R.color.redLightWhiteDark))
                    // The text view goes in at index 0, so in the horizontal right layout the
                    // address sits to the left of the walking icon.
                    val imageView = timeView.addRightObject(ListItemView.RightEnums.IMAGE) as ImageView
                    imageView.setImageDrawable(resources.getDrawable(R.drawable.my_walking_directions_24dp))
                    imageView.setColorFilter(resources.getColor(R.color.redLightWhiteDark))
                    val rightLayout = timeView.rightLayout
                    rightLayout?.orientation = LinearLayout.HORIZONTAL
                    rightLayout?.addView(address, 0)

                    // Each tap checks the GPS provider first, then the fine location permission.
                    // This gives three outcomes: a popup offering location settings or the map, a
                    // popup offering the app's settings page or the map, or direct navigation to
                    // the map. An exception from `isProviderEnabled` counts as disabled.
                    timeView.setOnClickListener {
                        // First verify location services is enabled
                        val locationManager = thisContext!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        val gpsEnabled = try {
                            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        } catch (ex: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(ex)
                            ex.printStackTrace()
                            false
                        }
                        if (!gpsEnabled) {
                            // Show dialog asking user to enable location services
                            val layout = LayoutInflater.from(context).inflate(R.layout.popup_request_system_location, null, false)

                            val messageTextView = layout.findViewById<TextView>(R.id.simple_text)
                            messageTextView.text = "MyState requires location services to be enabled to show directions. Please enable location services and try again, or view the destination instead."
                            var requestPopup = MyStatePopup("Location Needed", layout, activity)
                            // Settings is launched from the close listener, so the popup finishes
                            // closing before the settings activity starts.
                            requestPopup.setPositiveButton("Settings", View.OnClickListener {
                                requestPopup.setOnPopupCloseListener(object : Popup.OnPopupCloseListener {
                                    override fun onClose() {
                                        requireContext().startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                    }
                                })
                                requestPopup.closePopup()
                            })
                            requestPopup.setNegativeButton("View the Destination", View.OnClickListener {
                                requestPopup.closePopup()
                                // The title is appended without checking whether the list already
                                // holds it.
                                if (!isPinned) {
                                    val prefs = requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                                    val pinnedBuildings = SharedPreferencesArray.getStringArray(prefs, "current locations")
                                    val nameList = pinnedBuildings.toMutableList()
                                    nameList.add(campusLocation?.title)
                                    SharedPreferencesArray.putStringArray(prefs, "current locations", *nameList.toTypedArray())
                                }
                                navigate(SectionDetailFragmentDirections.actionSectionDetailFragmentToMapFragment().setCampusLocation(campusLocation))
                            })

                            PopupActivity.popup(requireActivity(), requestPopup, true)

                        } else {
                            // Check if we have location permissions
                            if (ContextCompat.checkSelfPermission(thisContext!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                val layout = LayoutInflater.from(context).inflate(R.layout.popup_request_system_location, null, false)
                                val messageTextView = layout.findViewById<TextView>(R.id.simple_text)
                                messageTextView.text = "MyState requires location permission to show directions. Please enable location services and try again, or view the destination instead."
                                var requestPopup = MyStatePopup("Location Permission Disabled", layout, context as FragmentActivity?)
                                requestPopup.setPositiveButton("Settings", View.OnClickListener {
                                    requestPopup.setOnPopupCloseListener(object : Popup.OnPopupCloseListener {
                                        override fun onClose() {
                                            // The package URI points the details screen at this
                                            // app's own settings entry.
                                            var intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            intent.data = Uri.fromParts("package", thisContext!!.packageName, null)
                                            thisContext!!.startActivity(intent)
                                        }
                                    })
                                    requestPopup.closePopup()
                                })
                                requestPopup.setNegativeButton("View the Destination", View.OnClickListener {
                                    requestPopup.closePopup()
                                    if (!isPinned) {
                                        val prefs = requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                                        val pinnedBuildings = SharedPreferencesArray.getStringArray(prefs, "current locations")
                                        val nameList = pinnedBuildings.toMutableList()
                                        nameList.add(campusLocation?.title)
                                        SharedPreferencesArray.putStringArray(prefs, "current locations", *nameList.toTypedArray())
                                    }
                                    navigate(SectionDetailFragmentDirections.actionSectionDetailFragmentToMapFragment().setCampusLocation(campusLocation))
                                })

                                PopupActivity.popup(requireActivity(), requestPopup, true)
                            } else {
                                if (!isPinned) {
                                    val prefs = requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                                    val pinnedBuildings = SharedPreferencesArray.getStringArray(prefs, "current locations")
                                    val nameList = pinnedBuildings.toMutableList()
                                    nameList.add(campusLocation?.title)
                                    SharedPreferencesArray.putStringArray(prefs, "current locations", *nameList.toTypedArray())
                                }
                                navigate(SectionDetailFragmentDirections.actionSectionDetailFragmentToMapFragment().setCampusLocation(campusLocation))
                            }
                        }
                    }
                    // Only this branch, for a row with a building, marks the meetings as built.
                    meetingsLayout!!.addView(timeView)
                    isMeetingsBuilt = true
                } else {
                    meetingsLayout!!.addView(timeView)
                }

            }
        } catch (e: Exception) {
            // Any failure hides the whole layout, including rows already added. Clearing the flag
            // lets a later call try again.
            FirebaseCrashlytics.getInstance().recordException(e)
            meetingsLayout!!.visibility = View.GONE
            isMeetingsBuilt = false
        }
    }

    /**
     * Both callbacks build the views, so the section still shows when map data fails. If
     * `getRealm()` is null, no callback is registered and `buildViews` never runs.
     */
    private fun loadCampusData() {
        loading!!.show(true)
        getRealm()?.let {
            dataProvider.loadCampusMapData(it, object : CampusMapDataProvider.MapDataProviderCallback {
                override fun onSuccess(campusLocations: List<CampusLocation>) {
                    Log.d("Done Loading", "Maps loaded.")
                    buildViews()
                }

                override fun onError() {
                    Log.d("Done Loading", "Maps NOT loaded.")
                    buildViews()
                }
            }, null)
        }
    }

    /**
     * Called only when `instrNetid` is non-null, which the click handler's `!!` relies on. The
     * row's right object is treated as an `ImageView` and styled as a shrunken chevron with 16 px
     * right padding.
     */
    private fun buildInstructorView() {
        instructorItem!!.setSecondaryText(course!!.instrName)
        val arrow = instructorItem!!.rightObject as ImageView
        arrow.setImageDrawable(requireContext().resources.getDrawable(R.drawable.my_chevron_24dp))
        arrow.scaleX = 0.75f
        arrow.scaleY = 0.75f
        arrow.setPadding(0, 0, 16, 0)
        arrow.setColorFilter(resources.getColor(R.color.textColorPrimaryHighlight))
        instructorItem!!.setOnClickListener {
            navigate(SectionDetailFragmentDirections.actionSectionDetailFragmentToPersonInfoFragment().setPersonData(Person(course!!.instrNetid!!)))
        }
    }

    /**
     * The course is queried again by the section's `courseKey` instead of using the `course`
     * field, so a color just stored is read back. The local `course` shadows the field. If
     * `section` or the realm is null, or no course matches, a toast is shown and the rows are left
     * unfilled.
     */
    private fun buildHeader() {
        val realm = getRealm()
        var course: Course? = null
        if (section != null && realm != null) {
            course = realm.where(Course::class.java)?.equalTo("courseKey", section!!.courseKey)?.findFirst()
        }
        if (course != null) {
            setHeaderColor(course)
            sectionNumber!!.setSecondaryText(ClassesUtil.sectionID(course))
            numCredits!!.setSecondaryText(course.credits.toString())
            // Keeps the text after the first colon. With no colon, `indexOf` returns -1, +1 gives
            // 0, and the whole title is kept. "ABC 101: Intro" yields " Intro" with its leading
            // space.
            courseName!!.text = if (ClassesUtil.displayTitle(course) != null) ClassesUtil.displayTitle(course)!!.substring(ClassesUtil.displayTitle(course)!!.indexOf(":") + 1) else null
            // Dates stored as year-month-day are shown as an abbreviated month, the day, then the
            // year. If either date fails to parse, the raw strings are joined with " - ".
            val inputFormat = SimpleDateFormat("yyyy-MM-d", Locale.US)
            val outputFormat = SimpleDateFormat("MMM d, yyyy", Locale.US)
            val dateRangeString: String = try {
                val startDate = inputFormat.parse(section!!.startDate)
                outputFormat.format(startDate) + " - " + outputFormat.format(inputFormat.parse(section!!.stopDate))
            } catch (e: ParseException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                section!!.startDate + " - " + section!!.stopDate
            }
            meetingDates!!.setSecondaryText(dateRangeString)
            courseNumber!!.text = course.deptAbbrev + "  " + course.number
        } else {
            Toast.makeText(context, "Course for this section not found.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The preference is looked up with the `course` field's key, while the fallback color comes
     * from the `parentCourse` parameter. The field must be non-null.
     */
    private fun setHeaderColor(parentCourse: Course) {
        // Set color
        val userColorPreference = Realm.getDefaultInstance().where(UserColorPreference::class.java).equalTo("key", course!!.courseKey).findFirst()
        val color: Int = userColorPreference?.color
                ?: ClassesUtil.colorForCourse(parentCourse)
        headerView!!.setBackgroundColor(color)
    }

    /**
     * Gives the text view 16 dp of padding on every side, converted through `dpToPxWithResources`.
     */
    private fun buildTextView(text: String): TextView {
        val textView = TextView(thisContext)
        textView.textSize = 18f
        textView.text = text
        textView.setPadding(dpToPxWithResources(16), dpToPxWithResources(16), dpToPxWithResources(16), dpToPxWithResources(16))
        return textView
    }

    /**
     * This converts a dp value to pixels, e.g. 16 becomes 32 at density 2.0.
     */
    override fun dpToPxWithResources(dp: Int): Int {
        // `applyDimension` multiplies by the density, and `toInt` truncates the result. At density
        // 1.33, 16 dp becomes 21.28 and then 21 px.
        val resources = resources
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    }

    /**
     * Same density scaling, but it returns the float without truncating.
     */
    private fun pxFromDp(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    /**
     * Builds the swatch menu, seeds the slider menu from the saved color, then wires the swatch
     * selection listener. Both menus are built only when `getActivity()` is non-null.
     */
    private fun setUpSubMenu() {
        val builder = getActivity()?.let {
            MyStateMenuBuilder(it)
                    .add(MyStateItemType.HEADER, "Colors")
                    .setHeightRatio(0.6f)
                    .setWidthRatio(0.5f)
                    .setPivotPoint(MenuPivotPoint.TOP)
                    .setCustomAdapter(object : MyStateMenuAdapterBase(thisContext) {
                        override fun onCreateCustomViewHolder(parent: ViewGroup, itemType: Int): MyStateMenuVH {
                            val view = LayoutInflater.from(getContext()).inflate(R.layout.view_menuitem_color, parent, false)
                            return ColorViewHolder(view)
                        }

                        override fun onBindCustomViewHolder(viewHolder: MyStateMenuVH, position: Int) {
                            val item = menuItems?.get(position) as ColorMenuItem
                            val holder = viewHolder as ColorViewHolder

                            // Positions from 14 upward draw the rainbow gradient instead of a
                            // single-color swatch.
                            if (position < 14) {
                                holder.colorView.background = getColorDrawable(item.color)
                            } else {
                                holder.colorView.background = this@SectionDetailFragment.rainbowDrawable
                            }

                            holder.titleView.text = item.color
                        }
                    })
        }
        val savedColor = savedColor
        var foundTrue = false
        for (i in colors.indices) {
            val color = colors[i]
            val checked: Boolean = color.equals(savedColor, ignoreCase = true)
            // Parsed as `checked || (last && !foundTrue)`. For a saved "#ff006ba6", index 6 is
            // checked, `foundTrue` becomes true and the last entry stays unchecked. A custom
            // slider color matches nothing, so the last entry is checked.
            builder?.add(ColorMenuItem(MyStateItemType.CUSTOM_RADIO, color, checked || i == colors.size - 1 && !foundTrue))
            if (checked && i < colors.size - 1) {
                foundTrue = true
            }
        }
        val colorPickerMenuAdapter = ColorPickerMenuAdapter(thisContext)
        val sliderBuilder = getActivity()?.let {
            MyStateMenuBuilder(it)
                    .add(MyStateItemType.CUSTOM)
                    .add(MyStateItemType.CUSTOM)
                    .add(MyStateItemType.CUSTOM)
                    .setWidthRatio(0.9f)
                    .setBackgroundAlpha(0.1f)
                    .setPivotPoint(MenuPivotPoint.BOTTOM)
                    .setCustomAdapter(colorPickerMenuAdapter)
        }
        colorPickerMenu = MyStateMenu(sliderBuilder)
        colorPickerMenu?.setOnMenuClosedListener(object : OnMenuClosedListener {
            override fun onMenuClosed() {
                // Each time the slider menu closes, the current slider color is persisted.
                setCourseColor(colorPickerMenuAdapter.colorFromSliders)
            }
        })

        // Alpha is dropped, since only the three channels seed the sliders. For "#ff006ba6", that
        // is 0, 107 and 166, which become 0, 41 and 65 percent.
        val current = Color.parseColor(savedColor)
        colorPickerMenuAdapter.updateRGB(Color.red(current), Color.green(current), Color.blue(current))

        menu = MyStateMenu(builder)
        menu?.setOnMenuItemSelectedListener(object : OnMenuItemSelectedListener() {
            // Does nothing unless the course is still valid. The managed copy is queried again,
            // written to, then stored back in the `course` field. For positions 13 and up, the
            // slider menu opens at the tapped view and the header shows the slider color right
            // away.
            override fun onMenuItemSelected(v: View?, item: MyStateMenuItem?, position: Int) {
                // Init realm instance
                val realm = getRealm()

                // Verify course is valid
                val theCourse = course
                if (!RealmObject.isValid(theCourse)) {
                    return
                }

                // Init course
                val course = realm?.where(Course::class.java)
                        ?.equalTo("courseKey", theCourse!!.courseKey)
                        ?.findFirst()

                // Check if course is valid
                course?.let {
                    // Update color
                    if (position < 13 && colors.isNotEmpty() && position <= colors.size - 1 && position >= 0) {
                        setCourseColor(Color.parseColor(colors[position]))
                    } else {
                        colorPickerMenu!!.show(v)
                        colorPickerMenuAdapter.updateCourseColor()
                    }
                    this@SectionDetailFragment.course = it
                }

                // The header is rebuilt only after a direct swatch pick. Slider changes repaint
                // the header through `updateCourseColor` instead.
                if (position < 13) {
                    buildHeader()
                }

            }
        })
    }

    /**
     * Sets the inherited `radioButton` from the row layout along with the swatch and title views.
     */
    private inner class ColorViewHolder(itemView: View) : MyStateMenuVHRadio(itemView) {
        var colorView: View
        var titleView: TextView

        init {
            colorView = itemView.findViewById(R.id.color_view)
            radioButton = itemView.findViewById<RadioButton>(R.id.radio_button)
            titleView = itemView.findViewById(R.id.title)
        }
    }

    /**
     * `color` is the hex string, used both to draw the swatch and as the row's title. The
     * constructor's `checked` is copied into the base item.
     */
    private inner class ColorMenuItem(itemType: MyStateItemType, var color: String, checked: Boolean) : MyStateMenuItem(itemType) {
        init {
            this.checked = checked
        }
    }

    /**
     * One R, G or B slider row. `sliderWrapper` gets the gradient background behind the slider.
     */
    private inner class ColorSliderViewHolder(itemView: View) : MyStateMenuVH(itemView) {
        /**
         * Title of the slider (R, G, or B)
         */
        var thisTitle: TextView

        /**
         * Actual slider
         */
        var slider: SeekBar

        /**
         * Wrapper of the slider
         */
        var sliderWrapper: RelativeLayout

        /**
         * Percentage on the slider
         */
        var percentage: TextView

        init {
            thisTitle = itemView.findViewById(R.id.title)
            slider = itemView.findViewById(R.id.slider)
            sliderWrapper = itemView.findViewById(R.id.slider_container)
            percentage = itemView.findViewById(R.id.text_view_percentage)
        }
    }

    /**
     * Holds the RGB value as three percentages. `updateRGB` seeds them and forces a rebind,
     * binding pushes them into the SeekBars, and user drags write them back, redraw the gradients
     * and repaint the header. Persisting is left to the slider menu's close listener.
     */
    private inner class ColorPickerMenuAdapter(context: Context?) : MyStateMenuAdapterBase(context) {

        /**
         * Scales the bright end of each gradient: 255 × 1.0 gives 255.
         */
        var maxPercentage = 1.0f
        /**
         * True from `updateRGB` until the item at the last index binds, so only a seed overwrites
         * the SeekBar progress.
         */
        private var needsRefresh = false
        /**
         * R, G and B percentages from 0 to 100. The round trip loses precision: 166 becomes 65%,
         * then 65 / 100 × 255 = 165.75, truncated to 165.
         */
        var sliderPercentages = intArrayOf(0, 0, 0)

        override fun onCreateCustomViewHolder(parent: ViewGroup, itemType: Int): MyStateMenuVH {
            val view = LayoutInflater.from(this@SectionDetailFragment.context).inflate(R.layout.view_menuitem_color_slider, parent, false)

            return ColorSliderViewHolder(view)
        }

        override fun onBindCustomViewHolder(viewHolder: MyStateMenuVH, position: Int) {
            val holder = viewHolder as ColorSliderViewHolder

            // Set title
            when (position) {
                0 -> holder.thisTitle.text = "R"
                1 -> holder.thisTitle.text = "G"
                2 -> holder.thisTitle.text = "B"
            }

            // Attach listener
            holder.slider.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                    sliderPercentages[position] = progress
                    updateAllSliders()
                    updateCourseColor()
                }

                override fun onStartTrackingTouch(seek: SeekBar) {}
                override fun onStopTrackingTouch(seek: SeekBar) {}
            })

            // Check if we need to refresh all the views
            if (needsRefresh) {
                holder.slider.progress = sliderPercentages[position]

                // Verify this is the last view to be refreshed
                menuItems?.let {
                    if (position == it.size - 1) {
                        needsRefresh = false
                    }
                }
            }
            // The label and gradient follow the SeekBar's current progress, whether it was just
            // seeded or kept from before.
            updateSlider(holder, position, holder.slider.progress)
        }

        /**
         * Only holders currently laid out are updated. Others get their gradients on their next
         * bind.
         */
        fun updateAllSliders() {
            for (i in menuItems!!.indices) {
                val holder = recyclerView?.findViewHolderForLayoutPosition(i) as ColorSliderViewHolder?
                if (holder != null) {
                    updateSlider(holder, i, sliderPercentages[i])
                }
            }
        }

        private fun updateSlider(sliderViewHolder: ColorSliderViewHolder, position: Int, progress: Int) {
            // Set the label
            val percentageString = "$progress%"
            sliderViewHolder.percentage.text = percentageString

            // Set gradient
            val progressDrawable = getProgressDrawable(position)
            sliderViewHolder.sliderWrapper.background = progressDrawable
        }

        /**
         * The slider's own channel runs from 0 to 255 × `maxPercentage`, while the other two
         * channels stay at the current color. For a current color of (0, 104, 165), the red bar
         * runs from (0, 104, 165) to (255, 104, 165). Position 0 is red, 1 is green and anything
         * else is blue.
         */
        private fun getProgressDrawable(position: Int): GradientDrawable {
            val gradientDrawable = GradientDrawable()
            val gradientWidthPercentage = (255 * maxPercentage).toInt()
            val currentColor = colorFromSliders
            val color1: Int
            val color2: Int
            when (position) {
                0 -> {
                    color1 = Color.rgb(0, Color.green(currentColor), Color.blue(currentColor))
                    color2 = Color.rgb(gradientWidthPercentage, Color.green(currentColor), Color.blue(currentColor))
                }
                1 -> {
                    color1 = Color.rgb(Color.red(currentColor), 0, Color.blue(currentColor))
                    color2 = Color.rgb(Color.red(currentColor), gradientWidthPercentage, Color.blue(currentColor))
                }
                else -> {
                    color1 = Color.rgb(Color.red(currentColor), Color.green(currentColor), 0)
                    color2 = Color.rgb(Color.red(currentColor), Color.green(currentColor), gradientWidthPercentage)
                }
            }
            val colors = intArrayOf(color1, color2)
            gradientDrawable.colors = colors
            gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            gradientDrawable.cornerRadius = this@SectionDetailFragment.resources.getDimension(R.dimen.cardview_default_radius)
            return gradientDrawable
        }

        /**
         * Converts 0–255 to truncated percentages (107 → 41) and rebinds every row with
         * `needsRefresh` set.
         */
        fun updateRGB(red: Int, green: Int, blue: Int) {
            val maxRGB = 255.0f
            sliderPercentages[0] = (red / maxRGB * 100).toInt()
            sliderPercentages[1] = (green / maxRGB * 100).toInt()
            sliderPercentages[2] = (blue / maxRGB * 100).toInt()
            needsRefresh = true
            notifyDataSetChanged()
        }

        /**
         * Only repaints the header. Nothing is stored until the slider menu closes.
         */
        fun updateCourseColor() {
            val newColor = colorFromSliders
            headerView!!.setBackgroundColor(newColor)
        }

        /**
         * Percent back to 0–255, truncated: 41% → 104.55 → 104. `Color.rgb` always makes the
         * result opaque.
         */
        val colorFromSliders: Int
            get() {
                val maxRGB = 255f
                val percentageToRGB = 100.0f
                return Color.rgb((sliderPercentages[0] / percentageToRGB * maxRGB).toInt(), (sliderPercentages[1] / percentageToRGB * maxRGB).toInt(), (sliderPercentages[2] / percentageToRGB * maxRGB).toInt())
            }
    }

    /**
     * Builds a new left-to-right red, yellow, green, blue, magenta gradient on each access.
     */
    private val rainbowDrawable: GradientDrawable
        get() {
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA))
            gradientDrawable.cornerRadius = resources.getDimension(R.dimen.cardview_default_radius)
            return gradientDrawable
        }

    /**
     * `parseColor` accepts both #RRGGBB and #AARRGGBB, so both entry lengths in `colors` parse.
     */
    private fun getColorDrawable(color: String): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(Color.parseColor(color))
        gradientDrawable.cornerRadius = resources.getDimension(R.dimen.cardview_default_radius)
        return gradientDrawable
    }


    /**
     * Opens only when a toolbar helper with an action menu exists. The
     * `StringIndexOutOfBoundsException` catch has to come first because it is a subclass of
     * `IndexOutOfBoundsException`.
     */
    private fun openMenu() {
        toolbarHelper?.run {
            if (actionMenu != null) {
                try {
                    menu!!.show(paintBrush)
                } catch (e: StringIndexOutOfBoundsException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                } catch (e: IndexOutOfBoundsException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The slider menu is checked first because it is opened from the swatch menu. Returning true
     * consumes the back press without leaving the fragment.
     */
    override fun onBackPressed(): Boolean {
        if (colorPickerMenu != null && colorPickerMenu!!.isOpen) {
            colorPickerMenu!!.hide()
            return true
        } else if (menu != null && menu!!.isOpen) {
            menu!!.hide()
            return true
        }
        return super.onBackPressed()
    }

}
