/*
 * Maps one row of the my_library Room table and the narrower shapes that queries read from it. The
 * entity's composite key and every column name come from the companion constants, which the
 * projection classes reuse so their fields line up with the same columns. SearchResult holds the
 * key columns from a query and decides through three exclusive rules whether a MyLibraryItem
 * refers to the same book, series or maker. Item carries the entity's descriptive columns without
 * being a table. ItemWithMaxLastReadingDate adds aggregate columns that a query must compute under
 * the matching aliases.
 */
package com.galratix.app.dmmbooks.domain.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

/**
 * A row is identified by all five of user_id, entry_type, shop_name, product_id and sp_number
 * together. The same product stored under another user or entry type is therefore a separate row.
 * Only a second row repeating all five values collides, and the DAO's conflict strategy decides
 * the result. The defaultValue strings set SQL column defaults, with Booleans stored as integers,
 * so "0" reads back as false. The trailing bookmark and marker parameters also have Kotlin
 * defaults equal to their SQL defaults.
 */
@Entity(tableName = MyLibraryRecord.TABLE_NAME, primaryKeys = [MyLibraryRecord.C_USER_ID, MyLibraryRecord.C_ENTRY_TYPE, MyLibraryRecord.C_SHOP_NAME, MyLibraryRecord.C_PRODUCT_ID, MyLibraryRecord.C_SP_NUMBER])
data class MyLibraryRecord(
        @ColumnInfo(name = C_USER_ID) val userId: String,
        @ColumnInfo(name = C_ENTRY_TYPE) val entryType: String,
        @ColumnInfo(name = C_SHOP_NAME) val shopName: String,
        @ColumnInfo(name = C_PRODUCT_ID) val productId: String,
        @ColumnInfo(name = C_SP_NUMBER) val spNumber: String,
        @ColumnInfo(name = C_SERIES_ID) val seriesId: String,
        @ColumnInfo(name = C_SERIES_NAME) val seriesName: String,
        @ColumnInfo(name = C_CATEGORY_ID) val categoryId: Int?,
        @ColumnInfo(name = C_CATEGORY_KEY_NAME) val categoryKeyName: String,
        @ColumnInfo(name = C_CATEGORY_NAME) val categoryName: String,
        @ColumnInfo(name = C_IS_ADULT) val isAdult: Boolean,
        @ColumnInfo(name = C_TITLE) val title: String,
        @ColumnInfo(name = C_TITLE_RUBY) val titleRuby: String?,
        @ColumnInfo(name = C_AUTHOR_NAME) val mainAuthorName: String?,
        @ColumnInfo(name = C_AUTHOR_RUBY) val mainAuthorRuby: String?,
        @ColumnInfo(name = C_VOL_NO) val volNo: Int?,
        @ColumnInfo(name = C_FILE_NAME) val fileName: String,
        @ColumnInfo(name = C_FILE_TYPE) val fileType: String,
        @ColumnInfo(name = C_DLFILE_TYPE) val dlFileType: String,
        @ColumnInfo(name = C_FILE_SIZE) val fileSize: String,
        @ColumnInfo(name = C_DLFILE_SIZE, defaultValue = "0") val dlfFleSize: Long,
        @ColumnInfo(name = C_IMAGE_SRC) val imageSrc: String,
        @ColumnInfo(name = C_BOOKDETAIL_URL) val detailUrl: String?,
        @ColumnInfo(name = C_HAS_EXPIRE) val hasExpire: Boolean,
        @ColumnInfo(name = C_EXPIRE_DATE) val expireDate: String,
        @ColumnInfo(name = C_LICENSE_EXPIRE, defaultValue = "") val licenseExpire: String,
        @ColumnInfo(name = C_PURCHASE_DATE) val purchaseDate: String,
        @ColumnInfo(name = C_NUMBER_OF_PAGES, defaultValue = "0") val numberOfPages: Int,
        @ColumnInfo(name = C_CURRENT_PAGE_INDEX, defaultValue = "0") val currentPageIndex: Int,
        @ColumnInfo(name = C_LAST_READING_DATE) val lastReadingDate: String?,
        @ColumnInfo(name = C_FINISHED_READING, defaultValue = "0") val finishedReading: Boolean,
        @ColumnInfo(name = C_CONTENT_REPLACEMENT, defaultValue = "0") val contentReplacement: Boolean,
        @ColumnInfo(name = C_BOOKSHELF_ID) val bookshelfId: Int,
        @ColumnInfo(name = C_TRANS_TYPE) val transType: String,
        @ColumnInfo(name = C_PAID_TYPE) val paidType: String?,
        @ColumnInfo(name = C_PAID_TITLE) val paidTitle: String?,
        @ColumnInfo(name = C_PAID_IMAGE_SRC) val paidImageSrc: String?,
        @ColumnInfo(name = C_PAID_URL) val paidUrl: String?,
        @ColumnInfo(name = C_PAID_LATEST_NUMBER) val paidLatestNumber: String?,
        @ColumnInfo(name = C_DELETE_FLAG, defaultValue = "0") val deleteFlag: Boolean,
        @ColumnInfo(name = C_DETAIL_URL_FOR_NEXT) val detailUrlForNext: String?,
        @ColumnInfo(name = C_HAS_TACHIYOMI, defaultValue = "0") val hasTachiyomi: Boolean,
        @ColumnInfo(name = C_TACHIYOMI_URL, defaultValue = "") val tachiyomiUrl: String,
        @ColumnInfo(name = C_AUTHOR_ID) val mainAuthorId: String?,
        @ColumnInfo(name = C_MAKER_ID) val mainMakerId: String,
        @ColumnInfo(name = C_MAKER_NAME) val mainMakerName: String,
        @ColumnInfo(name = C_MAKER_RUBY) val mainMakerRuby: String?,
        @ColumnInfo(name = C_PRODUCT_PAGE_BEGIN) val productPageBegin: String?,
        @ColumnInfo(name = C_PLAY_BEGIN) val playBegin: String,

        @ColumnInfo(name = C_BOOKMARK_TIMESTAMP, defaultValue = "") val bookmarkTimestamp: String = "",
        @ColumnInfo(name = C_BOOKMARK_UPDATE_FLAG, defaultValue = "0") val bookmarkUpdateFlag: Boolean = false,
        @ColumnInfo(name = C_BOOKMARK_SUFFIX_MAX, defaultValue = "1") val bookmarkSuffixMax: Int = 1,
        @ColumnInfo(name = C_BOOKMARK_POSITION, defaultValue = "") val bookmarkPosition: String = "",
        @ColumnInfo(name = C_MARKER_TIMESTAMP, defaultValue = "") val markerTimestamp: String = "",
        @ColumnInfo(name = C_MARKER_UPDATE_FLAG, defaultValue = "0") val markerUpdateFlag: Boolean = false
) {
    // Every column name used by the entity and by the nested projection classes is defined here.
    // Renaming a value renames the table column, which changes the schema for existing databases
    // and alters what the projections map.
    companion object {
        const val TABLE_NAME = "my_library"
        const val C_USER_ID = "user_id"
        const val C_ENTRY_TYPE = "entry_type"
        const val C_SHOP_NAME = "shop_name"
        const val C_PRODUCT_ID = "product_id"
        const val C_SP_NUMBER = "sp_number"
        const val C_SERIES_ID = "series_id"
        const val C_SERIES_NAME = "series_name"
        const val C_CATEGORY_ID = "category_id"
        const val C_CATEGORY_KEY_NAME = "category_key_name"
        const val C_CATEGORY_NAME = "category_name"
        const val C_IS_ADULT = "is_adult"
        const val C_TITLE = "title"
        const val C_TITLE_RUBY = "title_ruby"
        const val C_AUTHOR_NAME = "main_author_name"
        const val C_AUTHOR_RUBY = "main_author_ruby"
        const val C_VOL_NO = "vol_no"
        const val C_FILE_NAME = "file_name"
        const val C_FILE_TYPE = "file_type"
        const val C_DLFILE_TYPE = "dlfile_type"
        const val C_FILE_SIZE = "file_size"
        /**
         * Only the entity and Item give dlfile_size a default of "0"; the neighbouring file_size
         * column is a String with no default.
         */
        const val C_DLFILE_SIZE = "dlfile_size"
        const val C_IMAGE_SRC = "image_src"
        const val C_BOOKDETAIL_URL = "bookdetail_url"
        const val C_HAS_EXPIRE = "has_expire"
        const val C_EXPIRE_DATE = "expire_date"
        /**
         * license_expire has an empty-string default while expire_date has none, so only
         * license_expire can be left out when a row is inserted.
         */
        const val C_LICENSE_EXPIRE = "license_expire"
        const val C_PURCHASE_DATE = "purchase_date"
        /**
         * number_of_pages and current_page_index both default to 0 and are non-null Ints, so a row
         * without reading progress reads as page index 0 of 0 pages.
         */
        const val C_NUMBER_OF_PAGES = "number_of_pages"
        const val C_CURRENT_PAGE_INDEX = "current_page_index"
        /**
         * last_reading_date is nullable in the entity, unlike the max_last_reading_date aggregate
         * below, which is declared non-null.
         */
        const val C_LAST_READING_DATE = "last_reading_date"
        const val C_FINISHED_READING = "finished_reading"
        const val C_CONTENT_REPLACEMENT = "content_replacement"
        const val C_BOOKSHELF_ID = "bookshelf_id"
        const val C_TRANS_TYPE = "trans_type"
        const val C_PAID_TYPE = "paid_type"
        const val C_PAID_TITLE = "paid_title"
        const val C_PAID_IMAGE_SRC = "paid_image_src"
        const val C_PAID_URL = "paid_url"
        const val C_PAID_LATEST_NUMBER = "paid_latest_number"

        /**
         * delete_flag is a non-null Boolean defaulting to 0. A row written without it reads back
         * as false.
         */
        const val C_DELETE_FLAG = "delete_flag"
        const val C_DETAIL_URL_FOR_NEXT = "detail_url_for_next"

        /**
         * has_tachiyomi defaults to 0 and tachiyomi_url to an empty string, and both properties
         * are non-null.
         */
        const val C_HAS_TACHIYOMI = "has_tachiyomi"
        const val C_TACHIYOMI_URL = "tachiyomi_url"
        const val C_AUTHOR_ID = "main_author_id"
        const val C_MAKER_ID = "main_maker_id"
        const val C_MAKER_NAME = "main_maker_name"
        const val C_MAKER_RUBY = "main_maker_ruby"
        const val C_PRODUCT_PAGE_BEGIN = "product_page_begin"
        const val C_PLAY_BEGIN = "play_begin"

        /**
         * These five names are not columns of my_library and appear on no entity property. Only
         * ItemWithMaxLastReadingDate reads them. Any query mapped into that class must output
         * result columns aliased to exactly these names, or Room cannot fill those constructor
         * parameters.
         */
        const val C_HAS_UNREAD = "has_unread"
        const val C_MAX_LAST_READING_DATE = "max_last_reading_date"
        const val C_ALL_FINISHED_READING_IN_SERIES = "all_finished_reading_in_series"
        const val C_IN_SERIES_BOOK_COUNT = "in_series_book_count"
        const val C_HAS_EXPIRE_IN_SERIES = "has_expire_in_series"

        /**
         * The bookmark and marker columns are left out of Item and its subclass, so list queries
         * never carry them. bookmark_suffix_max starts at 1 rather than 0, in both the SQL default
         * and the Kotlin default.
         */
        const val C_BOOKMARK_TIMESTAMP = "bookmark_timestamp"
        const val C_BOOKMARK_UPDATE_FLAG = "bookmark_update_flag"
        const val C_BOOKMARK_SUFFIX_MAX = "bookmark_suffix_max"
        const val C_BOOKMARK_POSITION = "bookmark_position"
        const val C_MARKER_TIMESTAMP = "marker_timestamp"
        const val C_MARKER_UPDATE_FLAG = "marker_update_flag"
    }

    // A four-column projection that is tested against MyLibraryItem values. It keeps the key
    // values needed for all three match rules, because the rule that applies depends on the item
    // rather than on this row.
    data class SearchResult(
            @ColumnInfo(name = C_PRODUCT_ID) val productId: String,
            @ColumnInfo(name = C_SERIES_ID) val seriesId: String,
            @ColumnInfo(name = C_SHOP_NAME) val shopName: String,
            @ColumnInfo(name = C_MAKER_ID) val mainMakerId: String) {

        /**
         * Each item's isDoujin and isSeries flags make exactly one of the three rules able to
         * succeed. Example: an item with isDoujin false, isSeries true and seriesId "s1" matches
         * any SearchResult whose seriesId is "s1", even when productId differs. A doujin item with
         * the same productId but a different mainMakerId does not match.
         */
        fun isMatchItem(item: MyLibraryItem): Boolean {
            return (isMatchProduct(item)
                    || isMatchSeries(item)
                    || isMatchMaker(item))
        }

        /** まんが */
        private fun isMatchProduct(item: MyLibraryItem): Boolean {
            // Only non-doujin, non-series items are compared by productId. A series item with an
            // equal productId fails here and is judged only by isMatchSeries.
            return !item.isDoujin && !item.isSeries && (item.productId == productId)
        }

        /** まんが */
        private fun isMatchSeries(item: MyLibraryItem): Boolean {
            // The comparison uses seriesId alone, so a result from any volume of the series
            // matches the item that stands for the whole series.
            return !item.isDoujin && item.isSeries && (item.seriesId == seriesId)
        }

        /** どう人 */
        private fun isMatchMaker(item: MyLibraryItem): Boolean {
            // isSeries is not checked here, so a doujin item is matched by maker id whether or not
            // it is flagged as a series.
            return item.isDoujin && (item.mainMakerId == mainMakerId)
        }
    }

    // Carries the five columns that group rows by user, entry type and shop, plus both series_id
    // and main_maker_id. These are the same two keys SearchResult uses for series and maker
    // matches, together with the file name of each row.
    data class SeriesKeyWithFileName(
            @ColumnInfo(name = C_USER_ID) val userId: String,
            @ColumnInfo(name = C_ENTRY_TYPE) val entryType: String,
            @ColumnInfo(name = C_SHOP_NAME) val shopName: String,
            @ColumnInfo(name = C_SERIES_ID) val seriesId: String,
            @ColumnInfo(name = C_MAKER_ID) val mainMakerId: String,
            @ColumnInfo(name = C_FILE_NAME) val fileName: String,
    )

    // Item is open and not a data class, so it has no generated equals, hashCode or copy, and two
    // instances compare by identity. Its parameters repeat the entity's columns with the same
    // constants except the six bookmark and marker columns. A column added to the entity is not
    // read here unless it is added to this class as well.
    open class Item(
            @ColumnInfo(name = MyLibraryRecord.C_USER_ID) val userId: String,
            @ColumnInfo(name = MyLibraryRecord.C_ENTRY_TYPE) val entryType: String,
            @ColumnInfo(name = MyLibraryRecord.C_SHOP_NAME) val shopName: String,
            @ColumnInfo(name = MyLibraryRecord.C_PRODUCT_ID) val productId: String,
            @ColumnInfo(name = MyLibraryRecord.C_SP_NUMBER) val spNumber: String,
            @ColumnInfo(name = MyLibraryRecord.C_SERIES_ID) val seriesId: String,
            @ColumnInfo(name = MyLibraryRecord.C_SERIES_NAME) val seriesName: String,
            @ColumnInfo(name = MyLibraryRecord.C_CATEGORY_ID) val categoryId: Int?,
            @ColumnInfo(name = MyLibraryRecord.C_CATEGORY_KEY_NAME) val categoryKeyName: String,
            @ColumnInfo(name = MyLibraryRecord.C_CATEGORY_NAME) val categoryName: String,
            @ColumnInfo(name = MyLibraryRecord.C_IS_ADULT) val isAdult: Boolean,
            @ColumnInfo(name = MyLibraryRecord.C_TITLE) val title: String,
            @ColumnInfo(name = MyLibraryRecord.C_TITLE_RUBY) val titleRuby: String?,
            @ColumnInfo(name = MyLibraryRecord.C_AUTHOR_NAME) val mainAuthorName: String?,
            @ColumnInfo(name = MyLibraryRecord.C_AUTHOR_RUBY) val mainAuthorRuby: String?,
            @ColumnInfo(name = MyLibraryRecord.C_VOL_NO) val volNo: Int?,
            @ColumnInfo(name = MyLibraryRecord.C_FILE_NAME) val fileName: String,
            @ColumnInfo(name = MyLibraryRecord.C_FILE_TYPE) val fileType: String,
            @ColumnInfo(name = MyLibraryRecord.C_DLFILE_TYPE) val dlFileType: String,
            @ColumnInfo(name = MyLibraryRecord.C_FILE_SIZE) val fileSize: String,
            @ColumnInfo(name = MyLibraryRecord.C_DLFILE_SIZE, defaultValue = "0") val dlfFleSize: Long,
            @ColumnInfo(name = MyLibraryRecord.C_IMAGE_SRC) val imageSrc: String,
            @ColumnInfo(name = MyLibraryRecord.C_BOOKDETAIL_URL) val detailUrl: String?,
            @ColumnInfo(name = MyLibraryRecord.C_HAS_EXPIRE) val hasExpire: Boolean,
            @ColumnInfo(name = MyLibraryRecord.C_EXPIRE_DATE) val expireDate: String,
            @ColumnInfo(name = MyLibraryRecord.C_LICENSE_EXPIRE) val licenseExpire: String,
            @ColumnInfo(name = MyLibraryRecord.C_PURCHASE_DATE) val purchaseDate: String,
            @ColumnInfo(name = MyLibraryRecord.C_NUMBER_OF_PAGES, defaultValue = "0") val numberOfPages: Int,
            @ColumnInfo(name = MyLibraryRecord.C_CURRENT_PAGE_INDEX, defaultValue = "0") val currentPageIndex: Int,
            @ColumnInfo(name = MyLibraryRecord.C_LAST_READING_DATE) val lastReadingDate: String?,
            @ColumnInfo(name = MyLibraryRecord.C_FINISHED_READING, defaultValue = "0") val finishedReading: Boolean,
            @ColumnInfo(name = MyLibraryRecord.C_CONTENT_REPLACEMENT, defaultValue = "0") val contentReplacement: Boolean,
            @ColumnInfo(name = MyLibraryRecord.C_BOOKSHELF_ID) val bookshelfId: Int,
            @ColumnInfo(name = MyLibraryRecord.C_TRANS_TYPE) val transType: String,
            @ColumnInfo(name = MyLibraryRecord.C_PAID_TYPE) val paidType: String?,
            @ColumnInfo(name = MyLibraryRecord.C_PAID_TITLE) val paidTitle: String?,
            @ColumnInfo(name = MyLibraryRecord.C_PAID_IMAGE_SRC) val paidImageSrc: String?,
            @ColumnInfo(name = MyLibraryRecord.C_PAID_URL) val paidUrl: String?,
            @ColumnInfo(name = MyLibraryRecord.C_PAID_LATEST_NUMBER) val paidLatestNumber: String?,
            @ColumnInfo(name = MyLibraryRecord.C_DELETE_FLAG, defaultValue = "0") val deleteFlag: Boolean,
            @ColumnInfo(name = MyLibraryRecord.C_DETAIL_URL_FOR_NEXT) val detailUrlForNext: String?,
            @ColumnInfo(name = MyLibraryRecord.C_HAS_TACHIYOMI, defaultValue = "0") val hasTachiyomi: Boolean,
            @ColumnInfo(name = MyLibraryRecord.C_TACHIYOMI_URL, defaultValue = "") val tachiyomiUrl: String,
            @ColumnInfo(name = MyLibraryRecord.C_AUTHOR_ID) val mainAuthorId: String?,
            @ColumnInfo(name = MyLibraryRecord.C_MAKER_ID) val mainMakerId: String,
            @ColumnInfo(name = MyLibraryRecord.C_MAKER_NAME) val mainMakerName: String,
            @ColumnInfo(name = MyLibraryRecord.C_MAKER_RUBY) val mainMakerRuby: String?,
            @ColumnInfo(name = MyLibraryRecord.C_PRODUCT_PAGE_BEGIN) val productPageBegin: String?,
            @ColumnInfo(name = MyLibraryRecord.C_PLAY_BEGIN) val playBegin: String
    )

    // The inherited columns arrive as plain constructor parameters without val and are forwarded
    // unchanged to Item. The only new properties are the five aggregates. Room builds the object
    // through this constructor, so each parameter name must stay equal to the inherited property
    // it feeds. maxLastReadingDate is declared non-null, so the query must yield a value for every
    // row. hasUnread is an Int rather than a Boolean, so callers see the raw number the query
    // computes.
    class ItemWithMaxLastReadingDate(
            userId: String,
            entryType: String,
            shopName: String,
            productId: String,
            spNumber: String,
            seriesId: String,
            seriesName: String,
            categoryId: Int?,
            categoryKeyName: String,
            categoryName: String,
            isAdult: Boolean,
            title: String,
            titleRuby: String?,
            mainAuthorName: String?,
            mainAuthorRuby: String?,
            volNo: Int?,
            fileName: String,
            fileType: String,
            dlFileType: String,
            fileSize: String,
            dlfFleSize: Long,
            imageSrc: String,
            detailUrl: String?,
            hasExpire: Boolean,
            expireDate: String,
            licenseExpire: String,
            purchaseDate: String,
            numberOfPages: Int,
            currentPageIndex: Int,
            lastReadingDate: String?,
            finishedReading: Boolean,
            contentReplacement: Boolean,
            bookshelfId: Int,
            transType: String,
            paidType: String?,
            paidTitle: String?,
            paidImageSrc: String?,
            paidUrl: String?,
            paidLatestNumber: String?,
            deleteFlag: Boolean,
            detailUrlForNext: String?,
            hasTachiyomi: Boolean,
            tachiyomiUrl: String,
            mainAuthorId: String?,
            mainMakerId: String,
            mainMakerName: String,
            mainMakerRuby: String?,
            productPageBegin: String?,
            playBegin: String,

            @ColumnInfo(name = C_MAX_LAST_READING_DATE) val maxLastReadingDate: String,
            @ColumnInfo(name = C_HAS_UNREAD) val hasUnread: Int,
            @ColumnInfo(name = C_ALL_FINISHED_READING_IN_SERIES) val allFinishedReadingInSeries: Boolean,
            @ColumnInfo(name = C_IN_SERIES_BOOK_COUNT) val inSeriesBookCount: Int,
            @ColumnInfo(name = C_HAS_EXPIRE_IN_SERIES) val hasExpireInSeries: Boolean,
    ) : Item(
            userId = userId,
            entryType = entryType,
            shopName = shopName,
            productId = productId,
            spNumber = spNumber,
            seriesId = seriesId,
            seriesName = seriesName,
            categoryId = categoryId,
            categoryKeyName = categoryKeyName,
            categoryName = categoryName,
            isAdult = isAdult,
            title = title,
            titleRuby = titleRuby,
            mainAuthorName = mainAuthorName,
            mainAuthorRuby = mainAuthorRuby,
            volNo = volNo,
            fileName = fileName,
            fileType = fileType,
            dlFileType = dlFileType,
            fileSize = fileSize,
            dlfFleSize = dlfFleSize,
            imageSrc = imageSrc,
            detailUrl = detailUrl,
            hasExpire = hasExpire,
            expireDate = expireDate,
            licenseExpire = licenseExpire,
            purchaseDate = purchaseDate,
            numberOfPages = numberOfPages,
            currentPageIndex = currentPageIndex,
            lastReadingDate = lastReadingDate,
            finishedReading = finishedReading,
            contentReplacement = contentReplacement,
            bookshelfId = bookshelfId,
            transType = transType,
            paidType = paidType,
            paidTitle = paidTitle,
            paidImageSrc = paidImageSrc,
            paidUrl = paidUrl,
            paidLatestNumber = paidLatestNumber,
            deleteFlag = deleteFlag,
            detailUrlForNext = detailUrlForNext,
            hasTachiyomi = hasTachiyomi,
            tachiyomiUrl = tachiyomiUrl,
            mainAuthorId = mainAuthorId,
            mainMakerId = mainMakerId,
            mainMakerName = mainMakerName,
            mainMakerRuby = mainMakerRuby,
            productPageBegin = productPageBegin,
            playBegin = playBegin,
    )
}
