/*
 * Converts a notice info result from the API into the NoticeInfo database entity, copying its text
 * and flag fields and turning the start and end time strings into parsed values.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.database.entity.NoticeInfo
import com.galratix.app.dmmbooks.domain.model.LoadNoticeInfoResult
import com.galratix.app.dmmbooks.util.DateType

object LoadNoticeInfoResultConverter {

    fun toNoticeInfo(json: LoadNoticeInfoResult): NoticeInfo {
        // Both time strings are parsed with the same JST_ISO8601_EX format, so each must follow
        // it.
        return NoticeInfo(
            noticeId = json.noticeId,
            title = json.title,
            description = json.description,
            startTime = DateType.JST_ISO8601_EX.parse(json.startTime),
            endTime = DateType.JST_ISO8601_EX.parse(json.endTime),
            appAvailable = json.appAvailable,
            showAlways = json.showAlways
        )
    }
}
