/*
 * Builds the app's list of news channels from two remote config entries and reads RSS items for a
 * chosen channel. requestData asks RemoteConfigManager for the "news" and "sources.raw" entries;
 * on success initializeNewsChannels reads their feed_source fields by position into two lateinit
 * arrays, which the getters, name lookups and feed reads need to be set first. Channel holds a
 * feed address that may carry a #{name} placeholder, which getFeed fills from queryValue. One
 * shared instance lives in the companion, and an LruCache of item lists sits beside the channels.
 */
package edu.iastate.MyState.modules.news.model

import android.content.Context
import androidx.collection.LruCache
import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.R
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeRaw
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import java.io.IOException
import java.io.Serializable
import java.net.URL
import nl.matshofman.saxrssreader.RssFeed
import nl.matshofman.saxrssreader.RssItem
import nl.matshofman.saxrssreader.RssReader
import org.json.JSONArray
import org.json.JSONException
import org.xml.sax.SAXException

class NewsFeeder(private val context: Context) : Serializable {

    /**
     * Set only by initializeNewsChannels; reading either array before that succeeds throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var iowaStateDailyChannels: Array<NewsFeeder.Channel>
    private lateinit var listOfOtherChannels: Array<NewsFeeder.Channel>

    val remoteConfigManager: RemoteConfigManager = RemoteConfigManager.getInstance(context)

    /**
     * Transient, so Java serialization does not write the cache and a deserialized copy does not
     * restore it. LruCache's default size counts each entry as 1, so it holds at most 10 lists
     * before evicting the least recently used one.
     */
    @Transient
    @JvmField
    var channelCache:
            LruCache<String, ArrayList<RssItem>> = LruCache(10)
    fun getIowaStateDailyChannels(): Array<Channel> {
        return iowaStateDailyChannels
    }

    fun getListOfOtherChannels(): Array<Channel> {
        return listOfOtherChannels
    }

    /**
     * The callback gets onSuccess only after both channel arrays are built. It gets onError when
     * the config fetch fails or the JSON cannot be parsed.
     */
    fun requestData(callback: DataProvider.Callback?) {
        val identifiers = arrayOf("news", "sources.raw")
        remoteConfigManager.getConfig(identifiers.toList(), object : RemoteConfigManager.RemoteConfigCallback{
            override fun onSuccess(data: Any?, isDownloaded: Boolean) {
                // Assumes the config data is a list in the same order as the identifiers: element
                // 0 for "news", element 1 for "sources.raw".
                val jsonArray = data as ArrayList<ISURemoteConfigTypeRaw>
                initializeNewsChannels(jsonArray, callback)
            }

            override fun onError() {
                callback?.onError()
            }
        })
    }

    private fun initializeNewsChannels(data: ArrayList<ISURemoteConfigTypeRaw>, callback: DataProvider.Callback?) {
        var items: JSONArray
        try {
            // Channels are taken by position, not by key. Indexes 0 to 4 must be top news, sports,
            // opinion, Ames247 and style, in that order.
            items = data[0].jsonObject.getJSONArray("items")
            // Base address of the ISU Daily site, stored in the preferences
            val prefManager = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            // A value saved under "isudaily" overrides the default base address.
            val isuDailyAddress = prefManager.getString("isudaily", RemoteConfigManager.serverUrl("http://www.iowastatedaily.com/"))
            val topNews = items.getJSONObject(0)
            val sports = items.getJSONObject(1)
            val opinion = items.getJSONObject(2)
            val ames247 = items.getJSONObject(3)
            val style = items.getJSONObject(4)

            // The array is assigned only after every getString above has succeeded, so a missing
            // field leaves it unset. The Search entry has a #{Search ISU Daily} placeholder for
            // getFeed to fill.
            iowaStateDailyChannels = arrayOf(
                Channel(
                    "Top News",
                    topNews.getString("feed_source"),
                    R.drawable.news_topnews_white
                ),
                Channel(
                    "Sports", sports.getString("feed_source"),
                    R.drawable.news_sports_white
                ),
                Channel(
                    "Opinion", opinion.getString("feed_source"),
                    R.drawable.news_opinion_white
                ),
                Channel(
                    "Ames247", ames247.getString("feed_source"),
                    R.drawable.news_ames247_white
                ),
                Channel(
                    "Style", style.getString("feed_source"),
                    R.drawable.news_style_white
                ),
                Channel(
                    "Search", isuDailyAddress +
                            "search/?q=&t=article&l=25&d=&d1=&d2=" +
                            "&s=start_time&sd=desc&f=rss&q=#{Search ISU Daily}",
                    R.drawable.news_search
                )
            )

            // Reuses items for the second config entry. If this part throws,
            // iowaStateDailyChannels is already set but listOfOtherChannels is not.
            items = data[1].jsonObject.getJSONArray("items")

            val isuNews = items.getJSONObject(0)
            val business = items.getJSONObject(1)
            val engineering = items.getJSONObject(2)
            val liberalArts = items.getJSONObject(3)
            val agsNews = items.getJSONObject(4)
            val agsFeatures = items.getJSONObject(5)
            val specialCollections = items.getJSONObject(6)
            // A saved "City of Ames" preference overrides the default feed address.
            val cityOfAmes = prefManager.getString(
                "City of Ames", RemoteConfigManager.serverUrl("http://www.cityofames.org/Rss.aspx?type=5")
            )

            listOfOtherChannels = arrayOf(
                Channel("ISU News Service", isuNews.getString("feed_source")),
                Channel("College of Business", business.getString("feed_source")),
                Channel("College of Engineering", engineering.getString("feed_source")),
                Channel(
                    "College of Liberal Arts & Sciences",
                    liberalArts.getString("feed_source")
                ),
                Channel("Agriculture News", agsNews.getString("feed_source")),
                Channel(
                    "Agriculture Features",
                    agsFeatures.getString("feed_source")
                ),
                Channel(
                    "Special Coll. & U. Museum",
                    specialCollections.getString("feed_source")
                ),
                Channel("City of Ames", cityOfAmes)
            )

            callback?.onSuccess()
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            callback?.onError()
        }
    }

    /**
     * Returns the value that was stored before under this key, or null if there was none. It also
     * returns null, without storing anything, when either argument is null.
     */
    fun channelCachePut(key: String?, value: ArrayList<RssItem>?): ArrayList<RssItem>? {
        return if (key == null || value == null) null else channelCache.put(key, value)
    }

    /**
     * Throws NullPointerException when the key was never stored or has been evicted.
     */
    fun channelCacheGet(key: String): ArrayList<RssItem> {
        return channelCache[key]!!
    }

    /**
     * RssReader.read opens the URL and parses the feed on the calling thread. XML or network
     * failures are logged and give null, while a null channel throws at the !! before the try can
     * help.
     */
    fun getRssItemsForSelectedChannel(selectedChannel: Channel?): ArrayList<RssItem>? {
        val feedResult: RssFeed

        try {
            val feed = selectedChannel!!.getFeed()
            feedResult = RssReader.read(URL(feed))
            return feedResult.rssItems
        } catch (e: SAXException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: IOException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return null
    }

    /**
     * Resolves the name through getChannelWithName, then fetches that channel.
     */
    fun getRssItemsForSelectedChannel(selectedChannel: String?): ArrayList<RssItem>? {
        return getRssItemsForSelectedChannel(
            getChannelWithName(
                selectedChannel
            )
        )
    }

    /**
     * Linear search over the combined list. It returns the first channel whose name matches
     * exactly, or null if none does. A null name throws at the !!.
     */
    fun getChannelWithName(channelName: String?): Channel? {
        val channels = listOfPossibleChannel

        var channel: Channel? = null
        for (c in channels) {
            if (c.name.contentEquals(channelName!!)) {
                channel = c
                break
            }
        }

        return channel
    }

    /**
     * Rebuilt on each access: the Iowa State Daily channels first, then the others. With the
     * current config that is 6 + 8 = 14 entries.
     */
    val listOfPossibleChannel: Array<Channel>
        get() {
        val channels = ArrayList<Channel>()
        for (channel in iowaStateDailyChannels) {
            channels.add(channel)
        }

        for (channel in listOfOtherChannels) {
            channels.add(channel)
        }

        return channels.toTypedArray()
    }

    /**
     * Same lookup as getChannelWithName.
     */
    fun getChannelForName(name: String?): Channel? {
        val channels = listOfPossibleChannel

        var channel: Channel? = null
        for (c in channels) {
            if (c.name.contentEquals(name!!)) {
                channel = c
                break
            }
        }

        return channel
    }

    /**
     * Gives the names in the same order as listOfPossibleChannel. With includeHeaders true and
     * prefix "-", the list is "-Iowa State Daily", six names, "-Other News", then eight names: 16
     * entries.
     */
    fun getListOfPossibleChannelNames(includeHeaders: Boolean, headerPrefix: String): Array<String> {

        val channels = ArrayList<String>()
        if (includeHeaders) {
            channels.add(headerPrefix + "Iowa State Daily")
        }

        for (channel in iowaStateDailyChannels) {
            channels.add(channel.name)
        }

        if (includeHeaders) {
            channels.add(headerPrefix + "Other News")
        }

        for (channel in listOfOtherChannels) {
            channels.add(channel.name)
        }

        return channels.toTypedArray()
    }

    class Channel : Serializable{

        var name: String = ""

        /**
         * May hold a #{name} placeholder, which getFeed fills in.
         */
        private var feed: String? = ""

        /**
         * NO_RESOURCE marks channels built with the two-argument constructor, which have no icon.
         */
        var iconResource: Int = NO_RESOURCE

        /**
         * While this is null, getFeed returns the stored template unchanged.
         */
        var queryValue: String? = null

        constructor(name: String, cFeed: String?) {
            this.name = name
            this.feed = cFeed
        }

        constructor(cName: String, cFeed: String?, icon: Int): this(cName, cFeed) {
            iconResource = icon
        }

        /**
         * Checks only that both markers appear somewhere in the feed, not that they are in order.
         */
        fun requiresQuery(): Boolean {
            return feed!!.contains("#{") && feed!!.contains("}")
        }

        /**
         * Returns the text between the first "#{" and the next "}". Callers should check
         * requiresQuery first.
         */
        fun getQueryName(): String {
            val start = feed!!.indexOf("#{") + 2

            val end = feed!!.indexOf("}", start)

            return feed!!.substring(start, end)
        }

        // Fills the #{...} placeholder of the feed with the query value
        fun getFeed(): String? {

            if (!requiresQuery()) {
                return feed
            }

            val value = queryValue

            return if (feed.isNullOrEmpty() || value == null) {
                feed
            } else {
                // Example: "...&q=#{Search ISU Daily}" with queryValue "ames city" becomes
                // "...&q=Search ISU Daily}". Then "...&q=ames%20city}", and finally
                // "...&q=ames%20city".
                val tempFeed = feed!!.replace("#{", "")

                if (tempFeed.isNotEmpty()) {
                    val queryName = getQueryName()

                    // Only spaces are encoded. Every occurrence of the query name is replaced, not
                    // only the placeholder.
                    val tempFeed2 = tempFeed.replace(queryName, value.replace(" ", "%20"))
                    if (tempFeed2.isNotEmpty()) {
                        tempFeed2.replace("}", "")
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }
        }

        companion object {
            const val NO_RESOURCE = -1
        }
    }

    companion object : Serializable {

        private var feeder: NewsFeeder? = null

        @JvmStatic
        fun getInstance(context: Context): NewsFeeder {
            // The Context from the first call is kept. Later calls ignore their argument and
            // return the same instance.
            return feeder ?: NewsFeeder(context).also { feeder = it }
        }
    }
}
