package edu.iastate.MyState.application.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import edu.iastate.MyState.R

/**
 * This is a multi-view type adapter with 2 expandable item types.
 * A header view (ViewType: TYPE_HEADER) that can be expanded - a child view.
 * Override onCreateChildViewHolder() to inflate your layouts and
 * return view holders for the children.
 *
 * The adapter is "atomic", meaning it has no internal way to keep track of groups.
 * Therefore, setItems() can be called at any time with a new list to reset all
 * group items recursively. Also, a group item (that can be expanded), must be of ViewType: TYPE_HEADER
 * and have it's children add's right after the group item, in the same list.
 *
 * To customize a group header, override onBindGroupViewHolder() and bind your views as normal.
 *
 */
public abstract class MyStateExpandableAdapter<D, T : MyStateExpandableAdapter.ListItem>


/**
 * Initialize the adapter with a context
 * @param context The activity context this adapter is in
 */(private val context: Context?) : RecyclerView.Adapter<MyStateExpandableAdapter<D, T>.CustomViewHolder>() {
    var layoutResHeader = -1
    var layoutResItem = -1
    var sections: MutableList<String> = ArrayList()
    var sectionSizes: MutableList<Int> = ArrayList()
    protected var allItems: List<T> = ArrayList()
    // visibleItems will be updated when sub-items are expanded or collapsed.
    protected var visibleItems: List<T>? = ArrayList()
    var mode = MODE_NORMAL
    var isStartExpanded = false
    var isExpandable = true
    protected var childClickListener: OnChildClickListener<*>? = null
    private var badgesEnabled = false
    // Index in allItems for each visible position
    private var indexList: MutableList<Int> = ArrayList()
    // allItems index of each expanded header, mapped to 1
    private var expandMap = SparseIntArray()

    /**
     * Get a positional id for the list item
     * @param position This is the index of the original list of items.
     * It does not account for the view type
     */
    override fun getItemId(position: Int): Long {
        // Stable ids are read from the allItems entry shown at the given visible position.
        return allItems!![indexList!![position]]!!.itemID.toLong()
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // The group is bound at the holder's current adapter position, not at the position
        // argument.
        onBindGroupViewHolder(holder, holder.adapterPosition)
        if (holder.isExpanded) holder.bindChildren()
        else {
            // A collapsed group asks the subclass for its count. An expanded one counts checked
            // children in bindChildren.
            if (badgesEnabled) {
                holder.setBadgeValue(onBadgeCountRequested(holder))
            }
        }
    }

    fun setHeaderLayout(resID: Int) {
        layoutResHeader = resID
    }

    fun setItemLayout(resID: Int) {
        layoutResItem = resID
    }

    /**
     * Get the total size of the adapter
     * @return List size
     */
    override fun getItemCount(): Int {

        // A null visible list reports an empty adapter.
        return visibleItems?.size ?: 0
    }

    protected fun inflate(resourceID: Int, viewGroup: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(resourceID, viewGroup, false)
    }

    /**
     * Expand or collapse the group
     * @param position Current header position
     * @return True if expanded
     */

    fun toggleExpandedItems(position: Int, notify: Boolean): Boolean {
        return if (isExpanded(position)) {
            collapseItems(position, notify)
            false
        } else {
            expandItems(position, notify)
            // In accordion mode at most one group stays open. The others collapse after this one
            // expands.
            if (mode == MODE_ACCORDION) {
                collapseAllExcept(position)
            }
            true
        }
    }

    /**
     * Insert items after the parent in the visible items list
     * @param position Parent position
     */

    fun expandItems(position: Int, notify: Boolean) {
        var insertPosition = position
        // realIndex is the allItems index of the first entry after the header. A group's children
        // are the allItems entries from there up to the next TYPE_HEADER or the end of the list.
        var realIndex = indexList!![position] + 1
        var itemCount = 0
        // insertPosition is raised before each add, so children land at position+1, position+2 and
        // so on. For example, with allItems [H, a, b, H] and indexList [0, 3], expanding position
        // 0 makes the visible list [H, a, b, H] and indexList [0, 1, 2, 3].
        var i = realIndex
        while (i < allItems!!.size) {
            val item = allItems!![i]
            if (item!!.ItemType == TYPE_HEADER) {
                break
            }

            itemCount++
            insertPosition++
            (visibleItems as ArrayList<T>).add(insertPosition, allItems!![i])
            indexList!!.add(insertPosition, i)
            i++
        }
        // The range starts right after the header, where the children were inserted.
        notifyItemRangeInserted(position + 1,
            itemCount
        )
        // Mark the group as expanded
        realIndex = indexList!![position]
        expandMap.put(realIndex, 1)
        // The header row is rebound so it can show its expanded state.
        if (notify) notifyItemChanged(position)
    }

    /**
     * Collapse the list for the group
     * @param position Parent position
     * @param notify Invalidate
     */

    fun collapseItems(position: Int, notify: Boolean) {
        // This assumes the group's children are visible right after position. It removes as many
        // entries at position+1 as the group has children in allItems.
        val realIndex = indexList!![position] + 1
        var i = realIndex
        var j = 0
        while (i < allItems!!.size && allItems!![i]!!.ItemType != TYPE_HEADER) {
            j++
            (visibleItems as ArrayList<T>).removeAt(position + 1)
            indexList!!.removeAt(position + 1)
            i++
        }
        // When the group has no children, this reports a range of 0 items.
        notifyItemRangeRemoved(position + 1,
            j
        )
        // Mark the group as collapsed
        expandMap.delete(indexList!![position])
        if (notify) notifyItemChanged(position)
    }

    protected fun isExpanded(position: Int): Boolean {
        // Positions past indexList count as collapsed. Otherwise the lookup below would throw.
        if (position > indexList!!.size - 1) return false
        val realIndex = indexList!![position]
        // Expanded headers are stored with the value 1. A missing key returns the default -1.
        return expandMap[realIndex, -1] >= 0
    }

    override fun getItemViewType(position: Int): Int {
        return visibleItems!![position]!!.ItemType
    }

    /**
     * Set all the group items and child items
     * @param items The new group of items to hold.
     */

    fun setItems(items: List<T>) {
        // Only headers are visible at first and every group starts collapsed. indexList gets the
        // allItems index of each header.
        allItems = items
        // Reset the visible items to original state (collapsed)
        val newVisibleItems = ArrayList<T>()
        expandMap.clear()
        indexList!!.clear()
        // With two or fewer items, groups are shown open and headers are not toggleable. setItems
        // never sets these flags back, so they persist through later calls.
        if (allItems!!.size <= 2) {
            //not gonna be expandable let's show everything
            isStartExpanded = true
            isExpandable = false
        }
        for (i in items.indices) {
            val item = items[i]
            if (item!!.ItemType == TYPE_HEADER) {
                indexList!!.add(i)
                newVisibleItems.add(items[i])
            }
        }
        visibleItems = newVisibleItems
        notifyDataSetChanged()
    }

    /**
     * Remove the item from the allItems and visibleItems lists of the adapter
     * Doesn't notifyDataSetChanged(). Animates the removal
     * @param visiblePosition The position of the item that is in visibleItems
     */
    protected fun removeItemAt(visiblePosition: Int) {
        // Both lists and the index bookkeeping are updated before notifyItemRemoved, so any rebind
        // that follows sees consistent indices.
        val allItemsPosition = indexList!![visiblePosition]
        (allItems as ArrayList<T>).removeAt(allItemsPosition)
        (visibleItems as ArrayList<T>).removeAt(visiblePosition)
        incrementIndexList(allItemsPosition, visiblePosition, -1)
        incrementExpandMapAfter(allItemsPosition, -1)
        notifyItemRemoved(visiblePosition)
    }

    /**
     * Loop through the expanded groups in expandMap and increase (or decrease using -1 as direction) their index
     * by 1 when their old index is at or after position
     * @param position The position
     * @param direction +1 to increase by 1, -1 to decrease by 1
     */
    private fun incrementExpandMapAfter(position: Int, direction: Int) {
        // The map is rebuilt rather than edited in place, since shifting keys inside a
        // SparseIntArray could collide with existing keys. For example, keys {2, 5} with position
        // 3 and direction -1 become {2, 4}.
        val newExpandMap = SparseIntArray()
        for (i in 0 until expandMap.size()) {
            val realIndex = expandMap.keyAt(i)
            newExpandMap.put(
                if (realIndex < position) {
                    realIndex
                } else {
                    // Keys at or after position move by direction. Keys before it stay the same.
                    realIndex + direction // Shift the positions from `position` on by direction
                }, 1
            )
        }
        expandMap = newExpandMap
    }

    /**
     * Increase (or decrease using -1 as direction) the values of indexList after position
     * @param allItemsPosition The position in allIndices to look for
     * @param visiblePosition The position in indexList to look for
     * @param direction +1 to increase by 1, -1 to decrease by 1
     */
    private fun incrementIndexList(
        allItemsPosition: Int,
        visiblePosition: Int,
        direction: Int
    ) {
        val newIndexList: MutableList<Int> = ArrayList()
        for (i in indexList!!.indices) {
            // When growing, the new entry goes in at visiblePosition before the old entry there.
            // Stored indices at or after allItemsPosition then move by direction.
            if (i == visiblePosition && direction > 0) {
                newIndexList.add(allItemsPosition)
            }
            // When shrinking, the entry at visiblePosition is dropped.
            if (i == visiblePosition && direction < 0) continue
            var realIndex = indexList!![i]
            if (realIndex >= allItemsPosition) {
                realIndex += direction
            }
            newIndexList.add(realIndex)
        }
        indexList = newIndexList
    }

    fun collapseAll() {
        collapseAllExcept(-1)
    }

    /**
     * Collapse all expanded groups except for the one at position
     * @param position The position of the group to ignore
     */
    fun collapseAllExcept(position: Int) {
        // This walks from the end. Collapsing a group only removes rows after it, so rows not yet
        // visited keep their positions.
        var i = visibleItems!!.size
        while (--i >= 0) {
            if (i != position && getItemViewType(i) == TYPE_HEADER && isExpanded(
                    i
                )
            ) {
                collapseItems(i, true)
            }
        }
    }

    fun expandAll() {
        // This also walks from the end, because expanding inserts rows after i and leaves lower
        // positions unchanged.
        var i = visibleItems!!.size
        while (--i >= 0) {
            if (getItemViewType(i) == TYPE_HEADER && !isExpanded(
                    i
                )
            ) {
                expandItems(i, true)
            }
        }
    }

    val isBadgesEnabled: Boolean
        get() = badgesEnabled

    fun setBadgesEnabled(badgesEnabled: Boolean) {
        this.badgesEnabled = badgesEnabled
        // Every row is rebound so each badge is shown or hidden.
        notifyDataSetChanged()
    }

    abstract fun setOnChildClickListener(listener: OnChildClickListener<*>?)

    /**
     * Called by the adapter to bind the data items to the Group view holder
     * Group is the position of the header in the items list.
     * Holder cannot be null.
     * @param holder Non-null group item view holder to bind
     * @param position Index of the group item in the visible list
     */
    abstract fun onBindGroupViewHolder(holder: CustomViewHolder?,
        position: Int)

    /**
     * Return ChildViewHolder instance
     * @param parent Non-null child parent view
     * @return Inflated child view holder
     */
    abstract fun onCreateChildViewHolder(parent: ViewGroup): ChildViewHolder<D>

    /**
     * Bind a child item to the view holder
     * @param holder Non-null view holder to bind
     * @param position The index of the child item in the list
     */
    abstract fun onBindChildViewHolder(holder: ChildViewHolder<D>?,
        position: Int)

    fun setBadgeValueFor(group: String?, value: Int) {}
    protected open fun onBadgeCountRequested(holder: CustomViewHolder): Int {
        return 0
    }

    open class ListItem(itemType: Int, id: Int) {
        /**
         * This is the stable id used by getItemId. setHasStableIds is enabled in the adapter's
         * init.
         */
        val itemID: Int // Stable id reported by getItemId
        /**
         * TYPE_HEADER marks a group header. Any other value is a child of the nearest header
         * before it in allItems.
         */
        var ItemType: Int

        init {
            itemID = id
            ItemType = itemType
        }
    }

    /** Group header view holder  */
    open inner class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        var items: ArrayList<D>? = null
        val view: ViewGroup
        val headerContainer: ViewGroup
        val title: TextView
        val arrow: ImageView
        val notificationBadge: NotificationBadgeView
        var isExpanded = false
        private val children = ArrayList<ChildViewHolder<D>?>()
        var knownPosition: Int = -1
            private set
        private val context: Context
        var originalHeight = -1
        val container: ViewGroup
        var itemHeight: Int
        /**
         * These are the animation duration limits in milliseconds used by getDuration.
         */
        private val minDuration = 250
        private val maxDuration = 500
        private val durationPerChild = 50
        private val defaultInterpolator = DecelerateInterpolator()
        fun bind(position: Int, title: String?, items: ArrayList<D>) {
            knownPosition = position
            this.title.text = title
            this.items = items
            if (isStartExpanded) {
                // Posting delays the expansion until the view has been laid out, so view.height is
                // a measured value rather than 0.
                view.post { expand(true) }
            }
        }



        fun bindJavaArrayList(position: Int, title: String?, items: ArrayList<*>) {
            knownPosition = position
            this.title.text = title
            this.items = items as ArrayList<D>
            if (isStartExpanded) {
                view.post { expand(true) }
            }
        }


        fun bindChildren() {
            val title = title.text.toString()
            // Child holders are created only once, while the container is empty. Later calls
            // rebind the same holders in order.
            if (container.childCount == 0) {
                for (d in items!!) {
                    val holder = onCreateChildViewHolder(container)
                    holder.data = d
                    holder.group = title
                    // This is read before addView, so it is the child's 0-based index.
                    holder.position = container.childCount
                    holder.setOnClickListener(getDefaultChildClickListener(holder,
                        holder.position
                    ))
                    container.addView(holder.view)
                    // When items holds equal elements, indexOf returns the first match's index.
                    val index = items!!.indexOf(d)
                    onBindChildViewHolder(holder, index)
                    children.add(holder)
                }
            } else {
                for (index in 0 until container.childCount) {
                    onBindChildViewHolder(children[index], index)
                }
            }
            updateBadge()
        }

        fun getDefaultChildClickListener(holder: ChildViewHolder<*>,
            position: Int): View.OnClickListener {
            return View.OnClickListener {
                // The checked state flips before updateBadge, so the badge counts the new state.
                holder.checked = !holder.checked
                updateBadge()
                childClickListener?.onChildClick(
                    holder,
                    position
                )
            }
        }

        fun expand(open: Boolean) {
            if (isExpanded == open) return
            isExpanded = open
            // The first height seen is kept as the collapsed header height. Later animations
            // return to it and measure the child area from it.
            if (originalHeight == -1) originalHeight = view.height
            val animator: ValueAnimator
            if (open) {
                // This is the header height plus one fixed row height per child. For example, 48 +
                // 3 × 32 = 144 px.
                val projectedChildrenHeight = calculatedProjectedHeight()
                animator = ValueAnimator.ofInt(view.height, projectedChildrenHeight)
                bindChildren()
            } else {
                animator = ValueAnimator.ofInt(view.height, originalHeight)
            }
            animator.addUpdateListener { valueAnimator: ValueAnimator ->
                val value = valueAnimator.animatedValue as Int
                val viewParams = view.layoutParams
                viewParams.height = value
                view.layoutParams = viewParams

                val containerParams = container.layoutParams
                // The child container gets whatever height exceeds the header, so it grows from 0
                // as the row opens.
                containerParams.height = value - originalHeight
                container.layoutParams = containerParams
            }
            animator.interpolator = defaultInterpolator
            val duration = getDuration().toLong()
            animator.setDuration(duration).start()
            arrow.animate().rotation(if (open) 180f else 0f).setDuration(duration)
                .setInterpolator(defaultInterpolator)
        }

        private fun calculatedProjectedHeight(): Int {
            return itemView.height + itemHeight * items!!.size
        }

        private fun getDuration(): Int {
            // Each child adds 50 ms, clamped to the range 250–500 ms. For example, 3 children give
            // 250, 8 give 400 and 12 give 500.
            val duration = durationPerChild * children.size
            return if (duration < minDuration) minDuration else if (duration > maxDuration) maxDuration else duration
        }

        fun updateBadge() {
            // With badges disabled, the badge is hidden and no count is computed.
            if (!isBadgesEnabled) {
                notificationBadge.visibility = View.GONE
                return
            }
            var value = 0
            for (c in children) {
                if (c != null && c.checked) value++
            }
            setBadgeValue(value)
        }

        fun setBadgeValue(value: Int) {
            notificationBadge.value = value
        }

        init {
            this.view = view as ViewGroup
            headerContainer = view.findViewById(R.id.header_container)
            title = view.findViewById(R.id.group_title)
            notificationBadge = view.findViewById(R.id.notification_badge)
            arrow = view.findViewById(R.id.icon_arrow)
            context = itemView.context
            container = itemView.findViewById<ViewGroup>(R.id.item_container)
            itemHeight = context.resources.getDimension(R.dimen.list_item_height_xsmall).toInt()
            headerContainer.setOnClickListener {
                if (items != null && isExpandable) expand(!isExpanded)
            }
            // This is read once, when the holder is created. The click handler above checks
            // isExpandable again on every tap.
            headerContainer.isClickable = isExpandable
        }
    }

    /** Child item view holder  */
    abstract class ChildViewHolder<D> {
        var data: D? = null
        var checked = false
        var view: View
        var group: String? = null
        var position = 0

        constructor(view: View) {
            this.view = view
        }

        constructor(group: String?, view: View, position: Int) {
            this.view = view
            this.group = group
            this.position = position
        }

        val isChecked: Boolean
            get() = checked

        fun setOnClickListener(onClickListener: View.OnClickListener?) {
            view.setOnClickListener(onClickListener)
        }
    }

    interface OnChildClickListener<VH : ChildViewHolder<*>> {
        fun onChildClick(holder: ChildViewHolder<*>, position: Int)
    }

    companion object {
        const val MODE_NORMAL = 0
        const val MODE_ACCORDION = 1
        const val TYPE_HEADER = 1000
        /**
         * The arrow rotation duration, in milliseconds.
         */
        private const val ARROW_ROTATION_DURATION = 150
        fun openArrow(view: View) {
            view.animate().setDuration(ARROW_ROTATION_DURATION.toLong()).rotation(-180f)
        }

        fun closeArrow(view: View) {
            view.animate().setDuration(ARROW_ROTATION_DURATION.toLong()).rotation(0f)
        }
    }

    init {
        // The default layouts apply only while no layout has been set. Both fields start at -1.
        if (layoutResHeader == -1) layoutResHeader = R.layout.view_expandable_header
        if (layoutResItem == -1) layoutResItem = R.layout.view_list_item
        setHasStableIds(true)
    }
}
