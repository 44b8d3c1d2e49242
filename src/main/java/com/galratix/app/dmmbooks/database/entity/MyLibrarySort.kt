package com.galratix.app.dmmbooks.database.entity

/**
 * 本棚のデータベースモデル
 *
 */
data class MyLibrarySort(
        /**
         * 主キー
         */
        val primaryKey: PrimaryKey,
        /** シリーズID */
        val seriesId: String,
        /** メイン制作者ID */
        val mainMakerId: String,
        /** 本棚ID */
        val bookShelfId: Int,
        /** ソート順 */
        val sortOrder: Int
) {
    /**
     * コンストラクタ
     * @param userId       ユーザーID
     * @param entryType    エントリータイプ
     * @param shopName     取り次ぎ店名
     * @param productId    商品ID
     * @param seriesId     シリーズID
     * @param mainMakerId  メイン制作者ID
     * @param bookShelfId  本棚ID
     * @param sortOrder    ソート順
     */
    constructor(
            userId: String,
            entryType: String,
            shopName: String,
            productId: String,
            spNumber: String,
            seriesId: String,
            mainMakerId: String,
            bookShelfId: Int,
            sortOrder: Int): this(
            PrimaryKey(userId, entryType, shopName, productId, spNumber),
            seriesId,
            mainMakerId,
            bookShelfId,
            sortOrder
    )

    /**
     * Leaves out productId and spNumber, so every volume of one series by one main maker for the
     * same user and shop gets an equal key.
     */
    val seriesKey: SeriesKey
        get() = SeriesKey(
                primaryKey.userId,
                primaryKey.entryType,
                primaryKey.shopName,
                seriesId,
                mainMakerId
        )
    /**
     * Decided only from shop, series and main maker, the same inputs MyLibraryItem uses.
     */
    val isSeries: Boolean
        get() = MyLibraryItem.isSeries(primaryKey.shopName, seriesId, mainMakerId)
}
