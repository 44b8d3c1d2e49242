/*
 * Decides whether the installed app needs an update by comparing its version code with two version
 * numbers fetched from the version API, and reports the outcome through OnUpdateCheckedListener.
 * Devices whose primary ABI is x86 or whose SDK is below a remotely configured minimum skip the
 * request and get onUpdateNotFound. Every path that returns normally calls exactly one listener
 * method. checkUpdateIfNeeded never reads or clears the session flag, so callers must check
 * needsUpdateCheck themselves and call completeUpdateCheck.
 */
package com.galratix.app.dmmbooks.util

import android.content.Context
import android.os.Build
import com.galratix.app.books.data.repository.VersionRepositoryImpl
import com.galratix.app.books.domain.usecase.LoadVersionUseCase
import com.galratix.app.books.domain.usecase.result.LoadVersionUseCaseResult
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.di.provider.ApiProvider
import com.galratix.app.dmmbooks.dmmapi.DmmApi
import com.galratix.app.dmmbooks.dmmapi.entity.GetVersion
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.infra.preference.RemoteConfigClient

object UpdateUtil {

    /**
     * Lives in the singleton object, so it is shared by the whole process; within this object it
     * only goes from true to false.
     */
    private var isNeedUpdateCheck = true // 現在セッション中でのアップデートチェックの完了有無、true:未完了, false:完了

    @JvmStatic
    fun completeUpdateCheck() {
        isNeedUpdateCheck = false
    }

    @JvmStatic
    fun needsUpdateCheck(): Boolean = isNeedUpdateCheck

    @JvmStatic
    suspend fun checkUpdateIfNeeded(
            context: Context,
            listener: OnUpdateCheckedListener) {

        // 最小SDKバージョンを取得
        val remoteConfigClient = RemoteConfigClient()
        // The remote value is read as a Long and truncated to Int; for example, with 26 a device
        // on API 25 is reported as having no update.
        val minSdkVersion = remoteConfigClient.getLong("min_sdk_version").toInt()

        // ABIをチェック
        val abi = Build.SUPPORTED_ABIS[0]
        // SUPPORTED_ABIS[0] is the most preferred ABI, and the substring test matches both "x86"
        // and "x86_64".
        if (abi.contains("x86") || Build.VERSION.SDK_INT < minSdkVersion) {
            listener.onUpdateNotFound()
            return
        }

        val loadVersionUseCase = LoadVersionUseCase(
                VersionRepositoryImpl(ApiProvider(context).versionApi)
        )
        // Both use case outcomes are wrapped in DmmApi.Response, so one isFailed check covers API
        // failures.
        val response = when (val result = loadVersionUseCase()) {
            is LoadVersionUseCaseResult.Success -> DmmApi.Response<GetVersion>(result.response)
            is LoadVersionUseCaseResult.Failure -> DmmApi.Response<GetVersion>(result.errorCode)
        }

        if (response.isFailed) {
            listener.onUpdateCheckError(AppError(context, response))
            return
        } else {
            // A successful response without entity or data becomes the generic E_209999 error, and
            // this check keeps the later !! from failing.
            if (response.entity?.data == null) {
                listener.onUpdateCheckError(AppError(context, AppErrorEnum.E_209999))
                return
            }
        }
        val versionCode = DmmApplication.getCurrentVersionCode()
        val data = response.entity!!.data
        val latestVersion: Int
        val currentVersion: Int
        try {
            // Both fields arrive as strings, and a non-numeric value in either is reported as
            // E_209999 instead of crashing.
            latestVersion = Integer.parseInt(data.version)
            currentVersion = Integer.parseInt(data.currentVersion)
        } catch (e: NumberFormatException) {
            listener.onUpdateCheckError(AppError(context, AppErrorEnum.E_209999))
            return
        }
        // With version 100 and currentVersion 110, installed 95 is forced, installed 105 is
        // optional, and installed 110 finds no update.
        if (versionCode < latestVersion) {
            // アップデート確定
            listener.onUpdateFound(true, data.message, data.redirectUrl, currentVersion)
        } else if (versionCode < currentVersion) {
            // アップデート未確定
            listener.onUpdateFound(false, data.message, data.redirectUrl, currentVersion)
        } else {
            // アップデートなし
            listener.onUpdateNotFound()
        }
    }

    interface OnUpdateCheckedListener {
        fun onUpdateCheckError(error: AppError)
        /**
         * isForced is true only when the installed code is below version, and currentVersion is
         * passed in both the forced and the optional case.
         */
        fun onUpdateFound(isForced: Boolean, message: String, redirectUrl: String, currentVersion: Int)
        fun onUpdateNotFound()
    }
}
