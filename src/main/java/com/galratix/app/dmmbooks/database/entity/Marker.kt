/*
 * Models one saved text marker (highlight) from the database, keyed by a composite PrimaryKey, and
 * converts it into the reader's TextHighlight. createTextHighlight takes the first range from the
 * JSON-encoded markerRanges array and turns the textual color into an ARGB int through
 * convertColorInt. creationDateForDisplay reparses the stored ISO 8601 creation date into a
 * display format, falling back to an empty string.
 */
package com.galratix.app.dmmbooks.database.entity

import android.graphics.Color
import android.os.Parcelable
import androidx.annotation.ColorInt
import com.talbeza.bookreader.TextHighlight
import com.galratix.app.dmmbooks.util.DateType
import com.galratix.app.dmmbooks.util.JsonUtil
import java.io.Serializable
import java.text.ParseException
import kotlinx.parcelize.Parcelize

/**
 * Serializable so a whole marker can be passed as a Java-serialized object; memo is the only field
 * that can be changed after construction.
 */
data class Marker(
    /**
     * 主キー
     */
    val primaryKey: PrimaryKey,
    /**
     * マーカーテキスト
     */
    val markerText: String,
    /**
     * マーカーの色
     */
    val markerColor: String,
    /**
     * マーカーの範囲
     */
    val markerRanges: String,
    /**
     * メモ
     */
    var memo: String,
    /**
     * ラベル
     */
    val label: String,
    /**
     * 作成日
     */
    val creationDate: String
) : Serializable {
    /**
     * 主キーの各項目から生成するコンストラクタ
     */
    constructor(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        markerFormat: Int,
        markerId: String,
        markerText: String,
        markerColor: String,
        markerRanges: String,
        memo: String,
        label: String,
        creationDate: String
    ) : this(
        PrimaryKey(userId, entryType, shopName, productId, spNumber, markerFormat, markerId),
        markerText,
        markerColor,
        markerRanges,
        memo,
        label,
        creationDate
    )

    companion object {
        // Fixed version id so serialized markers stay readable while the field layout stays
        // compatible.
        private const val serialVersionUID = 1L

        // Reads the text between the first '(' and the first ')' as R, G, B, A in that order; for
        // example "rgba(255, 128, 0, 0.5)" yields R 255, G 128, B 0 and alpha 127. Fewer than four
        // values or non-numeric parts make the indexing or number parsing throw.
        @ColorInt
        private fun convertColorInt(markerColor: String): Int {
            // 括弧内をカンマで分割し、R, G, B, Aの順に取り出す
            val colorArray = markerColor
                .substring(markerColor.indexOf('(') + 1 until markerColor.indexOf(')'))
                .split(",")
                .map { it.trim() }
                .toTypedArray()
            // Alpha arrives as a 0 to 1 fraction and is scaled to 0..255 with truncation, so 1.0
            // gives 255 and 0.5 gives 127.
            val alpha = (colorArray[3].toFloat() * 255).toInt()
            return Color.argb(
                alpha,
                colorArray[0].toInt(),
                colorArray[1].toInt(),
                colorArray[2].toInt()
            )
        }
    }

    /**
     * DB用主キークラスです。
     */
    @Parcelize
    data class PrimaryKey(
        /**
         * ユーザID
         */
        @JvmField
        val userId: String,
        /**
         * エントリータイプ
         */
        @JvmField
        val entryType: String,
        /**
         * 取り次ぎ店名
         */
        @JvmField
        val shopName: String,
        /**
         * 商品ID
         */
        @JvmField
        val productId: String,
        @JvmField
        val spNumber: String,
        /**
         * マーカーフォーマット
         */
        @JvmField
        val markerFormat: Int,
        /**
         * マーカーID
         */
        @JvmField
        val markerId: String
    ) : Parcelable, Serializable {
        /**
         * コンストラクタ
         * @param primaryKey 他の主キークラスから変換して生成したい場合はこっち
         */
        constructor(
            primaryKey: com.galratix.app.dmmbooks.database.entity.PrimaryKey,
            markerFormat: Int,
            markerId: String
        ) : this(
            userId = primaryKey.userId,
            entryType = primaryKey.entryType,
            shopName = primaryKey.shopName,
            productId = primaryKey.productId,
            spNumber = primaryKey.spNumber,
            markerFormat = markerFormat,
            markerId = markerId
        )
    }

    /**
     * Convenience accessors that read straight from the primary key.
     */
    val markerFormat: Int
        get() = primaryKey.markerFormat
    val markerId: String
        get() = primaryKey.markerId
    /**
     * markerRanges holds a JSON array of strings; only its first element is used, and the result
     * is null when parsing returns null or the array is empty.
     */
    val markerRange: String?
        get() = JsonUtil.fromJson(markerRanges, Array<String>::class.java)?.firstOrNull()

    /**
     * [TextHighlight]クラスへ変換する。
     * @return TextHighlightクラスのインスタンス
     */
    fun createTextHighlight(): TextHighlight {
        // Needs markerRange to be non-null, so markerRanges must hold at least one entry,
        // otherwise the !! throws NullPointerException.
        return TextHighlight(
            markerId,
            markerRange!!,
            "extra",
            convertColorInt(markerColor)
        )
    }

    val creationDateForDisplay: String
        get() {
            var result = ""
            try {
                // Parses creationDate with the extended ISO 8601 JST format and reformats it with
                // JST_SL_23H_SS; a ParseException leaves result as the empty string.
                result = DateType.JST_SL_23H_SS.format(DateType.JST_ISO8601_EX.parse(creationDate))
            } catch (e: ParseException) {
                // パースに失敗した場合は空文字を返す
            }
            return result
        }
}
