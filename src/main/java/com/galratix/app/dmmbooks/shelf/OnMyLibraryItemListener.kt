/*
 * Refresh callbacks: one for a single item identified by primary key, one without arguments.
 */
package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.database.entity.PrimaryKey

interface OnMyLibraryItemListener {
    fun refresh(key: PrimaryKey)
    fun refresh()
}
