/*
 * Orders library items on the shelf by a SortUtil.SortType fixed at construction, and holds no
 * state besides that type. compareItem picks one comparison per sort type and negates the result
 * for the descending types and for play-begin order. The two nested subclasses apply compareItem
 * to MyLibraryItem directly, or to the myLibraryItem inside a ShelfItemBindingModel. Before any
 * negation, most comparisons put null or empty keys last, then break ties by title reading and
 * then by author or maker reading.
 */
package com.galratix.app.dmmbooks.shelf

import androidx.annotation.VisibleForTesting
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel
import com.galratix.app.dmmbooks.util.SortUtil
import java.util.Comparator

/**
 * ソートタイプに従ってアイテムを比較する
 */
abstract class SortTypeComparator<T>(val sortType: SortUtil.SortType) : Comparator<T> {

    /**
     * The when has no else branch, so adding a SortType constant will not compile until it gets a
     * branch here.
     */
    protected fun compareItem(item1: MyLibraryItem, item2: MyLibraryItem): Int =
        when (sortType) {
            // 降順系と再生開始順は比較結果を反転する
            SortUtil.SortType.SERIES_ASC -> compareSeries(item1, item2)
            // Negation reverses the whole order, missing keys included. For example, volNo 3
            // against 5 gives -2, which becomes 2, so volume 5 comes first and items without a
            // volNo move to the front.
            SortUtil.SortType.SERIES_DESC -> -compareSeries(item1, item2)
            SortUtil.SortType.MAKER_SERIES_ASC -> compareMakerSeries(item1, item2)
            SortUtil.SortType.MAKER_SERIES_DESC -> -compareMakerSeries(item1, item2)
            SortUtil.SortType.PURCHASE_DATE -> comparePurchaseDate(item1, item2)
            SortUtil.SortType.TITLE -> compareTitle(item1, item2)
            SortUtil.SortType.AUTHOR_NAME -> compareAuthorName(item1, item2)
            SortUtil.SortType.CATEGORY -> compareCategory(item1, item2)
            SortUtil.SortType.FREE -> compareSortOrder(item1, item2)
            SortUtil.SortType.FREE_FOR_PURCHASE -> comparePurchaseShelfSortOrder(item1, item2)
            // Negating here also reverses the tie-break. An empty playBegin gives 1, which becomes
            // -1, so items never started sort before started ones, and their title order runs
            // backwards.
            SortUtil.SortType.PLAY_BEGIN -> -comparePlayBegin(item1, item2)
        }

    /**
     * Used only by compareMakerSeries for its tie-break. Empty strings go last and everything else
     * uses plain String.compareTo.
     */
    private fun innerCompareString(str1: String, str2: String): Int {
        return if (str1.isEmpty() && str2.isEmpty()) {
            0
        } else if (str1.isEmpty()) {
            1
        } else if (str2.isEmpty()) {
            -1
        } else {
            str1.compareTo(str2)
        }
    }

    /**
     * Null and empty count the same and go last. Only when both values are present is the ordering
     * left to SortUtil.compareStringByDmmPriority.
     */
    private fun innerCompareStringByDmmPriority(str1: String?, str2: String?): Int {
        return if (str1.isNullOrEmpty() && str2.isNullOrEmpty()) {
            // null もしくは空の場合は、 0 を返す
            0
        } else if (str1.isNullOrEmpty()) {
            // null もしくは空の場合は最低の優先順位で扱うので、戻り値としては1
            1
        } else if (str2.isNullOrEmpty()) {
            // null もしくは空の場合は最低の優先順位で扱うので、戻り値としては-1
            -1
        } else {
            SortUtil.compareStringByDmmPriority(str1, str2)
        }
    }

    @VisibleForTesting
    internal fun compareSortOrder(item1: MyLibraryItem, item2: MyLibraryItem): Int {
        // Operands are swapped so the larger sortOrder comes first: 10 against 4 gives -6, putting
        // the item with 10 ahead.
        return item2.sortOrder - item1.sortOrder
    }

    // 購入順
    @VisibleForTesting
    internal fun comparePurchaseShelfSortOrder(item1: MyLibraryItem, item2: MyLibraryItem): Int {
        // Same reversed subtraction as compareSortOrder, so the larger purchaseShelfSortOrder
        // comes first.
        return item2.purchaseShelfSortOrder - item1.purchaseShelfSortOrder
    }

    // あいうえお順
    @VisibleForTesting
    internal fun compareTitle(item1: MyLibraryItem, item2: MyLibraryItem): Int {
        var result = innerCompareTitleRuby(item1, item2)
        // 作品名が等しい場合は、著者のカナ順とする。
        if (0 == result) {
            result = innerCompareAuthorRuby(item1, item2)
        }
        return result
    }

    /**
     * 作品名のカナ順（ソート順を考慮）
     */
    private fun innerCompareTitleRuby(item1: MyLibraryItem, item2: MyLibraryItem): Int {
        return innerCompareStringByDmmPriority(item1.titleRuby, item2.titleRuby)
    }

    /**
     * 著者名のカナ順（ソート順を考慮）
     */
    private fun innerCompareAuthorRuby(item1: MyLibraryItem, item2: MyLibraryItem): Int {
        // The reading is chosen per item, so a doujin item's maker reading can be compared against
        // another item's author reading.
        return innerCompareStringByDmmPriority(
            if (item1.isDoujin) {
                item1.mainMakerRuby
            } else {
                item1.mainAuthorRuby
            },
            if (item2.isDoujin) {
                item2.mainMakerRuby
            } else {
                item2.mainAuthorRuby
            }
        )
    }

    // 著者名順
    @VisibleForTesting
    internal fun compareAuthorName(item1: MyLibraryItem, item2: MyLibraryItem): Int {
        var result = innerCompareAuthorRuby(item1, item2)
        // 著者名が等しい場合は、作品名のカナ順とする。
        if (0 == result) {
            result = innerCompareTitleRuby(item1, item2)
        }
        return result
    }

    // ジャンル順
    @VisibleForTesting
    internal fun compareCategory(item1: MyLibraryItem, item2: MyLibraryItem): Int {
        // A null categoryId goes last. Non-null ids sort ascending by subtraction, then by title
        // reading, then by author reading.
        val category1 = item1.categoryId
        val category2 = item2.categoryId
        // ジャンルID
        return if (null == category1 && null == category2) {
            0
        } else if (null == category1) {
            1
        } else if (null == category2) {
            -1
        } else {
            var result = category1 - category2
            // ジャンルが等しい場合は、作品名のあいうえお順とする。
            if (0 == result) {
                result = innerCompareTitleRuby(item1, item2)
                // 作品名が等しい場合は作者のあいうえお順とする。
                if (0 == result) {
                    result = innerCompareAuthorRuby(item1, item2)
                }
            }
            result
        }
    }

    // 購入日順
    @VisibleForTesting
    internal fun comparePurchaseDate(item1: MyLibraryItem, item2: MyLibraryItem): Int {
        // 購入日時
        // 降順
        var result = if (item1.purchaseDate.isEmpty() && item2.purchaseDate.isEmpty()) {
            0
        } else if (item1.purchaseDate.isEmpty()) {
            1
        } else if (item2.purchaseDate.isEmpty()) {
            -1
        } else {
            // Swapped receiver and argument give descending string order, so the greater
            // purchaseDate string comes first. Empty dates still go last.
            item2.purchaseDate.compareTo(item1.purchaseDate)
        }
        // 購入日が等しい場合は、作品名のあいうえお順とする。
        if (0 == result) {
            result = innerCompareTitleRuby(item1, item2)
            if (0 == result) {
                result = innerCompareAuthorRuby(item1, item2)
            }
        }
        return result
    }

    // 作品順
    @VisibleForTesting
    internal fun compareSeries(item1: MyLibraryItem, item2: MyLibraryItem): Int {
        // 巻№
        val volNo1 = item1.volNo
        val volNo2 = item2.volNo
        return when {
            // Null volNo goes last. Two items without a volNo fall back to ascending productId, so
            // they never tie.
            null == volNo1 && null == volNo2 -> {
                // 作品が不明なものは品番順
                item1.productId.compareTo(item2.productId)
            }
            null == volNo1 -> {
                1
            }
            null == volNo2 -> {
                -1
            }
            else -> {
                // 巻№が異なる場合はそれを優先する。
                val result = volNo1 - volNo2
                when {
                    0 != result -> {
                        result
                    }
                    // At an equal volNo, a rental comes before a non-rental. Two rentals or two
                    // non-rentals tie at 0.
                    item1.isRental && !item2.isRental -> {
                        // レンタルはダウンロードよりも優先される（巻No.)が一緒の場合は
                        -1
                    }
                    item2.isRental && !item1.isRental -> {
                        1
                    }
                    else -> {
                        0
                    }
                }
            }
        }
    }

    // 原作順
    @VisibleForTesting
    internal fun compareMakerSeries(item1: MyLibraryItem, item2: MyLibraryItem): Int {
        // The keys here are playBegin strings compared ascending, with empty values last.
        val makerSeries1 = item1.playBegin
        val makerSeries2 = item2.playBegin
        val result = if (makerSeries1.isEmpty() && makerSeries2.isEmpty()) {
            0
        } else if (makerSeries1.isEmpty()) {
            1
        } else if (makerSeries2.isEmpty()) {
            -1
        } else {
            makerSeries1.compareTo(makerSeries2)
        }
        // 原作順が等しい場合はタイトル順とする
        return if (result == 0) {
            // This tie-break compares the raw title through innerCompareString, not titleRuby.
            innerCompareString(item1.title, item2.title)
        } else {
            result
        }
    }

    // 再生開始順
    private fun comparePlayBegin(item1: MyLibraryItem, item2: MyLibraryItem): Int {
        val playBegin1 = item1.playBegin
        val playBegin2 = item2.playBegin
        // Only when both playBegin values are empty does it fall back to title reading and then
        // author reading. Otherwise empty values go last and non-empty ones compare as strings;
        // compareItem then negates the result.
        return if (playBegin1.isEmpty() && playBegin2.isEmpty()) {
            // 作品名のあいうえお順とする。
            var result = innerCompareTitleRuby(item1, item2)
            // 作品名が等しい場合は作者のあいうえお順とする。
            if (0 == result) {
                result = innerCompareAuthorRuby(item1, item2)
            }
            result
        } else if (playBegin1.isEmpty()) {
            1
        } else if (playBegin2.isEmpty()) {
            -1
        } else {
            playBegin1.compareTo(playBegin2)
        }
    }

    class MyLibraryItemComparator(
        sortType: SortUtil.SortType
    ) : SortTypeComparator<MyLibraryItem>(sortType) {
        override fun compare(item1: MyLibraryItem, item2: MyLibraryItem): Int = compareItem(item1, item2)
    }

    class ShelfItemBindingModelComparator(
        sortType: SortUtil.SortType
    ) : SortTypeComparator<ShelfItemBindingModel>(sortType) {
        override fun compare(item1: ShelfItemBindingModel, item2: ShelfItemBindingModel): Int {
            // Binding models are ordered purely by the MyLibraryItem they wrap.
            return compareItem(item1.myLibraryItem, item2.myLibraryItem)
        }
    }
}
