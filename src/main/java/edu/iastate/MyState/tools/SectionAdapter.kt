package edu.iastate.MyState.tools

import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.views.ListHeaderView

/**
 * A class that allows a list to have headers within the list
 */
abstract class SectionAdapter : BaseAdapter() {

    /**
     * The current section we're working on
     */
    private var section: Int = 0

    /**
     * The number of items we've already loaded in this section
     */
    private var numInSection: Int = 0

    /**
     * The number of sections in this section adapter.
     *
     * @return number of sections
     */
    abstract fun getSectionCount(): Int

    /**
     * Returns the number of items for a section
     * @param section: the section in question
     * @return number of items with given section
     */
    abstract fun getCountForSection(section: Int): Int

    /**
     * Returns the item given section and index
     * @param section: the section in question
     * @return: the item associated with those constraints
     */
    abstract fun getItem(section: Int, index: Int): Any

    /**
     * Returns the item id given section and index
     * @param section: the section in question
     * @return: the item id associated with those constraints
     */
    abstract fun getItemId(section: Int, index: Int): Long

    /**
     * Returns the view for an item in the list
     *
     * @param section: the section to display
     * @param positionInSection: the item to display
     *
     * @return view of item
     */
    abstract fun getView(section: Int, positionInSection: Int, recycleView: View?, viewGroup: ViewGroup): View

    /**
     * Returns the view for the header of the section
     *
     * @param section: the section to display
     *
     * @return view of header
     */
    abstract fun getHeaderView(section: Int, recycleView: View?, viewGroup: ViewGroup): View

    /**
     * Gets the number of elements including headers
     *
     * @return number of elements in list
     */
    override fun getCount(): Int {
        // Each section contributes its items plus one header row, so sections of 2 and 0 items
        // give a count of 4. An empty section still shows its header.
        var total = 0
        for (i in 0 until getSectionCount()) {
            val numElements = getCountForSection(i)

            // plus one for the header
            total += numElements + 1
        }
        return total
    }

    /**
     * Returns the item at the given total index
     * @param index: the total index
     *
     * @return item at total index
     */
    override fun getItem(index: Int): Any {
        // Throws when the index is past the last row, because the lookup returns null for any
        // index at or beyond the total count.
        val sectionItemIndex = sectionAndSectionItemForTotalItem(index)!!
        return getItem(sectionItemIndex.first, maxOf(sectionItemIndex.second - 1, 0))
    }

    /**
     * Returns the item id at the given total index
     * @param index: the total index
     *
     * @return item id at total index
     */
    override fun getItemId(index: Int): Long {
        // An index outside every section yields null, and the forced unwrap throws. The error is
        // recorded and 0 is returned instead.
        try {
            val sectionItemIndex = sectionAndSectionItemForTotalItem(index)!!
            return getItemId(sectionItemIndex.first, maxOf(sectionItemIndex.second - 1, 0))
        } catch (e: NullPointerException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return 0
    }

    /**
     * The view of one element based on the total index
     *
     * @param index: the total index
     *
     * @return view of element at totalIndex
     */
    @Suppress("NAME_SHADOWING")
    override fun getView(index: Int, recycleView: View?, viewGroup: ViewGroup): View {
        // A null result means the index lies past the end of the list. The running section and
        // numInSection counters are then used to choose what to draw.
        val sectionItemIndex = sectionAndSectionItemForTotalItem(index)
        // Reaching a header resets the running counter and advances the section, so later
        // out-of-range rows continue from this section.
        if (sectionItemIndex != null && sectionItemIndex.second == 0) {
            // position 0 within a section is its header
            section += 1
            numInSection = 0
            return getHeaderView(sectionItemIndex.first, recycleView, viewGroup)
        } else if (sectionItemIndex == null) {
            // An out-of-range row that recycles a header view is treated as a header. The section
            // counter has already moved forward, so the header shown is for section - 1.
            if (recycleView is ListHeaderView) {
                // if a header is being recycled, do the same as above
                section += 1
                numInSection = 0
                return getHeaderView(section - 1, recycleView, viewGroup)
            } else {
                // if not, we want the next element in the section
                numInSection += 1
                return getView(section, numInSection - 1, recycleView, viewGroup)
            }
        } else {
            // if not above, then we just grab the element of section an numInSection
            // the 1 is subtracted since that need to subtract the header in section get item
            numInSection += 1
            // The header takes position 0, so item n of a section is at position n + 1.
            // Subtracting 1 gives the index the subclass expects.
            return getView(sectionItemIndex.first, sectionItemIndex.second?.minus(1)!!, recycleView, viewGroup)
        }
    }

    /**
     * Maps a total index to a section and its item index
     *
     * @param index: the total index
     *
     * @return Pair of sectionNum, sectionItemIndex
     */
    fun sectionAndSectionItemForTotalItem(index: Int): Pair<Int, Int>? {
        // iterates over all sections and keeps track how many elements have been seen
        var totalSize = 0

        // This returns the first section whose cumulative size, headers included, is larger than
        // the index. With sizes 2 and 3, index 3 gives section 1 at position 0, which is its
        // header.
        for (i in 0 until getSectionCount()) {

            // keeps track of total so far
            totalSize += getCountForSection(i) + 1 // Don't forget the header

            // if index is less than total so far, the item we want is in this section
            if (index < totalSize) {
                // index of the item within the section
                val position = index - (totalSize - getCountForSection(i) - 1)
                return Pair(i, position)
            }
        }
        // outside of range
        return null
    }
}
