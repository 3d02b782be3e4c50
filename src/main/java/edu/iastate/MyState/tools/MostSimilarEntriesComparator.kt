package edu.iastate.MyState.tools

/**
 * Sorts entries of the most similarity
 */
object MostSimilarEntriesComparator : Comparator<MutableMap.MutableEntry<Double, String>> {
    override fun compare(c1: MutableMap.MutableEntry<Double, String>, c2: MutableMap.MutableEntry<Double, String>): Int {
        // Also ascending by key, which is the same order as LeastSimilarEntriesComparator.
        return c1.key.compareTo(c2.key)
    }
}
