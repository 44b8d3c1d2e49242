/*
 * Bundle key strings for passing a bookshelf id and a series key between screens.
 */
package com.galratix.app.dmmbooks.shelf

object ShelfBundleKey {
    const val BUNDLE_KEY_BOOKSHELF_ID = "BOOKSHELF_ID"
    const val BUNDLE_KEY_SERIES_KEY = "SERIES_KEY"
}
