/*
 * Shows the bookmarks of one book in a list and lets the user jump to, edit or delete them.
 * create() packs the book's PrimaryKey and three other values into the fragment's arguments.
 * onViewCreated() reads the key back, binds the view model, starts observing the add-result and
 * bookmark-list streams, and then asks for the first load. Tapping edit opens a text dialog that
 * carries the bookmark id in a Bundle, and the dialog's two buttons come back here to update the
 * memo or delete the bookmark. Tapping a row hands the bookmark to the activity-scoped view model.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.galratix.app.books.common.ui.SimpleMessageDialog
import com.galratix.app.books.common.ui.model.SimpleMessageDialogUiStateImpl
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.Bookmark
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.PublusMode
import com.galratix.app.dmmbooks.databinding.FragmentPublusReaderBookmarkBinding
import com.galratix.app.dmmbooks.dialog.SimpleEditTextDialog
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.BookmarkBindingModel
import com.galratix.app.dmmbooks.viewer.pbr.viewmodel.BookmarkViewModel
import com.galratix.app.dmmbooks.viewer.pbr.viewmodel.NavActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * PBR-SDKが提供するしおりを処理するFragment
 */
@AndroidEntryPoint
class BookmarkFragment : Hilt_BookmarkFragment(),SimpleEditTextDialog.OnEditTextClickListener,
    BookmarkAdapter.BookmarkAdapterListener {

    /**
     * Scoped to this fragment; it holds the bookmark list and does the load, add, update and
     * delete work.
     */
    private val viewModel: BookmarkViewModel by viewModels()
    /**
     * Shared with the host activity, so a bookmark set here can be seen by its other observers.
     */
    private val activityViewModel: NavActivityViewModel by activityViewModels()
    private lateinit var binding: FragmentPublusReaderBookmarkBinding
    /**
     * Set only in onViewCreated(); a dialog callback that runs before then would throw because the
     * property is still uninitialized.
     */
    private lateinit var key: PrimaryKey

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPublusReaderBookmarkBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onEditClick(bookmark: Bookmark) {
        // The id rides in the dialog's Bundle because the result callbacks get that Bundle back,
        // not the Bookmark.
        val bundle = bundleOf(
            BUNDLE_KEY_BOOKMARK_ID to bookmark.id
        )
        // Request code 1 is not checked by either callback here, the memo is pre-filled, and input
        // is capped at 150 characters.
        SimpleEditTextDialog.show(
            1,
            this,
            getString(R.string.publus_reader_nav_dlg_bookmark_edit_title),
            null,
            // 事前に入力してあるテキスト
            bookmark.memo,
            getString(R.string.dlg_button_ok),
            getString(R.string.publus_reader_nav_dlg_bookmark_edit_negative),
            getString(R.string.publus_reader_nav_dlg_bookmark_edit_hint),
            true,
            BOOKMARK_MEMO_MAX_LENGTH,
            bundle
        )
    }

    override fun onEditTextNegativeClick(requestCode: Int, bundle: Bundle) {
        // getLong gives 0 if the key is absent, and that 0 would then be passed on as the id.
        val bookmarkId = bundle.getLong(BUNDLE_KEY_BOOKMARK_ID)
        // The dialog's negative button acts as delete for the bookmark whose id was stored in
        // onEditClick().
        viewModel.onClickDeleteBookmark(bookmarkId, key)
    }

    override fun onEditTextPositiveClick(requestCode: Int, text: String, bundle: Bundle) {
        val bookmarkId = bundle.getLong(BUNDLE_KEY_BOOKMARK_ID)
        viewModel.onClickUpdateMemo(bookmarkId, text, key)
    }

    override fun onItemClick(bookmark: Bookmark) {
        // Only publishes the choice; acting on it is left to whoever observes the shared view
        // model.
        activityViewModel.clickedBookmark.value = bookmark
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activityから受け取る、PrimaryKeyを受け取る
        key = BundleCompat.getSerializable(
            requireArguments(),
            KEY_PRIMARY_KEY,
            PrimaryKey::class.java
        ) as PrimaryKey
        binding.setLifecycleOwner(getViewLifecycleOwner())
        binding.setViewModel(viewModel)

        // A null value is skipped. true means the add worked, so the list is reloaded and the
        // event is logged. false shows an error dialog through the activity's fragment manager.
        viewModel.bookmarkAddEvent.observe(viewLifecycleOwner) {
            it ?: return@observe
            if (it) {
                viewModel.onLoadBookmarkList(key)
                FirebaseAnalyticsManager.sendActionEventAddBookmark(requireContext())
            } else {
                SimpleMessageDialog.show(
                    requireActivity().supportFragmentManager,
                    SimpleMessageDialogUiStateImpl(
                        title = getString(R.string.app_error_title_bookmark_failure),
                        message = getString(R.string.app_error_message_viewer_bookmark_failure),
                    )
                )
            }
        }

        // The adapter keeps this same list object, so the observer below changes it in place
        // instead of giving the adapter a new one.
        val entries: MutableList<BookmarkBindingModel> = ArrayList<BookmarkBindingModel>()
        val adapter = BookmarkAdapter(requireContext(), entries, this)
        binding.publusReaderBookmarkList.setAdapter(adapter)
        binding.publusReaderBookmarkList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )

        viewModel.bookmarkList.observe(viewLifecycleOwner) {
            entries.clear()
            entries.addAll(it)
            // The whole list was replaced, so every row is rebound rather than only changed items.
            adapter.notifyDataSetChanged()
        }
        // Called after the observers are in place so the loaded list reaches the adapter.
        viewModel.onLoadBookmarkList(key)
    }

    companion object {
        /**
         * Bundleのキー(primaryKey)
         */
        const val KEY_PRIMARY_KEY: String = "KEY_PRIMARY_KEY"

        /**
         * Bundleのキー(Mode)
         */
        const val KEY_MODE: String = "KEY_MODE"

        /**
         * Bundleのキー(Uri)
         */
        const val KEY_BOOKMARK_URI: String = "KEY_BOOKMARK_URI"

        /**
         * Bundleのキー(Label)
         */
        const val KEY_BOOKMARK_LABEL: String = "KEY_BOOKMARK_LABEL"

        /**
         * BookmarkMemoの最大文字数
         */
        private const val BOOKMARK_MEMO_MAX_LENGTH = 150

        /**
         * BookmarkId
         */
        private const val BUNDLE_KEY_BOOKMARK_ID = "BUNDLE_KEY_BOOKMARK_ID"

        @JvmStatic
        fun create(
            primaryKey: PrimaryKey,
            publusMode: PublusMode,
            bookmarkUri: String,
            bookmarkLabel: String
        ): BookmarkFragment {
            // Arguments are set before the fragment is attached, which requireArguments() in
            // onViewCreated() needs.
            return BookmarkFragment().apply {
                arguments = createArguments(primaryKey, publusMode, bookmarkUri, bookmarkLabel)
            }
        }

        /**
         * Of the four values bundled here, this fragment itself reads only KEY_PRIMARY_KEY.
         */
        @VisibleForTesting
        fun createArguments(
            primaryKey: PrimaryKey,
            publusMode: PublusMode,
            bookmarkUri: String,
            bookmarkLabel: String
        ) = bundleOf(
            KEY_PRIMARY_KEY to primaryKey,
            KEY_MODE to publusMode,
            KEY_BOOKMARK_URI to bookmarkUri,
            KEY_BOOKMARK_LABEL to bookmarkLabel,
        )
    }
}
