/*
 * Turns the app's failure sources (AppErrorEnum values, CypherDrmError, raw integer API codes,
 * DmmApi.Response objects and HttpError) into one fixed record of code, title, message and
 * preferred display type. Each secondary constructor uses companion helpers to pick an
 * AppErrorEnum and build a prefixed code string. It then delegates to the private primary
 * constructor with the application context and reports the final code to CrashReporter.
 * hasTokenExpired later matches that errorCode string, so the prefixes built here and the
 * constants it compares with must stay consistent.
 */
package com.galratix.app.dmmbooks.error

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import com.galratix.app.dmmbooks.dmmapi.DmmApi
import jp.co.ralbedor.android.cypherdrm.CypherDrmError
import timber.log.Timber

/**
 * アプリでの表示用エラー情報
 */
class AppError private constructor(
        private val context: Context,
        val errorCode: String,
        /** エラーダイアログやトーストのエラータイトル */
        val errorTitle: String,
        /** エラーダイアログやトーストのエラーメッセージ */
        val errorMessage: String,
        val defaultDisplayType: DisplayType
) {

    /**
     * Stored as defaultDisplayType; nothing in this class reads it.
     */
    enum class DisplayType {
        TOAST,
        DIALOG
    }

    /** [AppErrorEnum] を表示用エラーに変換 */
    @JvmOverloads
    constructor(context: Context, error: AppErrorEnum, formatArgs: Array<Any?>? = null) : this(
        context.applicationContext,
        error.errorCode,
        context.getString(error.titleResId),
        if (formatArgs == null) context.getString(error.messageResId, error.errorCode)
        else context.getString(error.messageResId, error.errorCode, *formatArgs),
        error.defaultDisplayType
    ) {
        // This runs after delegation, so errorCode is already the property taken from
        // error.errorCode. The message resource gets that code as its first format argument,
        // followed by any formatArgs.
        CrashReporter.noticeErrorCode(errorCode)
    }

    /** CypherDrmErrorを表示用エラーに変換 */
    @JvmOverloads
    constructor(context: Context, cypherDrmError: CypherDrmError, errorCode: String = "$CYPHER_LIBRARY_ERROR_CODE_PREFIX${cypherDrmError.errCode}") : this(
        context.applicationContext,
        errorCode,
        context.getString(R.string.dlg_title_error),
        String.format(
            "%s\n(%s)",
            cypherDrmError.errMessage,
            errorCode
        ),
        DisplayType.TOAST
    ) {
        // The message is errMessage, a line break, then the code in parentheses: errCode 5 gives
        // code E_CG5 and a last line of (E_CG5). This kind of error is always a TOAST.
        CrashReporter.noticeErrorCode(errorCode)
    }

    /** エラーコードを表示用エラーに変換 */
    @JvmOverloads
    constructor(context: Context, code: Int, appErrorEnum: AppErrorEnum = determineErrorEnum(code), errorCode: String = "$DMM_API_ERROR_CODE_PREFIX${code}") : this(
        context.applicationContext,
        errorCode,
        context.getString(appErrorEnum.titleResId),
        context.getString(appErrorEnum.messageResId, errorCode),
        appErrorEnum.defaultDisplayType
    ) {
        // With the defaults, code 301 selects E_DS100997 and errorCode E_DS301, which
        // hasTokenExpired also counts as expired.
        CrashReporter.noticeErrorCode(errorCode)
    }

    /**
     * [DmmApi.Response] を表示用エラーに変換。
     */
    @JvmOverloads
    constructor(context: Context, response: DmmApi.Response<*>, appErrorEnum: AppErrorEnum = determineErrorEnum(response), errorCode: String = if (response.resultCode != 0) appErrorEnum.errorCode else "$DMM_API_ERROR_CODE_PREFIX${response.entity?.error}") : this(
            context.applicationContext,
            errorCode,
            context.getString(appErrorEnum.titleResId),
            context.getString(appErrorEnum.messageResId, errorCode),
            appErrorEnum.defaultDisplayType
    ) {
        // With resultCode 0 the code is E_DS plus the entity's error number: error 300 gives
        // E_DS300 and E_DS100995. Any non-zero resultCode uses the chosen enum's own errorCode
        // instead.
        CrashReporter.noticeErrorCode(errorCode)
    }

    /** HttpErrorを表示用エラーに変換 */
    @JvmOverloads
    constructor(context: Context, httpError: HttpError, appErrorEnum: AppErrorEnum? = determineErrorEnum(httpError)) : this(
        context.applicationContext,
        determineErrorCode(httpError),
        context.getString(appErrorEnum?.titleResId ?: R.string.dlg_title_error),
        context.getString(appErrorEnum?.messageResId ?: R.string.app_error_message_error, determineErrorCode(httpError)),
        appErrorEnum?.defaultDisplayType ?: DisplayType.DIALOG
    ) {
        // A null enum falls back to the generic error title and message and to DIALOG, and the
        // message still embeds the code from determineErrorCode. determineErrorEnum returns null
        // for a parsed API error with a non-empty reason.
        CrashReporter.noticeErrorCode(errorCode)
    }

    /**
     * Matches only exact strings built by the constructors. E_E210009, E_E210012 and E_E210013
     * come from a 10005 HttpError whose apiError name is E210009, E210012 or E210013. E_DS301 and
     * E_DS510 come from an integer code or response error of 301 or 510.
     */
    fun hasTokenExpired(): Boolean {
        return errorCode == DMM_CONNECT_ERROR_CODE_E21009 ||
                errorCode == DMM_CONNECT_ERROR_CODE_E21012 ||
                errorCode == DMM_CONNECT_ERROR_CODE_E21013 ||
                errorCode == SE_ERROR_CODE_301 ||
                errorCode == SE_ERROR_CODE_501
    }

    fun outputErrorLog() {
        Timber.e("ErrorCode=%s, Title=%s, Message=%s", errorCode, errorTitle, errorMessage)
    }

    companion object {
        /** エラーコードのプレフィックス */
        private const val ERROR_CODE_PREFIX = "E_"

        private const val DMM_API_ERROR_CODE_PREFIX = "E_DS"

        private const val DMM_OPEN_AUTH_ERROR_CODE_PREFIX = "E_LS"

        private const val CYPHER_LIBRARY_ERROR_CODE_PREFIX = "E_CG"

        /** DMM APIのエラーコード */
        @VisibleForTesting
        val DMM_API_ERROR_CODE_100 = 100

        /** DMM APIのエラーコード */
        private const val DMM_API_ERROR_CODE_101 = 101

        /** DMM APIのエラーコード */
        private const val DMM_API_ERROR_CODE_300 = 300

        /** DMM APIのエラーコード */
        private const val DMM_API_ERROR_CODE_300000 = 300000

        /** DMM APIのエラーコード */
        private const val DMM_API_ERROR_CODE_300005 = 300005

        /** DMM APIのエラーコード */
        private const val DMM_API_ERROR_CODE_300011 = 300011

        /** DMM APIのエラーコード */
        private const val DMM_API_ERROR_CODE_301 = 301

        /** DMM APIのエラーコード */
        private const val DMM_API_ERROR_CODE_510 = 510

        /**
         * These concatenate at compile time into E_DS301 and E_DS510, the codes produced for
         * integer codes 301 and 510.
         */
        private const val SE_ERROR_CODE_301 = DMM_API_ERROR_CODE_PREFIX + DMM_API_ERROR_CODE_301

        private const val SE_ERROR_CODE_501 = DMM_API_ERROR_CODE_PREFIX + DMM_API_ERROR_CODE_510

        /**
         * Public list of the same two raw codes, 301 and 510, that both integer-based
         * determineErrorEnum overloads map to E_DS100997.
         */
        val authenticationErrorCodes: List<Int> = listOf(
                DMM_API_ERROR_CODE_301,
                DMM_API_ERROR_CODE_510
        )

        // トークン切れとして扱う DmmConnect のエラーコード
        private val DMM_CONNECT_ERROR_CODE_E21009 = "E_E210009"

        private val DMM_CONNECT_ERROR_CODE_E21012 = "E_E210012"

        private val DMM_CONNECT_ERROR_CODE_E21013 = "E_E210013"

        private fun determineErrorEnum(httpError: HttpError): AppErrorEnum? {
            // Switches on the numeric errorCode. Only 10005 looks into the parsed server apiError,
            // and any unlisted number maps to E_LS109999.
            return when (httpError.errorCode) {
                10000 -> {
                    AppErrorEnum.E_LS_NETWORK_ERROR_CODE
                }
                10003 -> {
                    AppErrorEnum.E_LS_ERR_TIMEOUT_EXCEPTION
                }
                10005 -> {
                    // If the error is not a ServerError or has no apiError, the name is null and
                    // control falls to else. There the two cases are told apart by whether
                    // apiError exists.
                    when ((httpError as? HttpError.ServerError)?.apiError?.name) {
                        "E210009",
                        "E210012",
                        "E210013" -> {
                            AppErrorEnum.E_DS100996
                        }
                        else -> {
                            val apiError = (httpError as? HttpError.ServerError)?.apiError
                            // Returning null makes the HttpError constructor use its generic
                            // title, message and DIALOG.
                            if (apiError != null) {
                                // DMMConnectAPiからのエラーコードがある
                                if (apiError.reason.isEmpty()) {
                                    // エラー内容がからの場合は不明の表示
                                    AppErrorEnum.E_LS109999
                                } else {
                                    // エラー内容が存在する
                                    null
                                }
                            } else {
                                // ApiErrorをパースできなかった場合
                                AppErrorEnum.E_LS_API_ERROR
                            }
                        }
                    }
                }
                else -> {
                    AppErrorEnum.E_LS109999
                }
            }
        }

        private fun determineErrorCode(httpError: HttpError): String {
            // Each code is E_LS plus the number, except a 10005 with a parsed apiError, which uses
            // E_ plus its name: name E210012 gives E_E210012.
            return when (httpError.errorCode) {
                10000 -> {
                    "$DMM_OPEN_AUTH_ERROR_CODE_PREFIX${10000}"
                }
                10003 -> {
                    "$DMM_OPEN_AUTH_ERROR_CODE_PREFIX${10003}"
                }
                10005 -> {
                    (httpError as? HttpError.ServerError)?.apiError?.run {
                        ERROR_CODE_PREFIX + name
                    } ?: "$DMM_OPEN_AUTH_ERROR_CODE_PREFIX${10005}"
                }
                else -> {
                    "$DMM_OPEN_AUTH_ERROR_CODE_PREFIX${httpError.errorCode}"
                }
            }
        }

        private fun determineErrorEnum(response: DmmApi.Response<*>): AppErrorEnum {
            // With resultCode 0 the entity's error number decides, using the same table as the Int
            // overload below, so the two must change together. A null entity falls to E_DS100999.
            return if (response.resultCode == 0) {
                when (response.entity?.error) {
                    DMM_API_ERROR_CODE_100,
                    DMM_API_ERROR_CODE_101,
                    DMM_API_ERROR_CODE_300000 -> {
                        AppErrorEnum.E_DS100998
                    }
                    DMM_API_ERROR_CODE_300 -> {
                        AppErrorEnum.E_DS100995
                    }
                    DMM_API_ERROR_CODE_301,
                    DMM_API_ERROR_CODE_510 -> {
                        AppErrorEnum.E_DS100997
                    }
                    DMM_API_ERROR_CODE_300005,
                    DMM_API_ERROR_CODE_300011 -> {
                        AppErrorEnum.E_DS100101
                    }
                    else -> {
                        AppErrorEnum.E_DS100999
                    }
                }
            } else {
                // Only -1 to -6 have their own enums; -9999 and every other value give E_209999.
                when (response.resultCode) {
                    -9999 -> AppErrorEnum.E_209999
                    -1 -> AppErrorEnum.E_200001
                    -2 -> AppErrorEnum.E_200002
                    -3 -> AppErrorEnum.E_200003
                    -4 -> AppErrorEnum.E_200004
                    -5 -> AppErrorEnum.E_200005
                    -6 -> AppErrorEnum.E_200006
                    else -> AppErrorEnum.E_209999
                }
            }
        }

        private fun determineErrorEnum(code: Int): AppErrorEnum {
            // 300000 and 100 both yield E_DS100998, while a code not listed, such as 42, yields
            // E_DS100999.
            return when (code) {
                DMM_API_ERROR_CODE_100,
                DMM_API_ERROR_CODE_101,
                DMM_API_ERROR_CODE_300000 -> {
                    AppErrorEnum.E_DS100998
                }
                DMM_API_ERROR_CODE_300 -> {
                    AppErrorEnum.E_DS100995
                }
                DMM_API_ERROR_CODE_301,
                DMM_API_ERROR_CODE_510 -> {
                    AppErrorEnum.E_DS100997
                }
                DMM_API_ERROR_CODE_300005,
                DMM_API_ERROR_CODE_300011 -> {
                    AppErrorEnum.E_DS100101
                }
                else -> {
                    AppErrorEnum.E_DS100999
                }
            }
        }
    }
}
