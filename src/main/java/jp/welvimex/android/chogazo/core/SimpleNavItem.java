package jp.welvimex.android.chogazo.core;

import androidx.annotation.NonNull;

/**
 * Stores the given title and page index in final fields that only the constructor sets.
 */
public class SimpleNavItem implements NavItem {

    private final String mTitle;

    private final int mPageIndex;

    public SimpleNavItem(@NonNull String title, int pageIndex) {
        mTitle = title;
        mPageIndex = pageIndex;
    }
}
