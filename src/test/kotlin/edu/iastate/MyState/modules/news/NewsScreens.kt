/*
 * Shared steps for the news tests. start clears the cached NewsFeeder and brings up a signed-in
 * app on the test server, whose address it keeps in server. openNews navigates to News and waits
 * for the first Top News headline. card and showCard find a channel's card among the list's
 * laid-out children. channel waits for a finished fetch, and rows, titles and isShownRead read the
 * channel list through its adapter. Later calls rely on start having run first, since server is
 * set there.
 */
package edu.iastate.MyState.modules.news

import android.view.View
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.modules.news.fragments.NewsChannelFragment
import edu.iastate.MyState.modules.news.fragments.NewsFragment
import edu.iastate.MyState.modules.news.model.NewsFeeder
import edu.iastate.MyState.modules.news.view.ArticleListItemView
import org.junit.Assert.assertTrue

/** The news screens as the drawer's "News" item reaches them, on the stand-in server's feeds (data/news). */
object NewsScreens {
    /**
     * Set by start; lateinit, so reading it before start throws.
     */
    lateinit var server: String

    /** The Top News feed's titles, in feed order. */
    val topNews = listOf("City council approves Lincoln Way bike lanes", "Student government passes fall budget",
        "New residence hall opens on the west side of campus", "Library extends weekend hours for midterms",
        "Ames ranks among the best college towns in the region", "Ames fire department opens new station",
        "Campus bus ridership hits a record", "Faculty senate debates new class schedule")

    /**
     * The Sports feed's titles in feed order; the channel tests pick entries by index, with 1 and
     * 2 used as the read and stored marks.
     */
    val sports = listOf("Cyclones hold on for 24-21 win at home", "Volleyball sweeps weekend tournament",
        "Wrestling releases winter schedule", "Cross country runners take second at Ames invitational")

    /** A fresh app on the stand-in server as LaunchActivity and onboarding leave it for a student (base config loaded, side menu saved). */
    fun start() {
        // the feeder is a singleton that keeps the first context and the fetched feeds
        val field = NewsFeeder::class.java.getDeclaredField("feeder")
        field.isAccessible = true
        // A static field is set with a null receiver, so the next use builds a new feeder and no
        // fetched feeds or context carry over between tests.
        field.set(null, null)
        // signedInStart returns the server's base address, which the tests use to build expected
        // URLs.
        server = StartPath.signedInStart()
        StartPath.openMain()
    }

    /** Opens the drawer item "News" and waits until the Top News card shows its first headline. */
    fun openNews(): NewsFragment {
        StartPath.host.navController.navigate(Navigation.getResourceForItem("News"))
        var f: NewsFragment? = null
        assertTrue("news shown", StartPath.idleUntil {
            f = StartPath.current() as? NewsFragment
            // Both the adapter and the card's first headline are required, so a returned fragment
            // already has its feeds fetched.
            f?.adapter != null && card(f!!, "Top News")?.let { body(it) } == topNews[0]
        })
        return f!!
    }

    /** The laid-out card of a channel, or null. */
    fun card(f: NewsFragment, name: String): View? {
        val list = f.newsListView!!
        // Only children that are laid out are searched, so a card scrolled off screen gives null.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.news_channel_card_title)?.text?.toString() == name }
    }

    /** Scrolls the list to a channel's card (a header row heads each section) and returns it once laid out. */
    fun showCard(f: NewsFragment, name: String): View {
        val daily = f.newsFeeder.getIowaStateDailyChannels().map { it.name }
        val others = f.newsFeeder.getListOfOtherChannels().map { it.name }
        // Position 0 is the daily section's header, so its channels sit at 1 to daily.size; the
        // second header follows, and other channels start at daily.size + 2. With three daily
        // channels, the daily channel at index 1 goes to 2 and the first other channel to 5.
        f.newsListView!!.setSelection(if (name in daily) daily.indexOf(name) + 1 else daily.size + 2 + others.indexOf(name))
        var c: View? = null
        assertTrue("card $name shown", StartPath.idleUntil { c = card(f, name); c != null })
        return c!!
    }

    fun body(card: View): String = card.findViewById<TextView>(R.id.news_channel_card_body_text).text.toString()

    /** Waits until the channel screen is shown with its fetch done and its read marks applied; returns it. */
    fun channel() = StartPath.awaitScreen<NewsChannelFragment> {
        // The progress bar must be hidden and the items loaded; settled also waits for pending
        // work, so the read marks are applied by then.
        it.progressBar!!.visibility != View.VISIBLE && !it.rssItems.isNullOrEmpty() && StartPath.settled()
    }

    /** The channel's rows as they are drawn. */
    fun rows(f: NewsChannelFragment): List<ArticleListItemView> {
        val list: ListView = f.newsChannelListView!!
        val a = list.adapter as BaseAdapter
        // getView is given no view to reuse, so each row is newly built from the adapter's current
        // state, not taken from the screen.
        return (0 until a.count).map { a.getView(it, null, list) as ArticleListItemView }
    }

    fun titles(f: NewsChannelFragment): List<String> = rows(f).map { it.getArticleName() }

    /**
     * A row is read when its title color equals the gray resource; any other color counts as
     * unread.
     */
    fun isShownRead(row: ArticleListItemView): Boolean =
        row.nameTextView!!.currentTextColor == ContextCompat.getColor(StartPath.activity, R.color.gray)
}
