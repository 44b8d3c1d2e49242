/*
 * Side a page takes on a sheet; blank sheets always use CENTER.
 */
package jp.welvimex.android.chogazo.core;

public enum SheetLayout {
    LEFT,
    RIGHT,
    CENTER
}
