/*
 * Holds the close button and the guide container of the normal free-sort guide dialog layout. bind
 * finds only the button by id; the container is the LinearLayout root itself. Both inflate
 * overloads end in bind.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class DialogFreesortGuideNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGuidClose;

  @NonNull
  public final LinearLayout guideView;

  private DialogFreesortGuideNormalBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGuidClose, @NonNull LinearLayout guideView) {
    this.rootView = rootView;
    this.btnGuidClose = btnGuidClose;
    this.guideView = guideView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreesortGuideNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreesortGuideNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so the returned root is the layout's own root;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(AppResourceIds.layout.dialog_freesort_guide_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreesortGuideNormalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = AppResourceIds.id.btn_guid_close;
      Button btnGuidClose = ViewBindings.findChildViewById(rootView, id);
      if (btnGuidClose == null) {
        break missingId;
      }

      // guideView is not looked up: it is the root, so guideView and rootView hold the same
      // object.
      LinearLayout guideView = (LinearLayout) rootView;

      // The root is cast without a check, so a root that is not a LinearLayout fails with
      // ClassCastException.
      return new DialogFreesortGuideNormalBinding((LinearLayout) rootView, btnGuidClose, guideView);
    }
    // Reached only when btn_guid_close is missing; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
