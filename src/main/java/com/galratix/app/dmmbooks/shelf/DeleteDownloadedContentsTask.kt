/*
 * Deletes the downloaded content on a background thread, then, back on the main thread, hides the
 * sync dialog, reports how many items were passed in and reloads the shelf and its menu icons.
 */
package com.galratix.app.dmmbooks.shelf

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.util.MyLibraryUtil

/**
 * Deletes the downloaded data of the checked contents off the main thread, then hides the progress
 * dialog, reports the count and reloads the shelf. A series cell stands for all its volumes unless
 * traverseSeries is false (the series shelf's checked volumes are each only themselves).
 */
@Suppress("DEPRECATION")
@SuppressLint("StaticFieldLeak")
class DeleteDownloadedContentsTask(
    context: Context,
    private val shelfId: Int,
    private val items: List<MyLibraryItem>,
    private val listener: OnPostDeleteContentsListener,
    private val onShelfEventListener: OnShelfEventListener,
    private val traverseSeries: Boolean = true,
) : AsyncTask<Unit, Unit, Int>() {

    /**
     * Only the application context is kept, so the running task holds no reference to the
     * activity.
     */
    private val appContext = context.applicationContext

    override fun doInBackground(vararg params: Unit): Int {
        val targets = items.toList()
        MyLibraryUtil.deleteContentsInternal(appContext, targets, true, traverseSeries)
        // The count is of the passed items, so a series cell counts as one however many volumes it
        // covers.
        return targets.size
    }

    override fun onPostExecute(result: Int) {
        DmmApplication.hideSyncDialog()
        listener.onPostDeleteContents(result)
        onShelfEventListener.reload(shelfId)
        onShelfEventListener.onMenuIconStateChanged()
    }
}
