/*
 * Tab made of an inflated layout holding a text label and a bottom selection bar. Every
 * constructor inflates the layout first; only the attribute-set constructor then reads the
 * styleable tab text. The setters change the label, its color and the bar's visibility, and all
 * assume inflation found both views.
 */
package edu.iastate.MyState.application.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import edu.iastate.MyState.R

class MyStateTabView : RelativeLayout {

    private var tabTextView: TextView? = null
    var root: View? = null
    private var tabBottomBar: View? = null

    constructor(context: Context) : super(context) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context)
        // sharedConstructor must run before this loop, because the text is written into
        // tabTextView, which it assigns.
        val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.MyStateTabView, 0, 0)
        val N = attributeArray.indexCount
        for (i in 0 until N) {
            val index = attributeArray.getIndex(i)
            when(index) {
                // First declared attribute: the tab text
                0 -> {
                    val tabText = attributeArray.getString(index)
                    tabTextView!!.text = tabText
                }
            }
        }
        // The TypedArray is handed back, so it must not be read after this.
        attributeArray.recycle()
    }

    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle) {
        sharedConstructor(context)
    }

    private fun sharedConstructor(context: Context) {
        // With this as the parent, the layout is attached here and the returned view is this tab
        // itself.
        root = LayoutInflater.from(context).inflate(R.layout.view_mystate_tab, this)
        tabTextView = if (root != null) root!!.findViewById<View>(R.id.tab_text) as TextView? else null
        tabBottomBar = if (root != null) root!!.findViewById(R.id.tab_bottom_bar) else null
        // Weight 1f lets several tabs in one horizontal LinearLayout share its width by weight.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
    }

    fun setTextColor(color: Int) {
        tabTextView!!.setTextColor(color)
    }

    fun setTabText(tabText: String?) {
        tabTextView!!.text = tabText
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    fun toggleSelectionBar(visibility: Int) {
        tabBottomBar!!.visibility = visibility
    }
}
