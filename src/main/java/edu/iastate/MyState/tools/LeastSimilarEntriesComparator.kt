package edu.iastate.MyState.tools

/**
 * Sorts the entries of the least similarity
 */
object LeastSimilarEntriesComparator : Comparator<MutableMap.MutableEntry<Double, String>> {
    override fun compare(c1: MutableMap.MutableEntry<Double, String>, c2: MutableMap.MutableEntry<Double, String>): Int {
        // Ascending order by the similarity key.
        return c1.key.compareTo(c2.key)
    }
}
