/*
 * Wraps the outcome of an API call in Response: either a parsed entity with RESULT_OK, or one of a
 * fixed set of negative error codes with no entity. Callers should test isFailed rather than
 * resultCode alone.
 */
package com.galratix.app.dmmbooks.dmmapi

import com.galratix.app.dmmbooks.dmmapi.entity.ApiEntity

class DmmApi {

    class Response<T : ApiEntity<*>?> {
        @JvmField
        val entity: T?
        @JvmField
        val resultCode: Int

        constructor(entity: T) {
            this.entity = entity
            this.resultCode = RESULT_OK
        }

        /**
         * Only the listed codes are accepted; RESULT_OK or any other value throws
         * IllegalArgumentException, so only the entity constructor yields RESULT_OK.
         */
        constructor(errorResultCode: Int) {
            when (errorResultCode) {
                RESULT_CONNECTION_OPEN_ERROR,
                RESULT_HTTP_ERROR,
                RESULT_IO_ERROR,
                RESULT_JSON_PARSE_ERROR,
                RESULT_JSON_KEY_MISSING,
                RESULT_SOCKET_TIMEOUT_ERROR,
                RESULT_UNEXPECTED_ERROR,
                    -> Unit
                else ->
                    throw IllegalArgumentException("errorResultCode:$errorResultCode")
            }

            this.entity = null
            this.resultCode = errorResultCode
        }

        /**
         * For example, RESULT_OK with an entity whose error is 3 still counts as failed, as does a
         * null entity.
         */
        val isFailed: Boolean
            get() = resultCode != RESULT_OK || entity == null || entity.error != null

        companion object {
            const val RESULT_OK = 0
            const val RESULT_CONNECTION_OPEN_ERROR = -1
            const val RESULT_HTTP_ERROR = -2
            const val RESULT_IO_ERROR = -3
            const val RESULT_JSON_PARSE_ERROR = -4
            const val RESULT_JSON_KEY_MISSING = -5
            const val RESULT_SOCKET_TIMEOUT_ERROR = -6
            const val RESULT_UNEXPECTED_ERROR = -9999
        }
    }
}
