/*
 * Uploads a library item's marker to the web API only when its update flag is set, and clears the
 * flag after a valid response. The item lookup, flag check, request and response check run in that
 * order, and each can return early with its own result.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.MarkerRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.result.SaveMarkerUseCaseResult
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import javax.inject.Inject

class SaveMarkerUseCase @Inject constructor(
    private val myLibraryRepository: MyLibraryRepository,
    private val markerRepository: MarkerRepository
) {
    suspend operator fun invoke(primaryKey: PrimaryKey): SaveMarkerUseCaseResult {
        // ライブラリの作品を取得
        val myLibrary = myLibraryRepository.findByPrimaryKey(primaryKey)
            ?: return SaveMarkerUseCaseResult.Failure.NotFoundItem
        // 更新フラグが立っていなければ保存不要
        if (!markerRepository.getMarkerUpdateFlag(primaryKey)) {
            return SaveMarkerUseCaseResult.Success.AlreadyUpdated
        }

        // Any throwable from the request gives RequestFailed and leaves the update flag set. A
        // response without data or with event false also leaves the flag set.
        val response = try {
            // WebAPIにリクエスト
            markerRepository.saveMarker(myLibrary)
        } catch (e: Throwable) {
            return SaveMarkerUseCaseResult.Failure.RequestFailed
        }

        val data = response.data

        // レスポンスをチェック
        return if (data != null && response.event) {
            // 成功
            SaveMarkerUseCaseResult.Success
                .RequestSuccess.apply {
                    // 更新フラグの初期化をSuccess判定前に行うとresponseがnullの場合でも初期化される
                    markerRepository.updateMarkerUpdateFlag(primaryKey, false)
                }
        } else {
            SaveMarkerUseCaseResult.Failure
                .InternalServerError
        }
    }
}
