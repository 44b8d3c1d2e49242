package com.galratix.app.books.domain.usecase

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.di.RepositoryEntryPoint
import com.galratix.app.books.di.UseCaseEntryPoint
import com.galratix.app.books.domain.usecase.result.DeleteShelfUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadRecentReadBookUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadUnreadBookUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadUserShelfItemListUseCaseResult
import com.galratix.app.books.domain.usecase.result.RestoreShelfJsonUseCaseResult
import com.galratix.app.books.domain.usecase.result.SaveShelfJsonUseCaseResult
import com.galratix.app.books.domain.usecase.result.SwapShelfListUseCaseResult
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.shelf.SignedInReader
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.PathResolver
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The library's rules the shelves rest on, from the app's Hilt graph after the shelf's sync: user
 * shelves reordered and deleted, the recent and unread lists, and another user's shelf file refused.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val useCases get() = EntryPointAccessors.fromApplication(context, UseCaseEntryPoint::class.java)
    private val repositories get() = EntryPointAccessors.fromApplication(context, RepositoryEntryPoint::class.java)
    private lateinit var userId: String

    @Before
    fun setUp() {
        userId = SignedInReader.signInWithLibrary(context)
    }

    @Test
    fun reordersAndDeletesShelves(): Unit = onApp {
        val shelves = repositories.bookShelfRepository()
        val comics = shelves.blockingAddBookshelf(userId, "Comics", false)
        shelves.blockingAddBookshelf(userId, "Novels", false)
        // the shelf's "Find books" picker lists the purchased books, though the new shelf holds none
        val picker = useCases.loadUserShelfItemListUseCase()(true, comics.shelfId, userId) as LoadUserShelfItemListUseCaseResult.Success
        assertTrue(picker.itemList.isNotEmpty())

        val swapped = useCases.swapShelfListUseCase()(0, 1, true) as SwapShelfListUseCaseResult.Success
        assertEquals(listOf("Novels", "Comics"), swapped.swapList.sortedBy { it.shelfOrder }.map { it.shelfName })

        val model = BookshelfModel(comics.shelfId, comics.shelfName, comics.shelfOrder, false, BookshelfModel.ShelfType.SELF)
        assertEquals(DeleteShelfUseCaseResult.Success, useCases.deleteShelfUseCase()(model, userId))
        assertEquals(listOf("Novels"), shelves.blockingFind(userId).map { it.shelfName })
    }

    @Test
    fun listsRecentAndUnreadBooks(): Unit = onApp {
        // the reader opens Garden Letters 1
        val opened = repositories.myLibraryRepository().blockingFindByPrimaryKey(PrimaryKey(userId, "DMM", "gbook", "gl001", "0"))!!
        MyLibraryUtil.updateLastReadingDate(opened)
        val recent = useCases.loadRecentReadBookUseCase()(userId) as LoadRecentReadBookUseCaseResult.Success
        assertEquals(listOf("gl001"), recent.itemList.map { it.productId })
        val unread = (useCases.loadUnreadBookUseCase()(userId) as LoadUnreadBookUseCaseResult.Success).itemList.map { it.productId }
        assertTrue(unread.toString(), "gl001" !in unread && "hl001" in unread)
    }

    @Test
    fun refusesAnotherUsersShelfFile(): Unit = onApp {
        repositories.bookShelfRepository().blockingAddBookshelf(userId, "Keep", false)
        assertEquals(SaveShelfJsonUseCaseResult.Success, useCases.saveShelfJsonUseCase()(userId))
        val file = File(PathResolver.getFile(PathResolver.Location.DATA_MIGRATION_SAVE), "${userId}_migrationdata.json")
        assertTrue(useCases.restoreShelfJsonUseCase()("someone-else", file.path) is RestoreShelfJsonUseCaseResult.Failure)
    }

    @Test
    fun keepsAnOutOfPrintBookOnAFullSync(): Unit = onApp {
        // a bought book that the store's list no longer holds (out of print)
        val library = repositories.myLibraryRepository()
        val gone = library.blockingFindByPrimaryKey(PrimaryKey(userId, "DMM", "gbook", "hl001", "0"))!!.copy(productId = "gone001")
        library.insertAsync(gone)
        useCases.syncMyLibraryUseCase().startSync(userId, true)
        assertEquals("gone001", library.blockingFindByPrimaryKey(gone.primaryKey)?.productId)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}

/**
 * Runs [block] off the main thread, as the app's coroutines run, while this (main) thread keeps
 * the main looper turning for the callbacks and LiveData the app posts there. Its clock moves, so
 * the frames the sign-in paused still come: a layout a screen asked for holds back every plain
 * main-thread message (such as WorkManager starting a worker) until its frame.
 */
internal fun <T> onApp(block: suspend CoroutineScope.() -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    val end = System.currentTimeMillis() + 30_000
    while (!result.isCompleted) {
        if (System.currentTimeMillis() > end) { result.cancel(); throw AssertionError("timed out") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
    return runBlocking { result.await() }
}
