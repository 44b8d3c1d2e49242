/*
 * Base for the preference stores: each subclass supplies a file name, and every sharedPreferences
 * read opens that file in private mode.
 */
package com.galratix.android.lib.auth.pref

import android.content.Context
import android.content.SharedPreferences

/**
 * ProferenceからアクセストークンやリフレッシュトークンなどのCRUDを提供します
 * @param context Context
 */
internal abstract class Preferences(private val context: Context) {
    /**
     * The getter reads name only on access, after construction, because subclasses assign name in
     * their own initializer.
     */
    protected val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    protected abstract val name: String
}
