/*
 * Tests the channel screen that a News card opens: its article rows, the article reader opened
 * from a row, and the read marks kept in a SharedPreferences file named after the channel. Each
 * test resets the app with NewsScreens.start, opens News and scrolls to a card before clicking it,
 * because showCard only returns a card that is laid out. NewsScreens.channel then waits until the
 * fetch is done and the marks are applied. A row counts as read when its title is drawn gray, so
 * the read-state checks depend only on text color.
 */
package edu.iastate.MyState.modules.news

import android.content.Context
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.news.view.ArticleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A channel's articles and the article reader, reached from the News screen's cards. */
@RunWith(ProvidersRunner::class)
class NewsChannelFragmentTest {

    @Test
    fun aChannelListsTheArticlesOfItsFeed() {
        NewsScreens.start()
        NewsScreens.showCard(NewsScreens.openNews(), "Sports").performClick()
        val channel = NewsScreens.channel()
        assertEquals(NewsScreens.sports, NewsScreens.titles(channel))
        // the description's paragraph tags are taken out, its text kept whole
        assertEquals("A fourth-quarter interception sealed the win in front of a sold-out crowd.",
            NewsScreens.rows(channel)[0].descTextView!!.text.toString())
        // With no marks stored, a fresh fetch draws every row unread.
        assertFalse(NewsScreens.rows(channel).any { NewsScreens.isShownRead(it) })
    }

    @Test
    fun openingAnArticleShowsItAndMarksItRead() {
        NewsScreens.start()
        NewsScreens.showCard(NewsScreens.openNews(), "Sports").performClick()
        NewsScreens.rows(NewsScreens.channel())[1].performClick()

        var article: ArticleView? = null
        // The reader arrives asynchronously, so the loop keeps the latest current screen in
        // article and stops only once its view exists; that makes article!! below non-null.
        assertTrue(StartPath.idleUntil { article = StartPath.current() as? ArticleView; article?.view != null })
        // Row 1 was clicked, so the web view must have been asked to load that article's page on
        // the server; shadowOf reports the last URL given to it.
        assertEquals("${NewsScreens.server}/news/articles/sports/volleyball-sweeps-weekend-tournament.html",
            shadowOf(article!!.thisWebView).lastLoadedUrl)
        // the mark is kept under the title, in the channel's own file
        assertTrue(StartPath.context.getSharedPreferences("Sports", Context.MODE_PRIVATE).contains(NewsScreens.sports[1]))

        // Going back builds the channel list again, so the rows below come from a new fetch and
        // must pick up the stored mark: only index 1, the opened article, is gray.
        StartPath.host.navController.popBackStack()
        val rows = NewsScreens.rows(NewsScreens.channel())
        assertEquals(listOf(false, true, false, false), rows.map { NewsScreens.isShownRead(it) })
    }

    @Test
    fun storedMarksShowOnAFreshFetchAndMarksOfGoneArticlesAreDropped() {
        NewsScreens.start()
        // The marks are written before the channel opens, and commit writes them at once, so the
        // fetch sees one mark for row 2 and one for a title that is not in the feed.
        StartPath.context.getSharedPreferences("Sports", Context.MODE_PRIVATE).edit()
            .putString(NewsScreens.sports[2], NewsScreens.sports[2])
            .putString("A story no longer in the feed", "A story no longer in the feed")
            .commit()
        NewsScreens.showCard(NewsScreens.openNews(), "Sports").performClick()
        val channel = NewsScreens.channel()
        // Row 2 is gray from the stored mark alone, with no article opened.
        assertEquals(listOf(false, false, true, false), NewsScreens.rows(channel).map { NewsScreens.isShownRead(it) })
        // After the fetch the file's keys are only the titles still in the feed, so the mark of
        // the missing story was removed.
        assertEquals(setOf(NewsScreens.sports[2]),
            StartPath.context.getSharedPreferences("Sports", Context.MODE_PRIVATE).all.keys)
    }

    @Test
    fun aFeedThatCannotBeReadLeavesTheListEmptyWithANotice() {
        NewsScreens.start()
        // the City of Ames address comes from the preferences; the server has no feed of type 2
        StartPath.prefs().edit().putString("City of Ames", "${NewsScreens.server}/Rss.aspx?type=2").commit()
        NewsScreens.showCard(NewsScreens.openNews(), "City of Ames").performClick()
        // The toast comes after the failed fetch, so the check polls for its text instead of
        // reading it once.
        assertTrue("notice shown", StartPath.idleUntil {
            ShadowToast.getTextOfLatestToast() == "Sorry, could not load posts. Check internet connection"
        })
        // The fragment's rssItems list exists but holds nothing when the feed could not be read.
        assertEquals(0, (StartPath.current() as edu.iastate.MyState.modules.news.fragments.NewsChannelFragment).rssItems!!.size)
    }
}
