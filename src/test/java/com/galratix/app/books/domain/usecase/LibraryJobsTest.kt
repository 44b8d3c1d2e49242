package com.galratix.app.books.domain.usecase

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.books.BooksStandIn
import com.galratix.app.dmmbooks.shelf.SignedInReader as Reader
import com.galratix.app.books.di.RepositoryEntryPoint
import com.galratix.app.books.di.UseCaseEntryPoint
import com.galratix.app.books.domain.usecase.result.DeleteShelfUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadHiddenBooksUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadPurchasedShelfItemListUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadRecentReadBookUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadSearchListUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadUnreadBookUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadUserShelfItemListUseCaseResult
import com.galratix.app.books.domain.usecase.result.MoveHiddenBooksUseCaseResult
import com.galratix.app.books.domain.usecase.result.RestoreHiddenBooksUseCaseResult
import com.galratix.app.books.domain.usecase.result.RestoreShelfJsonUseCaseResult
import com.galratix.app.books.domain.usecase.result.SaveShelfJsonUseCaseResult
import com.galratix.app.books.domain.usecase.result.SwapShelfListUseCaseResult
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.shelf.Editable
import com.galratix.app.dmmbooks.shelf.OnShelfEventListener
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryItemCache
import com.galratix.app.dmmbooks.shelf.loader.MyLibrarySeriesItemCache
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.PathResolver
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The library jobs as the shelves run them: sync the purchased library from the stand-in, then
 * shelves, item lists, hidden books and the data-migration file, all from the app's Hilt graph.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val useCases get() = EntryPointAccessors.fromApplication(context, UseCaseEntryPoint::class.java)
    private val repositories get() = EntryPointAccessors.fromApplication(context, RepositoryEntryPoint::class.java)
    private lateinit var userId: String

    @Before
    fun setUp() {
        userId = SignedInReader.syncLibrary(context)
    }

    @Test
    fun syncsThePurchasedLibraryIntoThePurchasedShelf(): Unit = onApp {
        val shelf = useCases.loadPurchasedShelfItemListUseCase()(userId) as LoadPurchasedShelfItemListUseCaseResult.Success
        // one entry per bought series, and the rental apart
        assertEquals(listOf("s001" to false, "s002" to false, "s002" to true, "s004" to false), shelf.itemList.map { it.seriesId to it.isRental }.sortedBy { it.toString() })
    }

    @Test
    fun makesFillsReordersAndDeletesShelves(): Unit = onApp {
        val shelves = repositories.bookShelfRepository()
        val comics = shelves.blockingAddBookshelf(userId, "Comics", false)
        shelves.blockingAddBookshelf(userId, "Novels", false)
        val library = repositories.myLibraryRepository()
        // the reader moves Harbor Lights from the purchased shelf into Comics
        val reloaded = mutableListOf<Int>()
        val shelfScreen = object : OnShelfEventListener {
            override fun onEditingModeRequested(editingMode: Editable.EditingMode, entryPoint: Editable.EntryPoint) {}
            override fun onBlankShelfPromotionButtonClicked() {}
            override fun reload() {}
            override fun reload(position: Int) { reloaded += position }
            override fun onSyncMyLibrary() {}
            override fun onError(error: AppError) = throw AssertionError(error.toString())
            override fun onMenuIconStateChanged() {}
        }
        val harbor = library.blockingFindAllTitleList(userId).filter { it.seriesId == "s001" }
        useCases.moveContentToShelfUseCase()(harbor, BookshelfModel.ShelfType.PURCHASED.shelfId, comics.shelfId, shelfScreen)
        assertTrue(comics.shelfId in reloaded)

        val list = useCases.loadShelfListUseCase()(LoadShelfListUseCase.LoadShelfListUseCaseRequest(userId, false))
            as com.galratix.app.books.domain.usecase.result.LoadShelfListUseCaseResult.Success
        assertEquals(listOf("Comics" to 1, "Novels" to 0), list.resultList.userShelfList.map { it.shelfName to it.bookCount })
        val inShelf = useCases.loadUserShelfItemListUseCase()(false, comics.shelfId, userId) as LoadUserShelfItemListUseCaseResult.Success
        assertEquals(listOf("s001"), inShelf.itemList.map { it.seriesId })
        // the shelf's "Find books" picker lists every purchased book
        val picker = useCases.loadUserShelfItemListUseCase()(true, comics.shelfId, userId) as LoadUserShelfItemListUseCaseResult.Success
        assertTrue(picker.itemList.any { it.shelfId != comics.shelfId })

        val swapped = useCases.swapShelfListUseCase()(0, 1, true) as SwapShelfListUseCaseResult.Success
        assertEquals(listOf("Novels", "Comics"), swapped.swapList.sortedBy { it.shelfOrder }.map { it.shelfName })

        val model = BookshelfModel(comics.shelfId, comics.shelfName, comics.shelfOrder, false, BookshelfModel.ShelfType.SELF)
        assertEquals(DeleteShelfUseCaseResult.Success, useCases.deleteShelfUseCase()(model, userId))
        assertEquals(listOf("Novels"), shelves.blockingFind(userId).map { it.shelfName })
        assertTrue(library.blockingFindAllTitleList(userId).none { it.shelfId == comics.shelfId })
    }

    @Test
    fun searchesAndListsRecentAndUnreadBooks(): Unit = onApp {
        val found = useCases.loadSearchListUseCase()(userId, "Garden") as LoadSearchListUseCaseResult.Success
        assertEquals(setOf("gl001", "gl002"), found.itemList.map { it.productId }.toSet())

        // the reader opens Garden Letters 1
        val opened = repositories.myLibraryRepository().blockingFindByPrimaryKey(PrimaryKey(userId, "DMM", "gbook", "gl001", "0"))!!
        MyLibraryUtil.updateLastReadingDate(opened)
        val recent = useCases.loadRecentReadBookUseCase()(userId) as LoadRecentReadBookUseCaseResult.Success
        assertEquals(listOf("gl001"), recent.itemList.map { it.productId })
        val unread = useCases.loadUnreadBookUseCase()(userId) as LoadUnreadBookUseCaseResult.Success
        // Harbor Lights (one entry for the series), Paper Kites and the rental stay unread
        assertEquals(setOf("hl001", "pk001", "gl002"), unread.itemList.map { it.productId }.toSet())
    }

    @Test
    fun hidesAndRestoresBooks(): Unit = onApp {
        val library = repositories.myLibraryRepository()
        val harbor = library.blockingFindAllTitleList(userId).filter { it.seriesId == "s001" }
        assertTrue(useCases.moveHiddenBooksUseCase()(BookshelfModel.ShelfType.PURCHASED.shelfId, harbor) is MoveHiddenBooksUseCaseResult.Success)
        val hidden = useCases.loadHiddenBooksUseCase()(userId, BookshelfModel.ShelfType.DELETED.shelfId) as LoadHiddenBooksUseCaseResult.Success
        assertEquals(listOf("s001"), hidden.itemList.map { it.seriesId }.distinct())
        // the store hides what the reader hid
        assertTrue("s001" in useCases.getPrivateItemIdsUseCase()().seriesItemIds)

        assertEquals(RestoreHiddenBooksUseCaseResult.Success, useCases.restoreHiddenBooksUseCase()(hidden.itemList))
        val after = useCases.loadHiddenBooksUseCase()(userId, BookshelfModel.ShelfType.DELETED.shelfId) as LoadHiddenBooksUseCaseResult.Success
        assertEquals(emptyList<String>(), after.itemList.map { it.productId })
    }

    @Test
    fun exportsAndRestoresShelvesAsJson(): Unit = onApp {
        val shelves = repositories.bookShelfRepository()
        shelves.blockingAddBookshelf(userId, "Keep", false)
        assertEquals(SaveShelfJsonUseCaseResult.Success, useCases.saveShelfJsonUseCase()(userId))
        shelves.blockingAddBookshelf(userId, "Later", false)

        val file = File(PathResolver.getFile(PathResolver.Location.DATA_MIGRATION_SAVE), "${userId}_migrationdata.json")
        assertEquals(RestoreShelfJsonUseCaseResult.Success, useCases.restoreShelfJsonUseCase()(userId, file.path))
        assertEquals(listOf("Keep"), shelves.blockingFind(userId).map { it.shelfName })
        // a file made by another user is refused and changes nothing
        val other = useCases.restoreShelfJsonUseCase()("someone-else", file.path)
        assertTrue(other is RestoreShelfJsonUseCaseResult.Failure)
    }
}

/** Signs the app in as the stand-in's reader through the shared sign-in helper (shelf's SignedInReader). */
internal object SignedInReader {
    /** Signs in and syncs the purchased library as the shelf's pull-to-refresh does; returns the user id. */
    fun syncLibrary(context: Context): String {
        // the app process is fresh for each test: nothing cached from the one before
        MyLibraryItemCache.clearOrigin()
        MyLibrarySeriesItemCache.clearOrigin()
        val userId = logIn(context)
        val sync = EntryPointAccessors.fromApplication(context, UseCaseEntryPoint::class.java).syncMyLibraryUseCase()
        val status = onApp {
            val status = async(start = CoroutineStart.UNDISPATCHED) {
                sync.syncStatus.first { it !is SyncMyLibraryUseCase.SyncStatus.Started }
            }
            sync(userId)
            status.await()
        }
        assertTrue(status.toString(), status is SyncMyLibraryUseCase.SyncStatus.Success)
        return userId
    }

    fun logIn(context: Context): String {
        BooksStandIn.signIn(context)
        Reader.useStandIns()
        Reader.logIn(context)
        return DMMAuthSDK(context).userId ?: throw AssertionError("not signed in")
    }
}

/**
 * Runs [block] off the main thread, as the app's coroutines run, while this (main) thread keeps
 * the main looper turning for the callbacks and LiveData the app posts there.
 */
internal fun <T> onApp(block: suspend CoroutineScope.() -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    val end = System.currentTimeMillis() + 30_000
    while (!result.isCompleted) {
        if (System.currentTimeMillis() > end) { result.cancel(); throw AssertionError("timed out") }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    return runBlocking { result.await() }
}
