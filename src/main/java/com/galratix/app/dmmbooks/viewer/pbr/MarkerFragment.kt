/*
 * Lists the markers for the key passed in the fragment arguments, and lets the user pick one or
 * edit or delete its memo. onViewCreated reads that key, observes MarkerViewModel's marker list to
 * refill the adapter, and asks the view model to load. Deleted marker ids and clicked markers are
 * passed on to the activity-scoped NavActivityViewModel. Editing opens SimpleEditTextDialog with
 * the marker's Marker.PrimaryKey in a bundle, and the dialog returns it to the positive callback
 * (update memo) or the negative callback (delete). Build the fragment with create, because
 * requireArguments throws when no arguments were set.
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
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.Marker
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.databinding.FragmentPublusReaderMarkerBinding
import com.galratix.app.dmmbooks.dialog.SimpleEditTextDialog
import com.galratix.app.dmmbooks.viewer.pbr.MarkerAdapter.MarkerAdapterListener
import com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.MarkerBindingModel
import com.galratix.app.dmmbooks.viewer.pbr.viewmodel.MarkerViewModel
import com.galratix.app.dmmbooks.viewer.pbr.viewmodel.NavActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Key for the marker's own key inside the dialog bundle, kept apart from KEY_PRIMARY_KEY, which
 * holds the fragment argument.
 */
private const val BUNDLE_KEY_PRIMARY_KEY = "BUNDLE_KEY_PRIMARY_KEY"

private const val KEY_PRIMARY_KEY = "KEY_PRIMARY_KEY"

/**
 * Maximum memo length the edit dialog accepts, in characters.
 */
private const val MARKER_MEMO_MAX_LENGTH = 150

/**
 * マーカーのフラグメント。
 */
@AndroidEntryPoint
class MarkerFragment : Hilt_MarkerFragment(), SimpleEditTextDialog.OnEditTextClickListener, MarkerAdapterListener {

    /**
     * Set in onCreateView, so using it earlier throws.
     */
    private lateinit var binding: FragmentPublusReaderMarkerBinding
    /**
     * viewModels() is scoped to this fragment, while activityViewModels() is shared with the host
     * activity and its other fragments.
     */
    private val viewModel: MarkerViewModel by viewModels()
    private val activityViewModel: NavActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPublusReaderMarkerBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * The observer below replaces the whole list, so a full data-set change is reported on
     * purpose.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter holds this same list, and the observer changes it in place instead of
        // building a new adapter.
        val list = ArrayList<MarkerBindingModel>()
        val adapter = MarkerAdapter(requireContext(), list, this)
        binding.publusReaderMarkerList.run {
            this.adapter = adapter
            this.addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.VERTICAL))
        }

        // Tied to the view lifecycle, so updates stop when the view is destroyed. Each emission
        // replaces all rows: if 3 rows are shown and 2 markers arrive, the list is cleared and
        // then holds those 2.
        viewModel.markerList.observe(viewLifecycleOwner) {
            list.clear()
            list.addAll(it)
            adapter.notifyDataSetChanged()
        }

        // Publishes only the id of the deleted marker to the shared model.
        viewModel.markerDeletedEvent.observe(viewLifecycleOwner) {
            activityViewModel.deletedMarkerId.value = it.markerId
        }

        // The argument is stored as a Serializable by createArguments, and the cast throws if it
        // is missing.
        val primaryKey = BundleCompat.getSerializable(requireArguments(), KEY_PRIMARY_KEY, PrimaryKey::class.java) as PrimaryKey
        viewModel.loadMarkerList(primaryKey)
    }

    /**
     * The marker's key travels in the bundle so the dialog callbacks know which marker to change.
     * The current memo is passed in as the starting text.
     */
    override fun onEditClick(marker: Marker) {
        val bundle = bundleOf(BUNDLE_KEY_PRIMARY_KEY to marker.primaryKey)

        SimpleEditTextDialog.show(
            2,
            this,
            getString(R.string.publus_reader_nav_dlg_marker_edit_title),
            null,
            marker.memo,
            getString(R.string.dlg_button_ok),
            getString(R.string.publus_reader_nav_dlg_marker_edit_negative),
            getString(R.string.publus_reader_nav_dlg_marker_edit_hint),
            true,
            MARKER_MEMO_MAX_LENGTH,
            bundle
        )
    }

    /**
     * The negative button deletes the marker; requestCode is ignored.
     */
    override fun onEditTextNegativeClick(requestCode: Int, args: Bundle) {
        val primaryKey = BundleCompat.getParcelable(args, BUNDLE_KEY_PRIMARY_KEY, Marker.PrimaryKey::class.java) as Marker.PrimaryKey
        viewModel.deleteByKey(primaryKey)
    }

    /**
     * The positive button saves the edited text as the marker's memo.
     */
    override fun onEditTextPositiveClick(requestCode: Int, memo: String, args: Bundle) {
        val primaryKey = BundleCompat.getParcelable(args, BUNDLE_KEY_PRIMARY_KEY, Marker.PrimaryKey::class.java) as Marker.PrimaryKey
        viewModel.updateMemo(primaryKey, memo)
    }

    /**
     * Hands the tapped marker to anything observing clickedMarker on the shared model.
     */
    override fun onItemClick(marker: Marker) {
        activityViewModel.clickedMarker.value = marker
    }

    companion object {
        /**
         * マーカーフラグメントの生成。
         *
         * @param primaryKey プライマリキー
         *
         * @return マーカーフラグメント
         */
        @JvmStatic
        fun create(primaryKey: PrimaryKey): MarkerFragment = MarkerFragment().apply {
            // Arguments are set before the fragment is attached, so requireArguments in
            // onViewCreated finds them.
            arguments = createArguments(primaryKey)
        }

        /**
         * bundleOf stores the key as a Serializable, which is why onViewCreated reads it back with
         * getSerializable.
         */
        @VisibleForTesting
        fun createArguments(primaryKey: PrimaryKey): Bundle = bundleOf(KEY_PRIMARY_KEY to primaryKey)
    }
}
