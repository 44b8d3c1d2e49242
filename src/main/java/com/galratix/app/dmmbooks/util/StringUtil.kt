/*
 * String helpers for code-point-aware truncation and a null-or-empty check.
 */
package com.galratix.app.dmmbooks.util

object StringUtil {

    /**
     * 文字列が指定した文字数に達してなければそのまま、達していたら末尾に "..." のついた指定した文字数までの文字列にして返す
     *
     */
    @JvmStatic
    fun ellipsize(str: String, maxCodePoints: Int): String {
        // Counting code points keeps surrogate pairs whole: with a limit of 2, "a😀b" becomes
        // "a😀...", and the appended dots make the result longer than the limit.
        val length = str.codePointCount(0, str.length)
        return if (length <= maxCodePoints) {
            str
        } else {
            val index = str.offsetByCodePoints(0, maxCodePoints)
            str.substring(0, index) + "..."
        }
    }

    /**
     * 文字列が空か判断する
     * @return true:Stringがnullもしくは長さゼロ
     */
    @JvmStatic
    fun isEmpty(cs: CharSequence?): Boolean {
        return cs == null || cs.isEmpty()
    }
}
