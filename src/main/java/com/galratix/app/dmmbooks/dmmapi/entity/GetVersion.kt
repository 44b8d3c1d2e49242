/*
 * Specializes the base entity for a version check whose payload may be null, carrying version
 * strings, a message and a redirect URL.
 */
package com.galratix.app.dmmbooks.dmmapi.entity

class GetVersion(
    data: Data?,
    isEvent: Boolean,
    error: Int?,
    execTime: Float,
    memory: String?
) : ApiEntity<GetVersion.Data?>(data, isEvent, error, execTime, memory) {
    data class Data(
        @JvmField val version: String,
        @JvmField val message: String,
        @JvmField val redirectUrl: String,
        @JvmField val currentVersion: String
    )
}
