/*
 * Deletes the downloaded content of the given items on the IO dispatcher. Any thrown exception is
 * logged and returned as Failure instead of reaching the caller.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.usecase.result.DeleteDownloadFileUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class DeleteDownloadFileUseCase @Inject constructor(
    private val context: Context,
) {

    /**
     * ダウンロードファイルを削除する
     */
    suspend operator fun invoke(deleteItems: List<MyLibraryItem>): DeleteDownloadFileUseCaseResult = withContext(Dispatchers.IO) {
        runCatching {
            MyLibraryUtil.deleteContentsInternal(context, deleteItems, true)
        }.fold(
            onSuccess = {
                DeleteDownloadFileUseCaseResult.Success
            },
            onFailure = {
                Timber.e(it)
                DeleteDownloadFileUseCaseResult.Failure
            },
        )
    }
}
