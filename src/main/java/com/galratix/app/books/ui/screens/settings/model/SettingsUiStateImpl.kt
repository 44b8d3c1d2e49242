package com.galratix.app.books.ui.screens.settings.model

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import com.galratix.app.books.StringRaw
import com.galratix.app.books.StringResource
import com.galratix.app.books.utils.symbols.Bookmark
import com.galratix.app.books.utils.symbols.build
import com.galratix.app.books.utils.symbols.ChevronForward
import com.galratix.app.books.utils.symbols.contract
import com.galratix.app.books.utils.symbols.deleteForever
import com.galratix.app.books.utils.symbols.deployedCodeUpdate
import com.galratix.app.books.utils.symbols.description
import com.galratix.app.books.utils.symbols.download
import com.galratix.app.books.utils.symbols.encrypted
import com.galratix.app.books.utils.symbols.forum
import com.galratix.app.books.utils.symbols.help
import com.galratix.app.books.utils.symbols.ImportContacts
import com.galratix.app.books.utils.symbols.Info
import com.galratix.app.books.utils.symbols.liveHelp
import com.galratix.app.books.utils.symbols.login
import com.galratix.app.books.utils.symbols.logout
import com.galratix.app.books.utils.symbols.notifications
import com.galratix.app.books.utils.symbols.OpenInNew
import com.galratix.app.books.utils.symbols.Palette
import com.galratix.app.books.utils.symbols.personAdd
import com.galratix.app.books.utils.symbols.smartphone
import com.galratix.app.books.utils.symbols.store
import com.galratix.app.books.utils.symbols.sync
import com.galratix.app.books.utils.symbols.syncAlt
import com.galratix.app.books.utils.symbols.VisibilityOff
import com.galratix.app.dmmbooks.R as AppR

/**
 * Equality, hashCode and copy cover only the constructor values. The derived items list is
 * declared in the body, so two states with the same flags and strings compare equal, and copy(...)
 * rebuilds the list from the new values. appThemeDescriptionRes must be a string resource id
 * because it is wrapped in StringResource on every read of items, even when the app theme row is
 * hidden.
 */
internal data class SettingsUiStateImpl(
    override val shouldScrollTop: Boolean = false,
    val isLogin: Boolean,
    val isGooglePlayApp: Boolean,
    val isDebugBuild: Boolean,
    val isSyncLoading: Boolean,
    val isAndroidQorLater: Boolean,
    val hasAppUpdate: Boolean,
    val enableBookmarkSync: Boolean,
    val disableOsSleep: Boolean,
    val appVersion: String,
    val latestSyncDate: String,
    val browsingType: String,
    val isLoveculMode: Boolean,
    @StringRes val appThemeDescriptionRes: Int,
) : SettingsUiState {

    // Items that do not apply to the current state become null and are dropped from the list.
    override val items: List<SettingItem>
        get() {
            return listOfNotNull(
                CommonSettingItem(
                    id = "login",
                    icon = Icons.Rounded.login,
                    title = StringResource(AppR.string.settings_item_text_account_login_text),
                    rightIcon = Icons.Rounded.ChevronForward,
                ).takeIf { !isLogin },
                CommonSettingItem(
                    id = "register_account",
                    icon = Icons.Rounded.personAdd,
                    title = StringResource(AppR.string.settings_item_text_account_registration_text),
                    rightIcon = Icons.Rounded.ChevronForward,
                    shouldTrackImpression = true,
                ).takeIf { !isLogin },
                SyncSettingItem(
                    id = "sync",
                    icon = Icons.Rounded.sync,
                    title = StringResource(AppR.string.settings_item_text_sync_shelf_text),
                    summary = StringResource(AppR.string.settings_item_text_sync_shelf_summary_date, latestSyncDate),
                    isLoading = isSyncLoading,
                    shouldTrackImpression = true,
                ).takeIf { isLogin },
                HeaderSettingItem(
                    id = "header_setting",
                    title = StringResource(AppR.string.settings_item_section_header_setting_text),
                ),
                CommonSettingItem(
                    id = "notification",
                    icon = Icons.Rounded.notifications,
                    title = StringResource(AppR.string.settings_item_text_notification_text),
                    summary = StringResource(AppR.string.settings_item_text_notification_summary_text),
                    rightIcon = Icons.Rounded.ChevronForward,
                ),
                CommonSettingItem(
                    id = "privacy",
                    icon = Icons.Rounded.encrypted,
                    title = StringResource(AppR.string.settings_item_text_privacy_text),
                    summary = StringResource(
                        if (isLogin) {
                            // The privacy row is always shown, and only its summary text depends
                            // on the login state.
                            AppR.string.settings_item_text_privacy_description_login
                        } else {
                            // When logged out, this summary is used while the row's title, icon
                            // and chevron stay the same.
                            AppR.string.settings_item_text_privacy_description_not_login
                        },
                    ),
                    rightIcon = Icons.Rounded.ChevronForward,
                ),
                CommonSettingItem(
                    id = "download",
                    icon = Icons.Rounded.download,
                    title = StringResource(AppR.string.settings_item_text_book_download_text),
                    summary = StringResource(AppR.string.settings_item_text_book_download_description),
                    rightIcon = Icons.Rounded.ChevronForward,
                ).takeIf { isLogin },
                CommonSettingItem(
                    id = "browsing_type",
                    icon = Icons.Rounded.ImportContacts,
                    title = StringResource(AppR.string.settings_item_text_browsing_type_text),
                    summary = StringRaw(browsingType),
                ).takeIf { isLogin },
                CheckableSettingItem(
                    id = "sync_bookmark",
                    icon = Icons.Rounded.Bookmark,
                    title = StringResource(AppR.string.settings_item_switch_bookmark_sync_text),
                    summary = StringResource(AppR.string.settings_item_switch_bookmark_sync_summary),
                    isChecked = enableBookmarkSync,
                ).takeIf { isLogin },
                CommonSettingItem(
                    id = "app_theme",
                    icon = Icons.Rounded.Palette,
                    title = StringResource(AppR.string.settings_item_text_app_theme_text),
                    summary = StringResource(appThemeDescriptionRes),
                ).takeIf { isAndroidQorLater },
                CheckableSettingItem(
                    id = "sleep_mode",
                    icon = Icons.Rounded.smartphone,
                    title = StringResource(AppR.string.settings_item_switch_os_sleep_disable_text),
                    isChecked = disableOsSleep,
                    shouldTrackImpression = true,
                ),
                HeaderSettingItem(
                    id = "header_manage",
                    title = StringResource(AppR.string.settings_item_section_header_manage_text),
                ).takeIf { isLogin },
                CommonSettingItem(
                    id = "hidden_books",
                    icon = Icons.Rounded.VisibilityOff,
                    title = StringResource(AppR.string.settings_item_text_hidden_books_text),
                    rightIcon = Icons.Rounded.ChevronForward,
                    shouldTrackImpression = true,
                ).takeIf { isLogin },
                HeaderSettingItem(
                    id = "header_support",
                    title = StringResource(AppR.string.settings_item_section_header_support_text),
                ),
                CommonSettingItem(
                    id = "version",
                    icon = Icons.Rounded.Info,
                    title = StringResource(AppR.string.settings_item_version_text),
                    summary = StringRaw(appVersion),
                ),
                CommonSettingItem(
                    id = "update",
                    icon = Icons.Rounded.deployedCodeUpdate,
                    title = StringResource(AppR.string.settings_item_app_update_text),
                    summary = StringResource(AppR.string.settings_item_app_update_summary),
                    rightIcon = Icons.Rounded.OpenInNew,
                ).takeIf { hasAppUpdate },
                CommonSettingItem(
                    id = "faq",
                    icon = Icons.Rounded.liveHelp,
                    title = StringResource(AppR.string.settings_item_text_help_page),
                    rightIcon = Icons.Rounded.ChevronForward,
                ),
                CommonSettingItem(
                    id = "inquiry",
                    icon = Icons.Rounded.forum,
                    title = StringResource(AppR.string.settings_item_text_support_contact_text),
                    rightIcon = Icons.Rounded.ChevronForward,
                ),
                CommonSettingItem(
                    id = "terms",
                    icon = Icons.Rounded.description,
                    title = StringResource(AppR.string.settings_item_text_support_terms_text),
                    rightIcon = Icons.Rounded.ChevronForward,
                ),
                CommonSettingItem(
                    id = "license",
                    icon = Icons.Rounded.contract,
                    title = StringResource(AppR.string.settings_item_text_support_licenses),
                    rightIcon = Icons.Rounded.ChevronForward,
                    shouldTrackImpression = isLogin,
                ),
                CommonSettingItem(
                    id = "cant_login",
                    icon = Icons.Rounded.help,
                    title = StringResource(AppR.string.settings_item_text_login_refresh_text),
                    rightIcon = Icons.Rounded.ChevronForward,
                    shouldTrackImpression = !isGooglePlayApp || isDebugBuild,
                ).takeIf { !isLogin },
                HeaderSettingItem(
                    id = "header_website",
                    title = StringResource(AppR.string.settings_item_section_header_website_text),
                ).takeIf { !isGooglePlayApp },
                CommonSettingItem(
                    id = "dmm_books",
                    icon = Icons.Rounded.store,
                    title = StringResource(AppR.string.settings_item_text_store_gbook_top_text),
                    rightIcon = Icons.Rounded.OpenInNew,
                ).takeIf { !isGooglePlayApp },
                CommonSettingItem(
                    id = "adult_manga",
                    icon = Icons.Rounded.store,
                    title = StringResource(AppR.string.settings_item_text_store_book_top_text),
                    rightIcon = Icons.Rounded.OpenInNew,
                ).takeIf { !isGooglePlayApp },
                CommonSettingItem(
                    id = "doujin",
                    icon = Icons.Rounded.store,
                    title = StringResource(AppR.string.settings_item_text_store_doujin_top_text),
                    rightIcon = Icons.Rounded.OpenInNew,
                    shouldTrackImpression = isDebugBuild || isLogin,
                ).takeIf { !isGooglePlayApp && !isLoveculMode },
                CommonSettingItem(
                    id = "lovecul_tl",
                    icon = Icons.Rounded.store,
                    title = StringResource(AppR.string.settings_item_text_store_lovecul_tl_text),
                    rightIcon = Icons.Rounded.OpenInNew,
                ).takeIf { !isGooglePlayApp && isLoveculMode },
                CommonSettingItem(
                    id = "lovecul_bl",
                    icon = Icons.Rounded.store,
                    title = StringResource(AppR.string.settings_item_text_store_lovecul_bl_text),
                    rightIcon = Icons.Rounded.OpenInNew,
                    shouldTrackImpression = isDebugBuild || isLogin,
                ).takeIf { !isGooglePlayApp && isLoveculMode },
                HeaderSettingItem(
                    id = "header_account",
                    title = StringResource(AppR.string.settings_item_section_header_account_text),
                ).takeIf { isLogin },
                CommonSettingItem(
                    id = "data_migration",
                    icon = Icons.Rounded.syncAlt,
                    title = StringResource(AppR.string.settings_item_text_data_migration_text),
                    rightIcon = Icons.Rounded.ChevronForward,
                ).takeIf { isLogin },
                CommonSettingItem(
                    id = "logout",
                    icon = Icons.Rounded.logout,
                    title = StringResource(AppR.string.settings_item_text_account_logout_text),
                    shouldTrackImpression = true,
                ).takeIf { isLogin },
                EmphasisSettingItem(
                    id = "delete_account",
                    icon = Icons.Rounded.deleteForever,
                    title = StringResource(AppR.string.settings_item_text_account_delete_text),
                    rightIcon = Icons.Rounded.ChevronForward,
                    shouldTrackImpression = isDebugBuild,
                ).takeIf { isLogin },
                HeaderSettingItem(
                    id = "header_debug",
                    title = StringResource(AppR.string.settings_item_section_header_debug_text),
                ).takeIf { isDebugBuild },
                CommonSettingItem(
                    id = "debug",
                    icon = Icons.Rounded.build,
                    title = StringResource(AppR.string.settings_item_text_debug_menu),
                    rightIcon = Icons.Rounded.ChevronForward,
                ).takeIf { isDebugBuild },
            )
        }
}
