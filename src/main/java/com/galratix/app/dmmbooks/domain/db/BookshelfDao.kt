/*
 * Room DAO for the bookshelf table; every query is filtered by user_id, so one user's shelves
 * never touch another's. A shelf is addressed by user_id plus bookshelf_id, and lists come back
 * sorted by bookshelf_order. selectMaxValue reports the user's current highest id and order.
 * decrementSortOrder shifts every order above a threshold down by one. deleteByShelfId does not
 * renumber anything itself. Every method is a suspend function and must be called from a
 * coroutine.
 */
package com.galratix.app.dmmbooks.domain.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * 下記テーブルのDAOクラス
 * - 本棚テーブル
 */
@Dao
interface BookshelfDao {

  /**
   * 本棚を1件登録
   */
  @Insert
  suspend fun insert(bookshelfRecord: BookshelfRecord): Long

  /**
   * ユーザID 本棚IDでデータをDBから削除
   */
  @Query("DELETE FROM bookshelf WHERE user_id = :userId AND bookshelf_id = :shelfId")
  suspend fun deleteByShelfId(userId: String, shelfId: Int): Int

  /**
   * userIdの本棚を全削除
   */
  @Query("DELETE FROM bookshelf WHERE user_id = :userId")
  suspend fun deleteByUserId(userId: String): Int

  /**
   * ユーザID 本棚IDでデータをDBから取得
   */
  @Query(
    """
      SELECT *
      FROM bookshelf
      WHERE user_id = :userId AND bookshelf_id = :bookshelfId
      LIMIT 1
      """
  )
  /**
   * The composite primary key already allows at most one match, so LIMIT 1 changes nothing here.
   * The result is null when the user has no shelf with that id.
   */
  suspend fun selectById(userId: String, bookshelfId: Int): BookshelfRecord?

  /**
   * ユーザID 本棚名でデータをDBから取得
   */
  @Query(
    """
      SELECT *
      FROM bookshelf
      WHERE user_id = :userId AND bookshelf_name = :shelfName
      LIMIT 1
      """
  )
  /**
   * The schema does not make names unique per user. If several shelves share a name, LIMIT 1
   * returns one of them with no defined order, and null if there is none.
   */
  suspend fun selectByName(userId: String, shelfName: String): BookshelfRecord?

  /**
   * ユーザIDの本棚を並び順で全件取得
   */
  @Query("SELECT * FROM bookshelf WHERE user_id = :userId ORDER BY bookshelf_order")
  suspend fun selectAll(userId: String): List<BookshelfRecord>

  /**
   * ユーザID指定したデータの数をDBから取得
   */
  @Query("SELECT COUNT(*) FROM bookshelf WHERE user_id = :userId ORDER BY bookshelf_order")
  suspend fun count(userId: String): Int

  /**
   * ロック状態によるDBからリスト取得
   */
  @Query(
    """
      SELECT * 
      FROM bookshelf
      WHERE user_id = :userId AND is_lock = :isLocked
      ORDER BY bookshelf_order
      """
  )
  /**
   * Room binds the Boolean as 1 or 0 against the is_lock column.
   */
  suspend fun selectLocked(userId: String, isLocked: Boolean): List<BookshelfRecord>

  /**
   * bookshelf_id, bookshelf_orderの最大値を取得するクエリメソッド宣言
   */
  @Query(
    """
      SELECT MAX(bookshelf_id) as max_shelf_id, MAX(bookshelf_order) as max_shelf_order 
      FROM bookshelf
      WHERE user_id = :userId
      """
  )
  suspend fun selectMaxValue(userId: String): BookshelfRecord.MaxValue

  /**
   * 引数のユーザIDの引数thresholdより後の本棚の並び順を1ずつ詰めるクエリ
   */
  @Query(
    """
      UPDATE bookshelf
      SET bookshelf_order = bookshelf_order -1
      WHERE user_id = :userId AND bookshelf_order > :threshold
      """
  )
  /**
   * Example: orders 1,2,3,4 with threshold 2 become 1,2,2,3. Run after deleting the shelf at order
   * 2 (leaving 1,3,4), it gives 1,2,3.
   */
  suspend fun decrementSortOrder(userId: String, threshold: Int)

  /**
   * 本棚リストを一括登録(既存は置換)
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun bulkUpsert(bookShelves: List<BookshelfRecord>)

  /**
   * 引数の本棚1件を更新
   */
  @Update
  suspend fun update(bookshelf: BookshelfRecord)
}
