/*
 * Wraps the settings divider layout, whose root is its only view, so the binding holds just that
 * root.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class SettingPrefListDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SettingPrefListDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPrefListDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPrefListDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach order as the other view bindings: a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(AppResourceIds.layout.setting_pref_list_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPrefListDividerBinding bind(@NonNull View rootView) {
    // There are no child views to look up, so the only failure is a null root, which throws with
    // the text rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SettingPrefListDividerBinding(rootView);
  }
}
