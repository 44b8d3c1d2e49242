/*
 * Implements the catalog top interface with fixed sample data, so the screen can be rendered
 * without any loading. The companion object builds the sample lists once per class. uiState wraps
 * them in a single CatalogTopUiStateImpl held by a MutableStateFlow that nothing writes to. Every
 * callback is empty, so the state never changes after construction and the order of calls has no
 * effect.
 */
package com.galratix.app.books.ui.screens.catalog.top

import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.domain.model.FreeItem
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.NotPurchasedItem
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.RankingItem
import com.galratix.app.books.domain.model.RecommendItem
import com.galratix.app.books.domain.model.Thumbnail
import com.galratix.app.books.ui.components.model.AlertDialogAction
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.books.ui.screens.catalog.top.model.CatalogTopUiState
import com.galratix.app.books.ui.screens.catalog.top.model.CatalogTopUiStateImpl

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class FakeCatalogTopViewModel : CatalogTopViewModelInterface {
    companion object {
        /**
         * LONG_TITLE is SHORT_TITLE repeated ten times; recommend, free and ranking items use it,
         * while not-purchased items use SHORT_TITLE, so cards are shown with both title lengths.
         */
        private const val LONG_TITLE = "作品名作品名作品名作品名作品名作品名作品名作品名作品名作品名"
        private const val SHORT_TITLE = "作品名"

        /**
         * Twenty items whose seriesId and productId are both the index as a string, so keys run
         * from 0 to 19 and are unique within this list but repeat across the other lists.
         * isAddedToBuyLater is true on even indices, so 10 of 20 start checked, for example i = 4
         * is true and i = 3 is false.
         */
        private val dummyNotPurchasedItems = (0 until 20).map { i ->
            NotPurchasedItem(
                key = PrimaryKey(seriesId = i.toString(), productId = i.toString()),
                thumbnail = Thumbnail(imageUrl = "", isRatingNG = false, isToon = false),
                labels = listOf(Label.EXCLUSIVE),
                title = SHORT_TITLE,
                campaign = Campaign(freeItemCount = null, discountRate = 10, cashbackRate = null),
                isAddedToBuyLater = i % 2 == 0,
                shopName = "gbook",
            )
        }

        /**
         * Forty items, twice as many as the other sections, each with a 3 percent cashback and no
         * discount or free count.
         */
        private val dummyRecommendItems = (0 until 40).map { i ->
            RecommendItem(
                key = PrimaryKey(seriesId = i.toString(), productId = i.toString()),
                thumbnail = Thumbnail(imageUrl = "", isRatingNG = false, isToon = false),
                labels = listOf(Label.NEW_VOLUME_AVAILABLE),
                title = LONG_TITLE,
                campaign = Campaign(freeItemCount = null, discountRate = null, cashbackRate = 3),
            )
        }

        /**
         * Twenty free items, each with freeItemCount 1 and no discount or cashback.
         */
        private val dummyFreeItems = (0 until 20).map { i ->
            FreeItem(
                key = PrimaryKey(seriesId = i.toString(), productId = i.toString()),
                thumbnail = Thumbnail(imageUrl = "", isRatingNG = false, isToon = false),
                labels = listOf(Label.EXCLUSIVE_AVAILABLE),
                title = LONG_TITLE,
                campaign = Campaign(freeItemCount = 1, discountRate = null, cashbackRate = null),
                viewerUrl = "",
            )
        }

        /**
         * A lambda rather than a list: each call builds a new list of 20 items tagged with the
         * given type, and it is called three times below, once per ranking type.
         */
        private val dummyRankingItems = { type: RankingItem.Type ->
            (0 until 20).map { i ->
                RankingItem(
                    key = PrimaryKey(seriesId = i.toString(), productId = i.toString()),
                    thumbnail = Thumbnail(imageUrl = "", isRatingNG = false, isToon = false),
                    labels = listOf(Label.EXCLUSIVE_AVAILABLE),
                    title = LONG_TITLE,
                    campaign = Campaign(freeItemCount = null, discountRate = null, cashbackRate = 10),
                    type = type,
                )
            }
        }
    }

    /**
     * Starts logged out with no alert dialog; since no method here updates the flow, this is the
     * only value collectors ever see.
     */
    override val uiState: StateFlow<CatalogTopUiState> = MutableStateFlow(
        CatalogTopUiStateImpl(
            isLoggedIn = false,
            alertDialog = null,
            notPurchasedItems = dummyNotPurchasedItems,
            recommendItems = dummyRecommendItems,
            freeItems = dummyFreeItems,
            maleComicRankingItems = dummyRankingItems(RankingItem.Type.MALE_COMIC),
            femaleComicRankingItems = dummyRankingItems(RankingItem.Type.FEMALE_COMIC),
            novelRankingItems = dummyRankingItems(RankingItem.Type.NOVEL),
        ),
    )

    /**
     * Like every override below, this ignores its input, so login changes never reach uiState.
     */
    override fun onLoginStatusChanged(isLoggedIn: Boolean) {
        // Nothing to do
    }

    override fun onCSAMStatusChanged(isCSAM: Boolean) {
        // Nothing to do
    }

    override fun onReselectCatalogTab() {
        // Nothing to do
    }

    override fun onSelectCatalogTab(tabIndex: Int, isCatalogScreenAppeared: Boolean) {
        // Nothing to do
    }

    override fun onCheckedBuyLaterButton(item: NotPurchasedItem) {
        // Nothing to do
    }

    override fun onClickFreeViewerButton(viewerUrl: String) {
        // Nothing to do
    }

    override fun onChangeSearchBarExpanded(active: Boolean) {
        // Nothing to do
    }

    /**
     * Unlike onClickAlertButtonAction, no event is sent and nothing is cleared; alertDialog starts
     * null and stays so.
     */
    override fun onClickAlertButton(action: AlertDialogAction) {
        // Nothing to do
    }

    /**
     * No reload takes place, so the sample lists stay as built in the companion object.
     */
    override fun onClickReloadButton(isAllReload: Boolean, type: CatalogSectionItem.Type?) {
        // Nothing to do
    }

    override fun onClickCatalogItem(index: Int, item: CatalogItem) {
        // Nothing to do
    }

    override fun onClickCatalogFreeMoreReadButton() {
        // Nothing to do
    }

    override fun onClickNotPurchasedSectionHeader() {
        // Nothing to do
    }

    override fun onClickSearchResult(item: CatalogItem) {
        // Nothing to do
    }

    override fun onCompleteAutoScroll() {
        // Nothing to do
    }

    override fun readyToShowTipsBottomSheetFromMainShelf(isCatalogScreenInitialized: Boolean) {
        // Nothing to do
    }

    override fun readyToShowTipsBottomSheetFromCatalogFreeList() {
        // Nothing to do
    }

    override fun showTipsSearchBarNewFunction() {
        // Nothing to do
    }

    override fun sendSearchBarScreenEvent() {
        // Nothing to do
    }

    override fun closeTipsSearchBarNewFunction() {
        // Nothing to do
    }

    override fun closeTipsBottomSheet() {
        // Nothing to do
    }

    override fun onAppAndScreenResume() {
        // Nothing to do
    }

    override fun onPause() {
        // Nothing to do
    }
}
