package com.galratix.app.dmmbooks.domain.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * 無料作品 DAO
 */
@Dao
interface FreeBookDao {

    /**
     * 保存されたデータをすべて削除する
     */
    @Query("DELETE FROM ${FreeBookRecord.TABLE_NAME}")
    suspend fun deleteAll()

    /**
     * コンテンツ作品を全件取得する
     */
    @Query("SELECT * FROM ${FreeBookRecord.TABLE_NAME} ORDER BY ${FreeBookRecord.C_ID} ASC")
    suspend fun selectAll(): List<FreeBookRecord>

    /**
     * まとめてUPSERTする
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun bulkUpsert(
        records: List<FreeBookRecord>
    )
}
