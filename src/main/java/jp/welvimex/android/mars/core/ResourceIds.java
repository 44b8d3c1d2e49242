/*
 * Declares an empty public final class with no fields or methods.
 */
package jp.welvimex.android.mars.core;

public final class ResourceIds {}
