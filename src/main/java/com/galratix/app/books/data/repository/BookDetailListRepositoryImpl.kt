/*
 * Fetches book detail lists for rental ("st") or bought ("dl") transactions, blocking the calling
 * thread until the API answers. Both public methods go through one private builder. It fills the
 * user IDs from DmmOpenAuthPreference, which is written when a session is issued. It sets the
 * all-sync flag by whether a begin date is given. The parameters then pass through the converter
 * to the API.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.domain.repository.BookDetailListRepository
import com.galratix.app.dmmbooks.domain.api.BookDetaiListApi
import com.galratix.app.dmmbooks.domain.converter.LoadBookDetailListRequestConverter
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.BookDetailListResult
import com.galratix.app.dmmbooks.domain.model.LoadBookDetailListRequest
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class BookDetailListRepositoryImpl @Inject constructor(
    private val bookDetailListApi: BookDetaiListApi,
    private val authPreference: DmmOpenAuthPreference,
) : BookDetailListRepository {

    /**
     * runBlocking runs the suspend API call on the current thread and holds that thread until the
     * response arrives.
     */
    private fun blockingRequestBookDetailList(
        transType: String,
        beginDate: String? = null,
    ): BookApiResponse<BookDetailListResult> = runBlocking {
        // With no begin date, all_sync_flg is ENTRY_IN_PROCESSING_CODE ("1"); with a date it is
        // "0".
        val param = LoadBookDetailListRequest.Param(
            exploitId = authPreference.uniqueId,
            secureId = authPreference.secureId,
            transType = transType,
            beginDate = beginDate,
            allSyncFlg = if (beginDate == null) ENTRY_IN_PROCESSING_CODE else "0",
        )
        // The IDs are read from the preference at call time, so a session issued earlier supplies
        // them.
        bookDetailListApi.requestBookDetailList(LoadBookDetailListRequestConverter.toRequest(param))
    }

    override fun blockingRequestBookDetailListOfRental(): BookApiResponse<BookDetailListResult> {
        // Rental passes no begin date, so its all_sync_flg is always "1".
        return blockingRequestBookDetailList(transType = TRANS_TYPE_OF_RENTAL)
    }

    override fun blockingRequestBookDetailListOfSell(beginDate: String?): BookApiResponse<BookDetailListResult> {
        // A null beginDate here also sends all_sync_flg "1", the same as rental.
        return blockingRequestBookDetailList(transType = TRANS_TYPE_OF_SELL, beginDate = beginDate)
    }

    companion object {
        private const val ENTRY_IN_PROCESSING_CODE = "1"

        /** 取引区分: st: 貸本 */
        private const val TRANS_TYPE_OF_RENTAL = "st"

        /** 取引区分: dl: 買切 */
        private const val TRANS_TYPE_OF_SELL = "dl"
    }
}
