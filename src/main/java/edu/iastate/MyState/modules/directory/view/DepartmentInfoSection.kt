/*
 * Builds one department's directory section: a header with a title and contact icons, and a nested
 * list of child rows. Titles carry inline "[[contact rest]]" markers, which parseTitle turns into
 * (title, contact, rest) triples. The header and each child row then sort those contacts and the
 * entry's info string by '@', 'http' or other non-empty text into email, link or phone icons.
 * Tapping a row that has a contact asks the owning fragment to show a sheet built from the same
 * triples and info.
 */
package edu.iastate.MyState.modules.directory.view

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import edu.iastate.MyState.R
import edu.iastate.MyState.modules.directory.fragments.departmentinfo.DepartmentInfoFragment
import edu.iastate.MyState.modules.directory.model.DepartmentEntry

import java.util.Scanner

class DepartmentInfoSection (private val delegate: DepartmentInfoFragment) : RelativeLayout(delegate.context) {

    /**
     * Inflating with this as the root attaches the layout to the section, so the lookups below
     * find their views in it.
     */
    private val itemView = LayoutInflater.from(context).inflate(R.layout.view_department_info_section, this)
    private val title: TextView = itemView.findViewById(R.id.section_header_text)
    private val contactPhone: ImageView = itemView.findViewById(R.id.contact_phone)
    private val contactEmail: ImageView = itemView.findViewById(R.id.contact_email)
    private val contactInfo: ImageView = itemView.findViewById(R.id.contact_info)
    private val contactLink: ImageView = itemView.findViewById(R.id.contact_link)
    val listContainer: LinearLayout = itemView.findViewById(R.id.info_list_container)
    val header: RelativeLayout = itemView.findViewById(R.id.section_info_header)

    private var entry: DepartmentEntry? = null

    /**
     * Holds the entry's info, rewritten by getPhone when it is treated as a phone number; this
     * value is what the header's click listener receives.
     */
    private var info: String? = null

    /**
     * Needs a non-null entry, since the !! throws otherwise. Clearing the list and hiding the
     * icons first lets the same section be bound again without stale rows or icons. Colors change
     * only when partOfSingleLevelListings is true and are not restored when it is false.
     */
    fun setSection(departmentEntry: DepartmentEntry?, partOfSingleLevelListings: Boolean) {
        entry = departmentEntry
        if (partOfSingleLevelListings) {
            header.setBackgroundColor(delegate.getColor(R.color.colorSurface))
            title.setTextColor(delegate.getColor(R.color.textColorPrimary))
        }
        var title: String? = ""

        listContainer.removeAllViews()
        hideIcons()
        val parsed = parseTitle(departmentEntry!!.title)
        var hasEmail = false
        var hasInfo = false
        var hasPhone = false
        var hasLink = false
        // Each triple's first part is the title with the markers up to that one already replaced,
        // so only the last triple has every marker removed, and it becomes the header text.
        for (i in 0 until parsed.size) {
            val parse = parsed[i]
            if (i == parsed.size - 1) {
                title = parse.first
            }
            val number = parse.second
            val email = parse.third

            // An '@' contact shows both the email and info icons. A triple from a title with no
            // marker has an empty contact and shows nothing.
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
        this.title.text = title
        info = departmentEntry.info
        // Info is sorted the same way, except that '@' shows only the email icon. For example,
        // "41234" counts as a phone number and becomes "515-2941234".
        if (info!!.isNotEmpty()) {
            if (info!!.contains("@")) {
                hasEmail = true
            } else if (info!!.contains("http")) {
                hasLink = true
            } else {
                hasPhone = true
                info = getPhone(info!!.trim())
            }
        }
        if (hasEmail) contactEmail.visibility = View.VISIBLE
        if (hasPhone) contactPhone.visibility = View.VISIBLE
        if (hasInfo) contactInfo.visibility = View.VISIBLE
        if (hasLink) contactLink.visibility = View.VISIBLE
        // With no icon shown, the header has no listener.
        if (!hasEmail && !hasInfo && !hasPhone && !hasLink) header.setOnClickListener(null) else header.setOnClickListener(getClickListener(parsed, info))

        if (departmentEntry.hasChildren()) {
            var entries = departmentEntry.childEntries
            for (childDepartmentEntry in entries!!) {
                listContainer.addView(getListings(childDepartmentEntry, 0))
            }
        }
    }


    // Splits "[[contact rest]]" markers out of the title into (title, contact, rest) triples.
    private fun parseTitle(string: String?): ArrayList<Triple<String?, String?, String?>> {
        // Loops while "[[" remains, taking the first "[[" and first "]]" each pass. If no "]]"
        // follows, the pass keeps the string as it is and the loop ends.
        var string: String = string!!
        var entries = ArrayList<Triple<String?, String?, String?>>()
        if (string.contains("[[")) {
            while (string.contains("[[")) {
                var open = string.indexOf("[[")
                var close = string.indexOf("]]")
                var number = ""
                var title = ""
                if (open != -1 && close != -1) {

                    // Example: for "Dean, [[4-1111]]" the substring is "4-1111". next() takes the
                    // first token as the contact, and the rest of the line, here nothing, becomes
                    // "".
                    var substring = string.substring(open + 2, close)
                    var scanner = Scanner(substring)
                    number = scanner.next()
                    title = if (scanner.hasNextLine()) scanner.nextLine() else ""
                    // Cutting at the first '[' keeps a following marker's opener out of the
                    // replacement text.
                    if (title.contains("[[")) {
                        title = title.substring(0, title.indexOf("["))
                    }
                    string = string.replace("[[$substring]]", title)
                }

                string = string.trim { it <= ' ' }

                // In the example, replacement and trimming leave "Dean,", and dropping the comma
                // adds ("Dean", "4-1111", "").
                if (string.endsWith(",")) string = string.substring(0, string.length - 1)
                entries.add(Triple(string, number, title))
                if (close == -1) break
            }
        } else {
            // A title with no marker yields one triple with an empty contact and rest, so every
            // result has at least one entry and no null parts.
            entries.add(Triple(string, "", ""))
        }
        return entries
    }


    private fun getListings(childEntry: DepartmentEntry?, level: Int): LinearLayout {
        val container = LinearLayout(context)
        // 16dp of padding per nesting level, converted to px.
        container.setPadding(dpToPx(16) * level, 0, 0, 0)
        container.orientation = LinearLayout.VERTICAL
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        var view = DepartmentInfoView(delegate.context)
        val info = childEntry?.info
        var parsed = parseTitle(childEntry?.title)
        view.setInfo(parsed , info)
        view.setOnClickListener(if (view.needsOnClick()) getClickListener(parsed, info) else null)
        container.addView(view)

        if (childEntry != null && childEntry.hasChildren()) {
            var entries = childEntry.childEntries
            // Children are built recursively, one level deeper each time.
            for (childDepartmentEntry in entries!!) {
                container.addView(getListings(childDepartmentEntry, level + 1))
            }
        }

        return container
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
     * toInt truncates the result: 16dp at density 2.625 gives 42px.
     */
    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
                resources.displayMetrics).toInt()
    }

    /**
     * The sheet is built inside the click, so each tap creates new views from the captured triples
     * and info.
     */
    fun getClickListener(entries: ArrayList<Triple<String?, String?, String?>>, infoFinal: String?): OnClickListener = OnClickListener {
        delegate.showSheet(getActionList(entries, infoFinal))
    }

    /**
     * Builds one sheet item per triple. Triples from parseTitle never hold null, so the !! casts
     * hold for them. Only the first item gets the info string, and only the last gets 48dp of
     * bottom padding. With a single triple, both go to the same item.
     */
    private fun getActionList(entries: ArrayList<Triple<String?, String?, String?>>, info: String?): LinearLayout {
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        container.setBackgroundColor(resources.getColor(R.color.colorSurface))
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        var counter = 0
        for (entry in entries) {


            val item = ContactInfoSheetSectionView(context, delegate)
            item.setExtractedInfo(Triple(entry.first!!, entry.second!!, entry.third!!))
            if (counter == 0) item.setInfo(info)
            counter++
            container.addView(item)
            if (counter == entries.size) {
                item.setPadding(0, 0, 0, pxFromDp(48f))
            }
        }
        return container
    }


    private fun hideIcons() {
        contactEmail.visibility = View.GONE
        contactInfo.visibility = View.GONE
        contactPhone.visibility = View.GONE
        contactLink.visibility = View.GONE
    }


    /**
     * Unlike dpToPx, this rounds: 48dp at density 2.625 gives 126px.
     */
    private fun pxFromDp(dp: Float): Int {
        return Math.round(dp * resources.displayMetrics.density)
    }
}
