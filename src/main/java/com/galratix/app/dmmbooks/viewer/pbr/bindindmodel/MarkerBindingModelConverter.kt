/*
 * Turns Marker entities into MarkerBindingModels, one per marker and in the same order. Each
 * marker's rgba color string is parsed into a ColorDrawable, and its label is wrapped in a
 * formatted resource string unless it equals the not-found text.
 */
package com.galratix.app.dmmbooks.viewer.pbr.bindindmodel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.Marker

class MarkerBindingModelConverter(val context: Context) {
    // Parses a CSS-style "rgba(r,g,b,a)" string into an ARGB color int.
    private fun parseTextHighlightColor(color: String): Int {
        val trimmedColor = color.trim { it <= ' ' }
        require(trimmedColor.startsWith("rgba(") && trimmedColor.endsWith(")")) {
            "color=$trimmedColor"
        }
        val values = trimmedColor.substring("rgba(".length, trimmedColor.length - 1)
        val rgba = values.split(",").map { it.trim() }
        require(rgba.size == 4) { "color=$values" }
        // Alpha arrives as a 0–1 fraction and is scaled to 0–255, so "0.5" gives (0.5 *
        // 255).toInt() = 127.
        val a = (rgba[3].toFloat() * 0xFF).toInt()
        val r = rgba[0].toInt()
        val g = rgba[1].toInt()
        val b = rgba[2].toInt()
        return Color.argb(a, r, g, b)
    }

    private fun toMarkerBindingModel(marker: Marker): MarkerBindingModel {
        // Any parse failure, such as a bad prefix, a wrong part count or a non-numeric value,
        // gives a transparent background instead of failing the whole list.
        val color = try {
            parseTextHighlightColor(marker.markerColor)
        } catch (e: Exception) {
            Color.TRANSPARENT
        }

        // The not-found placeholder is passed through unchanged, so it is not wrapped in the page
        // format.
        val label = if (marker.label != context.getString(R.string.publus_reader_nav_page_count_not_found)) {
            context.getString(R.string.publus_reader_nav_marker_page_reflow_value, marker.label)
        } else {
            marker.label
        }

        return MarkerBindingModel(
            marker.markerId,
            marker.markerText,
            ColorDrawable(color),
            marker.memo,
            label,
            marker.creationDateForDisplay,
            marker,
        )
    }

    fun toMarkerBindingModelList(markerList: List<Marker>): List<MarkerBindingModel> = markerList.map { toMarkerBindingModel(it) }
}
