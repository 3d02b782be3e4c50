/*
 * Counts clicks per item within named sections and keeps each section in SharedPreferences as a
 * JSON string under "clicky_" plus the section name. The first addClick or getMostClicks on a
 * section loads it into the sections map, and later calls use that cached JSONObject. addClick
 * changes only the cache, so counts are stored only when commit runs.
 */
package edu.iastate.MyState.application.model

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.util.Pair

import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.json.JSONException
import org.json.JSONObject

class Clicky(
        private val context: Context?
) {
    // Click counts per section, keyed by item id
    private val sections = HashMap<String, JSONObject?>()

    /**
     * Looked up on each access, and null when the context is null, which makes getSectionJson
     * return null.
     */
    private val prefs: SharedPreferences?
        get() {
            return context?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        }

    private fun getSectionJson(section: String): JSONObject? {
        val prefs = prefs
        var sectionData: JSONObject? = null
        if (prefs != null) {
            val sectionKey = prefixKey(section)
            // Seeds a missing section with an empty object, so the stored key exists before any
            // commit.
            if (!prefs.contains(sectionKey)) {
                prefs.edit()
                        .putString(sectionKey, "{}")
                        .apply()
            }
            try {
                sectionData = JSONObject(prefs.getString(sectionKey, "{}"))
            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        return sectionData
    }

    fun addClick(section: String, itemId: String?): Int {
        // The loaded value is cached even when it is null, so this instance never reads that
        // section from preferences again.
        if (!sections.containsKey(section)) {
            sections[section] = getSectionJson(section)
        }
        var currentClicks = 0
        try {
            val data = sections[section]
            var clicks = 0
            // For an item stored with 2 clicks, clicks becomes 3, which is stored and returned; a
            // first click returns 1, and 0 comes back if the JSON access fails.
            if (data!!.has(itemId)) {
                clicks = data.getInt(itemId)
            }
            data.put(itemId, ++clicks)
            currentClicks = clicks
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return currentClicks
    }

    /**
     * @return Pairs of item id and clicks.
     */
    private fun getAllClicks(section: String): ArrayList<Pair<String?, Int>> {
        val allClicks = ArrayList<Pair<String?, Int>>()
        if (!sections.containsKey(section)) {
            sections[section] = getSectionJson(section)
        }
        val data = sections[section]
        if (data != null) {
            try {
                val iter = data.keys()
                while (iter.hasNext()) {
                    val itemId = iter.next()
                    val clicks = data.getInt(itemId)
                    allClicks.add(Pair(itemId, clicks))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        return allClicks
    }

    /**
     * @return Pairs of item id and clicks, sorted descending by clicks.
     */
    fun getMostClicks(section: String): ArrayList<Pair<String?, Int>> {
        val ret = getAllClicks(section)
        // Subtracting item1 from item2 sorts in descending order: for counts 5 and 2 the result is
        // 2 - 5 = -3, so the item with 5 comes first.
        ret.sortWith(Comparator { item1: Pair<String?, Int>, item2: Pair<String?, Int> -> item2.second - item1.second })
        return ret
    }

    /**
     * @param count Maximum number of pairs returned.
     * @return Pairs of item id and clicks, sorted descending by clicks.
     */
    fun getMostClicks(section: String, count: Int): ArrayList<Pair<String?, Int>> {
        val all = getMostClicks(section)
        // With 5 items and a count of 3, a new list of the top 3 is returned; a count at or above
        // the size returns the whole sorted list.
        return if (count < all.size) {
            ArrayList(all.subList(0, count))
        } else {
            all
        }
    }

    fun commit() {
        val prefs = prefs
        val editor = prefs!!.edit()
        // Writes every section this instance has loaded, even those only read, and commit() blocks
        // until the write is done.
        for (entry in sections.entries) {
            val section = entry.key
            val sectionData = entry.value
            Log.d("clicky", "$section $sectionData")
            editor.putString(prefixKey(section), sectionData.toString())
        }
        editor.commit()
    }

    companion object {
        /**
         * Used to prefix keys in metrics JSONObject's stored in SharedPreferences.
         */
        const val CLICKY_PREFIX = "clicky_"
        private fun prefixKey(section: String): String {
            return CLICKY_PREFIX + section
        }

        /**
         * Reset the record of clicks for a given section.
         * @param context Context used to read the shared preferences.
         * @param section Section to reset clicks for.
         */
        fun resetClicks(context: Context?, section: String) {
            // A throwaway instance is made only to reach the preferences, and another instance
            // that already cached this section keeps its counts and stores them again on its next
            // commit.
            Clicky(context)
                    .prefs!!
                    .edit()
                    .remove(prefixKey(section))
                    .apply()
        }
    }
}
