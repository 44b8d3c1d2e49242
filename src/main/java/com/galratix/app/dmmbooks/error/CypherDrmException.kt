/*
 * Wraps an error from the DRM library, sorts its numeric code into a Type and reports it with the
 * CypherGuard prefix.
 */
package com.galratix.app.dmmbooks.error

import jp.co.ralbedor.android.cypherdrm.CypherDrmError

/**
 * CypherDRM ライブラリのエラー。コードは "E_CG" + ライブラリのエラーコード。
 */
class CypherDrmException(val error: CypherDrmError) : Exception(error.errMessage), DmmError {

    enum class Type(val codes: IntArray) {
        CommonLicenseFilerError(intArrayOf(4, 1500)),
        CapsuleFileAccess(intArrayOf(10001)),
        LicenseFileBroken(intArrayOf(10062)),
        BadTimeAccess(intArrayOf()),
        IssueLicenseError(intArrayOf(605, 607, 614, 615, 616, 617, 618, 620, 622, 623, 624, 626, 627, 639, 641, 642, 643, 701, 702, 703, 704, 705, 706, 707)),
        IssueLicenseInternalError(intArrayOf(211, 640)),
        IssueLicenseNetworkError(intArrayOf(511, 601, 603, 604, 625, 628, 629)),
        AuthCancel(intArrayOf(10031)),
        AntiReverseEngineering(intArrayOf(556)),
        Unknown(intArrayOf());

        companion object {
            /**
             * Searches entries in declaration order and returns the first one whose codes contain
             * errCode, or Unknown if none do. For example, 640 gives IssueLicenseInternalError and
             * 9999 gives Unknown.
             */
            fun of(errCode: Int): Type = entries.firstOrNull { errCode in it.codes } ?: Unknown
        }
    }

    val type: Type = Type.of(error.errCode)

    /**
     * The code is the prefix followed by the raw library code, so errCode 640 gives the prefix
     * then 640.
     */
    override fun errorCode(): String = "${ErrorCodePrefix.CypherGuard}${error.errCode}"
}
