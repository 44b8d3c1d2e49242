/*
 * Loads the series information section for a series key and sets the header's private flag.
 * Repository errors become a coded server-error result or a generic failure; after a successful
 * load the private-ID list is fetched and checked against the key, and its exceptions are not
 * caught here.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context

import com.galratix.app.books.domain.repository.SeriesCatalogItemsRepository
import com.galratix.app.books.domain.usecase.result.LoadSeriesCatalogInfoUseCaseResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.error.InternalServerErrorException

import javax.inject.Inject

/**
 * カタログ詳細のシリーズ情報セクションを読み込むユースケース
 *
 * 取得後に、[GetPrivateItemIdsUseCase]で取得した限定公開シリーズIDに
 * シリーズIDが含まれているかを判定し、その結果をヘッダーの
 * 限定公開判定フラグに設定する。
 */
class LoadCatalogDetailSeriesInfoUseCase @Inject constructor(
    private val context: Context,
    private val seriesCatalogItemsRepository: SeriesCatalogItemsRepository,
    private val getPrivateItemIdsUseCase: GetPrivateItemIdsUseCase
) {
    suspend operator fun invoke(seriesKey: String): LoadSeriesCatalogInfoUseCaseResult {
        val catalogInfo = try {
            seriesCatalogItemsRepository.loadSeriesCatalogInfo(seriesKey)
        } catch (e: Throwable) {
            // Only an InternalServerErrorException with a non-null errorCode keeps its code; every
            // other throwable becomes the generic E_101301 failure.
            return if (e is InternalServerErrorException && e.errorCode != null) {
                // リクエスト失敗 - サーバーエラー
                LoadSeriesCatalogInfoUseCaseResult.Failure.ServerError(
                    AppError(context, e.errorCode)
                )
            } else {
                // その他のエラー
                LoadSeriesCatalogInfoUseCaseResult.Failure.Other(
                    AppError(context, AppErrorEnum.E_101301)
                )
            }
        }

        // シリーズIDが限定公開シリーズIDに含まれるかを判定してデータに設定
        val purchasedServiceNameList = getPrivateItemIdsUseCase.invoke()
        // Only the nested header is copied with the new flag; the raw seriesKey argument, not a
        // field of the loaded data, is matched against seriesItemIds.
        val resultInfo = catalogInfo.copy(
            header = catalogInfo.header.copy(
                isPrivate = purchasedServiceNameList.seriesItemIds.contains(seriesKey)
            )
        )
        return LoadSeriesCatalogInfoUseCaseResult.Success(resultInfo)
    }
}
