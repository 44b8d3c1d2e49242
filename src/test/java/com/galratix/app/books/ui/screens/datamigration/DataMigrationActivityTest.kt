/*
 * Runs a full export and then an import of the shelves through DataMigrationActivity under
 * Robolectric, answering the document picker request itself with a file URI in the app cache. Each
 * step clicks a button by its text, hands the picker result back, and confirms the
 * SimpleYesNoDialog that follows. It then polls until the effect shows: a non-empty file after
 * export, or the RESULT_DATA_RESTORED result code after import. Import reads the file that export
 * wrote, so the two steps must stay in this order.
 */
package com.galratix.app.books.ui.screens.datamigration

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.BooksStandIn
import com.galratix.app.books.ui.screens.clickText
import com.galratix.app.dmmbooks.dialog.SimpleYesNoDialog
import com.galratix.app.dmmbooks.shelf.SignedInReader
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Data migration exports the shelves to a file the user picks and imports them back.
 * Needs surefire's argLine to carry --add-opens java.base/java.io=ALL-UNNAMED: closing the picked
 * file's ParcelFileDescriptor reaches into FileDescriptor.fd under Robolectric on JDK 17.
 */
@RunWith(RobolectricTestRunner::class)
class DataMigrationActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Moves the main looper clock 20 ms at a time, 25 times, for 500 ms of looper time. It sleeps
     * 10 ms of real time between steps so work on other threads can post back.
     */
    private fun settle() = repeat(25) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }

    private fun click(activity: Activity, text: String) {
        clickText(activity, text)
        settle()
    }

    /** Picks [file] in the system picker the screen opened, then answers OK in its confirmation dialog. */
    private fun pickAndConfirm(activity: AppCompatActivity, action: String, file: File) {
        // Takes and removes the newest startActivityForResult intent. receiveResult below is given
        // that same intent so the result is matched to its request.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(action, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle()
        // single() fails the test if there is no confirmation dialog or more than one.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SimpleYesNoDialog>().single()
        ((dialog as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun await(done: () -> Boolean) {
        // Runs up to 100 rounds of settle() and skips each one once done() holds, then checks one
        // last time. At most this is 50 s of looper time.
        repeat(100) { if (!done()) settle() }
        assertTrue(done())
    }

    @Test
    fun exportsAndImportsTheShelves() {
        BooksStandIn.base
        SignedInReader.signIn(app)
        val file = File(app.cacheDir, "books_migrationdata.json")
        val activity = Robolectric.buildActivity(DataMigrationActivity::class.java, DataMigrationActivity.createIntent(app)).setup().get()
        settle()

        click(activity, "Export data")
        pickAndConfirm(activity, Intent.ACTION_CREATE_DOCUMENT, file)
        // length() is 0 while the file does not exist, so this waits for export to write at least
        // one byte.
        await { file.length() > 0 }

        click(activity, "Import data")
        pickAndConfirm(activity, Intent.ACTION_GET_CONTENT, file)
        // The import is complete once the activity's result code is RESULT_DATA_RESTORED.
        await { shadowOf(activity).resultCode == DataMigrationActivity.RESULT_DATA_RESTORED }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
