/*
 * Attaches app state to Firebase Crashlytics reports: each notice or remove method turns one piece
 * of state into a string or boolean custom key through setString or setBoolean, and a later value
 * for a key replaces the earlier one. The error-code and DRM-auth methods build rolling five-entry
 * histories in the shared errorArray and drmErrorArray lists. The DRM methods also record a
 * non-fatal Throwable carrying the same text. The remaining methods pass logs, exceptions and the
 * user id straight through.
 */
package com.galratix.app.dmmbooks.crashreport

import android.content.Context
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.util.DateType
import com.galratix.app.dmmbooks.util.NetworkUtil
import com.galratix.app.dmmbooks.util.PreferenceUtil
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import java.util.Date

object CrashReporter {

  private const val KEY_ERROR_CODE = "error_code"
  private const val KEY_IS_INITIALIZED_AUTH_SDK = "is_initialized_auth_sdk"
  private const val KEY_HAS_MULTI_USERS = "has_multi_users"
  private const val KEY_READING_CONTENTS = "reading_contents"
  private const val KEY_STORAGE_LOCATION = "storage_location"
  private const val KEY_IS_SYNC_RUNNING = "is_sync_running"
  private const val KEY_IS_NETWORK_ONLINE = "is_network_online"
  private const val KEY_NETWORK_STATUS = "network_status"
  private const val KEY_DRM_INITIALIZE_ERROR = "drm_initialize_error"
  private const val KEY_DRM_AUTH_ERROR = "drm_auth_error"
  private const val KEY_READING_VIEWER_TYPE = "reading_viewer_type"
  private const val KEY_APP_SITUATION = "app_situation"

  private const val NETWORK_REACHABLE_WWAN = "reachable_via_wwan"
  private const val NETWORK_REACHABLE_WIFI = "reachable_via_wifi"
  private const val NETWORK_NOT_REACHABLE = "not_reachable"

  private const val SITUATION_BACKGROUND = "background"
  private const val SITUATION_FOREGROUND = "foreground"

  private const val STORAGE_LOCATION_INTERNAL = "internal_storage"
  private const val STORAGE_LOCATION_EXTERNAL = "external_storage"
  private const val STORAGE_LOCATION_UNSPECIFIED = "unspecified"

  private const val READING_VIEWER_PUBLUS = "PUBLUS"
  private const val READING_VIEWER_STREAMING = "STREAMING"
  private const val READING_VIEWER_FREE_STREAMING = "FREE_STREAMING"
  private const val READING_VIEWER_PDF = "PDF"

  /**
   * Shared histories behind getErrorString and getDrmErrorString; because the object holds them,
   * they persist across calls for the life of the process, at most five entries each.
   */
  private val errorArray = ArrayList<String>()
  private val drmErrorArray = ArrayList<String>()

  /**
   * True when no FirebaseApp has been initialized for this context.
   */
  fun isEmpty(context: Context): Boolean {
    return FirebaseApp.getApps(context).isEmpty()
  }

  @JvmStatic
  fun noticeSyncState(running: Boolean) {
    CrashReporter.setBoolean(KEY_IS_SYNC_RUNNING, running)
  }

  @JvmStatic
  fun noticeInitializedAuthSDK() {
    CrashReporter.setBoolean(KEY_IS_INITIALIZED_AUTH_SDK, true)
  }

  fun noticeDrmInitError(errorCodeStr: String) {
    // The code and the current time, formatted with DateType.JST_23H_SS, become one comma-joined
    // string that serves as both the key value and the exception message.
    val error = errorCodeStr + "," + DateType.JST_23H_SS.format(Date())
    setString(KEY_DRM_INITIALIZE_ERROR, error)
    recordException(Throwable(error))
  }

  @JvmStatic
  fun noticeDrmAuthError(errorCodeStr: String, item: MyLibraryItem) {
    // Unlike the init error, this value is the whole five-entry history from getDrmErrorString, so
    // the recorded Throwable also carries earlier DRM auth errors.
    val error = getDrmErrorString(errorCodeStr, item)
    setString(KEY_DRM_AUTH_ERROR, error)
    recordException(Throwable(error))
  }

  fun noticeNetworkStatus(context: Context) {
    val isOnline = NetworkUtil.isOnline(context)
    setBoolean(KEY_IS_NETWORK_ONLINE, isOnline)
    // is3g is tested before isWifi, so if both return true the WWAN status wins; this status is
    // computed apart from the isOnline flag above.
    val networkStatus = when {
      NetworkUtil.is3g(context) -> NETWORK_REACHABLE_WWAN
      NetworkUtil.isWifi(context) -> NETWORK_REACHABLE_WIFI
      else -> NETWORK_NOT_REACHABLE
    }
    setString(KEY_NETWORK_STATUS, networkStatus)
  }

  fun noticeSituationBackground() {
    setString(KEY_APP_SITUATION, SITUATION_BACKGROUND)
  }

  fun noticeSituationForeground() {
    setString(KEY_APP_SITUATION, SITUATION_FOREGROUND)
  }

  @JvmStatic
  fun noticeErrorCode(errorCodeStr: String) {
    // Example: after codes E1 then E2, the key holds "[E2,t2],[E1,t1]", where t is the formatted
    // time of each call.
    setString(KEY_ERROR_CODE, getErrorString(errorCodeStr))
  }

  @JvmStatic
  fun noticeMultiUser() {
    // A failure while counting users is only logged, leaving any earlier value of the key
    // unchanged; more than one user sets true.
    try {
      val userCount = MyLibraryRepository().blockingCountUser()
      setBoolean(KEY_HAS_MULTI_USERS, userCount > 1)
    } catch (t: Exception) {
      Timber.e(t)
    }
  }

  @JvmStatic
  fun noticeReadingContents(item: MyLibraryItem) {
    // Six fields in fixed order, comma-joined; String.plus converts each field with toString, so a
    // null field appears as the text null.
    val contentInfo = item.userId
      .plus(",").plus(item.entryType)
      .plus(",").plus(item.productId)
      .plus(",").plus(item.spNumber)
      .plus(",").plus(item.shopName)
      .plus(",").plus(item.fileType)
    setString(KEY_READING_CONTENTS, contentInfo)
  }

  fun noticeReadingContents(key: PrimaryKey) {
    val contentInfo = key.seriesId.plus(",")
      .plus(key.productId)
    setString(KEY_READING_CONTENTS, contentInfo)
  }

  @JvmStatic
  fun noticeReadingFreeContents(url: String) {
    setString(KEY_READING_CONTENTS, url)
  }

  @JvmStatic
  fun removeReadingContents() {
    // Clears by overwriting with an empty string, so later reports still carry the key.
    setString(KEY_READING_CONTENTS, "")
  }

  @JvmStatic
  fun noticeStorageLocation(context: Context) {
    // Preference value "0" maps to internal and "1" to external storage; any other value reports
    // unspecified.
    val locationString = when (PreferenceUtil.getDownloadStorageLocation(context)) {
      "0" -> STORAGE_LOCATION_INTERNAL
      "1" -> STORAGE_LOCATION_EXTERNAL
      else -> STORAGE_LOCATION_UNSPECIFIED
    }
    setString(KEY_STORAGE_LOCATION, locationString)
  }

  @JvmStatic
  fun noticeViewerType(viewerType: ViewerType) {
    setString(KEY_READING_VIEWER_TYPE, viewerType.id)
  }

  @JvmStatic
  fun removeReadingViewerType() {
    setString(KEY_READING_VIEWER_TYPE, "")
  }

  @JvmStatic
  fun recordException(throwable: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(throwable)
  }

  @JvmStatic
  fun setLog(message: String) {
    FirebaseCrashlytics.getInstance().log(message)
  }

  @JvmStatic
  fun setUserId(userId: String?) {
    // A null id is sent as the empty string, so it replaces any previously set user id.
    if (userId == null) {
      FirebaseCrashlytics.getInstance().setUserId("")
    } else {
      FirebaseCrashlytics.getInstance().setUserId(userId)
    }
  }

  private fun setBoolean(key: String, value: Boolean) {
    FirebaseCrashlytics.getInstance().setCustomKey(key, value)
  }

  private fun setString(key: String, value: String) {
    FirebaseCrashlytics.getInstance().setCustomKey(key, value)
  }

  // Keeps the five most recent DRM errors, newest first
  private fun getDrmErrorString(errorCode: String, item: MyLibraryItem): String {
    val error = errorCode
      .plus(",").plus(DateType.JST_23H_SS.format(Date()))
      .plus(",").plus(item.userId)
      .plus(",").plus(item.entryType)
      .plus(",").plus(item.productId)
      .plus(",").plus(item.spNumber)
      .plus(",").plus(item.shopName)
      .plus(",").plus(item.fileType)
      .plus(",").plus(item.dlfileType)
    // The newest entry goes to index 0; when that makes six, removeAt(5) drops the oldest. Entries
    // carry no brackets, so the joined result is a flat list of nine comma-separated fields per
    // entry, newest first.
    drmErrorArray.add(0, error)
    if (drmErrorArray.size > 5) {
      drmErrorArray.removeAt(5)
    }
    return drmErrorArray.joinToString(",")
  }

  // Keeps the five most recent error codes, newest first
  private fun getErrorString(errorCode: String): String {
    val error = "[".plus(errorCode).plus(",")
      .plus(DateType.JST_23H_SS.format(Date())).plus("]")
    // Same rotation as the DRM list: a sixth call adds at index 0, the size becomes 6, and index
    // 5, the oldest, is removed.
    errorArray.add(0, error)
    if (errorArray.size > 5) {
      errorArray.removeAt(5)
    }
    return errorArray.joinToString(",")
  }

  /**
   * ビュアータイプ
   */
  enum class ViewerType(val id: String) {
    /**
     * The id of each constant is the value noticeViewerType writes to the viewer type key.
     */
    Publus("PUBLUS"),
    Streaming("STREAMING"),
    FreeStreaming("FREE_STREAMING"),
    Pdf("PDF"),
  }
}
