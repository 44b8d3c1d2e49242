/*
 * Forwards app analytics events to FirebaseAnalyticsManager, attaching the Context held by Tracker
 * so callers pass only the event's own arguments. Most methods are one-line pass-throughs. A few
 * convert a BookshelfModel.ShelfType and an Editable.EntryPoint into a screen-type value and a
 * route enum first, and send nothing when the shelf type has no mapping.
 * sendActionEventShelfFilter instead splits one filter tap into several events. Tracker keeps no
 * state besides the Context, so its methods can be called in any order.
 */
package com.galratix.app.dmmbooks.domain.repository

import android.content.Context
import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.navigation.BottomNavigationType
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import com.galratix.app.dmmbooks.shelf.Editable
import com.galratix.app.dmmbooks.shelf.ShelfStyle
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.SortUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager

/**
 * The constructor Context is passed to every FirebaseAnalyticsManager call except in
 * sendActionEventShelfFilter, whose own context parameter shadows this field.
 */
class Tracker(private val context: Context) {

    /**
     * userId is nullable and forwarded unchanged; this method does not check or transform it.
     */
    fun setUserId(userId: String?) {
        FirebaseAnalyticsManager.setUserId(context, userId)
    }

    fun sendScreenEvent(screenNameType: FirebaseAnalyticsManager.ScreenNameType) {
        FirebaseAnalyticsManager.sendScreenEvent(context, screenNameType)
    }

    fun sendSyncAllBookShelfEvent() {
        FirebaseAnalyticsManager.sendActionEventSyncAllBookshelf(context)
    }

    fun sendSyncBookShelfEvent() {
        FirebaseAnalyticsManager.sendActionEventSyncBookshelf(context)
    }

    /**
     * Unlike most wrappers, this call and the sort and series-style calls below pass context as
     * the last argument, matching the order FirebaseAnalyticsManager's methods take.
     */
    fun sendShelfStyleTapEvent(shelfType: BookshelfModel.ShelfType, style: ShelfStyle) {
        FirebaseAnalyticsManager.sendActionEventShelfChangeListType(shelfType, style, context)
    }

    fun sendShelfSortTapEvent(shelfType: BookshelfModel.ShelfType, type: SortUtil.SortType) {
        FirebaseAnalyticsManager.sendActionEventShelChangeSort(shelfType, type, context)
    }

    fun sendSeriesShelfStyleTapEvent(style: ShelfStyle) {
        FirebaseAnalyticsManager.sendActionEventSeriesChangeListType(style, context)
    }

    /**
     * The raw ShelfType is forwarded here, while the delete, rename and lock methods below convert
     * it to a ShelfEditScreenType value first.
     */
    fun sendShelfEdit(shelfType: BookshelfModel.ShelfType) {
        FirebaseAnalyticsManager.sendActionEventShelfEdit(context, shelfType)
    }

    fun sendSearchResultTapEvent() {
        FirebaseAnalyticsManager.sendActionEventSearchResultTap(context)
    }

    // 「あとで買う」追加タップ
    fun sendActionEventAddBuyLater(viewerType: FirebaseAnalyticsManager.ViewerType, productId: String, source: String?) {
        FirebaseAnalyticsManager.sendActionEventAddBuyLater(context, viewerType, productId, source)
    }

    // 一括追加タップ
    fun sendActionProductAddAllBuyLater() {
        FirebaseAnalyticsManager.sendActionEventProductAddAllBuyLater(context)
    }

    fun sendActionEventNoticeInfoModal() {
        FirebaseAnalyticsManager.sendActionEventNoticeInfoModal(context)
    }

    fun sendActionEventDeleteUserBookshelf(shelfType: BookshelfModel.ShelfType) {
        // Only SELF and LIST have a ShelfEditScreenType. Any other shelf type, such as PURCHASED,
        // returns before the send, so no delete event is recorded for it.
        val screenType = when (shelfType) {
            BookshelfModel.ShelfType.SELF -> FirebaseAnalyticsManager.ShelfEditScreenType.USER.value
            BookshelfModel.ShelfType.LIST -> FirebaseAnalyticsManager.ShelfEditScreenType.SHELF_LIST.value
            else -> return
        }
        FirebaseAnalyticsManager.sendActionEventDeleteUserBookshelf(context, screenType)
    }

    fun sendActionEventChangeNameUserBookshelf(shelfType: BookshelfModel.ShelfType) {
        // Uses the same SELF/LIST mapping and early return as the delete event, so renames from
        // other shelf types are not sent.
        val screenType = when (shelfType) {
            BookshelfModel.ShelfType.SELF -> FirebaseAnalyticsManager.ShelfEditScreenType.USER.value
            BookshelfModel.ShelfType.LIST -> FirebaseAnalyticsManager.ShelfEditScreenType.SHELF_LIST.value
            else -> return
        }
        FirebaseAnalyticsManager.sendActionEventShelfUpdateUserShelf(context, screenType)
    }

    fun sendActionEventChangeLockUserBookshelf(status: Boolean, shelfType: BookshelfModel.ShelfType) {
        // Uses the same mapping as the delete event. status is forwarded after the screen type, so
        // a lock toggle on LIST sends SHELF_LIST's value plus the new Boolean.
        val screenType = when (shelfType) {
            BookshelfModel.ShelfType.SELF -> FirebaseAnalyticsManager.ShelfEditScreenType.USER.value
            BookshelfModel.ShelfType.LIST -> FirebaseAnalyticsManager.ShelfEditScreenType.SHELF_LIST.value
            else -> return
        }
        FirebaseAnalyticsManager.sendActionEventShelfChangeUserShelfLock(context, screenType, status)
    }

    fun sendActionEventLogin(screenName: FirebaseAnalyticsManager.LoginTapScreenName) {
        FirebaseAnalyticsManager.sendActionEventLogin(context, screenName)
    }

    fun sendActionEventBookReadingStatusChange(shelfType: BookshelfModel.ShelfType, statusType: FirebaseAnalyticsManager.ChangedReadingStatusType) {
        FirebaseAnalyticsManager.sendActionEventBookReadingStatusChange(context, shelfType, statusType)
    }

    fun sendActionEventWithdraw() {
        FirebaseAnalyticsManager.sendActionEventWithdraw(context)
    }

    /**
     * flag defaults to null, so callers that omit it send a null flag rather than false.
     */
    fun sendActionEventNavTap(navType: BottomNavigationType, index: Int, flag: Boolean? = null) {
        FirebaseAnalyticsManager.sendActionEventNavTap(context, navType, index, flag)
    }

    /**
     * Argument order differs from most calls here: the screen and browsing types come before the
     * Context, and the library item comes last.
     */
    fun sendActionEventViewerOpen(screenNameType: FirebaseAnalyticsManager.ScreenNameType, browsingType: DefaultBrowsingType, item: MyLibraryItem) {
        FirebaseAnalyticsManager.sendActionEventViewerOpen(screenNameType, browsingType, context, item)
    }

    fun sendActionEventOpenScreenView(screenNameType: FirebaseAnalyticsManager.ScreenNameType) {
        FirebaseAnalyticsManager.sendActionEventOpenScreenView(context, screenNameType)
    }

    fun sendActionEventCreateUserShelf(purchased: Boolean, shelfType: BookshelfModel.ShelfType, entryPoint: Editable.EntryPoint?) {
        // Four shelf types map to a ShelfCreateScreenType. Any other type returns early and no
        // creation event is sent, even when entryPoint is set.
        val screenType = when (shelfType) {
            BookshelfModel.ShelfType.PURCHASED -> FirebaseAnalyticsManager.ShelfCreateScreenType.PURCHASED.value
            BookshelfModel.ShelfType.SELF -> FirebaseAnalyticsManager.ShelfCreateScreenType.SELF.value
            BookshelfModel.ShelfType.LIST -> FirebaseAnalyticsManager.ShelfCreateScreenType.SHELF_LIST.value
            BookshelfModel.ShelfType.SEARCH -> FirebaseAnalyticsManager.ShelfCreateScreenType.SEARCH.value
            else -> return
        }
        // 編集・ロングタップ以外は棚種別から経路を決める
        val route = when (entryPoint) {
            // The entry point decides the route before the shelf type does: BUTTON or LONG_TAP
            // gives the same route on every shelf.
            Editable.EntryPoint.BUTTON -> FirebaseAnalyticsManager.ShelfAddRoute.FROM_EDIT
            Editable.EntryPoint.LONG_TAP -> FirebaseAnalyticsManager.ShelfAddRoute.FROM_LONGTAP
            else -> when (shelfType) {
                // Reached when entryPoint is null or any value other than BUTTON and LONG_TAP. For
                // example, PURCHASED with a null entry point gives screen PURCHASED and route
                // FROM_MENU, while SEARCH gives screen SEARCH and route null.
                BookshelfModel.ShelfType.PURCHASED,
                BookshelfModel.ShelfType.SELF -> FirebaseAnalyticsManager.ShelfAddRoute.FROM_MENU
                BookshelfModel.ShelfType.LIST -> FirebaseAnalyticsManager.ShelfAddRoute.FROM_SHELFLIST
                else -> null
            }
        }
        FirebaseAnalyticsManager.sendActionEventCreateUserShelf(context, purchased, screenType, route)
    }

    /**
     * 本棚追加
     *
     * @param addType    追加場所となる一覧
     * @param entryPoint 追加経路
     */
    fun sendActionEventAddBookUserShelf(addType: FirebaseAnalyticsManager.ShelfBookAddType, entryPoint: Editable.EntryPoint?) {
        // Unlike the shelf-creation and book-deletion routes, NONE maps here to FIRST. A null
        // entryPoint, or any other value, sends a null route.
        val route = when (entryPoint) {
            Editable.EntryPoint.BUTTON -> FirebaseAnalyticsManager.BookAddRoute.FROM_EDIT
            Editable.EntryPoint.LONG_TAP -> FirebaseAnalyticsManager.BookAddRoute.FROM_LONGTAP
            Editable.EntryPoint.NONE -> FirebaseAnalyticsManager.BookAddRoute.FIRST
            else -> null
        }
        // addType is forwarded as given; no shelf type is involved, so this event never returns
        // early.
        FirebaseAnalyticsManager.sendActionEventAddBookUserShelf(context, addType, route)
    }

    fun sendActionEventDeleteShelfBook(deleteType: FirebaseAnalyticsManager.ShelfBookDeleteType, shelfType: BookshelfModel.ShelfType, entryPoint: Editable.EntryPoint?) {
        // Only PURCHASED, SELF and SEARCH have a delete screen type. LIST and any other type
        // return before sending, although sendActionEventCreateUserShelf does accept LIST.
        val screenType = when (shelfType) {
            BookshelfModel.ShelfType.PURCHASED -> FirebaseAnalyticsManager.ShelfDeleteBookScreenType.PURCHASED.value
            BookshelfModel.ShelfType.SELF -> FirebaseAnalyticsManager.ShelfDeleteBookScreenType.USER.value
            BookshelfModel.ShelfType.SEARCH -> FirebaseAnalyticsManager.ShelfDeleteBookScreenType.SEARCH.value
            else -> return
        }
        // Only the two explicit entry points yield a route. NONE and null both send null, so a
        // NONE delete and a null delete are recorded the same way.
        val route = when (entryPoint) {
            Editable.EntryPoint.BUTTON -> FirebaseAnalyticsManager.BookDeleteRoute.FROM_EDIT
            Editable.EntryPoint.LONG_TAP -> FirebaseAnalyticsManager.BookDeleteRoute.FROM_LONGTAP
            else -> null
        }
        FirebaseAnalyticsManager.sendActionEventDeleteShelfBook(context, deleteType, screenType, route)
    }

    fun sendActionEventShelfBookSearch(shelfType: BookshelfModel.ShelfType) {
        FirebaseAnalyticsManager.sendActionEventShelfBookSearch(context, shelfType)
    }

    /**
     * 各棚のフィルターボタン押下のイベント送信
     *
     * @param context               コンテキスト
     * @param shelfType             棚種別
     * @param category              カテゴリー
     * @param isNotAddition         未追加書籍の有無
     * @param isExpiration          期限
     * @param status                読書ステータス
     * @param downloadNameEventType ダウンロードステータス
     */
    fun sendActionEventShelfFilter(
        context: Context,
        shelfType: BookshelfModel.ShelfType,
        status: FirebaseAnalyticsManager.ReadStatus?,
        downloadNameEventType: FirebaseAnalyticsManager.DownloadStatusName?,
        isNotAddition: Boolean,
        isExpiration: Boolean,
        category: List<FirebaseAnalyticsManager.CategoryName>?,
    ) {
        // Each non-null filter dimension sends its own event, in this order: read status, download
        // status, category, not-added, expiration. With status set, download status null, category
        // an empty list, isNotAddition false and isExpiration false, three events are sent: read
        // status, category (the empty list is still non-null) and expiration with false.
        if (status != null) {
            FirebaseAnalyticsManager.sendActionEventShelfFilterReadStatus(context, shelfType, status)
        }
        if (downloadNameEventType != null) {
            FirebaseAnalyticsManager.sendActionEventShelfFilterDownloadStatus(context, shelfType, downloadNameEventType)
        }
        if (category != null) {
            FirebaseAnalyticsManager.sendActionEventShelfFilterCategory(context, shelfType, category)
        }
        // The not-added event is sent only when the flag is true, so false sends nothing for this
        // dimension.
        if (isNotAddition) {
            FirebaseAnalyticsManager.sendActionEventShelfFilterNotAddition(context, shelfType)
        }
        // Expiration is sent on every call, carrying the Boolean as is, so each filter tap records
        // at least this one event.
        FirebaseAnalyticsManager.sendActionEventShelfFilterExpiration(context, shelfType, isExpiration)
    }

    fun sendActionEventShelfList(shelfType: BookshelfModel.ShelfType) {
        FirebaseAnalyticsManager.sendActionEventShelfList(context, shelfType)
    }

    fun sendActionEventShelfListChangeShelfSort() {
        FirebaseAnalyticsManager.sendActionEventShelfListChangeShelfSort(context)
    }

    /**
     * ダウンロード開始ボタン押下
     */
    fun sendActionEventDownloadStart(downloadStartStatus: String) {
        // The status string is forwarded unchanged; this method does not validate it.
        FirebaseAnalyticsManager.sendActionEventDownloadStart(context, downloadStartStatus)
    }

    /**
     * ダウンロード確認画面のキャンセルボタン押下
     */
    fun sendActionEventDownloadCheckCancel() {
        FirebaseAnalyticsManager.sendActionEventDownloadCheckCancel(context)
    }

    // 端末お知らせ
    fun sendActionEventDeviceAllNotice(oldFlag: Boolean, newFlag: Boolean = false) {
        // newFlag defaults to false, so a call with only oldFlag reports the setting as turned
        // off.
        FirebaseAnalyticsManager.sendActionEventDeviceAllNotice(context, oldFlag, newFlag)
    }

    // キャンペーンお知らせ
    fun sendActionEventCampaignNotice(isFlag: Boolean) {
        // isFlag is forwarded unchanged, the same as in the download-notice event below.
        FirebaseAnalyticsManager.sendActionEventCampaignNotice(context, isFlag)
    }

    // ダウンロードお知らせ
    fun sendActionEventDownloadNotice(isFlag: Boolean) {
        FirebaseAnalyticsManager.sendActionEventDownloadNotice(context, isFlag)
    }

    // ブックレビュープロモート
    fun sendActionEventReviewPromote() {
        FirebaseAnalyticsManager.sendActionEventReviewPromote(context)
    }

    // お知らせボタンタップ
    fun sendActionEventNotice() {
        FirebaseAnalyticsManager.sendActionEventNotice(context)
    }

    fun sendActionEventCatalogDetailItemTap(item: CatalogItem) {
        // The whole CatalogItem is forwarded, leaving it to FirebaseAnalyticsManager to choose
        // which fields to send.
        FirebaseAnalyticsManager.sendActionEventCatalogDetailItemTap(context, item)
    }

    fun sendActionEventCatalogFilterTap(searchFilters: Map<CatalogParentFilterKey, List<CatalogChildFilterKey>>) {
        // The filter map, parent keys to their selected child keys, is forwarded unchanged, the
        // same as in the list-search filter event below.
        FirebaseAnalyticsManager.sendActionEventCatalogFilterTap(context, searchFilters)
    }

    fun sendActionEventCatalogListSearchFilterTap(searchFilters: Map<CatalogParentFilterKey, List<CatalogChildFilterKey>>) {
        FirebaseAnalyticsManager.sendActionEventCatalogListSearchFilterTap(context, searchFilters)
    }

    fun sendActionEventCatalogListSearchItemTap() {
        FirebaseAnalyticsManager.sendActionEventCatalogListSearchItemTap(context)
    }

    fun sendActionEventCatalogListSearchSortTap(sortType: CatalogSearchSortType) {
        // The sort type is forwarded as given. sendActionEventCatalogSortTap takes the same type
        // but calls a different FirebaseAnalyticsManager method.
        FirebaseAnalyticsManager.sendActionEventCatalogListSearchSortTap(context, sortType)
    }

    fun sendActionEventCatalogSortTap(sortType: CatalogSearchSortType) {
        FirebaseAnalyticsManager.sendActionEventCatalogSortTap(context, sortType)
    }

    fun sendActionEventCatalogTopItemTap(displayId: String, item: CatalogItem) {
        // displayId is forwarded next to the item, so the top-screen tap carries both values.
        FirebaseAnalyticsManager.sendActionEventCatalogTopItemTap(context, displayId, item)
    }

    fun sendActionEventCatalogViewerAddBuyLater(viewerType: FirebaseAnalyticsManager.ViewerType, screenName: FirebaseAnalyticsManager.ScreenNameType, productId: String) {
        // Differs from sendActionEventCatalogAddBuyLater only in that viewerType is also forwarded
        // before the screen name.
        FirebaseAnalyticsManager.sendActionEventCatalogViewerAddBuyLater(context, viewerType, screenName, productId)
    }

    fun sendActionEventCatalogAddBuyLater(screenName: FirebaseAnalyticsManager.ScreenNameType, productId: String) {
        FirebaseAnalyticsManager.sendActionEventCatalogAddBuyLater(context, screenName, productId)
    }

    fun sendActionEventCatalogDeleteBuyLater(screenName: FirebaseAnalyticsManager.ScreenNameType, productId: String) {
        // Takes the same arguments as the catalog add call but sends the delete event.
        FirebaseAnalyticsManager.sendActionEventCatalogDeleteBuyLater(context, screenName, productId)
    }

    fun sendActionEventCatalogBookFreeMoreTap() {
        FirebaseAnalyticsManager.sendActionEventCatalogBookFreeMoreTap(context)
    }

    fun sendActionEventCatalogBookSearchItemTap() {
        FirebaseAnalyticsManager.sendActionEventCatalogBookSearchItemTap(context)
    }

    fun sendActionEventCatalogBookSearchTap() {
        FirebaseAnalyticsManager.sendActionEventCatalogBookSearchTap(context)
    }

    fun sendActionEventCatalogBookSearchWord(searchWord: String) {
        // The search word is forwarded as typed; this method does not trim it or check whether it
        // is empty.
        FirebaseAnalyticsManager.sendActionEventCatalogBookSearchWord(context, searchWord)
    }

    //region 作品シリーズ画面
    fun sendActionEventProductSeriesAddAllBuyLater() {
        FirebaseAnalyticsManager.sendActionEventProductSeriesAddAllBuyLater(context)
    }

    fun sendActionEventProductSeriesPurchaseStatus(purchaseStatus: String) {
        // purchaseStatus is a String here, while sendActionEventSeriesFilterPurchaseStatus takes a
        // Boolean.
        FirebaseAnalyticsManager.sendActionEventProductSeriesPurchaseStatus(context, purchaseStatus)
    }

    fun sendActionEventProductSeriesSortTap(ascending: Boolean) {
        // ascending is forwarded as is, so true and false record the two sort directions.
        FirebaseAnalyticsManager.sendActionEventProductSeriesSortTap(context, ascending)
    }

    fun sendActionEventProductSeriesBookTap() {
        FirebaseAnalyticsManager.sendActionEventProductSeriesBookTap(context)
    }
    //endregion

    fun sendActionEventCatalogViewerOpen(screenNameType: FirebaseAnalyticsManager.ScreenNameType, viewerType: FirebaseAnalyticsManager.ViewerType) {
        FirebaseAnalyticsManager.sendActionEventCatalogViewerOpen(context, screenNameType, viewerType)
    }

    fun sendActionEventSeriesFilterPurchaseStatusTap() {
        FirebaseAnalyticsManager.sendActionEventSeriesFilterPurchaseStatusTap(context)
    }

    fun sendActionEventSeriesFilterPurchaseStatus(purchaseStatus: Boolean) {
        // The Boolean purchase status is forwarded unchanged.
        FirebaseAnalyticsManager.sendActionEventSeriesFilterPurchaseStatus(context, purchaseStatus)
    }

    fun sendActionEventSeriesDownloadAll() {
        FirebaseAnalyticsManager.sendActionEventSeriesDownloadAll(context)
    }

    fun sendActionEventRegistration() {
        FirebaseAnalyticsManager.sendActionEventRegistration(context)
    }

}
