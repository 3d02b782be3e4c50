/*
 * A footer for the navigation drawer that shows a settings entry above a single-group expandable
 * "Show More" list of navigation items, and keeps that list in step with the drawer's open and
 * close cycle. The two-argument constructor inflates the layout, wires the settings and
 * child-click listeners, applies unchecked styling and then registers a drawer listener, so it
 * needs a DrawerActivity whose drawerLayout is set. When a slide begins and when the drawer
 * closes, the list is rebuilt from Navigation's invisible items followed by its disabled items,
 * and the adapter is notified. The click handlers set collapseGroup, which onDrawerClosed reads to
 * decide whether the group folds.
 */
package edu.iastate.MyState.application.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.DrawerActivity
import edu.iastate.MyState.application.model.ExpandExpandableListView
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.model.NavigationItem

/**
 * Creates a footer for the drawer layout. This view contains an
 * expandable list for showing additional menu items and a settings
 * access point.
 */
class NavigationFooterView : RelativeLayout {
    /**
     * True from the first onDrawerSlide until the drawer finishes opening or closing, so the list
     * is rebuilt once per gesture rather than on every slide frame.
     */
    private var isSlidingDrawer = false
    private var settingsLayout: RelativeLayout? = null
    private var expandableListView: ExpandExpandableListView? = null
    /**
     * Stays null until mergeRealmResults first runs; getChildrenCount treats null as zero, but
     * getChild and the child-click handler dereference it directly.
     */
    private var navigationItems: ArrayList<NavigationItem>? = null
    private var nav: Navigation? = null
    @JvmField
    var isChecked = false
    var title: TextView? = null
    var settingsIcon: ImageView? = null
    var fragmentDel: DrawerActivity? = null
    var adapter: ShowMoreExpandAdapter? = null
    /**
     * Read by onDrawerClosed: true folds the "Show More" group, false leaves it as it is.
     */
    @JvmField
    var collapseGroup = true

    /**
     * This constructor inflates nothing and leaves title, settingsIcon and fragmentDel null, so a
     * later setChecked call would throw.
     */
    constructor(context: Context) : super(context)

    @SuppressLint("ResourceType")
    constructor(context: Context, fragmentDel: DrawerActivity) : super(context) {
        /*
            Initialization stuff
         */
        this.fragmentDel = fragmentDel
        // Order matters: fragmentDel must be set before setUpNotifyAdapter dereferences it,
        // setUpListeners creates the adapter that the drawer listener notifies, and setChecked
        // needs title and settingsIcon found first.
        LayoutInflater.from(context).inflate(R.layout.view_navigation_footer, this)
        title = findViewById(R.id.name)
        settingsIcon = findViewById(R.id.icon)
        nav = Navigation.getInstance()
        setUpListeners()
        setChecked(false)
        setUpNotifyAdapter()
    }

    /**
     * A function encapsulating all necessary listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setUpListeners() {

        /*
            Settings Layout
         */
        settingsLayout = findViewById(R.id.settings)
        if (settingsLayout != null) {
            settingsLayout!!.setOnClickListener(handleSettingsClicked())
        }

        /*
            Expandable list view for showing R.string.more items
        */
        expandableListView = findViewById(R.id.expandable_list_view)

        adapter = ShowMoreExpandAdapter(context)
        expandableListView?.setAdapter(adapter)
        expandableListView?.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            override fun onChildClick(parent: ExpandableListView?, v: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
                // Highlight the selected item
                val fragmentName = navigationItems!![childPosition].displayName
                if(fragmentDel!!.currentFragmentName != fragmentName ){
                    fragmentDel!!.currentFragmentName = fragmentName!!
                    val extras = Bundle()
                    extras.putBoolean("FirstLevelFrag",false)
                }
                // A child click leaves the group expanded when the drawer closes, unlike a
                // settings click.
                collapseGroup = false
                fragmentDel!!.drawerLayout?.closeDrawers()

                // Returning false reports the click as not consumed by this listener.
                return false
            }
        })
    }

    /**
     * Hides the list when the merged list is empty; any exception, such as a null list, is
     * recorded to Crashlytics and the list is hidden as well.
     */
    private fun setListViewVisibility() {
        try {
            if (navigationItems!!.size == 0) {
                expandableListView!!.setVisibility(View.GONE)
            } else {
                expandableListView!!.setVisibility(View.VISIBLE)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            expandableListView!!.setVisibility(View.GONE)
        }

    }

    fun setUpNotifyAdapter(){
        fragmentDel!!.drawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                if (!isSlidingDrawer) {
                    // Merge the listView items together every time the drawer is opened.
                    mergeRealmResults()
                    // When the Dashboard is current, the group is folded as the drawer starts to
                    // open, whatever collapseGroup holds.
                    if (fragmentDel!!.currentFragmentName == "Dashboard"){
                        expandableListView!!.collapseGroup(0)
                    }
                    // Update the display of the expandable list view
                    adapter!!.notifyDataSetChanged()
                    isSlidingDrawer = true
                }
            }
            override fun onDrawerOpened(drawerView: View) {
                isSlidingDrawer = false
            }

            override fun onDrawerClosed(drawerView: View) {
                // After a settings click, collapseGroup is true and the group folds; after a child
                // click, it is false and the group stays expanded. The flag is not reset here.
                if (collapseGroup){
                    expandableListView!!.collapseGroup(0)
                }
                // Update the display of the expandable list view
                adapter!!.notifyDataSetChanged()
                // Merge the listView items together every time the drawer is closed.
                mergeRealmResults()
                isSlidingDrawer = false
            }

            override fun onDrawerStateChanged(newState: Int) {

            }
        })
    }


    /**
     * On settings clicked listener.
     */
    private fun handleSettingsClicked(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View?) {
                val fragName = "Settings"
                if (fragmentDel!!.currentFragmentName != fragName ){
                    fragmentDel!!.currentFragmentName = fragName
                    val extras = Bundle()
                    extras.putBoolean("FirstLevelFrag",false)
                }
                collapseGroup = true
                fragmentDel!!.drawerLayout?.closeDrawers()
            }
        }
    }

    /**
     * Exposes one fixed group whose children are navigationItems; listPosition is ignored when
     * looking up a child.
     */
    inner class ShowMoreExpandAdapter (private val context: Context?) : BaseExpandableListAdapter(){

        override fun getChild(listPosition: Int, expandedListPosition: Int): NavigationItem {
            return navigationItems!![expandedListPosition]
        }

        override fun getChildView(listPosition: Int, expandedListPosition: Int,
                                  isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
            // A new ListItemDrawerView is built on every call, and convertView is not reused.
            val item = ListItemDrawerView(parent.context)

            item.setItemName(getChild(listPosition, expandedListPosition).displayName)
            item.setIconImageView(Navigation.getIconForItem(getChild(listPosition, expandedListPosition).displayName))

            // An item is checked when its displayName equals the activity's current fragment name,
            // so the highlight follows the name set by the click handlers.
            item.setChecked(fragmentDel!!.currentFragmentName == getChild(listPosition, expandedListPosition).displayName)
                if (!getChild(listPosition, expandedListPosition).isEnabled) {
                    item.setItemAsDisabled()
                }


            return item
        }

        override fun getChildrenCount(listPosition: Int): Int {
            return if (navigationItems != null) {
                navigationItems!!.size
            } else{
                0
            }
        }

        override fun getGroup(listPosition: Int): String {
            return "Show More"
        }

        override fun getGroupCount(): Int {
            return 1
        }

        override fun getGroupId(listPosition: Int): Long {
            return listPosition.toLong()
        }

        override fun getGroupView(listPosition: Int, isExpanded: Boolean,
                                  convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            //create a new view from the expandablelistview_header.xml file
            if (convertView == null) {
                // The header layout is inflated only when no recycled view is passed in.
                val infService = context!!.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                convertView = infService.inflate(R.layout.expandablelistview_header, null)
            }

            val moreText: TextView? = convertView?.findViewById(R.id.more_text)
            val moreImageView: ImageView? = convertView?.findViewById(R.id.icon_more)

            // The header text and arrow follow the expansion state: "Show Less" with an up arrow
            // when expanded, and "Show More" with a down arrow when collapsed.
            if (isExpanded) {
                moreText?.text = "Show Less"
                moreImageView?.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_keyboard_arrow_up_black_48dp))
            } else {
                moreText?.setText("Show More")
                moreImageView?.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_keyboard_arrow_down_white_48dp))
            }

            return convertView!!
        }

        override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
            return expandedListPosition.toLong()
        }

        /**
         * Ids are positions, and these shift whenever mergeRealmResults rebuilds the list, so they
         * are reported as unstable.
         */
        override fun hasStableIds(): Boolean {
            return false
        }

        override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
            return true
        }
    }
    /**
     * Merges the navigation's invisible and disabled items into the
     * list shown by the expandable list view.
     */
    private fun mergeRealmResults() {
        // A fresh list is built each time, with invisible items first and then disabled ones. For
        // example, 2 invisible items and 1 disabled item give children 0 and 1 from the invisible
        // items and child 2 from the disabled one.
        navigationItems = ArrayList(nav!!.invisibleItems)
        navigationItems!!.addAll(nav!!.getDisableditems())
        setListViewVisibility()
    }

    /**
     * Sets the checked icon of the highlighted drawer menu item
     *
     * @param checked true if the menu item to be set to checked.
     */
    fun setChecked(checked: Boolean) {
        // A checked footer shows a bold white title and a white-tinted settings icon; an unchecked
        // one shows a normal-weight title and icon in light gray.
        this.isChecked = checked
        if (checked) {
            title!!.setTypeface(null, Typeface.BOLD)
            val color = ContextCompat.getColor(context!!, R.color.white)
            title!!.setTextColor(color)
            settingsIcon!!.getDrawable().setTint(color)
        } else {
            title!!.setTypeface(null, Typeface.NORMAL)
            val color = ContextCompat.getColor(context!!, R.color.light_gray)
            title!!.setTextColor(color)
            settingsIcon!!.getDrawable().setTint(color)
        }
        // Refreshes the drawable state so that state-dependent drawables pick up the change.
        refreshDrawableState()
    }

}
