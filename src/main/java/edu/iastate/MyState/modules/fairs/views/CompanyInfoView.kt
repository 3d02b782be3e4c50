/*
 * Shows one company at a fair as a panel. The panel has the company's name and booth, plus an
 * expandable list of pin and favorite actions, an employer bio, and one group per filter category
 * of the fair. The init block inflates the layout and sizes the wrapper from contentHeight. It
 * then attaches the inner Adapter, which reads the fair's categories through FairsDataProvider and
 * the company's filterOptions. Pin and favorite taps write the company's flags inside Realm
 * transactions. Pin taps and scrolling to either end are reported through CareerViewListener.
 */
package edu.iastate.MyState.modules.fairs.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.fairs.FairsDataProvider
import edu.iastate.MyState.modules.fairs.model.Company
import edu.iastate.MyState.modules.fairs.model.FilterCategory
import edu.iastate.MyState.modules.fairs.model.FilterOption

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults

/**
 * Group positions are fixed: 0 holds the actions, 1 holds the bio, and 2 onward map to the
 * categories.
 */
class CompanyInfoView(context: Context?, closestCompany: Company, fairID: String, intentActivity: Activity, contentHeight: Int) : RelativeLayout(context) {

    /**
     * This same instance is edited in place by the pin and favorite rows and is the one passed to
     * onEventOccurred.
     */
    val company: Company
    private var careerViewListener: CareerViewListener? = null
    private val inflater: LayoutInflater
    private val ll: LinearLayout //Wrapper for entire layout
    private var title: TextView? = null //Name of company
    private var booth: TextView? = null //Booth number and look
    private val info: ExpandableListView //Scrollable list of info on a company
    private val fairID: String
    private val rightIcon: ImageView
    val intentActivity: Activity
    /**
     * Assigned first in init because the Adapter's init dereferences it with !! when constructed
     * below.
     */
    var fairsDataProvider: FairsDataProvider?

    interface CareerViewListener {
        fun onEventOccurred(updatedCompany: Company)
        fun didScrollToBottom()
        fun didScrollToTop()
        //TODO: eventually get rid of scroll to listener and re-make with android.support.v7.widget.CardView
    }

    init {
        // A null context throws here.
        fairsDataProvider = FairsDataProvider.getInstance(context!!)
        // Inflating into this view must come before the findViewById lookups that follow.
        LayoutInflater.from(context).inflate(R.layout.view_companyinfo, this)
        company = closestCompany
        inflater = LayoutInflater.from(context)
        ll = findViewById(R.id.company_info_wrapper)
        info = findViewById(R.id.desired_majors_listView)
        rightIcon = findViewById(R.id.icon_right)
        title = findViewById(R.id.company_info_title)
        booth = findViewById(R.id.company_info_booth)

        this.intentActivity = intentActivity

        val layoutParams = ll.layoutParams
        // Wrapper height starts 100 px above the given height, e.g. contentHeight 800 gives 900.
        layoutParams.height = contentHeight + 100
        ll.layoutParams = layoutParams

        // Must be set before Adapter() is created, since the Adapter's init reads fairID.
        this.fairID = fairID

        title!!.text = closestCompany.name
        booth!!.text = closestCompany.boothTitle

        // The Adapter's init reads fairsDataProvider, fairID and company, all assigned above.
        info.setAdapter(Adapter())

        info.setOnScrollListener(object : AbsListView.OnScrollListener{
            override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {

            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Nothing is reported and the wrapper never grows until a listener is set.
                if(careerViewListener != null){
                    // True when the last visible item is the last item. For example, first 5,
                    // visible 5, total 10 gives 11 > 10, so it counts as bottom; first 4 gives 10
                    // > 10, which is false.
                    if (firstVisibleItem + 1 + visibleItemCount > totalItemCount) {
                        careerViewListener!!.didScrollToBottom()
                        val layoutParams = ll.layoutParams
                        // Grows by 100 px on every onScroll call that meets the bottom test, so
                        // the height keeps rising while the list stays at the bottom.
                        layoutParams.height += 100
                        ll.layoutParams = layoutParams
                    } else if (firstVisibleItem + 1 < 2){
                        careerViewListener!!.didScrollToTop()
                    }
                }

            }

        })
    }

    fun setRightIcon(d: Drawable?) {
        rightIcon.setImageDrawable(d)
    }

    /**
     * Pass null to stop callbacks. A listener must be set before the pin row is tapped, because
     * that click handler calls it with !!.
     */
    fun setCareerViewListener(careerViewListener: CareerViewListener?) {
        this.careerViewListener = careerViewListener
    }


    //TODO: fix getRealChildView to work like new Fairs view (re-route for custom feild gone, view un-gone)
    inner class Adapter : AnimatedExpandableListView.AnimatedExpandableListAdapter() {

        /**
         * Fetched once, when the Adapter is constructed.
         */
        private val categories: RealmResults<FilterCategory>
        private val filters: RealmList<FilterOption>

        init {
            categories = fairsDataProvider!!.getCategoriesForFair(fairID)
            filters = company.filterOptions

        }
        /**
         * Builds a new ListItemView on every call, without reusing convertView. Group 0 rows get
         * an icon and a toggle click, the row text comes from getChild, and the website row gets a
         * link click.
         */
        override fun getRealChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
            val view = ListItemView(context, true)

            //For Pinning and favorite
            when(groupPosition) {
                //Special Actions
                0 -> {
                    val leftIcon: ImageView
                    when (childPosition) {
                        //Pin
                        0 -> {
                            // Child 0 of group 0 is the pin row.
                            leftIcon = view.addLeftObject(ListItemView.LeftEnums.IMAGE) as ImageView
                            leftIcon.setImageDrawable(resources.getDrawable(R.drawable.my_pin_24dp))
                            leftIcon.setColorFilter(resources.getColor(R.color.black))

                            //Colors icon accordingly (since we have a checked field on the company)
                            if (company.checked) {
                                leftIcon.setColorFilter(ContextCompat.getColor(context, R.color.myStateCardinal))
                            } else {
                                leftIcon.setColorFilter(ContextCompat.getColor(context, R.color.gray))
                            }

                            // Flips the flag inside a Realm transaction, then updates the label
                            // and tint directly rather than reloading the list.
                            view.setOnClickListener {
                                Realm.getDefaultInstance().beginTransaction() //open transaction
                                if (company.checked) {
                                    //Unpin company
                                    view.setPrimaryText("Pin to Map")
                                    leftIcon.setColorFilter(ContextCompat.getColor(context, R.color.gray))
                                    company.checked = false
                                } else {
                                    //Pin company
                                    view.setPrimaryText("Remove Pin")
                                    leftIcon.setColorFilter(ContextCompat.getColor(context, R.color.myStateCardinal))
                                    //TODO: animate
                                    company.checked = true
                                }
                                Realm.getDefaultInstance().commitTransaction()//Update Realm
                                Realm.getDefaultInstance().close()

                                // Only the pin toggle notifies the listener.
                                careerViewListener!!.onEventOccurred(company) //pass company back up to the listener
                            }
                        }
                        //Favorite
                        else -> {
                            leftIcon = view.addLeftObject(ListItemView.LeftEnums.IMAGE) as ImageView
                            leftIcon.setImageDrawable(resources.getDrawable(R.drawable.fairs_favorites_icon_filled))

                            //Colors icon accordingly (since we have a favorite field on the company)
                            if (company.isFavorite) {
                                leftIcon.setColorFilter(ContextCompat.getColor(context, R.color.myStateGold))
                            } else {
                                leftIcon.setColorFilter(ContextCompat.getColor(context, R.color.gray))
                            }

                            view.setOnClickListener {
                                Realm.getDefaultInstance().beginTransaction() //open transaction
                                if (company.isFavorite) {
                                    //Unfavorite company
                                    view.setPrimaryText("Add to Favorites")
                                    leftIcon.setColorFilter(ContextCompat.getColor(context, R.color.gray), PorterDuff.Mode.SRC_ATOP)
                                    company.isFavorite = false
                                } else {
                                    //Favorite company
                                    view.setPrimaryText("Remove from Favorites")
                                    leftIcon.setColorFilter(ContextCompat.getColor(context, R.color.myStateGold), PorterDuff.Mode.SRC_ATOP)
                                    company.isFavorite = true
                                }
                                Realm.getDefaultInstance().commitTransaction()//Update Realm
                                Realm.getDefaultInstance().close()

                            }
                        }

                    }
                }
            }
            //Text here
            val s = getChild(groupPosition, childPosition) as String
            // getChild picks the label from the current flag, e.g. a checked company shows "Remove
            // Pin".
            view.setPrimaryText(s)

            //If website child, make it clickable
            if(groupPosition == 1 && childPosition == 1){
                //Set color
                view.primaryText!!.setTextColor(Color.BLUE)

                //Add click listener
                view.setOnClickListener {
                    // Group 1 child 1 is the website; it is opened through intentActivity rather
                    // than the view's context.
                    val packageManager = intentActivity.packageManager
                    var url = s

                    //Append http, if needed
                    if (!(url.contains("http://") || url.contains("https://"))) {
                        url = "http://" + s
                    }

                    //Create Intent
                    val web = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // resolveActivity returns null when no installed app handles ACTION_VIEW for
                    // this URI, so a toast is shown instead of starting an activity.
                    if (web.resolveActivity(packageManager) != null) {
                        //Send to browser, if possible
                        intentActivity.startActivity(web)
                    } else {
                        //Tell user URL is bad
                        //TODO use snackbar or something smarter
                        Toast.makeText(context, "Incorrect URL", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            if (groupPosition > 1){
                // Category rows in groups 2 and up get the surface background.
                view.parentLayout!!.setBackgroundResource(R.color.colorSurface)
            }

            return view
        }

        /**
         * getGroupView also calls this, to hide category groups that have no children.
         */
        override fun getRealChildrenCount(groupPosition: Int): Int {

            if (groupPosition == 0 || groupPosition == 1) {
                return 2
            } else {
                var counter = 0

                // Counts the company's options in this category. For example, 3 options with 2 in
                // the category at categories[0] gives 2 for group 2.
                for (temp in filters) {
                    if (temp.category == categories[groupPosition - 2]!!.title) {
                        counter++
                    }
                }

                return counter
            }


        }

        override fun getGroupCount(): Int {
            // Adds the two fixed groups, so 4 categories give 6 groups, and indices 2..5 map to
            // categories 0..3.
            return categories.size + 2
        }

        override fun getGroup(groupPosition: Int): Any {
            // The fixed groups have empty titles; group 1's header text is set in getGroupView
            // instead.
            return if (groupPosition == 0 || groupPosition == 1) {
                ""
            } else categories[groupPosition - 2]!!.title!!
        }

        /**
         * Group 2 and up repeat the same filtering as getRealChildrenCount, so childPosition
         * indexes the same order.
         */
        override fun getChild(groupPosition: Int, childPosition: Int): Any? {
            if (groupPosition == 0){
                //Default array display for favorite/pin
                return if (childPosition == 0) {
                    if (company.checked) "Remove Pin" else "Pin to Map"
                } else {
                    if (company.isFavorite) "Remove from Favorites" else "Add to Favorites"
                }
            } else if (groupPosition == 1) {
                //Employer info
                if (childPosition == 0) {
                    //Summary displayed
                    return company.summary!!
                } else if (childPosition == 1) {
                    //Website name displayed
                    return company.website!!
                }
                // Group 1 children other than 0 and 1 yield an empty string.
                return ""
            } else {
                //Get available filters to display to user
                val filters2 = ArrayList<FilterOption>()
                for (temp in filters) {
                    if (temp.category == categories[groupPosition - 2]!!.title) {
                        filters2.add(temp)
                    }
                }

                // childPosition must be below the count from getRealChildrenCount, or the index is
                // out of range.
                return filters2[childPosition].title!!
            }
        }

        /**
         * Each group that has a header is expanded as soon as its header is built, so all
         * non-empty groups show open.
         */
        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            val s = getGroup(groupPosition) as String

            val vi: View

            when (groupPosition) {
                0 -> {
                    // The blank header lets the action rows appear with no title.
                    vi = inflater.inflate(R.layout.blank_header_view, null)
                    (parent as ExpandableListView).expandGroup(groupPosition)
                }
                1 -> {
                    vi = inflater.inflate(R.layout.view_listview_header, null)
                    val lblListHeader = vi.findViewById<TextView>(R.id.lblListHeader)
                    lblListHeader.setTypeface(null, Typeface.BOLD)
                    lblListHeader.text = "Employer Bio"
                    (parent as ExpandableListView).expandGroup(groupPosition)
                }
                else -> {
                    if (getRealChildrenCount(groupPosition) == 0) {
                        // An empty category gets a bare View and is not expanded.
                        vi = View(context)
                    } else {
                        vi = inflater.inflate(R.layout.view_listview_header, null)
                        val lblListHeader = vi.findViewById<TextView>(R.id.lblListHeader)
                        lblListHeader.setTypeface(null, Typeface.BOLD)
                        lblListHeader.text = s
                        (parent as ExpandableListView).expandGroup(groupPosition)
                    }
                }
            }
            return vi
        }


        override fun hasStableIds(): Boolean {
            return false
        }


        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            // Ids are positions and can change, which matches hasStableIds returning false.
            return childPosition.toLong()
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }
    }
}
