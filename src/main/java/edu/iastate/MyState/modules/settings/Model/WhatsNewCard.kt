package edu.iastate.MyState.modules.settings.Model

import androidx.annotation.DrawableRes

/**
 * One page of the "What's New" popup: the app version it belongs to, its texts and picture.
 */
data class WhatsNewCard(
    var seen: Boolean,
    var version: String?,
    var header: String,
    var title: String,
    @DrawableRes var image: Int,
    var description: String
)
