/*
 * Groups two constant string keys, visible only inside this module.
 */
package com.galratix.app.books.ui.screens.privacy

internal object Extras {
    const val IS_REQUEST_CHECK_LOGIN = "is_request_check_login"
    const val IS_REQUEST_UPDATE_SHELF = "is_request_update_shelf"
}
