/*
 * Data class holding a Marker together with the strings and highlight Drawable that
 * MarkerBindingModelConverter derives from it.
 */
package com.galratix.app.dmmbooks.viewer.pbr.bindindmodel

import android.graphics.drawable.Drawable
import com.galratix.app.dmmbooks.database.entity.Marker

data class MarkerBindingModel(
    val id: String,
    val highlightText: String,
    val highlightBackground: Drawable,
    val memo: String,
    val label: String,
    val date: String,
    val marker: Marker,
)
