/*
 * Binds the reader's table-of-contents layout: a LinearLayout root that must contain a ListView
 * with the table-of-contents list id. inflate creates the tree and calls bind. bind casts the
 * root, finds the list among its descendants, and throws a NullPointerException naming the id if
 * the list is absent.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class PublusReaderTocBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final LinearLayout publusReaderTocLayout;

  @NonNull
  public final ListView publusReaderTocList;

  private PublusReaderTocBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout publusReaderTocLayout, @NonNull ListView publusReaderTocList) {
    this.rootView = rootView;
    this.publusReaderTocLayout = publusReaderTocLayout;
    this.publusReaderTocList = publusReaderTocList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublusReaderTocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublusReaderTocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is passed as false here and done manually below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(AppResourceIds.layout.publus_reader_toc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublusReaderTocBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its id.
    int id;
    missingId: {
      // The root is cast rather than looked up, so this step cannot break out of the block. A
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout publusReaderTocLayout = (LinearLayout) rootView;

      id = AppResourceIds.id.publus_reader_toc_list;
      ListView publusReaderTocList = ViewBindings.findChildViewById(rootView, id);
      // Only this lookup can set id and break, so the error path always reports the list's id.
      if (publusReaderTocList == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as publusReaderTocLayout.
      return new PublusReaderTocBinding((LinearLayout) rootView, publusReaderTocLayout,
          publusReaderTocList);
    }
    // This converts the numeric id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
