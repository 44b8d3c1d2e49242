/*
 * Maps a stored NoticeInfo record into the dialog's binding model by copying each field across
 * unchanged, with no conversion or validation; the notice view model uses it both for the stored
 * notice and for a freshly fetched one.
 */
package com.galratix.app.dmmbooks.dialog.bindingmodel.converter

import com.galratix.app.dmmbooks.database.entity.NoticeInfo
import com.galratix.app.dmmbooks.dialog.bindingmodel.NoticeInfoBindingModel

object NoticeInfoBindingModelConverter {
    /**
     * isCheckedNeverShowNotice keeps its default.
     */
    fun toNoticeInfoBindingModel(noticeInfo: NoticeInfo): NoticeInfoBindingModel {
        return NoticeInfoBindingModel(
            noticeId = noticeInfo.noticeId,
            title = noticeInfo.title,
            description = noticeInfo.description,
            startTime = noticeInfo.startTime,
            endTime = noticeInfo.endTime,
            appAvailable = noticeInfo.appAvailable,
            showAlways = noticeInfo.showAlways
        )
    }
}
