/*
 * Scores each added string against one query and returns the best matches above a cutoff. Strings
 * gather through add into an insertion-ordered set without duplicates. getMostSimilarStrings
 * scores every one with similarity, keeps those at or above the cutoff, sorts them and takes the
 * first few. similarity falls back to word-by-word matching, splitting with words and comparing
 * with editDistance.
 */
package edu.iastate.MyState.tools

import java.util.AbstractMap
import java.util.Collections
import java.util.Locale

/**
 * Ranks added strings by how similar they are to a search query.
 */
class StringSearcher() {
    private var query: String = ""
    private val strings = LinkedHashSet<String>()

    /**
     * The no-argument form leaves the query empty, and an empty query gives every non-empty string
     * 0.5 through the contains case, since every string contains it.
     */
    constructor(query: String) : this() {
        this.query = query
    }

    fun add(string: String) {
        strings.add(string)
    }

    fun add(strings: Collection<String>) {
        this.strings.addAll(strings)
    }

    /**
     * Returns at most numberOfItems of the added strings, most similar first, leaving out those
     * whose similarity (0 to 1) is below percentageCutoff.
     */
    fun getMostSimilarStrings(numberOfItems: Int, percentageCutoff: Double): List<String> {
        val entries = ArrayList<MutableMap.MutableEntry<Double, String>>()
        for (string in strings) {
            val score = similarity(query, string)
            if (score >= percentageCutoff) {
                entries.add(AbstractMap.SimpleEntry(score, string))
            }
        }
        Collections.sort(entries, MostSimilarEntriesComparator)
        return entries.take(numberOfItems).map { it.value }
    }

    companion object {
        /**
         * 1 for the same text (case and outer spaces ignored). A string holding the whole query
         * scores from 0.5 up, by how much of it the query covers. Otherwise each query word is
         * matched to the closest word of the string by edit distance, and the average closeness
         * is halved, so such fuzzy matches stay below the ones containing the query.
         */
        fun similarity(query: String, string: String): Double {
            val q = query.trim().lowercase(Locale.getDefault())
            val s = string.trim().lowercase(Locale.getDefault())
            if (q == s) return 1.0
            // Example: query "lib" in "library" scores 0.5 + 0.5 × 3 / 7 ≈ 0.71.
            if (s.contains(q)) return 0.5 + 0.5 * q.length / s.length
            val queryWords = words(q)
            val stringWords = words(s)
            if (queryWords.isEmpty() || stringWords.isEmpty()) return 0.0
            var total = 0.0
            for (queryWord in queryWords) {
                // Example: "dinng" against "dining hall": "dining" is 1 edit away over 6 letters,
                // 1 − 1/6 ≈ 0.83, beating "hall" at 0; halved, the score is about 0.42.
                total += stringWords.maxOf { 1.0 - editDistance(queryWord, it).toDouble() / maxOf(queryWord.length, it.length) }
            }
            return total / queryWords.size / 2
        }

        /**
         * Splits on runs of anything but letters and digits, so "hall-a 2" gives hall, a and 2;
         * the empty piece a leading separator leaves is dropped.
         */
        private fun words(text: String): List<String> = text.split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }

        /** Levenshtein distance: the fewest single-letter insertions, deletions or changes. */
        private fun editDistance(a: String, b: String): Int {
            // Keeps two rows of the table: previous[j] is the distance between the first i − 1
            // letters of a and the first j of b. An empty a returns b.length.
            var previous = IntArray(b.length + 1) { it }
            for (i in 1..a.length) {
                val current = IntArray(b.length + 1)
                current[0] = i
                for (j in 1..b.length) {
                    val change = if (a[i - 1] == b[j - 1]) 0 else 1
                    current[j] = minOf(previous[j] + 1, current[j - 1] + 1, previous[j - 1] + change)
                }
                previous = current
            }
            return previous[b.length]
        }
    }
}
