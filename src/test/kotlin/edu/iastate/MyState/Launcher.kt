/*
 * Each hand-off is read with StartPath.nextStarted and rebuilt from its intent, and the last
 * activity built is the one reported.
 */
package edu.iastate.MyState

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import edu.iastate.MyState.application.activities.LaunchActivity
import edu.iastate.MyState.application.activities.StartPath
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * Starts the program: the stand-in server, then LaunchActivity under Robolectric, following start-up
 * from screen to screen (each activity the app starts is started in turn) until it settles, and prints
 * what the first screen shows.
 *     mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 * Left out of the normal test run (surefire exclude **&#47;Launcher.*).
 */
@RunWith(ProvidersRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen; the dashboard's weather bars hang below 140 px
class Launcher {
    @Test
    fun run() {
        val server = StartPath.server()
        println("== stand-in server at $server")
        // setup() takes the activity through create, start and resume, so its start-up work begins
        // here.
        var activity: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        println("== started ${activity.javaClass.name}")
        // follow the hand-offs: at most a few screens; the first within 30 s, later ones within 8 s
        for (step in 0 until 4) {
            // A null answer ends the loop early, since nothing else was started within the wait.
            val next: Intent = StartPath.nextStarted(if (step == 0) 30 else 8) ?: break
            // The explicit component names the class; !! fails on an intent without one.
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            // Built with the intent so its extras reach the new activity.
            activity = Robolectric.buildActivity(cls, next).setup().get()
            println("== ${activity.javaClass.name}")
        }
        // The condition never holds, so this runs for the full limit and lets pending work finish
        // before the screen is read.
        StartPath.idleUntil(2) { false }
        println("== first screen: ${activity.javaClass.simpleName}")
        for (text in StartPath.texts(activity)) println("   $text")
        println("== view tree")
        dump(activity.window.decorView, 0)
    }

    private fun dump(v: View, depth: Int) {
        // Skips hidden and gone views together with their whole subtree.
        if (v.visibility != View.VISIBLE) return
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        // Ids with no resource entry make getResourceEntryName throw, and they are printed without
        // a name.
        val id = if (v.id != View.NO_ID && v.id > 0) try { " #" + v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""
        // From depth 16 on nothing is printed, but children are still walked.
        if (depth < 16) println("  ".repeat(depth) + v.javaClass.simpleName + id + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
