/*
 * Turns library records read from the database into library item entities. The item converter
 * copies each record field onto a new item, and its list method maps a whole list in order. The
 * second converter reuses that same field copy for records that also carry series-wide figures,
 * then sets the series flags and counts on the item it gets back. A change to the base mapping
 * therefore reaches both.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.db.MyLibraryRecord

/**
 * MyLibraryRecord を MyLibraryItem へ変換する Converter
 */
object MyLibraryRecordConverter {
    /**
     * MyLibraryRecord.Item を MyLibraryItem へ変換する Converter
     */
    object ItemConverter {
        /**
         * Some names differ between the two sides, for example bookshelfId becomes shelfId and
         * hasTachiyomi becomes isHasTachiyomi. A field added to either class has to be wired here
         * by hand.
         */
        fun toMyLibraryItem(record: MyLibraryRecord.Item): MyLibraryItem {
            return MyLibraryItem(
                userId = record.userId,
                entryType = record.entryType,
                shopName = record.shopName,
                productId = record.productId,
                spNumber = record.spNumber,
                seriesId = record.seriesId,
                seriesName = record.seriesName,
                categoryId = record.categoryId,
                categoryKeyName = record.categoryKeyName,
                categoryName = record.categoryName,
                title = record.title,
                titleRuby = record.titleRuby,
                mainAuthorId = record.mainAuthorId,
                mainAuthorName = record.mainAuthorName,
                mainAuthorRuby = record.mainAuthorRuby,
                mainMakerId = record.mainMakerId,
                mainMakerName = record.mainMakerName,
                mainMakerRuby = record.mainMakerRuby,
                volNo = record.volNo,
                fileName = record.fileName,
                fileType = record.fileType,
                dlfileType = record.dlFileType,
                fileSize = record.fileSize,
                dlFileSize = record.dlfFleSize,
                imageSrc = record.imageSrc,
                detailUrl = record.detailUrl,
                detailUrlForNext = record.detailUrlForNext,
                paidType = record.paidType,
                paidTitle = record.paidTitle,
                paidImageSrc = record.paidImageSrc,
                paidUrl = record.paidUrl,
                paidLatestNumber = record.paidLatestNumber,
                productPageBegin = record.productPageBegin,
                playBegin = record.playBegin,
                hasExpire = record.hasExpire,
                expireDate = record.expireDate,
                licenseExpire = record.licenseExpire,
                purchaseDate = record.purchaseDate,
                isAdult = record.isAdult,
                transType = record.transType,
                isHasTachiyomi = record.hasTachiyomi,
                tachiyomiUrl = record.tachiyomiUrl,
                shelfId = record.bookshelfId,
                numberOfPages = record.numberOfPages,
                currentPageIndex = record.currentPageIndex,
                lastReadingDate = record.lastReadingDate,
                isFinishedReading = record.finishedReading,
                isContentReplacement = record.contentReplacement,
                deleteFlag = record.deleteFlag
            )
        }

        /**
         * Keeps the input order and size; an empty list gives an empty list.
         */
        fun toMyLibraryItemList(recordList: List<MyLibraryRecord.Item>): List<MyLibraryItem> {
            return recordList.map { toMyLibraryItem(it) }
        }
    }

    /**
     * MyLibraryRecord.ItemWithMaxLastReadingDate を MyLibraryItem へ変換する Converter
     */
    object ItemWithMaxLastReadingDateConverter {
        /**
         * The parameter named date is the whole record. ItemConverter accepts it because it is an
         * item record, and so supplies every base field.
         */
        private fun toMyLibraryItem(date: MyLibraryRecord.ItemWithMaxLastReadingDate): MyLibraryItem {
            // apply changes the newly built item and returns it, so the series fields are set only
            // after all base fields are copied.
            return ItemConverter.toMyLibraryItem(date).apply {
                // A read item counts as existing in the series when the max last reading date text
                // is not empty. An empty string gives false; any date text gives true.
                readItemExistInSeries = date.maxLastReadingDate.isNotEmpty()
                // hasUnread is an integer flag, and only exactly 1 counts as true. A value of 0,
                // or any other number, gives false.
                unreadItemExistInSeries = date.hasUnread == 1
                allFinishedReadingInSeries = date.allFinishedReadingInSeries
                inSeriesBookCount = date.inSeriesBookCount
                hasExpireInSeries = date.hasExpireInSeries
            }
        }

        /**
         * Maps in order, and each element gets both the base copy and the series fields.
         */
        fun toMyLibraryItemList(recordList: List<MyLibraryRecord.ItemWithMaxLastReadingDate>): List<MyLibraryItem> {
            return recordList.map { toMyLibraryItem(it) }
        }
    }
}
