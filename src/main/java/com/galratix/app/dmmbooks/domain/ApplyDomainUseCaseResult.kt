/*
 * Sealed result type for ApplyDomainUseCase, whose only case is Nothing.
 */
package com.galratix.app.dmmbooks.domain

sealed interface ApplyDomainUseCaseResult {
    object Nothing : ApplyDomainUseCaseResult
}
