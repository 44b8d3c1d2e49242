/*
 * Runs one item's download on the IO dispatcher. It requests download authorization, converts the
 * response, gets the temp folder and output file, and rejects content-replaced items.
 * DownloadDelegate then does the transfer while each progress update is written to
 * DownloadRepository. A missing or refused auth response returns a failure early. Every exception
 * thrown along the way is logged and mapped to a Failure carrying a specific AppErrorEnum. The
 * auth repository comes from the Hilt application entry point unless one is passed in.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.di.RepositoryEntryPoint
import com.galratix.app.books.domain.repository.DownloadAuthRepository
import com.galratix.app.books.domain.repository.DownloadRepository
import com.galratix.app.books.domain.usecase.result.DownloadUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.converter.DownloadErrorEnumConverter
import com.galratix.app.dmmbooks.domain.converter.LoadDownloadAuthResultConverter
import com.galratix.app.dmmbooks.domain.model.DownloadProcess
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.error.DownloadIOException
import com.galratix.app.dmmbooks.error.DownloadStatusException
import com.galratix.app.dmmbooks.error.FileNameException
import com.galratix.app.dmmbooks.error.FileTypeException
import com.galratix.app.dmmbooks.error.HttpConnectException
import com.galratix.app.dmmbooks.infra.download.DownloadDelegate
import com.galratix.app.dmmbooks.infra.download.DownloadDelegateListener
import com.galratix.app.dmmbooks.infra.downloadfile.DownloadFileHelper
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.MalformedURLException

class DownloadUseCase constructor(
    private val context: Context,
    internal val downloadRepository: DownloadRepository,
    private val delegate: DownloadDelegate = DownloadDelegate(context),
    private val downloadFileHelper: DownloadFileHelper = DownloadFileHelper(context),
    private val authRepository: DownloadAuthRepository = EntryPointAccessors.fromApplication(
        context.applicationContext,
        RepositoryEntryPoint::class.java
    ).downloadAuthRepository(),
) {

    suspend operator fun invoke(item: MyLibraryItem) = withContext(Dispatchers.IO) {
        val catchException = runCatching {
            // ダウンロード認証
            val response = authRepository.requestDownloadAuth(item)
            // A null data payload or a false event flag ends the call at once with the enum chosen
            // for code -5. This returns straight out of withContext, so it skips the fold below
            // and is not logged.
            if (response.data == null || !response.event) {
                return@withContext DownloadUseCaseResult.Failure.ApiError(DownloadErrorEnumConverter.choiceErrorCodeToErrorEnum(-5))
            }

            // The converted auth result is used twice: by the replacement check and by the
            // delegate.
            val loadApiResultConverter = LoadDownloadAuthResultConverter.convertToDoujinBookmarkResponse(response.data)

            // 一時格納フォルダを作成
            val tmpDir = downloadFileHelper.getDownloadTmpDir(item.userId)

            // 出力ファイルを作成
            val dstFile: File = downloadFileHelper.getOutputFile(item)

            // 差し替え作品の場合、例外を送出する
            if (MyLibraryUtil.isContentReplacement(item, loadApiResultConverter)) {
                // This is thrown instead of returned, so it goes through the fold below and is
                // logged and mapped to E_100220.
                throw FileTypeException()
            }

            // ダウンロード処理
            delegate.doDownload(
                contentDir = tmpDir,
                dstFile = dstFile,
                authResult = loadApiResultConverter,
                item = item,
                listener = object : DownloadDelegateListener {
                    // Each progress update the delegate reports is forwarded as is to the
                    // repository, inside the same coroutine.
                    override suspend fun updateDownloadProgress(downloadProcess: DownloadProcess) {
                        downloadRepository.updateDownloadProgress(downloadProcess)
                    }
                }
            )
        }

        // ダウンロード結果出力
        catchException.fold(
            onSuccess = { DownloadUseCaseResult.Success },
            onFailure = {
                Timber.e(it)
                when (it) {
                    is DownloadStatusException -> {
                        DownloadUseCaseResult.Failure.DownloadStatusError
                    }
                    is FileNotFoundException -> {
                        DownloadUseCaseResult.Failure.ApiError(AppErrorEnum.E_100200)
                    }
                    is DownloadIOException -> {
                        DownloadUseCaseResult.Failure.ApiError(AppErrorEnum.E_100202)
                    }
                    is MalformedURLException -> {
                        DownloadUseCaseResult.Failure.ApiError(AppErrorEnum.E_100203)
                    }
                    is FileTypeException -> {
                        DownloadUseCaseResult.Failure.ApiError(AppErrorEnum.E_100220)
                    }
                    is HttpConnectException -> {
                        DownloadUseCaseResult.Failure.ApiError(AppErrorEnum.E_100212)
                    }
                    is FileNameException -> {
                        DownloadUseCaseResult.Failure.ApiError(AppErrorEnum.E_100211)
                    }
                    is IOException -> {
                        // Any IOException not caught by an earlier branch ends here; non-IO
                        // throwables fall through to E_100299.
                        DownloadUseCaseResult.Failure.ApiError(AppErrorEnum.E_100209)
                    }
                    else -> {
                        DownloadUseCaseResult.Failure.ApiError(AppErrorEnum.E_100299)
                    }
                }
            }
        )
    }
}
