/*
 * Authenticates a DRM content file for viewing. It first tries loading the file's license locally
 * through a ContentFacade. If that fails, it fetches a dealing id from the DRM repository, removes
 * the old license and loads again with that id as the user id. The asynchronous CypherDRM load
 * callback becomes a blocking wait through a polling handler, so callers must stay off the main
 * thread. Every failure is mapped to an AppErrorEnum code and thrown as DrmAuthErrorException.
 */
package com.galratix.app.dmmbooks.util

import android.content.Context
import androidx.annotation.WorkerThread
import com.galratix.app.books.di.RepositoryEntryPoint
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.error.DmmAuthErrorException
import com.galratix.app.dmmbooks.error.DrmAuthErrorException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.net.SocketTimeoutException
import jp.co.ralbedor.android.cypherdrm.CypherDrmError
import jp.co.ralbedor.android.cypherdrm.CypherDrmHandlerIF
import jp.co.ralbedor.android.cypherdrm.CypherDrmLicenseInfo
import jp.co.ralbedor.android.cypherdrm.UserInfoManager
import jp.co.ralbedor.android.cypherdrm.capsule.ContentFacade
import jp.co.ralbedor.android.cypherdrm.capsule.ContentFacadeFactory
import retrofit2.HttpException
import timber.log.Timber

object AuthUtil {

    /**
     * Each return path yields a non-null facade, because authenticateCypherDrm reports an error
     * for a null one and the caller then throws.
     */
    @WorkerThread
    @Throws(DrmAuthErrorException::class)
    fun doViewerAuthentication(context: Context, contentPath: String?): ContentFacade? {
        Timber.i("DRM Authentication start. file=%s", contentPath)
        val file = contentPath?.let { File(it) }
        // コンテントの認証
        val facade: ContentFacade? = ContentFacadeFactory.createContentFacade(file)
        // A null dealing id means the first attempt uses whatever license is already stored.
        val error = authenticateCypherDrm(context, facade, null)
        if (error == null) {
            // 認証済みなので何もしなくていい
            return facade
        }
        if (facade == null) {
            throw DrmAuthErrorException(AppError(context, AppErrorEnum.E_100501))
        }

        val contentId = getContentFacadeId(facade)
        // A content id of "0" and a null id (a NullPointerException from the getter) are reported
        // with separate error codes.
        if ("0" == contentId) {
            // ContentId先行取得が不可能なファイル
            throw DrmAuthErrorException(AppError(context, AppErrorEnum.E_100502))
        } else if (contentId == null) {
            // ContentId取得失敗
            throw DrmAuthErrorException(AppError(context, AppErrorEnum.E_100503))
        }

        // Content単位認証
        val dealingId = try {
            // This object is not injected, so the repository is looked up through the Hilt entry
            // point on the application context.
            val drmRepository = EntryPointAccessors.fromApplication(
                context.applicationContext, RepositoryEntryPoint::class.java
            ).drmRepository()
            val policyId = facade.primaryPolicyId
            // This is a blocking network call on the calling thread; its failures are translated
            // by the catch clauses below.
            drmRepository.blockingAuthDrm(contentId, policyId).dealingId
        } catch (e: SocketTimeoutException) {
            // タイムアウト
            throw DrmAuthErrorException(AppError(context, AppErrorEnum.E_200006))
        } catch (e: HttpException) {
            val statusCode = e.code()
            Timber.e(e, "statusCode=%d", statusCode)
            // The HTTP status code is passed as a format argument of the error message.
            throw DrmAuthErrorException(AppError(context, AppErrorEnum.E_100601, arrayOf(e.code())))
        } catch (e: JsonDataException) {
            throw DrmAuthErrorException(AppError(context, AppErrorEnum.E_100602))
        } catch (e: JsonEncodingException) {
            throw DrmAuthErrorException(AppError(context, AppErrorEnum.E_100602))
        } catch (e: DmmAuthErrorException) {
            // The error code "-1" gets its own error; any other code is carried into E_100604.
            if ("-1" == e.errorCode) {
                throw DrmAuthErrorException(AppError(context, AppErrorEnum.E_100603))
            } else {
                throw DrmAuthErrorException(
                    AppError(
                        context,
                        AppErrorEnum.E_100604,
                        arrayOf(e.errorCode)
                    )
                )
            }
        }
        // An empty dealing id is treated as a failed API authentication rather than passed on to
        // the DRM load.
        if ("" != dealingId) {
            // A fresh facade is created and its license removed, so the reload uses only the new
            // dealing id.
            val facade2 = ContentFacadeFactory.createContentFacade(file)
            facade2?.removeLicense()
            val error2 = authenticateCypherDrm(context, facade2, dealingId)
            if (error2 != null) {
                throw DrmAuthErrorException(error2)
            }
            // 再認証済みなので何もしなくていい
            return facade2
        } else {
            Timber.w("Failed to authenticate by DMM API")
            throw DrmAuthErrorException(AppError(context, AppErrorEnum.E_100606))
        }
    }

    /**
     * Turns a NullPointerException from the contentId getter into null, which the caller reports
     * as E_100503.
     */
    private fun getContentFacadeId(facade: ContentFacade): String? {
        return try {
            facade.contentId
        } catch (e: NullPointerException) {
            Timber.e(e)
            null
        }
    }

    private fun authenticateCypherDrm(
        context: Context,
        facade: ContentFacade?,
        dealingId: String?
    ): AppError? {
        // コンテントの認証
        if (facade == null) {
            Timber.w("Maybe this file is not a CapsuleFile")
            return AppError(context, AppErrorEnum.E_100501)
        }

        val userInfo = UserInfoManager.getInstance()
        val handler = WaitableCypherDrmHandler()
        // Locking on the shared UserInfoManager instance keeps the user id and dialog setting
        // fixed until this load finishes. A parallel call therefore waits, for up to about ten
        // seconds per holder.
        synchronized(userInfo) {
            userInfo.setUserId(dealingId)
            userInfo.setDialogFallback(false)
            facade.load(null, null, handler)
            // 10 * 1000 gives a 10000 ms limit.
            handler.waitForLoadComplete(10 * 1000)
        }

        return when (handler.result) {
            WaitableCypherDrmHandler.ERROR -> {
                handler.cypherDrmError?.let { err ->
                    AppError(context, err)
                }
            }
            // A result still WAITING after the wait means the callback never came, so the load is
            // reported as E_109999.
            WaitableCypherDrmHandler.WAITING -> {
                AppError(context, AppErrorEnum.E_109999)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Connects the CypherDRM callback to a polling wait; one instance is used for a single load.
     */
    private class WaitableCypherDrmHandler : CypherDrmHandlerIF {
        companion object {
            const val WAITING = 0
            const val SUCCEED = 1
            const val ERROR = 2
        }

        var result = WAITING
            private set
        var cypherDrmError: CypherDrmError? = null
            private set

        override fun handle(err: CypherDrmError, info: CypherDrmLicenseInfo?) {
            when (err.errCode) {
                // Error code 0 is success; the error object is stored in both branches.
                0 -> {
                    result = SUCCEED
                    cypherDrmError = err
                }
                else -> {
                    Timber.e("CypherDRM Auth error (ignored) : %d", err.errCode)
                    result = ERROR
                    cypherDrmError = err
                }
            }
        }

        fun waitForLoadComplete(timeoutMs: Int) {
            // Example: 10000 / 50 gives 200. Because of the pre-decrement, the loop sleeps at most
            // 199 times, about 9.95 s, before giving up. A timeout under 100 ms returns without
            // sleeping.
            var watchDog = timeoutMs / 50
            while(result == WAITING) {
                if(--watchDog <= 0) {
                    break
                }
                try {
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                    // An interrupt is only logged, and polling continues until the result or the
                    // count ends it.
                    Timber.e(e)
                }
            }
        }
    }
}
