/*
 * Shows the current fair's favorited companies in a list grouped under sticky building headers.
 * pullFavorites reads favorited companies from Realm, keeps those of this tab's fairID and
 * refreshes the adapter. It runs when the view is created and again each time the tab is selected.
 * Row buttons flip the pin and favorite flags inside Realm transactions, and unfavoriting
 * schedules a delayed refetch through delayUpdateAdapter. The fragment and the adapter share one
 * favorites list, which is cleared and refilled in place rather than replaced.
 */
package edu.iastate.MyState.modules.fairs.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.events.view.DateItem
import edu.iastate.MyState.modules.fairs.model.Company
import edu.iastate.MyState.modules.fairs.model.FairLocation
import edu.iastate.MyState.modules.fairs.views.EmployerListViewItemView

import io.realm.Realm
import io.realm.RealmObject
import io.realm.Sort

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

/**
 * Favorites display tab
 */
class FairsFavoritesFragmentTab : FairsTabFrag() {
    private var listView: MyStateStickyHeaderListView? = null
    private var noData: TextView? = null
    private var adapter: FavoritesAdapter? = null
    private var favorites: ArrayList<Company>? = null

    //context captured when the view is created
    private var thisContext: Context? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        thisContext = context
        val view = inflater.inflate(R.layout.fragment_careerfair_favorites, container, false)

        listView = view.findViewById(R.id.favorites_list) as MyStateStickyHeaderListView
        noData = view.findViewById(R.id.no_data) as TextView

        favorites = ArrayList()

        // Runs before the adapter exists, so this first pull skips notifyDataSetChanged and the
        // adapter reads the list already filled.
        pullFavorites()

        listView?.setAdapter(FavoritesAdapter(context, favorites!!, true).also { adapter = it })

        return view
    }

    //pull favorite companies from database and refresh the list
    private fun pullFavorites () {
        // Sorting by building keeps companies of the same building next to each other, so their
        // rows fall under one sticky header.
        val realmResults = Realm.getDefaultInstance().where(Company::class.java).equalTo("isFavorite", true).findAll().sort("building", Sort.ASCENDING)

        favorites?.let {
            it.clear()
                for(company in realmResults) {
                    //keep only the companies of this fair
                    if (company.fairID.equals(fairID, ignoreCase = true)) it.add(company)
                }

                // Needed on the first pull, when adapter is still null and its
                // notifyDataSetChanged override cannot set the reminder.
                if(it.isEmpty()) noData!!.setText(R.string.add_favorites_reminder)

                adapter?.notifyDataSetChanged()
            }
    }

    override fun onTabSelected() {
        pullFavorites()
    }

    //refreshes the favorites one second after the last change
    var delayRunnable: Runnable? = null
    var delayHandler: Handler = Handler()

    /**
     * Every call cancels any pending refresh, and only a true argument posts a new one for 1000
     * ms. For example, unfavoriting at 0 ms and another company at 400 ms moves the single refetch
     * to 1400 ms. Re-favoriting at 600 ms passes false, which cancels the refetch, so the rows
     * stay.
     */
    internal fun delayUpdateAdapter(shouldRestart: Boolean) {
        val handler = delayHandler

        val runnable = delayRunnable
        if (runnable != null) {
            handler.removeCallbacks(runnable)
            delayRunnable = null
        }
        if (!shouldRestart) return

        delayRunnable = Runnable {
            pullFavorites()
        }
        handler.postDelayed(delayRunnable!!, 1000)
    }

    internal inner class FavoritesAdapter(context: Context?, internal val favorites: ArrayList<Company>, automaticUpdate: Boolean) : BaseAdapter(), StickyListHeadersAdapter {
        override fun notifyDataSetChanged() {
            super.notifyDataSetChanged()
            // Keeps the empty-list reminder in step with every later refresh and clears it once
            // the list has items.
            if(favorites.size == 0) noData!!.setText(R.string.add_favorites_reminder)
            else noData!!.setText("")
        }

        override fun getCount(): Int {
            return favorites.size
        }

        override fun getItem(position: Int): Any {
            return favorites[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var convertView = convertView
            if (convertView == null) {
                val layoutInflater = LayoutInflater.from(context)
                convertView = layoutInflater.inflate(R.layout.view_careerfair_companies, parent, false)
            }

            val view = convertView!!.findViewById(R.id.company_list_item) as EmployerListViewItemView

            val company = favorites[position]

            // A company whose Realm object has been deleted or closed is not bound, and the
            // recycled row is returned as it is.
            if (company == null || !RealmObject.isValid(company)) return convertView

            view.setPrimaryText(company.name)
            view.setSecondaryText(company.building)
            view.setPinEnabled(company.checked)
            view.setFavoriteEnabled(company.isFavorite)
            view.setPinClickedListener(View.OnClickListener {
                Realm.getDefaultInstance().executeTransaction { realm ->
                    val company = favorites[position]
                    if (company != null) {
                        if (company.checked) {
                            company.checked = false
                            view.setPinEnabled(false)
                        } else {
                            company.checked = true
                            view.setPinEnabled(true)
                        }
                    }
                }
            })
            view.setFavoriteClickedListener(View.OnClickListener {
                Realm.getDefaultInstance().executeTransaction { realm ->
                    val company = favorites[position]
                    if (company != null) {
                        if (company.isFavorite) {
                            company.isFavorite = false
                            view.setFavoriteEnabled(false)
                        } else {
                            company.isFavorite = true
                            view.setFavoriteEnabled(true)
                        }
                        // Passes true only when the company has just been unfavorited, scheduling
                        // the refetch that drops it. Re-favoriting passes false, which cancels a
                        // pending refetch.
                        delayUpdateAdapter(!company.isFavorite)
                    }
                }
            })
            // Tapping the row asks mapHost to show the company, and nothing happens while mapHost
            // is null.
            convertView.setOnClickListener(View.OnClickListener { mapHost?.showCompany(favorites[position]) })
            return convertView
        }

        override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: DateItem
            // Reuses the recycled header view, or creates a new DateItem from the activity.
            view = convertView as DateItem? ?: DateItem(activity!!)
            view.setHeaderName(favorites[position].building)

            return view
        }

        override fun getHeaderId(position: Int): Long {

            // Rows with equal ids share one header. The id is the index of the fair location,
            // sorted by title, whose title equals the company's building. For titles [A, B, C],
            // building "B" yields 1. A building with no matching title yields 0, the same id as
            // the first location. The query runs again on every call.
            val realmResults = Realm.getDefaultInstance().where(FairLocation::class.java).equalTo("fairID", fairID).findAll().sort("title", Sort.ASCENDING)
            val length = realmResults.size
            var i = 0
            while (i < length) {
                if(favorites[position].building == realmResults[i]!!.title) {
                    return i.toLong()
                }
                i += 1
            }

            return 0
        }
    }

}
