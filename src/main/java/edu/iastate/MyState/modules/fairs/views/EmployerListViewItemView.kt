/*
 * Builds one employer row with primary and secondary text and pin and favorite icons. Both
 * constructors run sharedConstructor, which inflates the layout, looks up the views and wires
 * clicks on the icon wrappers. Those clicks are forwarded to listeners that can be set or replaced
 * at any time. The tint setters color the pin cardinal and the favorite gold when enabled, and
 * gray otherwise.
 */
package edu.iastate.MyState.modules.fairs.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import edu.iastate.MyState.R

class EmployerListViewItemView : LinearLayout {

    //Layout elements
    private var primaryText: TextView? = null
    private var secondaryText: TextView? = null
    private var pinIcon: ImageView? = null
    private var pinIconWrapper: RelativeLayout? = null
    private var favoriteIcon: ImageView? = null
    private var favoriteIconWrapper: RelativeLayout? = null

    //Listeners
    private var pinClickedListener: View.OnClickListener? = null
    private var favoriteClickedListener: View.OnClickListener? = null

    constructor(context: Context?) : super(context) {
        sharedConstructor()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor()
    }

    private fun sharedConstructor() {
        // Must run before the lookups below; every setter's !! relies on these views being found.
        LayoutInflater.from(context).inflate(R.layout.employer_listview_item, this)

        primaryText = findViewById(R.id.employer_title)
        secondaryText = findViewById(R.id.employer_secondary_title)
        pinIcon = findViewById(R.id.pin_icon)
        pinIconWrapper = findViewById(R.id.pin_icon_wrapper)
        favoriteIcon = findViewById(R.id.favorite_icon)
        favoriteIconWrapper = findViewById(R.id.favorite_icon_wrapper)

        setUpOnClicks()
    }

    private fun setUpOnClicks() {
        // Clicks land on the wrappers, not the icons, and the listener is read at click time, so a
        // null listener just ignores the tap.
        pinIconWrapper!!.setOnClickListener { view -> if (pinClickedListener != null) pinClickedListener!!.onClick(view) }
        favoriteIconWrapper!!.setOnClickListener { view -> if (favoriteClickedListener != null) favoriteClickedListener!!.onClick(view) }
    }

    fun setPrimaryText(primaryText: String?) {
        this.primaryText!!.text = primaryText
    }

    fun setSecondaryText(secondaryText: String?) {
        this.secondaryText!!.text = secondaryText
    }

    fun setRightIcon(id: Int) {
        // Sets the image of the pin icon.
        this.pinIcon!!.setImageResource(id)
    }

    fun setPinEnabled(enabled: Boolean) {
        val toSet = ContextCompat.getColor(context, if (enabled) R.color.myStateCardinal else R.color.gray)
        pinIcon!!.setColorFilter(toSet, PorterDuff.Mode.SRC_ATOP)
    }

    fun setFavoriteEnabled(enabled: Boolean) {
        val toSet = ContextCompat.getColor(context, if (enabled) R.color.myStateGold else R.color.gray)
        favoriteIcon!!.setColorFilter(toSet, PorterDuff.Mode.SRC_ATOP)
    }

    fun setPinIconVisibility(visible: Boolean) {
        // Only the icon is hidden; its wrapper stays in the layout and still takes clicks.
        this.pinIcon!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setFavoriteIconVisibility(visible: Boolean) {
        this.favoriteIcon!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPinClickedListener(pinClickedListener: View.OnClickListener?) {
        this.pinClickedListener = pinClickedListener
    }

    fun setFavoriteClickedListener(favoriteClickedListener: View.OnClickListener?) {
        this.favoriteClickedListener = favoriteClickedListener
    }
}
