/*
 * Unit tests of StringSearcher and ObjectSearcher ranking: getMostSimilarStrings and
 * getMostSimilarObjects take a maximum count and a cutoff, return candidates best first, and drop
 * those scoring under the cutoff.
 */
package edu.iastate.MyState.tools

import org.junit.Assert.assertEquals
import org.junit.Test

class StringSearcherTest {
    private val names = listOf("Seasons Marketplace", "Union Drive Marketplace", "Friley Windows", "Hub Grill & Cafe", "Conversations")

    @Test
    fun ranksExactThenContainingThenMisspelledAndDropsTheRest() {
        val searcher = StringSearcher("marketplace")
        searcher.add(names)
        // A single string can be added alongside a list; it is the exact match that ranks first
        // below.
        searcher.add("Marketplace")
        // the shorter of two names containing the query is more similar
        assertEquals(listOf("Marketplace", "Seasons Marketplace", "Union Drive Marketplace"), searcher.getMostSimilarStrings(5, 0.15))

        val typo = StringSearcher("frilye windos")
        typo.add(names)
        // Two misspelt words still find Friley Windows, the only name asked for.
        assertEquals(listOf("Friley Windows"), typo.getMostSimilarStrings(1, 0.15))
    }

    @Test
    fun cutoffAndCountLimitTheResults() {
        val searcher = StringSearcher("Grill")
        searcher.add(names)
        // At cutoff 0.3 only the name containing Grill remains, even with room for five.
        assertEquals(listOf("Hub Grill & Cafe"), searcher.getMostSimilarStrings(5, 0.3))
        val all = StringSearcher("a")
        all.add(names)
        // With cutoff 0 the count of 2 is what limits the result.
        assertEquals(2, all.getMostSimilarStrings(2, 0.0).size)
        assertEquals(emptyList<String>(), all.getMostSimilarStrings(5, 0.99))
    }

    @Test
    fun objectSearcherReturnsTheObjectsInRankOrder() {
        data class Hall(val name: String, val id: Int) {
            override fun toString() = name
        }
        val searcher = ObjectSearcher<Hall>("union")
        searcher.add(listOf(Hall("Friley Windows", 1), Hall("Union Drive Marketplace", 2), Hall("Memorial Union", 3)))
        // Friley Windows, lacking union, falls under the cutoff; Memorial Union, the shorter
        // containing name, ranks first.
        assertEquals(listOf(3, 2), searcher.getMostSimilarObjects(5, 0.15).map { it.id })
    }
}
