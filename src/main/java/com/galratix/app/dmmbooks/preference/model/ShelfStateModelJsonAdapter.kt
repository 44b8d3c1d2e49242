/*
 * Converts ShelfStateModel to and from a JSON object with thirteen keys: a sort type, a shelf
 * style and eleven boolean filter flags. fromJson accepts the keys in any order and records in a
 * bit mask which ones it saw. When every key was present it calls the constructor directly.
 * Otherwise it calls the synthetic defaults constructor through reflection, so that Kotlin's own
 * default values fill in the missing keys. toJson writes all thirteen keys through the same
 * delegate adapters. The JSON key "isComicFilterEnabled" maps to the model property
 * isMangaFilterEnabled in both directions.
 */
package com.galratix.app.dmmbooks.preference.model

import com.galratix.app.dmmbooks.shelf.ShelfStyle
import com.galratix.app.dmmbooks.util.SortUtil.SortType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShelfStateModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShelfStateModel>() {
  /**
   * selectName returns the position of a name in this list, so index 0 through 12 must match the
   * branches and mask bits in fromJson. Reordering or inserting a name means changing all three
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sortType", "shelfStyle",
      "isUnreadFilterEnabled", "isFinishedReadingFilterEnabled", "isDownloadedFilterEnabled",
      "isNotDownloadFilterEnabled", "isNotInUserShelfFilterEnable", "isExpireItemsFilterEnabled",
      "isComicFilterEnabled", "isNovelFilterEnabled", "isPhotoBookFilterEnabled",
      "isGeneralBookFilterEnabled", "isOtherFilterEnabled")

  /**
   * Delegate adapters are fetched once from the given Moshi and reused for every call. The empty
   * set means no qualifier annotations, and the last argument is the name Moshi uses when
   * reporting errors.
   */
  private val sortTypeAdapter: JsonAdapter<SortType> = moshi.adapter(SortType::class.java,
      emptySet(), "sortType")

  private val shelfStyleAdapter: JsonAdapter<ShelfStyle> = moshi.adapter(ShelfStyle::class.java,
      emptySet(), "shelfStyle")

  /**
   * This one primitive-boolean adapter serves all eleven flags, both when reading and when
   * writing. Its "isUnreadFilterEnabled" label is only the name passed to Moshi.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isUnreadFilterEnabled")

  @Volatile
  private var constructorRef: Constructor<ShelfStateModel>? = null

  /**
   * 37 is only an initial capacity hint for the builder.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ShelfStateModel").append(')')
  }

  /**
   * Explicit JSON nulls throw, while absent keys fall back to the model's defaults. For a
   * duplicated key the later value overwrites the earlier one, and its bit simply stays cleared.
   */
  override fun fromJson(reader: JsonReader): ShelfStateModel {
    var sortType: SortType? = null
    var shelfStyle: ShelfStyle? = null
    // The booleans start as false so they can be unboxed into primitive parameters on the
    // reflective path. There, any flag whose bit is still set is replaced by its default inside
    // the constructor.
    var isUnreadFilterEnabled: Boolean? = false
    var isFinishedReadingFilterEnabled: Boolean? = false
    var isDownloadedFilterEnabled: Boolean? = false
    var isNotDownloadFilterEnabled: Boolean? = false
    var isNotInUserShelfFilterEnable: Boolean? = false
    var isExpireItemsFilterEnabled: Boolean? = false
    var isComicFilterEnabled: Boolean? = false
    var isNovelFilterEnabled: Boolean? = false
    var isPhotoBookFilterEnabled: Boolean? = false
    var isGeneralBookFilterEnabled: Boolean? = false
    var isOtherFilterEnabled: Boolean? = false
    // Every bit starts set, and reading option index i clears bit i. If only sortType and
    // shelfStyle arrive, mask0 becomes -1 and not 0x3, which is 0xFFFFFFFC.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here with Util.unexpectedNull instead of being treated like a missing
        // key.
        0 -> {
          // sortType
          sortType = sortTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortType",
              "sortType", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // shelfStyle
          shelfStyle = shelfStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shelfStyle",
              "shelfStyle", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // isUnreadFilterEnabled
          isUnreadFilterEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUnreadFilterEnabled",
              "isUnreadFilterEnabled", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // isFinishedReadingFilterEnabled
          isFinishedReadingFilterEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFinishedReadingFilterEnabled",
              "isFinishedReadingFilterEnabled", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          // isDownloadedFilterEnabled
          isDownloadedFilterEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDownloadedFilterEnabled",
              "isDownloadedFilterEnabled", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          // isNotDownloadFilterEnabled
          isNotDownloadFilterEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNotDownloadFilterEnabled",
              "isNotDownloadFilterEnabled", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          // isNotInUserShelfFilterEnable
          isNotInUserShelfFilterEnable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNotInUserShelfFilterEnable",
              "isNotInUserShelfFilterEnable", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          // isExpireItemsFilterEnabled
          isExpireItemsFilterEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExpireItemsFilterEnabled",
              "isExpireItemsFilterEnabled", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          // isComicFilterEnabled
          isComicFilterEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMangaFilterEnabled",
              "isComicFilterEnabled", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          // isNovelFilterEnabled
          isNovelFilterEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNovelFilterEnabled",
              "isNovelFilterEnabled", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          // isPhotoBookFilterEnabled
          isPhotoBookFilterEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPhotoBookFilterEnabled",
              "isPhotoBookFilterEnabled", reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          // isGeneralBookFilterEnabled
          isGeneralBookFilterEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGeneralBookFilterEnabled",
              "isGeneralBookFilterEnabled", reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          // isOtherFilterEnabled
          isOtherFilterEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOtherFilterEnabled",
              "isOtherFilterEnabled", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          // The name and its value are consumed together so that unknown keys are ignored and the
          // reader stays on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all thirteen low bits of -1 gives 0xFFFFE000, meaning every key was read. Each read
    // branch throws on null, so none of the !! below can fail on this path.
    if (mask0 == 0xffffe000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ShelfStateModel(
          sortType = sortType!!,
          shelfStyle = shelfStyle!!,
          isUnreadFilterEnabled = isUnreadFilterEnabled!!,
          isFinishedReadingFilterEnabled = isFinishedReadingFilterEnabled!!,
          isDownloadedFilterEnabled = isDownloadedFilterEnabled!!,
          isNotDownloadFilterEnabled = isNotDownloadFilterEnabled!!,
          isNotInUserShelfFilterEnable = isNotInUserShelfFilterEnable!!,
          isExpireItemsFilterEnabled = isExpireItemsFilterEnabled!!,
          isMangaFilterEnabled = isComicFilterEnabled!!,
          isNovelFilterEnabled = isNovelFilterEnabled!!,
          isPhotoBookFilterEnabled = isPhotoBookFilterEnabled!!,
          isGeneralBookFilterEnabled = isGeneralBookFilterEnabled!!,
          isOtherFilterEnabled = isOtherFilterEnabled!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructorRef: Constructor<ShelfStateModel> = this.constructorRef ?:
          ShelfStateModel::class.java.getDeclaredConstructor(SortType::class.java, ShelfStyle::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The int mask tells the synthetic constructor which arguments to replace with defaults: a
      // set bit means the key was absent. If only isOtherFilterEnabled is missing, mask0 is
      // 0xFFFFF000, so only that flag takes its default and the placeholder false passed for it is
      // ignored.
      return localConstructorRef.newInstance(
          sortType,
          shelfStyle,
          isUnreadFilterEnabled,
          isFinishedReadingFilterEnabled,
          isDownloadedFilterEnabled,
          isNotDownloadFilterEnabled,
          isNotInUserShelfFilterEnable,
          isExpireItemsFilterEnabled,
          isComicFilterEnabled,
          isNovelFilterEnabled,
          isPhotoBookFilterEnabled,
          isGeneralBookFilterEnabled,
          isOtherFilterEnabled,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  /**
   * Writes every property unconditionally, so the output always contains all thirteen keys. A null
   * value throws, and callers that need null must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ShelfStateModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, although reading does not depend on
    // order.
    writer.beginObject()
    writer.name("sortType")
    sortTypeAdapter.toJson(writer, value.sortType)
    writer.name("shelfStyle")
    shelfStyleAdapter.toJson(writer, value.shelfStyle)
    writer.name("isUnreadFilterEnabled")
    booleanAdapter.toJson(writer, value.isUnreadFilterEnabled)
    writer.name("isFinishedReadingFilterEnabled")
    booleanAdapter.toJson(writer, value.isFinishedReadingFilterEnabled)
    writer.name("isDownloadedFilterEnabled")
    booleanAdapter.toJson(writer, value.isDownloadedFilterEnabled)
    writer.name("isNotDownloadFilterEnabled")
    booleanAdapter.toJson(writer, value.isNotDownloadFilterEnabled)
    writer.name("isNotInUserShelfFilterEnable")
    booleanAdapter.toJson(writer, value.isNotInUserShelfFilterEnable)
    writer.name("isExpireItemsFilterEnabled")
    booleanAdapter.toJson(writer, value.isExpireItemsFilterEnabled)
    // Writing the manga property under "isComicFilterEnabled" matches option index 8, so a written
    // object reads back to the same value.
    writer.name("isComicFilterEnabled")
    booleanAdapter.toJson(writer, value.isMangaFilterEnabled)
    writer.name("isNovelFilterEnabled")
    booleanAdapter.toJson(writer, value.isNovelFilterEnabled)
    writer.name("isPhotoBookFilterEnabled")
    booleanAdapter.toJson(writer, value.isPhotoBookFilterEnabled)
    writer.name("isGeneralBookFilterEnabled")
    booleanAdapter.toJson(writer, value.isGeneralBookFilterEnabled)
    writer.name("isOtherFilterEnabled")
    booleanAdapter.toJson(writer, value.isOtherFilterEnabled)
    // No key is conditional, so even values equal to defaults are written out explicitly.
    writer.endObject()
  }
}
