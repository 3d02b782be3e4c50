/*
 * Shows a student organization's officers in a scrolling list and opens a full-screen popup with
 * directory details for the officer the user taps. onCreateView reads the first stored
 * StuOrgDetailModel from Realm and parses each officer JSON string into an OfficerModel. It hands
 * the list to OfficersAdapter, which shows each row's name, capitalized role and a cardinal circle
 * with initials. Tapping a row builds an OfficerDetailPopup, which asks DirectoryDataProvider for
 * the person by net id and fills its views when the reply arrives. From the popup the user can
 * start an email, or call a listed phone number after a confirmation popup and a CALL_PHONE
 * permission check.
 */
package edu.iastate.MyState.modules.stuorg.Fragments.StuOrgDetails

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.popup.MyStatePopup
import edu.iastate.MyState.application.activities.popup.Popup
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.views.AdaptableCircleView
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.directory.model.Address
import edu.iastate.MyState.modules.directory.model.DirectoryDataProvider
import edu.iastate.MyState.modules.directory.model.Person
import edu.iastate.MyState.modules.directory.view.AddressView
import edu.iastate.MyState.modules.stuorg.Models.OfficerModel
import edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel
import edu.iastate.MyState.util.DataParsingUtil

import org.apache.commons.text.WordUtils
import org.json.JSONException
import org.json.JSONObject

class OfficersFragment : MyStateFragment() {

    /**
     * Assigned in onCreateView; setUpAdapter, the adapter's binding and its toasts take their
     * context from it, so it is null only before the first onCreateView.
     */
    var rootView: View? = null
    /**
     * Assigned in onCreateView before any row exists, so every OfficerDetailPopup, which can only
     * be built from a row tap, finds it initialized.
     */
    lateinit var directoryDataProvider: DirectoryDataProvider

    /**
     * Loaded once in onCreateView; onCreateOptionsMenu and onResume read its name with !!, so they
     * rely on onCreateView having found a record with a name.
     */
    private var stuOrgDetailModel: StuOrgDetailModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        directoryDataProvider = DirectoryDataProvider.getInstance(requireContext())

        rootView = inflater.inflate(R.layout.fragment_stuorg_officers, container, false)
        // Realm's findFirst gives null when no record is stored, and the loop below reads officers
        // with !!, so the screen expects a stored record with a non-null officers list.
        stuOrgDetailModel = realm.where(StuOrgDetailModel::class.java).findFirst()

        val officerModels = ArrayList<OfficerModel>()

        // Each entry is a JSON string; one that fails to parse is logged, reported to Crashlytics
        // and left out, so three strings with one malformed give two rows.
        for (i in stuOrgDetailModel!!.officers!!.indices) {
            try {
                officerModels.add(OfficerModel(JSONObject(stuOrgDetailModel!!.officers!![i])))
            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }

        }

        setUpAdapter(officerModels)

        return rootView
    }

    /**
     * The title is set here and again in onResume, so it is put back each time the fragment
     * returns to the foreground, not only when the menu is built.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setTitle(stuOrgDetailModel!!.name!!)
    }

    override fun onResume() {
        super.onResume()
        setTitle(stuOrgDetailModel!!.name!!)
    }

    /**
     * Called once per onCreateView, so each new view hierarchy gets a fresh vertical list and
     * adapter over the parsed officers.
     */
    private fun setUpAdapter(officerModels: ArrayList<OfficerModel>) {
        val rv: RecyclerView = rootView!!.findViewById(R.id.stuorg_rv_officers)
        val layoutManager = LinearLayoutManager(rootView!!.context)
        rv.layoutManager = layoutManager
        val adapter = OfficersAdapter(rootView!!.context, officerModels)
        rv.adapter = adapter
    }

    inner class OfficersAdapter// data is passed into the constructor
    /**
     * The list is held by reference, and getItemCount reports its size, so row positions index
     * straight into it.
     */
    constructor(context: Context?, val officerModels: ArrayList<OfficerModel>) : RecyclerView.Adapter<OfficersAdapter.ViewHolder>() {
        private val mInflater: LayoutInflater


        init {
            // Rows are built in code as ListItemView in onCreateViewHolder, so this inflater is
            // only stored.
            this.mInflater = LayoutInflater.from(context)
        }

        // creates a list item view for each row
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // ViewHolder's init adds the adaptable circle as left object, so every holder built
            // here has the circle that onBindViewHolder casts to.
            val view = ListItemView(this@OfficersFragment.getContext()!!)
            return ViewHolder(view)
        }

        // binds the officer data to each row
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val listItemView = holder.liv
            listItemView.setBottomDividerVisibility(true)
            // The cast relies on ViewHolder having added an ADAPTABLE_CIRCLE as the left object of
            // this view.
            val vAdaptableCircle = listItemView.leftObject as AdaptableCircleView

            listItemView.setPrimaryText(officerModels[position].firstName + " " + officerModels[position].lastName)
            val tv = listItemView.primaryText
            // primaryText may be null, so bold is applied only when the text view exists.
            if (tv != null) { tv.setTypeface(null, Typeface.BOLD) }
            listItemView.setBackgroundColor(resources.getColor(R.color.colorSurface))
            // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word,
            // so "vice president" shows as "Vice President".
            listItemView.setSecondaryText(WordUtils.capitalize(officerModels[position].role))

            // Initials are the first character of each name, e.g. "Ada" and "Lovelace" give "AL";
            // both names must be non-empty, since indexing [0] on an empty string throws.
            vAdaptableCircle.setText(java.lang.String.valueOf(officerModels[position].firstName[0]) +
                officerModels[position].lastName[0], 72f)
            vAdaptableCircle.setTextColor(ContextCompat.getColor(rootView!!.context, R.color.white))
            // The view has no width or height until it is laid out, so the circle bitmap is drawn
            // on the next global layout; the listener removes itself first so each registration
            // draws once.
            vAdaptableCircle.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    vAdaptableCircle.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val circle = Bitmap.createBitmap(vAdaptableCircle.width, vAdaptableCircle.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(circle)
                    val paint = Paint()
                    paint.style = Paint.Style.FILL
                    paint.color = resources.getColor(R.color.myStateCardinal)
                    // Center is the middle of the view and the radius is half the width minus
                    // largestPadding(), so a 120 px wide view with 16 returned gives a radius of
                    // 44 px centered at x 60.
                    canvas.drawCircle(vAdaptableCircle.width / 2f, vAdaptableCircle.height / 2f, vAdaptableCircle.width / 2f - vAdaptableCircle.largestPadding(), paint)
                    val drawable = BitmapDrawable(resources, circle)
                    vAdaptableCircle.background = drawable
                }
            })
            vAdaptableCircle.setInsetPadding(this@OfficersFragment.dpToPx(8))

            // Only an email containing "@university.example" opens the popup; any other address
            // throws into the catch, which reports it and shows a toast, as does any exception
            // from the popup constructor.
            listItemView.setOnClickListener {
                try {
                    if (!officerModels[position].email.contains("@university.example")) throw Exception()
                    OfficerDetailPopup(it, officerModels[position].net_id)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Toast.makeText(rootView!!.context, "Cannot find NetId for " + officerModels[position].firstName, Toast.LENGTH_SHORT).show()
                }

            }
        }

        // total number of rows
        override fun getItemCount(): Int {
            return officerModels.size
        }

        // stores and recycles views as they are scrolled off screen
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val liv: ListItemView

            init {
                liv = itemView as ListItemView
                // Runs once per created view, not per bind: the circle starts with placeholder
                // "NA" text and a highlight background, which binding then replaces with initials
                // and the cardinal circle.
                val vAdaptableCircle = liv.addLeftObject(ListItemView.LeftEnums.ADAPTABLE_CIRCLE) as AdaptableCircleView
                vAdaptableCircle.setBackgroundColor(resources.getColor(R.color.textColorPrimaryHighlight))
                vAdaptableCircle.setText("NA", 72f)
                // The cast relies on ListItemView placing its left object inside a LinearLayout;
                // the medium margins give each row vertical space around the circle.
                val params = vAdaptableCircle.layoutParams as LinearLayout.LayoutParams
                params.topMargin = resources.getDimensionPixelSize(R.dimen.padding_medium)
                params.bottomMargin = resources.getDimensionPixelSize(R.dimen.padding_medium)
                vAdaptableCircle.layoutParams = params
            }
        }

    }

    /**
     * Constructing this class shows the popup at once; its views stay as laid out in the layout
     * file until the directory reply arrives and setData fills them.
     */
    inner class OfficerDetailPopup(v: View, netID: String?) {

        val root: View
        /**
         * Passed to checkPermission as the request code for the CALL_PHONE permission request.
         */
        val DIRECTORY_PHONE_PERMISSIONS_REQUEST_CODE = 49


        /**
         * Written only when checkPermission says the rationale should be shown, keeping the number
         * the user chose while the permission request is pending.
         */
        var numToCallAfterPermissionsRequest: String? = null

        init {

            val parent = v.parent as ViewGroup
            val inflater = LayoutInflater.from(parent.context)

            // The tapped row's parent supplies layout params for inflation and is the anchor the
            // popup is shown on; the popup fills the screen and, being focusable, takes focus from
            // the list.
            val vgPopup = inflater.inflate(R.layout.stuorg_officer_details, parent, false)
            val popup = PopupWindow(vgPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

            root = vgPopup

            popup.animationStyle = R.style.SlideInRight
            popup.showAtLocation(parent, Gravity.CENTER, 0, 0)
            val back = vgPopup.findViewById<ImageButton>(R.id.back_press)
            back.setOnClickListener { popup.dismiss() }

            // The reply must be JSON with data, then person, then an addresses array; any missing
            // key throws JSONException, which is logged and reported, leaving the popup shown but
            // unfilled.
            directoryDataProvider.requestPersonInfo(context, netID, object : DataProvider.StringCallback {
                override fun onSuccess(result: String?) {
                    try {
                        val personInfoObj = JSONObject(result)
                        val data = personInfoObj.getJSONObject("data")
                        val personObj = data.getJSONObject("person")
                        val addressesObj = personObj.getJSONArray("addresses")

                        // The net id must be non-null here, since it is asserted with !! to build
                        // the Person.
                        val person = Person(netID!!)
                        DataParsingUtil.addPersonData(person, personObj)
                        DataParsingUtil.addPersonAddressData(person, addressesObj)

                        setData(person)

                        // toolbarHelper belongs to the fragment; when present, the popup gets a
                        // title bar with the person's result title that reacts to the popup's
                        // scroll view and shrinks text to fit.
                        if (toolbarHelper != null) {
                            toolbarHelper?.setUpTitleBar(root as ViewGroup, person.getResultTitle())
                            toolbarHelper?.setContentScrollerForTitleBar(root.findViewById(R.id.person_detail_parent_scroll_view))
                            toolbarHelper?.setShrinkTextToFit(true)
                            toolbarHelper?.setTitleBarText(person.getResultTitle())
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }

                // On failure the user is told with a toast and the popup is closed, so no empty
                // popup stays on screen.
                override fun onError() {
                    Toast.makeText(context, "There was an error retrieving data", Toast.LENGTH_LONG).show()
                    popup.dismiss()
                }
            })
        }

        /**
         * year, title, major, department and email are read with !!, so each must be non-null; an
         * empty string means absent and leaves that section as the layout defines it.
         */
        fun setData(person: Person) {
            val vAddress = root.findViewById<LinearLayout>(R.id.address_viewgroup).findViewById<AddressView>(R.id.address_view_dir)
            val lhDepartment = root.findViewById<ListHeaderView>(R.id.dept)
            val lhTitle = root.findViewById<ListHeaderView>(R.id.title)
            val lhEmail = root.findViewById<ListHeaderView>(R.id.email)

            val livDepartment = root.findViewById<ListItemView>(R.id.deptText)
            val livTitle = root.findViewById<ListItemView>(R.id.titleText)
            val livEmail = root.findViewById<ListItemView>(R.id.emailText)

            val nameInitials = root.findViewById<TextView>(R.id.my_account_initials)
            nameInitials.setText(person.initials)

            val personName = root.findViewById<TextView>(R.id.person_name)
            personName.setText(person.fullName)

            // True when the year is empty. So "Classification" is shown only when a year exists,
            // and "Title" is the fallback.
            val noYear = person.year!!.isEmpty()

            // Year wins over title: with year "Senior" and title "TA" the header reads
            // "Classification" and shows "Senior"; with both empty nothing is set.
            if (!noYear) {
                lhTitle.setText("Classification")
                lhTitle.visibility = View.VISIBLE
                livTitle.setPrimaryText(person.year)
            } else if (person.title!!.isNotEmpty()) {
                lhTitle.visibility = View.VISIBLE
                lhTitle.setText("Title")
                livTitle.setPrimaryText(person.title)
            }

            // Major wins over department in the same way, so the header reads "Major" whenever a
            // major exists.
            if (person.major!!.isNotEmpty()) {
                lhDepartment.visibility = View.VISIBLE
                lhDepartment.setText("Major")
                livDepartment.setPrimaryText(person.major)
            } else if (person.department!!.isNotEmpty()) {
                lhDepartment.visibility = View.VISIBLE
                lhDepartment.setText("Department")
                livDepartment.setPrimaryText(person.department)
            }

            if (person.email!!.isNotEmpty()) {
                lhEmail.visibility = View.VISIBLE
                lhEmail.setText("Email")
                livEmail.setPrimaryText(person.email)
                // An email icon is added at the row's right, and a tap anywhere on the row calls
                // sendEmail.
                val emailButton = livEmail.addRightObject(ListItemView.RightEnums.IMAGE) as ImageView
                emailButton.setColorFilter(getColor(R.color.textColorPrimary))
                emailButton.setImageDrawable(resources.getDrawable(R.drawable.ic_email_white_24dp))
                livEmail.setOnClickListener { sendEmail(person) }
            }

            val hasAddressData = person.hasAddress()
            if (!hasAddressData) {
                vAddress.visibility = View.GONE
            } else {
                vAddress.visibility = View.VISIBLE
                var address: Address
                // Each address is written into the same AddressView in order, setting its title,
                // address text and, when present, phone and fax.
                for (i in person.addresses!!.indices) {
                    address = person.addresses!![i]!!
                    vAddress.setAddressTitle(address.type)
                    // The trim predicate drops leading and trailing characters at or below the
                    // space character, which covers spaces, tabs and line breaks.
                    vAddress.setAddress(address.fullAddress.trim { it <= ' ' })
                    val cellPhone = address.phone
                    // phone is asserted non-null; a number that is blank after trimming sets
                    // neither the number nor its click listener.
                    if (cellPhone!!.trim { it <= ' ' }.isNotEmpty()) {
                        vAddress.setPhoneNumber(cellPhone)
                        vAddress.setPhoneClickListener(getPhoneClickListener(person.normalName, cellPhone))
                    }
                    val fax = address.fax
                    if (fax!!.trim { it <= ' ' }.isNotEmpty()) {
                        vAddress.setFaxNumber(fax)
                    }
                    vAddress.setTopDividerVisibility(View.GONE)
                }
            }
        }

        /**
         * Parsing "mailto:" plus the address yields that address as the recipient; the
         * message/rfc822 type asks for email apps, offered through a chooser.
         */
        fun sendEmail(personToEmail: Person) {
            val email = "mailto:" + personToEmail.email
            val mailTo = MailTo.parse(email)

            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
            // trimIndent drops the blank first and last lines and the common five-space indent, so
            // simpleName "Ada" gives a body of "Ada," followed by a newline.
            emailIntent.putExtra(Intent.EXTRA_TEXT, ("\n     " + personToEmail.simpleName + ",\n\n     ").trimIndent())
            emailIntent.type = "message/rfc822"

            val chooserTitle = "Message " + personToEmail.simpleName + " using:"
            startActivity(Intent.createChooser(emailIntent, chooserTitle))
        }

        // asks for confirmation before placing the call
        fun getPhoneClickListener(name: String, phone: String): View.OnClickListener {
            return View.OnClickListener {
                val callPopup = MyStatePopup("Phone Call",
                    "Are you sure you want to call " + name + "?",
                    activity)
                // The close listener is installed only from the Call button, so the call flow
                // starts only when the popup is closed by choosing Call.
                callPopup.setPositiveButton("Call", View.OnClickListener { callPopup.setOnPopupCloseListener(getCallPopupCloseListener(phone));callPopup.closePopup() })

                // activity!! requires the fragment to still be attached when the row's phone is
                // tapped.
                PopupActivity.popup(activity!!, callPopup, true)
            }
        }

        fun getCallPopupCloseListener(phone: String): Popup.OnPopupCloseListener {
            return object : Popup.OnPopupCloseListener {
                override fun onClose() {
                    // checkPermission returns a pair whose first value says the permission is
                    // granted and whose second says a rationale should be shown; the branches
                    // below act on them in that order.
                    val pair = checkPermission(Manifest.permission.CALL_PHONE, true,
                        DIRECTORY_PHONE_PERMISSIONS_REQUEST_CODE, getString(R.string.call_phone_rational), "Access Phone")

                    val permissionGranted = pair.first
                    val shouldShowRational = pair.second

                    // if the permission is granted, just call
                    if (permissionGranted) {
                        startCall(phone)
                    }
                    // otherwise, if the permission is denied but the rational should be shown,
                    // remember the number to call
                    else if (shouldShowRational) {
                        numToCallAfterPermissionsRequest = phone
                    }
                    // if ask for permission failed, say we cant do anything
                    else {
                        Toast.makeText(context, "MyState does not have permission to place calls. Please check your settings.", Toast.LENGTH_LONG).show()
                    }

                }
            }
        }

        /**
         * ACTION_CALL places the call directly instead of opening the dialer, and is only reached
         * after checkPermission reports CALL_PHONE as granted.
         */
        fun startCall(phoneNumber: String) {
            val uri = "tel:$phoneNumber"
            val dialIntent = Intent(Intent.ACTION_CALL)
            dialIntent.data = Uri.parse(uri)
            startActivity(dialIntent)
        }

    }

}
