/*
 * Holds display data for one free book in a recycler list.
 */
package com.galratix.app.dmmbooks.shelf.bindingmodel

import com.galratix.app.dmmbooks.util.RecyclerItemIdentifiable

data class FreeBookBindingModel(
    val title: String,
    val packageSource: String,
    val streamingUrl: String,
) : RecyclerItemIdentifiable<String> {
    /**
     * Books with identical titles share one key.
     */
    override val itemKey: String
        get() = title
}
