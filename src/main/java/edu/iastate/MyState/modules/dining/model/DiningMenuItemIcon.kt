/*
 * Holds one menu item icon's text, image URL and type for storage in Realm.
 */
package edu.iastate.MyState.modules.dining.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class DiningMenuItemIcon() : RealmObject() {
    /**
     * iconText is the primary key, so stored icons are identified by their text.
     */
    @PrimaryKey
    open var iconText: String? = null
    open var iconUrl: String? = null
    open var iconType: String? = null

    constructor(iconText: String?, iconUrl: String?, iconType: String?) : this() {
        this.iconText = iconText
        this.iconUrl = iconUrl
        this.iconType = iconType
    }
}
