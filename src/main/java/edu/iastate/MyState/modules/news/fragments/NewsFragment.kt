/*
 * Shows a news screen as a list with two sections and sticky headers: Iowa State Daily channel
 * cards and other channel cards, all taken from a shared NewsFeeder. onCreateView asks the feeder
 * for data. On success the callback installs NewsAdapter and hides the loading view; on error it
 * shows a retry that asks again. A card whose article list is still empty loads its channel's RSS
 * items on a background task, reusing the feeder's channel cache. Each card then starts an
 * ArticleTimer that calls cycleArticle every five seconds to rotate its title. Timers are
 * collected in a list that onStart creates and onPause cancels, and tapping a card either
 * navigates to the channel screen or first opens a search popup.
 */
package edu.iastate.MyState.modules.news.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.popup.MyStatePopup
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.LoadingView
import edu.iastate.MyState.modules.news.model.NewsFeeder
import edu.iastate.MyState.tools.SectionAdapter

import nl.matshofman.saxrssreader.RssItem

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

/**
 * Handles two kinds of clicks: onClick(View) reads the channel from a ListItemView's tag, and
 * onClick(DialogInterface) reads the channel and query from searchBox.
 */
class NewsFragment : MyStateFragment(), View.OnClickListener, DialogInterface.OnClickListener {
    var rootView: View? = null
    var newsListView: ListView? = null
    var searchBox: EditText? = null
    /**
     * Assigned in onCreateView before requestData is called; reading it earlier throws because it
     * is lateinit.
     */
    lateinit var newsFeeder: NewsFeeder
    /**
     * Null until onStart creates it. getView adds every timer it starts, and onPause cancels them
     * all with a non-null assertion.
     */
    var timers: ArrayList<ArticleTimer>? = null
    /**
     * ArticleTimer.onFinish calls cycleArticle through this field with a non-null assertion.
     * setupNewsListView sets it in the same expression that installs the adapter, so it is set
     * before any getView runs and before any timer exists.
     */
    var adapter: NewsAdapter? = null
    var loading: LoadingView? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        analytics?.reportScreen(actionBarTitle)
        newsFeeder = NewsFeeder.getInstance(requireContext())
        rootView = inflater.inflate(R.layout.fragment_news, container, false)
        newsListView = rootView?.findViewById(R.id.news_list_view)
        loading = rootView?.findViewById(R.id.loading_view)

        // The callback getter builds a new object on each access, so this request and every retry
        // get their own callback.
        newsFeeder.requestData(callback)
        // USER_CLICK_COUNT_KEY_NEWS from the companion object is the counter key.
        iterateClicks(USER_CLICK_COUNT_KEY_NEWS)
        setSubtitle("")
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarHelper?.setUpTitleBar(rootView as ViewGroup?, title, true)
        newsListView?.let { toolbarHelper?.setContentScrollerForTitleBar(it) }
    }

    /**
     * Reuses the career fairs menu, and shows its alert item only when alerts exist for this
     * fragment's title.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.career_fairs_menu, menu)
        val alerts = getAlertsForFragment(title, realm)
        val alert = menu.findItem(R.id.action_alert)
        alert.isVisible = alerts.isNotEmpty()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_alert) {
            val alerts = getAlertsForFragment(title, realm)
            if (alerts.isNotEmpty()) {
                // Takes the first alert as the one to show and passes the remaining ones along
                // with it.
                val recent = alerts.removeAt(0)
                showAlertDialog(recent, alerts)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        timers = ArrayList()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        // Stops every card from cycling while the screen is paused. The list is not cleared here;
        // onStart replaces it with a new one.
        for (timer in timers!!) {
            timer.cancel()
        }
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * v must be a ListItemView whose tag is a Channel, or a cast throws. Query channels open a
     * search popup, and the others navigate using the card's primary text as the name.
     */
    override fun onClick(v: View) {
        val view = v as ListItemView
        val selectedChannel = view.tag as NewsFeeder.Channel
        if (selectedChannel.requiresQuery()) {
            val popup = getSearchPopup("Search " + selectedChannel.name, activity)
            PopupActivity.popup(requireActivity(), popup, true)
        } else {
            selectChannel(selectedChannel, view.primaryText?.text.toString())
        }
    }

    /**
     * onSuccess installs the adapter and then hides the loading view. onError turns the loading
     * view into an error state whose click runs requestData again with a fresh callback. Both use
     * non-null assertions on loading, so the view must still exist when the result arrives.
     */
    val callback: DataProvider.Callback
        get() = object : DataProvider.Callback {
            override fun onSuccess() {
                setupNewsListView()
                loading!!.hide(true)
            }

            override fun onError() {
                loading!!.error("News data did not load correctly.", null, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        newsFeeder.requestData(callback)
                    }
                })
            }
        }

    /**
     * Navigates to the channel screen with the feeder and the given name; a null name throws at
     * the non-null assertion.
     */
    fun selectChannel(selectedChannel: NewsFeeder.Channel, name: String?) {
        navigate(NewsFragmentDirections.actionNewsFragmentToNewsChannelFragment(newsFeeder, name!!))
    }

    fun setupNewsListView() {
        newsListView!!.adapter = NewsAdapter().also { adapter = it }
    }

    /**
     * Reacts only to the positive button. It stores the typed query in the channel's queryValue
     * before navigating, so the channel screen receives the query.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            val selectedChannel = searchBox!!.tag as NewsFeeder.Channel
            val query = searchBox!!.text.toString()
            selectedChannel.queryValue = query
            selectChannel(selectedChannel, selectedChannel.name)
        }
    }

    /**
     * Whichever channel was tapped, the Search button looks up the channel named "Search", sets
     * its queryValue from the typed text and navigates with that channel's name. The feeder must
     * have a channel with that name, or the non-null assertion throws.
     */
    fun getSearchPopup(title: String, activity: Activity?): MyStatePopup {
        val searchText = LayoutInflater.from(context)
            .inflate(R.layout.view_query_dialog, null) as EditText
        val searchPopUp = MyStatePopup(title, searchText, activity)
        searchPopUp.setPositiveButton("Search", View.OnClickListener {
            val searchChannel = newsFeeder.getChannelForName("Search")
            searchChannel?.queryValue = searchText.text.toString()
            navigate(NewsFragmentDirections.actionNewsFragmentToNewsChannelFragment(newsFeeder, searchChannel!!.name))
        })
        return searchPopUp
    }

    /**
     * Section 0 holds the daily channels and section 1 the others. For each section, the channel
     * array, the article lists and the index array line up by position: dailyArticles[i] holds the
     * items for daily[i], and indexesDaily[i] is the item whose title is currently shown.
     */
    inner class NewsAdapter : SectionAdapter(), StickyListHeadersAdapter {
        var daily: Array<NewsFeeder.Channel>
        var others: Array<NewsFeeder.Channel>
        /**
         * These lists start with no entries. getView appends empty lists up to a card's position,
         * and the background fetch fills them in place.
         */
        var dailyArticles: ArrayList<ArrayList<RssItem>>
        var otherArticles: ArrayList<ArrayList<RssItem>>
        /**
         * Filled with zeros, so a card first shows item 0, which matches the title
         * fetchAndSetArticle sets.
         */
        var indexesDaily: IntArray
        var indexesOther: IntArray

        init {
            daily = newsFeeder.getIowaStateDailyChannels()
            others = newsFeeder.getListOfOtherChannels()
            dailyArticles = ArrayList(daily.size)
            otherArticles = ArrayList(others.size)
            indexesDaily = IntArray(daily.size)
            indexesOther = IntArray(others.size)
        }

        override fun getItem(section: Int, position: Int): Any {
            return if (section == 0) daily[position] else others[position]
        }

        /**
         * Every item reports id 0.
         */
        override fun getItemId(section: Int, position: Int): Long {
            return 0
        }

        /**
         * There are always two sections, and getHeaderId returns the section number, so the sticky
         * headers group cards by section.
         */
        override fun getSectionCount(): Int {
            return 2
        }

        override fun getCountForSection(section: Int): Int {
            return if (section == 0) {
                // One card per daily channel; the last one, Search, opens the query popup.
                daily.size
            } else others.size
        }

        override fun getView(
            section: Int,
            positionInSection: Int,
            recycleView: View?,
            viewGroup: ViewGroup
        ): View {
            // recycleView is not reused, so every call inflates a new card and starts a new timer.
            val inflater = supportActivity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.view_news_channel_card, viewGroup, false)
            val bodyTextView = view.findViewById<TextView>(R.id.news_channel_card_body_text)
            val titleTextView = view.findViewById<TextView>(R.id.news_channel_card_title)
            val channel: NewsFeeder.Channel = if (section == 0) {
                daily[positionInSection]
            } else {
                others[positionInSection]
            }
            titleTextView.text = channel.name
            if (section == 0) {
                // When the card's articles are already loaded, shows the item at its current
                // index, but only if the body text is still empty.
                if (dailyArticles.isNotEmpty() && positionInSection < dailyArticles.size
                    && dailyArticles[positionInSection].isNotEmpty()
                ) {
                    val currentText = bodyTextView.text.toString()
                    if (currentText.isEmpty()) {
                        bodyTextView.text =
                            dailyArticles[positionInSection][indexesDaily[positionInSection]].title
                    }
                } else {
                    // A card with no loaded articles uses the empty list at its position, appended
                    // if missing. That list is the one fetchAndSetArticle fills in the background,
                    // so the title appears once the fetch returns.
                    while (dailyArticles.size <= positionInSection) dailyArticles.add(ArrayList())
                    // Extra bounds check before the channel is read for the fetch.
                    if (daily.size > positionInSection) {
                        val selectedChannel = daily[positionInSection]
                        fetchAndSetArticle(
                            selectedChannel,
                            dailyArticles[positionInSection],
                            bodyTextView,
                            view
                        )
                    }
                }
                view.setOnClickListener(goToNewsChannelFrag(daily[positionInSection]))
            } else if (section == 1) {
                if (otherArticles.isNotEmpty() && positionInSection < otherArticles.size
                    && otherArticles[positionInSection].isNotEmpty()
                ) {
                    val currentText = bodyTextView.text.toString()
                    if (currentText.isEmpty()) {
                        // Catches the case where the stored index is beyond this card's list, then
                        // logs and reports the exception instead of failing the row.
                        try {
                            bodyTextView.text =
                                otherArticles[positionInSection][indexesOther[positionInSection]].title
                        } catch (e: IndexOutOfBoundsException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                            Log.e("Error", e.toString())
                        }
                    }
                } else {
                    // As in the daily section, the empty list at this position, appended if
                    // missing, is the one the fetch fills.
                    while (otherArticles.size <= positionInSection) otherArticles.add(ArrayList())
                    fetchAndSetArticle(others[positionInSection], otherArticles[positionInSection], bodyTextView, view)
                }
                view.setOnClickListener(goToNewsChannelFrag(others[positionInSection]))
            }
            // Counts down 5000 ms with 1000 ms ticks, and onTick does nothing, so only onFinish
            // matters. The title therefore changes every 5 seconds, and the timer is added to
            // timers so onPause can cancel it.
            val timer = ArticleTimer(5000, 1000, section, positionInSection, view)
            timers!!.add(timer)
            timer.start()
            return view
        }

        /**
         * Reports the selection to analytics, then branches the same way as onClick(View), except
         * that navigation uses the channel's own name rather than the card's text.
         */
        private fun goToNewsChannelFrag(selectedChannel: NewsFeeder.Channel): View.OnClickListener {
            return View.OnClickListener {
                if (analytics != null) {
                    analytics?.reportSelectContent("news_category", selectedChannel.name)
                }
                if (selectedChannel.requiresQuery()) {
                    val popup =
                        getSearchPopup("Search " + selectedChannel.name, activity)
                    PopupActivity.popup(requireActivity(), popup, true)
                } else {
                    selectChannel(selectedChannel, selectedChannel.name)
                }
            }
        }

        /**
         * Behaves the same as the fragment's onClick(DialogInterface), reading the channel from
         * searchBox's tag and the query from its text.
         */
        private val searchBoxPopupClickListener: DialogInterface.OnClickListener
            get() = DialogInterface.OnClickListener { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    val selectedChannel = searchBox!!.tag as NewsFeeder.Channel
                    val query = searchBox!!.text.toString()
                    selectedChannel.queryValue = query
                    selectChannel(selectedChannel, selectedChannel.name)
                }
            }

        // Advances the card's article index and shows the next title with an animation
        fun cycleArticle(section: Int, index: Int, bodyText: TextView?) {
            try {
                var theTextToUse = ""
                if (section == 0) {
                    // The index moves forward before use, so the first cycle shows the second
                    // article after the title that fetchAndSetArticle set. Past this card's last
                    // article it wraps to 0.
                    indexesDaily[index]++
                    if (indexesDaily[index] >= dailyArticles[index].size) indexesDaily[index] = 0
                    // With an empty list, the index goes from 0 to 1, the wrap check resets it to
                    // 0, and the method returns without touching the text.
                    theTextToUse = if (dailyArticles[index].isEmpty()) {
                        return
                    } else {
                        dailyArticles[index][indexesDaily[index]].title
                    }
                } else if (section == 1) {
                    indexesOther[index]++
                    if (indexesOther[index] >= otherArticles[index].size) indexesOther[index] = 0
                    theTextToUse = if (otherArticles[index].isEmpty()) {
                        return
                    } else {
                        otherArticles[index][indexesOther[index]].title
                    }
                }
                // A null context means the fragment is detached, so no animation can be loaded and
                // the text is left alone.
                if (context == null) {
                    return
                }
                val textAnimation =
                    AnimationUtils.loadAnimation(context, R.anim.abc_grow_fade_in_from_bottom)
                textAnimation.duration = 1000
                val finalTheTextToUse: String = theTextToUse
                // Only a non-empty title replaces the text, so an item with a blank title leaves
                // the previous title on screen.
                if (finalTheTextToUse != null && finalTheTextToUse != "") {
                    if (bodyText != null) {
                        bodyText.text = finalTheTextToUse
                        bodyText.startAnimation(textAnimation)
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e("News", "Index Out of Bounds caused by news items not longer existing")
            }
        }

        override fun getHeaderView(
            section: Int,
            recycleView: View?,
            viewGroup: ViewGroup
        ): View {
            // The header text depends only on the section. Section 0 gets the Iowa State Daily
            // label and every other section gets Other News.
            val context = viewGroup?.context
            val headerView = ListHeaderView(context!!)
            if (section == 0) //daily
            {
                headerView.headerName = "Iowa State Daily"
            } else {
                headerView.headerName = "Other News"
            }
            headerView.setBackgroundColor(resources.getColor(R.color.colorHeader))
            return headerView
        }

        @SuppressLint("StaticFieldLeak")
        private fun fetchAndSetArticle(
            selectedChannel: NewsFeeder.Channel,
            itemToChange: ArrayList<RssItem>,
            theTextView: TextView,
            baseView: View
        ) {
            // doInBackground runs off the main thread, and onPostExecute runs on the main thread,
            // where it may touch theTextView.
            object : AsyncTask<Any, Any, ArrayList<RssItem>>() {
                override fun onPreExecute() {
                    if (newsFeeder.channelCache[selectedChannel.name] != null) {
                    }
                }

                override fun doInBackground(vararg params: Any): ArrayList<RssItem> {
                    // On a cache hit the cached list is returned as is. On a miss with a non-null
                    // name, the items are fetched, and a null result becomes an empty list; with a
                    // null name an empty list is returned.
                    var listOfRSS = newsFeeder.channelCache[selectedChannel.name]
                    val rssItems = ArrayList<RssItem>()
                    if (listOfRSS == null) {
                        if (selectedChannel.name != null) {
                            listOfRSS =
                                newsFeeder.getRssItemsForSelectedChannel(selectedChannel.name)
                            // Query channels are never stored in the cache, so each fetch for them
                            // misses the cache and calls getRssItemsForSelectedChannel again.
                            if (!selectedChannel.requiresQuery()) newsFeeder.channelCachePut(
                                selectedChannel.name,
                                listOfRSS
                            )
                            if (listOfRSS == null) {
                                listOfRSS = ArrayList()
                            }
                        } else {
                            listOfRSS = rssItems
                        }
                    }
                    return listOfRSS
                }

                override fun onPostExecute(itemsFeeder: ArrayList<RssItem>?) {
                    // When the fragment is detached the results are dropped and itemToChange stays
                    // empty, so a later getView for this card fetches again.
                    if (context == null) {
                        return
                    }
                    val textAnimation =
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.abc_grow_fade_in_from_bottom
                        )
                    // An empty result shows the placeholder and leaves itemToChange empty. The
                    // next getView for this card then takes the fetch branch again.
                    if (itemsFeeder!!.isEmpty()) {
                        textAnimation.duration = 1000
                        theTextView.text = "No Articles Found"
                        theTextView.startAnimation(textAnimation)
                    } else {
                        Log.d("post title", itemsFeeder[0].title)
                        // Fills the same list object that the adapter holds at this card's
                        // position, so later getView and cycleArticle calls see the items. Index 0
                        // is shown first, matching the initial value in the index array.
                        itemToChange.clear()
                        itemToChange.addAll(itemsFeeder)
                        textAnimation.duration = 1000
                        theTextView.text = itemsFeeder[0].title
                        theTextView.startAnimation(textAnimation)
                    }
                }
            }.execute()
        }

        override fun getHeaderId(section: Int): Long {
            return section.toLong()
        }
    }

    /**
     * Remembers one card's section, its position in that section and its body TextView, which is
     * what cycleArticle needs.
     */
    inner class ArticleTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        section: Int,
        index: Int,
        view: View
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {
        var theTextView: TextView? = null
        var theSection = -1
        var theIndex = -1
        var rootCardView: View
        override fun onTick(millisUntilFinished: Long) {}
        /**
         * Calls cycleArticle through the adapter field, which setupNewsListView sets before any
         * timer can exist.
         */
        override fun onFinish() {
            adapter!!.cycleArticle(theSection, theIndex, theTextView)
            Log.d("onFinish", "Called")
            // Restart so the card keeps cycling through articles
            start()
        }

        init {
            theSection = section
            theIndex = index
            rootCardView = view
            theTextView = view.findViewById(R.id.news_channel_card_body_text)
        }
    }

    /**
     * USER_CLICK_COUNT_KEY_NEWS is the key passed to iterateClicks in onCreateView.
     */
    companion object {
        val EVENT_CATEGORY_NEWS = "News"
        private val EVENT_VIEW_NEWS_SOURCE = "View News Source"
        val USER_CLICK_COUNT_KEY_NEWS = "user click news"
    }
}
