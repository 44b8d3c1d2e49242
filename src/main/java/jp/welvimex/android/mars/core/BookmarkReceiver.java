/*
 * Generic single-method callback through which a bookmark of type T is returned.
 */
package jp.welvimex.android.mars.core;

public interface BookmarkReceiver<T> {
    void onBookmarkReturned(T bookmark);
}
