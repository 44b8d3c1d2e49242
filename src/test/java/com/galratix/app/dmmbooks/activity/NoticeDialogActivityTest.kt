/*
 * Opens the notice activity from its own intent and checks that its dialog shows the notice's text
 * and that cancelling the dialog finishes the activity. Each await block returns null until its
 * condition holds, so each step waits for the previous one.
 */
package com.galratix.app.dmmbooks.activity

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.dmmbooks.shelf.SignedInReader
import com.galratix.app.dmmbooks.shelf.await
import com.galratix.app.dmmbooks.shelf.textsOf
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The store's notice, as the splash opens it: shown from the notice server, closed by the reader. */
@RunWith(RobolectricTestRunner::class)
class NoticeDialogActivityTest {

    @Test
    fun showsTheNoticeAndClosesWithIt() {
        SignedInReader.pauseFrames()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val activity = Robolectric.buildActivity(NoticeDialogActivity::class.java, NoticeDialogActivity.createIntent(context)).setup().get()
        // Only a dialog that is already showing is accepted; the latest dialog may exist before it
        // is shown.
        val dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        await { textsOf(dialog.window!!.decorView).takeIf { "Scheduled maintenance" in it } }
        // cancel acts as if the reader had dismissed the dialog, and the activity is then expected
        // to finish.
        dialog.cancel()
        await { activity.takeIf { it.isFinishing } }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
