/*
 * Shows one directory person in two passes: the person passed in the navigation arguments is drawn
 * at once, then a lookup by NetID replaces it if a person comes back. The NetID is the argument's
 * own value unless it is the default, in which case the passed person's NetID is used. With
 * neither, no lookup runs, and the error view shows only if no person was passed. Every callback
 * checks that the view still exists before touching it, and showPerson redraws every field from
 * scratch, so it can run twice.
 */
package edu.iastate.MyState.modules.directory.fragments.personinfo

import android.Manifest
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.views.LoadingView
import edu.iastate.MyState.modules.directory.model.Address
import edu.iastate.MyState.modules.directory.model.DirectoryDataProvider
import edu.iastate.MyState.modules.directory.model.Person
import edu.iastate.MyState.modules.directory.view.AddressView
import edu.iastate.MyState.modules.directory.view.ContactInfoItemView

import org.json.JSONException
import org.json.JSONObject

/**
 * One person of the directory: name, title or study, e-mail, NetID and each address with its phone
 * and fax. What the arguments carry shows at once; the full entry is then looked up by NetID.
 */
class PersonInfoFragment : MyStateFragment() {

    /**
     * View references, set in onViewCreated and used only while the view exists.
     */
    private var rootView: View? = null
    private var nameText: TextView? = null
    private var subtitleText: TextView? = null
    private var emailItem: ContactInfoItemView? = null
    private var netidItem: ContactInfoItemView? = null
    private var addressContainer: LinearLayout? = null
    private var loading: LoadingView? = null
    private var errorView: TextView? = null

    /**
     * Set in onViewCreated; both the lookup and the parse of its answer use it.
     */
    lateinit var directoryDataProvider: DirectoryDataProvider

    /** The person shown: the one passed in, replaced by the looked-up entry when it arrives. */
    var person: Person? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_person_info, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetched before any lookup, as the lateinit requires.
        directoryDataProvider = DirectoryDataProvider.getInstance(requireContext())

        nameText = view.findViewById(R.id.person_name)
        subtitleText = view.findViewById(R.id.person_subtitle)
        emailItem = view.findViewById(R.id.person_email)
        netidItem = view.findViewById(R.id.person_netid)
        addressContainer = view.findViewById(R.id.person_addresses)
        loading = view.findViewById(R.id.loading_view)
        errorView = view.findViewById(R.id.error_view)

        parentModule = DIRECTORY_FRAGMENT

        toolbarHelper?.setUpTitleBar(rootView as ViewGroup?, "Directory")
        view.findViewById<View>(R.id.person_info_scroll)?.let { toolbarHelper?.setContentScrollerForTitleBar(it) }

        // A missing arguments bundle is read as an empty one rather than null.
        val args = PersonInfoFragmentArgs.fromBundle(arguments ?: Bundle())
        person = args.personData
        // Shown straight away, so the screen isn't empty while the lookup runs.
        person?.let { showPerson(it) }

        // "EMPTY" is the argument's default: the NetID then comes from the person passed in
        val netId = if (args.netid != "EMPTY") args.netid else person?.netid
        if (netId.isNullOrEmpty()) {
            // Without a lookup, the spinner is stopped here instead.
            loading?.hide(true)
            if (person == null) errorView?.visibility = View.VISIBLE
            return
        }
        requestPerson(netId)
    }

    private fun requestPerson(netId: String) {
        directoryDataProvider.requestPersonInfo(context, netId, object : DataProvider.StringCallback {
            override fun onSuccess(response: String?) {
                // The answer may arrive after the view is gone, and then nothing is touched.
                if (view == null) return
                val found = parsePerson(response)
                if (found != null) {
                    person = found
                    showPerson(found)
                } else if (person == null) {
                    errorView?.visibility = View.VISIBLE
                }
                // The spinner stops in every branch of a successful answer.
                loading?.hide(true)
            }

            override fun onError() {
                if (view == null) return
                loading?.hide(true)
                // What was passed in stays shown; with nothing passed in there is nothing to show
                if (person == null) errorView?.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Reads netID.api's answer: the search's person fields (DirectoryDataProvider reads those) plus
     * the department and the addresses. Null when no person came back.
     */
    private fun parsePerson(response: String?): Person? {
        return try {
            // A null response ends at null without parsing.
            val json = JSONObject(response ?: return null)
            // The common fields come from the provider's search parser; no person there means null
            // before the raw array is read.
            val found = directoryDataProvider.getDirectoryPeopleResults(json).firstOrNull() ?: return null
            // The raw first person is read again for the fields the search parser leaves out, and
            // is taken to be the same person as found.
            val personJson = json.getJSONObject("data").getJSONArray("persons").getJSONObject(0)
            // optString gives an empty string, not null, for a missing field.
            found.department = personJson.optString("department")
            val addresses = personJson.optJSONArray("addresses")
            if (addresses != null) {
                // Each address is read field by field, and missing fields become empty strings;
                // without the array, no addresses are added.
                for (i in 0 until addresses.length()) {
                    val a = addresses.getJSONObject(i)
                    found.addAddress(Address(a.optString("type"), a.optString("street1"), a.optString("street2"),
                            a.optString("city"), a.optString("state"), a.optString("zip"),
                            a.optString("phone"), a.optString("fax")))
                }
            }
            found
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    private fun showPerson(p: Person) {
        // A person made from a name or a NetID alone has no first and last name yet
        val name = listOf(p.normalName.trim(), p.name ?: "", p.netid ?: "").firstOrNull { it.isNotEmpty() } ?: ""
        nameText?.text = name
        toolbarHelper?.setTitleBarText(name)

        // Staff show title and department, students their year and major, as in the search results
        val subtitle = if (p.major.isNullOrEmpty()) {
            listOf(p.title, p.department) } else { listOf(p.year, p.major) }
        // Example: year "Junior" and major "Math" give "Junior, Math"; with no major, a title and
        // no department give the title alone.
        subtitleText?.text = subtitle.filter { !it.isNullOrEmpty() }.joinToString(", ")

        val email = p.email
        if (!email.isNullOrEmpty()) {
            emailItem?.visibility = View.VISIBLE
            emailItem?.setLeftIcon(R.drawable.my_email_circle_small_24dp)
            emailItem?.setPrimaryText(email)
            // The listener captures this e-mail, so a redraw replaces it with the new person's.
            emailItem?.setOnClickListener { sendEmail(email) }
        } else {
            emailItem?.visibility = View.GONE
        }

        if (!p.netid.isNullOrEmpty()) {
            netidItem?.visibility = View.VISIBLE
            netidItem?.setPrimaryText("NetID")
            netidItem?.setSecondaryText(p.netid)
        } else {
            netidItem?.visibility = View.GONE
        }

        // Old address views are removed first, so a second showPerson doesn't list addresses
        // twice.
        addressContainer?.removeAllViews()
        for (address in p.addresses ?: emptyList<Address>()) {
            addressContainer?.addView(getAddressView(address))
        }
    }

    private fun getAddressView(address: Address): AddressView {
        val view = AddressView(requireContext(), false)
        view.setAddressTitle(address.type)
        // Leading and trailing spaces of the whole address are dropped before display.
        view.setAddress(address.fullAddress.trim())
        val phone = address.phone
        if (!phone.isNullOrEmpty()) {
            view.setPhoneNumber(phone)
            // The phone number and its tap-to-call are set only when there is a number; the fax is
            // for display only.
            view.setPhoneClickListener { startCall(phone) }
        }
        if (!address.fax.isNullOrEmpty()) {
            view.setFaxNumber(address.fax)
        }
        return view
    }

    /** Sends email via app selection intent */
    private fun sendEmail(email: String) {
        val i = Intent(Intent.ACTION_SEND)
        // A mailto URI is built from the address, and its recipient goes into a one-element array,
        // since EXTRA_EMAIL takes an array.
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(MailTo.parse("mailto:$email").to))
        // This MIME type points the chooser at apps that send e-mail.
        i.type = "message/rfc822"
        startActivity(Intent.createChooser(i, "Message using:"))
    }

    fun startCall(phoneNumber: String) {
        // The permission goes through the activity's helper; with no activity, nothing happens.
        supportActivity?.requestPermission(Manifest.permission.CALL_PHONE, object : MyStateActivity.PermissionCallback {
            override var expires: Boolean = true

            override fun permissionResponse(responses: Map<String, Boolean>) {
                // A call is placed only when CALL_PHONE is explicitly granted
                if (responses[Manifest.permission.CALL_PHONE] == true) {
                    val intent = Intent(Intent.ACTION_CALL)
                    intent.data = Uri.parse("tel:$phoneNumber")
                    // ACTION_CALL dials straight away, which is why the permission must come
                    // first.
                    startActivity(intent)
                } else {
                    // A missing entry in the answer counts as a denial as well.
                    Toast.makeText(context, "MyState does not have permission to make this phone call. Check MyState's permissions settings.", Toast.LENGTH_LONG).show()
                }
            }
        })
    }
}
