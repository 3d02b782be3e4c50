/*
 * Shows one child directory row: a primary title, an optional secondary title and up to four
 * contact icons. setInfo sorts the row's parsed (title, contact, rest) triples and its info string
 * the same way the section header does, then shows the matching icons. It also records in
 * needsOnClick whether the row has any contact, and the caller reads needsOnClick() to decide
 * whether to attach a listener. Both constructors inflate the same layout through
 * sharedConstructor.
 */
package edu.iastate.MyState.modules.directory.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import edu.iastate.MyState.R

class DepartmentInfoView : RelativeLayout {

    constructor(context: Context?) : super(context) {
        sharedConstructor(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context)
    }

    /**
     * Property initializers run before each constructor body, so the views that sharedConstructor
     * assigns are not reset to null afterwards.
     */
    var root: View? = null
    var primary: TextView? = null
    var secondary: TextView? = null
    var info: ImageView? = null
    var email: ImageView? = null
    var phone: ImageView? = null
    var link: ImageView? = null
    /**
     * Only setInfo sets this, and only to true; nothing shown here sets it back to false.
     */
    var needsOnClick = false

    var infoString : String? = null
    var entries : ArrayList<Triple<String?, String?, String?>>? = null

    private fun sharedConstructor(context: Context?) {
        root = LayoutInflater.from(context).inflate(R.layout.view_department_info_section_item, this)
        root?.apply {
            primary = findViewById(R.id.title)
            secondary = findViewById(R.id.child_title)
            info = findViewById(R.id.contact_info)
            email = findViewById(R.id.contact_email)
            phone = findViewById(R.id.contact_phone)
            link = findViewById(R.id.contact_link)
        }

    }

    fun setSecondaryText(text: String?) {
        secondary!!.text = text
        secondary!!.visibility = View.VISIBLE
    }

    fun setPrimaryText(name: String?) {
        primary!!.text = name
    }

    /**
     * The title comes from the last triple, the one with every marker replaced. Info must be
     * non-null, since its !! throws otherwise.
     */
    fun setInfo(entries: ArrayList<Triple<String?, String?, String?>>, info: String?) {
        this.entries = entries
        hideIcons()
        var title = ""
        var hasEmail = false
        var hasInfo = false
        var hasPhone = false
        var hasLink = false
        for (i in 0 until entries.size) {
            val parse = entries[i]
            if (i == entries.size - 1) {
                title = parse.first!!
            }
            val number = parse.second
            val email = parse.third

            // '@' shows both the email and info icons, 'http' shows the link icon, and any other
            // non-empty contact shows the phone icon.
            if (number!!.contains("@")) {
                hasEmail = true
                hasInfo = true
                continue
            }
            if (number.contains("http")) {
                hasLink = true
                continue
            }
            if (number.isNotEmpty()) hasPhone = true
        }
        setPrimaryText(title)
        // For info, '@' shows only the email icon.
        if (info!!.isNotEmpty()) {
            if (info.contains("@")) {
                hasEmail = true
            } else if (info.contains("http")) {
                hasLink = true
            } else {
                hasPhone = true
                getPhone(info.trim())
            }
        }
        if (hasEmail) email!!.visibility = View.VISIBLE
        if (hasPhone) phone!!.visibility = View.VISIBLE
        if (hasInfo) this.info!!.visibility = View.VISIBLE
        if (hasLink) link!!.visibility = View.VISIBLE

        // With no contact the row clears its own listener. Otherwise it only sets the flag and
        // leaves attaching a listener to the caller.
        if (!hasEmail && !hasInfo && !hasPhone && !hasLink) {
            setOnClickListener(null)
        } else {
            needsOnClick = true
        }

    }

    // Numbers of up to six characters get the "515-29" prefix.
    private fun getPhone(suffix: String) : String{
        return if (suffix.trim { it <= ' ' }.length <= 6) {
            if (suffix.isEmpty()) {
                ""
            } else {
                "515-29$suffix"
            }
        } else {
            suffix
        }
    }



    /**
     * Runs first in setInfo so icons from an earlier call do not stay visible.
     */
    private fun hideIcons() {
        phone!!.visibility = View.GONE
        email!!.visibility = View.GONE
        link!!.visibility = View.GONE
        info!!.visibility = View.GONE
    }


    fun needsOnClick(): Boolean {
        return needsOnClick
    }

    fun setPrimaryTextColor(color: Int) {
        primary!!.setTextColor(color)
    }

    fun setPhoneListener(listener: OnClickListener?) {
        phone!!.setOnClickListener(listener)
    }

    fun setEmailListener(listener: OnClickListener?) {
        email!!.setOnClickListener(listener)
    }

    fun setInfoListener(listener: OnClickListener?) {
        info!!.setOnClickListener(listener)
    }
}
