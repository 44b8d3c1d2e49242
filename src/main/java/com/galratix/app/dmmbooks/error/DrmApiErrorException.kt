/*
 * A sealed set of exceptions, each fixed to one ErrorCode whose name errorCode() returns.
 * HttpException and ServerError add their number in parentheses, so status 404 gives
 * E_100601(404). JsonDataException, UnexpectedError and InvalidDealingId report the bare name.
 */
package com.galratix.app.dmmbooks.error

sealed class DrmApiErrorException(val errorCode: ErrorCode) : Exception(), DmmError {
    override fun errorCode(): String {
        return errorCode.name
    }

    class HttpException(val statusCode: Int) : DrmApiErrorException(ErrorCode.E_100601) {
        override fun errorCode(): String {
            return "${errorCode.name}($statusCode)"
        }
    }

    class JsonDataException : DrmApiErrorException(ErrorCode.E_100602)

    class UnexpectedError : DrmApiErrorException(ErrorCode.E_100603)

    class ServerError(val apiErrorCode: Int) : DrmApiErrorException(ErrorCode.E_100604) {
        override fun errorCode(): String {
            return "${errorCode.name}($apiErrorCode)"
        }
    }

    class InvalidDealingId : DrmApiErrorException(ErrorCode.E_100606)
}
