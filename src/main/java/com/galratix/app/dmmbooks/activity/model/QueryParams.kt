/*
 * Holds the query parameters of an app link and turns them into the library key of the linked
 * volume. parseUrl reads a link into an instance, rejecting links without a shop name or product
 * id. getPrimaryKey then builds the key for a given user, so the key is only available once a user
 * id is known.
 */
package com.galratix.app.dmmbooks.activity.model

import android.net.Uri
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import java.io.Serializable

/**
 * Parameters of an app link such as `//book.shop.example/applink/?action=download&shop_name=…&product_id=…&number=…&status_check=1`.
 */
data class QueryParams(
    val action: String?,
    val shopName: String,
    val productId: String,
    val number: String?,
    val statusCheck: String?,
) : Serializable {

    val isActionDownload: Boolean
        get() = action == ACTION_DOWNLOAD

    /**
     * Only the exact value "1" turns the check on; any other value, or no parameter, means false.
     */
    val isCheckItemStatus: Boolean
        get() = statusCheck == "1"

    /**
     * The library key of the linked volume for [userId], or null without a user.
     */
    fun getPrimaryKey(userId: String?): PrimaryKey? {
        if (userId.isNullOrEmpty()) return null
        // A missing or empty number becomes "0", the spNumber that MyLibraryItem treats as an
        // undivided volume. For example, an absent or empty number gives "0", while "3" stays "3".
        return PrimaryKey(userId, ENTRY_TYPE, shopName, productId, number?.takeIf { it.isNotEmpty() } ?: "0")
    }

    companion object {
        private const val ACTION_DOWNLOAD = "download"

        /** The provider that library items synced from the server carry as their entry type. */
        private const val ENTRY_TYPE = "DMM"

        /**
         * Reads the link; null when it has no shop name or product id.
         */
        @JvmStatic
        fun parseUrl(url: String?): QueryParams? {
            if (url.isNullOrEmpty()) return null
            val uri = Uri.parse(url)
            val shopName = uri.getQueryParameter("shop_name")
            val productId = uri.getQueryParameter("product_id")
            if (shopName.isNullOrEmpty() || productId.isNullOrEmpty()) return null
            return QueryParams(
                action = uri.getQueryParameter("action"),
                shopName = shopName,
                productId = productId,
                number = uri.getQueryParameter("number"),
                statusCheck = uri.getQueryParameter("status_check"),
            )
        }
    }
}
