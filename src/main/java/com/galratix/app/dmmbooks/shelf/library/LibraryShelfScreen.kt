/*
 * Lets the library tab reset a page's list and header scroll.
 */
package com.galratix.app.dmmbooks.shelf.library

/**
 * A page of the library pager that the library tab can scroll back to its top.
 */
interface LibraryShelfScreen {
    fun scrollToTop()

    fun resetHeaderScrollPosition()
}
