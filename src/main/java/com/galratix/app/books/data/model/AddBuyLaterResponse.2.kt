package com.galratix.app.books.data.model

import com.galratix.app.books.domain.model.AddBuyLaterResultDetail

/**
 * A missing registered flag counts as not registered; the other fields are copied as they are.
 */
internal fun AddBuyLaterResponse.toDetail(): AddBuyLaterResultDetail {
    return AddBuyLaterResultDetail(
        registrationMaximum = this.registrationMaximum,
        registered = this.registered ?: false,
        purchased = this.purchased,
        registrationResult = this.registrationResult
    )
}
