/*
 * Builds one section of a contact sheet: a bold title row plus email, link, phone and
 * directory-search rows. Each row is shown only when the entry text matches it. Callers pass text
 * through setExtractedInfo or setInfo. These sort the entry by looking for "@" or "http", treat
 * anything else as a phone number, and attach click listeners. Clicks go to the
 * DepartmentInfoFragment delegate, which opens an email chooser, opens a link with a view intent,
 * navigates to a person screen, or shows a confirmation popup that asks for call permission before
 * dialing. The setters use the rows found in init with !!, so the layout must contain those ids.
 */
package edu.iastate.MyState.modules.directory.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.MailTo
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.activities.popup.MyStatePopup
import edu.iastate.MyState.application.activities.popup.Popup
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.modules.directory.fragments.departmentinfo.DepartmentInfoFragment
import edu.iastate.MyState.modules.directory.fragments.departmentinfo.DepartmentInfoFragmentDirections
import edu.iastate.MyState.modules.directory.model.Person

/**
 * Needs the fragment delegate to start activities, navigate, request permissions and place calls;
 * context is passed straight to RelativeLayout.
 */
class ContactInfoSheetSectionView(context: Context?, var delegate: DepartmentInfoFragment) : RelativeLayout(context) {

    /**
     * Inflating with this view as parent attaches the layout here, so root is this view and the
     * lookups in init search the inflated children.
     */
    var root: View? = LayoutInflater.from(context).inflate(R.layout.view_contact_info_sheet_section, this)

    var title: ContactInfoItemView? = null

    var info: ContactInfoItemView? = null
    var email: ContactInfoItemView? = null
    var phone: ContactInfoItemView? = null
    var link: ContactInfoItemView? = null

    /**
     * Holds the raw entry from setInfo and, for phone entries, the formatted number, which becomes
     * the default number for showCallConfirmationPopup.
     */
    var infoString: String? = null
    /**
     * Only setExtractedInfo sets this; while it is non-null, the call popup names the title
     * instead of the number.
     */
    var person: Person? = null

    companion object {
        private const val DIRECTORY_PHONE_PERMISSIONS_REQUEST_CODE = 49
    }

    /**
     * Only icons, tint and fixed text are applied here; visibility and click handlers are set
     * later for each entry.
     */
    init {
        if (root != null) {
            title = root!!.findViewById(R.id.title)
            title?.setPrimaryColor(R.color.redLightWhiteDark)
            title?.primaryText?.setTypeface(Typeface.DEFAULT_BOLD)

            info = root!!.findViewById(R.id.info)
            info?.setLeftIcon(R.drawable.my_info_24dp)
            info?.setPrimaryTint(resources.getColor(R.color.redLightWhiteDark))
            info?.setPrimaryText("Search Info Directory")

            email = root!!.findViewById(R.id.email)
            email?.setLeftIcon(R.drawable.my_email_circle_small_24dp)
            email?.setPrimaryTint(resources.getColor(R.color.redLightWhiteDark))

            phone = root!!.findViewById(R.id.phone)
            phone?.setLeftIcon(R.drawable.my_phone_circle_small_24dp)
            phone?.setPrimaryTint(resources.getColor(R.color.redLightWhiteDark))

            link = root!!.findViewById(R.id.link)
            link?.setLeftIcon(R.drawable.my_link_circle_small_24dp)
            link?.setPrimaryTint(resources.getColor(R.color.redLightWhiteDark))
        }
    }

    /**
     * Sets the Title and Information of a label and entry
     * @param extractedInfo A triple mapping (Parent Label, Entry Value, Field Label)
     */
    fun setExtractedInfo(extractedInfo: Triple<String, String, String>) {
        val titleText = if(extractedInfo.third.isEmpty()) extractedInfo.first else extractedInfo.third
        this.title!!.setPrimaryText(titleText)

        val entryInfo = extractedInfo.second

        // Unlike setInfo, one entry can show several rows: an entry containing "@" shows both the
        // email row and the directory-search row.
        val hasEmail = extractedInfo.second.contains("@")
        val hasInfo = extractedInfo.second.contains("@")
        // A link needs "http" and no "@", so an address containing "http" still counts as email.
        val hasLink = !hasEmail && extractedInfo.second.contains("http")
        // Any other non-empty entry is a phone number, as in setInfo.
        val hasPhone = !hasEmail && !hasLink && entryInfo.isNotEmpty()

        if(hasEmail) {
            this.email!!.setVisibility(VISIBLE)
            this.email!!.setPrimaryText(entryInfo)
            this.email!!.setOnClickListener(object: OnClickListener {
                override fun onClick(p0: View?) {
                    sendEmail(entryInfo)
                }
            })
        }

        if(hasInfo) {
            this.info!!.setVisibility(VISIBLE)
            this.info!!.setPrimaryText("Search Info Directory")
            // The Person built from the title and address is captured by the listener and also
            // stored, which changes the wording of the call popup.
            val person = getPerson(titleText, entryInfo)
            this.person = person
            this.info!!.setOnClickListener(object: OnClickListener {
                override fun onClick(p0: View?) {
                    delegate.navigate(DepartmentInfoFragmentDirections
                        .actionDepartmentInfoFragmentToPersonInfoFragment()
                        .setPersonData(person)
                    )
                }
            })
        }

        if(hasLink) {
            this.link!!.setVisibility(VISIBLE)
            this.link!!.setPrimaryText(entryInfo)
            this.link!!.setOnClickListener(object : OnClickListener {
                override fun onClick(p0: View?) {
                    val implicit = Intent(Intent.ACTION_VIEW, Uri.parse(entryInfo))
                    delegate.startActivity(implicit)
                }
            })
        }

        if(hasPhone) {
            // The number is computed once and passed to the popup explicitly, so infoString is not
            // changed on this path.
            val number = getPhone(entryInfo.trim())
            this.phone!!.setVisibility(VISIBLE)
            this.phone!!.setPrimaryText(number)
            this.phone!!.setOnClickListener(object: OnClickListener {
                override fun onClick(p0: View?) {
                    showCallConfirmationPopup(number)
                }
            })
        }
    }

    /**
     * A null info throws at the !! below; an empty one is stored and leaves every row as it was.
     */
    fun setInfo(info: String?) {
        infoString = info
        if(info!!.isEmpty()) return

        if(info.contains("@")) {
            email!!.setVisibility(VISIBLE)
            email!!.setPrimaryText(info)
            email!!.setOnClickListener(object: OnClickListener {
                override fun onClick(p0: View?) {
                    // Reads infoString when clicked, so a later setInfo call changes the address
                    // this listener sends to.
                    sendEmail(infoString)
                }
            })
            return
        }

        if(info.contains("http")) {
            link!!.setVisibility(VISIBLE)
            link!!.setPrimaryText(info)
            link!!.setOnClickListener(object: OnClickListener {
                override fun onClick(p0: View?) {
                    val implicit = Intent(Intent.ACTION_VIEW, Uri.parse(infoString))
                    delegate.startActivity(implicit)
                }
            })
            return
        }

        phone!!.setVisibility(VISIBLE)
        // Replaces the stored raw text with the formatted number, so the no-argument popup call
        // below dials it.
        infoString = getPhone(info.trim())

        phone!!.setPrimaryText(infoString)
        phone!!.setOnClickListener(object: OnClickListener {
            override fun onClick(p0: View?) {
                showCallConfirmationPopup()
            }
        })
        return
    }

    /** Sends email via app selection intent **/
    fun sendEmail(email: String?) {
        // Adding the mailto: prefix lets MailTo pull out the address, which goes into EXTRA_EMAIL
        // as a one-element array; the chooser lets the user pick the app.
        val to = MailTo.parse("mailto:$email")
        val i = Intent(Intent.ACTION_SEND)
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(to.to))
        i.type = "message/rfc822"
        delegate.startActivity(Intent.createChooser(i, "Message using:"))
    }

    /** Shows call confirmation dialog and promps permission if approved **/
    fun showCallConfirmationPopup(number: String? = infoString) {
        // The message shows the title text whenever person is set, otherwise the number; e.g.
        // number "515-294-1234" with no person gives "Are you sure you want to call
        // 515-294-1234?".
        val confirmCallPopup = MyStatePopup(
            "Phone Call",
            "Are you sure you want to call " + when(person) { null -> number else -> title?.primaryText?.text } + "?",
            delegate.activity
        )
        confirmCallPopup.setPositiveButton("Call", object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The close listener is registered before closePopup, so the permission request
                // starts only once the popup has closed.
                confirmCallPopup.setOnPopupCloseListener(object : Popup.OnPopupCloseListener {
                    override fun onClose() {
                        delegate.supportActivity?.requestPermission(Manifest.permission.CALL_PHONE,
                            object : MyStateActivity.PermissionCallback {
                                override var expires: Boolean = true
                                override fun permissionResponse(responses: Map<String, Boolean>) {
                                    // Calls only if the response map has CALL_PHONE mapped to
                                    // true; a missing key or false shows a long toast instead, and
                                    // number!! throws if the number is null.
                                    if (responses.containsKey(Manifest.permission.CALL_PHONE) && responses.get(
                                            Manifest.permission.CALL_PHONE
                                        ) == true
                                    )
                                        delegate.startCall(number!!)
                                    else Toast.makeText(
                                        context,
                                        "MyState does not have permission to place calls. Please check your settings.",
                                        Toast.LENGTH_LONG
                                    )
                                        .show()
                                }
                            })
                    }
                })
                confirmCallPopup.closePopup()
            }
        })
        PopupActivity.popup(delegate.requireActivity(), confirmCallPopup, true)
    }

    /** Prefixes short phone numbers with 515-29 */
    private fun getPhone(suffix: String): String {
        val trimmedSuffix = suffix.trim()
        // The length test uses the trimmed text and the prefix is added to suffix as given; both
        // callers trim first. "4-1234" (6 characters) becomes "515-294-1234", while "5152941234"
        // (10 characters) is returned unchanged.
        if(trimmedSuffix.length <= 6) {
            // Empty input returns "" rather than the bare prefix.
            if(suffix.isEmpty()) return ""
            return "515-29" + suffix
        }
        return suffix
    }

    /** Gets person based on name and email **/
    private fun getPerson(name: String?, email: String?): Person {
        // Both name!! and email!! throw on null input.
        return Person().apply {
            this.name = name!!
            if(email!!.isNotEmpty() && email.contains("@")) {
                netid = email.substring(0, email.indexOf("@"))
                id = -1
            }
            this.email = email
        }
    }
}
