/*
 * Binds the preference list layout, whose LinearLayout root holds a ListView with the platform id
 * android.R.id.list, a FrameLayout area and a LinearLayout area. bind looks up the three children
 * in order and reuses the root itself for publusPrefListLayout. Both inflate overloads inflate the
 * layout detached, add it to the parent when asked, and hand the root to bind.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class PublusPrefListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout publusPrefListLayout;

  @NonNull
  public final FrameLayout publusPreferenceFrameArea;

  @NonNull
  public final LinearLayout publusPreferenceListArea;

  /**
   * bind passes the same object for rootView and publusPrefListLayout, so these are two names for
   * one view.
   */
  private PublusPrefListBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull LinearLayout publusPrefListLayout,
      @NonNull FrameLayout publusPreferenceFrameArea,
      @NonNull LinearLayout publusPreferenceListArea) {
    this.rootView = rootView;
    this.list = list;
    this.publusPrefListLayout = publusPrefListLayout;
    this.publusPreferenceFrameArea = publusPreferenceFrameArea;
    this.publusPreferenceListArea = publusPreferenceListArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublusPrefListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublusPrefListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.layout.publus_pref_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublusPrefListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The list uses the framework's id rather than an app id, so the layout must declare it with
      // that id.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root layout itself doubles as publusPrefListLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;
      // findChildViewById searches only below the root, so the root is taken directly instead of
      // by id. The cast above throws ClassCastException for a non-LinearLayout root, but only
      // after the list has been found.
      id = AppResourceIds.id.publus_preference_frame_area;
      FrameLayout publusPreferenceFrameArea = ViewBindings.findChildViewById(rootView, id);
      if (publusPreferenceFrameArea == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_preference_list_area;
      LinearLayout publusPreferenceListArea = ViewBindings.findChildViewById(rootView, id);
      if (publusPreferenceListArea == null) {
        break missingId;
      }

      return new PublusPrefListBinding(rootLayout, list, rootLayout, publusPreferenceFrameArea,
          publusPreferenceListArea);
    }
    // Reports whichever of the three lookups failed first; the root needs no lookup, so its id
    // never appears here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
