/*
 * Hosts the series catalog screen: its Compose content embeds a FrameLayout, and
 * CatalogSeriesFragment is placed into it, while the activity itself takes callbacks from several
 * dialogs and from started activities. Each dialog callback is forwarded to the activity-scoped
 * CatalogSeriesViewModel, so the view model, not the activity, decides what a press means. Results
 * for two request codes clear CrashReporter reading state, and one of them also hands the returned
 * PrimaryKey to the view model. Callers launch it through createIntent, which packs the series id,
 * name and private and paid flags as extras.
 */
package com.galratix.app.books.ui.screens.catalog.series

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.DialogFragment
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.dialog.BaseDialogFragment
import com.galratix.app.dmmbooks.dialog.BrowsingTypeSelectDialog
import com.galratix.app.dmmbooks.dialog.SimpleYesNoDialog
import com.galratix.app.dmmbooks.dialog.SingleChoiceDialogFragment
import com.galratix.app.dmmbooks.dialog.listener.DialogButtonClickListener
import dagger.hilt.android.AndroidEntryPoint

/**
 * Marks the activity for Hilt injection, and the class implements each dialog listener interface
 * so those dialogs can report clicks back to it.
 */
@AndroidEntryPoint
class CatalogSeriesActivity : Hilt_CatalogSeriesActivity(),
    DialogButtonClickListener,
    SingleChoiceDialogFragment.OnSingleChoiceClickListener,
    BrowsingTypeSelectDialog.OnBrowsingTypeSelectListener,
    SimpleYesNoDialog.OnYesNoClickListener {

    /**
     * Created lazily and scoped to this activity, so it survives configuration changes and every
     * callback below reaches the same instance.
     */
    private val catalogSeriesViewModel: CatalogSeriesViewModel by viewModels()

    /**
     * Extra keys under which createIntent stores the launch arguments; code that reads them must
     * use these same constants.
     */
    companion object {
        const val SERIES_ID = "SeriesId"
        const val SERIES_NAME = "SeriesName"
        const val IS_PRIVATE_SERIES = "IsPrivateSeries"
        const val IS_PAID_SERIES = "IsPaidSeries"

        fun createIntent(
            context: Context,
            seriesId: String,
            isPrivateSeries: Boolean,
            seriesName: String,
            isPaidSeries: Boolean
        ): Intent =
            Intent(context, CatalogSeriesActivity::class.java).also {
                it.putExtra(SERIES_ID, seriesId)
                it.putExtra(SERIES_NAME, seriesName)
                it.putExtra(IS_PRIVATE_SERIES, isPrivateSeries)
                it.putExtra(IS_PAID_SERIES, isPaidSeries)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The factory builds the container view, and the update block then commits a fresh
        // CatalogSeriesFragment into it by id.
        setContent {
            AndroidView(factory = { context ->
                FrameLayout(context).apply {
                    // The id must be set here because the fragment transaction in update finds the
                    // container through R.id.container.
                    id = R.id.container
                }
            }, update = {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, CatalogSeriesFragment.createInstance())
                    .commit()
            })
        }
    }

    /**
     * Positive button of the download alert dialog; the view model decides what follows.
     */
    override fun onDialogPositiveListener() {
        catalogSeriesViewModel.onClickDownloadAlertDialogPositiveButton()
    }

    /**
     * Passes the do-not-show-again checkbox state along with the negative click.
     */
    override fun onDialogNegativeListener(isDoNotShowAgainChecked: Boolean) {
        catalogSeriesViewModel.onClickDownloadAlertDialogNegativeButton(isDoNotShowAgainChecked)
    }

    override fun onChoice(dialog: DialogFragment, which: Int) {
        // Only the storage location dialog is handled; choices from dialogs with any other tag are
        // ignored, and those dialogs stay open.
        when (dialog.tag) {
            "tag_storage_location" -> {
                // which is the chosen item's index, passed through unchanged; the dialog is
                // dismissed only after the view model is told, and only if it is a
                // BaseDialogFragment.
                catalogSeriesViewModel.onStartDownloadAfterInitDownloadStorage(which)
                (dialog as? BaseDialogFragment)?.safeDismiss()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Both handled request codes first clear the reading viewer type and contents held by
            // CrashReporter.
            4352 -> {
                CrashReporter.removeReadingViewerType()
                CrashReporter.removeReadingContents()
                @Suppress("DEPRECATION")
                val key = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data?.getSerializableExtra(
                        "INTENT_KEY_PRIMARY_KEY",
                        PrimaryKey::class.java
                    )
                } else {
                    data?.extras?.getSerializable("INTENT_KEY_PRIMARY_KEY") as? PrimaryKey?
                }
                // The view model is called only when data and key are both present, and it
                // receives the raw result code with the key.
                key?.let { catalogSeriesViewModel.closedViewer(resultCode, it) }
            }

            4608 -> {
                CrashReporter.removeReadingViewerType()
                CrashReporter.removeReadingContents()
            }
        }

        // Called for every request code, including unhandled ones, so the default handling still
        // runs.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both browsing-type choices forward the do-not-show checkbox state; the view model tells
     * browser from download by which method is called.
     */
    override fun onBrowsingTypeBrowserClick(key: PrimaryKey, isDoNotShowChecked: Boolean) {
        catalogSeriesViewModel.onClickBrowsingTypeBrowser(isDoNotShowChecked)
    }

    override fun onBrowsingTypeDownloadClick(key: PrimaryKey, isDoNotShowChecked: Boolean) {
        catalogSeriesViewModel.onClickBrowsingTypeDownload(isDoNotShowChecked)
    }

    /**
     * Only the request code reaches the view model, so it must tell prompts apart by request code
     * alone.
     */
    override fun onYesNoPositiveClick(requestCode: Int, args: Bundle) {
        catalogSeriesViewModel.onYesNoPositiveClick(requestCode)
    }

    override fun onYesNoNegativeClick(requestCode: Int, args: Bundle) {
        catalogSeriesViewModel.onYesNoNegativeClick(requestCode)
    }
}
