/*
 * Sends screen and action events to Firebase Analytics through one private log helper, which each
 * public method calls with a fixed event name and key-value pairs. The nested enums supply the
 * text sent for each choice through their value field. Several methods instead send an enum's name
 * in lowercase, so renaming such a constant changes the logged text. log turns the pairs into a
 * Bundle, dropping null values and keeping Boolean, Int and Long values typed. @JvmStatic lets
 * Java callers call these methods on the class without going through INSTANCE.
 */
package com.galratix.app.dmmbooks.util.firebase

import android.content.Context
import android.os.Bundle
import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.navigation.BottomNavigationType
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import com.galratix.app.dmmbooks.shelf.ShelfStyle
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.SortUtil
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Firebase Analytics へ画面表示と操作のイベントを送る。
 * イベント名は操作ごとに固定で、パラメータは Bundle に文字列・数値・真偽値のまま入れる。
 */
object FirebaseAnalyticsManager {

    /**
     * The value, not the constant name, is what gets logged, and the two often differ: USER sends
     * "user_shelf" and SEARCH sends "shelf_search".
     */
    enum class ScreenNameType(val value: String) {
        HOME("home"), PURCHASED("purchased"), USER("user_shelf"), SHELF_LIST("shelf_list"), SEARCH("shelf_search"),
        SERIES("series"), SETTING("setting"), CATALOG("catalog"), CATALOG_BOOK_SEARCH("catalog_book_search"),
        CATALOG_LIST_SEARCH("catalog_list_search"), PRODUCT("product"), PRODUCT_OVERVIEW("product_overview"),
        PRODUCT_SERIES("product_series")
    }

    /**
     * Sent as viewer_type by the catalog viewer-open and buy-later events.
     */
    enum class ViewerType(val value: String) { DOWNLOAD("download"), STREAM("stream"), FREE("free"), TACHIYOMI("tachiyomi") }

    /**
     * Sent as screen_name by the login event, separately from ScreenNameType.
     */
    enum class LoginTapScreenName(val value: String) { CATALOG("catalog"), SETTING("setting"), WALKTHROUGH("walkthrough") }

    /**
     * Sent as add_type by sendActionEventAddBookUserShelf.
     */
    enum class ShelfBookAddType(val value: String) { PURCHASED("purchased"), USER("user"), SEARCH("search") }

    /**
     * Sent as delete_type by sendActionEventDeleteShelfBook.
     */
    enum class ShelfBookDeleteType(val value: String) { SHELF("shelf"), COVER("cover"), SEND_HIDDEN_BOOKS("send_hidden_books") }

    enum class ShelfEditScreenType(val value: String) { USER("user"), SHELF_LIST("shelf_list") }

    enum class ShelfCreateScreenType(val value: String) { PURCHASED("purchased"), SELF("user"), SHELF_LIST("shelf_list"), SEARCH("search") }

    enum class ShelfDeleteBookScreenType(val value: String) { PURCHASED("purchased"), USER("user"), SEARCH("search") }

    /**
     * Sent as route by sendActionEventCreateUserShelf; FROM_SHELFLIST sends "shelflist" with no
     * underscore.
     */
    enum class ShelfAddRoute(val value: String) { FROM_EDIT("edit"), FROM_LONGTAP("longtap"), FROM_MENU("menu"), FROM_SHELFLIST("shelflist") }

    /**
     * Sent as route by sendActionEventAddBookUserShelf; a null route leaves that key out.
     */
    enum class BookAddRoute(val value: String) { FIRST("first"), FROM_EDIT("edit"), FROM_LONGTAP("longtap") }

    enum class BookDeleteRoute(val value: String) { FROM_EDIT("edit"), FROM_LONGTAP("longtap") }

    /**
     * Shares the text "unread" with ReadStatus.UNREAD, so only the event name tells a status
     * change from a filter.
     */
    enum class ChangedReadingStatusType(val value: String) { UNREAD("unread"), FINISHED_READING("finished_reading") }

    enum class ReadStatus(val value: String) { READ("read"), UNREAD("unread") }

    /**
     * Sent as status by the download-status filter event.
     */
    enum class DownloadStatusName(val value: String) { DOWNLOADED("downloaded"), NOT_DOWNLOAD("not_download") }

    /**
     * Sent by sendActionEventShelfFilterCategory, joined into one comma-separated text.
     */
    enum class CategoryName(val value: String) { COMIC("comic"), NOVEL("novel"), PHOTO("photo"), BOOKS("books"), OTHERS("others") }

    /**
     * Sent as url_type by sendOpenUrlEvent.
     */
    enum class UrlType(val value: String) {
        FIRST_LAUNCH("first_launch"), UPDATE_DIALOG("update_dialog"), SERIES_ITEM_DETAIL("series_item_detail"),
        SETTINGS_ITEM("settings_item"), ARRIVAL_NOTICE("arrival_notice")
    }

    /**
     * The optional url_params of sendOpenUrlEvent. Most values drop the prefix in the constant
     * name, so DMM_BOOK_TOP sends "book_top".
     */
    enum class UrlParams(val value: String) {
        FIRST_LOGIN_TOP("first_login_top"), DMM_BOOK_TOP("book_top"), DMM_GBOOK_TOP("gbook_top"),
        DMM_DOUJIN_TOP("doujin_top"), DMM_LOVECUL_TL_TOP("lovecul_tl_top"), DMM_LOVECUL_BL_TOP("lovecul_bl_top")
    }

    /**
     * The only event names kept as constants; every other event name is written inline at its
     * method.
     */
    private const val EVENT_SCREEN_VIEW = "screen_view"
    private const val EVENT_OPEN_URL = "open_url"

    /**
     * Builds a fresh Bundle per call. A null value is skipped, so its key is absent rather than
     * empty. Boolean, Int and Long keep their types, and anything else, such as a String, List or
     * Map, is stored as its toString text. For example, ("route" to null, "index" to 3) yields a
     * Bundle holding only the int index = 3.
     */
    private fun log(context: Context, event: String, vararg params: Pair<String, Any?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            when (value) {
                null -> Unit
                is Boolean -> bundle.putBoolean(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        // Looks up the FirebaseAnalytics instance from the context on every event instead of
        // holding one, so the object keeps no state of its own.
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
    }

    /**
     * Builds the shared shelf_type parameter from the enum name in lowercase, so ShelfType.SELF
     * sends "self".
     */
    private fun shelf(shelfType: BookshelfModel.ShelfType) = "shelf_type" to shelfType.name.lowercase()

    /**
     * Bypasses log and passes the id, null included, straight to FirebaseAnalytics.
     */
    @JvmStatic
    fun setUserId(context: Context, userId: String?) = FirebaseAnalytics.getInstance(context).setUserId(userId)

    /**
     * Sends screen_view with screen_name. sendActionEventOpenScreenView sends the same parameter
     * under a different event name.
     */
    @JvmStatic
    fun sendScreenEvent(context: Context, screenNameType: ScreenNameType) =
        log(context, EVENT_SCREEN_VIEW, "screen_name" to screenNameType.value)

    @JvmStatic
    @JvmOverloads
    fun sendOpenUrlEvent(context: Context, urlType: UrlType, urlParams: UrlParams? = null) =
        log(context, EVENT_OPEN_URL, "url_type" to urlType.value, "url_params" to urlParams?.value)

    @JvmStatic
    fun sendActionEventOpenScreenView(context: Context, screenNameType: ScreenNameType) =
        log(context, "open_screen_view", "screen_name" to screenNameType.value)

    // region shelf
    @JvmStatic
    fun sendActionEventSyncBookshelf(context: Context) = log(context, "sync_bookshelf")

    /**
     * Events without parameters still go through log, which then sends an empty Bundle.
     */
    @JvmStatic
    fun sendActionEventSyncAllBookshelf(context: Context) = log(context, "sync_all_bookshelf")

    /**
     * Takes context last, unlike most methods here. This and the sort event send the lowercase
     * enum name, not a value field.
     */
    @JvmStatic
    fun sendActionEventShelfChangeListType(shelfType: BookshelfModel.ShelfType, style: ShelfStyle, context: Context) =
        log(context, "shelf_change_list_type", shelf(shelfType), "style" to style.name.lowercase())

    @JvmStatic
    fun sendActionEventShelChangeSort(shelfType: BookshelfModel.ShelfType, type: SortUtil.SortType, context: Context) =
        log(context, "shelf_change_sort", shelf(shelfType), "sort" to type.name.lowercase())

    @JvmStatic
    fun sendActionEventSeriesChangeListType(style: ShelfStyle, context: Context) =
        log(context, "series_change_list_type", "style" to style.name.lowercase())

    @JvmStatic
    fun sendActionEventSeriesChangeSort(sortType: SortUtil.SortType, context: Context) =
        log(context, "series_change_sort", "sort" to sortType.name.lowercase())

    @JvmStatic
    fun sendActionEventShelfEdit(context: Context, shelfType: BookshelfModel.ShelfType) = log(context, "shelf_edit", shelf(shelfType))

    @JvmStatic
    fun sendActionEventShelfBookSearch(context: Context, shelfType: BookshelfModel.ShelfType) =
        log(context, "shelf_book_search", shelf(shelfType))

    @JvmStatic
    fun sendActionEventShelfList(context: Context, shelfType: BookshelfModel.ShelfType) = log(context, "shelf_list", shelf(shelfType))

    @JvmStatic
    fun sendActionEventShelfListChangeShelfSort(context: Context) = log(context, "shelf_list_change_shelf_sort")

    /**
     * screen_type here and in the next two methods is a raw String, logged exactly as the caller
     * passes it.
     */
    @JvmStatic
    fun sendActionEventDeleteUserBookshelf(context: Context, screenType: String) =
        log(context, "delete_user_bookshelf", "screen_type" to screenType)

    @JvmStatic
    fun sendActionEventShelfUpdateUserShelf(context: Context, screenType: String) =
        log(context, "update_user_bookshelf", "screen_type" to screenType)

    /**
     * status stays a boolean in the Bundle rather than becoming text.
     */
    @JvmStatic
    fun sendActionEventShelfChangeUserShelfLock(context: Context, screenType: String, status: Boolean) =
        log(context, "change_user_bookshelf_lock", "screen_type" to screenType, "status" to status)

    /**
     * purchased stays a boolean and screen_type is always sent, while a null route leaves that key
     * out.
     */
    @JvmStatic
    fun sendActionEventCreateUserShelf(context: Context, purchased: Boolean, screenType: String, route: ShelfAddRoute?) =
        log(context, "create_user_bookshelf", "purchased" to purchased, "screen_type" to screenType, "route" to route?.value)

    @JvmStatic
    fun sendActionEventAddBookUserShelf(context: Context, addType: ShelfBookAddType, route: BookAddRoute?) =
        log(context, "add_book_user_bookshelf", "add_type" to addType.value, "route" to route?.value)

    /**
     * Sends delete_type, screen_type and route; only route may be missing.
     */
    @JvmStatic
    fun sendActionEventDeleteShelfBook(context: Context, deleteType: ShelfBookDeleteType, screenType: String, route: BookDeleteRoute?) =
        log(context, "delete_shelf_book", "delete_type" to deleteType.value, "screen_type" to screenType, "route" to route?.value)

    /**
     * Sends shelf_type from shelf() and status from the enum value, so ShelfType.SELF with UNREAD
     * gives shelf_type "self" and status "unread".
     */
    @JvmStatic
    fun sendActionEventBookReadingStatusChange(context: Context, shelfType: BookshelfModel.ShelfType, statusType: ChangedReadingStatusType) =
        log(context, "book_reading_status_change", shelf(shelfType), "status" to statusType.value)

    @JvmStatic
    fun sendActionEventShelfFilterReadStatus(context: Context, shelfType: BookshelfModel.ShelfType, status: ReadStatus) =
        log(context, "shelf_filter_read_status", shelf(shelfType), "status" to status.value)

    @JvmStatic
    fun sendActionEventShelfFilterDownloadStatus(context: Context, shelfType: BookshelfModel.ShelfType, status: DownloadStatusName) =
        log(context, "shelf_filter_download_status", shelf(shelfType), "status" to status.value)

    /**
     * Joins the category values with commas, so [COMIC, NOVEL] sends "comic,novel". An empty list
     * still sends the key, with empty text.
     */
    @JvmStatic
    fun sendActionEventShelfFilterCategory(context: Context, shelfType: BookshelfModel.ShelfType, category: List<CategoryName>) =
        log(context, "shelf_filter_category", shelf(shelfType), "category" to category.joinToString(",") { it.value })

    @JvmStatic
    fun sendActionEventShelfFilterNotAddition(context: Context, shelfType: BookshelfModel.ShelfType) =
        log(context, "shelf_filter_not_addition", shelf(shelfType))

    /**
     * expiration stays a boolean.
     */
    @JvmStatic
    fun sendActionEventShelfFilterExpiration(context: Context, shelfType: BookshelfModel.ShelfType, isExpiration: Boolean) =
        log(context, "shelf_filter_expiration", shelf(shelfType), "expiration" to isExpiration)

    @JvmStatic
    fun sendActionEventSearchResultTap(context: Context) = log(context, "search_result_tap")

    @JvmStatic
    fun sendActionEventSearchBookEditTap(context: Context) = log(context, "search_book_edit_tap")

    /**
     * nav is the enum name in lowercase and index stays an int; a null flag drops the flag key.
     */
    @JvmStatic
    fun sendActionEventNavTap(context: Context, navType: BottomNavigationType, index: Int, flag: Boolean?) =
        log(context, "nav_tap", "nav" to navType.name.lowercase(), "index" to index, "flag" to flag)
    // endregion

    // region series
    @JvmStatic
    fun sendActionEventSeriesAddBuyLater(context: Context, productId: String, categoryId: String?) =
        log(context, "series_add_buy_later", "product_id" to productId, "category_id" to categoryId)

    @JvmStatic
    fun sendActionEventSeriesFilterPurchaseStatusTap(context: Context) = log(context, "series_filter_purchase_status_tap")

    /**
     * The Boolean is logged under the key purchased, not status.
     */
    @JvmStatic
    fun sendActionEventSeriesFilterPurchaseStatus(context: Context, purchaseStatus: Boolean) =
        log(context, "series_filter_purchase_status", "purchased" to purchaseStatus)

    @JvmStatic
    fun sendActionEventSeriesDownloadAll(context: Context) = log(context, "series_download_all")
    // endregion

    // region viewer
    @JvmStatic
    fun sendActionEventViewerOpen(screenNameType: ScreenNameType, browsingType: DefaultBrowsingType, context: Context, item: MyLibraryItem) =
        log(context, "viewer_open", "screen_name" to screenNameType.value, "browsing_type" to browsingType.name.lowercase(),
            "product_id" to item.productId, "category_id" to item.categoryId)

    @JvmStatic
    fun sendActionEventCatalogViewerOpen(context: Context, screenNameType: ScreenNameType, viewerType: ViewerType) =
        log(context, "catalog_viewer_open", "screen_name" to screenNameType.value, "viewer_type" to viewerType.value)

    @JvmStatic
    fun sendActionEventAddBookmark(context: Context) = log(context, "add_bookmark")

    @JvmStatic
    fun sendActionEventAddMarker(context: Context) = log(context, "add_marker")

    @JvmStatic
    fun sendActionEventAutoScroll(context: Context) = log(context, "auto_scroll")

    /**
     * source is dropped when null, while viewer_type and product_id are always sent.
     */
    @JvmStatic
    fun sendActionEventAddBuyLater(context: Context, viewerType: ViewerType, productId: String, source: String?) =
        log(context, "add_buy_later", "viewer_type" to viewerType.value, "product_id" to productId, "source" to source)
    // endregion

    // region catalog
    @JvmStatic
    fun sendActionEventCatalogDetailItemTap(context: Context, item: CatalogItem) =
        log(context, "catalog_detail_item_tap", "item" to item.toString())

    /**
     * Sends the whole item as its toString text under item, next to display_id.
     */
    @JvmStatic
    fun sendActionEventCatalogTopItemTap(context: Context, displayId: String, item: CatalogItem) =
        log(context, "catalog_top_item_tap", "display_id" to displayId, "item" to item.toString())

    /**
     * Sends the filter map as its toString text, in the standard {key=[a, b]} form, rather than as
     * separate parameters.
     */
    @JvmStatic
    fun sendActionEventCatalogFilterTap(context: Context, searchFilters: Map<CatalogParentFilterKey, List<CatalogChildFilterKey>>) =
        log(context, "catalog_filter_tap", "filters" to searchFilters.toString())

    @JvmStatic
    fun sendActionEventCatalogListSearchFilterTap(context: Context, searchFilters: Map<CatalogParentFilterKey, List<CatalogChildFilterKey>>) =
        log(context, "catalog_list_search_filter_tap", "filters" to searchFilters.toString())

    @JvmStatic
    fun sendActionEventCatalogListSearchItemTap(context: Context) = log(context, "catalog_list_search_item_tap")

    /**
     * Like the catalog sort event below, sends the enum name in lowercase.
     */
    @JvmStatic
    fun sendActionEventCatalogListSearchSortTap(context: Context, sortType: CatalogSearchSortType) =
        log(context, "catalog_list_search_sort_tap", "sort" to sortType.name.lowercase())

    @JvmStatic
    fun sendActionEventCatalogSortTap(context: Context, sortType: CatalogSearchSortType) =
        log(context, "catalog_sort_tap", "sort" to sortType.name.lowercase())

    /**
     * Sends viewer_type, screen_name and product_id, none of which can be null.
     */
    @JvmStatic
    fun sendActionEventCatalogViewerAddBuyLater(context: Context, viewerType: ViewerType, screenName: ScreenNameType, productId: String) =
        log(context, "catalog_viewer_add_buy_later", "viewer_type" to viewerType.value, "screen_name" to screenName.value, "product_id" to productId)

    @JvmStatic
    fun sendActionEventCatalogAddBuyLater(context: Context, screenName: ScreenNameType, productId: String) =
        log(context, "catalog_add_buy_later", "screen_name" to screenName.value, "product_id" to productId)

    @JvmStatic
    fun sendActionEventCatalogDeleteBuyLater(context: Context, screenName: ScreenNameType, productId: String) =
        log(context, "catalog_delete_buy_later", "screen_name" to screenName.value, "product_id" to productId)

    @JvmStatic
    fun sendActionEventCatalogBookFreeMoreTap(context: Context) = log(context, "catalog_book_free_more_tap")

    @JvmStatic
    fun sendActionEventCatalogBookSearchItemTap(context: Context) = log(context, "catalog_book_search_item_tap")

    @JvmStatic
    fun sendActionEventCatalogBookSearchTap(context: Context) = log(context, "catalog_book_search_tap")

    /**
     * The search word is sent as entered, under the key word.
     */
    @JvmStatic
    fun sendActionEventCatalogBookSearchWord(context: Context, searchWord: String) =
        log(context, "catalog_book_search_word", "word" to searchWord)

    @JvmStatic
    fun sendActionEventProductAddAllBuyLater(context: Context) = log(context, "product_add_all_buy_later")

    @JvmStatic
    fun sendActionEventProductSeriesAddAllBuyLater(context: Context) = log(context, "product_series_add_all_buy_later")

    /**
     * Here status is a String from the caller, unlike the Boolean purchase status of the series
     * filter.
     */
    @JvmStatic
    fun sendActionEventProductSeriesPurchaseStatus(context: Context, purchaseStatus: String) =
        log(context, "product_series_purchase_status", "status" to purchaseStatus)

    /**
     * ascending stays a boolean.
     */
    @JvmStatic
    fun sendActionEventProductSeriesSortTap(context: Context, ascending: Boolean) =
        log(context, "product_series_sort_tap", "ascending" to ascending)

    @JvmStatic
    fun sendActionEventProductSeriesBookTap(context: Context) = log(context, "product_series_book_tap")
    // endregion

    // region account, notices, downloads, data
    @JvmStatic
    fun sendActionEventLogin(context: Context, screenName: LoginTapScreenName) = log(context, "login", "screen_name" to screenName.value)

    @JvmStatic
    fun sendActionEventRegistration(context: Context) = log(context, "registration")

    @JvmStatic
    fun sendActionEventWithdraw(context: Context) = log(context, "withdraw")

    @JvmStatic
    fun sendActionEventNoticeInfoModal(context: Context) = log(context, "notice_info_modal")

    @JvmStatic
    fun sendActionEventNotice(context: Context) = log(context, "notice")

    @JvmStatic
    fun sendActionEventReviewPromote(context: Context) = log(context, "review_promote")

    /**
     * Sends the setting before and after the change as booleans under old and new.
     */
    @JvmStatic
    fun sendActionEventDeviceAllNotice(context: Context, oldFlag: Boolean, newFlag: Boolean) =
        log(context, "device_all_notice", "old" to oldFlag, "new" to newFlag)

    /**
     * flag stays a boolean, as in the download notice event.
     */
    @JvmStatic
    fun sendActionEventCampaignNotice(context: Context, isFlag: Boolean) = log(context, "campaign_notice", "flag" to isFlag)

    @JvmStatic
    fun sendActionEventDownloadNotice(context: Context, isFlag: Boolean) = log(context, "download_notice", "flag" to isFlag)

    /**
     * status is a caller-supplied String, logged verbatim.
     */
    @JvmStatic
    fun sendActionEventDownloadStart(context: Context, downloadStartStatus: String) =
        log(context, "download_start", "status" to downloadStartStatus)

    @JvmStatic
    fun sendActionEventDownloadCheckCancel(context: Context) = log(context, "download_check_cancel")

    /**
     * Save and load are logged as two separate events, neither with parameters.
     */
    @JvmStatic
    fun sendActionEventTransferDataSave(context: Context) = log(context, "transfer_data_save")

    @JvmStatic
    fun sendActionEventTransferDataLoad(context: Context) = log(context, "transfer_data_load")
    // endregion
}
