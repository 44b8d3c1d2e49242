/*
 * Declares the Room queries behind the my_library table, where the columns user_id, entry_type,
 * shop_name, product_id and sp_number pick out one book row. Unpurchased rows sit alongside
 * purchased ones, so most reads filter on purchase_date <> ''. Books form a series by series_id,
 * except in the doujin shop, where main_maker_id plays that role; this is why many queries come as
 * a series and doujin pair. The @Transaction default methods at the end loop over item lists and
 * call the single-row statements, so each batch commits or rolls back as a whole.
 */
package com.galratix.app.dmmbooks.domain.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey

/**
 * マイライブラリー (my_library) DAO
 */
@Dao
interface MyLibraryDao {

    /**
     * ライブラリを持つユーザー数
     */
    @Query("""
    SELECT COUNT(DISTINCT user_id) FROM my_library
    """)
    /**
     * Counts distinct user_id values, so a user with any row, purchased or not, is counted once.
     */
    suspend fun countUser(): Int

    @Query("""
    SELECT COUNT(*) FROM my_library
    WHERE user_id = :userId AND purchase_date <> '' AND delete_flag = 0
    """)
    /**
     * purchase_date <> '' excludes unpurchased rows, and also rows whose purchase_date is NULL,
     * since a comparison with NULL is never true.
     */
    suspend fun countPurchasedItem(userId: String): Int

    @Query("""
    SELECT COUNT(*) FROM my_library
    WHERE user_id = :userId AND purchase_date <> '' AND delete_flag = 1
    """)
    /**
     * Counts purchased rows with delete_flag = 1. Together with countPurchasedItem, it splits a
     * user's purchased books by that flag.
     */
    suspend fun countDeletedItem(userId: String): Int

    @Query("""
    SELECT COUNT(*) FROM my_library
    WHERE user_id = :userId AND purchase_date <> ''
      AND (finished_reading = 1 OR IFNULL(last_reading_date, '') <> '')
    """)
    /**
     * A book counts as read when it is marked finished or has any last_reading_date; IFNULL makes
     * a NULL date act like an empty one. Unlike the two counts above, rows are counted whatever
     * their delete_flag.
     */
    suspend fun getReadItemCount(userId: String): Int

    @Query("""
    SELECT * FROM my_library WHERE purchase_date <> ''
    """)
    /**
     * Not filtered by user, so it returns the purchased rows of every user.
     */
    suspend fun selectPurchased(): List<MyLibraryRecord.Item>

    /**
     * 本棚の1タイトル1行 (シリーズはまとめて1行、シリーズ内の集計値付き)
     */
    @Query("""
    SELECT *,
      MAX(IFNULL(last_reading_date, '')) AS max_last_reading_date,
      MAX(CASE WHEN finished_reading = 0 AND IFNULL(last_reading_date, '') = '' THEN 1 ELSE 0 END) AS has_unread,
      MIN(finished_reading) AS all_finished_reading_in_series,
      COUNT(*) AS in_series_book_count,
      MAX(has_expire) AS has_expire_in_series
    FROM my_library
    WHERE user_id = :userId AND purchase_date <> ''
    GROUP BY entry_type, shop_name, trans_type = 'stream',
      CASE WHEN (CASE WHEN shop_name = 'doujin' THEN main_maker_id <> '' ELSE series_id <> '' AND series_id <> '0' END)
        THEN (CASE WHEN shop_name = 'doujin' THEN main_maker_id ELSE series_id END)
        ELSE product_id || '/' || sp_number END
    """)
    /**
     * Groups rows by entry type, shop, whether the book streams, and a series key. The key is
     * main_maker_id for doujin and series_id for other shops; when it is empty (or '0' for
     * series_id), product_id/sp_number is used, so a standalone book forms its own group. For
     * example, three volumes with series_id '12' and one with '0' give two rows, with
     * in_series_book_count 3 and 1. SELECT * takes the other columns from one row of each group
     * that SQLite picks. all_finished_reading_in_series is 1 only when every book is finished.
     */
    suspend fun selectTitle(userId: String): List<MyLibraryRecord.ItemWithMaxLastReadingDate>

    @Query("""
    SELECT * FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    LIMIT 1
    """)
    /**
     * With the full five-part key and LIMIT 1, returns the matching row, purchased or not, or null
     * when none exists.
     */
    suspend fun selectItemByPrimaryKey(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String
    ): MyLibraryRecord.Item?

    @Query("""
    SELECT * FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
      AND purchase_date <> ''
    LIMIT 1
    """)
    /**
     * Same lookup, but also returns null when the row exists and is unpurchased.
     */
    suspend fun selectPurchasedItemByPrimaryKey(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String
    ): MyLibraryRecord.Item?

    @Query("""
    SELECT * FROM my_library
    WHERE user_id = :userId AND product_id = :productId AND shop_name <> 'doujin' AND purchase_date <> ''
    LIMIT 1
    """)
    /**
     * Matches on product_id alone, across entry types and every shop except doujin. LIMIT 1 has no
     * ORDER BY, so when several rows match, which one is returned is not fixed.
     */
    suspend fun selectPurchasedItemByProductIdWithoutDoujin(userId: String, productId: String): MyLibraryRecord.Item?

    @Query("""
    SELECT * FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName AND series_id = :seriesId
    ORDER BY vol_no, sp_number
    """)
    /**
     * Includes unpurchased rows, ordered by volume and then sp_number so volumes come in sequence.
     */
    suspend fun selectItemBySeriesKey(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String
    ): List<MyLibraryRecord.Item>

    @Query("""
    SELECT * FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName AND main_maker_id = :seriesId
    ORDER BY vol_no, sp_number
    """)
    /**
     * Doujin form of the query: the seriesId argument is compared with main_maker_id, not
     * series_id.
     */
    suspend fun selectItemByDoujinSeriesKey(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String
    ): List<MyLibraryRecord.Item>

    @Query("""
    SELECT * FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName AND series_id = :seriesId AND purchase_date <> ''
    ORDER BY vol_no, sp_number
    """)
    /**
     * Purchased-only form of the series list, in the same volume order.
     */
    suspend fun selectPurchasedItemBySeriesKey(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String
    ): List<MyLibraryRecord.Item>

    @Query("""
    SELECT * FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName AND main_maker_id = :seriesId AND purchase_date <> ''
    ORDER BY vol_no, sp_number
    """)
    suspend fun selectPurchasedDoujinItemBySeriesKey(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String
    ): List<MyLibraryRecord.Item>

    @Query("""
    SELECT COUNT(*) FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName AND series_id = :seriesId AND purchase_date <> ''
    """)
    /**
     * Counts the purchased books in the series, whatever their delete_flag.
     */
    suspend fun selectSeriesBookCount(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String
    ): Int

    @Query("""
    SELECT COUNT(*) = 0 FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName AND series_id = :seriesId AND purchase_date <> '' AND finished_reading = 0
    """)
    /**
     * COUNT(*) = 0 yields true when no purchased book in the series is unfinished. That includes a
     * series with no purchased books at all.
     */
    suspend fun selectAllFinishedReadingFlag(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String
    ): Boolean

    @Query("""
    SELECT COUNT(*) > 0 FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName AND series_id = :seriesId AND purchase_date <> ''
      AND finished_reading = 0 AND IFNULL(last_reading_date, '') = ''
    """)
    /**
     * True when at least one purchased book in the series is neither finished nor has a reading
     * date. This is the same unread test selectTitle uses for has_unread.
     */
    suspend fun selectUnreadItemExistFlag(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String
    ): Boolean

    @Query("""
    SELECT * FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName AND series_id = :seriesId AND vol_no > :volNo
    ORDER BY vol_no
    LIMIT 1
    """)
    /**
     * Takes the lowest vol_no strictly above volNo, so with volumes 1, 2 and 4, asking from volume
     * 2 returns volume 4. Purchase state is not checked, and null means there is no later volume.
     */
    suspend fun selectNextVolume(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String,
        volNo: Int
    ): MyLibraryRecord.Item?

    @Query("""
    SELECT * FROM my_library
    WHERE user_id = :userId AND purchase_date <> '' AND trans_type IN (:transType)
    """)
    /**
     * Room expands the list into one placeholder per element. An empty list makes the IN test
     * false, giving an empty result.
     */
    suspend fun selectPurchasedItemByTransType(userId: String, transType: List<String>): List<MyLibraryRecord.Item>

    @Query("""
    SELECT * FROM my_library
    WHERE user_id = :userId AND purchase_date <> '' AND (trans_type IN (:transType) OR trans_type = '')
    """)
    /**
     * Rows with an empty trans_type are kept whatever the list holds, so an empty list still
     * returns them.
     */
    suspend fun selectPurchasedItemByTransTypeAllowEmpty(userId: String, transType: List<String>): List<MyLibraryRecord.Item>

    @Query("""
    SELECT * FROM my_library
    WHERE user_id = :userId AND (trans_type IN (:transType) OR trans_type = '')
    """)
    /**
     * Same as the query above, but without the purchase filter, so unpurchased rows are returned
     * too.
     */
    suspend fun selectItemByTransTypeAllowEmpty(userId: String, transType: List<String>): List<MyLibraryRecord.Item>

    @Query("""
    SELECT DISTINCT bookshelf_id FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName AND series_id = :seriesId AND purchase_date <> '' AND bookshelf_id IS NOT NULL
    """)
    /**
     * DISTINCT with IS NOT NULL returns each shelf id once. A series spread over two shelves gives
     * two ids; a series on one shelf gives one.
     */
    suspend fun getPurchasedItemShelfIdBySeriesKey(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String
    ): List<Int>

    @Query("""
    SELECT DISTINCT bookshelf_id FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName AND main_maker_id = :seriesId AND purchase_date <> '' AND bookshelf_id IS NOT NULL
    """)
    suspend fun getPurchasedDoujinItemShelfIdBySeriesKey(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String
    ): List<Int>

    @Query("""
    SELECT DISTINCT category_id FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName AND series_id = :seriesId AND purchase_date <> '' AND category_id IS NOT NULL
    """)
    /**
     * Same shape as the shelf queries, but collects category_id instead.
     */
    suspend fun getPurchasedItemCategoryIdBySeriesKey(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String
    ): List<Int>

    @Query("""
    SELECT DISTINCT category_id FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName AND main_maker_id = :seriesId AND purchase_date <> '' AND category_id IS NOT NULL
    """)
    suspend fun getPurchasedDoujinItemCategoryIdBySeriesKey(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String
    ): List<Int>

    /**
     * 最近読んだ本 (期限切れ・非表示を除く)
     */
    @Query("""
    SELECT * FROM my_library
    WHERE user_id = :userId AND purchase_date <> '' AND delete_flag = 0 AND IFNULL(last_reading_date, '') <> ''
      AND (has_expire = 0 OR expire_date >= :date)
    ORDER BY last_reading_date DESC
    LIMIT :limit
    """)
    /**
     * Keeps books with has_expire 0, or whose expire_date is not before date. date is compared
     * with expire_date the way SQLite compares the stored values, so it must be in the same form
     * as that column.
     */
    suspend fun selectRecent(
        userId: String,
        date: String,
        limit: Int
    ): List<MyLibraryRecord.Item>

    @Query("""
    SELECT * FROM my_library
    WHERE user_id = :userId AND purchase_date <> '' AND delete_flag = 0 AND IFNULL(last_reading_date, '') <> ''
      AND (has_expire = 0 OR expire_date >= :date)
      AND is_adult = 0 AND bookshelf_id NOT IN (:avoidShelfIdList)
    ORDER BY last_reading_date DESC
    LIMIT :limit
    """)
    /**
     * Also drops adult books and books on the listed shelves. A row whose bookshelf_id is NULL
     * fails the NOT IN test too and is left out; with an empty list, only that NULL rule applies.
     */
    suspend fun selectRecentExceptAdult(
        userId: String,
        date: String,
        avoidShelfIdList: List<Int>,
        limit: Int
    ): List<MyLibraryRecord.Item>

    @Query("""
    SELECT product_id, series_id, shop_name, main_maker_id FROM my_library
    WHERE user_id = :userId AND purchase_date <> '' AND (
      title LIKE '%' || :searchText || '%' OR IFNULL(title_ruby, '') LIKE '%' || :searchText || '%'
      OR series_name LIKE '%' || :searchText || '%'
      OR IFNULL(main_author_name, '') LIKE '%' || :searchText || '%' OR IFNULL(main_author_ruby, '') LIKE '%' || :searchText || '%'
      OR main_maker_name LIKE '%' || :searchText || '%' OR IFNULL(main_maker_ruby, '') LIKE '%' || :searchText || '%')
    """)
    /**
     * The search text is wrapped in % for a substring match, so % or _ inside it also act as
     * wildcards. SQLite's LIKE ignores case only for ASCII letters. Only four key columns are
     * read, one row per matching book.
     */
    suspend fun searchPurchased(userId: String, searchText: String): List<MyLibraryRecord.SearchResult>

    @Query("""
    SELECT user_id, entry_type, shop_name, series_id, main_maker_id, file_name FROM my_library
    WHERE user_id = :userId AND trans_type <> 'stream' AND file_name <> ''
    """)
    /**
     * Only non-streaming rows that have a file name; each result pairs the file with the fields
     * that make up its series key.
     */
    suspend fun selectSeriesKeyWithFileName(userId: String): List<MyLibraryRecord.SeriesKeyWithFileName>

    @Query("""
    SELECT bookmark_position FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    /**
     * This getter and the bookmark and marker getters below each read one column from the row
     * picked out by the full five-part key.
     */
    suspend fun getBookmarkPosition(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String
    ): String

    @Query("""
    SELECT bookmark_suffix_max FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun getBookmarkSuffixMax(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String
    ): Int

    @Query("""
    SELECT bookmark_update_flag FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    /**
     * The stored integer is read as a Boolean: 0 gives false, any other value gives true.
     */
    suspend fun getBookmarkUpdateFlag(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String
    ): Boolean

    @Query("""
    SELECT marker_timestamp FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun getMarkerTimestamp(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String
    ): String

    @Query("""
    SELECT marker_update_flag FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun getMarkerUpdateFlag(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String
    ): Boolean

    @Insert
    suspend fun insert(record: MyLibraryRecord)

    @Insert
    suspend fun insert(records: List<MyLibraryRecord>)

    @Update
    suspend fun update(record: MyLibraryRecord)

    @Update
    suspend fun update(records: List<MyLibraryRecord>)

    @Query("""
    DELETE FROM my_library
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    /**
     * Returns the number of rows removed, 0 when the key matches nothing.
     */
    suspend fun deleteByPrimaryKey(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String
    ): Int

    @Query("DELETE FROM my_library WHERE user_id = :userId")
    suspend fun deleteItemsByUserId(userId: String): Int

    @Query("""
    DELETE FROM my_library
    WHERE user_id = :userId AND series_id = :seriesId AND purchase_date = ''
    """)
    /**
     * Removes only unpurchased rows of the series, across all entry types and shops, and keeps
     * purchased books.
     */
    suspend fun deleteBookNotPurchasedItems(userId: String, seriesId: String): Int

    @Query("""
    DELETE FROM my_library
    WHERE user_id = :userId AND main_maker_id = :seriesId AND purchase_date = ''
    """)
    suspend fun deleteDoujinNotPurchasedItems(userId: String, seriesId: String): Int

    @Query("""
    UPDATE my_library
    SET content_replacement = :contentReplacement
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun updateContentReplacement(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        contentReplacement: Boolean
    ): Int

    @Query("""
    UPDATE my_library
    SET dlfile_size = :dlFileSize
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun updateDlFileSize(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        dlFileSize: Long
    ): Int

    @Query("""
    UPDATE my_library
    SET finished_reading = :isReadingFinished
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun updateFinishedReading(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        isReadingFinished: Boolean
    ): Int

    @Query("""
    UPDATE my_library
    SET last_reading_date = :lastReadingDate
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    /**
     * Any non-empty value stored here makes the read count and selectTitle treat the book as read.
     */
    suspend fun updateLastReadingDate(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        lastReadingDate: String
    ): Int

    @Query("""
    UPDATE my_library
    SET current_page_index = :pageNow, number_of_pages = :pageLast
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun updatePages(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        pageNow: Int,
        pageLast: Int
    ): Int

    @Query("""
    UPDATE my_library
    SET bookdetail_url = :detailUrl, detail_url_for_next = :detailUrlForNext,
      has_tachiyomi = :hasTachiyomi, tachiyomi_url = :tachiyomiUrl
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun updateUrl(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        detailUrl: String?,
        detailUrlForNext: String?,
        hasTachiyomi: Boolean,
        tachiyomiUrl: String
    ): Int

    @Query("""
    UPDATE my_library
    SET series_id = :seriesId, series_name = :seriesName, title = :title,
      main_author_id = :mainAuthorId, main_author_name = :mainAuthorName, main_author_ruby = :mainAuthorRuby,
      main_maker_id = :mainMakerId, main_maker_name = :mainMakerName, main_maker_ruby = :mainMakerRuby,
      vol_no = :volNo, image_src = :imageSrc, bookdetail_url = :detailUrl, detail_url_for_next = :detailUrlForNext,
      product_page_begin = :productPageBegin, play_begin = :playBegin,
      has_tachiyomi = :isHasTachiyomi, tachiyomi_url = :tachiyomiUrl
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    /**
     * Overwrites every listed column at once, so passing null for a nullable argument clears that
     * column instead of leaving it unchanged.
     */
    suspend fun updateSeriesState(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        seriesId: String,
        seriesName: String,
        title: String,
        mainAuthorId: String?,
        mainAuthorName: String?,
        mainAuthorRuby: String?,
        mainMakerId: String,
        mainMakerName: String,
        mainMakerRuby: String?,
        volNo: Int?,
        imageSrc: String,
        detailUrl: String?,
        detailUrlForNext: String?,
        productPageBegin: String?,
        playBegin: String,
        isHasTachiyomi: Boolean,
        tachiyomiUrl: String
    ): Int

    @Query("""
    UPDATE my_library
    SET bookmark_position = :bookmarkPosition, bookmark_suffix_max = :bookmarkSuffixMax,
      bookmark_timestamp = :bookmarkTimestamp
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun updateBookmark(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        bookmarkPosition: String,
        bookmarkSuffixMax: Int,
        bookmarkTimestamp: String
    ): Int

    @Query("""
    UPDATE my_library
    SET bookmark_position = :bookmarkPosition
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun updateBookmarkPosition(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        bookmarkPosition: String
    ): Int

    @Query("""
    UPDATE my_library
    SET bookmark_suffix_max = :bookmarkSuffixMax
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun updateBookmarkSuffixMax(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        bookmarkSuffixMax: Int
    ): Int

    @Query("""
    UPDATE my_library
    SET bookmark_update_flag = :flag
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun updateBookmarkUpdateFlag(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        flag: Boolean
    ): Int

    @Query("""
    UPDATE my_library
    SET marker_timestamp = :timestamp
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun updateMarkerTimestamp(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        timestamp: String
    ): Int

    @Query("""
    UPDATE my_library
    SET marker_update_flag = :flag
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun updateMarkerUpdateFlag(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        flag: Boolean
    ): Int

    @Query("""
    UPDATE my_library
    SET delete_flag = :deleteFlag
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun updateDeleteFlagByPrimaryKey(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        deleteFlag: Boolean
    ): Int

    @Query("""
    UPDATE my_library
    SET bookshelf_id = :shelfId
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun updateShelfIdByPrimaryKey(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        shelfId: Int
    ): Int

    @Query("""
    UPDATE my_library
    SET finished_reading = 0, last_reading_date = NULL, current_page_index = 0
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    /**
     * Setting last_reading_date to NULL, which the queries above treat like '' through IFNULL,
     * makes the book count as unread again. number_of_pages is kept.
     */
    suspend fun updateToUnread(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String
    ): Int

    @Query("""
    UPDATE my_library
    SET current_page_index = 0, number_of_pages = 0
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    /**
     * Resets only the page position and page count. The finished flag and reading date stay, so
     * the book still counts as read.
     */
    suspend fun resetReadingStatus(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String
    ): Int

    @Query("""
    UPDATE my_library
    SET current_page_index = 0, number_of_pages = 0, finished_reading = 0, last_reading_date = NULL
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    /**
     * Unlike resetReadingStatus, also clears the finished flag and the reading date, so the book
     * returns to unread with no page count.
     */
    suspend fun resetReadingStatusAll(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String
    ): Int

    @Query("""
    UPDATE my_library
    SET bookshelf_id = :shelfId, number_of_pages = :numberOfPages, current_page_index = :currentPageIndex,
      finished_reading = :finishedReading, delete_flag = :deleteFlag, last_reading_date = :lastReadingDate
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun updateRestoredState(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        shelfId: Int,
        numberOfPages: Int,
        currentPageIndex: Int,
        finishedReading: Boolean,
        deleteFlag: Boolean,
        lastReadingDate: String?
    ): Int

    @Query("""
    UPDATE my_library SET bookshelf_id = :shelfId
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName AND series_id = :seriesId
    """)
    /**
     * Moves every row of the series for this user, entry type and shop, purchased or not.
     */
    suspend fun updateShelfIdBySeriesKey(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String,
        shelfId: Int
    ): Int

    @Query("""
    UPDATE my_library SET bookshelf_id = :shelfId
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName AND main_maker_id = :seriesId
    """)
    suspend fun updateShelfIdByDoujinSeriesKey(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String,
        shelfId: Int
    ): Int

    /**
     * Moves all of the user's rows to nextShelfId in one statement.
     */
    @Query("UPDATE my_library SET bookshelf_id = :nextShelfId WHERE user_id = :userId")
    suspend fun updateShelfIdByUserId(userId: String, nextShelfId: Int): Int

    @Transaction
    suspend fun deleteItemsByPrimaryKey(items: List<MyLibraryItem>) {
        items.forEach { item -> deleteByPrimaryKey(item.userId, item.entryType, item.shopName, item.productId, item.spNumber) }
    }

    @Transaction
    suspend fun updateDeleteFlag(items: List<MyLibraryItem>, deleteFlag: Boolean) {
        // delete_flag decides whether countPurchasedItem and the recent-book lists include the
        // row; the row itself stays.
        items.forEach { item -> updateDeleteFlagByPrimaryKey(item.userId, item.entryType, item.shopName, item.productId, item.spNumber, deleteFlag) }
    }

    /**
     * Marks each item finished and leaves last_reading_date and the page position unchanged.
     */
    @Transaction
    suspend fun updateToFinishedReadingByManual(items: List<MyLibraryItem>) {
        items.forEach { item -> updateFinishedReading(item.userId, item.entryType, item.shopName, item.productId, item.spNumber, true) }
    }

    @Transaction
    suspend fun updateToUnreadByManual(items: List<MyLibraryItem>) {
        items.forEach { item -> updateToUnread(item.userId, item.entryType, item.shopName, item.productId, item.spNumber) }
    }

    @Transaction
    suspend fun updateToResetReadingStatus(items: List<MyLibraryItem>) {
        items.forEach { item -> resetReadingStatus(item.userId, item.entryType, item.shopName, item.productId, item.spNumber) }
    }

    @Transaction
    suspend fun updateToResetReadingStatusAll(items: List<MyLibraryItem>) {
        items.forEach { item -> resetReadingStatusAll(item.userId, item.entryType, item.shopName, item.productId, item.spNumber) }
    }

    /**
     * 移行データの読書状態・本棚・非表示を戻す
     */
    @Transaction
    suspend fun updateRestored(items: List<MyLibraryItem>) {
        // Each item's saved state overwrites the current row; an item with no matching row changes
        // nothing.
        items.forEach { item ->
            updateRestoredState(
                item.userId, item.entryType, item.shopName, item.productId, item.spNumber,
                item.shelfId, item.numberOfPages, item.currentPageIndex, item.isFinishedReading, item.deleteFlag, item.lastReadingDate
            )
        }
    }

    /**
     * シリーズ (レンタル以外) はシリーズごと移動する
     */
    @Transaction
    suspend fun updateShelfId(items: List<MyLibraryItem>, shelfId: Int) {
        // Branch order matters. A doujin series has to be caught before the general series case,
        // because its books are grouped by main_maker_id, not series_id. Rental items and items
        // outside a series move one book at a time. For example, a doujin series item with
        // main_maker_id 'm1' moves every row with that maker id, while a rental volume moves only
        // itself.
        items.forEach { item ->
            when {
                item.isSeries && !item.isRental && item.isDoujin ->
                    updateShelfIdByDoujinSeriesKey(item.userId, item.entryType, item.shopName, item.mainMakerId, shelfId)
                item.isSeries && !item.isRental ->
                    updateShelfIdBySeriesKey(item.userId, item.entryType, item.shopName, item.seriesId, shelfId)
                else -> updateShelfIdByPrimaryKey(item.userId, item.entryType, item.shopName, item.productId, item.spNumber, shelfId)
            }
        }
    }

    @Transaction
    suspend fun updateShelfId(
        primaryKeyList: List<PrimaryKey>,
        seriesKeyList: List<SeriesKey>,
        shelfId: Int
    ) {
        // Single books are moved first, then whole series; a book that a series key also covers
        // ends up on the same shelf either way.
        primaryKeyList.forEach { key ->
            updateShelfIdByPrimaryKey(key.userId, key.entryType, key.shopName, key.productId, key.spNumber, shelfId)
        }
        seriesKeyList.forEach { key ->
            if (key.isDoujin()) {
                // For doujin keys, the key's seriesId is matched against main_maker_id.
                updateShelfIdByDoujinSeriesKey(key.userId, key.entryType, key.shopName, key.seriesId, shelfId)
            } else {
                updateShelfIdBySeriesKey(key.userId, key.entryType, key.shopName, key.seriesId, shelfId)
            }
        }
    }

}
