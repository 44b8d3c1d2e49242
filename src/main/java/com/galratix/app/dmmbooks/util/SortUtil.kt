/*
 * Sorts bookshelf lists of ShelfItem in place by a SortType and, on request, inserts section
 * header rows, which are ShelfItems whose item is null. sort() strips old headers, runs one
 * comparator-based sort, then lets addSectionHeader insert headers for the four types that have
 * them; each inserter assumes the list is already grouped by its sort key. Reading strings are
 * compared with compareStringByDmmPriority, which ranks hiragana, then Latin letters, then digits,
 * then everything else. initializeSortTable is separate: it copies stored sort orders from a
 * repository onto library items and stores records for items that lack one.
 */
package com.galratix.app.dmmbooks.util

import android.content.Context
import com.galratix.app.books.di.RepositoryEntryPoint
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.MyLibrarySort
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import com.galratix.app.dmmbooks.shelf.ShelfItem
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import dagger.hilt.android.EntryPointAccessors
import java.text.ParseException
import java.util.Date
import timber.log.Timber

object SortUtil {

    /**
     * Header rows are the entries with a null item. Walking from the end keeps the indices not yet
     * visited valid after a removal, so [h, a, h, b] loses index 2 and then index 0, leaving [a,
     * b].
     */
    private fun removeSectionHeader(list: MutableList<ShelfItem>) {
        for (i in list.indices.reversed()) {
            if (list[i].item == null) {
                list.removeAt(i)
            }
        }
    }

    /**
     * sortWith is stable, so items that compare equal keep their previous relative order.
     */
    private fun sortByItemOrderInSeriesAsc(list: MutableList<ShelfItem>) {
        list.sortWith { lhs, rhs ->
            compareItemOrderInSeries(lhs.item, rhs.item)
        }
    }

    private fun sortByItemOrderInSeriesDesc(list: MutableList<ShelfItem>) {
        // Negating the whole result also flips the null handling: items with no volNo or no item,
        // which sort last ascending, come first here.
        list.sortWith { lhs, rhs ->
            -compareItemOrderInSeries(lhs.item, rhs.item)
        }
    }

    /**
     * Orders by volNo with null volNo last, then breaks ties by productId in natural String order
     * with null last.
     */
    private fun compareItemOrderInSeries(
        lhs: MyLibraryItem?,
        rhs: MyLibraryItem?
    ): Int {
        val compareByVolNo = compareInteger(lhs?.volNo, rhs?.volNo)
        return if (compareByVolNo == 0) {
            // volNo が同じ場合は productId で比較する
            compareString(lhs?.productId, rhs?.productId)
        } else {
            compareByVolNo
        }
    }

    /**
     * Orders by playBegin as plain strings with null last, then by raw title rather than title
     * ruby.
     */
    private fun sortByMakerSeriesAsc(list: MutableList<ShelfItem>) {
        list.sortWith { lhs, rhs ->
            val lhsItem = lhs.item
            val rhsItem = rhs.item
            val compareByPlayBegin = compareDateStringAsc(lhsItem?.playBegin, rhsItem?.playBegin)
            if (compareByPlayBegin == 0) {
                compareTitleAsc(lhsItem, rhsItem)
            } else {
                compareByPlayBegin
            }
        }
    }

    private fun sortByMakerSeriesDesc(list: MutableList<ShelfItem>) {
        // compareDateStringDesc and compareTitleDesc reverse only the non-missing values, so null
        // dates and empty titles still sort last, unlike SERIES_DESC.
        list.sortWith { lhs, rhs ->
            val lhsItem = lhs.item
            val rhsItem = rhs.item
            val compareByPlayBegin = compareDateStringDesc(lhsItem?.playBegin, rhsItem?.playBegin)
            if (compareByPlayBegin == 0) {
                compareTitleDesc(lhsItem, rhsItem)
            } else {
                compareByPlayBegin
            }
        }
    }

    /**
     * Newest first by descending string comparison of purchaseDate; items with a null or empty
     * date go after all dated ones, and ties fall back to title ruby, then author ruby.
     */
    private fun sortByPurchaseDate(list: MutableList<ShelfItem>) {
        list.sortWith { lhs, rhs ->
            val lhsItem = lhs.item
            val rhsItem = rhs.item
            val lhsPurchaseDate = lhsItem?.purchaseDate
            val rhsPurchaseDate = rhsItem?.purchaseDate
            // Two undated items are ordered like sortByTitle, so the undated tail that
            // addSectionHeaderByPurchaseDate labels with one header is itself in title order.
            if (lhsPurchaseDate.isNullOrEmpty() && rhsPurchaseDate.isNullOrEmpty()) {
                val compareByTitle = compareTitleRubyAsc(lhsItem, rhsItem)
                if (compareByTitle == 0) {
                    compareAuthorName(lhsItem, rhsItem)
                } else {
                    compareByTitle
                }
            } else if (lhsPurchaseDate.isNullOrEmpty()) {
                1
            } else if (rhsPurchaseDate.isNullOrEmpty()) {
                -1
            } else {
                // Negated so the greater string comes first; equal strings fall through to the
                // title and author tie-breaks.
                val comparePurchaseDate = -lhsPurchaseDate.compareTo(rhsPurchaseDate)
                if (comparePurchaseDate != 0) {
                    comparePurchaseDate
                } else {
                    val compareByTitle = compareTitleRubyAsc(lhsItem, rhsItem)
                    if (compareByTitle == 0) {
                        compareAuthorName(lhsItem, rhsItem)
                    } else {
                        compareByTitle
                    }
                }
            }
        }
    }

    private fun sortByTitle(list: MutableList<ShelfItem>) {
        list.sortWith { lhs, rhs ->
            val lhsItem = lhs.item
            val rhsItem = rhs.item
            val compareByTitle = compareTitleRubyAsc(lhsItem, rhsItem)
            if (compareByTitle == 0) {
                compareAuthorName(lhsItem, rhsItem)
            } else {
                compareByTitle
            }
        }
    }

    /**
     * Author ruby first, then title ruby, the reverse of sortByTitle.
     */
    private fun sortByAuthorName(list: MutableList<ShelfItem>) {
        list.sortWith { lhs, rhs ->
            val lhsItem = lhs.item
            val rhsItem = rhs.item
            val compareByAuthorName = compareAuthorName(lhsItem, rhsItem)
            if (compareByAuthorName == 0) {
                compareTitleRubyAsc(lhsItem, rhsItem)
            } else {
                compareByAuthorName
            }
        }
    }

    /**
     * Ascending categoryId with null last; two null categories compare equal with no tie-break, so
     * a stable sort leaves them in their previous order.
     */
    private fun sortByCategory(list: MutableList<ShelfItem>) {
        list.sortWith { lhs, rhs ->
            val lhsItem = lhs.item
            val rhsItem = rhs.item
            val lhsCategory = lhsItem?.categoryId
            val rhsCategory = rhsItem?.categoryId

            if (lhsCategory == null && rhsCategory == null) {
                0
            } else if (lhsCategory == null) {
                1
            } else if (rhsCategory == null) {
                -1
            } else {
                // The sign of the difference gives the order, e.g. 3 - 5 = -2 puts category 3
                // first.
                val compareByCategory = lhsCategory - rhsCategory
                if (compareByCategory != 0) {
                    compareByCategory
                } else {
                    val compareByTitle = compareTitleRubyAsc(lhsItem, rhsItem)
                    if (compareByTitle == 0) {
                        compareAuthorName(lhsItem, rhsItem)
                    } else {
                        compareByTitle
                    }
                }
            }
        }
    }

    /**
     * Larger sortOrder comes first: lhs.sortOrder 2 against rhs.sortOrder 5 returns 1, moving lhs
     * after rhs. Rows with no item go to the end. An empty list returns at once.
     */
    private fun sortByFree(list: MutableList<ShelfItem>) {
        val listSize = list.size
        if (listSize <= 0) {
            return
        }

        list.sortWith { lhs, rhs ->
            val lhsItem = lhs.item
            val rhsItem = rhs.item
            if (lhsItem == null && rhsItem == null) {
                0
            } else if (lhsItem == null || rhsItem != null && lhsItem.sortOrder < rhsItem.sortOrder) {
                1
            } else {
                -1
            }
        }
    }

    /**
     * Same ordering as sortByFree, keyed on purchaseShelfSortOrder instead of sortOrder.
     */
    private fun sortByFreeForPurchaseShelf(list: MutableList<ShelfItem>) {
        val listSize = list.size
        if (listSize <= 0) {
            return
        }

        list.sortWith { lhs, rhs ->
            val lhsItem = lhs.item
            val rhsItem = rhs.item
            if (lhsItem == null && rhsItem == null) {
                0
            } else if (lhsItem == null || rhsItem != null && lhsItem.purchaseShelfSortOrder < rhsItem.purchaseShelfSortOrder) {
                1
            } else {
                -1
            }
        }
    }

    /**
     * Null last, otherwise natural String order by UTF-16 code units, with no priority classes.
     */
    private fun compareString(lhs: String?, rhs: String?): Int {
        return if (lhs == null && rhs == null) {
            0
        } else if (lhs == null) {
            1
        } else if (rhs == null) {
            -1
        } else {
            lhs.compareTo(rhs)
        }
    }

    /**
     * At the first differing character the priority class decides and the code unit difference
     * breaks ties; a prefix sorts before the longer string. Example: "あ" against "a" gives 0 - 1 =
     * -1, so hiragana comes first, while "b" against "B" share class 1 and give 98 - 66 = 32, so
     * uppercase comes first.
     */
    fun compareStringByDmmPriority(s1: String, s2: String): Int {
        for (i in s1.indices) {
            if (i >= s2.length) {
                // s1 is longer than s2 and matched it so far, so the result is positive: "abc"
                // against "ab" returns 3 - 2 = 1.
                return s1.length - s2.length
            }
            val lhsChar = s1[i]
            val rhsChar = s2[i]
            if (lhsChar != rhsChar) {
                val lhsPriority = getSortPriority(lhsChar.code)
                val rhsPriority = getSortPriority(rhsChar.code)
                return if (lhsPriority != rhsPriority) {
                    lhsPriority - rhsPriority
                } else {
                    lhsChar - rhsChar
                }
            }
        }

        return s1.length - s2.length
    }

    /**
     * Values that StringUtil.isEmpty reports as empty sort after all others; the rest use
     * compareStringByDmmPriority.
     */
    private fun compareStringAsc(lhs: String?, rhs: String?): Int {
        if (StringUtil.isEmpty(lhs) && StringUtil.isEmpty(rhs)) {
            return 0
        } else if (StringUtil.isEmpty(lhs)) {
            return 1
        } else if (StringUtil.isEmpty(rhs)) {
            return -1
        }

        // Also serves as a smart-cast guard; 0 is returned if either value is still null here.
        return if (lhs != null && rhs != null) {
            compareStringByDmmPriority(lhs, rhs)
        } else {
            0
        }
    }

    /**
     * Null last; otherwise the sign of lhs - rhs decides, e.g. 4 - 7 = -3 puts 4 first.
     */
    private fun compareInteger(lhs: Int?, rhs: Int?): Int {
        return if (lhs == null && rhs == null) {
            0
        } else if (lhs == null) {
            1
        } else if (rhs == null) {
            -1
        } else {
            lhs - rhs
        }
    }

    /**
     * Empty titles are placed last before the plain compareString order is applied to the rest.
     */
    private fun compareTitleAsc(lhsItem: MyLibraryItem?, rhsItem: MyLibraryItem?): Int {
        val lhsTitle = lhsItem?.title
        val rhsTitle = rhsItem?.title
        if (StringUtil.isEmpty(lhsTitle) && StringUtil.isEmpty(rhsTitle)) {
            return 0
        } else if (StringUtil.isEmpty(lhsTitle)) {
            return 1
        } else if (StringUtil.isEmpty(rhsTitle)) {
            return -1
        }
        return compareString(lhsTitle, rhsTitle)
    }

    /**
     * Only the final comparison is negated, so empty titles stay last in descending order too.
     */
    private fun compareTitleDesc(lhsItem: MyLibraryItem?, rhsItem: MyLibraryItem?): Int {
        val lhsTitle = lhsItem?.title
        val rhsTitle = rhsItem?.title
        if (StringUtil.isEmpty(lhsTitle) && StringUtil.isEmpty(rhsTitle)) {
            return 0
        } else if (StringUtil.isEmpty(lhsTitle)) {
            return 1
        } else if (StringUtil.isEmpty(rhsTitle)) {
            return -1
        }
        return -compareString(lhsTitle, rhsTitle)
    }

    private fun compareTitleRubyAsc(lhsItem: MyLibraryItem?, rhsItem: MyLibraryItem?): Int {
        return compareStringAsc(lhsItem?.titleRuby, rhsItem?.titleRuby)
    }

    private fun compareDateStringAsc(lhs: String?, rhs: String?): Int {
        return if (lhs == null && rhs == null) {
            0
        } else if (lhs == null) {
            1
        } else if (rhs == null) {
            -1
        } else {
            lhs.compareTo(rhs)
        }
    }

    /**
     * The operands are swapped rather than the result negated, so nulls stay last.
     */
    private fun compareDateStringDesc(lhs: String?, rhs: String?): Int {
        return if (lhs == null && rhs == null) {
            0
        } else if (lhs == null) {
            1
        } else if (rhs == null) {
            -1
        } else {
            rhs.compareTo(lhs)
        }
    }

    /**
     * Doujin items are keyed by mainMakerRuby and others by mainAuthorRuby. Sorting and author
     * headers both call this, so headers follow the same key the list was sorted on.
     */
    private fun getAuthorRuby(item: MyLibraryItem?): String? {
        return item?.run {
            if (isDoujin) {
                mainMakerRuby
            } else {
                mainAuthorRuby
            }
        }
    }

    private fun compareAuthorName(lhsItem: MyLibraryItem?, rhsItem: MyLibraryItem?): Int {
        val lhsAuthor = getAuthorRuby(lhsItem)
        val rhsAuthor = getAuthorRuby(rhsItem)
        return compareStringAsc(lhsAuthor, rhsAuthor)
    }

    /**
     * Lower values sort earlier. HiraganaSectionHeaderCreator reuses the same numbers: 0 means the
     * hiragana headers, and 1, 2 and 3 select SECTION_HEADER_TEXT[priority - 1].
     */
    private fun getSortPriority(charCode: Int): Int {
        return when (charCode) {
            in 12353..12438 -> 0 // ひらがな
            in 97..122, in 65..90 -> 1 // A-Za-z
            in 48..57 -> 2 // 0-9
            else -> 3
        }
    }

    // 先頭文字のソート優先度を返す。空の場合は 3
    private fun getInitialPriority(hiragana: String?): Int {
        return if (StringUtil.isEmpty(hiragana)) {
            3
        } else {
            getSortPriority(hiragana!![0].code)
        }
    }

    /**
     * Must run after the matching sort. Types without a case get no headers.
     */
    private fun addSectionHeader(type: SortType, list: MutableList<ShelfItem>) {
        when (type) {
            SortType.PURCHASE_DATE -> {
                addSectionHeaderByPurchaseDate(list)
            }

            SortType.TITLE -> {
                addSectionHeaderByTitle(list)
            }

            SortType.AUTHOR_NAME -> {
                addSectionHeaderByAuthorName(list)
            }

            SortType.CATEGORY -> {
                addSectionHeaderByCategory(list)
            }

            else -> {}
        }
    }

    /**
     * Inserting a header at i pushes the current item to i + 1, hence the extra i++. Example:
     * categories [1, 1, 2, null] become [H1, 1, 1, H2, 2, #, null]. Each header text is the
     * categoryName of the first item in its group.
     */
    private fun addSectionHeaderByCategory(list: MutableList<ShelfItem>) {
        var preCategory: Int? = null
        var i = 0
        while (i < list.size) {
            val category = list[i].item?.categoryId
            val categoryName = list[i].item?.categoryName
            // カテゴリなしは最後にくる
            if (category == null) {
                // sortByCategory puts every null category at the end, so one header before the
                // first null covers them all and the walk stops.
                list.add(i, ShelfItem(CATEGORY_NOC_TITLE))
                break
            }
            if (preCategory != category) {
                list.add(i, ShelfItem(categoryName))
                i++
            }
            preCategory = category
            i++
        }
    }

    /**
     * Consecutive items whose parsed Date values are equal share one header, labelled by
     * formatting that Date. The undated tail, which sortByPurchaseDate puts last, gets a single
     * "#" header before the walk stops.
     */
    private fun addSectionHeaderByPurchaseDate(list: MutableList<ShelfItem>) {
        var preDate: Date? = null
        var i = 0
        while (i < list.size) {
            val purchaseDate = list[i].item?.purchaseDate

            if (purchaseDate.isNullOrEmpty()) {
                list.add(i, ShelfItem(PURCHASE_DATE_NOC_TITLE))
                break
            }

            // An item whose date fails to parse is logged and skipped; it gets no header, and
            // preDate keeps its old value.
            val date = try {
                DateType.JST_MM.run { parse(purchaseDate) }
            } catch (e: ParseException) {
                Timber.e(e)
                i++
                continue
            }
            if (date == preDate) {
                i++
                continue
            }

            // If formatting throws, no header is added, but preDate is still updated and the final
            // i++ moves past the item.
            try {
                val label = DateType.JST_JAPANESE_MM.run { format(date) }
                list.add(i, ShelfItem(label))
                i++
            } catch (e: ParseException) {
                Timber.e(e)
            }
            preDate = date
            i++
        }
    }

    /**
     * Stops when the list ends or once the "#" header has raised the priority above
     * NUMBER_OF_PRIORITY. Items whose titleRuby is null are passed over without a header.
     */
    private fun addSectionHeaderByTitle(list: MutableList<ShelfItem>) {
        val creator = HiraganaSectionHeaderCreator(list)
        while (creator.hasNext() && creator.isValidPriority()) {
            val item = creator.currentItem
            if (item?.titleRuby == null) {
                creator.advance()
                continue
            }

            // updatePriority only raises the level, which works because sortByTitle already put
            // hiragana, Latin, digit and other readings in that order.
            val priority = getInitialPriority(item.titleRuby)
            creator.updatePriority(priority)

            creator.processNextItem(item.titleRuby, priority)
            creator.advance()
        }
    }

    /**
     * Same walk as addSectionHeaderByTitle, keyed on getAuthorRuby so it matches sortByAuthorName.
     */
    private fun addSectionHeaderByAuthorName(list: MutableList<ShelfItem>) {
        val creator = HiraganaSectionHeaderCreator(list)
        while (creator.hasNext() && creator.isValidPriority()) {
            val item = creator.currentItem
            if (getAuthorRuby(item) == null) {
                creator.advance()
                continue
            }

            val priority = getInitialPriority(getAuthorRuby(item))
            creator.updatePriority(priority)

            creator.processNextItem(getAuthorRuby(item), priority)
            creator.advance()
        }
    }

    /**
     * A cursor that walks a sorted list once, inserting headers in place in front of the first
     * item of each group. priority is 0 while hiragana headers are being placed. From 1 to 3 it
     * names the next non-hiragana header to insert, and it becomes 4 after the last one.
     */
    private class HiraganaSectionHeaderCreator(private val list: MutableList<ShelfItem>) {
        private var listIndex = 0 // セクションヘッダー挿入時に使用するListのindex
        private var hiraganaIndex = 0 // セクションヘッダー挿入時に使用するSECTION_HEADER_HIRAGANA_DISPLAYのindex
        private var priority = 0

        fun hasNext(): Boolean {
            return listIndex < list.size
        }

        /**
         * Indexes without a bounds check, so callers test hasNext first.
         */
        val currentItem: MyLibraryItem?
            get() {
                return list[listIndex].item
            }

        fun advance() {
            listIndex++
        }

        /**
         * Only raises the level, so a later item can never move the cursor back to an earlier
         * group.
         */
        fun updatePriority(priority: Int) {
            if (priority > this.priority) this.priority = priority
        }

        fun isValidPriority(): Boolean {
            return priority <= NUMBER_OF_PRIORITY
        }

        /**
         * Level 0 handles only items that begin with hiragana, since a higher initial priority
         * would already have raised the level. After a header, hiraganaIndex points past the range
         * of that item. Later items in the same range match neither test and add nothing, and an
         * item in a later range advances the index until its range is found.
         */
        fun processNextItem(head: String?, initialPriority: Int) {
            when (priority) {
                0 -> {
                    head?.let {
                        val h = it[0] // 作品タイトル/作品作者の値の頭文字

                        if (isCurrentHiraganaIndexRange(h)) {
                            // 頭文字が現在の hiraganaIndex の範囲内なら SECTION_HEADER を追加
                            addHiraganaHeader()
                        } else {
                            // 頭文字が含まれる範囲まで hiraganaIndex を進めて SECTION_HEADER を追加
                            while (isNextHiraganaIndexOrMore(h)) {
                                hiraganaIndex++
                                if (isNextHiraganaIndexLessThen(h)) {
                                    addHiraganaHeader()
                                    break
                                }
                            }
                        }
                    }
                }

                // Levels 1 to 3 add at most one header per group, as addNotHiraganaHeader
                // explains.
                1, 2, 3 -> {
                    addNotHiraganaHeader(initialPriority)
                }
            }
        }

        /** A～Z や 0～9 などひらがな以外のheaderを追加する。 */
        fun addNotHiraganaHeader(initialPriority: Int) {
            // Example: the first Latin item at level 1 adds "A" and raises the level to 2. Later
            // Latin items have 1 < 2 and are ignored. The first digit item has 2 < 2 false, so it
            // adds "0" and raises the level to 3.
            if (initialPriority < priority) return
            // sectionHeaderText is read before priority changes, so the header names the group
            // just reached.
            list.add(listIndex, ShelfItem(sectionHeaderText))
            listIndex++
            priority++
        }

        /** ひらがなのheaderを追加する。 */
        fun addHiraganaHeader() {
            // The listIndex++ leaves the cursor on the item that triggered the header, and the
            // caller's advance then moves past that item.
            list.add(listIndex, ShelfItem(sectionHeaderText))
            listIndex++
            hiraganaIndex++

            if (hiraganaIndex == SECTION_HEADER_HIRAGANA_COMPARE.lastIndex) {
                // After the header for the last hiragana range the cursor switches to non-hiragana
                // mode, so the next Latin item gets "A".
                priority++
            }
        }

        /**
         * At level 0 the text is the hiragana display entry at hiraganaIndex; at levels 1 to 3 it
         * is SECTION_HEADER_TEXT[priority - 1].
         */
        val sectionHeaderText: String
            get() = if (priority == 0) {
                SECTION_HEADER_HIRAGANA_DISPLAY[hiraganaIndex]
            } else {
                SECTION_HEADER_TEXT[priority - 1]
            }

        /**
         * True when head lies in the half-open range between compare entries hiraganaIndex and
         * hiraganaIndex + 1.
         */
        fun isCurrentHiraganaIndexRange(head: Char)
            : Boolean = head >= SECTION_HEADER_HIRAGANA_COMPARE[hiraganaIndex] &&
                head < SECTION_HEADER_HIRAGANA_COMPARE[hiraganaIndex + 1]

        fun isNextHiraganaIndexOrMore(head: Char)
            : Boolean = head >= SECTION_HEADER_HIRAGANA_COMPARE[hiraganaIndex + 1]

        fun isNextHiraganaIndexLessThen(head: Char)
            : Boolean = head < SECTION_HEADER_HIRAGANA_COMPARE[hiraganaIndex + 1]

        companion object {
            /**
             * Compare holds one more entry than display does: each pair of adjacent compare
             * entries bounds the range whose header is the display entry at the lower index.
             */
            private val SECTION_HEADER_HIRAGANA_COMPARE = charArrayOf( // 内部処理用　ひらがな
                '\u3041', '\u304B', '\u3055', '\u305F', '\u306A', '\u306F', '\u307E', '\u3083', '\u3089', '\u308E', '\u3097'
            )
            /**
             * Indexed by priority - 1: 1 gives "A", 2 gives "0", 3 gives "#".
             */
            private val SECTION_HEADER_TEXT = arrayOf("A", "0", "#")
            private val SECTION_HEADER_HIRAGANA_DISPLAY = arrayOf( // 表示用　ひらがな
                "\u3042", "\u304B", "\u3055", "\u305F", "\u306A", "\u306F", "\u307E", "\u3084", "\u3089", "\u308F"
            )
        }
    }

    /**
     * When addHeader is false, any existing header rows stay in the list and are placed by each
     * comparator's null handling. Types without a case, such as PLAY_BEGIN, leave the order
     * unchanged, though headers are still stripped when addHeader is true.
     */
    fun sort(type: SortType, list: MutableList<ShelfItem>, addHeader: Boolean) {
        if (addHeader) {
            removeSectionHeader(list)
        }

        when (type) {
            SortType.SERIES_ASC -> {
                sortByItemOrderInSeriesAsc(list)
            }

            SortType.SERIES_DESC -> {
                sortByItemOrderInSeriesDesc(list)
            }

            SortType.MAKER_SERIES_ASC -> {
                sortByMakerSeriesAsc(list)
            }

            SortType.MAKER_SERIES_DESC -> {
                sortByMakerSeriesDesc(list)
            }

            SortType.PURCHASE_DATE -> {
                sortByPurchaseDate(list)
            }

            SortType.TITLE -> {
                sortByTitle(list)
            }

            SortType.AUTHOR_NAME -> {
                sortByAuthorName(list)
            }

            SortType.CATEGORY -> {
                sortByCategory(list)
            }

            SortType.FREE -> {
                sortByFree(list)
            }

            SortType.FREE_FOR_PURCHASE -> {
                sortByFreeForPurchaseShelf(list)
            }

            else -> {}
        }

        if (addHeader) {
            addSectionHeader(type, list)
        }
    }

    @Synchronized
    fun initializeSortTable(context: Context, userId: String, shelfId: Int, origin: List<MyLibraryItem>) {
        val temp = mutableListOf<ShelfItem>()
        for (item in origin) {
            if ((shelfId == BookshelfModel.ShelfType.PURCHASED.shelfId || shelfId == item.shelfId) &&
                !item.deleteFlag
            ) {
                temp += ShelfItem(item)
            }
        }

        val app = context.applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(
            app,
            RepositoryEntryPoint::class.java
        )
        val repository = entryPoint.myLibrarySortRepository()
        val primaryKeyMap = mutableMapOf<PrimaryKey?, MyLibrarySort?>()
        val seriesKeyMap = mutableMapOf<SeriesKey?, MyLibrarySort?>()

        // Stored rows are split by kind, and a later row with the same key replaces an earlier one
        // in its map.
        val sorts = repository.blockingFindByShelfId(userId, shelfId)
        for (s in sorts) {
            if (s.isSeries) {
                seriesKeyMap[s.seriesKey] = s
            } else {
                primaryKeyMap[s.primaryKey] = s
            }
        }

        val notInsertSorts = mutableListOf<ShelfItem>()

        for (item in temp) {
            // A ShelfItem without an item ends the method here, before anything is inserted.
            val i = item.item ?: return
            // Series items are matched by seriesKey and other items by primaryKey, the same split
            // used to fill the two maps.
            val s = if (i.isSeries) {
                seriesKeyMap[i.seriesKey]
            } else {
                primaryKeyMap[i.primaryKey]
            }

            if (s != null) {
                i.setSortOrderByShelfId(shelfId, s.sortOrder)
            } else {
                notInsertSorts.add(item)
            }
        }
        // Only items with no stored row are inserted, so a second call for the same shelf finds
        // them in the maps.
        repository.blockingInsert(userId, shelfId, notInsertSorts.toMutableList())
    }

    enum class SortType {
        SERIES_ASC,
        SERIES_DESC,
        MAKER_SERIES_ASC,
        MAKER_SERIES_DESC,
        PURCHASE_DATE,
        TITLE,
        AUTHOR_NAME,
        CATEGORY,
        FREE,
        FREE_FOR_PURCHASE,
        PLAY_BEGIN,
    }

    /**
     * Both labels head the tail of items missing the sort key, which the sorts place last.
     */
    private const val PURCHASE_DATE_NOC_TITLE = "#"
    private const val CATEGORY_NOC_TITLE = "#"

    /**
     * The highest initial priority; after the "#" header the level becomes this plus one, which
     * ends the title and author header loops.
     */
    private const val NUMBER_OF_PRIORITY = 3
}
