/*
 * Immutable row data for search results, filled from a Builder that takes the primary text first
 * and the optional fields through chained setters. build reads the builder's current values into
 * the new object, so later builder changes don't reach objects already built.
 */
package edu.iastate.MyState.modules.dashboard.models

/**
 * What one row of a widget's search results shows: its texts and, on either side, an image URL.
 * Made with the Builder.
 */
class SearchListItemData private constructor(builder: Builder) {
    /**
     * Each value is read from the builder once, at construction.
     */
    val primaryText: String? = builder.primaryText
    val secondaryText: String? = builder.secondaryText
    val leftImageUrl: String? = builder.leftImageUrl
    val rightImageUrl: String? = builder.rightImageUrl

    /**
     * The primary text is the only constructor argument; every other field starts null.
     */
    class Builder(internal val primaryText: String?) {
        internal var secondaryText: String? = null
        internal var leftImageUrl: String? = null
        internal var rightImageUrl: String? = null

        fun secondaryText(text: String?): Builder {
            secondaryText = text
            return this
        }


        /**
         * Each setter returns the builder, so calls can be chained.
         */
        fun rightImageUrl(url: String?): Builder {
            rightImageUrl = url
            return this
        }

        fun build(): SearchListItemData {
            return SearchListItemData(this)
        }
    }
}
