/*
 * Copies each field of an API marker item into a save-marker request marker, one to one under the
 * same names, with no checks or conversion.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.dmmapi.entity.ApiData
import com.galratix.app.dmmbooks.domain.model.SaveMarkerRequest

/**
 * MarkerItem を SaveMarkerRequest.Marker へ変換するConverter
 */
object MarkerItemConverter {
    /**
     * Values pass through exactly as the item holds them; no defaults are filled in.
     */
    fun toRequest(marker: ApiData.MarkerItem): SaveMarkerRequest.Marker {
        return SaveMarkerRequest.Marker(
            id = marker.id,
            format = marker.format,
            ranges = marker.ranges,
            label = marker.label,
            date = marker.date,
            name = marker.name,
            text = marker.text,
            color = marker.color
        )
    }
}
