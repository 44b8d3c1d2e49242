/*
 * Exchanges a URL for a reissue URL with a session, through SessionRepository on the IO
 * dispatcher. Both the response's own error field and thrown exceptions are turned into integer
 * codes, which go to AppError through createAppError.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.repository.SessionRepository
import com.galratix.app.books.domain.usecase.result.LoadReissueUrlUseCaseResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.SocketTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 実行URLに対して、ブラウザ表示用のセッション付きURL（再発行URL）を取得する
 *
 * ［失敗時のエラーコード に関する補足説明］
 * セッション付きURL（再発行URL）の取得で例外が発生した場合、
 * アプリ内でエラーコードを切り分ける
 * - 通信エラー -> -4
 * - インターネット未接続 -> -3
 * - タイムアウト ->-6
 * - その他 -> -9999
 */
class LoadReissueUrlUseCase @Inject constructor(
  private val context: Context,
  private val repository: SessionRepository
) {

  /**
   * A null receiver, such as a response whose error field is null, maps to -9999.
   */
  private fun Int?.createAppError(): AppError {
    return AppError(
      context = context,
      code = this ?: -9999
    )
  }

  suspend operator fun invoke(
    url: String
  ): LoadReissueUrlUseCaseResult = withContext(Dispatchers.IO) {
    // In the failure branch, SocketTimeoutException is checked before IOException because it is a
    // subclass and would otherwise map to -3.
    runCatching {
      repository.blockingReissueUrl(url = url)
    }.fold(
      onSuccess = { result ->
        if (result.data != null && result.event) {
          // Success needs non-null data, event set to true, and a reissueUrl that is not null or
          // empty. A missing URL gives E_209999 rather than the response's error code.
          if (!result.data?.reissueUrl.isNullOrEmpty()) {
            LoadReissueUrlUseCaseResult.Success(reissueUrl = result.data!!.reissueUrl!!)
          } else {
            LoadReissueUrlUseCaseResult.Failure(AppError(context, AppErrorEnum.E_209999))
          }
        } else {
          LoadReissueUrlUseCaseResult.Failure(result.error.createAppError())
        }
      },
      onFailure = { err ->
        Timber.e(err)
        val code = when (err) {
          is JsonSyntaxException -> -4
          is SocketTimeoutException -> -6
          is JsonIOException, is IOException -> -3
          else -> -9999
        }
        LoadReissueUrlUseCaseResult.Failure(code.createAppError())
      }
    )
  }

}
