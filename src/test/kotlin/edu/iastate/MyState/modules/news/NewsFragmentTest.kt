/*
 * Tests the News screen's channel cards: each card cycles through its channel's headlines, and the
 * Search card asks for words and lists the matching articles. Cards are found only among laid-out
 * list children, so each test scrolls with showCard and polls the card's body text with idleUntil
 * until the expected headline appears. The search path goes through PopupActivity's static
 * popupAdapter, fills its text field and presses the positive button, and the result is read from
 * the channel screen that opens.
 */
package edu.iastate.MyState.modules.news

import android.widget.EditText
import android.widget.TextView
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.activities.popup.MyStatePopup
import edu.iastate.MyState.application.activities.popup.PopupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The channel cards as the drawer's "News" item reaches them, on the stand-in server's feeds. */
@RunWith(ProvidersRunner::class)
class NewsFragmentTest {

    @Test
    fun cardsCycleThroughTheirChannelsHeadlines() {
        NewsScreens.start()
        val news = NewsScreens.openNews()
        // Non-null because openNews already waited for this card to show its first headline.
        val card = NewsScreens.card(news, "Top News")!!
        // every five seconds the next headline, through all eight of the feed, then the first again
        val seen = ArrayList<String>()
        // Each change of body text is recorded once; the loop ends when more than one headline was
        // seen and the first is back. Running through all eight and returning gives nine entries,
        // with the first one twice.
        assertTrue("cycled back to the first headline", StartPath.idleUntil(60) {
            val now = NewsScreens.body(card)
            if (seen.lastOrNull() != now) seen.add(now)
            seen.size > 1 && now == NewsScreens.topNews[0]
        })
        // Compared as sets because the first headline is recorded twice once the cycle wraps
        // around.
        assertEquals(NewsScreens.topNews.toSet(), seen.toSet())
        // the other section's cards show their own feeds
        assertTrue(StartPath.idleUntil {
            // The card may be blank or on an earlier headline when it first comes into view, so
            // the text is polled.
            NewsScreens.body(NewsScreens.showCard(news, "City of Ames")) == "Road work on 13th Street begins Monday"
        })
    }

    @Test
    fun aCardReachedAfterALaterOneCyclesOnlyItsOwnHeadlines() {
        NewsScreens.start()
        val news = NewsScreens.openNews()
        // the section's last card is laid out before its first
        assertTrue(StartPath.idleUntil {
            NewsScreens.body(NewsScreens.showCard(news, "City of Ames")) == "Road work on 13th Street begins Monday"
        })
        val isuNews = listOf("University enrollment holds steady this fall", "Researchers win grant to study prairie soils",
            "Campus to host regional science fair in spring")
        val card = NewsScreens.showCard(news, "ISU News Service")
        val seen = ArrayList<String>()
        assertTrue("cycled back to the first headline", StartPath.idleUntil(30) {
            val now = NewsScreens.body(card)
            // Empty text is skipped because the card can be blank before its feed arrives; any
            // headline outside isuNews makes the set check below fail.
            if (now.isNotEmpty() && seen.lastOrNull() != now) seen.add(now)
            seen.size > 1 && now == isuNews[0]
        })
        assertEquals(isuNews.toSet(), seen.toSet())
    }

    @Test
    fun theSearchCardAsksForWordsAndListsTheMatchingArticles() {
        NewsScreens.start()
        val news = NewsScreens.openNews()
        NewsScreens.showCard(news, "Search").performClick()
        // The Search card starts PopupActivity, whose content comes from the static popupAdapter
        // read on the next line.
        assertEquals(PopupActivity::class.java.name, shadowOf(StartPath.activity).nextStartedActivity.component!!.className)
        val popup = PopupActivity.popupAdapter as MyStatePopup
        (popup.viewContent as EditText).setText("ames city")
        // Pressing the positive button sends the typed words to the search, which opens a channel
        // screen with the results.
        popup.popupContentView!!.findViewById<TextView>(R.id.mystate_popup_positive).performClick()

        val channel = NewsScreens.channel()
        // only the Daily's article holding both words, found by the site search
        assertEquals(listOf("City council approves Lincoln Way bike lanes"), NewsScreens.titles(channel))
        // The action bar's subtitle shows the words searched for.
        assertEquals("ames city", StartPath.activity.supportActionBar!!.subtitle)
    }
}
