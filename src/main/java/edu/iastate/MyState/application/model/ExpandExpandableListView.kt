/*
 * Measures with the height spec replaced by AT_MOST Int.MAX_VALUE shr 2. That size is large enough
 * for any list yet clear of the spec's two mode bits, so the list measures every row and takes
 * their total height.
 */
package edu.iastate.MyState.application.model

import android.content.Context
import android.util.AttributeSet
import android.widget.ExpandableListView

/**
 * An ExpandableListView that measures to the full height of its rows, so it can sit inside
 * another scrolling container and show every row.
 */
class ExpandExpandableListView : ExpandableListView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
