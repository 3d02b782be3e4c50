package edu.iastate.MyState.tools

/**
 * Sorts entries of the most similarity
 */
object MostSimilarEntriesComparator : Comparator<MutableMap.MutableEntry<Double, String>> {
    override fun compare(c1: MutableMap.MutableEntry<Double, String>, c2: MutableMap.MutableEntry<Double, String>): Int {
        // Descending by key, so the most similar entry comes first.
        return c2.key.compareTo(c1.key)
    }
}
