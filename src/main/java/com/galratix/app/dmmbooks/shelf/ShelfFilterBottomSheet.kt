/*
 * A modal bottom sheet for choosing shelf filters, bound through data binding to a
 * ShelfHeaderViewModel shared with the parent fragment. onViewCreated installs an insets listener
 * that sizes the sheet to its content, binds the view model, then opens the sheet expanded. The
 * done button dismisses the sheet. On every dismissal, onDismiss first asks the view model to send
 * the shelf filter action event. The binding exists only between onCreateView and onDestroyView.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.databinding.BottomSheetShelfFilterBinding
import com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ShelfFilterBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "ShelfFilterBottomSheet"
    }

    /**
     * Scoped to the parent fragment, so the filter state set here lives in the same instance the
     * parent uses; requireParentFragment throws if this sheet has no parent fragment.
     */
    private val viewModel by viewModels<ShelfHeaderViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    private var _binding: BottomSheetShelfFilterBinding? = null
    /**
     * Throws IllegalStateException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    override fun getTheme() = R.style.ThemeOverlay_DmmBooks_BottomSheetDialog_Modal_Rounded

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetShelfFilterBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy, because the fragment can outlive its view.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Sent before the superclass handles the dismissal; requireContext throws if the fragment
        // is no longer attached.
        viewModel.sendActionEventShelfFilter(requireContext())
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetHeightForEdgeToEdge()
        setupViewModel()
        setupBottomSheet()
    }

    private fun setBottomSheetHeightForEdgeToEdge() {
        // Runs on each insets dispatch and returns the insets unchanged, so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.shelfFilterBottomSheet) { _, insets ->
            dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                val initialBottomSheetHeight = bottomSheet.height
                // 画面高の取得（推奨されているウィンドウメトリクスを使用する）
                val screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                        .currentWindowMetrics
                        .bounds
                        .height()
                } else {
                    Resources.getSystem().displayMetrics.heightPixels
                }
                val statusBarTop =
                    insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                // A height of 0 means the sheet has not been laid out yet, so no size is applied
                // on this pass.
                if (initialBottomSheetHeight > 0) {
                    // 現在のレイアウトサイズではなく、コンテンツの高さを実際に計測する
                    bottomSheet.measure(
                        View.MeasureSpec.makeMeasureSpec(bottomSheet.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    val contentViewHeight = bottomSheet.measuredHeight
                    val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                    // ステータスバーを除いた画面高にコンテンツが収まるか判定
                    if (contentViewHeight < (screenHeight - statusBarTop)) {
                        // 収まるならコンテンツの高さに合わせる
                        bottomSheetBehavior.peekHeight = contentViewHeight
                        bottomSheetBehavior.maxHeight = contentViewHeight
                    } else {
                        // 収まらないならステータスバーを除いた画面高に制限する
                        bottomSheetBehavior.peekHeight = screenHeight - statusBarTop
                        bottomSheetBehavior.maxHeight = screenHeight - statusBarTop
                    }
                    // Asks for a new layout pass so the new heights take effect.
                    bottomSheet.requestLayout()
                }
            }
            insets
        }
    }

    private fun setupBottomSheet() {
        dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).also {
                // With collapsed skipped, dragging down from expanded hides the sheet instead of
                // stopping at the peek height.
                it.skipCollapsed = true
                it.state = BottomSheetBehavior.STATE_EXPANDED
            }
            // The click listener is set only when the dialog's design_bottom_sheet view is found.
            binding.bottomSheetShelfFilterDone.setOnClickListener { dismiss() }
        }
    }

    private fun setupViewModel() {
        // Lets LiveData expressions in the layout follow the view lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
    }
}
