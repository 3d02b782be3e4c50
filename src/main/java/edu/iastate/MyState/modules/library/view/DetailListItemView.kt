/*
 * Shows a titled list of single-line text items, putting any item past a set limit into a hidden
 * layout whose height is animated open and shut by a More/Less button. addItem decides where each
 * item goes and counts the hidden ones. setExpanded turns that count and a row height, measured
 * once for all instances, into the animation's target height. The moving flag blocks a second
 * animation until the first ends, and expanded is updated only then.
 */
package edu.iastate.MyState.modules.library.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import edu.iastate.MyState.R

class DetailListItemView : RelativeLayout, View.OnClickListener {

    var root: View? = null;
    var titleView : TextView? = null
    var contentTitle : String? = null
    var contentLinearLayout : LinearLayout? = null
    var hiddenLinearLayout : LinearLayout? = null
    var expandMb : MaterialButton? = null;
    var expandLayout : LinearLayout? = null
    var moving : Boolean = false

    var expanded: Boolean = false
        private set

    // Only ever grows
    var hiddenItemCount = 0
        set(value) =
            if (field > value) Unit else field = value
    /**
     * A value of -1 means no limit: every item stays visible and setExpanded does nothing. It can
     * be set from the detail_item_limit XML attribute.
     */
    var itemLimit = -1
    constructor(context: Context?) : super(context){
        sharedConstructor()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        sharedConstructor()
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DetailListItemView)
        itemLimit = typedArray.getInt(R.styleable.DetailListItemView_detail_item_limit, -1)
        // A missing title attribute gives null, which setTitle ignores, so the layout's own text
        // stays.
        setTitle(typedArray.getString(R.styleable.DetailListItemView_detail_title));
    }

    private fun sharedConstructor(){
        root = LayoutInflater.from(context).inflate(R.layout.view_computer_detail_item_view, this)
        titleView = root?.findViewById(R.id.header_text_view)
        contentLinearLayout = root?.findViewById(R.id.content_linear_layout_detail)
        hiddenLinearLayout = root?.findViewById(R.id.detail_item_view_hidden_items)
        expandMb = root?.findViewById(R.id.detail_item_view_expand_mb);
        expandMb?.setOnClickListener(object :OnClickListener{
            override fun onClick(v: View) {
                setExpanded(!expanded)
            }
        })
    }

    fun setTitle(title: String?){
        title?.let {
            titleView?.text = title
            contentTitle = title;
        }
    }

    fun addItem(content : String){
        val item = TextView(context)
        item.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        item.text = content;
        item.isClickable = true;
        item.isFocusable = false;
        item.setSingleLine(true)
        // An item registers a one-shot layout listener only while the shared height is still 0,
        // and the first nonzero measured height is then kept for every instance.
        if(itemHeight == 0){
            item.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    if (item.measuredHeight != 0) itemHeight = item.measuredHeight;
                    item.viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
            })
        }
        // Once the visible layout already holds itemLimit children, later items go to the hidden
        // layout and make the button visible. With a limit of 3 and 5 items added, 3 are visible
        // and hiddenItemCount is 2.
        if(contentLinearLayout?.childCount!! >= itemLimit && itemLimit != -1){
            if(expandMb?.visibility != View.VISIBLE){
                expandMb?.visibility = View.VISIBLE
            }
            hiddenLinearLayout?.addView(item)
            hiddenItemCount++
        }else{
            contentLinearLayout?.addView(item)
        }
    }

    /**
     * The hidden layout's height is animated over 500 ms between 0 and hiddenItemCount ×
     * itemHeight; for example, 2 hidden rows of 48 px open to 96 px. Calls made while an animation
     * is running are dropped.
     */
    fun setExpanded(value: Boolean){
        if(itemLimit == -1) return
        if(!moving){
            moving = true
            expandMb?.text = if(value) "Less" else "More"
            val hiddenHeight= hiddenItemCount*itemHeight

            val valueAnimator = ValueAnimator.ofInt(
                if(value) 0 else hiddenHeight,
                if(value) hiddenHeight else 0
            )
            valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener{
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    val layoutParams = hiddenLinearLayout?.layoutParams
                    layoutParams?.height = (animation?.animatedValue as Int)
                    hiddenLinearLayout?.layoutParams = layoutParams
                    hiddenLinearLayout?.invalidate()
                }
            })
            valueAnimator.addListener(object : AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    moving = false;
                    // expanded flips only when the animation ends, so until then it still holds
                    // the old state.
                    expanded = value
                }
            })
            valueAnimator.duration = 500
            valueAnimator.start()
        }

    }

    companion object{
        // Measured height of a single item, shared by all instances
        var itemHeight = 0
    }

    /**
     * Toggles the same way as the expand button's own listener.
     */
    override fun onClick(v: View?) {
        setExpanded(!expanded)
    }

}
