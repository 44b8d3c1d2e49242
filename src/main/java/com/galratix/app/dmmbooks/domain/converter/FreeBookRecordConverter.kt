/*
 * Converts an API free content item into a database record, and a record into a FreeBook entity.
 * Both directions keep only title, packageSrc and streamingUrl, copied unchanged.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.database.entity.FreeBook
import com.galratix.app.dmmbooks.domain.db.FreeBookRecord
import com.galratix.app.dmmbooks.domain.model.GetFreeBookResult

object FreeBookRecordConverter {
    fun toFreeBook(record: FreeBookRecord): FreeBook {
        return FreeBook(
            title = record.title,
            packageSrc = record.packageSrc,
            streamingUrl = record.streamingUrl
        )
    }

    fun fromGetFreeBookResult(result: GetFreeBookResult.Contents): FreeBookRecord {
        return FreeBookRecord(
            title = result.title,
            packageSrc = result.packageSrc,
            streamingUrl = result.streamingUrl
        )
    }
}
