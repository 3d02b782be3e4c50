/*
 * Holds one library search hit as a record that Realm can store and that is Serializable. Every
 * text field is set to an empty string in init and numResults starts at zero, so a new instance
 * never holds null.
 */
package edu.iastate.MyState.modules.library.Models

import io.realm.RealmModel
import io.realm.annotations.RealmClass

import java.io.Serializable

/**
 * Realm requires model classes to be open so that it can subclass them.
 */
@RealmClass
open class SearchResult : RealmModel, Serializable {

    var searchType: String

    /**
     * searchTitle
     * @return the search title
     */
    var searchTitle: String

    /**
     * searchAuthor
     * @return the search author
     */
    var searchAuthor: String

    /**
     * creationDate
     * @return the search creation date
     */
    var creationDate: String

    var imgLink: String

    var description: String

    var publisher: String

    var format: String

    var notes: String

    var language: String

    var identifier: String

    var recordID: String

    var source: String

    var availability: String

    var subjects: String

    var relatedTitles: String

    /**
     * numResults is the only non-text field, and the init block leaves it at 0.
     */
    var numResults: Int = 0

    /**
     * The non-null String properties have no initializers, so each must be assigned here; all
     * sixteen are set to "".
     */
    init {
        searchType = ""
        searchTitle = ""
        searchAuthor = ""
        creationDate = ""
        availability = ""
        imgLink = ""
        subjects = ""
        description = ""
        publisher = ""
        relatedTitles = ""
        format = ""
        notes = ""
        language = ""
        identifier = ""
        recordID = ""
        source = ""
    }

    /**
     * Only title, author and publisher are shown: "Dune", "Herbert" and "Ace" give
     * SearchResult{title='Dune', author='Herbert', publisher='Ace'}.
     */
    override fun toString(): String {
        return "SearchResult{" +
                "title='" + searchTitle + '\''.toString() +
                ", author='" + searchAuthor + '\''.toString() +
                ", publisher='" + publisher + '\''.toString() +
                '}'.toString()
    }
}
