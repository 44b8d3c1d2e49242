package com.galratix.app.books.domain.model

/**
 * あとで買うに追加する時の詳細の情報
 */
data class AddBuyLaterResultDetail(
    // 最大登録数のステータス
    val registrationMaximum: Boolean = false,
    // 「登録済み」のステータス
    val registered: Boolean = false,
    // 「購入済み」のステータス
    val purchased: Boolean = false,
    // あとで買う登録が成功（true）か、失敗（false）したか
    val registrationResult: Boolean = false,
)
