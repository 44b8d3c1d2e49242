/*
 * Saves the shelf display state for each screen and user: sort order, layout style and filter
 * toggles. The state is stored as a JSON ShelfStateModel in one string preference. getShelfState
 * decodes the JSON with the shared Moshi instance. When decoding throws, it hands the stored text
 * to parseOldData for values still in the older slash-separated form. setShelfState fills each
 * omitted argument from the stored state and writes JSON, so a legacy entry becomes JSON on its
 * first write.
 */
package com.galratix.app.dmmbooks.preference

import android.content.Context
import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.preference.model.ShelfStateModel
import com.galratix.app.dmmbooks.shelf.ShelfStyle
import com.galratix.app.dmmbooks.util.SortUtil.SortType
import com.squareup.moshi.JsonDataException
import java.io.IOException

class ShelfStatePreference(context: Context) : BasePreference(context, PREF_NAME) {
    companion object {
        private const val PREF_NAME: String = "ShelfStatePreference"
    }

    /**
     * Screen 3 and user "u1" give "3/u1". A null userId is rendered by the template as "null",
     * giving "3/null".
     */
    private fun getKey(screenId: Int, userId: String?): String {
        return "$screenId/$userId"
    }

    // Legacy format: "sortType/shelfStyle/downloadedFilter/notInUserShelfFilter"
    private fun parseOldData(oldData: String): ShelfStateModel {
        // Trailing empty segments are dropped, so "PURCHASE_DATE/GRID/" yields two elements.
        // Reading a missing index then throws, and that throw is caught below.
        val stateList: MutableList<String> = oldData.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toMutableList()
        val stateArray: Array<String> = stateList.toTypedArray()

        // Each field falls back on its own: a bad enum name or a short array resets only that
        // field. "PURCHASE_DATE/GRID/true" gives PURCHASE_DATE, GRID, downloaded filter true and
        // not-in-user-shelf filter false. Fields not passed here take the constructor defaults.
        return ShelfStateModel(
            try {
                SortType.valueOf(stateArray[0])
            } catch (e: Exception) {
                SortType.PURCHASE_DATE
            },
            try {
                ShelfStyle.valueOf(stateArray[1])
            } catch (e: Exception) {
                ShelfStyle.GRID
            },
            isDownloadedFilterEnabled = try {
                // toBoolean is true only for "true" ignoring case, and false for any other text.
                stateArray[2].toBoolean()
            } catch (e: Exception) {
                false
            },
            isNotInUserShelfFilterEnable = try {
                stateArray[3].toBoolean()
            } catch (e: Exception) {
                false
            }
        )
    }

    fun getShelfState(screenId: Int, userId: String?): ShelfStateModel {
        val key: String = getKey(screenId, userId)
        val default: String = MoshiProvider.moshi.adapter(ShelfStateModel::class.java)
            .toJson(ShelfStateModel())

        val json: String = getString(key, default)
            ?: MoshiProvider.moshi.adapter(ShelfStateModel::class.java).toJson(ShelfStateModel())

        // A legacy slash string is not JSON, so Moshi throws IOException. JsonDataException covers
        // JSON that does not match the model. A stored literal null decodes to null and yields a
        // default model.
        return try {
            MoshiProvider.moshi.adapter(ShelfStateModel::class.java).fromJson(json)
                ?: ShelfStateModel()
        } catch (e: IOException) {
            parseOldData(json)
        } catch (e: JsonDataException) {
            parseOldData(json)
        }
    }

    /**
     * Each omitted argument's default calls getShelfState again, so the stored value is decoded
     * once per omitted parameter. Passing only shelfStyle keeps the stored sort type and filters.
     */
    fun setShelfState(
        screenId: Int,
        userId: String?,
        sortType: SortType = getShelfState(screenId, userId).sortType,
        shelfStyle: ShelfStyle = getShelfState(screenId, userId).shelfStyle,
        isUnreadFilterEnabled: Boolean = getShelfState(screenId, userId).isUnreadFilterEnabled,
        isFinishedReadingFilterEnabled: Boolean = getShelfState(screenId, userId).isFinishedReadingFilterEnabled,
        isDownloadedFilterEnabled: Boolean = getShelfState(screenId, userId).isDownloadedFilterEnabled,
        isNotDownloadFilterEnabled: Boolean = getShelfState(screenId, userId).isNotDownloadFilterEnabled,
        isNotInUserShelfFilterEnable: Boolean = getShelfState(screenId, userId).isNotInUserShelfFilterEnable,
        isExpireItemsFilterEnabled: Boolean = getShelfState(screenId, userId).isExpireItemsFilterEnabled,
        isMangaFilterEnabled: Boolean = getShelfState(screenId, userId).isMangaFilterEnabled,
        isNovelFilterEnabled: Boolean = getShelfState(screenId, userId).isNovelFilterEnabled,
        isPhotoBookFilterEnabled: Boolean = getShelfState(screenId, userId).isPhotoBookFilterEnabled,
        isGeneralBookFilterEnabled: Boolean = getShelfState(screenId, userId).isGeneralBookFilterEnabled,
        isOtherFilterEnabled: Boolean = getShelfState(screenId, userId).isOtherFilterEnabled
        ) {
        val key: String = getKey(screenId, userId)
        val state = ShelfStateModel(
            sortType,
            shelfStyle,
            isUnreadFilterEnabled,
            isFinishedReadingFilterEnabled,
            isDownloadedFilterEnabled,
            isNotDownloadFilterEnabled,
            isNotInUserShelfFilterEnable,
            isExpireItemsFilterEnabled,
            isMangaFilterEnabled,
            isNovelFilterEnabled,
            isPhotoBookFilterEnabled,
            isGeneralBookFilterEnabled,
            isOtherFilterEnabled
        )
        val value: String = MoshiProvider.moshi.adapter(ShelfStateModel::class.java).toJson(state)

        putString(key, value)
    }
}
