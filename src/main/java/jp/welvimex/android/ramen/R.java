package jp.welvimex.android.ramen;

public final class R {}
