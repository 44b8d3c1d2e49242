/*
 * Gives typed access to the views of the bookmain layout. inflate inflates the layout without
 * attaching it, optionally adds it to the parent, and passes the root to bind. bind looks up each
 * required child by id and returns a holder whose fields never change. The root view itself fills
 * the constraintLayout field and is also what getRoot returns. If any looked-up child is absent,
 * bind stops at the first one and throws a NullPointerException that names that view's resource.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.divider.MaterialDivider;

public final class BookmainBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final BottomNavigationView bottomNavigationView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final MaterialDivider divider;

    @NonNull
    public final FrameLayout mainFrameLayout;

    @NonNull
    public final ViewPager2 viewPager2;

    private BookmainBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull BottomNavigationView bottomNavigationView,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull MaterialDivider divider,
            @NonNull FrameLayout mainFrameLayout, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.bottomNavigationView = bottomNavigationView;
        this.constraintLayout = constraintLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.divider = divider;
        this.mainFrameLayout = mainFrameLayout;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookmainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with false means the new view is neither given parent layout
        // params nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookmainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so the root's layout params come from the
        // parent while adding the view is left to the step below.
        View root = inflater.inflate(com.galratix.app.dmmbooks.AppResourceIds.layout.bookmain, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookmainBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Any failed lookup breaks out of this labelled block, skipping the return and reaching
        // the throw with id still set to the view that was not found.
        missingId: {
            id = com.galratix.app.dmmbooks.AppResourceIds.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = com.galratix.app.dmmbooks.AppResourceIds.id.bottom_navigation_view;
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            // The root is not looked up by id, so it has no null check; a root that is not a
            // ConstraintLayout fails here with a ClassCastException instead.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = com.galratix.app.dmmbooks.AppResourceIds.id.coordinator_layout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = com.galratix.app.dmmbooks.AppResourceIds.id.divider;
            MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = com.galratix.app.dmmbooks.AppResourceIds.id.mainFrameLayout;
            FrameLayout mainFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainFrameLayout == null) {
                break missingId;
            }

            id = com.galratix.app.dmmbooks.AppResourceIds.id.view_pager2;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }

            return new BookmainBinding((ConstraintLayout) rootView, appBarLayout,
                    bottomNavigationView, constraintLayout, coordinatorLayout, divider,
                    mainFrameLayout, viewPager2);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
