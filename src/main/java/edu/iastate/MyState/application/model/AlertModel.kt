/*
 * Holds one alert for Realm storage: an id, title, description and link, flags for whether it is
 * displayed, dismissible or shown only once, and an update date. The setters are private, so code
 * outside the class sets values only through the constructors.
 */
package edu.iastate.MyState.application.model

import io.realm.RealmObject

open class AlertModel : RealmObject {
    var id: String? = null
        private set
    var title: String? = null
        private set
    var description: String? = null
        private set
    var link: String? = null
        private set
    var isDismissible: Boolean = false
        private set
    var isDisplay: Boolean = false
        private set
    var dateUpdated: String? = null
        private set
    var showOnlyOnce: Boolean = false
        private set

    /**
     * Realm uses this no-argument constructor to create instances when it reads them back.
     */
    constructor() {}
    /**
     * moduleName becomes the id, and this form leaves dateUpdated null and showOnlyOnce false.
     */
    constructor(moduleName: String?, display: Boolean, title: String?, description: String?,
                link: String?, dismissible: Boolean) {
        id = moduleName
        this.title = title
        this.description = description
        this.link = link
        isDismissible = dismissible
        isDisplay = display
    }

    constructor(moduleName: String?, display: Boolean, title: String?, description: String?,
                link: String?, dismissible: Boolean, dateUpdated: String?, showOnlyOnce: Boolean) {
        id = moduleName
        this.title = title
        this.description = description
        this.link = link
        isDismissible = dismissible
        isDisplay = display
        this.dateUpdated = dateUpdated
        this.showOnlyOnce = showOnlyOnce
    }
}
