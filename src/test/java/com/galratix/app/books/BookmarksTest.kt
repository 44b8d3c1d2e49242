package com.galratix.app.books

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.data.repository.BookmarkRepositoryImpl
import com.galratix.app.books.data.repository.MyLibraryRepositoryImpl
import com.galratix.app.books.di.ApiModule
import com.galratix.app.books.di.DbModule
import com.galratix.app.books.di.UseCaseModule
import com.galratix.app.books.domain.usecase.result.LoadBookmarkUseCaseResult
import com.galratix.app.books.domain.usecase.result.SaveBookmarkUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A bookmark made on one device goes to the server and comes back into the local library. */
@RunWith(RobolectricTestRunner::class)
class BookmarksTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun savesAndReloadsBookmarks() = runBlocking {
        BooksStandIn.signIn(context)
        val library = MyLibraryRepositoryImpl(DbModule.provideMyLibraryDao())
        val bookmarks = BookmarkRepositoryImpl(
            ApiModule.provideBookmarkApi(context), DbModule.provideBookmarkDao(), DbModule.provideMyLibraryDao(),
            DmmOpenAuthPreference(context),
        )
        val item = MyLibraryItem("stand-in-user", "DMM", "gbook", "hl001", "0", title = "Harbor Lights 1", dlfileType = "zip")
        library.insertAsync(item)
        bookmarks.addBookmark(item.primaryKey, "bm-1", "page:3", "Chapter 2")

        val saved = UseCaseModule.provideSaveBookmarkUseCase(library, bookmarks).invoke(item.primaryKey)
        assertEquals(SaveBookmarkUseCaseResult.Success.RequestSuccess, saved)
        // nothing changed since, so a second sync sends nothing
        assertEquals(SaveBookmarkUseCaseResult.Success.AlreadyUpdated, UseCaseModule.provideSaveBookmarkUseCase(library, bookmarks).invoke(item.primaryKey))

        val loaded = UseCaseModule.provideLoadBookmarkUseCase(library, bookmarks).invoke(item.primaryKey)
        assertEquals(LoadBookmarkUseCaseResult.Success, loaded)
        assertEquals(listOf("Chapter 2"), bookmarks.getAllBookmarkAsync(item.primaryKey).map { it.label })
    }
}
