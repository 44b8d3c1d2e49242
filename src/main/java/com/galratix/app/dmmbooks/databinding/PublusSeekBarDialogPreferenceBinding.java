/*
 * Binds a seek-bar dialog preference layout for the auto-play interval: a LinearLayout root with a
 * required SeekBar and TextView. inflate inflates the layout and hands the root to bind. bind
 * looks up the seek bar first and then the text. The first one missing ends the lookup with a
 * NullPointerException naming its id, so a returned binding always holds both views.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class PublusSeekBarDialogPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the SeekBar found by id during bind. A view with the same id but another class makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final SeekBar publusAutoPlayIntervalSeekBar;

  @NonNull
  public final TextView publusAutoPlayIntervalText;

  private PublusSeekBarDialogPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar publusAutoPlayIntervalSeekBar,
      @NonNull TextView publusAutoPlayIntervalText) {
    this.rootView = rootView;
    this.publusAutoPlayIntervalSeekBar = publusAutoPlayIntervalSeekBar;
    this.publusAutoPlayIntervalText = publusAutoPlayIntervalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublusSeekBarDialogPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublusSeekBarDialogPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. With attachToParent true, the view is
    // added below, and parent must not be null.
    View root = inflater.inflate(AppResourceIds.layout.publus_seek_bar_dialog_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublusSeekBarDialogPreferenceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = AppResourceIds.id.publus_auto_play_interval_seek_bar;
      // If the seek bar is missing, the block is left with id still set to the seek bar's id, and
      // the text view is never looked up.
      SeekBar publusAutoPlayIntervalSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (publusAutoPlayIntervalSeekBar == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_auto_play_interval_text;
      // Reached only once the seek bar is found. A null result here leaves id set to the text
      // view's id, so the message names that view.
      TextView publusAutoPlayIntervalText = ViewBindings.findChildViewById(rootView, id);
      if (publusAutoPlayIntervalText == null) {
        break missingId;
      }

      // The root is cast only at this point, so a non-LinearLayout root throws ClassCastException
      // after both lookups succeed.
      return new PublusSeekBarDialogPreferenceBinding((LinearLayout) rootView,
          publusAutoPlayIntervalSeekBar, publusAutoPlayIntervalText);
    }
    // The numeric id is turned into its resource name so the exception message points to the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
