/*
 * Implements the empty-shelf binding by keeping one dirty bit for each of the four bindable values
 * and one more bit for a full rebind. Each setter stores its value, ORs in its bit, notifies
 * observers under the matching property id and requests a rebind. executeBindings takes a snapshot
 * of the flags and clears them, then updates only the views whose masks overlap that snapshot. The
 * container is shown or hidden from visible, the icon drawable and title text are set directly,
 * and the description is hidden when its text is null.
 */
package com.galratix.app.dmmbooks.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galratix.app.dmmbooks.util.extension.ViewExKt;

public class ViewHomeShelfEmptyBindingImpl extends ViewHomeShelfEmptyBinding {

    // region variables

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    /**
     * The bits are 1 for title, 2 for visible, 4 for icon, 8 for description and 16 for a full
     * rebind. The constructor's invalidateAll sets the flags to 16.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout containerLayout;

    // endregion

    // region constructors

    static {
        includes = null;
        viewsWithIds = null;
    }

    public ViewHomeShelfEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates four slots: 0 is the root LinearLayout, 1 is the icon, 2 is the title and 3 is
        // the description. This order has to match the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ViewHomeShelfEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the slots to the superclass in description, icon, title order, which is not the
        // order of their slot numbers.
        super(bindingComponent, root, 0, (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        this.description.setTag(null);
        this.icon.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);

        // Setting the full-rebind bit makes the first pass apply every value, including the
        // default null values.
        invalidateAll();
    }

    // endregion

    // region override

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids 13, 16, 5 and 3 match the ones each setter passes to notifyPropertyChanged. Any
        // other id returns false, which tells the caller that this layout has no such variable.
        if (13 == variableId) {
            setTitle((String) variable);
        }
        else if (16 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (5 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (3 == variableId) {
            setDescription((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            // The flag is ORed in, so bits from other setters that are still waiting stay pending
            // until the next executeBindings.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setVisible(@Nullable Boolean Visible) {
        this.mVisible = Visible;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setDescription(@Nullable String Description) {
        this.mDescription = Description;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock, so a setter running on another thread
        // during binding leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        String boundString = mTitle;
        Boolean boundBooleanVisible = mVisible;
        Drawable boundDrawableIcon = mIcon;
        String boundStringDescription = mDescription;
        boolean boundBooleanBoundStringDescription = false;
        boolean boundBooleanVisibleUnboxed = false;

        // Mask 17 is the title bit (1) plus the full-rebind bit (16). The masks below follow the
        // same pattern: 18 for visible, 20 for icon and 24 for description.
        long dirtyFlagsAndCondition = dirtyFlags & 17L;

        long dirtyFlagsAndCondition_1 = dirtyFlags & 18L;
        if (dirtyFlagsAndCondition_1 != 0L) {
            // a null value counts as not visible
            boundBooleanVisibleUnboxed = ViewDataBinding.safeUnbox(boundBooleanVisible);
        }

        // For example, if only setIcon ran, the flags are 4. Then 4 & 20 is nonzero, while 4 & 17,
        // 4 & 18 and 4 & 24 are all zero, so only the icon is rebound.
        long dirtyFlagsAndCondition_2 = dirtyFlags & 20L;

        long dirtyFlagsAndCondition_3 = dirtyFlags & 24L;
        if (dirtyFlagsAndCondition_3 != 0L) {
            // The description view is shown only when its text is non-null. An empty string still
            // counts as present.
            boundBooleanBoundStringDescription = boundStringDescription != null;
        }

        if (dirtyFlagsAndCondition_2 != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, boundDrawableIcon);
        }
        if (dirtyFlagsAndCondition_3 != 0L) {
            // The visibility is set before the text. A null text hides the view and also clears
            // it.
            ViewExKt.setVisibleOrGone(this.description, boundBooleanBoundStringDescription);
            TextViewBindingAdapter.setText(this.description, boundStringDescription);
        }
        if (dirtyFlagsAndCondition_1 != 0L) {
            // This hides the whole container, which includes the icon, title and description.
            ViewExKt.setVisibleOrGone(this.containerLayout, boundBooleanVisibleUnboxed);
        }
        if (dirtyFlagsAndCondition != 0L) {
            // The title is set even when it is null, and its view's visibility is never changed.
            TextViewBindingAdapter.setText(this.title, boundString);
        }

    }

    // endregion
}
