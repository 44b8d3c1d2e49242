/*
 * Reports the result of a series buy-later request: an overall flag, an optional status and the
 * product ids that succeeded or failed.
 */
package com.galratix.app.books.domain.model

/**
 * あとで買うに追加する時の詳細の情報
 */
data class AddSeriesBuyLaterResultDetail(
    // 付箋あとで買う登録ステータス(true: 付箋あとで買う登録成功, false: 付箋あとで買う登録失敗)
    val isBookmarkAdd: Boolean,
    // 付箋あとで買う登録ステータス
    val bookmarkAddStatus: BookmarkAddStatus?,
    // 付箋登録成功した商品IDのリスト
    val successProductIdList: List<String>,
    // 付箋登録失敗した商品IDのリスト
    val failureProductIdList: List<String>
) {
    enum class BookmarkAddStatus(val value: Int) {
        // 成功
        SUCCESS(0),
        // 登録商品が全て購入済み
        ALL_PURCHASED(1),
        // 登録商品が全て登録済み
        ALL_REGISTERED(2);

        companion object {
            fun of(value: Int): BookmarkAddStatus? {
                // Scans all three entries for a matching code; an unknown value such as 3 returns
                // null instead of throwing.
                return values().firstOrNull { it.value == value }
            }
        }
    }
}
