/*
 * Moshi adapter that reads a marker load JSON model into its domain result: fromJson hands the
 * marker part to a private response converter, which applies defaults for missing values and
 * converts each item with a private item converter.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.domain.model.LoadMarkerResult
import com.galratix.app.dmmbooks.domain.model.LoadMarkerResultJson
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

object LoadMarkerResultJsonConverter {
    @FromJson
    fun fromJson(json: LoadMarkerResultJson): LoadMarkerResult {
        // json.marker is passed on as is, since the response converter expects a non-null value.
        return LoadMarkerResult(MarkerResponseJsonConverter.fromJson(json.marker))
    }

    @ToJson
    fun toJson(entity: LoadMarkerResult): LoadMarkerResultJson {
        TODO("必要になったら実装する")
    }

    private object MarkerResponseJsonConverter {
        fun fromJson(json: LoadMarkerResultJson.MarkerResponseJson): LoadMarkerResult.MarkerResponse {
            // A missing markers list becomes empty and a missing timestamp becomes "", while
            // status is passed through with no default; for example, JSON with no markers or
            // timestamp gives an empty list and timestamp "".
            return LoadMarkerResult.MarkerResponse(
                markers = json.markers?.map { MarkerItemJsonConverter.fromJson(it) } ?: listOf(),
                status = json.status,
                timestamp = json.timestamp ?: ""
            )
        }
    }

    private object MarkerItemJsonConverter {
        fun fromJson(json: LoadMarkerResultJson.MarkerItemJson): LoadMarkerResult.MarkerItem {
            // Each item field is copied unchanged, including ranges, with no defaults.
            return LoadMarkerResult.MarkerItem(
                id = json.id,
                format = json.format,
                ranges = json.ranges,
                label = json.label,
                date = json.date,
                name = json.name,
                text = json.text,
                color = json.color
            )
        }
    }
}
