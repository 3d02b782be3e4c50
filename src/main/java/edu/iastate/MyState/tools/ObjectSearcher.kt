/*
 * Searches arbitrary objects by fuzzy string matching. Each object is indexed under a string,
 * taken from toString or from a Stringer. The string goes to a StringSearcher and into a map back
 * to the object. Results from the searcher are translated back through that map.
 */
package edu.iastate.MyState.tools

class ObjectSearcher<E> {
    private var searcher: StringSearcher
    private var items: HashMap<String, E>

    constructor() {
        searcher = StringSearcher()
        items = HashMap()
    }

    constructor(query: String?) {
        // A null query throws here because of the !! operator.
        searcher = StringSearcher(query!!)
        items = HashMap()
    }

    interface Stringer<E> {
        fun toString(obj: E): String
    }

    private class DefaultStringer<E> : Stringer<E> {
        override fun toString(obj: E): String {
            return obj.toString()
        }
    }


    fun add(e: E) {
        add(e.toString(), e)
    }

    fun add(str: String, e: E) {
        // Adding a second object under the same string replaces the first one in the map.
        items[str] = e
        searcher.add(str)
    }

    fun add(stringer: Stringer<E>, vararg es: E) {
        for (e in es) add(stringer.toString(e), e)
    }

    fun add(es: Collection<E>) {
        add(DefaultStringer<E>(), es)
    }

    fun add(stringer: Stringer<E>, es: Collection<E>) {
        for (e in es) add(stringer.toString(e), e)
    }

    fun add(vararg es: E) {
        add(DefaultStringer<E>(), *es)
    }

    fun getMostSimilarObjects(numberOfItems: Int, percentageCutoff: Double): ArrayList<E> {
        return translate(searcher.getMostSimilarStrings(numberOfItems, percentageCutoff))
    }

    private fun translate(orig: List<String>): ArrayList<E> {
        val res: ArrayList<E> = ArrayList<E>(orig.size)
        for (s in orig) {
            // getValue throws NoSuchElementException if the searcher returns a string that was
            // never added.
            res.add(items.getValue(s))
        }
        return res
    }
}
