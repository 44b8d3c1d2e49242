/*
 * Shows a bottom sheet that prompts about push notifications in one of two modes. newInstance
 * stores the mode's name in the arguments, and onViewCreated parses it back, using
 * REQUEST_OS_PERMISSION when the name is absent or unknown. Setup expands the sheet, wires the
 * close and primary buttons, and applies the header image and button text for the mode. The
 * primary button passes the mode to the activity-scoped MainShelfViewModel before dismissing.
 */
package com.galratix.app.dmmbooks.shelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.databinding.TipsBottomSheetOfPushNotificationBinding
import com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TipsBottomSheetOfPushNotification : BottomSheetDialogFragment() {
    enum class Mode {
        REQUEST_OS_PERMISSION,
        MOVE_TO_SETTINGS,
    }

    private var _binding: TipsBottomSheetOfPushNotificationBinding? = null
    /**
     * The !! throws if used outside the window from onCreateView to onDestroyView.
     */
    private val binding: TipsBottomSheetOfPushNotificationBinding get() = _binding!!

    /**
     * activityViewModels returns the hosting activity's instance, so the click outlives this
     * sheet's dismissal.
     */
    private val mainShelfViewModel: MainShelfViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated before setupBottomSheet installs the listeners that read it.
     */
    private lateinit var displayMode: Mode

    override fun getTheme(): Int {
        return AppResourceIds.style.ThemeOverlay_DmmBooks_BottomSheetDialog_Modal_Rounded
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TipsBottomSheetOfPushNotificationBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy, since the fragment object can outlive
        // its views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Mode.valueOf throws on an unknown name, and runCatching turns that into null, so the
        // default applies.
        displayMode = arguments?.getString(ARG_KEY_MODE)
            ?.let { runCatching { Mode.valueOf(it) }.getOrNull() }
            ?: Mode.REQUEST_OS_PERMISSION
        setupBottomSheet()
    }

    private fun setupBottomSheet() {
        // Without the dialog's design_bottom_sheet container, setup stops before the buttons are
        // wired or the mode is applied.
        val bottomSheet = dialog?.findViewById<FrameLayout>(AppResourceIds.id.design_bottom_sheet)
            ?: return
        BottomSheetBehavior.from(bottomSheet).apply {
            // Together with STATE_EXPANDED, this opens the sheet fully, and dragging it down
            // dismisses it instead of stopping at a collapsed height.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.tipsBottomSheetCloseButton.setOnClickListener {
            dismiss()
        }

        binding.tipsBottomSheetMoveToSettingsButton.setOnClickListener {
            // The view model receives which mode was on screen, since the same button serves both
            // modes.
            mainShelfViewModel.onClickTipsOfPushNotificationPrimaryButton(
                displayMode = displayMode
            )
            dismiss()
        }

        applyMode(displayMode)
    }

    private fun applyMode(mode: Mode) {
        // Each mode maps to a pair of drawable and string resource ids, destructured into header
        // and button text.
        val (headerResource, descriptionResource) = when (mode) {
            Mode.REQUEST_OS_PERMISSION -> {
                AppResourceIds.drawable.sheet_notification_promotion_first to
                    AppResourceIds.string.tips_bottom_sheet_of_push_notification_move_to_settings_when_first
            }

            Mode.MOVE_TO_SETTINGS -> {
                AppResourceIds.drawable.sheet_notification_promotion to
                    AppResourceIds.string.tips_bottom_sheet_of_push_notification_move_to_settings_when_not_granted
            }
        }

        binding.tipsBottomSheetHeaderImage.setImageResource(headerResource)
        binding.tipsBottomSheetMoveToSettingsButton.setText(getString(descriptionResource))
    }

    companion object {
        const val TAG = "PushNotificationBottomSheet"
        private const val ARG_KEY_MODE = "mode"

        fun newInstance(
            mode: Mode
        ): TipsBottomSheetOfPushNotification {
            return TipsBottomSheetOfPushNotification().apply {
                val arg = Bundle()
                // Stored by enum name, so the value survives fragment recreation inside the
                // arguments and onViewCreated can parse it back.
                arg.putString(ARG_KEY_MODE, mode.name)
                arguments = arg
            }
        }
    }
}
