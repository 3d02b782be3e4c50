/*
 * Shows a company's booth details for a career fair as an always-expanded list inside a slidable
 * map panel. A caller first hands over an array via storeTransitionData; onCreateView then picks a
 * String fair ID and a Company out of it and attaches a BoothsAdapter. The adapter builds two
 * fixed groups (pin and favorite actions, then the employer bio), followed by one group per filter
 * category of the fair, listing the company's filter options in that category. Tapping pin or
 * favorite flips the Company's Realm fields inside a write transaction, and a pin change is also
 * reported to the CareerViewListener.
 */
package edu.iastate.MyState.modules.fairs.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.fairs.FairsDataProvider
import edu.iastate.MyState.modules.fairs.model.Company
import edu.iastate.MyState.modules.fairs.model.FilterCategory
import edu.iastate.MyState.modules.fairs.model.FilterOption
import edu.iastate.MyState.modules.fairs.views.AnimatedExpandableListView
import edu.iastate.MyState.modules.map.SlidableContentFragment

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults

/**
 * Implements SlidableContentFragment so the sliding panel can query the list as its scrolling view
 * and ask it to hide a header image.
 */
class FairsBoothInfoFragment : Fragment(), SlidableContentFragment {
    /**
     * Exposed as a plain field for Java callers; onCreateView always replaces it with the shared
     * provider instance.
     */
    @JvmField
    var fairsDataProvider: FairsDataProvider? = null
    /**
     * Untyped payload that captureTransitionData scans by runtime type, so element order matters
     * only when several Strings or Companies are present, in which case the last one wins.
     */
    var transitionData: Array<Any?>? = null
    internal var company: Company? = null
    private var adapter: BoothsAdapter? = null
    private var fairID: String? = null
    private var info: ExpandableListView? = null
    private var thisContext: Context? = null

    /**
     * Must be set before the pin row is tapped, because the pin click handler dereferences it with
     * !!.
     */
    private var careerViewListener: CareerViewListener? = null

    fun setCareerViewListener(careerViewListener: CareerViewListener?) {
        this.careerViewListener = careerViewListener
    }

    interface CareerViewListener {
        fun onEventOccurred(company: Company?)
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Cached for the adapter, which resolves its three colors from this context at
        // construction.
        thisContext = context
        fairsDataProvider = FairsDataProvider.getInstance(requireContext())
        val view = inflater.inflate(R.layout.view_companyinfo, container, false)
        info = view.findViewById(R.id.desired_majors_listView)
        // Must run after info is assigned, since it sets the adapter on that list view.
        captureTransitionData()
        return view
    }

    /**
     * Returns null until onCreateView has run.
     */
    override fun getScrollingView(): View? {
        return info
    }

    /*
     * -------------------------------------
     * Logic for the Company info fragment
     * -------------------------------------
     */
    private fun captureTransitionData() {
        if (hasTransitionData()) {
            // Values of any type other than String or Company are ignored.
            for (o in transitionData!!) {
                when (o) {
                    is String -> fairID = o
                    is Company    -> company = o
                }
            }
        }
        // Without a Company no adapter is attached, so the list stays empty; a missing fair ID
        // alone does not stop this.
        if (company == null) {
            // TODO THROW SOME ERROR HERE??
            return
        }
        // Created only after the loop, because the adapter's init reads fairID and company.
        adapter = BoothsAdapter()
        info!!.setAdapter(adapter)
    }

    fun storeTransitionData(data: Array<Any?>) {
        transitionData = data
    }

    fun clearTransitionData() {
        transitionData = null
    }

    fun hasTransitionData(): Boolean {
        // An empty array counts the same as no data.
        return transitionData != null && transitionData!!.size > 0
    }

    override fun hideContentHeaderImage() {
        // Do nothing.
    }


    /**
     * Groups 0 and 1 are fixed; every group at position 2 or higher maps to
     * categories[groupPosition - 2].
     */
    private inner class BoothsAdapter internal constructor() : AnimatedExpandableListView.AnimatedExpandableListAdapter() {
        private val categories: RealmResults<FilterCategory>
        private val filters: RealmList<FilterOption>
        val colorRed: Int
        val colorGray: Int
        val colorGold: Int

        init {
            // fairID can still be null here if the payload carried no String.
            this.categories = fairsDataProvider!!.getCategoriesForFair(fairID)
            this.filters = company!!.filterOptions

            colorRed = ContextCompat.getColor(thisContext!!, R.color.myStateCardinal)
            colorGray = ContextCompat.getColor(thisContext!!, R.color.gray)
            colorGold = ContextCompat.getColor(thisContext!!, R.color.myStateGold)
        }

        /**
         * Group 0 labels reflect the current pin and favorite state, group 1 gives summary then
         * website, and later groups give the option titles filtered by category.
         */
        override fun getChild(groupPosition: Int, childPosition: Int): String {
            if(company == null){
                return ""
            }
            if (groupPosition == 0) {
                if (childPosition == 0) {
                    return if(company!!.checked) "Remove Pin" else "Pin to Map"
                } else {
                    return if(company!!.isFavorite) "Remove from Favorites" else "Add to Favorites"
                }
            } else if (groupPosition == 1){
                if (childPosition == 0){
                    return company!!.summary.orEmpty()
                }else if(childPosition == 1){
                    return company!!.website.orEmpty()
                }
            } else {
                // For groupPosition 3 the category is categories[1], and children keep the order
                // they have in filters, matching how getRealChildrenCount counts them.
                val children = ArrayList<FilterOption>()
                for (f in filters) {
                    val category = categories[groupPosition - 2]
                    if (category != null && f.category == category.title) {
                        children.add(f)
                    }
                }
                return children[childPosition].title.orEmpty()
            }
            // Reached for group 1 with a child index above 1.
            return ""
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            // Ids are only positions and repeat across groups, consistent with hasStableIds
            // returning false.
            return childPosition.toLong()
        }

        /**
         * A new ListItemView is built on every call and convertView is never reused.
         */
        override fun getRealChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            // Make the new child view
            val view = ListItemView(requireContext(), true)
            if(company == null){return view}
            if(groupPosition == 0) {
                when (childPosition) {
                    0 -> {
                        // Make the drawable and set the tint
                        val drawable = resources.getDrawable(R.drawable.my_pin_24dp)
                        // Red when pinned, gray otherwise; the click handler keeps the tint and
                        // text in step after each toggle.
                        drawable.setTint(if(company!!.checked) colorRed else colorGray)

                        // Set the image
                        if(view.leftObject == null){
                            val imageView = view.addLeftObject(ListItemView.LeftEnums.IMAGE) as ImageView
                            imageView.setImageDrawable(drawable)
                        }else{
                            val imageView = view.leftObject as ImageView
                            imageView.setImageDrawable(drawable)
                        }

                        // Set the onclick
                        view.setOnClickListener( object: View.OnClickListener {
                            override fun onClick(v: View) {
                                // The Company's fields are changed between beginTransaction and
                                // commitTransaction, because Realm only accepts writes to managed
                                // objects inside a write transaction.
                                Realm.getDefaultInstance().beginTransaction()
                                if (company!!.checked) {
                                    view.setPrimaryText("Pin to Map")
                                    view.setLeftImageTint(colorGray)
                                    company!!.checked = false
                                } else {
                                    view.setPrimaryText("Remove Pin")
                                    view.setLeftImageTint(colorRed)
                                    company!!.checked = true
                                }
                                Realm.getDefaultInstance().commitTransaction()
                                Realm.getDefaultInstance().close()
                                // Only the pin toggle notifies the listener; the favorite toggle
                                // does not.
                                careerViewListener!!.onEventOccurred(company)
                            }
                        })
                    }
                    else -> {
                        // Set the left image
                        val imageView = view.addLeftObject(ListItemView.LeftEnums.IMAGE) as ImageView
                        // The filled icon is shown in both states and only its color filter marks
                        // the state: gold for a favorite, gray otherwise.
                        imageView.setImageDrawable(resources.getDrawable(R.drawable.fairs_favorites_icon_filled))
                        if(company!!.isFavorite){
                            imageView.setColorFilter(colorGold)
                        }else{
                            imageView.setColorFilter(colorGray)
                        }

                        // Set the onclick
                        view.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                Realm.getDefaultInstance().beginTransaction()
                                if (company!!.isFavorite) {
                                    view.setPrimaryText("Add to Favorites")
                                    imageView.setColorFilter(colorGray, PorterDuff.Mode.SRC_ATOP)
                                    company!!.isFavorite = false
                                } else {
                                    view.setPrimaryText("Remove from Favorites")
                                    imageView.setColorFilter(colorGold, PorterDuff.Mode.SRC_ATOP)
                                    company!!.isFavorite = true
                                }
                                Realm.getDefaultInstance().commitTransaction()
                                Realm.getDefaultInstance().close()
                            }
                        })
                    }
                }
            }
            // Runs for every group, so the action rows also get their label from getChild after
            // their click handlers are set.
            val child = getChild(groupPosition, childPosition)
            view.setPrimaryText(child)
            if (groupPosition == 1 && (childPosition == 0 || childPosition == 1)){
                val paddingLeft = resources.getDimension(R.dimen.padding_medium).toInt()
                // With padding_medium at 16px, the summary row gets 32px top padding and the
                // website row none, and both get 16px left and bottom padding.
                view.setPadding(paddingLeft, if(childPosition == 0) paddingLeft * 2 else 0, 0, paddingLeft)
            }
            if (groupPosition == 1 && childPosition == 1) {
                val tv = view.primaryText
                tv!!.setTextColor(Color.BLUE)
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if(activity == null){
                            return
                        }
                        val packageManager = activity!!.packageManager
                        val url = if (!child.contains("http://") && !child.contains("https://")) "http://$child" else child
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url)
                        // If no installed activity can handle the VIEW intent, a toast is shown
                        // instead of starting one.
                        if (i.resolveActivity(packageManager) != null) {
                            activity!!.startActivity(i)
                        } else {
                            Toast.makeText(context, "Incorrect URL", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }

            // Category rows and the summary row share the surface background; the action rows and
            // the website row keep the default.
            if (groupPosition > 1 || (groupPosition == 1 && childPosition == 0)){
                view.parentLayout!!.setBackgroundResource(R.color.colorSurface)
            }

            return view
        }

        override fun getRealChildrenCount(groupPosition: Int): Int {
            // The two fixed groups always report two children, whether or not summary or website
            // is empty.
            if(groupPosition == 0 || groupPosition == 1) return 2
            var count = 0
            for (f in filters) {
                // With filter categories A, B, A and group 2 titled A, the count is 2.
                val category = categories[groupPosition - 2]
                if (f.category == category!!.title) {
                    count++
                }
            }
            return count
        }

        override fun getGroup(groupPosition: Int): String {
            return when (groupPosition) {
                0, 1 -> {
                    ""
                }
                else -> {
                    val category = categories[groupPosition - 2]
                    category!!.title.orEmpty()
                }
            }
        }

        override fun getGroupCount(): Int {
            // The two fixed groups come first, then one group per category returned for the fair.
            return categories.size + 2
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // Groups 0 and 1 get an empty title; the bio header text is set below.
            val title = getGroup(groupPosition)
            val li = LayoutInflater.from(context)
            return when(groupPosition){
                0 -> {
                    val group = li.inflate(R.layout.blank_header_view, parent, false)

                    val expandable = parent as ExpandableListView
                    // Every header expands its own group each time it is drawn, so groups never
                    // stay collapsed.
                    expandable.expandGroup(groupPosition)

                    group
                }
                1 -> {
                    // Default left right search header thing.
                    val group = li.inflate(R.layout.view_listview_header_soft, parent,false)
                    val child = group.findViewById<TextView>(R.id.lblListHeader)
                    child.setTypeface(null, Typeface.BOLD)
                    child.text = "Employer Bio"

                    val expandable = parent as ExpandableListView
                    expandable.expandGroup(groupPosition)

                    group
                }
                else -> {
                    // IF the group is going to have no filters dont show it at all
                    if(getRealChildrenCount(groupPosition) == 0){
                        // A category with no matching options gets an empty placeholder view, so
                        // no header is shown for it.
                        return View(context)
                    }

                    // Default left right search header thing.
                    val group = li.inflate(R.layout.view_listview_header_soft, parent,false)
                    val child = group.findViewById<TextView>(R.id.lblListHeader)
                    child.setTypeface(null, Typeface.BOLD)
                    child.text = title

                    val expandable = parent as ExpandableListView
                    expandable.expandGroup(groupPosition)

                    group
                }
            }
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            // Every row is selectable, which lets the click listeners set on child views fire.
            return true
        }

        override fun hasStableIds(): Boolean {
            return false
        }
    }
}
