/*
 * Models one volume of the user's library and derives, from its stored fields, the flags that
 * screens, filters and download logic ask about. The key properties combine the identity fields,
 * the viewer and file kinds come from fileType and dlfileType, and the category filters compare
 * categoryKeyName. Download state is not stored here: downloadFlag and downloadProgress ask
 * MyLibraryModel on each read, so values can change between calls. Series aggregates, the
 * streaming URL, the trial flags and per-shelf sort orders are declared outside the constructor,
 * so they take no part in equals, hashCode, copy or toString.
 */
package com.galratix.app.dmmbooks.database.entity

import com.galratix.app.books.data.model.FloorNames
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.DateType
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.ViewerUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import java.io.Serializable
import java.util.Date

/**
 * マイライブラリーの1冊。my_library の1行 (MyLibraryRecord) と同じ項目を持つ。
 * downloadFlag (0 未DL, 1 DL中, 2 待機, 3 停止, 4 DL済) と downloadProgress は MyLibraryModel から読む。
 */
data class MyLibraryItem(
    val userId: String,
    val entryType: String,
    val shopName: String,
    val productId: String,
    val spNumber: String,
    val seriesId: String = "",
    val seriesName: String = "",
    val categoryId: Int? = null,
    val categoryKeyName: String = "",
    val categoryName: String = "",
    val isAdult: Boolean = false,
    val title: String = "",
    val titleRuby: String? = null,
    val mainAuthorName: String? = null,
    val mainAuthorRuby: String? = null,
    val volNo: Int? = null,
    val fileName: String = "",
    val fileType: String = "",
    val dlfileType: String = "",
    val fileSize: String = "",
    var dlFileSize: Long = 0,
    val imageSrc: String = "",
    var detailUrl: String? = null,
    val hasExpire: Boolean = false,
    val expireDate: String = "",
    val licenseExpire: String = "",
    val purchaseDate: String = "",
    var numberOfPages: Int = 0,
    var currentPageIndex: Int = 0,
    var lastReadingDate: String? = null,
    var isFinishedReading: Boolean = false,
    var isContentReplacement: Boolean = false,
    var shelfId: Int = 0,
    val transType: String = "",
    val paidType: String? = null,
    val paidTitle: String? = null,
    val paidImageSrc: String? = null,
    val paidUrl: String? = null,
    val paidLatestNumber: String? = null,
    var deleteFlag: Boolean = false,
    var detailUrlForNext: String? = null,
    var isHasTachiyomi: Boolean = false,
    var tachiyomiUrl: String = "",
    val mainAuthorId: String? = null,
    val mainMakerId: String = "",
    val mainMakerName: String = "",
    val mainMakerRuby: String? = null,
    val productPageBegin: String? = null,
    val playBegin: String = "",
) : Serializable {

    /** シリーズ内の集計値 (MyLibraryRecord.ItemWithMaxLastReadingDate から) */
    var readItemExistInSeries: Boolean = false
    var unreadItemExistInSeries: Boolean = false
    var allFinishedReadingInSeries: Boolean = false
    var inSeriesBookCount: Int = 0
    var hasExpireInSeries: Boolean = false

    /** ブラウザビューアで開く URL (カタログから開くとき) */
    private var _streamingUrl: String = ""
    val streamingUrl: String
        get() = _streamingUrl

    /** 次巻の試し読みを終えた・次巻の試し読み許可を表示した (カタログのビューア遷移) */
    var isFinishNextTrial: Boolean = false
    var isShowNextTrialPermission: Boolean = false

    /** 本棚ID → 並び順 */
    private val sortOrderMap: MutableMap<Int, Int> = HashMap()

    // Built fresh on each read from the five identity fields, in the same order
    // QueryParams.getPrimaryKey uses.
    val primaryKey: PrimaryKey
        get() = PrimaryKey(userId, entryType, shopName, productId, spNumber)

    // Carries both seriesId and mainMakerId, so the one key type serves doujin items, grouped by
    // maker, and other items, grouped by series.
    val seriesKey: SeriesKey
        get() = SeriesKey(userId, entryType, shopName, seriesId, mainMakerId)

    val isDoujin: Boolean
        get() = isDoujin(shopName)

    val isSeries: Boolean
        get() = isSeries(shopName, seriesId, mainMakerId)

    // Only the stream transaction type counts as rental; download and download_pack are sold.
    val isRental: Boolean
        get() = transType in TRANS_TYPE_GROUP_RENTAL

    val isPurchased: Boolean
        get() = purchaseDate.isNotEmpty()

    /** 分冊でない (sp_number が "0") */
    val isNotDivision: Boolean
        get() = spNumber == "0" || spNumber.isEmpty()

    // A non-numeric spNumber reads as 0, the same as an undivided volume. For example, "12" gives
    // 12 and "" gives 0.
    val number: Int
        get() = spNumber.toIntOrNull() ?: 0

    // Unread needs both no reading date and not finished, so an item marked finished without a
    // date still counts as read.
    val isUnread: Boolean
        get() = lastReadingDate.isNullOrEmpty() && !isFinishedReading

    // Page indexes start at 0: with 10 pages, index 9 or more is the end. With a page count of 0,
    // this is always false.
    val isCurrentPageEnd: Boolean
        get() = numberOfPages > 0 && currentPageIndex >= numberOfPages - 1

    // Unrecognised file types fall to UNKNOWN rather than failing.
    val publusMode: PublusMode
        get() = when (fileType) {
            ViewerUtil.FILE_TYPE_TOON_DMMB, ViewerUtil.FILE_TYPE_TOON_DMME -> PublusMode.TOON
            ViewerUtil.FILE_TYPE_REFEPUB, ViewerUtil.FILE_TYPE_OMFEPUB -> PublusMode.REFLOW
            ViewerUtil.FILE_TYPE_DMMB, ViewerUtil.FILE_TYPE_SPJPEG, ViewerUtil.FILE_TYPE_FXLEPUB -> PublusMode.FXL
            else -> PublusMode.UNKNOWN
        }

    val contentType: ContentType
        get() = when (dlfileType) {
            ViewerUtil.DLFILE_TYPE_DMMB -> ContentType.DMMB
            ViewerUtil.DLFILE_TYPE_EPUB, ViewerUtil.DLFILE_TYPE_DMME, ViewerUtil.DLFILE_TYPE_DMMR -> ContentType.EPUB
            ViewerUtil.DLFILE_TYPE_ZIP -> ContentType.ZIP
            else -> ContentType.UNKNOWN
        }

    /** 暗号化されたファイル (dmmb / dmme / dmmr) */
    val isDrmContent: Boolean
        get() = dlfileType == ViewerUtil.DLFILE_TYPE_DMMB ||
            dlfileType == ViewerUtil.DLFILE_TYPE_DMME ||
            dlfileType == ViewerUtil.DLFILE_TYPE_DMMR

    val isToon: Boolean
        get() = publusMode == PublusMode.TOON

    /** In one of the user's own shelves (their ids are positive; the fixed shelves' are not) */
    val isInUserShelf: Boolean
        get() = shelfId > BookshelfModel.UNUSED_BOOKSHELF_ID

    /** The shelf's category filters, by the floor the item was sold on */
    val isManga: Boolean
        get() = categoryKeyName == FloorNames.MALE_MANGA || categoryKeyName == FloorNames.FEMALE_MANGA

    val isNovel: Boolean
        get() = categoryKeyName == FloorNames.NOVEL

    val isPhotoBook: Boolean
        get() = categoryKeyName == FirebaseAnalyticsManager.CategoryName.PHOTO.value

    val isGeneralBook: Boolean
        get() = categoryKeyName == FloorNames.OTHER_BOOKS || categoryKeyName == FirebaseAnalyticsManager.CategoryName.BOOKS.value

    // An item matching none of the four checks counts as other, including one with an empty
    // categoryKeyName, so every item falls under at least one of the five filters.
    val isOther: Boolean
        get() = !isManga && !isNovel && !isPhotoBook && !isGeneralBook

    // Asked of MyLibraryModel on every read rather than stored, so two reads can differ while a
    // download runs.
    val downloadFlag: Int
        get() = MyLibraryModel.getDownloadFlag(this)

    val downloadProgress: Int
        get() = MyLibraryModel.getDownloadProgress(this)

    val isDownloadable: Boolean
        get() = !isRental && dlfileType.isNotEmpty()

    val isNotDownload: Boolean
        get() = downloadFlag == 0

    // Waiting (2) counts as downloading along with active (1); stopped (3) does not.
    val isDownloading: Boolean
        get() = downloadFlag == 1 || downloadFlag == 2

    val isDownloaded: Boolean
        get() = downloadFlag == 4

    /** シリーズ内でダウンロード済みでない巻がある */
    val isSeriesContentNotDownloaded: Boolean
        get() = MyLibraryModel.isSeriesContentNotDownloaded(this)

    val isSeriesContentDownloaded: Boolean
        get() = MyLibraryModel.isSeriesContentDownloaded(this)

    /** 所属する本棚での並び順 */
    val sortOrder: Int
        get() = getSortOrderByShelfId(shelfId)

    // The purchased shelf has its own order entry, kept apart from the order of the shelf the item
    // sits in.
    val purchaseShelfSortOrder: Int
        get() = getSortOrderByShelfId(BookshelfModel.ShelfType.PURCHASED.shelfId)

    // A shelf with no entry for this item reads 0, so unordered items all sort at 0.
    fun getSortOrderByShelfId(shelfId: Int): Int = sortOrderMap[shelfId] ?: 0

    fun setSortOrderByShelfId(shelfId: Int, sortOrder: Int) {
        sortOrderMap[shelfId] = sortOrder
    }

    fun hasReadItemExistInSeries(): Boolean = readItemExistInSeries

    fun setStreamingUrl(url: String) {
        _streamingUrl = url
    }

    fun setIsFinishNextTrial() {
        isFinishNextTrial = true
    }

    fun setIsShowNextTrialPermission() {
        isShowNextTrialPermission = true
    }

    /** 読了にし、どの本棚にも入っていなければ購入済み本棚に入れる */
    fun setFinishReadingAndAutoShelved() {
        isFinishedReading = true
        // Only an item in no shelf is moved; one already in a user or fixed shelf keeps its
        // shelfId.
        if (shelfId == BookshelfModel.UNUSED_BOOKSHELF_ID) {
            shelfId = BookshelfModel.ShelfType.PURCHASED.shelfId
        }
    }

    // Compares against the current time as formatted by DateType.JST_23H_SS. A sold item never
    // counts as expired, whatever its dates.
    fun isExpiredRentalItem(): Boolean =
        isRental && MyLibraryUtil.isExpired(this, DateType.JST_23H_SS.format(Date()))

    /** 未購入の巻は「あとで買う」に入れる */
    fun needsUseBuyLater(): Boolean = !isPurchased

    fun canTransitionToPaidTitle(): Boolean = !paidUrl.isNullOrEmpty()

    // Allowed only for a purchased, downloadable, not deleted item that is either not downloaded
    // (0) or stopped (3). Downloading, waiting and finished items are refused, and a rental never
    // qualifies because isDownloadable excludes it.
    fun canRequestDownload(): Boolean =
        isPurchased && isDownloadable && !deleteFlag && (downloadFlag == 0 || downloadFlag == 3)

    companion object {
        const val SHOP_NAME_DOUJIN = "doujin"

        const val TRANS_TYPE_DOWNLOAD = "download"
        const val TRANS_TYPE_DOWNLOAD_PACK = "download_pack"
        const val TRANS_TYPE_STREAM = "stream"

        // isRental reads the rental list; the sold list groups the two download types.
        @JvmField
        val TRANS_TYPE_GROUP_SELL: List<String> = listOf(TRANS_TYPE_DOWNLOAD, TRANS_TYPE_DOWNLOAD_PACK)

        @JvmField
        val TRANS_TYPE_GROUP_RENTAL: List<String> = listOf(TRANS_TYPE_STREAM)

        @JvmStatic
        fun isDoujin(shopName: String): Boolean = shopName == SHOP_NAME_DOUJIN

        /** 同人はサークル (main maker)、それ以外はシリーズIDでまとめる */
        @JvmStatic
        fun isSeries(shopName: String, seriesId: String, mainMakerId: String): Boolean =
            if (isDoujin(shopName)) {
                mainMakerId.isNotEmpty()
            } else {
                // For items that are not doujin, both "0" and an empty seriesId mean no series.
                // For example, "0" gives false and "123" gives true.
                seriesId.isNotEmpty() && seriesId != "0"
            }
    }
}
