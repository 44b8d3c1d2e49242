package com.galratix.app.dmmbooks.shelf

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import com.galratix.app.dmmbooks.DmmApplication
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.util.MyLibraryUtil

/**
 * Deletes the downloaded data of the checked contents off the main thread, then hides the progress
 * dialog, reports the count and reloads the shelf.
 */
@Suppress("DEPRECATION")
@SuppressLint("StaticFieldLeak")
class DeleteDownloadedContentsTask(
    context: Context,
    private val shelfId: Int,
    private val items: List<MyLibraryItem>,
    private val listener: OnPostDeleteContentsListener,
    private val onShelfEventListener: OnShelfEventListener,
) : AsyncTask<Unit, Unit, Int>() {

    private val appContext = context.applicationContext

    override fun doInBackground(vararg params: Unit): Int {
        val targets = items.toList()
        MyLibraryUtil.deleteContentsInternal(appContext, targets, true)
        return targets.size
    }

    override fun onPostExecute(result: Int) {
        DmmApplication.hideSyncDialog()
        listener.onPostDeleteContents(result)
        onShelfEventListener.reload(shelfId)
        onShelfEventListener.onMenuIconStateChanged()
    }
}
