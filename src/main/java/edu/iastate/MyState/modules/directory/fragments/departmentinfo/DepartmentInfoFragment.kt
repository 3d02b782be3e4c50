/*
 * Shows one directory department as a scrolling list, loading its entry through
 * DirectoryDepartmentDataProvider and rendering it with DepartmentInfoAdapter. On every resume the
 * fragment gets its view model, copies the department and optional id from the navigation
 * arguments, then either reuses a cached base entry or requests one. Every successful load is
 * stored on the view model's department and handed to parseDepartmentRealmData. That method splits
 * the entry title into display text, a link and a bracketed title, updates the title and the
 * options menu, and installs the adapter and footer. The public getHeaderView, footerView,
 * showSheet and startCall build views, show a bottom sheet and place phone calls for whoever holds
 * this fragment.
 */
package edu.iastate.MyState.modules.directory.fragments.departmentinfo

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.LoadingView
import edu.iastate.MyState.modules.directory.model.DepartmentEntry
import edu.iastate.MyState.modules.directory.model.DirectoryDepartmentDataProvider

import java.util.Scanner

class DepartmentInfoFragment : MyStateFragment() {

    private var rootView: View? = null
    private var listView: ListView? = null
    private var loading: LoadingView? = null
    private var errorView: TextView? = null
    /**
     * Filled from the second part of the parsed title; while it stays empty, onCreateOptionsMenu
     * leaves the menu item hidden.
     */
    private var moreInfoLink: String = ""
    private var moreInfo: MenuItem? = null

    private var bottomSheetDialog: BottomSheetDialog? = null
    lateinit var directoryDepartmentDataProvider: DirectoryDepartmentDataProvider

    private var departmentInfoViewModel: DepartmentInfoViewModel? = null

    private var dataParsed: Boolean = false
    /**
     * Assigned only inside parseDepartmentRealmData, so reading it before the first parse throws
     * because it is lateinit.
     */
    private lateinit var parsedTitle: Triple<String, String, String>

    companion object {
        private const val DIRECTORY_PHONE_PERMISSIONS_REQUEST_CODE = 49
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_department, container, false)
        rootView?.isFocusableInTouchMode = true
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        directoryDepartmentDataProvider = DirectoryDepartmentDataProvider.getInstance(requireContext())

        listView = view.findViewById(R.id.department_info_list)
        listView?.dividerHeight = 0
        loading = view.findViewById(R.id.loading_view)
        errorView = view.findViewById(R.id.error_view)

        parentModule = DIRECTORY_FRAGMENT

        bottomSheetDialog = BottomSheetDialog(view.context)

        toolbarHelper?.setUpTitleBar(rootView as ViewGroup?, title)

        listView?.let { toolbarHelper?.setContentScrollerForTitleBar(it) }
    }

    /**
     * Lets onResume skip the child-entry reload on the first pass, when requestInfoIfNeeded has
     * just started the load.
     */
    private var firstResume = true

    override fun onResume() {
        super.onResume()

        // ViewModelProviders hands back the same instance while this fragment lives, so a
        // department stored on an earlier resume is still there.
        departmentInfoViewModel = ViewModelProviders.of(this)[DepartmentInfoViewModel::class.java]

        // Must run before requestInfoIfNeeded, which reads the department this call places in the
        // view model.
        captureTransitionData()
        requestInfoIfNeeded()
        // The first resume already requested data through requestInfoIfNeeded. Later resumes
        // reload when the child entries are missing.
        if (!firstResume) {
            fetchBaseEntryIfNeeded()
        } else {
            firstResume = false
        }

        toolbarHelper?.setTitleBarText(departmentInfoViewModel?.department?.name ?: "")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.directory_dept_info_menu, menu)
        moreInfo = menu.findItem(R.id.dept_info)
        // Covers parsing that finished before the menu existed; parseDepartmentRealmData handles
        // the menu being created first.
        if (moreInfoLink.isNotEmpty()) {
            moreInfo?.isVisible = true
            moreInfo?.icon?.mutate()?.setColorFilter(resources.getColor(R.color.textColorPrimary), PorterDuff.Mode.SRC_IN)
            moreInfo?.setOnMenuItemClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(moreInfoLink))
                startActivity(intent)
                // Returning false lets the menu continue its normal handling of the click after
                // the browser intent starts.
                false
            }
        }
    }

    private fun fetchBaseEntryIfNeeded() {
        // An entry without child entries reloads as well as a missing base entry.
        if (departmentInfoViewModel?.department?.baseEntry == null || departmentInfoViewModel?.department?.baseEntry?.childEntries == null) {
            requestInfoIfNeeded()
            val department = departmentInfoViewModel?.department ?: return
            // Same id rule as requestInfoIfNeeded: seeId 7 requests 7, while a seeId of 0, below 0
            // or null falls back to id.
            val requestId = department.seeId?.takeIf { it > 0 } ?: department.id

            directoryDepartmentDataProvider.loadDepartmentInfo(context, requestId, object : DirectoryDepartmentDataProvider.DepartmentInfoCallback {
                override fun onSuccess(baseEntry: DepartmentEntry) {
                    departmentInfoViewModel?.department?.baseEntry = baseEntry
                    parseDepartmentRealmData(baseEntry)
                }

                override fun onError() {
                    // Unlike sendRequest, this error path leaves the loading view and error view
                    // untouched.
                    Snackbar.make(rootView!!, "Error fetching department info. Try again", Snackbar.LENGTH_SHORT).show()
                }
            })
        }
    }

    private fun captureTransitionData() {
        if (arguments != null) {
            val fetchedData = DepartmentInfoFragmentArgs.fromBundle(requireArguments())
            fetchedData.departmentData?.let { departmentInfoViewModel?.department = it }
            // A departmentId of 0 or more means the caller passed an id to load directly rather
            // than relying on the department object alone.
            if (fetchedData.departmentId >= 0) {
                sendRequest(fetchedData.departmentId)
            }
        }
    }

    private fun requestInfoIfNeeded() {
        val fetchedData = DepartmentInfoFragmentArgs.fromBundle(requireArguments())
        if (fetchedData.departmentId >= 0) {
            // The request for this id is sent by captureTransitionData.
            return
        }
        // With no department from the arguments or the view model, the loader is hidden and the
        // error view shown instead of a request.
        if (departmentInfoViewModel?.department != null){
            if (departmentInfoViewModel?.department?.baseEntry != null) {
                val baseEntry: DepartmentEntry = departmentInfoViewModel?.department?.baseEntry!!
                parseDepartmentRealmData(baseEntry)
            } else {
                // For example, seeId 0 with id 12 requests 12, while seeId 5 requests 5 whatever
                // the id is.
                val arg: Int = if (departmentInfoViewModel?.department?.seeId!! <= 0) {
                    departmentInfoViewModel?.department?.id!!
                } else {
                    departmentInfoViewModel?.department?.seeId!!
                }
                sendRequest(arg)
            }
        } else {
            loading!!.hide(true)
            errorView!!.visibility = View.VISIBLE
        }
    }

    protected fun sendRequest(id: Int) {
        directoryDepartmentDataProvider.loadDepartmentInfo(context, id, object : DirectoryDepartmentDataProvider.DepartmentInfoCallback {
            override fun onSuccess(baseEntry: DepartmentEntry) {
                departmentInfoViewModel?.department?.baseEntry = baseEntry
                parseDepartmentRealmData(baseEntry)
                // Hidden here as well as inside parseDepartmentRealmData; hiding twice is harmless
                // with the same argument.
                loading!!.hide(true)
            }

            override fun onError() {
                loading!!.hide(true)
                // The error view is only ever made visible; a later successful load does not hide
                // it again.
                errorView!!.visibility = View.VISIBLE
            }
        })
    }


    private fun parseDepartmentRealmData(baseEntry: DepartmentEntry?) {

        // The parsed Triple is cached on the entry, so a later parse of the same entry skips
        // parseTitle.
        if (baseEntry?.parsedTitle== null){
            if (baseEntry != null) {
                parsedTitle = parseTitle(baseEntry.title)
                baseEntry.parsedTitle = parsedTitle
            }
        }else{
            parsedTitle = baseEntry.parsedTitle!!
        }

        // An empty third part keeps the current title, which lets getHeaderView fall back to the
        // department name.
        if (parsedTitle.third.isNotEmpty()) {
            title = parsedTitle.third
        }

        if (parsedTitle.second.isNotEmpty()){
            moreInfoLink = parsedTitle.second

            // When the menu already exists it is shown here, but a new click listener is attached
            // only if the link contains http.
            if (moreInfo != null) {
                moreInfo?.isVisible = true
                if (parsedTitle.second.contains("http")) {
                    moreInfo?.setOnMenuItemClickListener {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(moreInfoLink))
                        startActivity(intent)
                        false
                    }
                }
            }
        }

        // The adapter is replaced on every parse, so a reload redraws the whole list from the new
        // entry.
        listView?.adapter = DepartmentInfoAdapter(this, baseEntry)
        // footerView builds a new View on every read, so this count check is what keeps the list
        // to a single footer.
        if (listView?.footerViewsCount == 0) {
            listView?.addFooterView(footerView)
        }
        loading?.hide(true)
        dataParsed = true

    }


    fun getHeaderView(): View {

        val heading = TextView(context)

        heading.text = if (title!!.isEmpty()) {
            // Waiting for the title to be fetched.
            departmentInfoViewModel?.department?.name
        } else {
            title
        }

        heading.setTextColor(getColor(R.color.headerTextColorPrimary))

        heading.setBackgroundColor(getColor(R.color.colorSurface))
        heading.typeface = Typeface.DEFAULT_BOLD
        heading.textSize = 18.0f
        // 16dp becomes pixels through the display density; at density 2.0 that gives 32px on every
        // side.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, resources.displayMetrics).toInt()
        heading.setPadding(padding, padding, padding, padding)

        heading.gravity = Gravity.CENTER
        return heading
    }

    val footerView: View
        get() {
            // Leaves some breathing room at the bottom of the list.
            val view = View(context)

            // At density 3.0 the 72dp minimum becomes 216px.
            view.minimumHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72.0f, resources.displayMetrics).toInt()

            return view
        }

    fun showSheet(content: View?) {
        // Reuses the single dialog built in onViewCreated, swapping its content each time; a null
        // content makes the !! throw.
        bottomSheetDialog!!.setContentView(content!!)
        bottomSheetDialog!!.show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

    }

    private fun parseTitle(str: String?): Triple<String, String, String> { //returns Triple<string(just title), string(call), string(title in brackets)>
        // Uses the first [[ and the first ]] in the string; both must be found for the bracket
        // handling to run.
        val firstBracketIndex = str!!.indexOf("[[")
        val secondBracketIndex = str.indexOf("]]")
        var call = ""
        var newTitleBracketsIgnore = ""
        val title: String = if (firstBracketIndex != -1 && secondBracketIndex != -1) {
            val insideParanthesis = str.substring(firstBracketIndex + 2, secondBracketIndex)
            val sc = Scanner(insideParanthesis)
            // The first whitespace-delimited token inside the brackets becomes the call part, and
            // the rest of that line, leading space kept, becomes the bracketed title.
            call = sc.next()
            newTitleBracketsIgnore = if (sc.hasNextLine()) sc.nextLine() else ""
            // For "Dean [[A1 Main Office]]," the call part is "A1", the third part " Main Office",
            // and the title becomes "Dean  Main Office,".
            str.replace("[[$insideParanthesis]]", newTitleBracketsIgnore)
        } else {
            // title alone
            str
        }
        // Walks inward from both ends: st moves forward past leading whitespace, then en moves
        // back past trailing whitespace.
        var st = 0
        var en = title.length - 1
        var started = false
        while (st <= en) {
            val checkChar: Int
            checkChar = if (!started) {
                st
            } else {
                en
            }
            // Any character with code 32 or below, such as a space, tab or newline, counts as
            // whitespace.
            val ignore = title[checkChar].toInt() <= 32
            if (!started) {
                if (!ignore) {
                    started = true
                } else {
                    st++
                }
            } else if (ignore) {
                en--
            } else {
                break
            }
        }
        // An all-whitespace title ends with st one past en, giving an empty string.
        val toTrim = title.subSequence(st, en + 1).toString()
        // Only one trailing comma is dropped, so "Dean  Main Office," becomes "Dean  Main Office".
        val finalTitle: String = if (toTrim.endsWith(",")) {
            toTrim.substring(0, toTrim.length - 1)
        } else {
            toTrim
        }
        return Triple(finalTitle, call, newTitleBracketsIgnore)
    }

    fun startCall(phoneNumber: String){
        // The permission request goes through the hosting MyStateActivity, which reports the
        // outcome to this callback.
        supportActivity?.requestPermission(android.Manifest.permission.CALL_PHONE, object : MyStateActivity.PermissionCallback {
            override var expires: Boolean = true

            override fun permissionResponse(responses: Map<String, Boolean>) {
                Log.d("PersonInfoFragment", "Permission exists (" + responses.containsKey(android.Manifest.permission.CALL_PHONE) + "), permission granted: " + (responses[android.Manifest.permission.CALL_PHONE] == true))
                // The call proceeds only when CALL_PHONE is both present in the responses and
                // mapped to true.
                if (responses.containsKey(android.Manifest.permission.CALL_PHONE) && responses[android.Manifest.permission.CALL_PHONE] == true) {
                    val uri = "tel:$phoneNumber"
                    val intent = Intent(Intent.ACTION_CALL)
                    intent.data = Uri.parse(uri)
                    startActivity(intent)
                } else {
                    // A missing or refused permission shows a long toast and places no call.
                    Toast.makeText(context, "MyState does not have permission to make this phone call. Check MyState's permissions settings.", Toast.LENGTH_LONG).show()
                }
            }
        })
    }
}
