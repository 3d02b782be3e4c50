package edu.iastate.MyState.modules.fairs.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.AbsListView
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.LinearLayout

/**
 * ExpandableListView whose groups open and close with a height animation when their header is
 * tapped. While a group animates, its adapter shows one stand-in row holding the group's real
 * children, whose height grows from 0 (expand) or shrinks to 0 (collapse).
 */
class AnimatedExpandableListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ExpandableListView(context, attrs) {

    /**
     * Null when the adapter set is not an AnimatedExpandableListAdapter; groups then open and
     * close without animation.
     */
    private var adapter: AnimatedExpandableListAdapter? = null

    init {
        // The handler returns the result of the expand or collapse call; true tells
        // ExpandableListView the click was handled, so its own toggle does not run as well.
        setOnGroupClickListener { _, _, groupPosition, _ ->
            if (isGroupExpanded(groupPosition)) collapseGroupWithAnimation(groupPosition)
            else expandGroupWithAnimation(groupPosition)
        }
    }

    override fun setAdapter(adapter: ExpandableListAdapter?) {
        super.setAdapter(adapter)
        // Keeps the adapter only if it can animate, and gives it this list so it can collapse the
        // group when its animation ends.
        this.adapter = adapter as? AnimatedExpandableListAdapter
        this.adapter?.listView = this
    }

    fun expandGroupWithAnimation(groupPosition: Int): Boolean {
        adapter?.startAnimation(groupPosition, true)
        return expandGroup(groupPosition)
    }

    /**
     * The group stays expanded while it shrinks, and the real collapseGroup runs in
     * onAnimationEnd; a group that is not expanded, or a list without an animating adapter,
     * collapses at once.
     */
    fun collapseGroupWithAnimation(groupPosition: Int): Boolean {
        if (adapter == null || !isGroupExpanded(groupPosition)) return collapseGroup(groupPosition)
        adapter!!.startAnimation(groupPosition, false)
        adapter!!.notifyDataSetChanged()
        return true
    }

    abstract class AnimatedExpandableListAdapter : BaseExpandableListAdapter() {
        internal var listView: AnimatedExpandableListView? = null
        // groups that are animating, and whether they are expanding
        private val animating = HashMap<Int, Boolean>()

        abstract fun getRealChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View
        abstract fun getRealChildrenCount(groupPosition: Int): Int

        /**
         * Calling it again for the same group before its animation ends only replaces the
         * direction.
         */
        internal fun startAnimation(groupPosition: Int, expanding: Boolean) {
            animating[groupPosition] = expanding
        }

        final override fun getChildrenCount(groupPosition: Int): Int =
            if (animating.containsKey(groupPosition)) 1 else getRealChildrenCount(groupPosition)

        final override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
            // A group not in animating gets its real child views.
            val expanding = animating[groupPosition] ?: return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent)
            val holder = LinearLayout(parent.context)
            holder.orientation = LinearLayout.VERTICAL
            val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            // Children are measured at the list's width with unbounded height, so total is their
            // natural height. Example: rows of 48, 48 and 60 px give total 156; expanding animates
            // 0 to 156 and collapsing 156 to 0.
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            var total = 0
            val count = getRealChildrenCount(groupPosition)
            for (i in 0 until count) {
                // convertView is null because each child becomes a fresh view inside the holder,
                // not a recycled list row.
                val child = getRealChildView(groupPosition, i, i == count - 1, null, parent)
                child.measure(widthSpec, heightSpec)
                total += child.measuredHeight
                holder.addView(child, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, child.measuredHeight))
            }
            // The starting height equals the animation's first frame, so an expanding row does not
            // appear at full size before it grows.
            holder.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (expanding) 0 else total)
            val from = if (expanding) 0 else total
            val to = if (expanding) total else 0
            val animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    // interpolatedTime runs from 0 to 1; halfway through expanding to 156 px the
                    // height is 78 px.
                    holder.layoutParams.height = from + ((to - from) * interpolatedTime).toInt()
                    holder.requestLayout()
                }
            }
            animation.duration = ANIMATION_DURATION
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(a: Animation) {}
                override fun onAnimationRepeat(a: Animation) {}
                // Removing the group makes getChildrenCount report real children again,
                // collapseGroup hides a group that was shrinking, and notifyDataSetChanged
                // rebuilds the rows.
                override fun onAnimationEnd(a: Animation) {
                    animating.remove(groupPosition)
                    if (!expanding) listView?.collapseGroup(groupPosition)
                    notifyDataSetChanged()
                }
            })
            // The animation runs on the holder, which is the row the list shows for the group.
            holder.startAnimation(animation)
            return holder
        }
    }

    companion object {
        /**
         * Length of each expand or collapse, in milliseconds.
         */
        private const val ANIMATION_DURATION = 300L
    }
}
