/*
 * A RelativeLayout that inflates the person-address layout into itself and shows an address
 * header, a location row, a phone row and a fax row for the caller to fill. Every constructor goes
 * through sharedConstructor, which inflates the layout and caches the child views in nullable
 * fields. The public setters then dereference those fields with !!, so they rely on inflation
 * having found each id. A non-clickable instance gets a flat surface background on its row
 * wrapper, and the phone and fax rows are made transparent so that wrapper shows through.
 */
package edu.iastate.MyState.modules.directory.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.ListItemView

class AddressView : RelativeLayout {
    /**
     * Holds the return value of inflate with this as parent, which with attachment is this view
     * itself rather than the layout's own root.
     */
    var root: View? = null
    var bottomDivider: View? = null
    var address: ListHeaderView? = null
    var location: ListItemView? = null

    var phone: ListItemView? = null
    var fax: ListItemView? = null

    /**
     * Passing false gives the row wrapper the plain surface colour; the other constructors always
     * pass true.
     */
    constructor(context: Context, clickable: Boolean) : super(context) {
        sharedConstructor(context, clickable)
    }

    constructor(context: Context) : super(context) {
        sharedConstructor(context, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        sharedConstructor(context, true)
        // The typed array is read against the ListItemView styleable and recycled straight away,
        // and no attribute value is applied to this view.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ListItemView)
        val N = a.indexCount

        a.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.ListItemView)
        val N = a.indexCount

        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    private fun sharedConstructor(context: Context, clickable: Boolean) {

        root = LayoutInflater.from(context).inflate(R.layout.view_person_info_address, this)
        if (root != null) {
            val linearLayout = root!!.findViewById<LinearLayout>(R.id.list_item_layout_wrapper)
            // Only non-clickable instances have the wrapper background replaced by the surface
            // colour, so clickable ones keep whatever background the layout defines.
            if (!clickable) {
                linearLayout.setBackgroundResource(R.color.colorSurface)
            }
            address = root!!.findViewById<ListHeaderView>(R.id.address)
            location = root!!.findViewById<ListItemView>(R.id.location)
            phone = root!!.findViewById<ListItemView>(R.id.phone_number)
            // A transparent item background lets the wrapper's background, surface or layout
            // default, show behind the row.
            if (phone != null) {
                phone!!.setItemBackgroundColor(resources.getColor(R.color.transparent))
            }
            fax = root!!.findViewById<ListItemView>(R.id.fax_number)
            if (fax != null) {
                fax!!.setItemBackgroundColor(resources.getColor(R.color.transparent))
            }
            bottomDivider = root!!.findViewById(R.id.bottom_divider)
        }
    }

    fun setAddressTitle(name: String?) {
        address!!.setText(name)
    }

    // A blank address hides the whole address header
    fun setAddress(addressString: String) {
        // The trim predicate strips spaces and every control character, so "  \n" counts as blank
        // and hides the header while the location row keeps its previous text.
        if (addressString.trim { it <= ' ' }.isEmpty()) {
            this.address!!.visibility = View.GONE
        } else {
            location!!.setPrimaryText(addressString)
            location!!.setPrimaryTextSize(18)
        }
    }

    fun hideAddressField() {
        this.address!!.visibility = View.GONE
    }

    fun setPhoneNumber(num: String?) {
        // Visibility is set on every call, so a row hidden earlier shows again once a number is
        // given.
        phone!!.visibility = VISIBLE

        // The IMAGE right object is cast to ImageView, so this throws ClassCastException if
        // ListItemView hands back another view type.
        val phoneIcon = phone!!.addRightObject(ListItemView.RightEnums.IMAGE) as ImageView
        phoneIcon.setImageDrawable(
                resources.getDrawable(
                        R.drawable.my_phone_circle_small_24dp
                )
        )
        phoneIcon.setColorFilter(resources.getColor(R.color.textColorPrimary))

        phone!!.setPrimaryText("Phone")
        phone!!.setPrimaryTextColor(resources.getColor(R.color.headerTextColorPrimary))
        phone!!.setPrimaryTextSize(18)

        // The label goes in the primary text and the number in the secondary text, which the fax
        // row does the same way but without an icon.
        phone!!.setSecondaryText(num)
        phone!!.setSecondaryTextColor(resources.getColor(R.color.textColorPrimaryHighlight))
        // TextView.textSize takes scaled pixels, and the safe call skips the size change if the
        // row has no secondary TextView.
        phone!!.secondaryText?.textSize = 18f
    }

    /**
     * The listener covers the whole phone row, and passing null clears it.
     */
    fun setPhoneClickListener(listener: View.OnClickListener?) {
        phone!!.setOnClickListener(listener)
    }

    fun setFaxNumber(num: String?) {
        fax!!.visibility = VISIBLE
        fax!!.setPrimaryText("Fax")
        fax!!.setPrimaryTextColor(resources.getColor(R.color.myStateCardinal))
        fax!!.setSecondaryText(num)
        fax!!.setSecondaryTextColor(resources.getColor(R.color.textColorPrimary))
        fax!!.secondaryText?.textSize = 18f
    }

    fun setTopDividerVisibility(visibility: Int) {
        address!!.setTopDividerVisibility(visibility)
    }

    private fun resize(image: Drawable?): Drawable? {
        // The cast throws if the drawable is null or not a BitmapDrawable.
        val d = image as BitmapDrawable
        val bitmap = d.bitmap
        // Scales to a fixed 50 by 50 pixels whatever the screen density, with filtering off.
        val bitmapResized: Bitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, false)
        return BitmapDrawable(resources, bitmapResized)
    }

}
