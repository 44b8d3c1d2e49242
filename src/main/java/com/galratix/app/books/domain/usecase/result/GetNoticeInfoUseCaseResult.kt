/*
 * Either a Success holding the notice info, or a single Failure object that carries no detail.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.database.entity.NoticeInfo

sealed class GetNoticeInfoUseCaseResult {
    object Failure : GetNoticeInfoUseCaseResult()
    class Success(val noticeInfo: NoticeInfo) : GetNoticeInfoUseCaseResult()
}
