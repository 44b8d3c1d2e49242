/*
 * Lists the book's bookmarks and markers on two tabs and reports the user's choice back to the
 * activity that started it. The caller builds the Intent with createIntent. The tabs get their
 * key, mode and bookmark position from it, and user actions reach this activity through LiveData
 * in NavActivityViewModel. Picking a bookmark or marker finishes with it in the result. Deleting a
 * marker only updates the result, so every result carries the IDs of markers deleted so far. Those
 * IDs survive recreation through the saved instance state.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.PublusMode
import com.galratix.app.dmmbooks.databinding.ActivityPublusNavBinding
import com.galratix.app.dmmbooks.viewer.pbr.viewmodel.NavActivityViewModel
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint

/**
 * しおり・マーカーの一覧画面。選ばれたしおり・マーカーと削除されたマーカーのIDを結果で返す
 */
@AndroidEntryPoint
class PublusNavActivity : Hilt_PublusNavActivity() {

    private val viewModel: NavActivityViewModel by viewModels()

    /** 削除されたマーカーのID */
    private val deletedMarkerIds = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity starts with no result set, so restored IDs are written to the
        // result again. Otherwise backing out after a rotation would lose the earlier deletions.
        savedInstanceState?.getStringArrayList(STATE_DELETED_MARKER_IDS)?.let { deletedMarkerIds.addAll(it) }
        if (deletedMarkerIds.isNotEmpty()) {
            setResult(RESULT_OK, createResultIntent())
        }
        val binding: ActivityPublusNavBinding = DataBindingUtil.setContentView(this, AppResourceIds.layout.activity_publus_nav)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.toolbar.setNavigationIcon(AppResourceIds.drawable.icon_left_arrow)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // The primary key is required, and a missing one throws IllegalArgumentException. The mode
        // defaults to UNKNOWN, and the URI and label default to empty strings.
        val primaryKey = requireNotNull(IntentCompat.getSerializableExtra(intent, EXTRA_PRIMARY_KEY, PrimaryKey::class.java))
        val publusMode = IntentCompat.getSerializableExtra(intent, EXTRA_PUBLUS_MODE, PublusMode::class.java) ?: PublusMode.UNKNOWN
        val bookmarkUri = intent.getStringExtra(EXTRA_BOOKMARK_URI).orEmpty()
        val bookmarkLabel = intent.getStringExtra(EXTRA_BOOKMARK_LABEL).orEmpty()

        binding.publusReaderNavViewPager.adapter = object : FragmentStateAdapter(this) {
            // Page 0 holds bookmarks and page 1 markers. The tab titles below depend on the same
            // order, so they must change together.
            override fun getItemCount() = 2

            // The adapter may recreate a page after a restore, so the fragments are built from the
            // extras captured in onCreate instead of being kept.
            override fun createFragment(position: Int): Fragment =
                if (position == 0) {
                    BookmarkFragment.create(primaryKey, publusMode, bookmarkUri, bookmarkLabel)
                } else {
                    MarkerFragment.create(primaryKey)
                }
        }
        TabLayoutMediator(binding.publusReaderNavTabs, binding.publusReaderNavViewPager) { tab, position ->
            tab.setText(
                if (position == 0) {
                    AppResourceIds.string.publus_reader_nav_tab_bookmark
                } else {
                    AppResourceIds.string.publus_reader_nav_tab_marker
                }
            )
        }.attach()

        // Both selection handlers put the deleted IDs and the chosen item in the same result, so
        // the caller learns about earlier deletions even when it gets a selection.
        viewModel.clickedBookmark.observe(this) { bookmark ->
            finishWithResult(createResultIntent().putExtra(RESULT_DATA_PBR_BOOKMARK, bookmark))
        }
        viewModel.clickedMarker.observe(this) { marker ->
            finishWithResult(createResultIntent().putExtra(RESULT_DATA_PBR_MARKER, marker))
        }
        viewModel.deletedMarkerId.observe(this) { markerId ->
            // The viewer removes deleted markers even when the list is left with back.
            if (markerId !in deletedMarkerIds) {
                deletedMarkerIds.add(markerId)
            }
            // Only the result is updated, and the screen stays open. Each deletion sets it again
            // so the Intent holds the current list.
            setResult(RESULT_OK, createResultIntent())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The list is saved so onCreate can restore it and reset the result after recreation.
        outState.putStringArrayList(STATE_DELETED_MARKER_IDS, deletedMarkerIds)
    }

    /**
     * Every result Intent includes the deleted-ID list, even when the list is empty.
     */
    private fun createResultIntent(): Intent =
        Intent().putStringArrayListExtra(RESULT_DATA_DELETED_MARKER_IDS, deletedMarkerIds)

    private fun finishWithResult(data: Intent) {
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * The RESULT_DATA keys are the extras the caller reads from the returned Intent.
     */
    companion object {
        /** 削除されたマーカーのID (ArrayList<String>) */
        const val RESULT_DATA_DELETED_MARKER_IDS = "RESULT_DATA_DELETED_MARKER_IDS"

        /** 選ばれたしおり (Bookmark) */
        const val RESULT_DATA_PBR_BOOKMARK = "RESULT_DATA_PBR_BOOKMARK"

        /** 選ばれたマーカー (Marker) */
        const val RESULT_DATA_PBR_MARKER = "RESULT_DATA_PBR_MARKER"

        private const val STATE_DELETED_MARKER_IDS = "STATE_DELETED_MARKER_IDS"

        private const val EXTRA_PUBLUS_MODE = "EXTRA_PUBLUS_MODE"
        private const val EXTRA_PRIMARY_KEY = "EXTRA_PRIMARY_KEY"
        private const val EXTRA_BOOKMARK_URI = "EXTRA_BOOKMARK_URI"
        private const val EXTRA_BOOKMARK_LABEL = "EXTRA_BOOKMARK_LABEL"

        /**
         * @param bookmarkUri しおりを追加する場合の現在位置
         * @param bookmarkLabel しおりを追加する場合のラベル (ページ番号など)
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            publusMode: PublusMode,
            primaryKey: PrimaryKey,
            bookmarkUri: Uri,
            bookmarkLabel: String
        ): Intent = Intent(context, PublusNavActivity::class.java)
            .putExtra(EXTRA_PUBLUS_MODE, publusMode)
            .putExtra(EXTRA_PRIMARY_KEY, primaryKey)
            .putExtra(EXTRA_BOOKMARK_URI, bookmarkUri.toString())
            .putExtra(EXTRA_BOOKMARK_LABEL, bookmarkLabel)
    }
}
