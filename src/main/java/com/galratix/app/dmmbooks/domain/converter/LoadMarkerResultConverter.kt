/*
 * Converts a loaded marker result into the ApiData.MarkerResponse form: status and timestamp are
 * copied first, then each marker item is rebuilt as an ApiData.MarkerItem and appended to the
 * response.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.dmmapi.entity.ApiData
import com.galratix.app.dmmbooks.domain.model.LoadMarkerResult

class LoadMarkerResultConverter {
    fun convertToMarkerResponse(loadMarkerResult: LoadMarkerResult): ApiData.MarkerResponse {

        // markers is not passed here, so it keeps the constructor's default value, and the loop
        // below fills that list.
        val response = ApiData.MarkerResponse(
            status = loadMarkerResult.marker.status,
            timestamp = loadMarkerResult.marker.timestamp
        )

        // Items are appended in source order, so two source markers give two MarkerItems in the
        // same order.
        loadMarkerResult.marker.markers.forEach {
            response.markers.add(
                ApiData.MarkerItem(
                    id = it.id,
                    format = it.format,
                    ranges = it.ranges,
                    label = it.label,
                    date = it.date,
                    name = it.name,
                    text = it.text,
                    color = it.color
                )
            )
        }
        // An empty source marker list yields a response with only status and timestamp set.
        return response
    }
}
