/*
 * Room data access for the my_library_sort table, which stores each user's position (sort_order)
 * for entries on each bookshelf. A position change combines a range shift (incrementSortOrder or
 * decrementSortOrder) with a direct set through one of the three update queries. Those updates
 * pick rows by product, by series or, for doujin entries, by main maker. The delete queries remove
 * an entry from every shelf but one, and the two @Transaction default methods loop over these
 * queries so a whole batch commits or rolls back together.
 */
package com.galratix.app.dmmbooks.domain.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel

/**
 * 本棚内の並び順 DAO
 */
@Dao
interface MyLibrarySortDao {

    /**
     * REPLACE means a row that clashes on the table's key or a unique constraint is deleted and
     * the new one inserted, so this call both adds and overwrites.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun bulkUpsert(myLibrarySortList: List<MyLibrarySortRecord>)

    @Query(
        """
    UPDATE my_library_sort
    SET sort_order = sort_order + 1
    WHERE user_id = :userId AND bookshelf_id = :shelfId
      AND sort_order BETWEEN :lowerBound AND :upperBound
    """
    )
    /**
     * BETWEEN includes both ends: shifting 2..4 up moves those rows to 3..5 and frees position 2
     * for a following update. When lowerBound is above upperBound, nothing changes.
     */
    suspend fun incrementSortOrder(userId: String, shelfId: Int, lowerBound: Int, upperBound: Int)

    @Query(
        """
    UPDATE my_library_sort
    SET sort_order = sort_order - 1
    WHERE user_id = :userId AND bookshelf_id = :shelfId
      AND sort_order BETWEEN :lowerBound AND :upperBound
    """
    )
    /**
     * This is the mirror of incrementSortOrder: shifting 3..5 down moves those rows to 2..4 and
     * frees position 5.
     */
    suspend fun decrementSortOrder(userId: String, shelfId: Int, lowerBound: Int, upperBound: Int)

    @Query(
        """
    UPDATE my_library_sort
    SET sort_order = :sortOrder
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber AND bookshelf_id = :shelfId
    """
    )
    /**
     * Sets one entry's position on one shelf. All six key columns must match; otherwise no row is
     * touched and no error is raised.
     */
    suspend fun updateSortOrderByPrimaryKey(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        shelfId: Int,
        sortOrder: Int
    )

    @Query(
        """
    UPDATE my_library_sort
    SET sort_order = :sortOrder
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND main_maker_id = :mainMakerId AND bookshelf_id = :shelfId
    """
    )
    /**
     * Rows are matched by main_maker_id rather than series_id, so every row of that maker on the
     * shelf takes the same sortOrder.
     */
    suspend fun updateDoujinSortOrderBySeriesKey(
        userId: String,
        entryType: String,
        shopName: String,
        mainMakerId: String,
        shelfId: Int,
        sortOrder: Int
    )

    @Query(
        """
    UPDATE my_library_sort
    SET sort_order = :sortOrder
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND series_id = :seriesId AND bookshelf_id = :shelfId
    """
    )
    /**
     * Every row of the series on that shelf gets the same sortOrder, so the whole series shares
     * one position.
     */
    suspend fun updateSortOrderBySeriesKey(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String,
        shelfId: Int,
        sortOrder: Int
    )

    @Query("DELETE FROM my_library_sort WHERE user_id = :userId")
    suspend fun deleteAll(userId: String): Int

    @Query("DELETE FROM my_library_sort WHERE user_id = :userId AND bookshelf_id = :tableShelfId")
    suspend fun deleteByShelfId(userId: String, tableShelfId: Int): Int

    @Query(
        """
    DELETE FROM my_library_sort
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber AND bookshelf_id <> :exceptShelfId
    """
    )
    /**
     * Removes the entry from every shelf except exceptShelfId and returns the number of rows
     * deleted.
     */
    suspend fun deleteByPrimaryKey(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        exceptShelfId: Int
    ): Int

    @Query(
        """
    DELETE FROM my_library_sort
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND main_maker_id = :makerId AND bookshelf_id <> :exceptShelfId
    """
    )
    suspend fun deleteDoujinBySeriesKey(
        userId: String,
        entryType: String,
        shopName: String,
        makerId: String,
        exceptShelfId: Int
    ): Int

    @Query(
        """
    DELETE FROM my_library_sort
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND series_id = :seriesId AND bookshelf_id <> :exceptShelfId
    """
    )
    suspend fun deleteBySeriesKey(
        userId: String,
        entryType: String,
        shopName: String,
        seriesId: String,
        exceptShelfId: Int
    ): Int

    @Query(
        """
    SELECT MAX(sort_order)
    FROM my_library_sort
    WHERE user_id = :userId AND bookshelf_id = :shelfId
    """
    )
    /**
     * MAX over no rows is NULL, so an empty shelf yields null rather than 0.
     */
    suspend fun getMaxSortOrder(userId: String, shelfId: Int): Int?

    @Query(
        """
    SELECT *
    FROM my_library_sort
    WHERE user_id = :userId
    """
    )
    /**
     * There is no ORDER BY, so rows come back in no guaranteed order; sort by sort_order wherever
     * order matters.
     */
    suspend fun selectAll(userId: String): List<MyLibrarySortRecord>

    @Query(
        """
    SELECT *
    FROM my_library_sort
    WHERE user_id = :userId AND bookshelf_id = :shelfId
    """
    )
    suspend fun selectByShelfId(userId: String, shelfId: Int): List<MyLibrarySortRecord>

    /**
     * shelfId 以外の本棚から並び順を削除する (シリーズはシリーズ単位)。
     * shelfId を省くと全ての本棚から削除する。
     */
    @Transaction
    suspend fun deleteMultiple(
        lib: List<MyLibraryItem>,
        shelfId: Int = BookshelfModel.UNUSED_BOOKSHELF_ID
    ) {
        // An empty list runs no query.
        for (item in lib) {
            // Non-rental series entries are deleted series-wide. Rentals and single items are
            // deleted only by product_id and sp_number.
            if (item.isSeries && !item.isRental) {
                if (item.isDoujin) {
                    // Doujin series are keyed by main maker id, the same key that
                    // updateDoujinSortOrderBySeriesKey uses.
                    deleteDoujinBySeriesKey(item.userId, item.entryType, item.shopName, item.mainMakerId, shelfId)
                } else {
                    deleteBySeriesKey(item.userId, item.entryType, item.shopName, item.seriesId, shelfId)
                }
            } else {
                deleteByPrimaryKey(item.userId, item.entryType, item.shopName, item.productId, item.spNumber, shelfId)
            }
        }
    }

    @Transaction
    suspend fun deleteMultipleByShelfId(userId: String, shelfIdList: List<Int>) {
        // Each shelf is cleared in turn inside the one transaction, and the deleted counts are
        // discarded.
        for (shelfId in shelfIdList) {
            deleteByShelfId(userId, shelfId)
        }
    }
}
