/*
 * Holds one of two progress kinds, each carrying a string resource for its message, in a
 * Serializable model; the companion provides one shared instance per kind.
 */
package com.galratix.app.dmmbooks.dialog.bindingmodel

import androidx.annotation.StringRes
import com.galratix.app.dmmbooks.R
import java.io.Serializable

class ProgressDialogModel(
    private val type: Type,
) : Serializable {

    enum class Type(
        @StringRes val message: Int,
    ) {
        SyncDrmAuth(R.string.bookshelf_auth_text),
        SyncBookmark(R.string.bookshelf_bookmark_sync_text);
    }

    fun getType(): Type {
        return type
    }

    companion object {
        /**
         * Static fields, so Java code reads them without going through Companion.
         */
        @JvmField
        val SyncDrmAuth = ProgressDialogModel(Type.SyncDrmAuth)

        @JvmField
        val SyncBookmark = ProgressDialogModel(Type.SyncBookmark)
    }
}
