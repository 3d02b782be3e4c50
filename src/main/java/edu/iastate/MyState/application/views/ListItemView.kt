/*
 * Builds one list row from an inflated layout with left, center and right containers, primary,
 * secondary and category texts, and top and bottom separators. Every constructor first calls
 * sharedConstructor, which inflates view_list_item into this view and caches its inner views in
 * the fields. The XML constructor then applies the liv_* attributes through the same public
 * setters that callers use later. The add*Object methods swap one inflated or supplied view into
 * the left or right container and show it, while reset hides those containers and the secondary
 * text so a row can be reused. In edit mode the cached fields are never filled, and most setters
 * dereference them with !!.
 */
package edu.iastate.MyState.application.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools

/**
 * A view that can be added to RecyclerViews that can hold many different objects —
 * sort of like a union.
 */
open class ListItemView : RelativeLayout {

    /**
     * Views that can be added to the left of the left divider
     */
    enum class LeftEnums {
        /**
         * Declaration order matters: the XML constructor picks an entry with values()[n], using
         * the integer stored for liv_left_object, so reordering entries changes what existing
         * layouts get.
         */
        ADAPTABLE_CIRCLE,
        IMAGE,
        LABEL,
        CIRCLE_IMAGE
    }

    /**
     * Views that can be added to the right of the right divider
     */
    enum class RightEnums {
        /**
         * Same ordering rule as LeftEnums: liv_right_object is turned into an entry through
         * values()[n], so the XML integers must follow this declaration order.
         */
        BUTTON,
        DROP_DOWN,
        EDIT_TEXT,
        IMAGE,
        INDICATOR,
        LABEL,
        RADIO,
        SPINNER,
        THREE_IMAGES,
        TOGGLE
    }

    /**
     * Set to what inflate returned in sharedConstructor; because this view is passed as the
     * inflate root, that is this view itself, and every findViewById lookup starts from it.
     */
    var root: View? = null
    // View within relative layout that holds image
    var leftLayout: LinearLayout? = null
    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getRightLayout() below; both reach the same field.
     */
    @get:JvmName("rightLayoutProperty")
    var rightLayout: LinearLayout? = null
    var centerLayout: LinearLayout? = null
    @get:JvmName("leftObjectProperty")
    var leftObject: View? = null
    @get:JvmName("rightObjectProperty")
    var rightObject: View? = null
    @get:JvmName("primaryTextProperty")
    var primaryText: TextView? = null
    var secondaryText: TextView? = null
    var topSeparator: View? = null
    var bottomSeparator: View? = null
    @get:JvmName("parentLayoutProperty") @set:JvmName("setParentLayoutProperty")
    var parentLayout: LinearLayout? = null
    var categoryText: TextView? = null
    /**
     * Holds the pixel height last applied by setLayoutHeight, or the MATCH_PARENT or WRAP_CONTENT
     * constant; it starts at -1, which is the same value as MATCH_PARENT.
     */
    private var layoutHeight = -1

    fun getParentLayout(): LinearLayout? {
        return parentLayout
    }

    /**
     * Only replaces the field and leaves the view tree alone, so later background and height calls
     * act on whatever layout is stored here.
     */
    fun setParentLayout(parentLayout: LinearLayout?) {
        this.parentLayout = parentLayout
    }

    fun getLeftObject(): View? = leftObject

    fun getRightObject(): View? = rightObject

    fun getRightLayout(): LinearLayout? = rightLayout

    fun getPrimaryText(): TextView? = primaryText

    /**
     * Uses the clickable path, so the wrapper gets the pressed-state selector background.
     */
    constructor(context: Context) : super(context) {
        sharedConstructor(context, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context, true)
        // The TypedArray must be recycled once the loop finishes, as it is after the loop.
        val tArray = context.obtainStyledAttributes(attrs, R.styleable.ListItemView)
        // indexCount counts only the attributes actually set on this view, and getIndex maps each
        // position back to its styleable index, so unset attributes are skipped.
        val numAttrs = tArray.indexCount
        /* Apply the custom attributes set on this view in the xml file, such as
           the left and right objects, container sizes, text sizes and text colors.
         */for (i in 0 until numAttrs) {
            val index = tArray.getIndex(i) // get index of current attribute
            when (index) {
                R.styleable.ListItemView_liv_left_object -> if (!isInEditMode) {
                    // The attribute is present, so the integer stored for it is the index into
                    // values(); a value outside the enum's range throws
                    // ArrayIndexOutOfBoundsException.
                    addLeftObject(LeftEnums.values()[tArray.getInt(
                        index,
                        1
                    )]) // TODO I don't know why this seems to be a problem but there's something weird going on with this and enums
                }
                R.styleable.ListItemView_liv_right_object -> if (!isInEditMode) {
                    addRightObject(RightEnums.values()[tArray.getInt(
                        index,
                        1
                    )]) // TODO I don't know why this seems to be a problem but there's something weird going on with this and enums
                }
                R.styleable.ListItemView_liv_center_width_dp -> if (!isInEditMode) {
                    // The current width and height are passed back unchanged, so only the weight
                    // really changes when they are zero or negative; for example width 0 and
                    // height MATCH_PARENT (-1) skip the dp conversion.
                    val params = centerLayout!!.layoutParams as LinearLayout.LayoutParams
                    setCenterLayoutDimen(
                        params.width,
                        params.height,
                        tArray.getFloat(index, 0f))
                }
                R.styleable.ListItemView_liv_left_width_dp -> if (!isInEditMode) {
                    val params = leftLayout!!.layoutParams as LinearLayout.LayoutParams
                    // The left weight is read as an integer and then widened to a float, while
                    // center and right read a float.
                    setLeftLayoutDimen(
                        params.width,
                        params.height,
                        tArray.getInt(index, 0).toFloat()
                    )
                }
                R.styleable.ListItemView_liv_primary_text -> if (!isInEditMode) setPrimaryText(
                    tArray.getString(index)
                )
                R.styleable.ListItemView_liv_right_width_dp -> if (!isInEditMode) {
                    val params = rightLayout!!.layoutParams as LinearLayout.LayoutParams
                    setRightLayoutDimen(
                        params.width,
                        params.height,
                        tArray.getFloat(index, 0f)
                    )
                }
                // The value is forwarded to setTextSize, which treats it as sp, so 12 means 12sp.
                R.styleable.ListItemView_liv_primary_text_size -> if (!isInEditMode) setPrimaryTextSize(
                    tArray.getInt(index, 12)
                )
                R.styleable.ListItemView_liv_primary_text_color -> if (!isInEditMode) setPrimaryTextColor(
                    tArray.getColor(index, 0)
                )
                R.styleable.ListItemView_liv_secondary_text -> if (!isInEditMode) setSecondaryText(
                    tArray.getString(index)
                )
                R.styleable.ListItemView_liv_secondary_text_size -> if (!isInEditMode) setSecondaryTextSize(
                    tArray.getInt(index, 12)
                )
                R.styleable.ListItemView_liv_secondary_text_color -> if (!isInEditMode) setSecondaryTextColor(
                    tArray.getColor(
                        index,
                        0
                    )
                )
                R.styleable.ListItemView_liv_divider_visibility -> {
                    // true makes the bottom separator VISIBLE, false makes it GONE, so the row
                    // gives up the separator's space.
                    if (!isInEditMode) setBottomDividerVisibility(tArray.getBoolean(
                        index,
                        false
                    ))
                }
                // The number is in dp and becomes pixels in setLayoutHeight, which needs
                // parentLayout to be set already.
                R.styleable.ListItemView_liv_surface_height_dp -> if (!isInEditMode) setLayoutHeight(
                    tArray.getInt(
                        index,
                        0
                    )
                )
                R.styleable.ListItemView_liv_category_text -> {
                    if (!isInEditMode) setTopDividerVisibility(View.VISIBLE)
                    if (!isInEditMode) addLeftObject(LeftEnums.values()[tArray.getInt(
                        index,
                        1
                    )]) // TODO I don't know why this seems to be a problem but there's something weird going on with this and enums
                }
            }
        }
        // Returns the TypedArray to the system; it must not be read after this call.
        tArray.recycle()
    }

    /**
     * Lets code in the same module pick the plain, non-pressable background by passing false.
     */
    internal constructor(context: Context, clickable: Boolean) : super(context) {
        sharedConstructor(context, clickable)
    }

    fun getLayoutHeight(): Int {
        return layoutHeight
    }

    /**
     * The two layout constants are checked first so they are never treated as dp; any other value
     * is converted, for example 56 dp at density 3.0 gives 168 px, with toInt truncating
     * fractions.
     */
    fun setLayoutHeight(h: Int) {
        val params = getParentLayout()!!.layoutParams
        if (h == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (h == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            val heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                     h.toFloat(),
                                                     this.resources.displayMetrics).toInt()
            params.height = heightPx
            layoutHeight = heightPx
        }
        // Assigning the params back, instead of only changing them in place, makes the wrapper
        // request a new layout.
        getParentLayout()!!.layoutParams = params
    }

    private fun sharedConstructor(context: Context, clickable: Boolean) {
        val factory = LayoutInflater.from(context)
        // With this view as the root and attachToRoot left at its default, the layout's children
        // are added to this view and this view is returned.
        root = factory.inflate(R.layout.view_list_item, this)
        if (root != null) {
            /*
        These are containers that can have stuff added dynamically
         */if (!isInEditMode) { // addViews to the layouts will not work if in edit mode
                // parent layout for setting background
                parentLayout = root!!.findViewById(R.id.list_item_layout_wrapper)
                // These lookups run only outside edit mode, so in the layout preview every cached
                // field stays null.
                leftLayout = root!!.findViewById(R.id.leftLinearLayout)
                centerLayout = root!!.findViewById(R.id.centerLinearLayout)
                rightLayout = root!!.findViewById(R.id.rightLinearLayout)
                categoryText = root!!.findViewById(R.id.categoryText)
                if (!clickable) { // plain surface background
                    getParentLayout()?.setBackgroundResource(R.color.colorSurface)
                } else { // background that shows the pressed state
                    getParentLayout()?.background = resources.getDrawable(R.drawable.selector_surface)
                }
                /*
            Set text options
             */
                primaryText = root!!.findViewById(R.id.primary)
                secondaryText = root!!.findViewById(R.id.secondary)
                /*
            Set divider options
             */topSeparator = root!!.findViewById(R.id.item_top_separator)
                bottomSeparator = root!!.findViewById(R.id.item_bottom_separator)
            }
        }
    }

    /**
     * Inflate the given object type into the right container, replacing any previous
     * right object, and show the container.
     * @param typeToInflate the kind of view to add
     */
    fun addRightObject(typeToInflate: RightEnums?): View? {
        // Inflates the chosen right-side layout and returns it so the caller can fill it in and
        // attach listeners.
        val factory = LayoutInflater.from(context)
        // The old object is removed first, so the container holds at most one object made by this
        // method.
        if (rightObject != null) {
            rightLayout!!.removeView(rightObject)
            rightObject = null
        }
        if(typeToInflate!=null) {
            when (typeToInflate) {
                RightEnums.IMAGE -> {
                    // attachToRoot is false so the view gets rightLayout's LayoutParams without
                    // being added yet; it is added once, after the when.
                    rightObject = factory.inflate(R.layout.liv_image, rightLayout, false)
                    rightLayout!!.gravity = 30
                }
                // BUTTON, RADIO, THREE_IMAGES and EDIT_TEXT do not set gravity, so the container
                // keeps whatever gravity it already had, including one set by an earlier call.
                RightEnums.BUTTON -> rightObject = factory.inflate(R.layout.liv_button,
                                                                   rightLayout,
                                                                   false)
                RightEnums.RADIO -> rightObject = factory.inflate(R.layout.liv_radio,
                                                                  rightLayout,
                                                                  false)

                RightEnums.THREE_IMAGES -> rightObject = factory.inflate(R.layout.liv_three_images,
                                                                         rightLayout,
                                                                         false)
                RightEnums.DROP_DOWN -> {
                    rightObject = factory.inflate(R.layout.liv_drop_down, rightLayout, false)
                    rightLayout!!.gravity = Gravity.CENTER
                }
                RightEnums.LABEL -> {
                    rightObject = factory.inflate(R.layout.liv_label, rightLayout, false)
                    rightLayout!!.gravity = Gravity.CENTER
                }
                RightEnums.SPINNER -> {
                    rightObject = factory.inflate(R.layout.liv_spinner, rightLayout, false)
                    rightLayout!!.gravity = Gravity.CENTER
                }
                RightEnums.TOGGLE -> {
                    rightObject = factory.inflate(R.layout.liv_toggle, rightLayout, false)
                    rightLayout!!.gravity = Gravity.CENTER
                }
                RightEnums.INDICATOR -> {
                    rightObject = factory.inflate(R.layout.liv_indicator, rightLayout, false)
                    rightLayout!!.gravity = Gravity.CENTER
                }
                RightEnums.EDIT_TEXT -> rightObject = factory.inflate(R.layout.liv_edit_text,
                                                                      rightLayout,
                                                                      false)
            }
        }
        // When typeToInflate is null, rightObject was cleared above and stays null, so nothing is
        // added here.
        if (rightObject != null) rightLayout!!.addView(rightObject)
        // The container is shown even when no object was added.
        rightLayout!!.visibility = View.VISIBLE
        return rightObject
    }

    /**
     * Mirrors addRightObject for the left container: it removes the old object, inflates the
     * chosen layout without attaching it, adds it, shows the container and returns the new view or
     * null.
     */
    fun addLeftObject(typeToInflate: LeftEnums?): View? {
        val factory = LayoutInflater.from(context)
        if (leftObject != null) {
            leftLayout!!.removeView(leftObject)
            leftObject = null
        }

        when (typeToInflate) {
            LeftEnums.ADAPTABLE_CIRCLE -> {
                leftObject = factory.inflate(R.layout.liv_adaptable_circle, leftLayout, false)
                leftLayout!!.gravity = Gravity.CENTER
            }
            LeftEnums.CIRCLE_IMAGE -> {
                leftObject = factory.inflate(R.layout.liv_circle_image, leftLayout, false)
                leftLayout!!.gravity = Gravity.CENTER
            }
            LeftEnums.IMAGE -> {
                leftObject = factory.inflate(R.layout.liv_image, leftLayout, false)
                // A plain image is only centered vertically, unlike the other left types, which
                // are centered both ways.
                leftLayout!!.gravity = Gravity.CENTER_VERTICAL
            }
            LeftEnums.LABEL -> {
                leftObject = factory.inflate(R.layout.liv_label, leftLayout, false)
                leftLayout!!.gravity = Gravity.CENTER
            }
            else -> {
            }
        }
        // Any other value, including null, leaves leftObject null after the removal above, and
        // then nothing is added here.
        if (leftObject != null) leftLayout!!.addView(leftObject)
        // The left container is shown whether or not an object was added.
        leftLayout!!.visibility = View.VISIBLE
        return leftObject
    }

    /**
     * Replace the right object with the given view and show the right container.
     * @param toAdd
     */
    fun addCustomRightObject(toAdd: View?) {
        // Removes only the view tracked in rightObject; the new view must not already have a
        // parent, because addView throws IllegalStateException for a child that has one.
        if (rightObject != null) {
            rightLayout!!.removeView(rightObject)
        }
        rightObject = toAdd
        rightLayout!!.addView(toAdd)
        rightLayout!!.visibility = View.VISIBLE
    }

    /**
     * See addCustomRightObject. The same, for the left side.
     * @param toAdd
     */
    fun addCustomLeftObject(toAdd: View?) {
        // Same steps as addCustomRightObject, applied to leftLayout and leftObject.
        if (leftObject != null) {
            leftLayout!!.removeView(leftObject)
        }
        leftObject = toAdd
        leftLayout!!.addView(toAdd)
        leftLayout!!.visibility = View.VISIBLE
    }

    /*
    Change the dimensions of the left container's linear layout.
     */
    fun setLeftLayoutDimen(width: Int, height: Int, weight: Float) {
        // Positive sizes are taken as dp and converted to pixels, while zero and the negative
        // layout constants pass through unchanged; for example 48 at density 2.0 becomes 96 px,
        // and width 0 with weight 1 gives a weighted share.
        val params = leftLayout!!.layoutParams as LinearLayout.LayoutParams
        var h = height
        var w = width
        if (h > 0) {
            h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h.toFloat(), this.resources.displayMetrics).toInt()
        }
        if (w > 0) {
            w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w.toFloat(), this.resources.displayMetrics).toInt()
        }
        params.width = w
        params.height = h
        params.weight = weight
        leftLayout!!.layoutParams = params
    }

    /**
     * Same conversion rules as setLeftLayoutDimen, applied to the center container.
     */
    fun setCenterLayoutDimen(width: Int, height: Int, weight: Float) {
        val params = centerLayout!!.layoutParams as LinearLayout.LayoutParams
        var h = height
        var w = width
        if (h > 0) {
            h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h.toFloat(), this.resources.displayMetrics).toInt()
        }
        if (w > 0) {
            w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w.toFloat(), this.resources.displayMetrics).toInt()
        }
        params.width = w
        params.height = h
        params.weight = weight
        centerLayout!!.layoutParams = params
    }

    /**
     * Same conversion rules as setLeftLayoutDimen, applied to the right container.
     */
    fun setRightLayoutDimen(width: Int, height: Int, weight: Float) {
        val params = rightLayout!!.layoutParams as LinearLayout.LayoutParams
        var h = height
        var w = width
        if (h > 0) {
            h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h.toFloat(), this.resources.displayMetrics).toInt()
        }
        if (w > 0) {
            w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w.toFloat(), this.resources.displayMetrics).toInt()
        }
        params.width = w
        params.height = h
        params.weight = weight
        rightLayout!!.layoutParams = params
    }

    /**
     * Changes this outer view's own background, not the wrapper layout's background that
     * sharedConstructor set.
     */
    fun setSurfaceClickable(status: Boolean) {
        if (status) {
            background = resources.getDrawable(R.drawable.selector_surface)
        } else {
            setBackgroundColor(resources.getColor(R.color.colorSurface))
        }
    }

    /**
     * Same pattern as setSurfaceClickable, using the button selector or the plain button color on
     * this outer view.
     */
    fun setButtonClickable(status: Boolean) {
        if (status) {
            background = resources.getDrawable(R.drawable.selector_button)
        } else {
            setBackgroundColor(resources.getColor(R.color.buttonBackground))
        }
    }

    /*
    Set text size
     */
    fun setPrimaryTextSize(size: Int) {
        // TextView.setTextSize(float) reads the value as sp.
        primaryText!!.textSize = size.toFloat()
    }

    fun setPrimaryText(name: String?) {
        primaryText!!.text = name
    }

    /**
     * Unlike most setters here this one checks for null, and false uses GONE, so the category
     * label also gives up its space.
     */
    fun isCategory(cat: Boolean) {
        if (cat) {
            if (categoryText != null) categoryText!!.visibility = View.VISIBLE
        } else {
            if (categoryText != null) categoryText!!.visibility = View.GONE
        }
    }

    fun setCategoryText(categoryName: String?) {
        if (categoryText != null) {
            categoryText!!.text = categoryName
        }
        // The category label is shown even when categoryName is null.
        isCategory(true)
    }

    fun setItemBackgroundColor(color: Int) {
        // setBackgroundColor replaces the wrapper's whole background with a flat color, so the
        // pressed-state selector set in sharedConstructor no longer applies.
        getParentLayout()!!.setBackgroundColor(color)
    }

    /**
     * A left object that is not an ImageView is left untinted.
     */
    fun setLeftImageTint(color: Int) {
        // Only do for one object right now; test with size.
        if (leftObject is ImageView) {
            (leftObject as ImageView?)!!.setColorFilter(color)
        }
    }

    fun setLeftImageSize(size: Int) {
        // The value from OnboardingTools.convertDpToPx is used for both width and height, so the
        // image ends up square.
        val px = OnboardingTools.convertDpToPx(size, context)
        if (leftObject is ImageView) {
            if (leftObject != null && leftObject!!.layoutParams != null) {
                // The params are changed in place without being reassigned, so no layout request
                // is made here and the new size shows on the next layout pass.
                leftObject!!.layoutParams.width = px
            }
            if (leftObject != null && leftObject!!.layoutParams != null) {
                leftObject!!.layoutParams.height = px
            }
        }
    }

    /**
     * Hides the secondary text and both side containers but keeps their objects and the primary
     * text; setSecondaryText and the add*Object methods make them visible again.
     */
    fun reset() {
        secondaryText!!.visibility = View.GONE
        leftLayout!!.visibility = View.GONE
        rightLayout!!.visibility = View.GONE
    }

    fun setPrimaryTextColor(color: Int) {
        primaryText!!.setTextColor(color)
    }

    fun setSecondaryTextColor(color: Int) {
        secondaryText!!.setTextColor(color)
    }

    fun setSecondaryText(sub: String?) {
        // Setting the text also shows it, even when the value is null or empty.
        secondaryText!!.visibility = View.VISIBLE
        secondaryText!!.text = sub
    }

    fun setSecondaryTextSize(size: Int) {
        // Like the primary text, the size is read as sp.
        secondaryText!!.setTextSize(size.toFloat())
    }

    fun setTopDividerVisibility(visibility: Int) {
        // Takes a raw View visibility constant, such as VISIBLE, INVISIBLE or GONE, unlike the
        // Boolean bottom version.
        topSeparator!!.visibility = visibility
    }

    fun setBottomDividerVisibility(`in`: Boolean) {
        // Uses GONE instead of INVISIBLE, so hiding the separator also removes its height from the
        // row.
        if (`in`) bottomSeparator!!.visibility = View.VISIBLE else bottomSeparator!!.visibility =
                View.GONE
    }

    /**
     * Reads the primary text each time it is accessed, so it always reflects the latest
     * setPrimaryText call.
     */
    val itemName: String
        get() = primaryText!!.text.toString()

}
