/*
 * Room entity for the bookshelf table, one row per shelf per user. Its composite key of user_id
 * and bookshelf_id means a shelf id only has to be unique within one user. MaxValue is not a
 * table; it holds the aggregate row returned by BookshelfDao.selectMaxValue.
 */
package com.galratix.app.dmmbooks.domain.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * 下記テーブルのデータクラス
 * - 本棚テーブル
 *
 * user_idとbookshelf_idを複合主キーに指定
 */
@Entity(tableName = BookshelfRecord.TABLE_NAME, primaryKeys = [BookshelfRecord.C_USER_ID, BookshelfRecord.C_BOOKSHELF_ID])
data class BookshelfRecord(
  @ColumnInfo(name = C_USER_ID)
  val userId: String,

  @ColumnInfo(name = C_BOOKSHELF_ID)
  val shelfId: Int,

  @ColumnInfo(name = C_BOOKSHELF_NAME)
  val shelfName: String,

  @ColumnInfo(name = C_BOOKSHELF_ORDER)
  val shelfOrder: Int,

  @ColumnInfo(name = C_IS_LOCK)
  val isLock: Boolean
) {
  /**
   * 本棚ID・並び順の最大値を格納するクラス
   * 取得するクエリはBookshelfDaoにクエリメソッド宣言しています
   */
  data class MaxValue(
    @ColumnInfo(name = "max_shelf_id")
    val maxShelfId: Int,

    @ColumnInfo(name = "max_shelf_order")
    val maxShelfOrder: Int
  )

  /**
   * The annotations use these constants, but BookshelfDao's SQL spells the same names as literals,
   * so a rename must be made in both places.
   */
  companion object {
    const val TABLE_NAME = "bookshelf"

    const val C_USER_ID = "user_id"
    const val C_BOOKSHELF_ID = "bookshelf_id" // 本棚ID
    const val C_BOOKSHELF_NAME = "bookshelf_name" // 本棚名
    const val C_BOOKSHELF_ORDER = "bookshelf_order" // 本棚並び順
    const val C_IS_LOCK = "is_lock"
  }
}
