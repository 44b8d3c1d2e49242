/*
 * Loads a catalog detail overview for a primary key and sets whether its series is privately
 * published. Repository errors map to a server-error result carrying the exception's code or to a
 * generic failure; only after a successful load is the private-ID list fetched and the privacy
 * flag overwritten from it.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context

import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.repository.CatalogDetailOverviewRepository
import com.galratix.app.books.domain.usecase.result.LoadCatalogDetailOverviewUseCaseResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.error.InternalServerErrorException

import javax.inject.Inject

/**
 * カタログ詳細を読み込むユースケース
 *
 * カタログ詳細を取得後に、[GetPrivateItemIdsUseCase]で取得した限定公開シリーズIDに
 * シリーズIDが含まれているかを判定し、その結果をカタログ詳細データの
 * 限定公開判定フラグに設定する。
 */
class LoadCatalogDetailOverviewUseCase @Inject constructor(
    private val context: Context,
    private val catalogDetailOverviewRepository: CatalogDetailOverviewRepository,
    private val getPrivateItemIdsUseCase: GetPrivateItemIdsUseCase
) {
    suspend operator fun invoke(key: PrimaryKey): LoadCatalogDetailOverviewUseCaseResult {
        val overviewItem = try {
            catalogDetailOverviewRepository.load(key)
        } catch (e: Throwable) {
            // An InternalServerErrorException without an error code falls through to the generic
            // E_101301 failure.
            return if (e is InternalServerErrorException && e.errorCode != null) {
                // リクエスト失敗 - サーバーエラー
                LoadCatalogDetailOverviewUseCaseResult.Failure.ServerError(
                    AppError(context, e.errorCode)
                )
            } else {
                // その他のエラー
                LoadCatalogDetailOverviewUseCaseResult.Failure.Other(
                    AppError(context, AppErrorEnum.E_101301)
                )
            }
        }

        // シリーズIDが限定公開シリーズIDに含まれるかを判定してデータに設定
        val purchasedServiceNameList = getPrivateItemIdsUseCase.invoke()
        // The private-ID lookup is outside the try, so its exceptions reach the caller; a seriesId
        // found in seriesItemIds sets true, any other false, whatever the repository returned.
        val resultOverview =
            overviewItem.copy(isPrivacyMode = purchasedServiceNameList.seriesItemIds.contains(key.seriesId))
        return LoadCatalogDetailOverviewUseCaseResult.Success(resultOverview)
    }
}
