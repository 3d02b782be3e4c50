package edu.iastate.MyState.modules.fairs.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat.getColor

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Card showing one fair's title, date and booth, pin and favorite counts. setFairValues must run
 * before the view is shown, because the text fields start empty and convertDate is not run until
 * then.
 */
class FairListItemView : RelativeLayout {
    private var fairTitle = ""
    private var fairDate = ""
    private var fairID: String? = null
    private var fairBooths = 0
    private var fairPins = 0
    private var fairFavorites = 0

    private lateinit var date: TextView
    private lateinit var title: TextView
    private lateinit var booths: TextView
    private lateinit var pins: TextView
    private lateinit var favorites: TextView
    private var boothsIcon: ImageView? = null
    private var pinsIcon: ImageView? = null
    private var favoritesIcon: ImageView? = null

    /** The view constructor that takes a context parameter. Calls the superclass constructor and the shared constructor.
     * @param context The context to pass in to this constructor */
    constructor(context: Context) : super(context) {
        sharedConstructor(context)
    }

    /** The view constructor that takes a context parameter and an AttributeSet. Calls the superclass constructor and the shared constructor.
     * @param context The context to pass in to this constructor
     * @param attrs   The AttributeSet to pass in to this constructor */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context)
    }

    /** The view constructor that takes a context parameter, an AttributeSet, and an int defining the style. Calls the superclass constructor and the shared constructor.
     * @param context  The context to pass in to this constructor
     * @param attrs    The AttributeSet to pass in to this constructor
     * @param defStyle The integer defining the style to pass in to this constructor */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs) {
        // defStyle is not passed to the superclass, so a style given through this constructor is
        // not applied.
        sharedConstructor(context)
    }

    /** The constructor shared by all constructors. Inflates view_fair_list_item.xml. Find and set values for all member variables.
     * @param context The context to pass in to this constructor */
    fun sharedConstructor(context: Context) {
        // Inflating with this view as the root attaches the layout's children directly, so the
        // lookups below search this view's own subtree.
        val view =
                LayoutInflater.from(context).inflate(R.layout.view_fair_list_item, this)
        title = view.findViewById(R.id.fair_title)
        date = view.findViewById(R.id.fair_date)
        booths = view.findViewById(R.id.fair_booths_number)
        pins = view.findViewById(R.id.fair_pins_number)
        favorites = view.findViewById(R.id.fair_favorites_number)
        boothsIcon = view.findViewById(R.id.fair_booths_icon)
        pinsIcon = view.findViewById(R.id.fair_pins_icon)
        favoritesIcon = view.findViewById(R.id.fair_favorites_icon)
        // Any tint left on the icon drawables is cleared first; applyFairValues later sets the
        // tint it wants.
        if (favoritesIcon != null) {
            val drawable = favoritesIcon?.drawable
            drawable?.clearColorFilter()
        }
        if (boothsIcon != null) {
            val drawable = boothsIcon?.drawable
            drawable?.clearColorFilter()
        }
        if (pinsIcon != null) {
            val drawable = pinsIcon?.drawable
            drawable?.clearColorFilter()
        }
    }

    /** Set all the member variables to their proper values.
     * @param fairTitle The new fair title
     * @param date      The new fair date
     * @param booths    The new fair booths
     * @param pins      The new fair pins
     * @param favorites The new fair favorites
     */
    fun setFairValues(
        fairTitle: String,
        date: String,
        booths: Int,
        pins: Int,
        favorites: Int
    ) {
        this.fairTitle = fairTitle
        this.fairDate = date
        this.fairBooths = booths
        this.fairPins = pins
        this.fairFavorites = favorites
        // The texts update as soon as the values are set, so no separate refresh call is needed.
        applyFairValues()
    }

    /**
     * Convert the stored fair date from MM-dd-yyyy to a display format
     * @param date date to convert
     * @return the formatted date
     */
    private fun convertDate(date: String?): String {
        var fairDateDate: Date? = null

        val isoFormat = SimpleDateFormat("MM-dd-yyyy", Locale.US)
        isoFormat.isLenient = false

        val androidFormat = SimpleDateFormat("EEE, d MMM yyyy", Locale.US)
        androidFormat.isLenient = false

        try {
            // This parses the stored fairDate field, not the date argument. Parsing is strict, so
            // "02-30-2024" fails instead of rolling over into March.
            fairDateDate = isoFormat.parse(fairDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // A parse failure leaves fairDateDate null, and an empty date is shown. A good value such
        // as "03-15-2024" gives "Fri, 15 Mar 2024".
        return fairDateDate?.let { androidFormat.format(it) } ?: ""
    }

    /**
     * Applies each of the fair elements to screen
     */
    @SuppressLint("SetTextI18n")
    fun applyFairValues() {
        title.text = fairTitle
        date.text = convertDate(fairDate)
        // English singular only for exactly 1, so 0 reads as "0 Booths", and a negative count
        // always gets the plural.
        booths.text = if (fairBooths == 1) "$fairBooths Booth" else "$fairBooths Booths"
        pins.text = if (fairPins == 1) "$fairPins Pin" else "$fairPins Pins"
        favorites.text =
                if (fairFavorites == 1) "$fairFavorites Favorite" else "$fairFavorites Favorites"
        // A count above zero swaps in the active icon and tints it. Zero keeps whatever image was
        // set last, so an icon that was active once stays the active shape, only tinted in the
        // neutral color.
        if (fairPins > 0) {
            pins.setTextColor(getColor(context, R.color.myStateCardinal))
            // The icons are nullable but are dereferenced with !! here, so the layout has to
            // contain all three icon ids or this throws.
            pinsIcon!!.setImageResource(R.drawable.my_pin_24dp)
            pinsIcon!!.setColorFilter(
                getColor(context, R.color.myStateCardinal),
                PorterDuff.Mode.SRC_ATOP
            )
        } else {
            pins.setTextColor(getColor(context, R.color.textColorPrimaryHighlight))
            pinsIcon!!.setColorFilter(
                getColor(context, R.color.textColorPrimaryHighlight),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        if (fairFavorites > 0) {
            favorites.setTextColor(getColor(context, R.color.myStateGold))
            favoritesIcon!!.setImageResource(R.drawable.fairs_favorites_icon_filled)
            favoritesIcon!!.setColorFilter(
                getColor(context, R.color.myStateGold),
                PorterDuff.Mode.SRC_ATOP
            )
        } else {
            favorites.setTextColor(getColor(context, R.color.textColorPrimaryHighlight))
            favoritesIcon!!.setColorFilter(
               getColor(context, R.color.textColorPrimaryHighlight),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        // The booths row always gets the neutral color, whatever the count.
        booths.setTextColor(getColor(context,R.color.textColorPrimaryHighlight))
        boothsIcon!!.setColorFilter(
            getColor(context, R.color.textColorPrimaryHighlight),
            PorterDuff.Mode.SRC_ATOP
        )
    }
}
