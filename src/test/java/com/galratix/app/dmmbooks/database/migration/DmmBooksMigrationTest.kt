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
 * schema that Room validates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DmmBooksMigrationTest {

    private fun script(path: String) = File("src/main/assets/sql/$path").readText().trim()

    @Test
    fun upgradesVersion17LibraryToVersion20() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val file = context.getDatabasePath("DmmBooks").apply { parentFile?.mkdirs() }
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
            old.version = 17
        }

        val db = DmmBooksDatabase.create(context)
        val item = db.myLibraryDao().selectItemByPrimaryKey("u1", "DMM", "gbook", "p1", "0")
        assertEquals("Kept", item?.title)
        db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE name = 'notification_history'").use {
            assertFalse(it.moveToFirst())
        }
        assertEquals(20, db.openHelper.readableDatabase.version)
        db.close()
    }
}
