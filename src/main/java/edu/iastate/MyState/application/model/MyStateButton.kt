/*
 * Builds a menu-style button as a RelativeLayout wrapper around child views. The one- and
 * two-argument constructors inflate R.layout.menu_item into the wrapper, then pull out the text,
 * icon, row container and switch and style them. The longer constructors take those views
 * ready-made and skip both inflation and styling. After construction, most calls go to the
 * children rather than the wrapper: the id, click listener and background go to the lyt_parent
 * row, and text calls go to textView. Those methods assert their target with !!, so a constructor
 * must have supplied it first.
 */
package edu.iastate.MyState.application.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import edu.iastate.MyState.R

class MyStateButton : RelativeLayout {
    private var textView: TextView? = null
    var leftIcon: ImageView? = null
        private set
    private var view: View? = null
    private var lyt_parent: LinearLayout? = null
    private var hideShowSwitch: SwitchCompat? = null

    /**
     * Kept apart from View.context because the long constructors may pass a different context to
     * the superclass; inflation and colour lookup use this one.
     */
    private var ctx: Context

    constructor(ctx: Context) : super(ctx) {
        this.ctx = ctx
        sharedConstructor()
    }

    /**
     * Passes the borderless button style attribute as the default style when the button is
     * inflated from XML.
     */
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs, R.attr.borderlessButtonStyle) {
        this.ctx = ctx
        sharedConstructor()
    }

    /**
     * Uses the supplied child views as they are: nothing is inflated, and no margins, visibility
     * or text styling are applied.
     */
    constructor(context: Context?,
                ctx: Context,
                view: View?,
                textView: TextView?,
                lyt_parent: LinearLayout?,
                hideShowSwitch: SwitchCompat?,
                icon: ImageView?) : super(context){
        this.ctx = ctx
        this.view = view
        this.textView = textView
        this.lyt_parent = lyt_parent
        this.hideShowSwitch = hideShowSwitch
        leftIcon = icon
    }

    constructor(context: Context?,
                attrs: AttributeSet?,
                ctx: Context,
                view: View?,
                textView: TextView?,
                lyt_parent: LinearLayout?,
                hideShowSwitch: SwitchCompat?,
                icon: ImageView?): super(context, attrs){
        this.ctx = ctx
        this.view = view
        this.textView = textView
        this.lyt_parent = lyt_parent
        this.hideShowSwitch = hideShowSwitch
        leftIcon = icon
    }

    constructor(context: Context?,
                attrs: AttributeSet?,
                defStyleAttr: Int,
                ctx: Context,
                view: View?,
                textView: TextView?,
                lyt_parent: LinearLayout?,
                hideShowSwitch: SwitchCompat?,
                icon: ImageView?): super(context, attrs, defStyleAttr){
        this.ctx = ctx
        this.view = view
        this.textView = textView
        this.lyt_parent = lyt_parent
        this.hideShowSwitch = hideShowSwitch
        leftIcon = icon
    }

    constructor(context: Context?,
                attrs: AttributeSet?,
                defStyleAttr: Int,
                defStyleRes: Int,
                ctx: Context,
                view: View?,
                textView: TextView?,
                lyt_parent: LinearLayout?,
                hideShowSwitch: SwitchCompat?,
                icon: ImageView?): super(context, attrs, defStyleAttr, defStyleRes){
        this.ctx = ctx
        this.view = view
        this.textView = textView
        this.lyt_parent = lyt_parent
        this.hideShowSwitch = hideShowSwitch
        leftIcon = icon

    }


    private fun sharedConstructor() {
        // Attaching to this makes the menu_item views children of the button, so the lookups below
        // search the inflated tree.
        val view = LayoutInflater.from(ctx).inflate(R.layout.menu_item, this)
        textView = view.findViewById(R.id.text)
        leftIcon = view.findViewById(R.id.image)

        lyt_parent = view.findViewById(R.id.lyt_parent)
        // The cast needs lyt_parent's params to be RelativeLayout.LayoutParams, and it throws if
        // the layout has no lyt_parent.
        val params = lyt_parent?.getLayoutParams() as RelativeLayout.LayoutParams
        // Converts an 8 dp bottom margin to pixels: at density 2.0 that is 16 px, and at 1.5 it is
        // 12 px, with toInt dropping any fraction.
        params.setMargins(0, 0, 0, (8 * context.resources.displayMetrics.density).toInt())

        lyt_parent?.setLayoutParams(params)

        // The icon and the switch start hidden; setLeftIcon shows the icon again.
        leftIcon?.visibility = View.GONE

        hideShowSwitch = view.findViewById(R.id.hideShowSwitch)
        hideShowSwitch?.visibility = View.GONE

        textView?.setAllCaps(false)
        textView?.setTextColor(ContextCompat.getColor(ctx, R.color.myStateCardinal))
        textView?.setTextSize(20F)

        textView?.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        textView?.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)

        // Zero elevation and no state list animator stop the button from lifting or casting a
        // shadow when pressed; both calls need Lollipop or later.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(0f)
            setStateListAnimator(null)
        }

        setDefaultParams()
    }

    private fun setDefaultParams() {

    }

    /**
     * Forwards the id to the inner row instead of the wrapper, and throws if lyt_parent was never
     * set.
     */
    override fun setId(id: Int) {
        lyt_parent!!.id = id
    }

    /**
     * The listener is attached to the row, not to the wrapper.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        lyt_parent!!.setOnClickListener(listener)
    }

    fun setText(text: String?) {
        textView!!.text = text
    }

    /**
     * The argument is passed on as a packed color value; it is not looked up as a resource.
     */
    fun setTextColor(resource: Int){
        textView!!.setTextColor(resource)
    }

    override fun setBackground(resource: Drawable) {
        // lyt_parent is null until sharedConstructor or a view-taking constructor assigns it, so
        // calls made before that do nothing.
        if (lyt_parent != null){
            lyt_parent!!.background = resource
        }
    }

    override fun getBackground(): Drawable {
        return lyt_parent!!.background
    }

    fun setLeftIcon(resource: Int) {
        leftIcon!!.visibility = View.VISIBLE
        leftIcon!!.setImageResource(resource)
    }

    /**
     * Unlike the id and background, these layout params are set on the wrapper itself.
     */
    fun setParams(params: ViewGroup.LayoutParams?){
        this.layoutParams = params
    }

}
