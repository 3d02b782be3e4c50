/*
 * Shows up to eight news articles from a chosen channel as a horizontal list on the dashboard.
 * retrieveViews sets up the list and, once the feeder's data arrives, builds a filter menu of
 * channel names; choosing an entry starts a FetchArticles task. bindData resolves the channel
 * saved in shared preferences and fetches its articles. FetchArticles reads the feeder's
 * per-channel cache or loads items in the background, keeps the first eight and installs a fresh
 * NewsAdapter. Tapping an article opens it, unless a non-dismissible alert was found for this
 * widget.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.content.Context
import android.location.Location
import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardWidgetDao
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.views.MyStateMenu
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections
import edu.iastate.MyState.modules.dashboard.models.DashboardWidget
import edu.iastate.MyState.modules.news.model.NewsFeeder

import nl.matshofman.saxrssreader.RssItem

class NewsWidget : DashboardWidget() {

    private var newsFeeder: NewsFeeder? = null
    private var adapter: NewsAdapter? = null
    /**
     * Set inside a requestData callback before any FetchArticles runs, because both task phases
     * dereference it without a null check.
     */
    private var selectedChannel: NewsFeeder.Channel? = null
    private lateinit var view: View
    /**
     * Becomes true when any ViewHolder finds a non-dismissible alert, and nothing in this class
     * resets it; while it is true, article taps do nothing.
     */
    private var nonDismissableAlert = false

    override fun retrieveViews() {
        // With no context, newsFeeder stays null and the data request below is skipped.
        newsFeeder = context?.let { NewsFeeder.getInstance(it) }
        recyclerView = findViewById(R.id.dashboard_news_recycler)
        val layout = LinearLayoutManager(context)
        layout.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView!!.layoutManager = layout
        recyclerView!!.setHasFixedSize(true)
        setSubtitle("Hello")
        // Filled in channelList order, so a channel's index in channelList is also its position in
        // the menu.
        val nameArray = ArrayList<String>()
        if (newsFeeder != null) {
            newsFeeder!!.requestData(object : DataProvider.Callback {
                override fun onSuccess() {
                    getMenuBuilder().setHeightRatio(.4f)
                    val channelList = newsFeeder!!.listOfPossibleChannel
                    for (c in channelList) nameArray.add(c.name)
                    val sharedPrefs = context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                    // Falls back to "Top News" when no channel has been saved.
                    selectedChannel = newsFeeder!!.getChannelForName(sharedPrefs.getString("news widget source preference key", "Top News"))
                    // Is -1 when the resolved channel is not in channelList.
                    val idx = channelList.indexOf(selectedChannel)
                    setUpFilterMenu(nameArray, idx)
                    setFilterMenuItemListener(object : MyStateMenu.OnMenuItemSelectedListener() {
                        override fun onMenuItemSelected(v: View?, item: MyStateMenu.MyStateMenuItem?, position: Int) {
                            // Changing the filter only switches the channel and re-fetches; the
                            // preference read by getSubtitle is not changed here.
                            selectedChannel = newsFeeder!!.getChannelForName(item?.title)
                            FetchArticles().execute()
                        }
                    })
                }

                override fun onError() {

                }
            })
        }
    }

    override fun bindData() {
        // Skips the request when an adapter is already attached, so a rebind does not reload
        // articles.
        if (adapter != null && recyclerView!!.adapter != null) return
        if (newsFeeder != null) {
            newsFeeder!!.requestData(object : DataProvider.Callback {
                override fun onSuccess() {
                    val sharedPrefs = context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                    selectedChannel = newsFeeder!!.getChannelForName(sharedPrefs.getString("news widget source preference key", "Top News"))
                    filterMenu
                    FetchArticles().execute()
                }

                override fun onError() {

                }
            })
        }
    }

    override fun getSubtitle(): String? {
        // The subtitle always comes from the saved channel preference, so the "Hello" passed to
        // setSubtitle during retrieveViews is not what this returns.
        return fragmentDelegate!!.sharedPrefs!!.getString("news widget source preference key", "Top News")
    }

    override fun setSubtitle(setTo: String?) {
        super.setSubtitle(setTo)
    }

    override fun updateWidget(location: Location?, callback: DashboardWidgetDao.DashboardWidgetCallback?) {
        // Refreshes only after an adapter exists, which means a first fetch has already completed
        // and set selectedChannel.
        if (adapter != null && context != null) {
            FetchArticles().execute()
        }
    }

    override fun getAssociatedFragment(): String {
        return "News"
    }

    override fun getWidgetLayout(): Int {
        return R.layout.dashboard_widget_news
    }

    override fun unbindData() {
    }

    inner class NewsAdapter(private val rssItems: ArrayList<RssItem>) : RecyclerView.Adapter<NewsAdapter.ViewHolder>() {
        /**
         * The listener keeps the position it was bound with and uses it to pick the article.
         */
        private fun goToArticle(position: Int): View.OnClickListener {
            return object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!nonDismissableAlert) {
                        fragmentDelegate!!.analytics?.reportEvent("widget", associatedFragment!!)
                        val item = rssItems[position]
                        item.markAsRead()
                        try {
                            val navController = supportActivity!!.navController
                            navController?.navigate(DashboardFragmentDirections.actionDashboardFragmentToArticleView(item.link))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.dashboard_widget_standard_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.headerText.text = rssItems[holder.adapterPosition].title
            val description = rssItems[holder.adapterPosition].description ?: ""
            // The lazy pattern removes each tag separately, so "<p>Hi <b>there</b></p>" becomes
            // "Hi there"; HTML entities are left as they are.
            val strippedDescription = description.replace("(<(.*?)>)".toRegex(), "")
            if (strippedDescription.isNotEmpty()) {
                holder.desc.text = strippedDescription
            } else {
                holder.desc.text = "No preview available."
            }
            // The listener is replaced on every bind, so a recycled holder opens the article now
            // shown in it.
            holder.itemView.setOnClickListener(goToArticle(position))
        }

        override fun getItemCount(): Int {
            return rssItems.size
        }

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            var headerText: TextView
            var desc: TextView

            init {
                view = v
                headerText = v.findViewById(R.id.dashboard_widget_item_title)
                desc = v.findViewById(R.id.dashboard_widget_item_description)

                //Disable interaction
                val alerts = getAlertsForWidget(
                        getTitle(), realm)
                // Stops at the first non-dismissible alert, since a single one is enough to block
                // taps.
                for (model in alerts) {
                    if (!model.isDismissible) {
                        nonDismissableAlert = true
                        break
                    }
                }
            }
        }
    }

    inner class FetchArticles : AsyncTask<Any?, Any?, ArrayList<RssItem>>() {
        override fun onPreExecute() {
            val cacheItem = newsFeeder!!.channelCache[selectedChannel!!.name]
        }

        override fun doInBackground(vararg params: Any?): ArrayList<RssItem> {
            // A cache hit returns the stored list without loading it again.
            var items: ArrayList<RssItem>? = newsFeeder!!.channelCache[selectedChannel!!.name]
            if (items == null) {
                items = newsFeeder!!.getRssItemsForSelectedChannel(selectedChannel!!.name)
                // Channels that require a query are never put in the cache, so they are loaded
                // again on every fetch.
                if (!selectedChannel!!.requiresQuery()) newsFeeder!!.channelCachePut(selectedChannel!!.name, items)
                // A failed load becomes an empty list, which onPostExecute reports as "No news to
                // display."
                if (items == null) items = ArrayList()
            }
            // Show at most 8 articles
            while (items!!.size > 8) {
                // Drops items from the end, so the first eight are kept; for example, 12 items
                // lose the last 4.
                items!!.removeAt(items!!.size - 1)
            }
            return items
        }

        override fun onPostExecute(rssItems: ArrayList<RssItem>) {
            hideLoading()
            // An empty result still installs an empty adapter below, which clears any articles
            // shown earlier.
            if (rssItems.isEmpty()) {
                onUpdateFailed("No news to display.")
            } else {
                hideFailedMessages()
            }
            // Each fetch creates a new adapter rather than updating the old one, and that non-null
            // adapter is what lets updateWidget refresh afterwards.
            adapter = NewsAdapter(rssItems)
            recyclerView!!.adapter = adapter
            setupIndexer()
        }
    }

    companion object {
        const val WIDGET_TITLE = "WIDGET_NEWS"
    }
}
