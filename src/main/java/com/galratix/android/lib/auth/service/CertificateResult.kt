/*
 * Outcome of a certificate check: Success carries nothing, and Failure carries the throwable
 * behind it.
 */
package com.galratix.android.lib.auth.service

sealed class CertificateResult {
    object Success : CertificateResult()
    data class Failure(val throwable: Throwable) : CertificateResult()
}
