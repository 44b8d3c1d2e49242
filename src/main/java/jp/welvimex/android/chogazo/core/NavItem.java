package jp.welvimex.android.chogazo.core;

/**
 * An entry of a book's table of contents.
 */
public interface NavItem {
}
