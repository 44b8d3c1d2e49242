/*
 * Font family choice: default, serif or sans-serif.
 */
package jp.welvimex.android.mars.core.setting;

public enum FontFamily {
    DEFAULT,
    SERIF,
    SANS_SERIF
}
