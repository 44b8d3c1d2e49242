/*
 * Wraps the hidden_books_main layout, whose root FrameLayout holds a child FrameLayout with id
 * hidden_books_fragment, so callers can reach both without their own lookups. Both inflate
 * overloads inflate the layout and pass the root to bind. bind finds the child once and exposes
 * the root a second time as mainFrameLayout.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class HiddenBooksMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout hiddenBooksFragment;

  @NonNull
  public final FrameLayout mainFrameLayout;

  private HiddenBooksMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout hiddenBooksFragment, @NonNull FrameLayout mainFrameLayout) {
    this.rootView = rootView;
    this.hiddenBooksFragment = hiddenBooksFragment;
    this.mainFrameLayout = mainFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HiddenBooksMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiddenBooksMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when a parent is given, so the parent only supplies
    // layout params. With attachToParent true the parent must be non-null, because addView is then
    // called on it.
    View root = inflater.inflate(AppResourceIds.layout.hidden_books_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiddenBooksMainBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block by break, and id still holds the id that was not found,
    // which the exception below names.
    missingId: {
      id = AppResourceIds.id.hidden_books_fragment;
      FrameLayout hiddenBooksFragment = ViewBindings.findChildViewById(rootView, id);
      if (hiddenBooksFragment == null) {
        break missingId;
      }

      FrameLayout mainFrameLayout = (FrameLayout) rootView;

      return new HiddenBooksMainBinding((FrameLayout) rootView, hiddenBooksFragment,
          mainFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
