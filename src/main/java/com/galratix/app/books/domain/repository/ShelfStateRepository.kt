/*
 * Declares synchronous storage of shelf filter states per user and shelf, and a guide flag that
 * can be set but not cleared here.
 */
package com.galratix.app.books.domain.repository

interface ShelfStateRepository {
    fun saveShelfState(shelfId: Int, userId: String, isUnreadFilterEnabled: Boolean, isFinishedReadingFilterEnabled: Boolean)
    fun hasFreeSortGuideDisplayed(): Boolean
    fun setFreeSortGuideDisplayed()
}
