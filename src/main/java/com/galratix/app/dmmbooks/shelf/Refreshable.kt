/*
 * Declares refresh and reload operations, each for everything or for a single item key.
 */
package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.database.entity.PrimaryKey

interface Refreshable {
    fun refresh()
    fun refresh(itemKey: PrimaryKey)

    fun reload()
    fun reload(itemKey: PrimaryKey)
}
