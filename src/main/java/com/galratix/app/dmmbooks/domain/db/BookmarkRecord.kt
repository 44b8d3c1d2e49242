package com.galratix.app.dmmbooks.domain.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * ブックマークテーブルのデータクラス
 */
@Entity(tableName = BookmarkRecord.TABLE_NAME)
data class BookmarkRecord(
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = C_BOOKMARK_ID)
  val bookmarkId: Long = 0, // DB固有ID

  @ColumnInfo(name = C_ID)
  val id: String, // 栞固有ID

  @ColumnInfo(name = C_USER_ID)
  val userId: String,

  //region PrimaryKey
  @ColumnInfo(name = C_ENTRY_TYPE)
  val entryType: String,

  @ColumnInfo(name = C_SHOP_NAME)
  val shopName: String,

  @ColumnInfo(name = C_PRODUCT_ID)
  val productId: String,

  @ColumnInfo(name = C_SP_NUMBER)
  val spNumber: String,
  //endregion

  @ColumnInfo(name = C_BOOKMARK_POSITION)
  val bookmarkPosition: String,

  @ColumnInfo(name = C_MEMO)
  val memo: String,

  @ColumnInfo(name = C_LABEL)
  val label: String, // カラーマーカー(~9) ,0は無し

  @ColumnInfo(name = C_CREATION_DATE)
  val creationDate: String,

  @ColumnInfo(name = C_UPDATE_DATE)
  val updateDate: String,

  // 削除フラグ
  @ColumnInfo(name = C_DELETE_FLG)
  val deleteFlg: Boolean
) {
  /**
   * Builds the row for a new bookmark. bookmarkId keeps its default of 0, so Room assigns one on
   * insert. updateDate is set equal to creationDate, so a fresh row has matching creation and
   * update times. deleteFlg defaults to false.
   */
  constructor(
    primaryKey: com.galratix.app.dmmbooks.database.entity.PrimaryKey,
    id: String,
    bookmarkPosition: String,
    memo: String,
    label: String,
    creationDate: String, // ブックマークを登録した日時
    deleteFlg: Boolean = false,
  ) : this(
    id = id,
    userId = primaryKey.userId,
    //region PrimaryKey
    entryType = primaryKey.entryType,
    shopName = primaryKey.shopName,
    productId = primaryKey.productId,
    spNumber = primaryKey.spNumber,
    //endregion
    bookmarkPosition = bookmarkPosition,
    memo = memo,
    label = label,
    creationDate = creationDate,
    updateDate = creationDate,
    deleteFlg = deleteFlg
  )

  /**
   * These are compile-time constants so the annotations above can use them. Changing one changes
   * the column name in the schema, not just in Kotlin.
   */
  companion object {
    const val TABLE_NAME = "bookmark"

    const val C_BOOKMARK_ID = "bookmark_id" // DB固有ID
    const val C_ID = "id" // 栞固有ID
    const val C_USER_ID = "user_id"

    //region PrimaryKey
    const val C_ENTRY_TYPE = "entry_type"
    const val C_SHOP_NAME = "shop_name"
    const val C_PRODUCT_ID = "product_id"
    const val C_SP_NUMBER = "sp_number"
    //endregion

    const val C_BOOKMARK_POSITION = "bookmark_position"
    const val C_MEMO = "memo"
    const val C_LABEL = "label" // カラーマーカーID(~9) ,0は無し
    const val C_CREATION_DATE = "creation_date"
    const val C_UPDATE_DATE = "update_date"
    // Backs a Boolean property; Room stores it as an integer 0 or 1.
    const val C_DELETE_FLG = "delete_flg"
  }
}
