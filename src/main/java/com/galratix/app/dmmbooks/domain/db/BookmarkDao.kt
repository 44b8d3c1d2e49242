/*
 * Declares Room access to the bookmark table, where one book's bookmarks share the tuple of user,
 * entry type, shop name, product id and sp number. Bookmarks for a tuple are read in creation_date
 * order; label and memo edits also stamp update_date with text the caller supplies. Two default
 * methods unpack a PrimaryKey into those five arguments so callers can pass a single key.
 */
package com.galratix.app.dmmbooks.domain.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galratix.app.dmmbooks.database.entity.PrimaryKey

/**
 * 栞 DAO
 */
@Dao
interface BookmarkDao {

    /**
     * The default conflict strategy is ABORT, so a duplicate key throws; the returned Long is the
     * new row's id.
     */
    @Insert
    suspend fun insert(bookmark: BookmarkRecord): Long

    /**
     * A record whose key already exists replaces the stored row whole, flag and dates included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun bulkUpsert(bookmarks: List<BookmarkRecord>)

    /**
     * Rows flagged as deleted are returned too, because delete_flg is not part of the filter.
     */
    @Query("""
    SELECT * FROM bookmark
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    ORDER BY creation_date
    """)
    suspend fun selectAll(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String
    ): List<BookmarkRecord>

    /**
     * Returns the count of changed rows, 0 when no bookmark has the id.
     */
    @Query("UPDATE bookmark SET label = :label, update_date = :updateDate WHERE bookmark_id = :bookmarkId")
    suspend fun updateLabel(
        bookmarkId: Long,
        label: String,
        updateDate: String
    ): Int

    @Query("UPDATE bookmark SET memo = :memo, update_date = :updateDate WHERE bookmark_id = :bookmarkId")
    suspend fun updateMemo(
        bookmarkId: Long,
        memo: String,
        updateDate: String
    ): Int

    /**
     * 削除フラグを立てる (サーバーへ削除を送るため行は残す)
     */
    @Query("UPDATE bookmark SET delete_flg = 1, update_date = :updateDate WHERE bookmark_id = :bookmarkId")
    suspend fun deleteById(bookmarkId: Long, updateDate: String): Int

    /**
     * Hard delete of every row of the user, flagged or not.
     */
    @Query("DELETE FROM bookmark WHERE user_id = :userId")
    suspend fun deleteByUserId(userId: String): Int

    @Query("""
    DELETE FROM bookmark
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
    """)
    suspend fun deleteByPrimaryKey(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String
    ): Int


    /**
     * Unpacks the key into the five query arguments; deleteByPrimaryKey below removes every
     * bookmark matching the tuple, not one row.
     */
    suspend fun selectAll(primaryKey: PrimaryKey): List<BookmarkRecord> = selectAll(
        primaryKey.userId, primaryKey.entryType, primaryKey.shopName, primaryKey.productId, primaryKey.spNumber
    )

    suspend fun deleteByPrimaryKey(primaryKey: PrimaryKey): Int = deleteByPrimaryKey(
        primaryKey.userId, primaryKey.entryType, primaryKey.shopName, primaryKey.productId, primaryKey.spNumber
    )
}
