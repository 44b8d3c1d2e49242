/*
 * Holds the parsed result of loading markers: a response with a status, a timestamp and a list of
 * marker items whose fields are all non-null.
 */
package com.galratix.app.dmmbooks.domain.model

data class LoadMarkerResult(
    val marker: MarkerResponse
) {
    /**
     * These key names are the same strings that LoadMarkerRequest and its adapter use as JSON
     * keys, so both places should change together.
     */
    companion object {
        const val API_PARAM_KEY_EXPLOIT_ID = "exploit_id"
        const val API_PARAM_KEY_SECURE_ID = "secure_id"
        const val API_PARAM_KEY_PRODUCT_ID = "product_id"
        const val API_PARAM_KEY_SHOP_NAME = "shop_name"
        const val API_PARAM_KEY_TIMESTAMP = "timestamp"
    }

    data class MarkerResponse(
        val markers: List<MarkerItem>,
        val status: String,
        val timestamp: String,
    )

    data class MarkerItem(
        val id: String,
        val format: Int,
        val ranges: String,
        val label: String,
        val date: String,
        val name: String,
        val text: String,
        val color: String,
    )
}
