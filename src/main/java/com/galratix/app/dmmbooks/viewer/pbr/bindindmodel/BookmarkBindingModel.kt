/*
 * Data class bundling a Bookmark entity with its id, memo, label and data values.
 */
package com.galratix.app.dmmbooks.viewer.pbr.bindindmodel

import com.galratix.app.dmmbooks.database.entity.Bookmark

data class BookmarkBindingModel(
    val id: Long,
    val memo: String,
    val label: String,
    val data: String,
    val bookmark: Bookmark,
)
