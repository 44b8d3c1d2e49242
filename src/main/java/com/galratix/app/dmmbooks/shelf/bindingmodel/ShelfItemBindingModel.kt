/*
 * Holds the display state for one shelf entry: nested models for progress, thumbnail, volume
 * number, checkbox and reading ratio, plus icon flags, texts and the backing MyLibraryItem. The
 * check state lives in three places: the private flag, the thumbnail model and the checkbox model.
 * setChecked writes all three, but isChecked reads only the thumbnail model, so changes should go
 * through setChecked to keep them in step.
 */
package com.galratix.app.dmmbooks.shelf.bindingmodel

import android.graphics.drawable.Drawable
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.shelf.ToonLogoType

data class ShelfItemBindingModel(
    // プログレス表示用
    var progressBindingModel: ProgressBindingModel,

    // サムネイル画像ViewBindingModel
    var thumbnailBindingModel: ThumbnailBindingModel,

    // 巻数ViewBindingModel
    val volumeNumberBindingModel: VolumeNumberBindingModel,

    // チェックボックスViewBindingModel
    var checkBoxBindingModel: CheckBoxBindingModel,

    // 進捗率表示BindingModel
    var readingRatioBindingModel: ReadingRatioBindingModel,

    // NotPurchased状態アイコンView表示フラグ
    var isNotPurchasedIconVisible: Boolean,
    // NotDownload状態アイコンView表示フラグ
    var isNotDownloadIconVisible: Boolean,
    // NotDownloadable状態アイコンView表示フラグ
    var isNotDownloadableIconVisible: Boolean,
    // Unread状態アイコンView表示フラグ
    var isUnreadIconVisible: Boolean,
    // 読了アイコンView表示フラグ
    var isFinishedReadingIconVisible: Boolean,

    // タイトル
    val titleText: String,
    // 作者名
    val authorName: String?,

    // `未購入ステータス` 用 文言
    val notPurchasedText: String,

    // 期限切れアイコンの表示有無
    val isExpireIconVisible: Boolean,

    // 期限切れ表示エリアの表示有無
    val isExpireItemAreaVisible: Boolean,

    // 期限切れアイテム表示用文言
    val expireItemText: String,

    // ShelfItemのBook情報
    val myLibraryItem: MyLibraryItem
) {
    // 書き込みのみ。チェック状態の参照は thumbnailBindingModel 側から行う
    private var isChecked: Boolean = false

    /**
     * Reads the thumbnail model's flag, not the private field, so a direct write to
     * checkBoxBindingModel.isChecked is not seen here.
     */
    fun isChecked() = thumbnailBindingModel.isChecked

    /**
     * Mutates the nested models in place, so their equals and hashCode, and this model's, change
     * after the call.
     */
    fun setChecked(isChecked: Boolean) {
        this.isChecked = isChecked
        thumbnailBindingModel.isChecked = isChecked
        checkBoxBindingModel.isChecked = isChecked
    }

    data class ProgressBindingModel(
        val isVisible: Boolean,
        val isIndeterminate: Boolean,
        val progressDrawable: Drawable?,
        val progress: Int
    )

    data class VolumeNumberBindingModel(
        val isVisible: Boolean,
        val text: String,
    )

    data class CheckBoxBindingModel(
        val isVisible: Boolean,
        var isChecked: Boolean,
    )

    data class ThumbnailBindingModel(
        val isSeries: Boolean,
        val imageSrc: String,
        val isVisible: Boolean,
        val colorFilter: Int,
        val toonLogo: ToonLogoType,

        var isChecked: Boolean,
    )

    /**
     * The ratio is held both as a number and as preformatted text, and nothing here keeps the two
     * consistent.
     */
    data class ReadingRatioBindingModel(
        val readingRatio: Int,
        val readingRatioText: String,
        val isVisible: Boolean,
        val isReadingRateIconEnable: Boolean
    )
}
