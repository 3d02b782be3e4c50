/*
 * Helpers that put the app in a known state, open the Events screen and read its list and toolbar
 * menu for the events tests. Rows and headers come from calling the EventAdapter's getView and
 * getHeaderView directly, so they reflect the adapter's data rather than what has been laid out.
 * The menu helpers poll until the categories submenu is filled, then drive it through MenuBuilder
 * as a tap would.
 */
package edu.iastate.MyState.modules.events

import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.events.fragments.EventsFragment
import edu.iastate.MyState.modules.events.model.EventsDataProvider
import edu.iastate.MyState.modules.events.view.DateItem
import org.junit.Assert.assertTrue

/** The events screens as the drawer's "Events" item reaches them, on the stand-in server's calendar. */
object EventsScreens {
    /** A fresh app on the stand-in server as LaunchActivity and onboarding leave it for a student (base config loaded, side menu saved). */
    fun start() {
        // the provider keeps the first test's context and config manager in a static
        EventsDataProvider::class.java.getDeclaredField("dataProvider").apply { isAccessible = true }.set(null, null)
        StartPath.signedInStart()
        StartPath.openMain()
    }

    /**
     * Opens the drawer item "Events" and waits until its list holds the server's events and every load
     * the screen started has ended (a fresh install loads twice, and each delivery sets a new adapter).
     */
    fun openEvents() = StartPath.openDrawerItem<EventsFragment>("Events") { StartPath.settled() && rows(list(it)).isNotEmpty() }

    fun list(f: EventsFragment): MyStateStickyHeaderListView = f.requireView().findViewById(R.id.events_list_view)

    fun adapter(f: EventsFragment): EventsFragment.EventAdapter? = list(f).adapter as EventsFragment.EventAdapter?

    /** The list's rows as they are drawn: the row view and its day header. */
    fun rows(list: MyStateStickyHeaderListView): List<ListItemView> {
        // A list with no adapter yet gives no rows, which lets openEvents keep polling instead of
        // failing.
        val a = list.adapter as EventsFragment.EventAdapter? ?: return emptyList()
        // Passing null as convertView makes the adapter build a new view for every row.
        return (0 until a.count).map { a.getView(it, null, list) as ListItemView }
    }

    fun titles(f: EventsFragment): List<String> = rows(list(f)).map { it.primaryText!!.text.toString() }

    /** Each row's day header text, in row order. */
    fun headers(f: EventsFragment): List<String> {
        val l = list(f)
        val a = adapter(f)!!
        // getHeaderView returns a DateItem carrying the day text. Rows on the same day give equal
        // names.
        return (0 until a.count).map { (a.getHeaderView(it, null, l) as DateItem).listHeaderView!!.headerName }
    }

    fun timeLabel(row: ListItemView): String = (row.leftObject as TextView).text.toString()

    fun toolbarMenu(): Menu = StartPath.activity.findViewById<Toolbar>(R.id.toolbar).menu

    /** The entries of the events menu's categories submenu, once they are filled. */
    fun categoryOptions(): List<MenuItem> {
        var sub: Menu? = null
        // The submenu is found by its localized title and polled, because it may still be empty
        // when the screen opens.
        assertTrue("categories menu filled", StartPath.idleUntil {
            sub = (0 until toolbarMenu().size()).map { toolbarMenu().getItem(it) }
                .firstOrNull { it.title == StartPath.activity.getString(R.string.categoriesmenu) }?.subMenu
            (sub?.size() ?: 0) > 0
        })
        // sub is read again through !! because a captured var cannot be smart-cast.
        return (0 until sub!!.size()).map { sub!!.getItem(it) }
    }

    /** Taps a categories submenu entry as the menu would. */
    fun choose(title: String) {
        val item = categoryOptions().first { it.title == title }
        // The first item with a submenu is taken as the categories menu. performItemAction then
        // runs the entry as a tap would, with 0 meaning no flags.
        val sub = (0 until toolbarMenu().size()).map { toolbarMenu().getItem(it) }.first { it.hasSubMenu() }.subMenu
        (sub as MenuBuilder).performItemAction(item, 0)
    }
}
