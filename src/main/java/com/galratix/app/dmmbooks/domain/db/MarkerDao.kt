/*
 * Declares Room queries over the marker table, where one marker is picked out by seven columns:
 * user, entry type, shop, product, sp_number, marker format and marker id. The first five of these
 * pick out a book, so the five-column queries act on every marker of that book. The default
 * methods at the end unpack a key object into these column arguments, so callers pass one key
 * instead of seven or five strings.
 */
package com.galratix.app.dmmbooks.domain.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galratix.app.dmmbooks.database.entity.Marker
import com.galratix.app.dmmbooks.database.entity.PrimaryKey

/**
 * マーカー DAO
 */
@Dao
interface MarkerDao {

    /**
     * REPLACE overwrites any existing row that clashes with an incoming one on a unique key, so
     * syncing the same markers twice leaves one copy of each.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun bulkUpsert(markerList: List<MarkerRecord>)

    /**
     * No conflict strategy is given, so Room aborts on a duplicate key and the call throws. The
     * returned Long is the new row id.
     */
    @Insert
    suspend fun insert(marker: MarkerRecord): Long

    @Query(
        """
      DELETE FROM marker
      WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName 
        AND product_id = :productId AND sp_number = :spNumber 
        AND marker_format = :markerFormat AND marker_id = :markerId
    """
    )
    /**
     * Returns the number of rows removed; 0 means no marker matched all seven values.
     */
    suspend fun deleteByPrimaryKey(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        markerFormat: Int,
        markerId: String
    ): Int

    @Query(
        """
      DELETE FROM marker
      WHERE user_id = :userId
    """
    )
    suspend fun deleteMarkerByUserId(userId: String)

    @Query(
        """
      DELETE FROM marker
      WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName 
        AND product_id = :productId AND sp_number = :spNumber 
    """
    )
    /**
     * Leaves out marker_format and marker_id, so every marker of the book is removed at once.
     */
    suspend fun deleteMultipleByPrimaryKey(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String
    )

    @Query(
        """
    SELECT * FROM marker
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName AND product_id = :productId AND sp_number = :spNumber
    ORDER BY creation_date
    """
    )
    /**
     * Sorted by creation_date ascending, so the oldest marker comes first; no match gives an empty
     * list.
     */
    suspend fun selectAll(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String
    ): List<MarkerRecord>

    @Query(
        """
    UPDATE marker
    SET label = :label
    WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName
      AND product_id = :productId AND sp_number = :spNumber
      AND marker_format = :markerFormat AND marker_id = :markerId
      """
    )
    /**
     * Returns the number of rows changed; 0 means the marker is no longer stored.
     */
    suspend fun updateLabel(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        markerFormat: Int,
        markerId: String,
        label: String
    ): Int

    @Query(
        """
      UPDATE marker
      SET memo = :memo
      WHERE user_id = :userId AND entry_type = :entryType AND shop_name = :shopName 
        AND product_id = :productId AND sp_number = :spNumber 
        AND marker_format = :markerFormat AND marker_id = :markerId
        """
    )
    suspend fun updateMemo(
        userId: String,
        entryType: String,
        shopName: String,
        productId: String,
        spNumber: String,
        markerFormat: Int,
        markerId: String,
        memo: String
    ): Int

    /**
     * Takes the seven-field Marker.PrimaryKey. The five-field overloads further down take the
     * separately imported PrimaryKey instead.
     */
    suspend fun deleteByPrimaryKey(primaryKey: Marker.PrimaryKey): Int = deleteByPrimaryKey(
        primaryKey.userId,
        primaryKey.entryType,
        primaryKey.shopName,
        primaryKey.productId,
        primaryKey.spNumber,
        primaryKey.markerFormat,
        primaryKey.markerId
    )

    /**
     * The delete returns nothing, so callers cannot tell how many markers were removed.
     */
    suspend fun deleteMultipleByPrimaryKey(primaryKey: PrimaryKey) = deleteMultipleByPrimaryKey(
        primaryKey.userId,
        primaryKey.entryType,
        primaryKey.shopName,
        primaryKey.productId,
        primaryKey.spNumber
    )

    suspend fun updateLabel(primaryKey: Marker.PrimaryKey, label: String): Int = updateLabel(
        primaryKey.userId,
        primaryKey.entryType,
        primaryKey.shopName,
        primaryKey.productId,
        primaryKey.spNumber,
        primaryKey.markerFormat,
        primaryKey.markerId,
        label
    )

    suspend fun updateMemo(primaryKey: Marker.PrimaryKey, memo: String): Int = updateMemo(
        primaryKey.userId,
        primaryKey.entryType,
        primaryKey.shopName,
        primaryKey.productId,
        primaryKey.spNumber,
        primaryKey.markerFormat,
        primaryKey.markerId,
        memo
    )

    suspend fun selectAll(primaryKey: PrimaryKey): List<MarkerRecord> = selectAll(
        primaryKey.userId,
        primaryKey.entryType,
        primaryKey.shopName,
        primaryKey.productId,
        primaryKey.spNumber
    )
}
