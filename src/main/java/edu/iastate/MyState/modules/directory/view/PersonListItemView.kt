/*
 * Shows a directory person as a large list row with the first and last name, a subtitle, and
 * initials in a colored circle. All of this is done by the person setter, which uses the context
 * saved by either constructor.
 */
package edu.iastate.MyState.modules.directory.view

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.LargeListItemView
import edu.iastate.MyState.modules.directory.model.Person

class PersonListItemView : LargeListItemView {
    /**
     * A value must be non-null, with non-null first, last and major.
     */
    var person: Person? = null
        set(value) {
            field = value
            primaryText = person!!.first
            tertiaryText = person!!.last
            // When the major is non-empty, the subtitle is "year, major" or just the major.
            // Otherwise title and department are used, and if both are empty the old subtitle
            // stays.
            if (person!!.major!!.isEmpty()) {
                //use the dept and title
                if (person!!.title!!.isNotEmpty() && person!!.department!!.isNotEmpty()) {
                    secondaryText = "${person!!.title}, ${person!!.department}"
                } else if (person!!.title!!.isNotEmpty()) {
                    secondaryText = person!!.title
                } else if (person!!.department!!.isNotEmpty()) {
                    secondaryText = person!!.department
                }
            } else if (person!!.year!!.isNotEmpty() && person!!.major!!.isNotEmpty()) {
                secondaryText = "${person!!.year}, ${person!!.major}"
            } else if (person!!.major!!.isNotEmpty()) {
                secondaryText = person!!.major
            }

            // Initials need both names; for example, "Ann" and "Bo" show "AB".
            if (person!!.first!!.isNotEmpty() && person!!.last!!.isNotEmpty()) {
                circleText?.text = "${person!!.first!![0]}" + "" + "${person!!.last!![0]}"
                circleText?.setTextColor(ContextCompat.getColor(ctx!!, R.color.redLightWhiteDark))
                circle?.setBackgroundColor(resources.getColor(R.color.textColorPrimary))
            }
        }
    private var ctx: Context? = null

    constructor(context: Context) : super(context) {
        ctx = context
    }

    constructor(ctx: Context, attributeSet: AttributeSet) : super(ctx, attributeSet) {
        this.ctx = ctx
    }
}
