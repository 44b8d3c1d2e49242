/*
 * Copies MyLibraryItem properties one-to-one into a MyLibraryRecord, either for a single item or
 * for a whole list, with no filtering and no value conversion.
 */
package com.galratix.app.dmmbooks.database.entity.converter

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.db.MyLibraryRecord

object MyLibraryItemConverter {
    /**
     * Each value is passed through unchanged. The list method calls this function, so any change
     * here applies to both paths.
     */
    fun toMyLibraryRecord(myLibraryItem: MyLibraryItem): MyLibraryRecord {
        // Named arguments keep this mapping independent of the record's parameter order. Several
        // names still differ between the two types: bookshelfId takes shelfId, finishedReading
        // takes isFinishedReading, hasTachiyomi takes isHasTachiyomi, dlFileType takes dlfileType,
        // and dlfFleSize takes dlFileSize. Renaming a property on either side needs a matching
        // edit here.
        return MyLibraryRecord(
            userId = myLibraryItem.userId,
            entryType = myLibraryItem.entryType,
            shopName = myLibraryItem.shopName,
            productId = myLibraryItem.productId,
            spNumber = myLibraryItem.spNumber,
            seriesId = myLibraryItem.seriesId,
            seriesName = myLibraryItem.seriesName,
            categoryId = myLibraryItem.categoryId,
            categoryKeyName = myLibraryItem.categoryKeyName,
            categoryName = myLibraryItem.categoryName,
            isAdult = myLibraryItem.isAdult,
            title = myLibraryItem.title,
            titleRuby = myLibraryItem.titleRuby,
            mainAuthorName = myLibraryItem.mainAuthorName,
            mainAuthorRuby = myLibraryItem.mainAuthorRuby,
            volNo = myLibraryItem.volNo,
            fileName = myLibraryItem.fileName,
            fileType = myLibraryItem.fileType,
            dlFileType = myLibraryItem.dlfileType,
            fileSize = myLibraryItem.fileSize,
            dlfFleSize = myLibraryItem.dlFileSize,
            imageSrc = myLibraryItem.imageSrc,
            detailUrl = myLibraryItem.detailUrl,
            hasExpire = myLibraryItem.hasExpire,
            expireDate = myLibraryItem.expireDate,
            licenseExpire = myLibraryItem.licenseExpire,
            purchaseDate = myLibraryItem.purchaseDate,
            numberOfPages = myLibraryItem.numberOfPages,
            currentPageIndex = myLibraryItem.currentPageIndex,
            lastReadingDate = myLibraryItem.lastReadingDate,
            finishedReading = myLibraryItem.isFinishedReading,
            contentReplacement = myLibraryItem.isContentReplacement,
            bookshelfId = myLibraryItem.shelfId,
            transType = myLibraryItem.transType,
            paidType = myLibraryItem.paidType,
            paidTitle = myLibraryItem.paidTitle,
            paidImageSrc = myLibraryItem.paidImageSrc,
            paidUrl = myLibraryItem.paidUrl,
            paidLatestNumber = myLibraryItem.paidLatestNumber,
            deleteFlag = myLibraryItem.deleteFlag,
            detailUrlForNext = myLibraryItem.detailUrlForNext,
            hasTachiyomi = myLibraryItem.isHasTachiyomi,
            tachiyomiUrl = myLibraryItem.tachiyomiUrl,
            mainAuthorId = myLibraryItem.mainAuthorId,
            mainMakerId = myLibraryItem.mainMakerId,
            mainMakerName = myLibraryItem.mainMakerName,
            mainMakerRuby = myLibraryItem.mainMakerRuby,
            productPageBegin = myLibraryItem.productPageBegin,
            playBegin = myLibraryItem.playBegin
        )
    }

    /**
     * マイライブラリー情報のリストをDBレコードのリストに変換する。
     */
    fun toMyLibraryRecordList(myLibraryItemList: List<MyLibraryItem>): List<MyLibraryRecord> {
        // map keeps the input order and size. An empty list yields an empty list, and duplicate
        // items are converted separately, each into its own record.
        return myLibraryItemList.map { toMyLibraryRecord(it) }
    }
}
