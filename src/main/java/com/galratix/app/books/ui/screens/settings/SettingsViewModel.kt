/*
 * Backs the settings screen: it holds a single settings UI state and a one-shot event stream, and
 * turns taps and switch changes into preference writes, state copies or events the screen must act
 * on. The initial state is read in one pass from auth, preferences, build info and repositories.
 * Init then keeps it current from the theme flow, the lovecul-mode flow and browsing-type
 * preference changes, while the screen pushes login, sync and update changes through the update
 * methods. Every event goes through a rendezvous channel, so each send runs in its own
 * viewModelScope coroutine.
 */
package com.galratix.app.books.ui.screens.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.galratix.android.lib.auth.InactivateAccountListener
import com.galratix.android.lib.auth.InactivateCancelReason
import com.galratix.android.lib.auth.model.InactivateError
import com.galratix.app.books.domain.model.AppTheme
import com.galratix.app.books.domain.repository.AppThemeRepository
import com.galratix.app.books.domain.repository.BookmarkRepository
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.LoveculStateRepository
import com.galratix.app.books.domain.repository.MarkerRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.repository.MyLibrarySortRepository
import com.galratix.app.books.ui.screens.settings.model.SettingsUiState
import com.galratix.app.books.ui.screens.settings.model.SettingsUiStateImpl
import com.galratix.app.dmmbooks.BuildConfig
import com.galratix.app.dmmbooks.Config
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.navigation.BottomNavigationType
import com.galratix.app.dmmbooks.preference.SyncStatePreference
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import com.galratix.app.dmmbooks.util.PreferenceUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import timber.log.Timber

/**
 * Most click and switch handling is keyed on the string ids the screen passes in, and ids that
 * match no branch are ignored.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dmmAuthRepository: DmmAuthRepository,
    private val loveculStateRepository: LoveculStateRepository,
    internal val myLibraryRepository: MyLibraryRepository,
    internal val bookshelfRepository: BookshelfRepository,
    internal val bookmarkRepository: BookmarkRepository,
    internal val markerRepository: MarkerRepository,
    internal val myLibrarySortRepository: MyLibrarySortRepository,
    private val appThemeRepository: AppThemeRepository,
    private val syncStatePreference: SyncStatePreference,
) : ViewModel() {

    /**
     * The tracker and preferenceHelper must stay declared above _uiState, because its initializer
     * calls preferenceHelper and property initializers run in declaration order.
     */
    private val tracker = Tracker(context)
    private val preferenceHelper = PreferenceHelper(context)
    /**
     * Stays null until updateAppUpdateUrl is called, and while it is null the "update" item does
     * nothing.
     */
    private var appUpdateUrl: String? = null

    /**
     * Built once at construction, with hasAppUpdate false and isGooglePlayApp true. Later changes
     * are made by replacing the value with a copy, so observers see a new object for each change.
     */
    internal val _uiState = MutableStateFlow(
        SettingsUiStateImpl(
            isLogin = dmmAuthRepository.isUserLogin(),
            isDebugBuild = BuildConfig.DEBUG,
            hasAppUpdate = false,
            isGooglePlayApp = true,
            isAndroidQorLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q,
            isSyncLoading = false,
            enableBookmarkSync = preferenceHelper.needsBookmarkSync(),
            disableOsSleep = preferenceHelper.disableOsSleep(),
            appVersion = "g3.6.1",
            latestSyncDate = getLatestSyncDate(),
            browsingType = getBrowsingType(),
            isLoveculMode = loveculStateRepository.isLoveculMode.value,
            appThemeDescriptionRes = getAppThemeDescriptionRes(getAppTheme())
        )
    )
    /**
     * Exposes the mutable flow read-only under the interface type, so the screen cannot assign
     * state.
     */
    val uiState: StateFlow<SettingsUiState> = _uiState

    /**
     * A default Channel has no buffer, so send suspends until the screen's collector takes the
     * event. This is why every send is wrapped in launch instead of being called from the plain
     * handlers.
     */
    internal val _event = Channel<Event>()
    /**
     * receiveAsFlow hands each event to just one collector, and it is not replayed, so an event
     * sent while nothing collects waits in its suspended send.
     */
    val event: Flow<Event> = _event.receiveAsFlow()

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, and a
     * lambda passed inline could be collected and stop firing.
     */
    private val onSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, s ->
            if (s == context.getString(R.string.pref_key_default_browsing_type)) {
                _uiState.value = _uiState.value.copy(
                    browsingType = getBrowsingType()
                )
            }
        }

    /**
     * Runs after every property above is initialized, so the listener field is non-null when it is
     * registered.
     */
    init {
        PreferenceManager.getDefaultSharedPreferences(context)
            .registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)

        // Collects for as long as viewModelScope lives, and each theme emission is handed to
        // ThemeCollector with this view model.
        viewModelScope.launch {
            appThemeRepository.appTheme.collect(ThemeCollector(this@SettingsViewModel))
        }

        // Lovecul-mode emissions go to BooleanSettingCollector with this view model, while the
        // initial state has already taken the flow's current value.
        viewModelScope.launch {
            loveculStateRepository.isLoveculMode.collect(BooleanSettingCollector(this@SettingsViewModel))
        }
    }

    /**
     * 退会チェック処理
     */
    private fun deleteAccount() {
        // The outcome arrives through the listener callbacks. A cancel reaches onCancel, which
        // leaves state and events unchanged.
        dmmAuthRepository.deleteAccount(object : InactivateAccountListener {
            override fun onSuccess() {
                // The user id is read inside onSuccess, before the IO coroutine starts, so local
                // deletion uses the id held at that moment.
                val userId = dmmAuthRepository.getUserId()

                // The success event and the withdraw tracking are started here, and local data
                // removal runs separately on Dispatchers.IO, so neither waits for the other.
                viewModelScope.launch { sendAccountDeleteSuccess() }
                tracker.sendActionEventWithdraw()

                // ローカルデータも削除するため
                viewModelScope.launch(Dispatchers.IO) {
                    deleteUserData(userId)
                }
            }

            override fun onCancel(reason: InactivateCancelReason) {
            }

            // The error is sent to the screen inside a coroutine, while the log line below runs at
            // once.
            override fun onFailure(inactivateError: InactivateError) {
                viewModelScope.launch {
                    sendAccountDeleteError(inactivateError)
                }
                Timber.e(inactivateError.logMessage)
            }
        })
    }

    private fun getAppTheme(): AppTheme {
        return appThemeRepository.get()
    }

    /**
     * Maps each of the three AppTheme values to its description string, and the exhaustive when
     * forces a branch for any new theme value.
     */
    @StringRes
    internal fun getAppThemeDescriptionRes(theme: AppTheme): Int =
        when (theme) {
            AppTheme.LIGHT -> R.string.settings_item_text_app_theme_description_light
            AppTheme.DARK -> R.string.settings_item_text_app_theme_description_dark
            AppTheme.SYSTEM -> R.string.settings_item_text_app_theme_description_system
        }

    /**
     * Turns the stored browsing-type name into its display label. For example, a stored name whose
     * enum order is 1 returns entry 1 of the entries array.
     */
    private fun getBrowsingType(): String {
        // The default string is passed to PreferenceUtil and also used after the elvis, so a null
        // return still yields the default name.
        val type =
                PreferenceUtil.getString(context, R.string.pref_key_default_browsing_type, context.getString(R.string.pref_default_default_browsing_type))
                        ?: context.getString(R.string.pref_default_default_browsing_type)
        val items = context.resources.getStringArray(R.array.pref_entrys_default_browsing_type)
        // valueOf throws IllegalArgumentException if the stored string is not a
        // DefaultBrowsingType constant name. The order must also be a valid index into the entries
        // array.
        return items[DefaultBrowsingType.valueOf(type).order]
    }

    /**
     * 最新の同期日時を取得する
     */
    private fun getLatestSyncDate(): String =
        dmmAuthRepository.getUserId()?.let {
            // With no user id the whole expression falls back to an empty string instead of
            // looking up a sync time.
            syncStatePreference.getLastSyncTime(it)
        } ?: ""

    /**
     * Clears the flag that shouldScrollTop sets, so the scroll runs once per request.
     */
    fun onAutoScrollEnd() {
        _uiState.value = _uiState.value.copy(shouldScrollTop = false)
    }

    /**
     * Each known id writes the preference first and then mirrors the value into state, so state
     * never runs ahead of what is stored.
     */
    fun onCheckedChanged(id: String, isChecked: Boolean) {
        when (id) {
            "sync_bookmark" -> {
                PreferenceUtil.putBoolean(context, R.string.pref_key_bookmark_sync, isChecked)
                _uiState.value = _uiState.value.copy(enableBookmarkSync = isChecked)
            }
            "sleep_mode" -> {
                PreferenceUtil.putBoolean(context, R.string.pref_key_os_sleep_disable, isChecked)
                // The sleep setting also needs the screen to act, so an event is sent alongside
                // the state change.
                viewModelScope.launch {
                    _event.send(Event.SetOsSleepDisable(isChecked))
                }
                _uiState.value = _uiState.value.copy(disableOsSleep = isChecked)
            }
        }
    }

    fun onItemClicked(id: String) {
        Timber.d("onItemClicked: itemId=$id")
        // Most branches only forward an event, leaving the screen to navigate or show the dialog.
        when (id) {
            "adult_manga" -> {
                viewModelScope.launch {
                    _event.send(Event.NavigateToBrowser(Config.dmmBookTopUrl, FirebaseAnalyticsManager.UrlParams.DMM_BOOK_TOP))
                }
            }
            "dmm_books" -> {
                viewModelScope.launch {
                    _event.send(Event.NavigateToBrowser(Config.dmmGBookTopUrl, FirebaseAnalyticsManager.UrlParams.DMM_GBOOK_TOP))
                }
            }
            "download" -> {
                viewModelScope.launch {
                    _event.send(Event.NavigateToDownload)
                }
            }
            "sync" -> {
                viewModelScope.launch {
                    _event.send(Event.ShowAllSyncDialog)
                }
            }
            "lovecul_bl" -> {
                viewModelScope.launch {
                    _event.send(Event.NavigateToBrowser("https://romance.example/bl/?utm_source=book&utm_medium=apps&utm_campaign=book_android_2.0.11&utm_content=3003", FirebaseAnalyticsManager.UrlParams.DMM_LOVECUL_BL_TOP))
                }
            }
            "lovecul_tl" -> {
                viewModelScope.launch {
                    _event.send(Event.NavigateToBrowser("https://romance.example/tl/?utm_source=book&utm_medium=apps&utm_campaign=book_android_2.0.11&utm_content=3003", FirebaseAnalyticsManager.UrlParams.DMM_LOVECUL_TL_TOP))
                }
            }
            "notification" -> {
                viewModelScope.launch { _event.send(Event.NavigateToNotification) }
            }
            "app_theme" -> {
                viewModelScope.launch { _event.send(Event.ShowAppThemeDialog(getAppTheme().order)) }
            }
            "browsing_type" -> {
                viewModelScope.launch { _event.send(Event.ShowBrowsingTypeDialog) }
            }
            "login" -> {
                viewModelScope.launch {
                    _event.send(Event.NavigateToLogin)
                    // This runs only after the send above resumes, which with the unbuffered
                    // channel means after the screen has received the login event.
                    tracker.sendActionEventLogin(FirebaseAnalyticsManager.LoginTapScreenName.SETTING)
                }
            }
            "register_account" -> {
                viewModelScope.launch {
                    _event.send(Event.NavigateToRegisterAccount)
                }
            }
            "cant_login" -> {
                viewModelScope.launch {
                    _event.send(Event.NavigateToLoginRefresh)
                }
            }
            "logout" -> {
                viewModelScope.launch {
                    _event.send(Event.ShowLogoutDialog)
                }
            }
            "inquiry" -> {
                // The auth flag is the login state at tap time, while "faq" below always passes
                // false.
                viewModelScope.launch {
                    _event.send(
                        Event.NavigateToWebView(
                            R.string.settings_item_text_support_contact_text,
                            Config.contactPageUrlWithAppVersion,
                            dmmAuthRepository.isUserLogin()
                        )
                    )
                }
            }
            "hidden_books" -> {
                viewModelScope.launch {
                    _event.send(Event.NavigateToHiddenBooks)
                }
            }
            "terms" -> {
                viewModelScope.launch {
                    _event.send(Event.NavigateToTerms)
                }
            }
            "privacy" -> {
                viewModelScope.launch {
                    _event.send(Event.NavigateToPrivacy)
                }
            }
            "faq" -> {
                viewModelScope.launch {
                    _event.send(
                        Event.NavigateToWebView(
                            R.string.settings_item_text_help_page,
                            "https://support.example/book",
                            false
                        )
                    )
                }
            }
            "license" -> {
                viewModelScope.launch {
                    _event.send(Event.NavigateToLicense)
                }
            }
            "update" -> {
                // With no stored URL the tap is silently ignored.
                appUpdateUrl?.let {
                    viewModelScope.launch {
                        _event.send(Event.NavigateToStore(it))
                    }
                }
            }
            "data_migration" -> {
                viewModelScope.launch {
                    _event.send(Event.NavigateToDataMigration)
                }
            }
            "debug" -> {
                viewModelScope.launch { _event.send(Event.NavigateToDebug) }
            }
            "doujin" -> {
                viewModelScope.launch {
                    _event.send(Event.NavigateToBrowser("https://store.example/doujin/?utm_source=book&utm_medium=apps&utm_campaign=book_android_2.0.11&utm_content=3003", FirebaseAnalyticsManager.UrlParams.DMM_DOUJIN_TOP))
                }
            }
            "delete_account" -> {
                // Starts account deletion directly, with no event sent first.
                deleteAccount()
            }
        }
    }

    fun sendActionEventNavTap(position: Int) {
        tracker.sendActionEventNavTap(BottomNavigationType.SETTINGS, position)
    }

    fun sendScreenEvent() {
        tracker.sendScreenEvent(FirebaseAnalyticsManager.ScreenNameType.SETTING)
    }

    fun setAppTheme(order: Int) {
        // An order that matches no AppTheme returns early. For example, an order one past the last
        // theme changes nothing.
        val selectedTheme = AppTheme.values().find { it.order == order } ?: return
        // The write is asynchronous, and the stored theme changes only once set completes in the
        // coroutine.
        viewModelScope.launch {
            appThemeRepository.set(selectedTheme)
        }
    }

    fun shouldScrollTop() {
        _uiState.value = _uiState.value.copy(shouldScrollTop = true)
    }

    /**
     * hasAppUpdate is true only for a non-empty URL, so passing "" turns it off.
     */
    fun updateAppUpdateUrl(url: String) {
        this.appUpdateUrl = url
        _uiState.value = _uiState.value.copy(hasAppUpdate = !this.appUpdateUrl.isNullOrEmpty())
    }

    fun updateLoginState() {
        _uiState.value = _uiState.value.copy(isLogin = dmmAuthRepository.isUserLogin())
    }

    /**
     * The sync time is re-read on every call, so a finished sync shows the time stored for the
     * current user.
     */
    fun updateSyncState(isSyncing: Boolean) {
        _uiState.value = _uiState.value.copy(
            isSyncLoading = isSyncing,
            latestSyncDate = getLatestSyncDate()
        )
    }

    /**
     * Objects are used where no data travels and classes where the screen needs values, so class
     * events are compared by identity.
     */
    sealed class Event {
        object NavigateToDownload : Event()
        object NavigateToNotification : Event()
        object NavigateToTerms : Event()
        object NavigateToPrivacy : Event()
        object NavigateToLicense : Event()
        object NavigateToHiddenBooks : Event()
        object NavigateToDataMigration : Event()
        object NavigateToDebug : Event()
        object NavigateToLoginRefresh : Event()
        object NavigateToRegisterAccount : Event()
        object NavigateToLogin : Event()
        class NavigateToStore(
            val url: String
        ) : Event()
        class NavigateToBrowser(
            val url: String,
            val urlParams: FirebaseAnalyticsManager.UrlParams
        ) : Event()
        /**
         * titleRes is a string resource id for the page title, and isNeedAuth tells the screen
         * whether the page needs the logged-in session.
         */
        class NavigateToWebView(
            @StringRes val titleRes: Int,
            val url: String,
            val isNeedAuth: Boolean
        ) : Event()

        object ShowAccountDeleteSuccess : Event()
        class ShowAccountDeleteErrorDialog(val errorCode: Int) : Event()
        /**
         * The position is AppTheme.order, which is the same value setAppTheme expects back.
         */
        class ShowAppThemeDialog(val selectedThemePosition: Int) : Event()
        object ShowBrowsingTypeDialog : Event()
        object ShowAllSyncDialog : Event()
        object ShowLogoutDialog : Event()
        /**
         * isEnabled carries the switch value: true means OS sleep should be disabled.
         */
        class SetOsSleepDisable(val isEnabled: Boolean) : Event()
    }
}
