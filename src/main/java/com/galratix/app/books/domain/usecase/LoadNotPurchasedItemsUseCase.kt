/*
 * Loads the not-purchased item list, compares its keys with the keys stored earlier for the user,
 * and flags new arrivals only for keys outside the private series. A failed load becomes a
 * ServerError result when the server exception carries an error code, and an Other result in every
 * other case. The stored keys are replaced only when forced or when no new arrival was found. As a
 * result, a detected new arrival keeps being reported on later calls until a forced store.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.galratix.app.books.domain.model.NotPurchasedItem
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.PrivateItemIds
import com.galratix.app.books.domain.model.filter
import com.galratix.app.books.domain.repository.NotPurchasedItemsRepository
import com.galratix.app.books.domain.usecase.result.LoadNotPurchasedItemsUseCaseResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.error.InternalServerErrorException

import javax.inject.Inject

/**
 * 未購入商品データを取得するUseCase
 */
class LoadNotPurchasedItemsUseCase @Inject constructor(
    private val context: Context,
    private val notPurchasedItemsRepository: NotPurchasedItemsRepository,
    private val getPrivateItemIdsUseCase: GetPrivateItemIdsUseCase,
) {
    suspend operator fun invoke(userId: String, forceStore: Boolean): LoadNotPurchasedItemsUseCaseResult {
        val items = try {
            notPurchasedItemsRepository.load()
        } catch (e: Throwable) {
            // サーバーがエラーコードを返した場合はサーバーエラーとして扱う
            if (e is InternalServerErrorException) {
                // A server exception without an error code falls through to the generic Other
                // failure below.
                val errorCode = e.errorCode
                if (errorCode != null) {
                    return LoadNotPurchasedItemsUseCaseResult.Failure.ServerError(
                        AppError(context, errorCode)
                    )
                }
            }
            return LoadNotPurchasedItemsUseCaseResult.Failure.Other(
                AppError(
                    context = context,
                    error = AppErrorEnum.E_101301
                )
            )
        }

        // The diff must be computed before storeNotPurchasedItemKeys runs, because storing
        // replaces the keys that the diff is compared against.
        val itemsDiff = getItemsDiff(userId, items)
        val privateItemIds = getPrivateItemIdsUseCase()
        val hasNewArrivalItems = getHasNewArrivalItems(itemsDiff, privateItemIds)

        // Skipping the store while new arrivals exist keeps their keys out of the stored set, so
        // the next diff still contains them.
        if (forceStore || !hasNewArrivalItems) {
            storeNotPurchasedItemKeys(userId, items)
        }

        // 表示用の未購入リストを作成
        val filteredNotPurchasedItems = items.filter(privateItemIds)

        return LoadNotPurchasedItemsUseCaseResult.Success(
            items = filteredNotPurchasedItems,
            hasNewArrivalItems = hasNewArrivalItems
        )
    }

    @VisibleForTesting
    suspend fun getItemsDiff(userId: String, items: List<NotPurchasedItem>): List<PrimaryKey> {
        val storedNotPurchasedItemKeys = notPurchasedItemsRepository.getStoredNotPurchasedItemKeys(userId)
        // Example: loaded keys [A, B, C] and stored keys [B] give [A, C]. If the user has no
        // stored keys, every loaded key counts as new.
        return items.map { it.key }.minus(storedNotPurchasedItemKeys.toSet())
    }

    /**
     * 差分の商品のうち、非公開シリーズに含まれない商品が存在する場合に新着ありと判定する。
     */
    @VisibleForTesting
    fun getHasNewArrivalItems(itemKeysDiff: List<PrimaryKey>, privateItemIds: PrivateItemIds): Boolean {
        return if (itemKeysDiff.isEmpty()) {
            false
        } else {
            // A diff key whose seriesId appears in seriesItemIds is ignored. The result is true
            // only if at least one key belongs to a series that is not private.
            itemKeysDiff.any { !privateItemIds.seriesItemIds.contains(it.seriesId) }
        }
    }

    @VisibleForTesting
    suspend fun storeNotPurchasedItemKeys(userId: String, items: List<NotPurchasedItem>) {
        // All loaded keys are stored, including items in private series, so those items are not
        // reported as new later.
        val notPurchasedItemKeys = items.map { it.key }
        notPurchasedItemsRepository.storeNotPurchasedItemKeys(userId, notPurchasedItemKeys)
    }

}
