/*
 * Injectable use case that, when invoked, returns ApplyDomainUseCaseResult.Nothing and does
 * nothing else.
 */
package com.galratix.app.dmmbooks.domain

import javax.inject.Inject

class ApplyDomainUseCase @Inject constructor() {
    suspend operator fun invoke(): ApplyDomainUseCaseResult {
        return ApplyDomainUseCaseResult.Nothing
    }
}
