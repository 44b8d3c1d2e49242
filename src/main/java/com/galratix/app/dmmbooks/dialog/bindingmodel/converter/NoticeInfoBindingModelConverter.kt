package com.galratix.app.dmmbooks.dialog.bindingmodel.converter

import com.galratix.app.dmmbooks.database.entity.NoticeInfo
import com.galratix.app.dmmbooks.dialog.bindingmodel.NoticeInfoBindingModel

object NoticeInfoBindingModelConverter {
    /**
     * Renames fields: description becomes content, startTime/endTime become startAt/finishAt.
     * isCheckedNeverShowNotice keeps its default.
     */
    fun toNoticeInfoBindingModel(noticeInfo: NoticeInfo): NoticeInfoBindingModel {
        return NoticeInfoBindingModel(
            noticeId = noticeInfo.noticeId,
            title = noticeInfo.title,
            content = noticeInfo.description,
            startAt = noticeInfo.startTime,
            finishAt = noticeInfo.endTime,
            appAvailable = noticeInfo.appAvailable,
            showAlways = noticeInfo.showAlways
        )
    }
}
