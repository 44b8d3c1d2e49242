/*
 * Builds the ordered rows of the settings screen from one snapshot of login state, build flavour,
 * platform level and display strings. The data class holds only that snapshot, and the items
 * getter rebuilds every row object on each read. Rows are added or dropped by flag through takeIf
 * and listOfNotNull, so their order in the source is their order in the list. Sections are marked
 * by HeaderSettingItem rows and by isEndOfSection on a row. That flag is derived from the same
 * booleans that decide which rows come next, so changing one condition means checking the
 * neighbouring rows too.
 */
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
 * Because this is a data class, equality covers every constructor property, so a copy that changes
 * any single flag or string gives an unequal state. Only shouldScrollTop has a default (false), so
 * every other value must be supplied. appVersion and browsingType are shown verbatim through
 * StringRaw. latestSyncDate is passed as a format argument to the sync row's description resource.
 * appThemeDescriptionRes is used directly as the theme row's description, but that row appears
 * only when isAndroidQorLater is true, so the id is unused otherwise.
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
            // Each row is constructed before takeIf decides whether to keep it, and dropped rows
            // become null and are filtered out here. For a logged-out, Google Play, release build,
            // the sync, download, manage, website, account and debug rows all drop. The rows left
            // are login, register, header_setting, notification, privacy, sleep_mode,
            // header_support, version, faq, inquiry, terms, license and cant_login. In that list
            // license has isEndOfSection = isLogin = false, and cant_login has !true || false =
            // false. For a logged-in, non-Play release build, license, doujin and logout end their
            // sections, while delete_account ends one only when isDebugBuild is true.
            // isLoveculMode swaps doujin for the lovecul_tl and lovecul_bl pair, so only one of
            // these branches is ever present.
            return listOfNotNull(
                CommonSettingItem(
                    itemId = "login",
                    leadingIcon = Icons.Rounded.login,
                    title = StringResource(AppR.string.settings_item_text_account_login_text),
                    trailingIcon = Icons.Rounded.ChevronForward,
                ).takeIf { !isLogin },
                CommonSettingItem(
                    itemId = "register_account",
                    leadingIcon = Icons.Rounded.personAdd,
                    title = StringResource(AppR.string.settings_item_text_account_registration_text),
                    trailingIcon = Icons.Rounded.ChevronForward,
                    isEndOfSection = true,
                ).takeIf { !isLogin },
                SyncSettingItem(
                    itemId = "sync",
                    leadingIcon = Icons.Rounded.sync,
                    title = StringResource(AppR.string.settings_item_text_sync_shelf_text),
                    description = StringResource(AppR.string.settings_item_text_sync_shelf_summary_date, latestSyncDate),
                    isLoading = isSyncLoading,
                    isEndOfSection = true,
                ).takeIf { isLogin },
                HeaderSettingItem(
                    itemId = "header_setting",
                    title = StringResource(AppR.string.settings_item_section_header_setting_text),
                ),
                CommonSettingItem(
                    itemId = "notification",
                    leadingIcon = Icons.Rounded.notifications,
                    title = StringResource(AppR.string.settings_item_text_notification_text),
                    description = StringResource(AppR.string.settings_item_text_notification_summary_text),
                    trailingIcon = Icons.Rounded.ChevronForward,
                ),
                CommonSettingItem(
                    itemId = "privacy",
                    leadingIcon = Icons.Rounded.encrypted,
                    title = StringResource(AppR.string.settings_item_text_privacy_text),
                    description = StringResource(
                        if (isLogin) {
                            // The privacy row always appears, but its description resource follows
                            // isLogin, so the same row reads differently for signed-in users.
                            AppR.string.settings_item_text_privacy_description_login
                        } else {
                            // Logged-out users get this variant, chosen at each read of items
                            // because the whole list is rebuilt every time.
                            AppR.string.settings_item_text_privacy_description_not_login
                        },
                    ),
                    trailingIcon = Icons.Rounded.ChevronForward,
                ),
                CommonSettingItem(
                    itemId = "download",
                    leadingIcon = Icons.Rounded.download,
                    title = StringResource(AppR.string.settings_item_text_book_download_text),
                    description = StringResource(AppR.string.settings_item_text_book_download_description),
                    trailingIcon = Icons.Rounded.ChevronForward,
                ).takeIf { isLogin },
                CommonSettingItem(
                    itemId = "browsing_type",
                    leadingIcon = Icons.Rounded.ImportContacts,
                    title = StringResource(AppR.string.settings_item_text_browsing_type_text),
                    description = StringRaw(browsingType),
                ).takeIf { isLogin },
                CheckableSettingItem(
                    itemId = "sync_bookmark",
                    leadingIcon = Icons.Rounded.Bookmark,
                    title = StringResource(AppR.string.settings_item_switch_bookmark_sync_text),
                    description = StringResource(AppR.string.settings_item_switch_bookmark_sync_summary),
                    isChecked = enableBookmarkSync,
                ).takeIf { isLogin },
                CommonSettingItem(
                    itemId = "app_theme",
                    leadingIcon = Icons.Rounded.Palette,
                    title = StringResource(AppR.string.settings_item_text_app_theme_text),
                    description = StringResource(appThemeDescriptionRes),
                ).takeIf { isAndroidQorLater },
                CheckableSettingItem(
                    itemId = "sleep_mode",
                    leadingIcon = Icons.Rounded.smartphone,
                    title = StringResource(AppR.string.settings_item_switch_os_sleep_disable_text),
                    isChecked = disableOsSleep,
                    isEndOfSection = true,
                ),
                HeaderSettingItem(
                    itemId = "header_manage",
                    title = StringResource(AppR.string.settings_item_section_header_manage_text),
                ).takeIf { isLogin },
                CommonSettingItem(
                    itemId = "hidden_books",
                    leadingIcon = Icons.Rounded.VisibilityOff,
                    title = StringResource(AppR.string.settings_item_text_hidden_books_text),
                    trailingIcon = Icons.Rounded.ChevronForward,
                    isEndOfSection = true,
                ).takeIf { isLogin },
                HeaderSettingItem(
                    itemId = "header_support",
                    title = StringResource(AppR.string.settings_item_section_header_support_text),
                ),
                CommonSettingItem(
                    itemId = "version",
                    leadingIcon = Icons.Rounded.Info,
                    title = StringResource(AppR.string.settings_item_version_text),
                    description = StringRaw(appVersion),
                ),
                CommonSettingItem(
                    itemId = "update",
                    leadingIcon = Icons.Rounded.deployedCodeUpdate,
                    title = StringResource(AppR.string.settings_item_app_update_text),
                    description = StringResource(AppR.string.settings_item_app_update_summary),
                    trailingIcon = Icons.Rounded.OpenInNew,
                ).takeIf { hasAppUpdate },
                CommonSettingItem(
                    itemId = "faq",
                    leadingIcon = Icons.Rounded.liveHelp,
                    title = StringResource(AppR.string.settings_item_text_help_page),
                    trailingIcon = Icons.Rounded.ChevronForward,
                ),
                CommonSettingItem(
                    itemId = "inquiry",
                    leadingIcon = Icons.Rounded.forum,
                    title = StringResource(AppR.string.settings_item_text_support_contact_text),
                    trailingIcon = Icons.Rounded.ChevronForward,
                ),
                CommonSettingItem(
                    itemId = "terms",
                    leadingIcon = Icons.Rounded.description,
                    title = StringResource(AppR.string.settings_item_text_support_terms_text),
                    trailingIcon = Icons.Rounded.ChevronForward,
                ),
                CommonSettingItem(
                    itemId = "license",
                    leadingIcon = Icons.Rounded.contract,
                    title = StringResource(AppR.string.settings_item_text_support_licenses),
                    trailingIcon = Icons.Rounded.ChevronForward,
                    isEndOfSection = isLogin,
                ),
                CommonSettingItem(
                    itemId = "cant_login",
                    leadingIcon = Icons.Rounded.help,
                    title = StringResource(AppR.string.settings_item_text_login_refresh_text),
                    trailingIcon = Icons.Rounded.ChevronForward,
                    isEndOfSection = !isGooglePlayApp || isDebugBuild,
                ).takeIf { !isLogin },
                HeaderSettingItem(
                    itemId = "header_website",
                    title = StringResource(AppR.string.settings_item_section_header_website_text),
                ).takeIf { !isGooglePlayApp },
                CommonSettingItem(
                    itemId = "dmm_books",
                    leadingIcon = Icons.Rounded.store,
                    title = StringResource(AppR.string.settings_item_text_store_gbook_top_text),
                    trailingIcon = Icons.Rounded.OpenInNew,
                ).takeIf { !isGooglePlayApp },
                CommonSettingItem(
                    itemId = "adult_manga",
                    leadingIcon = Icons.Rounded.store,
                    title = StringResource(AppR.string.settings_item_text_store_book_top_text),
                    trailingIcon = Icons.Rounded.OpenInNew,
                ).takeIf { !isGooglePlayApp },
                CommonSettingItem(
                    itemId = "doujin",
                    leadingIcon = Icons.Rounded.store,
                    title = StringResource(AppR.string.settings_item_text_store_doujin_top_text),
                    trailingIcon = Icons.Rounded.OpenInNew,
                    isEndOfSection = isDebugBuild || isLogin,
                ).takeIf { !isGooglePlayApp && !isLoveculMode },
                CommonSettingItem(
                    itemId = "lovecul_tl",
                    leadingIcon = Icons.Rounded.store,
                    title = StringResource(AppR.string.settings_item_text_store_lovecul_tl_text),
                    trailingIcon = Icons.Rounded.OpenInNew,
                ).takeIf { !isGooglePlayApp && isLoveculMode },
                CommonSettingItem(
                    itemId = "lovecul_bl",
                    leadingIcon = Icons.Rounded.store,
                    title = StringResource(AppR.string.settings_item_text_store_lovecul_bl_text),
                    trailingIcon = Icons.Rounded.OpenInNew,
                    isEndOfSection = isDebugBuild || isLogin,
                ).takeIf { !isGooglePlayApp && isLoveculMode },
                HeaderSettingItem(
                    itemId = "header_account",
                    title = StringResource(AppR.string.settings_item_section_header_account_text),
                ).takeIf { isLogin },
                CommonSettingItem(
                    itemId = "data_migration",
                    leadingIcon = Icons.Rounded.syncAlt,
                    title = StringResource(AppR.string.settings_item_text_data_migration_text),
                    trailingIcon = Icons.Rounded.ChevronForward,
                ).takeIf { isLogin },
                CommonSettingItem(
                    itemId = "logout",
                    leadingIcon = Icons.Rounded.logout,
                    title = StringResource(AppR.string.settings_item_text_account_logout_text),
                    isEndOfSection = true,
                ).takeIf { isLogin },
                EmphasisSettingItem(
                    itemId = "delete_account",
                    leadingIcon = Icons.Rounded.deleteForever,
                    title = StringResource(AppR.string.settings_item_text_account_delete_text),
                    trailingIcon = Icons.Rounded.ChevronForward,
                    isEndOfSection = isDebugBuild,
                ).takeIf { isLogin },
                HeaderSettingItem(
                    itemId = "header_debug",
                    title = StringResource(AppR.string.settings_item_section_header_debug_text),
                ).takeIf { isDebugBuild },
                CommonSettingItem(
                    itemId = "debug",
                    leadingIcon = Icons.Rounded.build,
                    title = StringResource(AppR.string.settings_item_text_debug_menu),
                    trailingIcon = Icons.Rounded.ChevronForward,
                ).takeIf { isDebugBuild },
            )
        }
}
