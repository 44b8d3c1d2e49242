package com.galratix.app.dmmbooks.preference.model

import com.galratix.app.dmmbooks.shelf.ShelfStyle
import com.galratix.app.dmmbooks.util.SortUtil
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 本棚状態のJSONデータ用モデル
 *
 * @property sortType ソートの種類
 * @property shelfStyle 表示スタイル
 * @property isUnreadFilterEnabled 未読フィルタのON/OFF
 * @property isFinishedReadingFilterEnabled 読了フィルタのON/OFF
 * @property isDownloadedFilterEnabled ダウンロード済みフィルタのON/OFF
 * @property isNotDownloadFilterEnabled 未DLフィルタのON/OFF
 * @property isNotInUserShelfFilterEnable 本棚登録されていないアイテムのフィルタON/OFF
 * @property isExpireItemsFilterEnabled 期限切れアイテムのフィルタON/OFF
 * @property isMangaFilterEnabled まんがカテゴリーのフィルタON/OFF
 * @property isNovelFilterEnabled 小説カテゴリーのフィルタON/OFF
 * @property isPhotoBookFilterEnabled 写真集カテゴリーのフィルタON/OFF
 * @property isGeneralBookFilterEnabled 一般書籍カテゴリーのフィルタON/OFF
 * @property isOtherFilterEnabled その他カテゴリーのフィルタON/OFF
 */
@JsonClass(generateAdapter = true)
data class ShelfStateModel(
    val sortType: SortUtil.SortType = SortUtil.SortType.PURCHASE_DATE,
    val shelfStyle: ShelfStyle = ShelfStyle.GRID,
    val isUnreadFilterEnabled: Boolean = false,
    val isFinishedReadingFilterEnabled: Boolean = false,
    val isDownloadedFilterEnabled: Boolean = false,
    val isNotDownloadFilterEnabled: Boolean = false,
    val isNotInUserShelfFilterEnable: Boolean = false,
    val isExpireItemsFilterEnabled: Boolean = false,
    @Json(name = "isComicFilterEnabled") val isMangaFilterEnabled: Boolean = false,
    val isNovelFilterEnabled: Boolean = false,
    val isPhotoBookFilterEnabled: Boolean = false,
    val isGeneralBookFilterEnabled: Boolean = false,
    val isOtherFilterEnabled: Boolean = false
)
