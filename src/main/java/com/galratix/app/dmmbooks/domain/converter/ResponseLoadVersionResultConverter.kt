/*
 * Converts a version-check API response into the GetVersion entity. The outer converter copies the
 * event and error fields and hands the payload to the nested converter, which maps it field by
 * field.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.dmmapi.entity.GetVersion
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.LoadVersionResult

/**
 * BookApiResponse を GetVersion へ変換するConverter
 */
object ResponseLoadVersionResultConverter {
    fun toGetVersion(response: BookApiResponse<LoadVersionResult>): GetVersion {
        // The response carries no execution time or memory figure, so these are filled with 0.0f
        // and null.
        return GetVersion(
            data = LoadVersionResultConverter.toGetVersionData(response.data),
            isEvent = response.event,
            error = response.error,
            execTime = 0.0f,
            memory = null
        )
    }


    /**
     * LoadVersionResult を GetVersion.Data へ変換する Converter
     */
    object LoadVersionResultConverter {
        fun toGetVersionData(result: LoadVersionResult?): GetVersion.Data? {
            // A null payload yields null data rather than an empty Data object.
            return result?.let {
                return GetVersion.Data(
                    version = it.version,
                    message = it.message,
                    redirectUrl = it.redirectUrl,
                    currentVersion = it.currentVersion
                )
            }
        }
    }
}
