/*
 * Sorts a name into a header group by its first character and gives that group's label. The same
 * range lookup serves both the grouping test and the label, so they always agree.
 */
package com.galratix.app.dmmbooks.shelf.itemdecoration

import kotlin.ranges.CharRange

/**
 * ヘッダーテキストの取得を担当するヘルパークラス
 */
object HeaderTextHelper {

    /**
     * Label for names that are null, empty, or start outside every range.
     */
    const val HEADER_TEXT_OTHER = "#"

    /**
     * Ranges follow code-point order, so small and voiced kana join their row: 'ぱ' falls in は..ぽ
     * and 'ゃ' in ゃ..よ. The ranges do not overlap, so at most one matches. Katakana, kanji and
     * symbols match none.
     */
    private val rangeHeaderTextMap = mapOf(
        ('ぁ'..'お') to "あ",
        ('か'..'ご') to "か",
        ('さ'..'ぞ') to "さ",
        ('た'..'ど') to "た",
        ('な'..'の') to "な",
        ('は'..'ぽ') to "は",
        ('ま'..'も') to "ま",
        ('ゃ'..'よ') to "や",
        ('ら'..'ろ') to "ら",
        ('ゎ'..'ゖ') to "わ",
        ('0'..'9') to "0",
        ('A'..'Z') to "A",
        // 小文字も大文字と同じグループにグループ化する
        ('a'..'z') to "A",
    )

    /**
     * 著者名の頭文字がグループ化された文字範囲のいずれに属するかを判定する
     * 該当する文字範囲が存在しない場合はnull
     *
     * @param authorName 著者名
     * @return 文字範囲またはnull
     */
    fun getCharRange(authorName: String?): CharRange? {
        // Null and empty names both give null, which places them in the "#" group.
        if (authorName.isNullOrEmpty()) {
            return null
        }

        // Only the first character counts: "Abe" and "apple" both land in 'A'..'Z' or 'a'..'z',
        // which share the label "A".
        val firstChar = authorName[0]
        return rangeHeaderTextMap.keys.firstOrNull { range ->
            firstChar in range
        }
    }

    /**
     * 著者名に応じたヘッダーテキストを取得する
     *
     * @param authorName 著者名
     * @return ヘッダーテキストまたは"#"
     */
    fun getHeaderText(authorName: String?): String {
        return getCharRange(authorName)
            ?.let { range -> rangeHeaderTextMap[range] }
            ?: HEADER_TEXT_OTHER
    }
}
