/*
 * Base for API response entities, holding a payload, an event flag, an optional error code and
 * timing values.
 */
package com.galratix.app.dmmbooks.dmmapi.entity

abstract class ApiEntity<T>(
    val data: T,
    val isEvent: Boolean,
    val error: Int?,
    private val execTime: Float,
    private val memory: String?
) {
    companion object {
        const val API_PARAM_KEY_DEVICE = "device"
        const val API_PARAM_VALUE_DEVICE = "android"
    }
}
