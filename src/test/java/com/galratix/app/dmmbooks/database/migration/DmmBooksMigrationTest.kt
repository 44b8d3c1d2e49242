/*
 * Builds an old-version library file with raw SQLite from the shipped SQL scripts, marks its
 * user_version, closes it, and then lets DmmBooksDatabase.create open it, so that Room runs the
 * migrations from that version. Each test then reads the migrated rows back through the DAOs and
 * checks the schema version that results.
 */
package com.galratix.app.dmmbooks.database.migration

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.dmmbooks.domain.db.DmmBooksDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A version-17 library (tables built from the shipped create scripts) opened by the app's
 * database: 17->18 and the auto-migrations 18->19->20 keep the stored books and give the v20
 * schema that Room validates. A version-2 library (the tables migration 1->2 makes) goes through
 * every later step: the 13->14 rebuild fills the old NULLs and drops duplicate shelf-order rows,
 * 14->15 and 16->17 carry free books and bookmarks into their new columns.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DmmBooksMigrationTest {

    /**
     * Paths are relative to the working directory, and each script is trimmed because execSQL runs
     * one statement.
     */
    private fun script(path: String) = File("src/main/assets/sql/$path").readText().trim()

    @Test
    fun upgradesVersion17LibraryToVersion20() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Placed at the path the database is opened from under this name, so the later create
        // finds the old file rather than making a new one.
        val file = context.getDatabasePath("DmmBooks").apply { parentFile?.mkdirs() }
        // use closes the file before Room opens it.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            listOf("create/v14/my_library.sql", "create/v14/my_library_sort.sql", "create/v14/bookshelf.sql",
                "create/v14/marker.sql", "create/v14/notification_history.sql", "create/v15/free_books.sql",
                "create/v17/bookmark.sql").forEach { old.execSQL(script(it)) }
            old.execSQL(
                "INSERT INTO my_library (user_id, entry_type, shop_name, product_id, sp_number, series_id, series_name," +
                    " category_key_name, category_name, is_adult, title, file_name, file_type, dlfile_type, file_size," +
                    " image_src, has_expire, expire_date, purchase_date, bookshelf_id, trans_type, main_maker_id," +
                    " main_maker_name, play_begin) VALUES ('u1', 'DMM', 'gbook', 'p1', '0', 's1', 'S', 'comic', 'Comic', 0," +
                    " 'Kept', 'f.epub', 'fxlepub', 'epub', '1', '', 0, '', '2024-01-01 00:00:00', -3, 'download', '', '', '')"
            )
            // Sets SQLite's user_version, the number Room compares with its own to choose the
            // migrations.
            old.version = 17
        }

        // Opening the database runs every step from the stored version up to 20.
        val db = DmmBooksDatabase.create(context)
        val item = db.myLibraryDao().selectItemByPrimaryKey("u1", "DMM", "gbook", "p1", "0")
        assertEquals("Kept", item?.title)
        // The table must be gone after migrating, so the query returns no row.
        db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE name = 'notification_history'").use {
            assertFalse(it.moveToFirst())
        }
        assertEquals(20, db.openHelper.readableDatabase.version)
        db.close()
    }

    @Test
    fun upgradesVersion2LibraryWithNullsAndDuplicates() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val file = context.getDatabasePath("DmmBooks").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            File("src/main/assets/sql/vup/002/create").listFiles()!!.sorted().forEach { old.execSQL(it.readText().trim()) }
            old.execSQL(
                "INSERT INTO my_library (user_id, entry_type, shop_name, product_id, sp_number, title, purchase_date," +
                    " bookshelf_id, trans_type) VALUES ('u1', 'DMM', 'gbook', 'p1', '0', 'Old', '2020-01-01 00:00:00', -3, 'download')"
            )
            // Two shelf-order rows that share their key and differ only in the value 1 or 2; the
            // rebuild keeps the one with 2.
            listOf(1, 2).forEach {
                old.execSQL("INSERT INTO my_library_sort VALUES ('u1', 'DMM', 'gbook', 'p1', '0', 's1', 5, $it, 'm1')")
            }
            old.execSQL("INSERT INTO bookmark (bookmark_id, user_id, entry_type, shop_name, product_id, sp_number," +
                " bookmark_position, creation_date) VALUES (1, 'u1', 'DMM', 'gbook', 'p1', '0', '12', '2020-02-01')")
            old.execSQL("INSERT INTO free_books (id, title, package_src) VALUES (1, 'Free', 'img')")
            old.execSQL("INSERT INTO notification_history VALUES (7)")
            old.version = 2
        }

        val db = DmmBooksDatabase.create(context)
        val item = db.myLibraryDao().selectItemByPrimaryKey("u1", "DMM", "gbook", "p1", "0")!!
        // The series id that the old row left NULL comes back as an empty string.
        assertEquals("Old" to "", item.title to item.seriesId)
        assertEquals(listOf(2), db.myLibrarySortDao().selectAll("u1").map { it.sortOrder })
        val bookmark = db.bookmarkDao().selectAll("u1", "DMM", "gbook", "p1", "0").single()
        // The position is kept, and the memo and id columns added later come back empty.
        assertEquals(listOf("12", "", ""), listOf(bookmark.bookmarkPosition, bookmark.memo, bookmark.id))
        // The new streaming URL column starts empty for the carried-over free book.
        assertEquals(listOf("Free" to ""), db.freeBookDao().selectAll().map { it.title to it.streamingUrl })
        assertEquals(20, db.openHelper.readableDatabase.version)
        db.close()
    }
}
