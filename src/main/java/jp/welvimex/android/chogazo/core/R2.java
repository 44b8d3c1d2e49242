/*
 * Declares an empty public final class with no members.
 */
package jp.welvimex.android.chogazo.core;

public final class R2 {
}
