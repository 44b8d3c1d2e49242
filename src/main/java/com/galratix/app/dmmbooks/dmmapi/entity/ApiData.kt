/*
 * Groups marker types: MarkerResponse holds a status and timestamp and inherits a mutable
 * MarkerItem list from the sealed base.
 */
package com.galratix.app.dmmbooks.dmmapi.entity

object ApiData {

    sealed class Marker {

        /**
         * Starts empty and is not part of data-class equality or copy.
         */
        val markers: MutableList<MarkerItem> = ArrayList()
    }

    data class MarkerResponse(
            val status: String,
            val timestamp: String
    ) : Marker()

    data class MarkerItem(
        val id: String,
        val format: Int,
        val ranges: String,
        val label: String,
        val date: String,
        val name: String,
        val text: String,
        val color: String
    )
}
