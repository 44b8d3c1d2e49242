/*
 * Remembers, for each series and user, which sort order and shelf style were chosen, and packs
 * both into one slash-separated string in its own named preference store. Each getter parses that
 * string and falls back to a default when the string is missing or unreadable. Each setter reads
 * the other half first, so changing one part keeps the other.
 */
package com.galratix.app.dmmbooks.preference

import android.content.Context
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import com.galratix.app.dmmbooks.shelf.ShelfStyle
import com.galratix.app.dmmbooks.util.SortUtil
import timber.log.Timber

class SeriesStatePreference(
  context: Context,
) : BasePreference(context, PREF_NAME) {
  /**
   * Shop name, series id and user id together form the key, so the same series keeps separate
   * state for each user.
   */
  private fun getKey(key: SeriesKey) = "${key.shopName}/${key.seriesId}/${key.userId}"

  private fun getShelfState(key: SeriesKey) =
    getString(
      getKey(key),
      getValue(if (key.isDoujin()) SortUtil.SortType.MAKER_SERIES_DESC else SortUtil.SortType.SERIES_DESC, ShelfStyle.GRID),
    )

  private fun getValue(
    type: SortUtil.SortType,
    shelfStyle: ShelfStyle,
  ) = "$type/$shelfStyle"

  fun getShelfStyle(key: SeriesKey): ShelfStyle {
    val ss =
      getShelfState(key)
        ?.split("/")
        ?.dropLastWhile { it.isEmpty() }
        ?.toTypedArray()

    var shelfStyle = ShelfStyle.GRID

    // An entry such as "SERIES_DESC/" splits to one part once trailing empties are dropped, so the
    // style falls back to GRID.
    if (ss != null && ss.size >= 2) {
      try {
        shelfStyle = ShelfStyle.valueOf(ss[1])
      } catch (e: Exception) {
        Timber.e(e)
      }
    }
    return shelfStyle
  }

  fun getSortType(key: SeriesKey): SortUtil.SortType {
    val ss =
      getShelfState(key)
        ?.split("/")
        ?.dropLastWhile { it.isEmpty() }
        ?.toTypedArray()
    // Doujin series default to MAKER_SERIES_DESC, which matches the default string built in
    // getShelfState.
    var sortType = if (key.isDoujin()) SortUtil.SortType.MAKER_SERIES_DESC else SortUtil.SortType.SERIES_DESC

    if (ss != null && ss.isNotEmpty()) {
      try {
        sortType = SortUtil.SortType.valueOf(ss[0])
      } catch (e: Exception) {
        Timber.e(e)
      }
    }
    return sortType
  }

  fun setShelfStyle(
    key: SeriesKey,
    shelfStyle: ShelfStyle,
  ) {
    putString(getKey(key), getValue(getSortType(key), shelfStyle))
  }

  fun setSortType(
    key: SeriesKey,
    sortType: SortUtil.SortType,
  ) {
    putString(getKey(key), getValue(sortType, getShelfStyle(key)))
  }

  companion object {
    private const val PREF_NAME = "SeriesStatePreference"
  }
}
