/*
 * Shows one news channel's articles in a list and tracks which of them the user has read, with a
 * separate shared-preferences file for each channel. onCreateView takes the feeder and channel
 * from the navigation arguments. onStart builds the list adapter and starts a background load,
 * which uses the feeder's cache when possible. After the load, titles stored in preferences mark
 * matching items as read, and stored entries missing from the in-memory read list are pruned.
 * onPause writes the read titles back and remembers the scroll position, and opening any article
 * marks it read before navigating to the article view with its link.
 */
package edu.iastate.MyState.modules.news.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.modules.news.model.NewsFeeder
import edu.iastate.MyState.modules.news.view.ArticleListItemView

import java.util.ArrayList

import nl.matshofman.saxrssreader.RssItem

/**
 * Handles taps on rows for the adapter below; each row's tag carries the RssItem that onClick
 * opens.
 */
class NewsChannelFragment : MyStateFragment(), View.OnClickListener {

    var rootView: View? = null
    var newsChannelListView: ListView? = null
    var selectedChannel: NewsFeeder.Channel? = null
    var rssItems: ArrayList<RssItem>? = null
    var progressBar: ProgressBar? = null
    lateinit var newsFeeder: NewsFeeder
    var sp: SharedPreferences? = null
    /**
     * A value of -1 means there is no position to restore. onPause sets it, and
     * setupNewsChannelListView consumes it and resets it to -1.
     */
    var savedIndex = -1
    /**
     * Holds titles, not links, of the articles read here. It is created only when null, so it
     * survives view recreation within the same fragment instance, and it decides which preference
     * keys survive pruning.
     */
    var currentlyReadArticles: ArrayList<String>? = null
    /**
     * Resolves to an empty string when the fragment has no arguments.
     */
    private val channelName: String
        get() {
            if (arguments != null) {
                val args = NewsChannelFragmentArgs.fromBundle(requireArguments())
                return args.channelName
            }

            return ""
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val channelName = channelName
        if (arguments != null) {
            val args = NewsChannelFragmentArgs.fromBundle(requireArguments())
            newsFeeder = args.newsFeederDat
        }
        // With no arguments the feeder stays uninitialized, so the shared singleton is used
        // instead.
        if (!::newsFeeder.isInitialized) {
            newsFeeder = NewsFeeder.getInstance(requireContext())
        }

        selectedChannel = newsFeeder!!.getChannelForName(channelName)
        // Search-style channels show their query text as the subtitle, while plain feeds show
        // their name.
        val channelDisplayed = if (selectedChannel?.requiresQuery()!!) selectedChannel?.queryValue else selectedChannel?.name
        supportActivity?.supportActionBar!!.subtitle = channelDisplayed
        analytics?.reportScreen(channelDisplayed)
        rootView = inflater.inflate(R.layout.fragment_channel_news, container, false)
        progressBar = rootView?.findViewById(R.id.progress_bar)
        supportActivity?.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        analytics?.reportScreen(actionBarTitle)
        // The preferences file is named after the channel, so each channel's read state is stored
        // separately.
        sp = requireContext().getSharedPreferences(selectedChannel?.name, Context.MODE_PRIVATE)

        if (currentlyReadArticles == null) {
            currentlyReadArticles = ArrayList()
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarHelper?.setUpTitleBar(rootView as ViewGroup, title, true)
    }

    override fun onStart() {
        super.onStart()
        // The list is reset to empty on every start, so the adapter shows nothing until
        // onPostExecute supplies the loaded items.
        rssItems = ArrayList()
        setupNewsChannelListView()
        fetchAndSetArticle()
    }

    override fun onResume() {
        super.onResume()
        enableBackButtonForDeepestLevelFragment()
    }

    override fun onPause() {
        // Only titles that are not yet stored are written, each with its own title as the value.
        // apply() saves asynchronously.
        val editor = sp!!.edit()
        for (article in currentlyReadArticles!!) {
            if (!sp!!.contains(article)) {
                editor.putString(article, article)
            }
        }
        editor.apply()

        savedIndex = newsChannelListView!!.firstVisiblePosition // Save position
        super.onPause()
    }

    override fun onClick(v: View) {
        // The view is never null here, so the item comes from the row's tag and the 0 is ignored.
        openArticle(v, 0)
    }

    // if v is not null then use it to find the article's RssItem
    private fun openArticle(v: View?, pos: Int) {
        val item: RssItem
        if (v != null) {
            // The tag is the Pair(item, position) set in getView; only the item is used.
            @Suppress("UNCHECKED_CAST")
            item = (v.tag as Pair<RssItem, Int>).first
        } else {
            // Used by forceOpenArticle, where pos indexes the list as currently loaded.
            item = rssItems!![pos]
        }
        addArticleAsRead(item)
        navigate(NewsChannelFragmentDirections.actionNewsChannelFragmentToArticleView(item.link))
    }

    private fun fetchAndSetArticle() {
        Log.d("NEWS", "fetching and setting articles")
        object : AsyncTask<Any, Any, ArrayList<RssItem>>() {

            // Check for cached version and display a progress dialog if it isn't cached
            override fun onPreExecute() {
                val channelCache = newsFeeder.channelCache
                // The progress bar appears only when the channel has no cache entry, because a
                // cached load returns almost at once.
                if (channelCache[selectedChannel!!.name] != null)
                    return
                progressBar!!.visibility = View.VISIBLE
            }

            // Runs off the main thread and builds a local list; onPostExecute hands it to the
            // adapter. An empty list is returned rather than null.
            override fun doInBackground(vararg params: Any): ArrayList<RssItem> {
                // Check for a cached version
                val channelCache = newsFeeder.channelCache
                val cachedItems = channelCache[selectedChannel!!.name]
                var items: ArrayList<RssItem>?
                if (cachedItems != null) {
                    // Use the cached version
                    items = cachedItems
                } else {
                    // no cached version so go get it
                    items = newsFeeder.getRssItemsForSelectedChannel(selectedChannel!!.name)

                    // Search channels are not cached, so every search is fetched again.
                    if (!selectedChannel!!.requiresQuery()) {
                        // Cache the fetched channel (non-search feeds only)
                        newsFeeder.channelCachePut(selectedChannel!!.name, items)
                    }
                    // A null fetch result becomes an empty list, so onPostExecute can test for
                    // emptiness and show the failure toast.
                    if (items == null) {
                        items = ArrayList()
                    }
                }
                return items!!
            }

            override fun onPostExecute(result: ArrayList<RssItem>) {
                try {
                    rssItems = result
                    progressBar!!.visibility = View.INVISIBLE
                    if (result.isEmpty()) {
                        Toast.makeText(activity, "Sorry, could not load posts. Check internet connection", Toast.LENGTH_LONG).show()
                    }
                    (newsChannelListView!!.adapter as BaseAdapter).notifyDataSetChanged()
                    checkForPreviouslyReadArticles()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.e("News", "NullPointer most likely caused by execution of code after NewsChannelFragment no longer exists")
                }

            }
        }.execute()
    }

    /**
     * For example, if the file holds keys A and B and the loaded list contains an item titled A,
     * that item is marked read and A joins the read list. B is then pruned unless it was already
     * in the read list.
     */
    private fun checkForPreviouslyReadArticles() {
        if (sp != null) {
            for (item in rssItems!!) {
                if (sp!!.contains(item.title)) {
                    addArticleAsRead(item)
                }
            }

            removeOldArticlesFromStorage(sp!!)

            (newsChannelListView!!.adapter as BaseAdapter).notifyDataSetChanged()
        }
    }

    /**
     * Duplicate titles are not added twice. markAsRead sets the flag that getView reads through
     * hasBeenRead.
     */
    fun addArticleAsRead(article: RssItem) {
        if (!currentlyReadArticles!!.contains(article.title)) {
            currentlyReadArticles!!.add(article.title)
        }
        article.markAsRead()
    }

    // Removes stored entries for articles that are not in currentlyReadArticles.
    // Each call of fetchAndSetArticle runs checkForPreviouslyReadArticles(), which calls this.
    private fun removeOldArticlesFromStorage(sp: SharedPreferences) {
        val allEntries = sp.all
        val editor = sp.edit()

        // Each stored key is compared against every read title, and any key not found is removed.
        for ((key) in allEntries) {
            var present = false
            for (article in currentlyReadArticles!!) {
                if (key == article) {
                    present = true
                }
            }

            if (!present) {
                editor.remove(key)
            }
        }
        // commit() writes synchronously, so pruning finishes before the list is refreshed.
        editor.commit()
    }

    private fun setupNewsChannelListView() {
        newsChannelListView = rootView!!.findViewById(R.id.news_channel_list_view)

        if (newsChannelListView != null) {
            newsChannelListView!!.adapter = object : BaseAdapter() {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    var convertView = convertView
                    if (convertView == null) {
                        convertView = ArticleListItemView(activity!!)
                    }

                    val item = getItem(position) as RssItem
                    (convertView as ArticleListItemView).setArticleAsRead(item.hasBeenRead())
                    // Replaces the HTML entity for an apostrophe in titles.
                    convertView.setArticleName(item.title.replace("&#039;".toRegex(), "'"))

                    if (item.description.trim { it <= ' ' }.isNotEmpty()) {
                        // For example, "<p><img src='x'/>Hello</p>\n" loses "<p>", then everything
                        // up to and including the first "/>", giving "Hello</p>\n". The next
                        // replacement turns that into "Hello".
                        var descript = item.description.replace("<p>".toRegex(), "")
                        val firstInstance = descript.indexOf("/>")
                        if (firstInstance != -1) {
                            descript = descript.substring(firstInstance + 2)
                        }
                        Log.i("News", "description: >$descript<")
                        // Newlines, tabs and closing paragraph tags are removed.
                        convertView.setArticleDesc(descript.replace("[\\n\\t]|</p>".toRegex(), ""))
                    }

                    // Stores the item and its position so onClick can recover the item without a
                    // lookup.
                    convertView.tag = Pair(item, position)
                    convertView.setOnClickListener(this@NewsChannelFragment)
                    return convertView
                }

                override fun getItem(position: Int): Any {
                    return rssItems!![position]
                }

                override fun getCount(): Int {
                    return rssItems!!.size
                }

                override fun getItemId(position: Int): Long {
                    // Every row reports the same id.
                    return 0
                }
            }
        }

        // Restores the scroll position saved in onPause after the adapter is rebuilt in onStart.
        if (savedIndex >= 0) {
            newsChannelListView?.setSelection(savedIndex)
            savedIndex = -1
        }

        newsChannelListView?.let { toolbarHelper?.setContentScrollerForTitleBar(it) }
        toolbarHelper?.setTitleBarText(selectedChannel?.name ?: "")
    }

    /**
     * The position arrives as a decimal string; "3", for example, opens the fourth loaded item.
     * Work is posted to the root view so it runs after pending UI work, and a negative value shows
     * a toast and goes back.
     */
    fun forceOpenArticle(position: String?) {
        rootView!!.post {
            val pos = Integer.valueOf(position!!)
            if (pos < 0) {
                Toast.makeText(context, "Article no longer exists or is unreachable", Toast.LENGTH_SHORT).show()
                onBackPressed()
            } else {
                openArticle(null, pos)
            }
        }
    }

    companion object {
        private val EVENTS_VIEW_ARTICLE = "View Article"
    }
}
