/*
 * Turns the shelf-list use-case result into the flat row list the shelf screen binds. The
 * purchased shelf always comes first, then the user shelves framed by a header row and a footer
 * row. Each book count becomes text through one shared helper. Every row is wrapped in a
 * ShelfListBindingModel before it is returned.
 */
package com.galratix.app.dmmbooks.shelf.bindingmodel.converter

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.galratix.app.books.domain.usecase.result.PurchasedShelfDataResult
import com.galratix.app.books.domain.usecase.result.ShelfDataResultList
import com.galratix.app.books.domain.usecase.result.UserShelfDataResult
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.shelf.bindingmodel.PurchasedShelfItem
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfContentItem
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItem
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfListBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.UserListFooterItem
import com.galratix.app.dmmbooks.shelf.bindingmodel.UserShelfHeaderItem
import com.galratix.app.dmmbooks.shelf.bindingmodel.UserShelfItem

object ShelfListItemBindingModelConverter {

    /**
     * [Int] 型の冊数を表示用のテキストに変換する
     */
    private fun convertBookCountText(integer: Int?, context: Context): String {
        // The helper returns a string resource and an optional value; only the resource id and
        // that value are used below.
        val bookCountTextRes = ShelfContentItem.bookCountTextRes(integer)
        // When a value is present it fills the resource's format argument; otherwise the resource
        // is read as plain text with no arguments.
        return bookCountTextRes.value?.let { value ->
            context.getString(bookCountTextRes.textResId, value)
        }
            ?: context.getString(bookCountTextRes.textResId)
    }

    /**
     * Row order is fixed: purchased shelf, header, user shelves in their input order, footer. With
     * two user shelves this gives five rows; with none it gives a single row.
     */
    fun convert(resultList: ShelfDataResultList, context: Context): List<ShelfListBindingModel> {
        return buildList<ShelfItem> {
            add(convertPurchasedShelfItem(resultList.purchasedShelf, context))

            val userShelfItems = resultList.userShelfList.map { result ->
                convertUserShelfItem(result, context)
            }
            val userShelfItemsPlus = buildList<ShelfItem> {
                // The header and footer are only added when at least one user shelf exists, so an
                // empty user list leaves no header or footer.
                if (userShelfItems.isNotEmpty()) {
                    add(UserShelfHeaderItem)
                    addAll(userShelfItems)
                    // Inside this branch the argument is always true.
                    add(UserListFooterItem(userShelfItems.isNotEmpty()))
                }
            }
            addAll(userShelfItemsPlus)
        }
            .map { ShelfListBindingModel(it) }
    }

    /**
     * 購入済み本棚のデータから画面表示データを作る
     */
    @VisibleForTesting
    fun convertPurchasedShelfItem(
        result: PurchasedShelfDataResult,
        context: Context,
    ): PurchasedShelfItem {
        return PurchasedShelfItem(
            shelfTitle = context.getString(
                AppResourceIds.string.shelf_list_purchased_shelf_title,
            ),
            bookCountText = convertBookCountText(result.bookCount, context),
        )
    }

    /**
     * ユーザー本棚リストから画面表示データを作る
     */
    fun convertUserShelfItem(
        result: UserShelfDataResult,
        context: Context,
    ): UserShelfItem {
        return UserShelfItem(
            id = result.shelfId,
            title = result.shelfName,
            bookCountText = convertBookCountText(result.bookCount, context),
            isLocked = result.isLocked,
        )
    }
}
