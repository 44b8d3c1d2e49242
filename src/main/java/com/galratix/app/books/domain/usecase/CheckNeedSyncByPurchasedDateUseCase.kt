/*
 * Decides whether the library needs a resync because a book was bought at or after the user's last
 * recorded sync. invoke parses the purchase date, and the private check compares it with the
 * signed-in user's stored last sync time.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.dmmbooks.preference.SyncStatePreference
import com.galratix.app.dmmbooks.util.DateType
import java.text.ParseException
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

class CheckNeedSyncByPurchasedDateUseCase @Inject constructor(
    private val dmmAuthRepository: DmmAuthRepository,
    private val syncStatePreference: SyncStatePreference
) {
    /** 最終同期時間と比べて再同期が必要か判定する
     *
     * @param purchasedDateString 購入日 string
     *
     * @return trueなら再同期必要
     */
    operator fun invoke(purchasedDateString: String): Boolean {
        val boughtDate = try {
            DateType.JST_23H_SS.parse(purchasedDateString)
        } catch (e: ParseException) {
            Timber.e(e)
            // An unparseable purchase date requests no sync.
            return false
        }
        return checkNeedSyncByPurchasedDate(boughtDate)
    }

    /**
     * 最終同期時間と書籍の購入日を比較して同期の必要性を判断する
     *
     * @param boughtDate 書籍購入日のDate型
     *
     * @return 同期時間が購入日より後ならfalse
     */
    private fun checkNeedSyncByPurchasedDate(boughtDate: Date): Boolean {
        // Without a signed-in user id there is no sync time to compare, so no sync is requested.
        val userId = dmmAuthRepository.getUserId() ?: return false
        val lastSyncTimeStr = syncStatePreference.getLastSyncTime(userId)
        if (lastSyncTimeStr != null) {
            val lastSyncTime: Date? = try {
                DateType.JST_SL_23H_SS.parse(lastSyncTimeStr)
            } catch (e: ParseException) {
                Timber.e(e)
                null
            }
            if (lastSyncTime != null) {
                // Equal times count as needing a sync, so a purchase stamped exactly at the last
                // sync time returns true.
                return (boughtDate >= lastSyncTime)
            }
        }
        // A missing or unparseable last sync time reaches here, so a sync is requested.
        return true
    }
}
