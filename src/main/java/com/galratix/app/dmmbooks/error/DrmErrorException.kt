/*
 * A sealed set of exceptions, each tied to one ErrorCode and reported by its name;
 * NotFoundDownloadFile and NotFoundDrmLicenseFile also override message with text that may be
 * null.
 */
package com.galratix.app.dmmbooks.error

sealed class DrmErrorException(val errorCode: ErrorCode) : Exception(), DmmError {
    override fun errorCode(): String {
        return errorCode.name
    }

    class NotFoundDownloadFile(override val message: String?) : DrmErrorException(ErrorCode.E_100501)
    class FailLoadDrmInfo : DrmErrorException(ErrorCode.E_100502)
    class NotDrmContent : DrmErrorException(ErrorCode.E_100503)
    class NotFoundDrmLicenseFile(override val message: String?) : DrmErrorException(ErrorCode.E_100504)
}
