/*
 * Collects the viewer menu's twenty-one child views into one holder with a field for each view.
 * They include layouts, buttons, a seek bar with its text, a thumbnail preview, and spacer and
 * cover views. inflate merges the viewer menu layout into a caller-given parent and binds from
 * that parent, so getRoot returns the parent rather than a new root. bind looks up each id in a
 * fixed order and stops at the first absent one, throwing a NullPointerException that carries that
 * id's resource name. Callers therefore get either a holder with every field filled or no holder
 * at all.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.viewer.pbr.ThumbPreviewView;
import com.galratix.app.dmmbooks.widget.CheckableImageView;

public final class PublusViewerMenuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final View navigationBarCoverInViewer;

  @NonNull
  public final View navigationBarLeftCoverInViewer;

  @NonNull
  public final View navigationBarRightCoverInViewer;

  @NonNull
  public final Space negativeMargin;

  @NonNull
  public final CheckableImageView publusAutoPlayButton;

  @NonNull
  public final ImageButton publusBrightnessButton;

  @NonNull
  public final ImageButton publusDisplaySettingsButton;

  @NonNull
  public final LinearLayout publusFooterMenuLayout;

  @NonNull
  public final ImageButton publusJumpbackButton;

  @NonNull
  public final ImageButton publusMarklistButton;

  @NonNull
  public final ProgressBar publusMarklistButtonProgress;

  @NonNull
  public final LinearLayout publusMenu;

  @NonNull
  public final ConstraintLayout publusMenuLayout;

  @NonNull
  public final ThumbPreviewView publusMenuPreview;

  @NonNull
  public final ImageButton publusMenuPreviewClose;

  @NonNull
  public final SeekBar publusSeekBar;

  @NonNull
  public final TextView publusSeekBarText;

  @NonNull
  public final ImageButton publusSettingButton;

  @NonNull
  public final ImageButton publusTocButton;

  @NonNull
  public final LinearLayout seekberLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores references and performs no lookups.
   */
  private PublusViewerMenuBinding(@NonNull View rootView, @NonNull LinearLayout bottomLayout,
      @NonNull View navigationBarCoverInViewer, @NonNull View navigationBarLeftCoverInViewer,
      @NonNull View navigationBarRightCoverInViewer, @NonNull Space negativeMargin,
      @NonNull CheckableImageView publusAutoPlayButton, @NonNull ImageButton publusBrightnessButton,
      @NonNull ImageButton publusDisplaySettingsButton,
      @NonNull LinearLayout publusFooterMenuLayout, @NonNull ImageButton publusJumpbackButton,
      @NonNull ImageButton publusMarklistButton,
      @NonNull ProgressBar publusMarklistButtonProgress, @NonNull LinearLayout publusMenu,
      @NonNull ConstraintLayout publusMenuLayout, @NonNull ThumbPreviewView publusMenuPreview,
      @NonNull ImageButton publusMenuPreviewClose, @NonNull SeekBar publusSeekBar,
      @NonNull TextView publusSeekBarText, @NonNull ImageButton publusSettingButton,
      @NonNull ImageButton publusTocButton, @NonNull LinearLayout seekberLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.navigationBarCoverInViewer = navigationBarCoverInViewer;
    this.navigationBarLeftCoverInViewer = navigationBarLeftCoverInViewer;
    this.navigationBarRightCoverInViewer = navigationBarRightCoverInViewer;
    this.negativeMargin = negativeMargin;
    this.publusAutoPlayButton = publusAutoPlayButton;
    this.publusBrightnessButton = publusBrightnessButton;
    this.publusDisplaySettingsButton = publusDisplaySettingsButton;
    this.publusFooterMenuLayout = publusFooterMenuLayout;
    this.publusJumpbackButton = publusJumpbackButton;
    this.publusMarklistButton = publusMarklistButton;
    this.publusMarklistButtonProgress = publusMarklistButtonProgress;
    this.publusMenu = publusMenu;
    this.publusMenuLayout = publusMenuLayout;
    this.publusMenuPreview = publusMenuPreview;
    this.publusMenuPreviewClose = publusMenuPreviewClose;
    this.publusSeekBar = publusSeekBar;
    this.publusSeekBarText = publusSeekBarText;
    this.publusSettingButton = publusSettingButton;
    this.publusTocButton = publusTocButton;
    this.seekberLayout = seekberLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PublusViewerMenuBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks decides which id is reported when several are absent. For example,
    // if both bottom_layout and seekber_layout are missing, only bottom_layout is named, because
    // the first break ends the block.
    missingId: {
      id = AppResourceIds.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = AppResourceIds.id.navigation_bar_cover_in_viewer;
      View navigationBarCoverInViewer = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarCoverInViewer == null) {
        break missingId;
      }

      id = AppResourceIds.id.navigation_bar_left_cover_in_viewer;
      View navigationBarLeftCoverInViewer = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarLeftCoverInViewer == null) {
        break missingId;
      }

      id = AppResourceIds.id.navigation_bar_right_cover_in_viewer;
      View navigationBarRightCoverInViewer = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarRightCoverInViewer == null) {
        break missingId;
      }

      // If this lookup fails, id already holds negative_margin, so the message names it even
      // though the earlier lookups succeeded.
      id = AppResourceIds.id.negative_margin;
      Space negativeMargin = ViewBindings.findChildViewById(rootView, id);
      if (negativeMargin == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_auto_play_button;
      CheckableImageView publusAutoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (publusAutoPlayButton == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_brightness_button;
      ImageButton publusBrightnessButton = ViewBindings.findChildViewById(rootView, id);
      if (publusBrightnessButton == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_display_settings_button;
      ImageButton publusDisplaySettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (publusDisplaySettingsButton == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_footer_menu_layout;
      LinearLayout publusFooterMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (publusFooterMenuLayout == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_jumpback_button;
      ImageButton publusJumpbackButton = ViewBindings.findChildViewById(rootView, id);
      if (publusJumpbackButton == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_marklist_button;
      ImageButton publusMarklistButton = ViewBindings.findChildViewById(rootView, id);
      if (publusMarklistButton == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_marklist_button_progress;
      ProgressBar publusMarklistButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (publusMarklistButtonProgress == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_menu;
      LinearLayout publusMenu = ViewBindings.findChildViewById(rootView, id);
      if (publusMenu == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_menu_layout;
      ConstraintLayout publusMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (publusMenuLayout == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_menu_preview;
      ThumbPreviewView publusMenuPreview = ViewBindings.findChildViewById(rootView, id);
      if (publusMenuPreview == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_menu_preview_close;
      ImageButton publusMenuPreviewClose = ViewBindings.findChildViewById(rootView, id);
      if (publusMenuPreviewClose == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_seek_bar;
      SeekBar publusSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (publusSeekBar == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_seek_bar_text;
      TextView publusSeekBarText = ViewBindings.findChildViewById(rootView, id);
      if (publusSeekBarText == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_setting_button;
      ImageButton publusSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (publusSettingButton == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_toc_button;
      ImageButton publusTocButton = ViewBindings.findChildViewById(rootView, id);
      if (publusTocButton == null) {
        break missingId;
      }

      id = AppResourceIds.id.seekber_layout;
      LinearLayout seekberLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekberLayout == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed, so every field of the new holder is
      // non-null.
      return new PublusViewerMenuBinding(rootView, bottomLayout, navigationBarCoverInViewer,
          navigationBarLeftCoverInViewer, navigationBarRightCoverInViewer, negativeMargin,
          publusAutoPlayButton, publusBrightnessButton, publusDisplaySettingsButton,
          publusFooterMenuLayout, publusJumpbackButton, publusMarklistButton,
          publusMarklistButtonProgress, publusMenu, publusMenuLayout, publusMenuPreview,
          publusMenuPreviewClose, publusSeekBar, publusSeekBarText, publusSettingButton,
          publusTocButton, seekberLayout);
    }
    // getResourceName turns the int id into its full package:type/name string. It throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PublusViewerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because, with a null root, the two-argument LayoutInflater.inflate would
    // attach nothing, and bind(parent) would have nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored
    // because all lookups run from parent.
    inflater.inflate(AppResourceIds.layout.publus_viewer_menu, parent);
    // Lookups run from parent, so views already inside parent that share these ids can be matched
    // before the newly inflated ones.
    return bind(parent);
  }
}
